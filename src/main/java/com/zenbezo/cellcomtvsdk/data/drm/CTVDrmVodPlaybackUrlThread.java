/*
 * Resolves a playable URL for a VOD asset in two network steps: it requests playback info, then
 * fetches the VOD details for the asset's id, and combines both through CTVUrlsUtils. run only
 * starts the first request, and ICTVResponse callbacks drive the rest. A PLAYBACK_INFO success
 * moves to a new thread, and a PROMOTIONS success carrying CTVVODDetails ends the chain. A failed
 * details request may be retried through CTVRetryPolicy, whose executeRetry re-runs parseResult.
 * mAssetPlaybackInfo is written by the playback-info step and read by the details step, and every
 * outcome ends in notifyResult.
 */
package com.zenbezo.cellcomtvsdk.data.drm;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMError;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVVODDetails;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVVodDetailsController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVPlaybackInfoController;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVUrlsUtils;

import java.util.Map;

class CTVDrmVodPlaybackUrlThread extends Thread implements ICTVResponse<Map<String, Object>>,
        CTVRetryPolicy.IRetryPolicyCallback {

    private static final String TAG = CTVDrmVodPlaybackUrlThread.class.getSimpleName();
    public static final int VOD_DETAILS_DELAY_TIME = 2 * 1000;
    public static final int INTERVAL_TIME = 1;
    private CTVRetryPolicy mRetryPolicy;
    public static final String FETCH_VOD_DETAILS_KEY = "fetch_vod_details_key";
    private CTVVodAsset mVodAsset;
    private Map<String, Object> mAssetPlaybackInfo;
    private DrmVodPlaybackUrlThreadCallback mListener;
    private boolean mAddPostFix;
    private boolean mIsPreview;

    public CTVDrmVodPlaybackUrlThread(CTVVodAsset vodAsset, boolean isPreview, boolean addPostFix,
                                      DrmVodPlaybackUrlThreadCallback listener) {
        mVodAsset = vodAsset;
        mIsPreview = isPreview;
        mAddPostFix = addPostFix;
        mListener = listener;
        // The policy calls back into executeRetry. It lives for one resolution and is released and
        // nulled once a result is posted.
        mRetryPolicy = CTVRetryPolicy.create(INTERVAL_TIME, 0);
        mRetryPolicy.setRetryPolicyCallback(this);
    }

    @Override
    public void run() {
        // The thread only starts the request and then ends; the controller's callbacks on this
        // listener carry the work from here.
        new CTVPlaybackInfoController(mVodAsset, mIsPreview).setListener(this).start();
    }

    @Override
    public void onSuccess(final CTVResponse result) {
        switch (result.getResponseType()) {
            case PLAYBACK_INFO:
                // parseResult and the details request it starts run on a fresh worker thread, not
                // on the thread that delivered the callback.
                new Thread(new Runnable() {
                    @SuppressWarnings ("unchecked")
                    @Override
                    public void run() {
                        Map<String, Object> playbackInfo = (Map<String, Object>) result.getResponse();
                        // Kept in a field because parseVodDetails and any retried parseResult read
                        // it after this callback returns.
                        mAssetPlaybackInfo = playbackInfo;
                        parseResult();
                    }
                }).start();
                break;
            case PROMOTIONS:
                Object response = result.getResponse();
                // A PROMOTIONS response of any other type is ignored, and no result is posted for
                // it.
                if (response instanceof CTVVODDetails) {
                    parseVodDetails((CTVVODDetails) response, null);
                }
                break;
        }
    }

    private void parseResult() {
        // An empty map is treated like null and ends with ERROR_FETCHING_PLAYACK_INFO.
        if (mAssetPlaybackInfo != null && mAssetPlaybackInfo.size() > 0) {
            String vodId;
            // The id is taken from the first non-null source: the asset's vod id, then the details
            // id, then the asset id. A non-null empty vod id is not replaced: getVodId() returning
            // "" gives vodId "" and ERROR_FETCHING_VOD_ID.
            if (mVodAsset.getVodId() != null) {
                vodId = mVodAsset.getVodId();
            } else if (mVodAsset.getVodDetails() != null) {
                vodId = mVodAsset.getVodDetails().getId();
            } else {
                vodId = mVodAsset.getId();
            }

            if (!TextUtils.isEmpty(vodId)) {
                CTVVodDetailsController controller = new CTVVodDetailsController(vodId);
                controller.setListener(this);
                controller.start();
            } else {
                notifyResult(null, null, CTVDRMError.ERROR_FETCHING_VOD_ID, null);
            }
        } else {
            notifyResult(null, null, CTVDRMError.ERROR_FETCHING_PLAYACK_INFO, null);
        }
    }

    private void parseVodDetails(CTVVODDetails response, Throwable t) {
        if (response != null) {
            // The details are stored on the asset first, because both CTVUrlsUtils calls below
            // receive the asset rather than the details.
            mVodAsset.setVodDetails(response);
            CTVUrlsUtils.checkConcurrency(mAssetPlaybackInfo, mVodAsset, "");
            String url = CTVUrlsUtils.fetchUrlFromPlaybackInfo(mVodAsset, mAssetPlaybackInfo, mAddPostFix);
            if (!TextUtils.isEmpty(url)) {
                // Only this success path hands the playback info to the listener; every failure
                // passes null.
                notifyResult(url, mAssetPlaybackInfo, CTVDRMError.NONE, t);
            } else {
                notifyResult(null, null, CTVDRMError.CAN_NOT_GET_URL_FOR_PLAYING, t);
            }
        } else {
            notifyResult(null, null, CTVDRMError.FETCH_VOD_DETAILS_IS_NULL, t);
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable t) {
        switch (responseType) {
            case PLAYBACK_INFO:
                // A failed playback info request reports ERROR_FETCHING_PLAYACK_INFO with the
                // throwable.
                notifyResult(null, null, CTVDRMError.ERROR_FETCHING_PLAYACK_INFO, t);
                break;
            case PROMOTIONS:
                // If the policy accepts the retry, executeRetry will call parseResult again and
                // re-request the details. So nothing is posted now.
                if (retry(FETCH_VOD_DETAILS_KEY)) {
                    return;
                }
                // Reached when the policy is gone or declines the retry. It ends with
                // FETCH_VOD_DETAILS_IS_NULL and the throwable.
                parseVodDetails(null, t);
                break;
        }
    }

    private boolean retry(String tag) {
        // The policy is null once notifyResult has released it, so an error arriving after that
        // result cannot retry.
        return mRetryPolicy != null && mRetryPolicy.retry(tag);
    }

    private void notifyResult(final String ans, final Map<String, Object> assetPlaybackInfo, final CTVDRMError error, final Throwable t) {
        // The result is posted to the SDK's main handler, so the listener runs there. Nulling
        // mListener means only the first posted result reaches it; later posts find null and do
        // nothing.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onDrmVodPlaybackUrlComplete(ans, assetPlaybackInfo, error, t);
                    mListener = null;
                }
                if (mRetryPolicy != null) {
                    mRetryPolicy.release();
                    mRetryPolicy = null;
                }
            }
        });
    }

    @Override
    public void executeRetry(@Nullable Object object) {
        // Only the FETCH_VOD_DETAILS_KEY tag triggers work; any other object is ignored.
        if (object instanceof String) {
            switch ((String) object) {
                case FETCH_VOD_DETAILS_KEY:
                    parseResult();
                    break;
            }
        }
    }

    public interface DrmVodPlaybackUrlThreadCallback {
        /**
         * ans and assetPlaybackInfo are non-null only when error is NONE; t carries the failure's
         * throwable where there is one.
         */
        void onDrmVodPlaybackUrlComplete(String ans, Map<String, Object> assetPlaybackInfo, CTVDRMError error, Throwable t);
    }
}
