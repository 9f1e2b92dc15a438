/*
 * For each promotion, builds an ENH tree id from its ref id, makes one blocking request for the
 * assets under that id, and keeps only the first asset returned. That asset is given the
 * promotion's asset type, its original ref id, its poster URL and, for the text "big", the jumbo
 * flag. A promotion whose id fails validation, that returns no assets, or that throws is skipped.
 * The collected list is handed to the listener once, on this thread.
 */
package com.zenbezo.cellcomtvsdk.data.assets;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.models.CTVPromotion;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVFetchAssetsController;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The thread runnable that builds a list of enh assets based on a supplied list of promotion ids
 */
class CTVFetchVodAssetsENHThread extends Thread {
    private static final String TAG = CTVFetchVodAssetsENHThread.class.getSimpleName();

    public interface FetchVodAssetsENHThreadCallback {
        void onFetchVodAssetsENHThreadComplete(List<CTVVodAsset> data);
    }

    private List<CTVPromotion> mPromotions;
    private CTVAssetType mAssetType;
    private FetchVodAssetsENHThreadCallback mListener;

    public CTVFetchVodAssetsENHThread(List<CTVPromotion> promotions, CTVAssetType assetType, FetchVodAssetsENHThreadCallback listener) {
        mPromotions = promotions;
        mAssetType = assetType;
        mListener = listener;
    }

    @Override
    public void run() {

        List<CTVVodAsset> enhAssets = new ArrayList<>();

        // enh ids are used for fetching assets
        for (CTVPromotion promotion : mPromotions) {

            String enhID = "";
            // For example, ref id "a/b/123" gives the last segment "123" and the ENH id
            // "a/b/123/ENH_123". A ref id of only slashes, such as "/", splits into an empty
            // array, so the id stays empty.
            String[] split = promotion.getRefId().split("/");

            if (split.length > 0) {
                enhID = promotion.getRefId() + "/ENH_" + split[split.length - 1];
            }

            // skip enh ids that are not valid category items
            CTVVodAsset asset = new CTVVodAsset();
            // This throwaway asset only carries the id into the validity check. An invalid id is
            // skipped before any request is made.
            asset.setVodTreeId(enhID);

            if (!CTVDataUtils.isCategoryItemValid(asset)) {
                continue;
            }

            CTVFetchAssetsController fetchAssetsController = new CTVFetchAssetsController(enhID, "EXPIRATION_DATE", "DESCENDING");

            try {
                List<CTVVodAsset> assets = fetchAssetsController.startSync();
                if (assets != null && assets.size() > 0) {
                    CTVVodAsset enhAsset = assets.get(0);
                    enhAsset.setAssetType(mAssetType);
                    // The tree id is set back to the promotion's ref id, replacing the ENH id the
                    // asset was fetched under.
                    enhAsset.setVodTreeId(promotion.getRefId()); // original
                    enhAsset.setPosterUrl(promotion.getPosterUrl());

                    if (TextUtils.equals(promotion.getText(), "big")) {
                        enhAsset.setJumboBig(true);
                    }

                    enhAssets.add(enhAsset);        // set the enh as assets with original poster url
                }
            } catch (Exception e) {
                // A failure only skips this promotion, and the loop goes on with the next one.
                CTVLogUtils.e(TAG, "Error: " + e.getMessage());
            }
        }

        if (mListener != null) {
            mListener.onFetchVodAssetsENHThreadComplete(enhAssets);
            // Cleared after the single call, so the thread stops holding a reference to the
            // listener.
            mListener = null;
        }
    }
}
