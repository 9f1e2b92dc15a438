/*
 * Single-use coordinator that obtains a playback URL for a VOD asset, a program asset or the
 * background video. Each fetch method claims the instance, builds a fresh retry policy and stores
 * a runnable that sets the listener and starts a worker thread; run() posts that runnable to the
 * SDK main handler. The worker reports through an onKaltura...Complete callback. There a missing
 * URL calls retry(), and executeRetry then either reruns the runnable or starts a connectivity
 * check that is answered in onSuccess or onError. cancel() clears the listeners and releases the
 * policy.
 */
package com.zenbezo.cellcomtvsdk.kaltura.data.drm;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMError;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMProviderState;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.exceptions.CTVMissingInternetConnection;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KResponseSource;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaFile;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCheckConnectionController;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

/**
 * Only Thread's run() is overridden, and the fetch methods call it directly rather than through
 * start(), so the network work happens in the worker threads, which call back into this object.
 */
public class KalturaDRMManager extends Thread implements KalturaDRMVodPlaybackUrlThread.KalturaDrmVodUrlsThreadCallback, CTVRetryPolicy.IRetryPolicyCallback, KalturaDrmBgVideoPlaybackUrlThread.KalturaDrmBgVideoUrlsThreadCallback, KalturaDRMProgramPlaybackUrlThread.KalturaDrmProgramUrlsThreadCallback, ICTVResponse {
    private static final String TAG = KalturaDRMManager.class.getSimpleName();

    /**
     * Retry token passed to retry(); when executeRetry receives this key, it runs a connectivity
     * check instead of rerunning the fetch.
     */
    private final String KEY_INTERNET_CONNECTION_CHECK = "key_internet_connection_check";

    /**
     * Set inside the fetch runnable and cleared after one delivery or by cancel; the VOD and
     * background video fetches share it.
     */
    private VodUrlCallback mVodUrlListener;
    private ProgramUrlCallback mProgramUrlListener;
    private KalturaMediaAsset mKalturaMediaAsset;

    private CTVRetryPolicy mRetryPolicy;
    /**
     * Fetch step built by the active fetch method; run() posts it, so retries and the rerun after
     * a connectivity check repeat the same fetch.
     */
    private Runnable mDrmRunnable;
    private boolean mUtilized = false;
    private boolean mIsCanceled = false;
    private KResponseSource mAssetPlaybackInfo;
    private KalturaMediaFile mMediaFile;
    private CTVDRMError mDrmError = CTVDRMError.NONE;
    /**
     * Last failure, kept so the connectivity-check callbacks can choose between rerunning and
     * reporting it.
     */
    private Throwable mThrowable;
    private DrmConnectivityCallback mConnectivityCallback;

    public interface VodUrlCallback {
        void onVodUrlComplete(String url, boolean isTrailerUrl, KResponseSource assetPlaybackInfo, KalturaMediaFile mediaFile, CTVDRMError drmError, Throwable throwable);
    }

    public interface ProgramUrlCallback {
        void onProgramUrlComplete(KResponseSource responseSource, KResponseSource assetPlaybackInfo, KalturaMediaFile mediaFile, KalturaMediaAsset mediaAsset, CTVDRMError drmError, Throwable throwable);
    }

    public void fetchPlayUrlForKalturaAsset(final KalturaMediaAsset kalturaMediaAsset, final boolean isAllowedPreview, final VodUrlCallback vodUrlCallback, final CTVDRMProviderState providerState) {
        checkValidInstance();
        initRetryPolicy();
        this.mKalturaMediaAsset = kalturaMediaAsset;
        mDrmRunnable = new Runnable() {
            @Override
            public void run() {
                mVodUrlListener = vodUrlCallback;
                KalturaDRMVodPlaybackUrlThread kalturaDRMVodPlaybackUrlThread = new KalturaDRMVodPlaybackUrlThread(kalturaMediaAsset, isAllowedPreview, KalturaDRMManager.this, providerState);
                kalturaDRMVodPlaybackUrlThread.start();
            }
        };
        // Called directly, so the listener assignment and the worker thread start happen on the
        // SDK main handler.
        run();
    }

    public void fetchPlayUrlForKalturaProgramAsset(final KalturaMediaAsset kalturaMediaAsset, final ProgramUrlCallback programUrlCallback) {
        checkValidInstance();
        initRetryPolicy();
        this.mKalturaMediaAsset = kalturaMediaAsset;

        mDrmRunnable = new Runnable() {
            @Override
            public void run() {
                mProgramUrlListener = programUrlCallback;
                KalturaDRMProgramPlaybackUrlThread kalturaDRMProgramPlaybackUrlThread = new KalturaDRMProgramPlaybackUrlThread(kalturaMediaAsset, KalturaDRMManager.this);
                kalturaDRMProgramPlaybackUrlThread.start();
            }
        };

        run();
    }

    //get background video url
    public void fetchPlayUrlForBGVideo(final VodUrlCallback vodUrlCallback) {
        checkValidInstance();
        initRetryPolicy();
        mDrmRunnable = new Runnable() {
            public void run() {
                mVodUrlListener = vodUrlCallback;
                KalturaDrmBgVideoPlaybackUrlThread kalturaDRMProgramPlaybackUrlThread = new KalturaDrmBgVideoPlaybackUrlThread(KalturaDRMManager.this);
                kalturaDRMProgramPlaybackUrlThread.start();
            }
        };
        run();
    }

    private void initRetryPolicy() {
        // Converts the configured seconds to milliseconds; the cast applies before the
        // multiplication, so 2 becomes 2000, while a fractional 1.5 would become 1000.
        mRetryPolicy = CTVRetryPolicy.create(1, (int) KCustomConfigManager.getInstance().getGeneralTimeBetweenRetriesInSec() * 1000);
        mRetryPolicy.setRetryPolicyCallback(this);
    }

    public int getRetryAmount() {
        // Returns 0 before any fetch and after cancel, when no policy exists.
        return mRetryPolicy != null ? mRetryPolicy.getRetryAmount() : 0;
    }

    public void setConnectivityCallback(DrmConnectivityCallback connectivityCallback) {
        this.mConnectivityCallback = connectivityCallback;
    }

    private void checkValidInstance() {
        // Each instance serves one fetch: the first call marks it utilized, and any later fetch,
        // or one after cancel, throws.
        if (mIsCanceled || mUtilized) {
            throw new RuntimeException("Can't use a canceled of utilized instance");
        }

        mUtilized = true;
    }

    /**
     * Clears both the VOD and the program listener so no result is delivered after cancel.
     */
    public void cancel() {
        mIsCanceled = true;
        mVodUrlListener = null;
        mProgramUrlListener = null;

        // With the policy released and nulled, getRetryAmount returns 0.
        if (mRetryPolicy != null) {
            mRetryPolicy.release();
            mRetryPolicy = null;
        }
    }

    /**
     * Returns true when the caller should stop without notifying: after cancel, or when the policy
     * accepts another attempt. With no policy it returns false and the result is delivered.
     */
    public boolean retry(Object object) {
        if (mIsCanceled) {
            return true;
        }

        return mRetryPolicy != null && mRetryPolicy.retry(object);
    }

    private void notifyVodUrlComplete(String url, boolean isTrailerUrl, Throwable throwable) {
        // Clearing the listener makes this a one-shot delivery until the runnable runs again and
        // sets it again.
        if (mVodUrlListener != null) {
            mVodUrlListener.onVodUrlComplete(url, isTrailerUrl, mAssetPlaybackInfo, mMediaFile, mDrmError, throwable);
            mVodUrlListener = null;
        }
    }

    private void notifyProgramUrlComplete(KResponseSource responseSource, Throwable throwable) {
        if (mProgramUrlListener != null) {
            mProgramUrlListener.onProgramUrlComplete(responseSource, mAssetPlaybackInfo, mMediaFile, mKalturaMediaAsset, mDrmError, throwable);
            mProgramUrlListener = null;
        }
    }

    @Override
    public void run() {
        // Every attempt and every rerun goes through here, so each one sets the listener again and
        // starts a new worker thread.
        CellcomTvSDK.getMainHandler().post(mDrmRunnable);
    }

    @Override
    public void executeRetry(Object object) {
        CTVLogUtils.d(TAG, "executeRetry: " + object);

        if (object instanceof String) {
            String retryKey = (String)object;

            // Any other value, including a non-String, falls through to rerunning the fetch step.
            switch (retryKey) {
                case KEY_INTERNET_CONNECTION_CHECK:
                    checkInternetConnection();
                    return;
            }
        }

        run();
    }

    private void checkInternetConnection() {
        // A new controller is created for each check; its result arrives in onSuccess or onError
        // on this object.
        CTVCheckConnectionController controller = new CTVCheckConnectionController();
        controller.setListener(this);
        controller.start();
    }

    @Override
    public void onKalturaVodUrlsComplete(String vodUrl, KResponseSource assetPlaybackInfo, KalturaMediaFile mediaFile, CTVDRMError drmError, Throwable throwable) {
        mDrmError = drmError;
        mAssetPlaybackInfo = assetPlaybackInfo;
        mMediaFile = mediaFile;
        mThrowable = throwable;

        // A null or empty URL counts as failure. For example, an empty vodUrl returns here when
        // retry() returns true; when it returns false, the listener gets the empty URL with the
        // stored throwable.
        if (TextUtils.isEmpty(vodUrl) && retry(KEY_INTERNET_CONNECTION_CHECK)) {
            return;
        }

        notifyVodUrlComplete(vodUrl, false, throwable);
    }

    @Override
    public void onKalturaBgVideoUrlsComplete(final String bgVideoUrl, KResponseSource assetPlaybackInfo, CTVDRMError drmError, Throwable throwable) {
        mDrmError = drmError;
        mAssetPlaybackInfo = assetPlaybackInfo;
        // mMediaFile is not updated here.
        mThrowable = throwable;

        if (TextUtils.isEmpty(bgVideoUrl) && retry(KEY_INTERNET_CONNECTION_CHECK)) {
            return;
        }

        // Background video results are flagged with isTrailerUrl true, and VOD results with false.
        notifyVodUrlComplete(bgVideoUrl, true, throwable);
    }

    @Override
    public void onKalturaProgramUrlsComplete(KResponseSource responseSource, KResponseSource assetPlaybackInfo, CTVDRMError drmError, Throwable throwable) {
        mDrmError = drmError;
        mAssetPlaybackInfo = assetPlaybackInfo;
        mThrowable = throwable;

        // A null source and a source without a URL both count as no URL.
        boolean noUrlReceived = responseSource == null || TextUtils.isEmpty(responseSource.getUrl());

        if (noUrlReceived) {
            // RECORDING_URL_FAILED goes straight to the listener without a retry; any other
            // missing-URL error goes through the retry path first.
            if (mDrmError != CTVDRMError.RECORDING_URL_FAILED) {
                if (retry(KEY_INTERNET_CONNECTION_CHECK)) {
                    return;
                }
            }
        }

        notifyProgramUrlComplete(responseSource, throwable);
    }

    /**
     * The connection check passed. Nothing happens after cancel. If the last failure was no
     * internet, the fetch runs again; otherwise the stored error is delivered to whichever
     * listener is set.
     */
    @Override
    public void onSuccess(CTVResponse ctvResponse) {
        if (mIsCanceled) {
            return;
        }

        if (mThrowable instanceof CTVMissingInternetConnection) {
            run();
            return;
        }

        // Each fetch sets only one of the two listeners, so calling both delivers to at most one.
        notifyProgramUrlComplete(null, mThrowable);
        notifyVodUrlComplete(null, false, mThrowable);
    }

    @Override
    public void onError(CTVResponseType ctvResponseType, Throwable t) {
        // The throwable from the check replaces the stored fetch failure, so listeners receive the
        // connectivity error. Other response types are ignored.
        mThrowable = t;
        switch (ctvResponseType) {
            case CHECK_CONNECTION:
                // When a connectivity callback is set, it is told instead, and the fetch listener
                // stays set without a result.
                if (mConnectivityCallback != null) {
                    mConnectivityCallback.onDrmConnectivityIssue();
                } else {
                    notifyProgramUrlComplete(null, mThrowable);
                    notifyVodUrlComplete(null, false, mThrowable);
                }
                break;
        }
    }

    /**
     * Optional hook; when set, a failed connectivity check is handed to it instead of to the fetch
     * listener.
     */
    public interface DrmConnectivityCallback {
        void onDrmConnectivityIssue();;
    }

}
