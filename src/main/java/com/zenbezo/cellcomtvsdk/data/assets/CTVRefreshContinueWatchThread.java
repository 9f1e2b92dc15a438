/*
 * On a background thread, turns a continue-watch list into the assets to display, in list order.
 * Movie entries reuse a cached asset when one exists, series entries are always rebuilt from the
 * watch entry, and finished entries are replaced by the matching next episode. Entries of any
 * other type are skipped. Details for each built asset come from a blocking call to
 * CTVFetchDetailsForAssetsThread.getAssetVodDetails. New assets are merged into the cache map that
 * was passed in, and the display list and cache go to the listener once.
 */
package com.zenbezo.cellcomtvsdk.data.assets;

import android.text.TextUtils;
import android.util.Log;

import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.enums.CTVContinueWatchType;
import com.zenbezo.cellcomtvsdk.models.CTVContinueWatch;
import com.zenbezo.cellcomtvsdk.models.CTVVODDetails;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CTVRefreshContinueWatchThread extends Thread {

    private static final String TAG = CTVRefreshContinueWatchThread.class.getSimpleName();

    public interface RefreshLastWatchedThreadCallback {
        void onRefreshLastWatchedThreadComplete(List<CTVVodAsset> lastWatchedList, Map<String, CTVVodAsset> allAssets);
    }

    private List<CTVContinueWatch> mContinueWatchList;

    private Map<String,CTVVodAsset> mAllAssets;
    private List<CTVVodAsset> mNextEpisodes;

    private RefreshLastWatchedThreadCallback mListener;

    public CTVRefreshContinueWatchThread(List<CTVContinueWatch> continueWatchList, List<CTVVodAsset> nextEpisodes, Map<String,CTVVodAsset> allAssets, RefreshLastWatchedThreadCallback listener) {
        mContinueWatchList = continueWatchList;
        mNextEpisodes = nextEpisodes;
        mAllAssets = allAssets;
        mListener = listener;
    }

    @Override
    public void run() {
        // A null cache is replaced with an empty map so the lookups below work; the caller only
        // sees this new map through the callback.
        if (mAllAssets == null) {
            mAllAssets = new HashMap<>();
        }
        // The capacity is only a size hint; the list holds just the entries that produce an asset.
        List<CTVVodAsset> lastWatchedVodList = new ArrayList<>(mAllAssets.size());
        // This run's new entries are collected apart from the cache and merged in one step after
        // the loop.
        Map<String, CTVVodAsset> newAssets = new HashMap<>();


        for (int i = 0; i < mContinueWatchList.size(); i++) {
            CTVContinueWatch watch = mContinueWatchList.get(i);
            if (watch.getType() == CTVContinueWatchType.MOVIE || watch.getType() == CTVContinueWatchType.SERIES) {

                String watchId = watch.getId();
                CTVVodAsset asset = mAllAssets.get(watchId);

                // Series entries are rebuilt even when cached, so the episode named by the current
                // watch entry is used; movies are rebuilt only on a cache miss.
                if (asset == null || watch.getType() == CTVContinueWatchType.SERIES) {
                    asset = new CTVVodAsset();
                    if (watch.getType() == CTVContinueWatchType.MOVIE){
                        asset.setAssetType(CTVAssetType.MOVIE);
                        asset.setId(watchId);
                    }
                    else{
                        asset.setAssetType(CTVAssetType.SERIES);
                        // For a series the asset id is the episode id and the watch id goes into
                        // vodTreeId, while the cache key below stays the watch id.
                        asset.setId(watch.getEpisodeId());
                        asset.setVodTreeId(watch.getId());
                    }

                    // Blocking fetch on this thread; when it returns null the asset is still
                    // listed, just without details.
                    final CTVVODDetails assetVodDetails = CTVFetchDetailsForAssetsThread.getAssetVodDetails(asset);
                    if (assetVodDetails != null) {
                        assetVodDetails.setPosterUrl(asset.getPosterUrl());
                        asset.setVodDetails(assetVodDetails);
                    }
                    lastWatchedVodList.add(asset);
                    Log.d(TAG, "VodId is New: " + watchId);
                    newAssets.put(watchId, asset);

                } else {
                    // If the asset was already loaded before we don't need to load it again.
                    lastWatchedVodList.add(asset);
                    Log.d(TAG, "VodId: " + watchId);
                }
            }
            else if (watch.getType() == CTVContinueWatchType.FINISH){
                // A finished item is replaced by the next episode of the same series.
                String watchId = watch.getId();
                // The finished item's series is compared with each next episode's series through
                // CTVDataUtils.getSeriesId; the first match wins, and with no match the finished
                // item adds nothing to the list.
                String seriesId = CTVDataUtils.getSeriesId(watchId);
                for (CTVVodAsset asset: mNextEpisodes){
                    String nextId = asset.getVodTreeId();
                    String nextSeriesId = CTVDataUtils.getSeriesId(nextId);
                    if (TextUtils.equals(seriesId,nextSeriesId)){
                        CTVVODDetails assetVodDetails = CTVFetchDetailsForAssetsThread.getAssetVodDetails(asset);
                        if (assetVodDetails != null) {
                            assetVodDetails.setPosterUrl(asset.getPosterUrl());
                            asset.setVodDetails(assetVodDetails);
                        }
                        lastWatchedVodList.add(asset);
                        // The next episode is cached under the finished entry's id, not under its
                        // own id.
                        newAssets.put(watchId,asset);
                        break;
                    }
                }
            }
        }


        // This writes into the caller's map unless it was null at the start of the run.
        if (!newAssets.isEmpty()){
            mAllAssets.putAll(newAssets);
        }

        // The listener runs on this worker thread and is cleared afterwards, so it is notified
        // only once.
        if (mListener != null) {
            mListener.onRefreshLastWatchedThreadComplete(lastWatchedVodList, mAllAssets);
            mListener = null;
        }
    }
}
