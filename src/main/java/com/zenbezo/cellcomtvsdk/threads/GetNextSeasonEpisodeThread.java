package com.zenbezo.cellcomtvsdk.threads;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVFetchAssetsController;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;

import java.util.Collections;
import java.util.List;

/**
 * Background worker that resolves the episode after a given one within a season and reports it
 * once through Callback, together with the current episode and the start timestamp.
 */
public class GetNextSeasonEpisodeThread extends  Thread {

    private String mSeasonVodTreeId;
    private String mEpisodeId;
    private Callback mCallback;
    private long mTimestamp;
    private boolean mReturnToUIThread;
    private CTVVodAsset mCurrentEpisode;
    private boolean shouldSendLastEpisode = false;
    private boolean mIsLastEpisode = false;

    public interface Callback{
        void onGetNextSeasonEpisode(@Nullable CTVVodAsset nextEpisode, @Nullable CTVVodAsset currentEpisode, long timestamp);
    }

    public GetNextSeasonEpisodeThread(String seasonVodTreeId, String episodeId){
        this.mSeasonVodTreeId = seasonVodTreeId;
        this.mEpisodeId = episodeId;
    }

    public void setCurrentEpisode(CTVVodAsset episode) {
        this.mCurrentEpisode = episode;
    }

    public void setShouldSendLastEpisode(boolean shouldSendLastEpisode) {
        this.shouldSendLastEpisode = shouldSendLastEpisode;
    }

    @Override
    public void run() {

        //timestamp is passed back with the result
        mTimestamp = System.currentTimeMillis();

        //fetching category item by season vodTreeId
        CTVCategoryItem categoryItem = CTVDataUtils.getSeasonCategoryItem(this.mSeasonVodTreeId, true);

        // First pass looks up the season with the flag on and searches for the episode after
        // mEpisodeId; only a found next episode ends the run here.
        if(categoryItem != null){
            //category exists. fetching episodes and present next episode if exists
            if(getNextEpisodeByCategoryItem(categoryItem, this.mEpisodeId)){
                return;
            }
        }

        //no result yet: searching for the category item again with the flag off
        categoryItem = CTVDataUtils.getSeasonCategoryItem(this.mSeasonVodTreeId, false);

        // Second pass ignores mEpisodeId and reports the first episode of the season found with
        // the flag off; a category without assets falls through to the result below.
        if(categoryItem != null){
            //category exists. fetching episodes and present the first one
            if(getNextEpisodeByCategoryItem(categoryItem, null)){
                return;
            }
        }

        //if not returned yet is means no category found for this season.
        notifyResult(this.mCurrentEpisode);
    }

    private boolean getNextEpisodeByCategoryItem(CTVCategoryItem categoryItem, String episodeId) {

        String sortIx;
        String sortDir;

        // A missing sort index or direction falls back to TITLE ASCENDING, the same defaults the
        // fetch controller is given.
        if(categoryItem.getSortIx() == null){
            sortIx = "TITLE";
        }
        else{
            sortIx = categoryItem.getSortIx();
        }

        if(categoryItem.getSortDir() == null){
            sortDir = "ASCENDING";
        }
        else{
            sortDir = categoryItem.getSortDir();
        }

        String vodTreeId = categoryItem.getId();

        CTVFetchAssetsController assetsController = new CTVFetchAssetsController(vodTreeId, sortIx, sortDir);

        List<CTVVodAsset> assets = assetsController.startSync();

        // Returns true only when a result was sent; false tells run() to try the second lookup.
        if(assets != null && !assets.isEmpty()){

            //keep the list in ascending order
            if(!sortDir.equals("ASCENDING")){
                Collections.reverse(assets);
            }

            //no episode was provided: return the first episode
            if(episodeId == null){
                CTVVodAsset nextAsset = assets.get(0);
                nextAsset.setIsNewEpisode(this.mIsLastEpisode);
                nextAsset.setAssetType(CTVAssetType.EPISODE);
                nextAsset.setVodTreeId(vodTreeId);
                notifyResult(nextAsset);
                return true;
            }

            //going over assets and looking for the episode
            int epIdx = -1;
            // If the id occurs more than once, the last occurrence wins; indexOf still returns the
            // first equal element.
            for(CTVVodAsset asset : assets){
                if(TextUtils.equals(asset.getId(), episodeId)){
                    epIdx = assets.indexOf(asset);
                }
            }

            //if episode was found and is not the last, notify result of the next episode.
            //if it is the last, keep it as the current episode when requested.
            if(epIdx > -1 && epIdx < assets.size() - 1){
                CTVVodAsset nextAsset = assets.get(epIdx+1);
                if(nextAsset != null){
                    nextAsset.setAssetType(CTVAssetType.EPISODE);
                    nextAsset.setVodTreeId(vodTreeId);
                    nextAsset.setIsNewEpisode(this.mIsLastEpisode);
                    notifyResult(nextAsset);
                    return true;
                }
            }else if(epIdx > -1 && shouldSendLastEpisode){
                // The last episode replaces mCurrentEpisode, which is then passed as the second
                // argument of any later callback.
                mCurrentEpisode = assets.get(epIdx);
                mCurrentEpisode.setVodTreeId(vodTreeId);
                return false;
            }
        }

        return false;
    }

    private void notifyResult(final CTVVodAsset nextEpisode) {

        // The flag is read when the result is sent, so setReturnToUIThread must be called before
        // start().
        if(mReturnToUIThread){
            //return on UI thread
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    dispatchResult(nextEpisode);
                }
            });
        }
        else{
            dispatchResult(nextEpisode);
        }

    }

    private void dispatchResult(CTVVodAsset nextEpisode) {
        // The callback is cleared after one call, so a second notifyResult sends nothing.
        if(mCallback != null){
            mCallback.onGetNextSeasonEpisode(nextEpisode, mCurrentEpisode, mTimestamp);
            mCallback = null;
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setReturnToUIThread(boolean returnToUIThread) {
        this.mReturnToUIThread = returnToUIThread;
    }

    public void setIsLastEpisode(boolean isLastEpisode){
        mIsLastEpisode = isLastEpisode;
    }
}
