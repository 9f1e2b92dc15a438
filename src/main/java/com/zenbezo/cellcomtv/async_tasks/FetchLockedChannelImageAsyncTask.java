/*
 * Downloads one image off the main thread with Glide at its original size, with the disk cache
 * bypassed, and hands the bitmap to a one-shot callback. doInBackground reads only the first URL
 * argument. After a failure it tries the load once more, unless the task was cancelled, and
 * returns null when both attempts fail. onPostExecute then delivers the result, which may be null,
 * and drops the callback so that it fires at most once; isInProgress is true from the start of the
 * load until onPostExecute runs.
 */
package com.zenbezo.cellcomtv.async_tasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

public class FetchLockedChannelImageAsyncTask extends AsyncTask<String, Void, Bitmap> {

    private static final String TAG = FetchLockedChannelImageAsyncTask.class.getSimpleName();

    private Callback mCallback;
    private boolean mInProgress = false;

    public FetchLockedChannelImageAsyncTask(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... url) {
        // A task cancelled before it starts skips the load and leaves mInProgress false.
        if (isCancelled()) {
            return null;
        }

        mInProgress = true;

        String urlString = url[0];
        Bitmap bitmap;
        try {
            bitmap = Glide.with(App.getAppContext()).asBitmap().load(urlString)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            // A failure caused by cancellation returns at once, without the second attempt.
            if (isCancelled()) {
                return null;
            }

            CTVLogUtils.e(TAG, "Failed to get bitmap: " + e.getMessage());
            try {
                bitmap = Glide.with(App.getAppContext()).asBitmap().load(urlString)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            } catch (Exception exception) {
                CTVLogUtils.e(TAG, "Failed to get bitmap for the second time: " + e.getMessage());
                return null;
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        mInProgress = false;

        if (isCancelled()) {
            mCallback = null;
            return;
        }

        if (mCallback != null) {
            mCallback.onBitmapReady(result);
            mCallback = null;
        }
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    public interface Callback {
        void onBitmapReady(Bitmap bitmap);
    }
}
