/*
 * Finds a continue-watching row and fetches its assets. Across all root categories it takes the
 * first child whose component type contains "continueRT", but only while the user is logged in.
 * For that row it starts a KFetchContinueWatchAssetsThread with results posted to the UI thread
 * and this object as the callback. When that thread reports back, its row items become mItems and
 * go to OnContinueWatchFetched together with the suppress-filter flag. If the user is not logged
 * in or no such category exists, the callback gets the empty list at once.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KCategoryRowItemWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KOttCategoryResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import java.util.ArrayList;
import java.util.List;

public class KFetchRefreshContinueWatchThread extends Thread implements KFetchAssetsForCategoryThreadCallback{
    private static final String TAG = "KFetchRefreshContinueWatchThread";
    private List<KalturaMediaAsset> mItems = new ArrayList<>();
    /**
     * Set to true when run begins and never reset in this class.
     */
    private boolean mIsInProgress = false;
    private OnContinueWatchFetched mCallback;
    /**
     * Passed to the assets thread and returned unchanged to the callback.
     */
    private boolean mAddSuppressFilter;

    public KFetchRefreshContinueWatchThread(OnContinueWatchFetched callback, boolean addSuppressFilter) {
        this.mCallback = callback;
        this.mAddSuppressFilter = addSuppressFilter;
    }

    public boolean isInProgress() {
        return mIsInProgress;
    }

    @Override
    public void run() {
        mIsInProgress = true;
        refreshContinue();
    }
    public void refreshContinue(){
        for (KOttCategoryResult result : KDataManager.getInstance().getRootCategories()) {
            KOttCategoryResult categoryToFetch = null;
            for(KOttCategoryResult category : result.getChildren()){
                // The login check runs for each child, so a logged-out user never matches any
                // category.
                if(KalturaSessionManager.getInstance().isLoggedIn() && category.getComponentType().contains("continueRT")){
                    categoryToFetch = category;
                    KCategoryRowItemWithAssets<KalturaMediaAsset> continueWatchRowItem = new KCategoryRowItemWithAssets<>(categoryToFetch, categoryToFetch.getId());

                    KFetchContinueWatchAssetsThread fetchContinueWatchAssetsThread = new KFetchContinueWatchAssetsThread(continueWatchRowItem, this,mAddSuppressFilter);
                    fetchContinueWatchAssetsThread.setReturnToUIThread(true);
                    fetchContinueWatchAssetsThread.start();
                    // Only the first matching category is fetched; the callback then arrives
                    // through onFetchAssetsForCategoryThreadComplete.
                    return;
                }
            }
      }
        // Reached only when nothing was started, so the callback gets the initial empty list.
        notifyHistoryFetchComplete();
    }


    @Override
    public void onFetchAssetsForCategoryThreadComplete(KCategoryRowItemWithAssets rowItem, Throwable t) {
        // The fetched row's items replace mItems; the error argument is not checked or passed on.
        mItems = rowItem.getItems();
        for (KOttCategoryResult result : KDataManager.getInstance().getRootCategories()) {
            for (KOttCategoryResult category : result.getChildren()) {
                if(category.getComponentType().contains("continueRT")){
                    KCategoryRowItemWithAssets<KalturaMediaAsset> mRowItem = new KCategoryRowItemWithAssets<KalturaMediaAsset>(category, category.getId());
                    mRowItem.setItems(mItems);
                    break;
                }
            }
        }
        notifyHistoryFetchComplete();
    }

    /**
     * The callback is not cleared, so each call reaches it.
     */
    private void notifyHistoryFetchComplete() {
        if (mCallback != null) {
            mCallback.onContinueWatchFetchComplete(mItems, mAddSuppressFilter);
        }
    }

    public interface OnContinueWatchFetched {
        void onContinueWatchFetchComplete(List<KalturaMediaAsset> items, boolean addSuppressFilter);
    }
}
