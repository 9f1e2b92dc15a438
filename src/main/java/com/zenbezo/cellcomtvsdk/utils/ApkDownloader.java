/*
 * Downloads an APK from a URL on an AsyncTask worker into the app's private files directory and
 * reports progress and the final path. doInBackground delegates to downloadApk, which sends a HEAD
 * request for the size, streams the GET body to disk and publishes percentage progress. On an
 * IOException it records the error and calls itself again until the retry counter passes
 * MAX_RETRIES. onProgressUpdate forwards each percentage both as a local broadcast and to the
 * optional callback, and onPostExecute reports either the path or the last error and then releases
 * the context. A callback set after execute misses any events that were sent earlier.
 */
package com.zenbezo.cellcomtvsdk.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class ApkDownloader extends AsyncTask<String, Integer, String> {
    private static final String TAG = "ApkDownloader";
    private static final String fileName = "CellcomTV_stb.apk";
    /**
     * Caps the total number of attempts: the counter starts at 1, and a retry runs only while its
     * incremented value is still at most this, so the download is tried at most twice.
     */
    public static final int MAX_RETRIES = 2;

    /**
     * Held weakly so the task does not keep the context alive; it is cleared and nulled once the
     * task finishes or is cancelled.
     */
    private WeakReference<Context> mContext;
    public interface IDownloadCallbacks {
        void onProgressUpdate(int progress);
        void onDownloadComplete(String apkPath, Throwable throwable);
    }

    private IDownloadCallbacks mCallback;
    private AtomicInteger mRetryCounter;
    /**
     * Last IOException seen; it reaches the callback only when every attempt has failed.
     */
    private Throwable throwable;

    public ApkDownloader(Context context) {
        this.mContext = new WeakReference<>(context);
        this.mRetryCounter = new AtomicInteger(1);
    }

    public void setCallback(IDownloadCallbacks callback){
        this.mCallback = callback;
    }

    @Override
    protected String doInBackground(String... sUrl) {
        return downloadApk(sUrl);
    }

    private  String downloadApk(String... sUrl) {
        CTVLogUtils.d(TAG,"download apk try: " + mRetryCounter.get());
        InputStream input = null;
        FileOutputStream output = null;
        HttpURLConnection connection = null;
        try {
            // Every double quote in the URL is replaced by a space before parsing, and only the
            // first argument is used.
            URL url = new URL(sUrl[0].replace("\"", " "));
            connection = (HttpURLConnection) url.openConnection();
            // separate HEAD request, its content length drives the progress
            HttpURLConnection headConnection = (HttpURLConnection) url.openConnection();
            headConnection.setRequestMethod("HEAD");
            headConnection.connect();
            // getContentLength returns -1 when the server sends no length, which turns off
            // progress reporting in the loop below.
            int fileLengthOfHEAD = headConnection.getContentLength();
            connection.setRequestMethod("GET");
            connection.connect();

            CTVLogUtils.d("Downloader", "c.getContentLength(): " + connection.getContentLength());

            String path = mContext.get().getFilesDir().getPath();
            File mPathToSave = new File(path);
            mPathToSave.mkdirs();
            File apkFile = new File(mPathToSave, fileName);
            // An older file with the same name is deleted before writing; a failed delete is only
            // logged.
            if(apkFile.exists()) {
                CTVLogUtils.d("Downloader","existing file: " + fileName +
                        " outputFile.getAbsolutePath(): " + apkFile.getAbsolutePath());
                boolean deleted = false;
                try {
                    deleted = apkFile.delete();
                } catch (Exception e){
                    e.printStackTrace();
                }
                CTVLogUtils.d("Downloader", "existing file deleted: " + deleted);
            }
            // download the file
            input = connection.getInputStream();
            // openFileOutput writes into the same private files directory as apkFile, which is why
            // the returned absolute path points at the written file.
            output = mContext.get().openFileOutput(apkFile.getName(), Context.MODE_PRIVATE);
            CTVLogUtils.d("Downloader",
                    "fileName: " + fileName +
                            " outputFile.getAbsolutePath " + apkFile.getAbsolutePath());
            // 1 MiB read buffer.
            byte data[] = new byte[1024 * 1024];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress....
                if (fileLengthOfHEAD > 0) // only if total length is known
                    publishProgress((int) (total * 100 / fileLengthOfHEAD));
                output.write(data, 0, count);
            }
            if (output != null)
                output.close();
            if (input != null)
                input.close();
            return apkFile.getAbsolutePath();
        } catch (IOException e) {
            CTVLogUtils.d("Downloader", "File download error: " + e.getMessage());
            e.printStackTrace();
            this.throwable = e;
            // The first failure moves the counter from 1 to 2, still within MAX_RETRIES, so one
            // more attempt runs; a second failure makes it 3, and null is returned.
            if(mRetryCounter.incrementAndGet() <= MAX_RETRIES)
                return downloadApk(sUrl);
            else
                return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // Only the first value is read, since publishProgress always passes exactly one.
        int progressValue = progress[0];
        Intent intent = new Intent();
        // Receivers must match this exact action string, spelling included.
        intent.setAction("DONWLOAD_APK_PROGRESS_ACTION");
        intent.putExtra("progress", progressValue);
        LocalBroadcastManager.getInstance(mContext.get()).sendBroadcast(intent);
        if(this.mCallback != null)
            this.mCallback.onProgressUpdate(progressValue);
    }

    @Override
    protected void onPostExecute(String apkPath) {
        // A null path means every attempt failed, so the stored throwable is reported with no
        // path.
        if (apkPath == null) {
            if(this.mCallback != null)
                this.mCallback.onDownloadComplete(null, this.throwable);
        } else {
            CTVLogUtils.d("Downloader","File " + apkPath + " downloaded");
            if(this.mCallback != null)
                this.mCallback.onDownloadComplete(apkPath, null);
        }
        mContext.clear();
        mContext = null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        mRetryCounter = null;
        mContext.clear();
        mContext = null;
    }
}
