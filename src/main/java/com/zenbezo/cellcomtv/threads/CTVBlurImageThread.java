/*
 * Runs one image load off the main thread: run fetches the bitmap through Glide at the requested
 * size, scales a copy down by the factor, blurs that copy with the SDK helper and hands both
 * drawables to deliver. The setters are meant to be called before start, since run reads the
 * fields on this worker thread. deliver calls the callback either on this worker thread or through
 * the main handler, and always passes the extra that was set.
 */
package com.zenbezo.cellcomtv.threads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.utils.CTVBlurBitmaps;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

/**
 * Fetches an image in the background and hands back both the image and a blurred copy of it,
 * with the extra the caller tagged the request with, so late results can be matched to the
 * selection they were made for.
 */
public class CTVBlurImageThread extends Thread {

    private static final String TAG = "CTVBlurImageThread";
    /**
     * Target width and height in pixels passed to Glide's submit when setWidth or setHeight is not
     * called.
     */
    private static final int DEFAULT_SIZE = 500;

    public interface BlurImageFetcherCallback {
        void onBlurImageComplete(Drawable image, Drawable blurredImage, Object extra);
    }

    private final Context mContext;
    private final String mUrl;
    private BlurImageFetcherCallback mCallback;
    private Object mExtra;
    private int mWidth = DEFAULT_SIZE;
    private int mHeight = DEFAULT_SIZE;
    private int mFactor = 1;
    private float mRadius;
    private boolean mReturnToUIThread;

    public CTVBlurImageThread(Context context, String url) {
        super(TAG);
        mContext = context;
        mUrl = url;
    }

    public void setCallback(BlurImageFetcherCallback callback) {
        mCallback = callback;
    }

    public void setExtra(Object extra) {
        mExtra = extra;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * The image is shrunk by this factor before it is blurred, which widens the blur and costs less.
     */
    public void setFactor(int factor) {
        // Values below 1 become 1, so the divisions in run never divide by zero; a factor of 1
        // leaves the size unchanged.
        mFactor = Math.max(1, factor);
    }

    /**
     * The blur radius; the blur helper works at its own fixed radius, the largest it supports.
     */
    public void setRadius(float radius) {
        mRadius = radius;
    }

    public void setReturnToUIThread(boolean returnToUIThread) {
        mReturnToUIThread = returnToUIThread;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        try {
            // get blocks this thread until Glide finishes; a failed load or an interrupt throws
            // here and ends the run without calling the callback.
            bitmap = Glide.with(mContext).asBitmap().load(mUrl).submit(mWidth, mHeight).get();
        } catch (Exception e) {
            // Without an image there is nothing to show, so the caller keeps what it has.
            CTVLogUtils.e(TAG, "fetch of " + mUrl + " failed: " + e.getMessage());
            return;
        }
        Drawable blurred = null;
        try {
            // With a 500 x 300 bitmap and a factor of 4 the copy is 125 x 75; Math.max keeps each
            // side at least 1 pixel, so a factor larger than a side still gives a valid bitmap.
            Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / mFactor),
                    Math.max(1, bitmap.getHeight() / mFactor), true);
            blurred = CTVBlurBitmaps.getBlurredBitmapDrawable(mContext, small);
        } catch (RuntimeException e) {
            // A failed scale or blur still delivers the sharp image, with null as the blurred one,
            // so callbacks must accept a null second argument.
            CTVLogUtils.e(TAG, "blur of " + mUrl + " failed: " + e.getMessage());
        }
        // The drawable wraps the full-size bitmap, not the scaled copy used for the blur.
        deliver(new BitmapDrawable(mContext.getResources(), bitmap), blurred);
    }

    private void deliver(final Drawable image, final Drawable blurred) {
        // With no callback set, the loaded images are simply dropped.
        if (mCallback == null) {
            return;
        }
        if (mReturnToUIThread) {
            // Posting lets the callback touch views; mCallback and mExtra are read when the
            // runnable runs on the main thread, not when it is posted.
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onBlurImageComplete(image, blurred, mExtra);
                }
            });
        } else {
            mCallback.onBlurImageComplete(image, blurred, mExtra);
        }
    }
}
