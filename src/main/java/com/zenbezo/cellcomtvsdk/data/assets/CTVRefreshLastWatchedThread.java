/*
 * On a background thread, builds the last-watched asset list from plain asset ids, in the given
 * order, reusing cached assets and fetching details for uncached ones. The cache is copied before
 * new assets are added, so the map passed in is not modified, and the merged copy is handed to the
 * listener together with the list.
 */
package com.zenbezo.cellcomtvsdk.data.assets;

import android.util.Log;

import com.zenbezo.cellcomtvsdk.models.CTVVODDetails;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CTVRefreshLastWatchedThread extends Thread {

    private static final String TAG = CTVRefreshLastWatchedThread.class.getSimpleName();

    public interface RefreshLastWatchedThreadCallback {
        void onRefreshLastWatchedThreadComplete(List<CTVVodAsset> lastWatchedList, Map<String, CTVVodAsset> allAssets);
    }

    private ArrayList<String> mLastWatchedIds;

    private Map<String,CTVVodAsset> mAllAssets;

    private RefreshLastWatchedThreadCallback mListener;

    public CTVRefreshLastWatchedThread(ArrayList<String> lastWatchedIds, Map<String,CTVVodAsset> allAssets, RefreshLastWatchedThreadCallback listener) {
        mLastWatchedIds = lastWatchedIds;
        mAllAssets = allAssets;
        mListener = listener;
    }

    @Override
    public void run() {
        if (mAllAssets == null) {
            mAllAssets = new HashMap<>();
        }
        List<CTVVodAsset> lastWatchedVodList = new ArrayList<>(mAllAssets.size());
        // Starting from a copy keeps the caller's map unchanged; new entries go only into this
        // copy.
        Map<String,CTVVodAsset> newAssets = new HashMap<>(mAllAssets);
        for (int i = 0; i < mLastWatchedIds.size(); i++) {
            final String currentTvodAmdocsId = mLastWatchedIds.get(i);

            // Lookups use the original map, so an id that first appears earlier in this same run
            // is built and fetched again.
            CTVVodAsset asset = mAllAssets.get(currentTvodAmdocsId);
            if (asset == null) {
                asset = new CTVVodAsset();
                asset.setId(currentTvodAmdocsId);

                // Blocking fetch; when it returns null the id is skipped entirely and left out of
                // the cache, so a later run tries it again.
                final CTVVODDetails assetVodDetails = CTVFetchDetailsForAssetsThread.getAssetVodDetails(asset);
                if (assetVodDetails != null) {

                    assetVodDetails.setPosterUrl(asset.getPosterUrl());
                    asset.setVodDetails(assetVodDetails);
                    // A newly created asset is listed and cached only if its details were
                    // fetched.
                    lastWatchedVodList.add(asset);
                    Log.d(TAG, "VodId is New: " + currentTvodAmdocsId);
                    newAssets.put(currentTvodAmdocsId, asset);
                }
            } else {
                // If the asset was already loaded before we don't need to load it again.
                lastWatchedVodList.add(asset);
                Log.d(TAG, "VodId: " + currentTvodAmdocsId);
            }
        }

        // The cache is merged: it holds the previously cached assets plus this run's newly
        // created assets.
        mAllAssets = newAssets;

        // Called on the worker thread; the listener is not cleared, so running again notifies it
        // again.
        if (mListener != null) {
            mListener.onRefreshLastWatchedThreadComplete(lastWatchedVodList, mAllAssets);
        }
    }
}
