/*
 * silentInstall opens a full-install session on the platform package installer, streams the APK
 * file into it, syncs the written data and commits the session with a broadcast for the outcome.
 * The singleton holds no state, and every call makes its own session. Only the hand-off is
 * synchronous; the outcome arrives later through ACTION_INSTALL_COMPLETE.
 */
package com.zenbezo.cellcomtv.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs an update APK that ApkDownloader saved, through the platform package installer without
 * asking the user (the set-top box build holds the install permission for that).
 */
public class CTVInstaller {

    private static final String TAG = "CTVInstaller";
    public static final String ACTION_INSTALL_COMPLETE = "com.zenbezo.cellcomtv.INSTALL_COMPLETE";

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class LazyHolder {
        private static final CTVInstaller INSTANCE = new CTVInstaller();
    }

    private CTVInstaller() {
    }

    public static CTVInstaller getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Returns false when the APK could not be handed to the installer; the result of the install
     * itself is broadcast as ACTION_INSTALL_COMPLETE.
     */
    public boolean silentInstall(Context context, String apkPath) {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        try {
            int sessionId = installer.createSession(params);
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                try (InputStream in = new FileInputStream(apkPath);
                     OutputStream out = session.openWrite("update.apk", 0, -1)) {
                    byte[] buffer = new byte[64 * 1024];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    // fsync makes sure the bytes are on disk before the session is committed; the
                    // streams are closed after it by the try block.
                    session.fsync(out);
                }
                Intent intent = new Intent(ACTION_INSTALL_COMPLETE).setPackage(context.getPackageName());
                // The session id is the request code, so each session gets its own PendingIntent
                // instead of FLAG_UPDATE_CURRENT replacing an earlier one; setPackage keeps the
                // broadcast inside this app, and mutability lets the installer add its status
                // extras.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, sessionId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                session.commit(pendingIntent.getIntentSender());
            }
            return true;
        } catch (IOException | RuntimeException e) {
            CTVLogUtils.e(TAG, "install of " + apkPath + " failed: " + e.getMessage());
            return false;
        }
    }
}
