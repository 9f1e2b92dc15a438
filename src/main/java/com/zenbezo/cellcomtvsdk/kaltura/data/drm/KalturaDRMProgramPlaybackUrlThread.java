/*
 * Finds a playable stream source for a program asset on a background thread, either as catch-up
 * against the EPG asset id or from its finished recording. run() starts an
 * AssetPlaybackContextController, and the controller reports back through onSuccess or onError on
 * this same object. onGetPlaybackContext then picks a source whose type matches the formats
 * configured in KalturaSessionManager. Every result, success or error, goes through notifyResult.
 * notifyResult delivers on the main handler, calls the listener at most once and then releases the
 * retry policy.
 */
package com.zenbezo.cellcomtvsdk.kaltura.data.drm;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMError;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetPlaybackContextResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetPlaybackContextResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.ContextData;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KResponseMessage;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KResponseSource;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetPlaybackContextController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

public class KalturaDRMProgramPlaybackUrlThread extends Thread implements ICTVResponse<AssetActionListResponse>, CTVRetryPolicy.IRetryPolicyCallback {

    private static final String TAG = KalturaDRMProgramPlaybackUrlThread.class.getSimpleName();

    /**
     * Substring searched for in the first message code of a playback context response; a match
     * maps to KALTURA_NOT_ENTITLED_ASSET.
     */
    private static String mNotEntitled = "NotEntitled";
    private KalturaMediaAsset mKalturaAsset;
    private KalturaDrmProgramUrlsThreadCallback mListener;
    /**
     * Only written by onAssetActionListComplete; nothing else in this class reads it.
     */
    private AssetActionListResponse mActionListResult;
    private CTVRetryPolicy mRetryPolicy;

    public KalturaDRMProgramPlaybackUrlThread(KalturaMediaAsset kalturaAsset, KalturaDrmProgramUrlsThreadCallback mListener) {
        this.mKalturaAsset = kalturaAsset;
        this.mListener = mListener;
        // The policy is released and nulled in notifyResult once a result has been posted, so it
        // lives exactly as long as one request.
        this.mRetryPolicy = CTVRetryPolicy.create(1, 2000);
        mRetryPolicy.setRetryPolicyCallback(this);

    }

    @Override
    public void run() {
        // The thread only builds and starts a controller; the result arrives later through the
        // ICTVResponse callbacks.
        getPlaybackContexts();
    }

    private void getPlaybackContexts() {

        // A missing asset is reported through the Throwable with a null CTVDRMError, unlike the
        // other early exits.
        if (mKalturaAsset == null) {
            String errMsg = "Unable to fetch program url: mKalturaAsset == null";
            notifyResult(null, null, null, new Throwable(errMsg));
            return;
        }
        String assetId = mKalturaAsset.getId();
        if (assetId == null) {
            notifyResult(null, null, CTVDRMError.VOD_NOT_FOUND, null);
            return;
        }

        // No finished recording: play the program as catch-up
        if (TextUtils.isEmpty(mKalturaAsset.getRecordId()) || mKalturaAsset.getRecordingStatus().equals("RECORDING")) {

            // No record id, or a recording still in progress (status "RECORDING"), is played as
            // catch-up using the asset id with type "EPG". The status is read only when a record
            // id exists, because of the short-circuit.
            ContextData contextData = new ContextData("CATCHUP", "DIRECT");
            AssetPlaybackContextController controller = new AssetPlaybackContextController(assetId, "EPG", contextData);
            controller.setListener(this);
            controller.start();

        } else { // recording asset

            // A finished recording is requested by record id instead of asset id.
            getAssetPlaybackContextForRecording();
        }
    }

    private void getAssetPlaybackContextForRecording() {

        ContextData contextData = new ContextData("PLAYBACK", "DIRECT");
        // Recording requests use the record id, asset type "recording" and a PLAYBACK context,
        // rather than the CATCHUP context used for the EPG path.
        AssetPlaybackContextController controller = new AssetPlaybackContextController(mKalturaAsset.getRecordId(), "recording", contextData);
        controller.setListener(this);
        controller.start();
    }

    /**
     * Posting moves delivery to the main thread. Nulling mListener makes the first posted result
     * win, and later posts from the same run are dropped. Nulling mRetryPolicy keeps release() to
     * one call.
     */
    private void notifyResult(final KResponseSource sourceDrmProgram, final KResponseSource sourceHDorSD, final CTVDRMError error, final Throwable e) {

        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onKalturaProgramUrlsComplete(sourceDrmProgram, sourceHDorSD, error,  e);
                    mListener = null;
                }

                if (mRetryPolicy != null) {
                    mRetryPolicy.release();
                    mRetryPolicy = null;
                }
            }
        });
    }

    // ICTVResponse CallBack
    @Override
    public void onSuccess(CTVResponse ctvResponse) {

        CTVLogUtils.d(TAG, ctvResponse.getResponseType().toString());

        // Response types other than these two are ignored, so the listener gets no result for
        // them.
        switch (ctvResponse.getResponseType()) {
            case KALTURA_ASSET_ACTION_LIST:
                onAssetActionListComplete(ctvResponse.getResponse());
                break;
            case KALTURA_GET_PLAYBACK_CONTEXT:
                onGetPlaybackContext(ctvResponse.getResponse());
                break;
            default:
                break;
        }
    }

    /**
     * A wrong response type or missing result throws inside the try and becomes
     * GET_ACTION_LIST_ERROR. A total count of 0 becomes VOD_NOT_FOUND; otherwise control re-enters
     * getPlaybackContexts.
     */
    private void onAssetActionListComplete(Object response) {

        CTVLogUtils.d(TAG, response.toString());

        try {
            mActionListResult = (AssetActionListResponse) response;
            if (mActionListResult.hasError()) {
                CTVLogUtils.d(TAG, mActionListResult.getErrorMessage());
                notifyResult(null, null, CTVDRMError.GET_ACTION_LIST_ERROR, null);
                return;
            }

            if (mActionListResult.getResult().getTotalCount() == 0) {
                CTVLogUtils.d(TAG, "error: Vod not found!");
                notifyResult(null, null, CTVDRMError.VOD_NOT_FOUND, null);
                return;
            }

            // All is OK Continue
            getPlaybackContexts();

        } catch (Exception e) {
            e.printStackTrace();
            notifyResult(null, null, CTVDRMError.GET_ACTION_LIST_ERROR, null);
        }
    }

    /**
     * Sources are chosen in this order: hearing-impaired formats when that mode is on, then
     * program formats, then the only source if exactly one exists. After that comes the
     * NotEntitled check, and finally CAN_NOT_GET_URL_FOR_PLAYING.
     */
    private void onGetPlaybackContext(Object response) {
        CTVLogUtils.d(TAG, response.toString());
        try {
            AssetPlaybackContextResponse playbackInfoResult = (AssetPlaybackContextResponse) response;
            if (playbackInfoResult.hasError()) {
                CTVLogUtils.d(TAG, playbackInfoResult.getErrorMessage());
                CTVDRMError error;
                // The error code depends on isProgram(), not on which request was made.
                if (mKalturaAsset.isProgram()) {
                    error = CTVDRMError.RECORDING_URL_FAILED;
                } else {
                    error = CTVDRMError.ERROR_FETCHING_PLAYACK_INFO;
                }
                notifyResult(null, null, error, null);
                return;
            }

            List<KResponseSource> sourceList = playbackInfoResult.getResult().getSourceList();

            // findCorrectSourceFile has already called notifyResult when it returns true, so the
            // method just stops.
            if (KalturaSessionManager.getInstance().isHearingActivated() && findCorrectSourceFile(KalturaSessionManager.getInstance().getHIChannelsFileFormat(), sourceList)) {
                return;
            }

            if (findCorrectSourceFile(KalturaSessionManager.getInstance().getProgramFileFormat(), sourceList)) {
                return;
            }

            // Execution continues after this call; the later notifyResult posts find mListener
            // null and are dropped. Example: one source of an unlisted type is delivered, and the
            // CAN_NOT_GET_URL_FOR_PLAYING that follows is ignored.
            if (sourceList.size() == 1) {
                notifyResult(sourceList.get(0), sourceList.get(0), null, null);
            }

            // Reads the first message's code. An empty or missing message list throws, is caught
            // below and falls through to CAN_NOT_GET_URL_FOR_PLAYING.
            String code = ((KResponseMessage) ((AssetPlaybackContextResult) playbackInfoResult.getResult()).getMessageList().get(0)).getCode();
            if (code != null && code.contains(mNotEntitled)) {
                notifyResult(null, null, CTVDRMError.KALTURA_NOT_ENTITLED_ASSET, null);
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached both when no source or entitlement error was found and after any caught
        // exception.
        notifyResult(null, null, CTVDRMError.CAN_NOT_GET_URL_FOR_PLAYING, null);
    }

    /**
     * The outer loop runs over sources, so source order beats format order. Example: sources [HLS,
     * DASH] with formats [DASH, HLS] picks the HLS source. The matched source is sent as both
     * listener arguments.
     */
    private boolean findCorrectSourceFile(ArrayList<String> fileFormats, List<KResponseSource> sourceList) {
        if (sourceList != null && !sourceList.isEmpty() ) {
            for (KResponseSource source : sourceList) {
                for (String fileType : fileFormats)
                    if (source.getType().equals(fileType)) {
                        notifyResult(source, source, null, null);
                        return true;
                    }
            }
        }
        return false;
    }

    @Override
    public void onError(CTVResponseType type, Throwable e) {
        CTVLogUtils.d("Kaltura", "onError " + type);
        // Every network failure maps to ERROR_FETCHING_PLAYACK_INFO and passes the throwable on.
        notifyResult(null, null, CTVDRMError.ERROR_FETCHING_PLAYACK_INFO, e);
    }

    @Override
    public void executeRetry(Object data) {

    }

    /**
     * On error both sources are null; error and throwable may each be null depending on the
     * failure path.
     */
    public interface KalturaDrmProgramUrlsThreadCallback {
        void onKalturaProgramUrlsComplete(KResponseSource drmProgUrl, KResponseSource urlHDSD, CTVDRMError error, Throwable e);
    }
}
