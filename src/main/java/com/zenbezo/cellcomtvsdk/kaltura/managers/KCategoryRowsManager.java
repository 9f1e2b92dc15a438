/*
 * Builds the rows of a category page. It picks one category, makes a row object for each of its
 * children (or one row for the category itself when it only lists channels), and starts a
 * background fetch for each row. Rows that need no fetch are counted at once. Fetch threads report
 * back through onFetchAssetsForCategoryThreadComplete, and when the count of finished rows reaches
 * the expected total, the rows are filtered and handed to the caller's callback at most once. The
 * row list, counter and callback belong to the instance and are never reset, so one instance
 * serves a single fetch.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KCategoryRowItemWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KOttCategoryResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KParameterForBrand;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchAssetsForCategoryThreadCallback;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchAssetsForRowThread;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchCategoryThread;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchCinemaPurchasedAssetsThread;
import com.zenbezo.cellcomtvsdk.models.KChannel;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class KCategoryRowsManager implements KFetchAssetsForCategoryThreadCallback {
    private static final String TAG = KCategoryRowsManager.class.getSimpleName();

    /**
     * Rows kept in creation order, which is child order, not the order fetches finish. The same
     * row objects are handed to the fetch threads, and this list is never cleared.
     */
    private ArrayList<KCategoryRowItemWithAssets> mCategoryRowsWithAssets = new ArrayList<>();
    /**
     * Number of completions to count before the result is delivered. The counter is compared to it
     * with equality, so only the completion that reaches it triggers delivery, and later ones pass
     * it without effect.
     */
    private int mCategoriesTaskTotalSize;
    /**
     * Atomic because completions arrive both from the calling thread and from fetch threads.
     */
    private AtomicInteger mCategoriesTaskCounter = new AtomicInteger();
    /**
     * Set to null after delivering a result or an error, so the caller hears back at most once.
     */
    private KFetchCategoryThread.KFetchCategoriesThreadCallback mCallback;

    private int mCurrentCategory;
    /**
     * When the setter has already turned it on, it is kept for logged-in users; otherwise
     * fetchCategoryRows derives it.
     */
    private boolean mShouldCheckEntitlement;

    public void setShouldCheckEntitlement(boolean mShouldCheckEntitlement) {
        this.mShouldCheckEntitlement = mShouldCheckEntitlement;
    }

    public void fetchCategoryRows(int categoryId, List<KOttCategoryResult> categories, KFetchCategoryThread.KFetchCategoriesThreadCallback callback) {
        mCallback = callback;

        // Returning here keeps the callback stored but never calls it.
        if(categories == null)
            return;

        mCurrentCategory = categoryId;

        // Entitlement is checked only for logged-in users, and by default only on the categories
        // looked up as "tvodPT" or "livePT". If the lookup throws, checking is turned off.
        if(KalturaSessionManager.getInstance().isLoggedIn()) {
            if(!mShouldCheckEntitlement) {
                try {
                    mShouldCheckEntitlement = mCurrentCategory == KDataManager.getInstance().getCategoryIdByName("tvodPT") || mCurrentCategory == KDataManager.getInstance().getCategoryIdByName("livePT");
                } catch (Exception e) {
                    mShouldCheckEntitlement = false;
                }
            }
        } else
            mShouldCheckEntitlement = false;

        KOttCategoryResult categoryResult = null;

        // Takes the first entry whose id matches, searching only the top-level list.
        for(KOttCategoryResult catRes : categories) {
            if(mCurrentCategory == catRes.getId()) {
                categoryResult = catRes;
                break;
            }
        }

        if(categoryResult == null)
            return;

        List<KOttCategoryResult> categoryItems = categoryResult.getChildren();

        if (categoryItems != null && !categoryItems.isEmpty()) {
            // Every child counts toward the total, including skipped ones, so skipped rows still
            // call checkFetchCategoryRowsComplete. Example: with 3 children, one of them a hidden
            // apps row, the counter reaches 1 at once, and the two fetch threads bring it to 2 and
            // then 3, which triggers filtering.
            mCategoriesTaskTotalSize = categoryItems.size();
            for(KOttCategoryResult categoryItem : categoryItems) {
                //hide apps rows if requested
                if(categoryItem.getComponentType().contains("appsRT") && !shouldAddAppsRow()) {
                    checkFetchCategoryRowsComplete(null);
                    continue;
                }

                KCategoryRowItemWithAssets rowItem = new KCategoryRowItemWithAssets<KChannel>(categoryItem, categoryItem.getId());
                mCategoryRowsWithAssets.add(rowItem);

                // A continue-watch row for a logged-in user is filled through the continue-watch
                // manager and is counted as finished immediately, so it is returned with whatever
                // items it already holds.
                if(KalturaSessionManager.getInstance().isLoggedIn() && categoryItem.getComponentType().contains("continueRT")) {
                    KContinueWatchManager.getInstance().fetchLastWatchedAssets();
                    checkFetchCategoryRowsComplete(null);
                    continue;
                }

                // Live rows check entitlement for any logged-in user, whatever
                // mShouldCheckEntitlement says.
                if (categoryItem.getComponentType().contains("liveRT") || categoryItem.getComponentType().contains("livePT") || categoryItem.getComponentType().contains("jamboRT")) {
                    KFetchAssetsForRowThread task = new KFetchAssetsForRowThread(rowItem, this);
                    task.setShouldCheckEntitlement(KalturaSessionManager.getInstance().isLoggedIn());
                    task.start();
                } else {
                    // The purchased-titles thread is used only while entitlement checking is on;
                    // otherwise the row falls through to the generic fetch.
                    if(mShouldCheckEntitlement && categoryItem.getComponentType().contains("purchasedtvodsRT")) {
                        new KFetchCinemaPurchasedAssetsThread(rowItem, this).start();
                    }
                    else {
                        KFetchAssetsForRowThread task = new KFetchAssetsForRowThread(rowItem, this);
                        task.setShouldCheckEntitlement(mShouldCheckEntitlement);
                        //paginate when the parent category is a gallery page
                        task.setShouldFetchWithPagination(categoryResult.getComponentType().contains("galleryPT"));
                        task.start();
                    }
                }
            }
        } else {
            List<KChannel> categoryChannels = categoryResult.getChannels();
            if (categoryChannels != null && !categoryChannels.isEmpty()) {
                // A single row, built for the category itself.
                mCategoriesTaskTotalSize = 1;
                KCategoryRowItemWithAssets rowItem = new KCategoryRowItemWithAssets<KChannel>(categoryResult, categoryResult.getId());
                mCategoryRowsWithAssets.add(rowItem);
                // On TV clients, a livePT category is handed to the channels manager together with
                // this instance, in place of a fetch thread.
                if(CellcomTvSDK.getClientType() == CTVClientType.TV && categoryResult.getComponentType().contains("livePT")) {
                    KChannelsManager.getInstance().fetchLiveRepresentativePackages(categoryResult, this);
                    return;
                }
                KFetchAssetsForRowThread task = new KFetchAssetsForRowThread(rowItem, this);
                task.setShouldCheckEntitlement(mShouldCheckEntitlement);
                task.start();
            } else
                filterEmptyCategories();
        }

    }

    public void fetchChannelHomeRow(List<KOttCategoryResult> ottCategories, KFetchCategoryThread.KFetchCategoriesThreadCallback callback) {
        // The total is 1 even when several liveRT children each start a fetch, so the first fetch
        // to finish delivers the result and the rest have no effect.
        mCategoriesTaskTotalSize = 1;
        mCallback = callback;

        for(KOttCategoryResult categoryResult : ottCategories) {
            if(categoryResult.getId() == KDataManager.getInstance().getCategoryIdByName("mainPT")) {
                // Every child gets a row, but only liveRT children are fetched; the other rows
                // come back empty and survive filtering unless they are gallery types.
                // mCurrentCategory ends up as the id of the last liveRT child.
                for(KOttCategoryResult categoryItem : categoryResult.getChildren()) {
                    KCategoryRowItemWithAssets rowItem = new KCategoryRowItemWithAssets<KChannel>(categoryItem, categoryItem.getId());
                    mCategoryRowsWithAssets.add(rowItem);

                    if (categoryItem.getComponentType().contains("liveRT")) {
                        mCurrentCategory = categoryItem.getId();
                        KFetchAssetsForRowThread task = new KFetchAssetsForRowThread(rowItem, this);
                        task.setShouldCheckEntitlement(KalturaSessionManager.getInstance().isLoggedIn());
                        task.start();
                    }
                }
            }
        }
    }

    /**
     * Works like fetchChannelHomeRow, but selects children whose component type contains
     * categoryID as a substring, rather than matching on id.
     */
    public void fetchHomeRow(List<KOttCategoryResult> ottCategories, KFetchCategoryThread.KFetchCategoriesThreadCallback callback,String categoryID) {
        mCategoriesTaskTotalSize = 1;
        mCallback = callback;

        for(KOttCategoryResult categoryResult : ottCategories) {
            if(categoryResult.getId() == KDataManager.getInstance().getCategoryIdByName("mainPT")) {
                for(KOttCategoryResult categoryItem : categoryResult.getChildren()) {
                    KCategoryRowItemWithAssets rowItem = new KCategoryRowItemWithAssets<KChannel>(categoryItem, categoryItem.getId());
                    mCategoryRowsWithAssets.add(rowItem);

                    if (categoryItem.getComponentType().contains(categoryID)) {
                        mCurrentCategory = categoryItem.getId();
                        KFetchAssetsForRowThread task = new KFetchAssetsForRowThread(rowItem, this);
                        task.setShouldCheckEntitlement(KalturaSessionManager.getInstance().isLoggedIn());
                        task.start();
                    }
                }
            }
        }
    }


    private boolean shouldAddAppsRow() {
        KParameterForBrand appsParams = KalturaSessionManager.getInstance().getFeaturesPerDeviceBrand().get("applications");
        // True only when the "applications" parameters exist, the brand type is allowed, and the
        // rails-to-hide list contains "appsRT".
        return appsParams != null && appsParams.isBrandTypeAllowed() && appsParams.getRailsToHide().contains("appsRT");
    }

    @Override
    synchronized public void onFetchAssetsForCategoryThreadComplete(KCategoryRowItemWithAssets categoryItem, Throwable throwable) {
        // Continue-watch rows that came back with items are passed to the continue-watch manager
        // before the completion is counted.
        if(categoryItem != null && categoryItem.getCategoryItem().getComponentType().contains("continueRT") && categoryItem.getItems().size() > 0) {
            KContinueWatchManager.getInstance().setContinueWatchItems(categoryItem.getItems());
        }
        checkFetchCategoryRowsComplete(throwable);
    }

    public void checkFetchCategoryRowsComplete(Throwable throwable) {
        // Logs the count that this call is about to reach, the current value plus one.
        CTVLogUtils.d(TAG, "counter: " + (mCategoriesTaskCounter.get() + 1) + " out of - " + mCategoriesTaskTotalSize);
        if (mCategoriesTaskCounter.incrementAndGet() == mCategoriesTaskTotalSize) {
            // Only the throwable passed by the completion that reaches the total decides the
            // outcome; an error from an earlier completion is not kept, and the rows are then
            // filtered normally.
            if(throwable != null) {
                CTVLogUtils.e(TAG, "checkFetchCategoryRowsComplete: throwable: " + throwable);
                notifyCategoryWithError(throwable);
            } else
                filterEmptyCategories();
        }
    }

    private void notifyCategoryFetchComplete(ArrayList<KCategoryRowItemWithAssets> items) {
        if(mCallback != null) {
            mCallback.onFetchCategoryThreadComplete(items, mCurrentCategory, null);
            mCallback = null;
        }
    }

    private void filterEmptyCategories() {
        ArrayList<KCategoryRowItemWithAssets> filteredList = new ArrayList<>();

        for(KCategoryRowItemWithAssets item : mCategoryRowsWithAssets) {
            // Because && binds tighter than ||, a row is kept when it has items or when its type
            // is neither exactly "galleryRT" nor exactly "galleryPT". Example: an empty galleryRT
            // row is dropped, while an empty liveRT row is kept.
            if (item.getItems().size() > 0
                    || !item.getCategoryItem().getComponentType().equals("galleryRT")
                    && !item.getCategoryItem().getComponentType().equals("galleryPT")) {
                filteredList.add(item);
            }
        }

        notifyCategoryFetchComplete(filteredList);
    }

    private void notifyCategoryWithError(Throwable throwable) {
        if(mCallback != null) {
            // A null list together with the throwable tells the caller the fetch failed.
            mCallback.onFetchCategoryThreadComplete(null, mCurrentCategory, throwable);
            mCallback = null;
        }
    }
}
