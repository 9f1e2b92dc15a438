/*
 * Maintains the shared continue-watching list. Each edit writes a CTVContinueWatch entry through
 * CTVPreferencesManager, and once that save reports back, whether it succeeded or failed, the list
 * is rebuilt on a FetchContinueWatchThread. Observers are then told whether the edit was an update
 * or a removal. Reads go through getContinueWatchListAsync, which can reload preferences first and
 * then runs the same fetch; the result is cached in mVodAssets, mEpisodeToPresent and mAllAssets
 * and pushed to IContinueWatchedCallback listeners. For series, GetNextSeasonEpisodeThread decides
 * whether to save the next episode or the current one with its play time.
 */
package com.zenbezo.cellcomtvsdk.data;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenbezo.cellcomtvsdk.models.CTVContinueWatch;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.threads.GetNextSeasonEpisodeThread;
import com.zenbezo.cellcomtvsdk.threads.homepage.FetchContinueWatchThread;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CTVContinueWatchManager implements CTVPreferencesManager.onPreferencesComplete,
                                                FetchContinueWatchThread.IFetchContinueWatchThread,
                                                GetNextSeasonEpisodeThread.Callback, CTVPreferencesManager.OnSetPreferencesComplete {

    public interface IContinueWatchedCallback {
        void onContinueWatchedComplete(List<CTVVodAsset> vodAssetList);
        void onContinueWatchedError(Throwable error);
        void onPreferencesFailed();
    }

    public interface IContinueWatchObserver {
        void onUpdateAssetComplete();
        void onRemoveAssetComplete();
    }

    private static final String TAG = "CTVContinueWatchManager";
    /**
     * Copy-on-write, so the notify loops run over a snapshot and listeners may unregister from
     * inside a callback.
     */
    private CopyOnWriteArrayList<IContinueWatchedCallback> mCallBacks;
    private CopyOnWriteArrayList<IContinueWatchObserver> mObservers;
    /**
     * The merged list from the last fetch, returned by getVodAssetsList. It is null before the
     * first fetch completes.
     */
    private List<CTVVodAsset> mVodAssets;
    /**
     * The asset map from the last fetch, passed into the next FetchContinueWatchThread. It is null
     * on the first fetch.
     */
    private Map<String, CTVVodAsset> mAllAssets;
    private List<CTVVodAsset> mEpisodeToPresent;
    /**
     * Set to true by every edit method and never reset inside this class. Clients clear it through
     * setDataHasChanged.
     */
    private boolean mDataHasChanged = false;
    /**
     * Written by each edit and read when that edit's save completes, to choose the observer
     * callback. Overlapping edits share this one flag, so the last one written wins.
     */
    private boolean mLastEditWasRemove = false;


    public static CTVContinueWatchManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private CTVContinueWatchManager(){
        mCallBacks = new CopyOnWriteArrayList<>();
        mObservers = new CopyOnWriteArrayList<>();
    }

    public synchronized void addCallBack(IContinueWatchedCallback callback){

        if(!mCallBacks.contains(callback)){
            mCallBacks.add(callback);
        }
    }

    public synchronized void removeCallBack(IContinueWatchedCallback callback){
        mCallBacks.remove(callback);
    }

    public synchronized void addObserver(IContinueWatchObserver observer){

        if(!mObservers.contains(observer)){
            mObservers.add(observer);
        }
    }

    public synchronized void removeObserver(IContinueWatchObserver observer){
        mObservers.remove(observer);
    }

    /**
     * A movie is keyed by its own id, and a null asset or null id is ignored. The manager
     * registers for the save callback before the save starts so the completion reaches
     * onPreferencesComplete.
     */
    public void updateMovieAsset(CTVVodAsset assetToUpdate) {

        if (assetToUpdate == null){
            return;
        }

        String id = assetToUpdate.getId();

        if (id == null){
            return;
        }

        CTVContinueWatch continueWatch = new CTVContinueWatch.Builder(id).build();
        CTVLogUtils.d(TAG, "updateMovieAsset: " + id);
        setDataHasChanged(true);
        mLastEditWasRemove = false;
        CTVPreferencesManager.getInstance().addOnSetPreferencesCompleteCallback(this);
        CTVPreferencesManager.getInstance().persistContinueWatchItem(continueWatch);
    }

    public void removeMovieAsset(CTVVodAsset assetToRemove) {

        if (assetToRemove == null){
            return;
        }

        String id = assetToRemove.getId();

        if (id == null){
            return;
        }

        CTVContinueWatch continueWatch = new CTVContinueWatch.Builder(id).build();
        CTVLogUtils.d(TAG, "removeMovieAsset: " + id + ", title: " + (assetToRemove.getTitle() != null ? assetToRemove.getTitle() : ""));
        setDataHasChanged(true);
        mLastEditWasRemove = true;
        CTVPreferencesManager.getInstance().addOnSetPreferencesCompleteCallback(this);
        CTVPreferencesManager.getInstance().removeContinueWatchItem(continueWatch);
    }

    /**
     * An episode is keyed by its series' vod tree id plus the episode id. Only the tree id is
     * null-checked, so the episode id passed to the builder may be null.
     */
    public void removeEpisodeAsset(CTVVodAsset episodeAssetToRemove) {

        if (episodeAssetToRemove == null || episodeAssetToRemove.getVodTreeId() == null){
            return;
        }

        String vodTreeId = episodeAssetToRemove.getVodTreeId();
        String episodeId = episodeAssetToRemove.getId();

        CTVContinueWatch continueWatch = new CTVContinueWatch.Builder(vodTreeId).setEpisodeId(episodeId).build();
        CTVLogUtils.d(TAG, "removeEpisodeAsset: episodeId: " + episodeId + ", vod tree id: " + vodTreeId + ", title: " + (episodeAssetToRemove.getTitle() != null ? episodeAssetToRemove.getTitle() : ""));
        setDataHasChanged(true);
        mLastEditWasRemove = true;
        CTVPreferencesManager.getInstance().addOnSetPreferencesCompleteCallback(this);
        CTVPreferencesManager.getInstance().removeContinueWatchItem(continueWatch);
    }

    /**
     * Saves the episode under its series' tree id without a timestamp, which is the path
     * onGetNextSeasonEpisode takes when it moves on to the next episode.
     */
    public void updateCurrentEpisode(CTVVodAsset assetToUpdate) {

        if (assetToUpdate == null || assetToUpdate.getVodTreeId() == null){
            return;
        }

        String vodTreeId = assetToUpdate.getVodTreeId();
        String episodeId = assetToUpdate.getId();

        CTVContinueWatch continueWatch = new CTVContinueWatch.Builder(vodTreeId).setEpisodeId(episodeId).build();
        CTVLogUtils.d(TAG, "updateCurrentEpisode: episodeId: " + episodeId + ", vod tree id: " + vodTreeId + ", title: " + (assetToUpdate.getTitle() != null ? assetToUpdate.getTitle() : ""));
        setDataHasChanged(true);
        mLastEditWasRemove = false;
        CTVPreferencesManager.getInstance().addOnSetPreferencesCompleteCallback(this);
        CTVPreferencesManager.getInstance().persistContinueWatchItem(continueWatch);
    }

    /**
     * Same as the overload above, but it also stores the given timestamp, which is the play time
     * passed from onGetNextSeasonEpisode.
     */
    public void updateCurrentEpisode(CTVVodAsset assetToUpdate, long timestamp) {

        if (assetToUpdate == null || assetToUpdate.getVodTreeId() == null){
            return;
        }

        String vodTreeId = assetToUpdate.getVodTreeId();
        String episodeId = assetToUpdate.getId();

        CTVContinueWatch continueWatch = new CTVContinueWatch.Builder(vodTreeId).setEpisodeId(episodeId).setTimestamp(timestamp).build();
        CTVLogUtils.d(TAG, "updateCurrentEpisode: episodeId: " + episodeId + ", vod tree id: " + vodTreeId + ", title: " + (assetToUpdate.getTitle() != null ? assetToUpdate.getTitle() : ""));
        setDataHasChanged(true);
        mLastEditWasRemove = false;
        CTVPreferencesManager.getInstance().addOnSetPreferencesCompleteCallback(this);
        CTVPreferencesManager.getInstance().persistContinueWatchItem(continueWatch);
    }

    /**
     * With true, preferences are reloaded first and onGetPreferencesComplete starts the fetch; if
     * the load fails, listeners get onPreferencesFailed and no fetch runs. With false, the fetch
     * runs at once against whatever preferences are already loaded.
     */
    public void getContinueWatchListAsync(boolean shouldGetPreferences) {
        if (shouldGetPreferences){
            CTVPreferencesManager.getInstance().addPreferencesCallbacks(this);
            CTVPreferencesManager.getInstance().loadPreferences();
        } else {
            loadContinueList();
        }
    }

    private void loadContinueList() {
        FetchContinueWatchThread continueWatchThread = new FetchContinueWatchThread(mAllAssets);
        continueWatchThread.setReturnToUIThread(true);
        continueWatchThread.setListener(this);
        continueWatchThread.start();
    }

    /**
     * All three caches are assigned before listeners run, so a listener that calls
     * getEpisodeToPresent sees this fetch's values.
     */
    @Override
    public void onFetchContinueWatchComplete(List<CTVVodAsset> mergedAssets, List<CTVVodAsset> episodeToPresent, Map<String, CTVVodAsset> allAssets) {
        mAllAssets = allAssets;
        mVodAssets = mergedAssets;
        mEpisodeToPresent = episodeToPresent;
        notifyContinueWatchedComplete(mergedAssets);
    }

    @Override
    public void onFetchContinueWatchError(Throwable error) {
        notifyContinueWatchedError(error);
    }

    /**
     * Favourite and last-watched results are ignored here; only the completion of the preferences
     * load is acted on.
     */
    @Override
    public void onGetFavoriteComplete(List<CTVVodAsset> favoriteAssetsList) {

    }

    @Override
    public void onGetLastWatched(List<CTVVodAsset> recentlyWathcedList) {

    }

    /**
     * Unregistering before the fetch means a later preferences load started elsewhere does not
     * start another fetch here.
     */
    @Override
    public void onGetPreferencesComplete() {
        CTVPreferencesManager.getInstance().removePreferencesCallbacks(this);
        loadContinueList();
    }

    /**
     * Reports the failure to the list listeners, and no fetch is started.
     */
    @Override
    public void onGetPreferencesFailed(Throwable error) {
        notifyPreferencesFailed();
    }

    /**
     * Acts only when vodAsset has a vod tree id. In that case episode is used for its id, so it
     * must be non-null.
     */
    @WorkerThread
    public void getNextSeasonEpisode(CTVVodAsset vodAsset, CTVVodAsset episode) {
        if (vodAsset != null && vodAsset.getVodTreeId() != null) {
            GetNextSeasonEpisodeThread thread = new GetNextSeasonEpisodeThread(vodAsset.getVodTreeId(), episode.getId());
            thread.setCurrentEpisode(episode);
            thread.setReturnToUIThread(true);
            thread.setCallback(this);
            thread.start();
        }
    }

    /**
     * isAssetChange is true when either side is null or their vod ids differ. For example, next
     * vod id "B" against current "A" saves the next episode without a timestamp, while "A" against
     * "A" saves the current episode with playTime. When nextEpisode is null the current one is
     * saved with playTime, and a null episode makes updateCurrentEpisode return without saving.
     */
    @Override
    public void onGetNextSeasonEpisode(@Nullable CTVVodAsset nextEpisode, @Nullable CTVVodAsset episode, long playTime) {
        boolean isAssetChange = episode == null || nextEpisode == null || !nextEpisode.getVodId().equals(episode.getVodId());
        if (nextEpisode != null && isAssetChange) {
            updateCurrentEpisode(nextEpisode);
        } else {
            updateCurrentEpisode(episode, playTime);
        }
    }

    private void notifyContinueWatchedComplete(List<CTVVodAsset> list){

        if(mCallBacks != null){

            for (IContinueWatchedCallback callBack : mCallBacks) {
                if(callBack != null){
                    callBack.onContinueWatchedComplete(list);
                }
            }
        }
    }

    private void notifyContinueWatchedError(Throwable error){

        if(mCallBacks != null){

            for (IContinueWatchedCallback callBack : mCallBacks) {
                if(callBack != null){
                    callBack.onContinueWatchedError(error);
                }
            }
        }
    }

    private void notifyPreferencesFailed(){

        if(mCallBacks != null){

            for (IContinueWatchedCallback callBack : mCallBacks) {
                if(callBack != null){
                    callBack.onPreferencesFailed();
                }
            }
        }
    }

    private void notifyUpdateAssetComplete(){

        if(mObservers != null){

            for (IContinueWatchObserver observer : mObservers) {
                if(observer != null){
                    observer.onUpdateAssetComplete();
                }
            }
        }
    }

    private void notifyRemoveAssetComplete(){

        if(mObservers != null){

            for (IContinueWatchObserver observer : mObservers) {
                if(observer != null){
                    observer.onRemoveAssetComplete();
                }
            }
        }
    }

    /**
     * Success and failure take the same path, so after a failed save the list is still refetched
     * and observers are still notified.
     */
    @Override
    public void onSetPreferencesCompleteSuccessfully() {
        onPreferencesComplete();
    }

    @Override
    public void onSetPreferencesCompleteFailed() {
        onPreferencesComplete();
    }

    /**
     * The manager unregisters first so an unrelated save elsewhere does not re-enter here. The
     * refetch reports later through onFetchContinueWatchComplete, so observers hear of the edit
     * before the new list is cached.
     */
    private void onPreferencesComplete() {
        CTVPreferencesManager.getInstance().removeOnSetPreferencesCompleteCallback(this);
        loadContinueList();
        if (mLastEditWasRemove) {
            notifyRemoveAssetComplete();
        } else {
            notifyUpdateAssetComplete();
        }
    }

    public void setDataHasChanged(boolean dataHasChanged) {
        mDataHasChanged = dataHasChanged;
    }

    public boolean isDataHasChanged() {
        return mDataHasChanged;
    }

    public boolean hasAssets() {
        return (mVodAssets != null && !mVodAssets.isEmpty());
    }

    public List<CTVVodAsset> getVodAssetsList(){
        return mVodAssets;
    }

    public List<CTVVodAsset> getEpisodeToPresent(){
        return mEpisodeToPresent;
    }

    private static class LazyHolder{

        private static CTVContinueWatchManager INSTANCE = new CTVContinueWatchManager();
    }

}
