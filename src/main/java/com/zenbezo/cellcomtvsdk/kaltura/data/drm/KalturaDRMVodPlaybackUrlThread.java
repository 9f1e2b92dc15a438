/*
 * Resolves a playable URL and source for a VOD, trailer or live asset on a background thread. Both
 * constructors call skipAssetActionList, so as built run() goes straight to the playback-context
 * request. When the flag is false, run() first searches for the asset by external id and continues
 * with the first match. getAssetIdByMediaFiles picks the media file stored in mMediaFile, which is
 * handed to the listener with every result. onGetPlaybackContext matches a source against format
 * lists from KalturaSessionManager, and notifyResult delivers once on the main handler and
 * releases the retry policy.
 */
package com.zenbezo.cellcomtvsdk.kaltura.data.drm;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMError;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMProviderState;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.enums.KChannelSortOrder;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaActionListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetPlaybackContextResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetPlaybackContextResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.ContextData;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KResponseMessage;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KResponseSource;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaFile;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetActionListController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetPlaybackContextController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

public class KalturaDRMVodPlaybackUrlThread extends Thread implements ICTVResponse<AssetActionListResponse>, CTVRetryPolicy.IRetryPolicyCallback {


    /**
     * Asset type sent with both kinds of playback context request built in getPlaybackContexts.
     */
    public static final String  ASSET_TYPE = "media";
    public static final String  ASSET_TYPE_EPG = "EPG";

    private KalturaMediaAsset mKalturaAsset;
    private boolean mSkipAssetActionList;
    /**
     * Set by getAssetIdByMediaFiles. It is null if no file was found or an error happened before
     * selection, and it is passed to the listener either way.
     */
    private KalturaMediaFile mMediaFile;
    private boolean mIsPreview;
    private KalturaDrmVodUrlsThreadCallback mListener;
    private CTVRetryPolicy mRetryPolicy;

    /**
     * Left null by the three-argument constructor, which sends getAssetIdByMediaFiles down the
     * non-SECONDARY path.
     */
    private CTVDRMProviderState mProviderState;

    private static final String TAG = "KalturaDRMVodPlaybackUr";

    private static String mNotEntitled = "NotEntitled";

    public KalturaDRMVodPlaybackUrlThread(KalturaMediaAsset vod, boolean isTrailer, KalturaDrmVodUrlsThreadCallback listener){
        mSkipAssetActionList = false;
        this.mKalturaAsset = vod;
        this.mIsPreview = isTrailer;
        this.mListener = listener;
        this.mRetryPolicy = CTVRetryPolicy.create(1, 0);

        mRetryPolicy.setRetryPolicyCallback(this);
        // Overrides the false set above, so a newly built thread always skips the action list
        // search.
        skipAssetActionList();
    }

    public KalturaDRMVodPlaybackUrlThread(KalturaMediaAsset vod, boolean isTrailer, KalturaDrmVodUrlsThreadCallback listener, CTVDRMProviderState providerState){
        mSkipAssetActionList = false;
        this.mKalturaAsset = vod;
        this.mIsPreview = isTrailer;
        this.mListener = listener;
        this.mProviderState = providerState;
        this.mRetryPolicy = CTVRetryPolicy.create(1, 0);

        mRetryPolicy.setRetryPolicyCallback(this);
        skipAssetActionList();
    }
    /**
     * Only sets the flag. It has an effect only if called before run() reads the flag.
     */
    public void skipAssetActionList(){
        mSkipAssetActionList = true;
    }

    @Override
    public void run() {

        // The skip path checks for a null asset here; the search path does its own check inside
        // getAssetActionList.
        if (mSkipAssetActionList) {
            if (mKalturaAsset == null) {
                notifyResult(null, null, CTVDRMError.VOD_NOT_FOUND, null);
                return;
            }
            getPlaybackContexts();
        } else {
            getAssetActionList();

        }
    }

    private void getAssetActionList() {

        try {
            // The empty default lets a null asset and an empty external id both end as
            // VOD_NOT_FOUND.
            String assetId = "";
            if(mKalturaAsset != null) {
                assetId = mKalturaAsset.getExternalId();
            }
            if (TextUtils.isEmpty(assetId)) {
                notifyResult(null, null, CTVDRMError.VOD_NOT_FOUND, new Throwable("Unable to fetch. asset id not found"));
                return;
            }

            // Builds a filter string such as externalId='abc' sorted by START_DATE_DESC.
            // onAssetActionListComplete takes the first entry of the returned list.
            KalturaActionListFilter searchFilter = new KalturaActionListFilter("KalturaSearchAssetFilter", "externalId='" + assetId + "'", KChannelSortOrder.START_DATE_DESC.name());
            AssetActionListController controller = new AssetActionListController(searchFilter);
            controller.setListener(this);
            controller.start();
        } catch (Exception e) {
            // Any exception while building or starting the request is reported as VOD_NOT_FOUND.
            notifyResult(null, null, CTVDRMError.VOD_NOT_FOUND, null);
            return;
        }


    }

    private void getPlaybackContexts() {

        // The id used is the selected media file's asset id; null means no usable media file.
        String assetId = getAssetIdByMediaFiles();
        if (assetId == null) {
            notifyResult(null, null, CTVDRMError.VOD_NOT_FOUND, null);
            return;
        }

        AssetPlaybackContextController controller;

        // Compares the object type with KalturaLiveAsset ignoring case. Live assets send the media
        // file id in the context data, and mMediaFile is non-null here because an id was returned.
        // Other assets use TRAILER for previews and PLAYBACK otherwise.
        if(mKalturaAsset.getObjectType().toLowerCase()
                .equals("KalturaLiveAsset".toLowerCase())) {

            ContextData contextData = new ContextData("PLAYBACK", "DIRECT", String.valueOf(mMediaFile.getId()));
            controller = new AssetPlaybackContextController(assetId, ASSET_TYPE, contextData);

        } else {
            String playbackContext = mIsPreview ? "TRAILER" : "PLAYBACK";
            controller = new AssetPlaybackContextController(assetId, ASSET_TYPE, playbackContext, mIsPreview);

        }

        controller.setListener(this);
        controller.start();
    }


    /**
     * For the SECONDARY provider state it takes getMediaFile(true) and ignores mIsPreview.
     * Otherwise it takes the default file, or the trailer file for previews. The selected file is
     * stored in mMediaFile and its asset id is returned as a string.
     */
    private String getAssetIdByMediaFiles() {
        CTVLogUtils.d(TAG, "getAssetIdByMediaFiles: mProviderState: " + mProviderState);
        if (CTVDRMProviderState.SECONDARY == mProviderState) {
            mMediaFile = mKalturaAsset.getMediaFile(true);
            if (mMediaFile != null) {
                CTVLogUtils.d(TAG, "getAssetIdByMediaFiles: mMediaFile type: " + mMediaFile.getType());
                return String.valueOf(mMediaFile.getAssetId());
            } else {
                return null;
            }
        } else {
            mMediaFile = mKalturaAsset.getMediaFile();
            if (mIsPreview) {
                // The trailer file replaces the default even when it is null, which then yields
                // VOD_NOT_FOUND.
                mMediaFile = mKalturaAsset.getTrailerMediaFile();
            }
            if (mMediaFile != null) {
                CTVLogUtils.d(TAG, "getAssetIdByMediaFiles: mMediaFile type: " + mMediaFile.getType());
                return String.valueOf(mMediaFile.getAssetId());
            } else {
                return null;
            }
        }


    }

    /**
     * mMediaFile is read when the Runnable runs on the main thread, not when it is posted. Nulling
     * mListener keeps delivery to the first posted result, and nulling mRetryPolicy keeps
     * release() to one call.
     */
    private void notifyResult(final String vodUrl, final KResponseSource assetPlaybackInfo, final CTVDRMError error, final Throwable e) {
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if(mListener != null) {
                    mListener.onKalturaVodUrlsComplete(vodUrl, assetPlaybackInfo, mMediaFile, error, e);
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

        // Response types other than these two are ignored, so no result reaches the listener.
        switch (ctvResponse.getResponseType()) {
            case KALTURA_ASSET_ACTION_LIST:
                onAssetActionListComplete(ctvResponse.getResponse());
                break;
            case KALTURA_GET_PLAYBACK_CONTEXT:
                onGetPlaybackContext(ctvResponse.getResponse());
                break;
        }
    }

    private void onAssetActionListComplete(Object response) {

        CTVLogUtils.d(TAG, response.toString());

        try {
            // A wrong response type or a missing result throws and is reported as
            // GET_ACTION_LIST_ERROR by the outer catch.
            AssetActionListResponse actionListResult = (AssetActionListResponse) response;
            if(actionListResult.hasError()) {
                CTVLogUtils.d(TAG, actionListResult.getErrorMessage());
                notifyResult(null, null, CTVDRMError.GET_ACTION_LIST_ERROR, null);
                return;
            }

            if(actionListResult.getResult().getTotalCount() == 0) {
                CTVLogUtils.d(TAG, "error: Vod not found!");
                notifyResult(null, null, CTVDRMError.VOD_NOT_FOUND, null);
                return;
            }

            try {
                // The first search hit replaces mKalturaAsset, and getPlaybackContexts then works
                // on that asset; an empty or missing list gives VOD_NOT_FOUND.
                mKalturaAsset = actionListResult.getResult().getMediaAssetList().get(0);
            }
            catch (Exception e){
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

    private void onGetPlaybackContext(Object response) {
        CTVLogUtils.d(TAG, response.toString());
        AssetPlaybackContextResponse playbackInfoResult = (AssetPlaybackContextResponse) response;
        try {
            if(playbackInfoResult.hasError()) {
                CTVLogUtils.d(TAG, playbackInfoResult.getErrorMessage());
                notifyResult(null, null, CTVDRMError.ERROR_FETCHING_PLAYACK_INFO, null);
                return;
            }

            // Find Correct URL
            {
                // Format list choice: VOD formats by default, all-channel formats for a live
                // channel, trailer formats for a preview. Previews are checked last, so a live
                // preview uses trailer formats.
                ArrayList<String> fileFormat = KalturaSessionManager.getInstance().getVodFileFormat();
                if(mKalturaAsset != null && mKalturaAsset.isLiveChannel())
                    fileFormat = KalturaSessionManager.getInstance().getAllChannelsFileFormat();

                if (mIsPreview)
                    fileFormat = KalturaSessionManager.getInstance().getTrailerFileFormats();

                List<KResponseSource> sourceList = playbackInfoResult.getResult().getSourceList();
                if(sourceList != null && !sourceList.isEmpty()) {
                    // The outer loop runs over sources, so the first source whose type is in the
                    // list wins regardless of format order. Its URL and the source itself are
                    // delivered.
                    for (KResponseSource source : sourceList) {
                        for(String fileType : fileFormat)
                            if(source.getType().equals(fileType)) {
                                notifyResult(source.getUrl(), source, null, null);
                                return;
                            }
                    }
                }
            }

        } catch (Exception e) {
            // Any exception while choosing a source falls through to the entitlement check below.
            e.printStackTrace();
        }

        // If the first message code contains NotEntitled, the result is
        // KALTURA_NOT_ENTITLED_ASSET. A missing message list or code is swallowed, and control
        // falls through to the generic error.
        try {
            // Search for special error
            String code = ((KResponseMessage) ((AssetPlaybackContextResult) playbackInfoResult.getResult()).getMessageList().get(0)).getCode();
            if(code != null) {
                if(code.contains(mNotEntitled)) {
                    notifyResult(null, null, CTVDRMError.KALTURA_NOT_ENTITLED_ASSET, null);
                    return;
                }
            }
        }
        catch (Exception e){}

        // Reached when no source matched and no entitlement error was found.
        notifyResult(null, null, CTVDRMError.CAN_NOT_GET_URL_FOR_PLAYING, null);

    }

    @Override
    public void onError(CTVResponseType type, Throwable e) {
        CTVLogUtils.d("Kaltura" , "onError " + type);
        // Every network failure maps to CAN_NOT_GET_URL_FOR_PLAYING and passes the throwable on.
        notifyResult(null, null, CTVDRMError.CAN_NOT_GET_URL_FOR_PLAYING, e);
    }

    @Override
    public void executeRetry(Object data) {

    }

    /**
     * vodUrl is the chosen source's URL. mediaFile is whatever getAssetIdByMediaFiles last
     * selected, so it can be non-null alongside an error.
     */
    public interface KalturaDrmVodUrlsThreadCallback{
        void onKalturaVodUrlsComplete(String vodUrl, KResponseSource sourceForDrm, KalturaMediaFile mediaFile, CTVDRMError error, Throwable e);
    }
}
