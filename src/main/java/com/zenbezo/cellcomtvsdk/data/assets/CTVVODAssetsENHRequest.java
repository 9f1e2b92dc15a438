/*
 * Wraps CTVFetchVodAssetsENHThread in a request that answers once: a non-empty promotion list
 * starts the worker thread, and its result is forwarded to this request's listener. An empty list
 * is answered at once on the calling thread with an empty list, without starting a thread.
 */
package com.zenbezo.cellcomtvsdk.data.assets;

import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.models.CTVPromotion;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;

import java.util.ArrayList;
import java.util.List;

class CTVVODAssetsENHRequest implements CTVFetchVodAssetsENHThread.FetchVodAssetsENHThreadCallback {

    public interface CTVVodAssetsENHCallback {
        void onVodAssetsENHComplete(List<CTVVodAsset> assetsList);
    }

    private CTVVodAssetsENHCallback mListener;

    private List<CTVVodAsset> mAssets;

    public CTVVODAssetsENHRequest(CTVVodAssetsENHCallback listener) {
        mListener = listener;
        mAssets = new ArrayList<>();
    }

    public void getAssetsENHForPromotions(List<CTVPromotion> promotionList, CTVAssetType tType) {

        // The empty case returns mAssets, which is still the empty list created in the
        // constructor.
        if (promotionList.size() == 0){
            notifyResult(mAssets);
            return;
        }

        CTVFetchVodAssetsENHThread fetchVodAssetsENHThread = new CTVFetchVodAssetsENHThread(promotionList, tType, this);
        fetchVodAssetsENHThread.start();

    }

    /**
     * Runs on the worker thread, so the listener is called there too.
     */
    @Override
    public void onFetchVodAssetsENHThreadComplete(List<CTVVodAsset> vodAssetsList) {
        notifyResult(vodAssetsList);
    }

    /**
     * Clearing the listener makes each instance report at most once; any later result is dropped.
     */
    private void notifyResult(List<CTVVodAsset> vodAssetsList){
        if (mListener != null) {
            mListener.onVodAssetsENHComplete(vodAssetsList);
            mListener = null;
        }
    }
}
