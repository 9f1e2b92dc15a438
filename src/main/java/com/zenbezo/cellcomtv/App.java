/*
 * Application class that runs once per process. onCreate stores the instance for static access and
 * starts the SDK with URLs derived from one back-end setting and the package version. It also
 * registers connectivity tracking and registers the class for activity callbacks. The callbacks
 * count started activities: a count of zero outside a configuration change marks the app as
 * backgrounded, and the next first start fires APP_RESUMED on the events bus. The static getters
 * depend on onCreate having run.
 */
package com.zenbezo.cellcomtv;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.valnolio.inthegametv.ITGSettings;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

/**
 * The application: holds the process-wide context, starts the SDK pointed at the back end named by
 * the "backend.url" setting, and tracks whether any screen of the app is in the foreground.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "App";

    /**
     * Name of the setting with the back end's root URL: a system property, else a meta-data entry
     * of the manifest's application element.
     */
    public static final String BACKEND_URL_SETTING = "backend.url";

    /**
     * Names of the settings (system properties) with the interactive overlay's API and socket
     * server URLs; unset, the overlay uses the service's own hosts.
     */
    public static final String OVERLAY_API_URL_SETTING = "overlay.api.url";
    public static final String OVERLAY_SOCKET_URL_SETTING = "overlay.socket.url";

    /**
     * Set first in onCreate. getAppversion and getScreenWidth use it without a null check, while
     * isAppInForeground checks it.
     */
    private static App sInstance;
    /**
     * Set when the started count drops to zero outside a configuration change, and cleared by the
     * next first start.
     */
    private static boolean sWasInBackground;
    /**
     * Activities started and not yet stopped. Lifecycle callbacks arrive on the main thread, so
     * only that thread changes it.
     */
    private int mStartedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        initSdk();
        CTVConnectivityManager.getInstance().registerConnectionManager();
        registerActivityLifecycleCallbacks(this);
    }

    private void initSdk() {
        String backendUrl = getBackendUrl();
        // An unset back end still starts the SDK, with an empty base URL and a service URL of just
        // "api_v3/service/".
        if (TextUtils.isEmpty(backendUrl)) {
            // The SDK is not started yet, so its logger cannot be used here.
            Log.e(TAG, "no back end set: " + BACKEND_URL_SETTING);
            backendUrl = "";
        } else if (!backendUrl.endsWith("/")) {
            // Adds the slash the path join below needs. For example, "a/b" becomes "a/b/", and the
            // service URL becomes "a/b/api_v3/service/".
            backendUrl = backendUrl + "/";
        }
        // The same service URL is passed for both the plain and the locale endpoints.
        String kalturaBaseUrl = backendUrl + "api_v3/service/";
        int versionCode = 0;
        String versionName = "";
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo != null) {
            // Without package info, the SDK gets version code 0 and an empty version name.
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        }
        CellcomTvSDK.init(this, CTVClientType.TV)
                .baseUrl(backendUrl)
                .kalturaBaseUrl(kalturaBaseUrl)
                .kalturaLocaleBaseUrl(kalturaBaseUrl)
                .versionCode(versionCode)
                .versionName(versionName);
        // Read after the SDK is started, and each may be null when its property is unset.
        ITGSettings.setApiBaseUrl(System.getProperty(OVERLAY_API_URL_SETTING));
        ITGSettings.setSocketUrl(System.getProperty(OVERLAY_SOCKET_URL_SETTING));
    }

    private String getBackendUrl() {
        // A system property wins over the manifest value. An empty property counts as unset and
        // falls through to the manifest.
        String url = System.getProperty(BACKEND_URL_SETTING);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A missing meta-data bundle or key yields null, which initSdk treats like an empty
            // setting.
            return metaData != null ? metaData.getString(BACKEND_URL_SETTING) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // For example, launching screen A and then B counts 1 and then 2. Returning from the
        // background moves the count from 0 to 1, which fires the event once.
        mStartedActivities++;
        // Only a return from the background counts as a resume, not the first start.
        if (mStartedActivities == 1 && sWasInBackground) {
            sWasInBackground = false;
            if (EventsBus.getInstance().hasListeners(EventType.APP_RESUMED)) {
                EventsBus.getInstance().notifyEvent(EventType.APP_RESUMED);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The incoming activity starts before the outgoing one stops, so the count stays above
        // zero during a switch between screens.
        mStartedActivities--;
        // A screen stopped for a configuration change comes straight back, so it is no trip to
        // the background.
        if (mStartedActivities == 0 && !activity.isChangingConfigurations()) {
            sWasInBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Null until onCreate runs.
     */
    public static Context getAppContext() {
        return sInstance;
    }

    /**
     * Queries the package manager again on each call, and returns an empty string when package
     * info is unavailable.
     */
    public static String getAppversion() {
        PackageInfo packageInfo = sInstance.getPackageInfo();
        return packageInfo != null ? packageInfo.versionName : "";
    }

    public static int getScreenWidth() {
        // Pixel width for the current configuration, so the value changes with orientation.
        return sInstance.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isAppInForeground() {
        // Can read false for a moment during a configuration change, while the old instance has
        // stopped and the new one has not yet started.
        return sInstance != null && sInstance.mStartedActivities > 0;
    }
}
