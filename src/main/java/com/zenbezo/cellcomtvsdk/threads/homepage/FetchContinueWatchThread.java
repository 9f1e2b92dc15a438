/*
 * Builds the continue-watching content from the stored continue-watch list and delivers it once to
 * a listener. Movies are kept or dropped according to a synchronous offering-filter request.
 * Finished series older than the configured number of days are dropped, and the rest are queued
 * for a next-episode lookup. The steps run as a chain of callbacks: the preferences write, then
 * parallel GetNextSeasonEpisodeThread lookups counted by mCounter, then
 * CTVRefreshContinueWatchThread, then FetchAssetsForContinueWatchThread, and finally notifyResult.
 * mAllAssets and mNextEpisodeAssetsList are shared across these callbacks, which may run on
 * different threads.
 */
package com.zenbezo.cellcomtvsdk.threads.homepage;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVCustomConfigsManager;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.data.assets.CTVRefreshContinueWatchThread;
import com.zenbezo.cellcomtvsdk.enums.CTVContinueWatchType;
import com.zenbezo.cellcomtvsdk.exceptions.CTVMissingInternetConnection;
import com.zenbezo.cellcomtvsdk.models.CTVContinueWatch;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVFilterOfferingController;
import com.zenbezo.cellcomtvsdk.threads.FetchAssetsForContinueWatchThread;
import com.zenbezo.cellcomtvsdk.threads.GetNextSeasonEpisodeThread;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class FetchContinueWatchThread extends Thread implements CTVRefreshContinueWatchThread.RefreshLastWatchedThreadCallback,
        CTVPreferencesManager.OnSetPreferencesComplete, FetchAssetsForContinueWatchThread.FetchAssetForContinueWatchCallback,
        GetNextSeasonEpisodeThread.Callback
{
    private static final String TAG = "FetchContinueWatchThrea";

    /**
     * Assets keyed by asset id. onRefreshLastWatchedThreadComplete replaces it, and
     * onFetchAssetsComplete adds to it.
     */
    private Map<String, CTVVodAsset> mAllAssets;
    private List<CTVVodAsset> mEpisodeToPresent = new ArrayList<>();

    private IFetchContinueWatchThread mListener;
    private boolean mReturnToUIThread;

    // for check next episode
    private List<CTVContinueWatch> mItemsToCheckForNextEpisode = new ArrayList<>();
    /**
     * Filled from next-episode callbacks that may arrive on several threads at once, so writes
     * synchronize on the list itself.
     */
    private List<CTVVodAsset> mNextEpisodeAssetsList = new ArrayList<>();
    /**
     * Counts finished next-episode lookups. It is created again at the start of each pass in
     * startCheckAllItems.
     */
    private AtomicInteger mCounter;

    public FetchContinueWatchThread(Map<String, CTVVodAsset> allAssets)
    {
        mAllAssets = allAssets;
    }

    public void run()
    {
        startCheckAllItems();
    }

    @WorkerThread
    private ArrayList<CTVContinueWatch> filterMovies(List<CTVContinueWatch> continueWatchList)
    {
        // An empty input returns an empty list without making a network call.
        if (continueWatchList.isEmpty())
        {
            return new ArrayList<>();
        }

        ArrayList<CTVContinueWatch> moviesToPresent;
        moviesToPresent = new ArrayList<>();
        ArrayList<String> idsList = CTVContinueWatch.getIdsArray(continueWatchList);
        CTVFilterOfferingController controller = new CTVFilterOfferingController("he", idsList);
        // startSync blocks on the request. A null result makes startCheckAllItems report
        // CTVMissingInternetConnection.
        idsList = controller.startSync();
        if (idsList == null)
        {
            return null;
        }
        // Tracks whose id is missing from the returned list are collected for removal. Example:
        // ids a, b, c with [a, c] returned gives [b].
        for (CTVContinueWatch track : continueWatchList)
        {
            if (!idsList.contains(track.getId()))
            {
                moviesToPresent.add(track);
            }
        }
        return moviesToPresent;
    }

    @WorkerThread
    private List<CTVContinueWatch> filterSeries(List<CTVContinueWatch> continueWatchList) {
        if (continueWatchList.isEmpty()) {
            return new ArrayList<>();
        }

        List<CTVContinueWatch> seriesToRemove = new ArrayList<>();
        // Cleared so a rerun does not queue the same items twice.
        mItemsToCheckForNextEpisode.clear();

        int continueWatchCheckDays = CTVCustomConfigsManager.getInstance().getContinueWatchCheckDays();
        Date currentDate = new Date();
        Date timestampDate = new Date();

        for (CTVContinueWatch track : continueWatchList) {
            // Only FINISH tracks are examined; other series tracks are neither removed nor checked
            // for a next episode.
            if (track.getType() == CTVContinueWatchType.FINISH) {
                // check max days condition for remove from list
                timestampDate.setTime(track.getTimestamp());
                long diff = currentDate.getTime() - timestampDate.getTime();
                // The day count is truncated, so 2.9 days gives 2. With a limit of 2, that track
                // is kept, while 3.1 days gives 3 and is removed.
                int days = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                CTVLogUtils.e(TAG, "timestamp date: " + timestampDate.toString());
                CTVLogUtils.e(TAG, "diff: " + days);
                if (days > continueWatchCheckDays) {
                    seriesToRemove.add(track);
                } else {
                    mItemsToCheckForNextEpisode.add(track);
                }
            }
        }

        return seriesToRemove;
    }

    @WorkerThread
    private void startCheckAllItems() {
        mCounter = new AtomicInteger(0);
        ArrayList<CTVContinueWatch> continueWatchList = CTVPreferencesManager.getInstance().getContinueWatchList();
        // With an empty stored list, the listener gets an empty asset list and the still-empty
        // episode list.
        if (continueWatchList.isEmpty()) {
            notifyResult(new ArrayList<>(), mEpisodeToPresent);
            return;
        }

        List<CTVContinueWatch> tracksToRemoveList = new ArrayList<>();
        List<CTVContinueWatch> series = new ArrayList<>();
        List<CTVContinueWatch> movies = new ArrayList<>();

        for (CTVContinueWatch continueWatchTrack : continueWatchList) {
            if(continueWatchTrack.getType() == CTVContinueWatchType.MOVIE) {
                movies.add(continueWatchTrack);
            } else {
                series.add(continueWatchTrack);
            }
        }

        ArrayList<CTVContinueWatch> moviesToRemove = filterMovies(movies);
        List<CTVContinueWatch> seriesToRemove = filterSeries(series);

        //noinspection ConstantConditions
        if (moviesToRemove == null || seriesToRemove == null) {
            if (mReturnToUIThread) {
                CellcomTvSDK.getMainHandler().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dispatchError(new CTVMissingInternetConnection());
                    }
                });
            } else {
                dispatchError(new CTVMissingInternetConnection());
            }
            return;
        }

        tracksToRemoveList.addAll(moviesToRemove);
        tracksToRemoveList.addAll(seriesToRemove);

        if (!tracksToRemoveList.isEmpty()) {
            // The callback is registered before the removal starts so its completion is not
            // missed. Success and failure both continue to the next-episode check.
            CTVPreferencesManager.getInstance().addOnSetPreferencesCompleteCallback(this);
            CTVPreferencesManager.getInstance().removeContinueWatchItems(tracksToRemoveList);
        } else {
            checkItemsForNextEpisodes();
        }
    }

    @Override
    public void onSetPreferencesCompleteSuccessfully() {
        onPreferencesComplete();
    }

    @Override
    public void onSetPreferencesCompleteFailed() {
        onPreferencesComplete();
    }

    private void onPreferencesComplete() {
        // Unregistered so later preference writes do not start this chain again.
        CTVPreferencesManager.getInstance().removeOnSetPreferencesCompleteCallback(this);
        checkItemsForNextEpisodes();
    }

    @WorkerThread
    private void checkItemsForNextEpisodes() {
        if (!mItemsToCheckForNextEpisode.isEmpty()) {
            // Each lookup runs on its own thread and calls onGetNextSeasonEpisode when it
            // finishes.
            for (CTVContinueWatch track : mItemsToCheckForNextEpisode) {
                GetNextSeasonEpisodeThread thread = new GetNextSeasonEpisodeThread(track.getId(), track.getEpisodeId());
                thread.setCallback(this);
                thread.setIsLastEpisode(true);
                thread.setShouldSendLastEpisode(true);
                thread.start();
            }
        } else {
            startRefreshList();
        }
    }

    @Override
    public void onGetNextSeasonEpisode(@Nullable CTVVodAsset nextSeasonEpisode, @Nullable CTVVodAsset lastAsset, long timestamp) {
        synchronized (mNextEpisodeAssetsList) {
            if (nextSeasonEpisode != null) {
                mNextEpisodeAssetsList.add(nextSeasonEpisode);
                CTVLogUtils.i(TAG, "find next episode: " + nextSeasonEpisode.getTitle().trim());
            } else if (lastAsset != null) {
                mNextEpisodeAssetsList.add(lastAsset);
            }
        }

        // Only the callback that brings the count up to the number of queued items starts the
        // refresh. With 3 items, the third increment returns 3, so the refresh starts once.
        if (mCounter.incrementAndGet() == mItemsToCheckForNextEpisode.size()) {
            startRefreshList();
        }
    }

    private void startRefreshList() {
        // Read again because the removal above may have changed the stored list.
        ArrayList<CTVContinueWatch> continueWatchList = CTVPreferencesManager.getInstance().getContinueWatchList();

        new CTVRefreshContinueWatchThread(continueWatchList, mNextEpisodeAssetsList, mAllAssets, this).start();
    }

    @Override
    public void onRefreshLastWatchedThreadComplete(List<CTVVodAsset> assetsToFetch, Map<String, CTVVodAsset> updatedAllAssets)
    {
        mAllAssets = updatedAllAssets;

        ArrayList<CTVContinueWatch> continueWatchList = CTVPreferencesManager.getInstance().getContinueWatchList();

        FetchAssetsForContinueWatchThread fetchAssetsThread = new FetchAssetsForContinueWatchThread(assetsToFetch, continueWatchList);
        fetchAssetsThread.setListener(this);
        // run is called directly, so the asset fetch runs on the thread that delivered this
        // callback.
        fetchAssetsThread.run();
    }

    @Override
    public void onFetchAssetsComplete(List<CTVVodAsset> assetsList, List<CTVVodAsset> episodesList) {
        for (CTVVodAsset asset : assetsList)
        {
            // An asset with an existing id replaces the earlier entry.
            mAllAssets.put(asset.getId(), asset);
        }

        ArrayList<CTVVodAsset> assetToPresent = new ArrayList<>(assetsList);
        mEpisodeToPresent = new ArrayList<>(episodesList);

        notifyResult(assetToPresent, mEpisodeToPresent);
    }

    private void notifyResult(final List<CTVVodAsset> assetToPresent, final List<CTVVodAsset> episodeToPresent)
    {
        // When set, the listener runs on the main handler. Otherwise it runs on whichever thread
        // reached this point.
        if (mReturnToUIThread)
        {
            Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    dispatchResult(assetToPresent, episodeToPresent, mAllAssets);
                }
            };

            CellcomTvSDK.getMainHandler().post(runnable);
        }
        else
        {
            dispatchResult(assetToPresent, episodeToPresent, mAllAssets);
        }
    }

    private void dispatchResult(List<CTVVodAsset> assetToPresent, List<CTVVodAsset> episodeToPresent, Map<String, CTVVodAsset> allAssets)
    {
        if (mListener != null)
        {
            mListener.onFetchContinueWatchComplete(assetToPresent, episodeToPresent, allAssets);
            // Cleared after the first delivery; dispatchError does the same, so the listener gets
            // only one result or error.
            mListener = null;
        }
    }

    private void dispatchError(Throwable error)
    {
        if (mListener != null)
        {
            mListener.onFetchContinueWatchError(error);
            mListener = null;
        }
    }

    public void setListener(IFetchContinueWatchThread listener)
    {
        this.mListener = listener;
    }

    /**
     * Read when results and errors are dispatched, so it should be set before the thread starts.
     */
    public void setReturnToUIThread(boolean shouldReturnToUIThread)
    {
        this.mReturnToUIThread = shouldReturnToUIThread;
    }

    public interface IFetchContinueWatchThread
    {
        void onFetchContinueWatchComplete(List<CTVVodAsset> mAssetsList, List<CTVVodAsset> episodesAssetsList, Map<String, CTVVodAsset> mAllAssets);
        void onFetchContinueWatchError(Throwable error);
    }
}
