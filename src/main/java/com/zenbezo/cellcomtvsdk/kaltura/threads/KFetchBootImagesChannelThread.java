/*
 * Fetches the media assets of one channel on a background thread and reports them once to a
 * completion listener. run marks the fetch as in progress and starts an asset-list request
 * filtered by the channel id, with this object receiving the response. The success or error
 * callback for that request type clears the flag and reports either the asset list or an empty
 * list together with the error.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaActionListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetActionListController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.util.ArrayList;

public class KFetchBootImagesChannelThread extends Thread implements ICTVResponse {
    private static final String TAG = "KFetchBootImagesChannelThread";


    private String mChannelId;
    private KFetchBootImagesChannelThread.onFetchBootImagesThreadComplete mListener;

    /**
     * Set true by run and cleared only when a response or error of the asset-list type arrives;
     * any other response type leaves it true and the listener is not called.
     */
    private boolean mIsInProgress = false;

    public boolean isInProgress() {
        return mIsInProgress;
    }

    public KFetchBootImagesChannelThread(String channelId, KFetchBootImagesChannelThread.onFetchBootImagesThreadComplete listener) {
        mListener = listener;
        mChannelId = channelId;
    }

    private void getAssetsFromChannel(String channelId) {
        // The controller calls back onSuccess or onError on this object, so results arrive through
        // those methods rather than from start().
        KalturaActionListFilter channelfFilter = new KalturaActionListFilter("KalturaChannelFilter", channelId);
        AssetActionListController assetActionListController = new AssetActionListController(channelfFilter);
        assetActionListController.setListener(this);
        assetActionListController.start();
    }

    @Override
    public void run() {
        mIsInProgress = true;
        getAssetsFromChannel(mChannelId);
    }

    @Override
    public void onSuccess(CTVResponse result) {
        switch (result.getResponseType()) {
            case KALTURA_ASSET_ACTION_LIST:
                dispatchResults(((AssetActionListResponse)(result.getResponse())).getResult(), null);
                break;
        }
    }

    @Override
    public void onError(CTVResponseType result, Throwable t) {
        switch (result) {
            case KALTURA_ASSET_ACTION_LIST:
                dispatchResults(null, t);
                break;
        }
    }

    /**
     * When t is set, the listener gets a fresh empty list rather than null, so it can iterate
     * without a null check; otherwise it gets the response's media asset list as returned.
     */
    private void dispatchResults(AssetActionListResult result, Throwable t) {
        mIsInProgress = false;
        if(t != null) {
            notifyResult(new ArrayList<>(), t);
        } else {
            notifyResult(result.getMediaAssetList(), null);
        }
    }

    public interface onFetchBootImagesThreadComplete {
        void onFetchBootImagesThreadComplete(ArrayList<KalturaMediaAsset> bootImageList, Throwable error);
    }


    /**
     * Without a listener the result is dropped.
     */
    private void notifyResult(ArrayList<KalturaMediaAsset> bootImageList, Throwable error) {
        if (mListener != null) {
            mListener.onFetchBootImagesThreadComplete(bootImageList, error);
        }
    }
}
