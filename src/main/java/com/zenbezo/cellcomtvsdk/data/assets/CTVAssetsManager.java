package com.zenbezo.cellcomtvsdk.data.assets;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.models.CTVPromotion;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;

import java.util.ArrayList;
import java.util.List;

public class CTVAssetsManager {

    private static final String TAG = CTVAssetsManager.class.getSimpleName();

    public interface CTVFetchAssetsForPromotionsCallback {
        void onCTVENHFetchComplete(List<CTVVodAsset> data);
    }

    public interface CTVFetchDetailsForAssetsCallback {
        void onFetchDetailsForAssetComplete(List<CTVVodAsset> data, Object extra);
    }

    public interface CTVFetchDetailsForAssetProgressUpdateCallbacks {
        void onProgressUpdate(CTVVodAsset asset, Object extra);
    }

    private Object mExtra;

    /**
     * @param promotions
     *            The promotions that {@link CTVVodAsset}s should be returned for
     * @param assetType
     *            The asset type the promotions represents
     * @param listener
     *            The callback to notify when done
     */
    public void fetchVODAssetsForPromotion(List<CTVPromotion> promotions, CTVAssetType assetType, final CTVFetchAssetsForPromotionsCallback listener) {
        // Forwards the ENH result to the listener. A null listener is allowed, and the result is
        // then dropped.
        new CTVVODAssetsENHRequest(new CTVVODAssetsENHRequest.CTVVodAssetsENHCallback() {
            @Override
            public void onVodAssetsENHComplete(List<CTVVodAsset> data) {
                if (listener != null) {
                    listener.onCTVENHFetchComplete(data);
                }
            }
        }).getAssetsENHForPromotions(promotions, assetType);
    }

    public void setExtra(Object extra) {
        mExtra = extra;
    }

    /**
     * Collect additional data like description and duration for a list of {@link CTVVodAsset}.
     * This process is done to a single {@link CTVVodAsset} in a series fashion.
     * 
     * @param assetsData
     *            The list that you want to fill with the additional information
     * @param listener
     *            The callback to notify when done
     */


    public void fetchDetailsForAssets(List<CTVVodAsset> assetsData,
                                        final CTVFetchDetailsForAssetsCallback listener,
                                        boolean mainThreadCallback,
                                        final CTVFetchDetailsForAssetProgressUpdateCallbacks updateListener) {

        // mExtra is read at this point, so a later setExtra does not affect a fetch that is
        // already running.
        CTVFetchDetailsForAssetsThread thread = new CTVFetchDetailsForAssetsThread(assetsData, listener, mExtra);
        // False is never passed on to the thread, but the thread already defaults to calling back
        // on the worker thread.
        if (mainThreadCallback) {
            thread.setReturnToUIThread(mainThreadCallback);
        }
        if (updateListener != null) {
            thread.setPublishProgressUpdates(updateListener);
        }
        thread.start();

    }

    public void fetchDetailsForAssets(List<CTVVodAsset> assetsData,
                                      final CTVFetchDetailsForAssetsCallback listener,
                                      boolean mainThreadCallback) {
        fetchDetailsForAssets(assetsData, listener, mainThreadCallback, null);
    }

    /**
     * Makes one asset per promotion without any network call. Null or empty input gives an empty
     * list, never null.
     */
    public static List<CTVVodAsset> convertNetflixPromotionsToAssets(List<CTVPromotion> promotions){
        List<CTVVodAsset> assets = new ArrayList<>();
        if (promotions != null && !promotions.isEmpty()) {
            for (CTVPromotion promo : promotions) {
                CTVVodAsset asset = new CTVVodAsset();
                asset.setAssetType(CTVAssetType.NETFLIX);
                asset.setPosterUrl(promo.getPosterUrl());
                asset.setVodTreeId(promo.getRefId());
                asset.setId(promo.getRefId());
                asset.setTitle(promo.getTitle());
                // TextUtils.equals handles null, so a missing text just leaves jumbo-big unset.
                if (TextUtils.equals(promo.getText(), "big")) {
                    asset.setJumboBig(true);
                }
                assets.add(asset);
            }
        }
        return assets;
    }

}
