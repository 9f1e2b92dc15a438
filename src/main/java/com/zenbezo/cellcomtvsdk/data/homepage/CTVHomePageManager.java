/*
 * Builds the home-page list of categories with their assets, in promotion order.
 * fetchHomePageCategories loads promotions synchronously on the calling thread. It splits them
 * into regular-category and virtual-category promotions and starts one thread for each group. The
 * regular group starts one FetchAssetsForCategoryThread per matched category, and the virtual
 * group hands its promotions to CTVFetchVirtualCategoriesForTLRequest; both report back through
 * the callbacks implemented here. The shared result list and the two completion flags are touched
 * by synchronized methods of the manager. The listener gets the sorted result when the later of
 * the two sub-tasks finishes.
 */
package com.zenbezo.cellcomtvsdk.data.homepage;

import androidx.annotation.WorkerThread;
import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVFetchVirtualCategoriesForTLRequest;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.enums.CTVPromotionId;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItemWithAssets;
import com.zenbezo.cellcomtvsdk.models.CTVPromotion;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVPromotionsController;
import com.zenbezo.cellcomtvsdk.threads.FetchAssetsForCategoryThread;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@WorkerThread
public class CTVHomePageManager implements CTVFetchVirtualCategoriesForTLRequest.CTVFetchVirtualCategoriesForTLCallback, FetchAssetsForCategoryThread.FetchAssetsForCategoryThreadCallback {
    private final static String TAG = CTVHomePageManager.class.getSimpleName();

    /**
     * Receives the final list; when the promotions fetch fails it receives the manager's result
     * list at once, still empty.
     */
    public interface CTVHomePageCategoriesCallback {
        void onHomePageCategoriesCompleted(List<CTVCategoryItemWithAssets> categoryItemsWithAssets);
    }

    private CTVHomePageCategoriesCallback mListener;
    /**
     * Filled by both sub-tasks from different threads; only categories with at least one asset,
     * and only non-empty virtual results, are added.
     */
    private List<CTVCategoryItemWithAssets> mCategoryItemsWithAssets;
    /**
     * Counts finished per-category fetches against mCategoriesTaskTotalSize, the number of matched
     * categories; with three matched categories the regular sub-task is done on the third
     * callback.
     */
    private AtomicInteger mCategoriesTaskCounter;
    private int mCategoriesTaskTotalSize;
    /**
     * Each flag is set by its own sub-task, and notifySubTaskCompleted reports only when both are
     * true.
     */
    private boolean mCategoriesWithAssetsTaskCompleted = false;
    private boolean mVirtualCategoriesWithAssetsTaskCompleted = false;
    /**
     * Kept after the fetch because sortHomepageCategories orders the final result by these
     * promotions.
     */
    private List<CTVPromotion> mPromotions;


    public CTVHomePageManager(CTVHomePageCategoriesCallback listener) {
        mListener = listener;

        mCategoryItemsWithAssets = new ArrayList<>();
        mCategoriesTaskCounter = new AtomicInteger();
    }

    public void fetchHomePageCategories(final CTVCategoryItem vodCategoryTree) {
        // TV keeps the AppleHomeSliders default, mobile and tablet clients use MobileHomeSliders,
        // and any other client type keeps the default.
        String promotionId = CTVPromotionId.AppleHomeSliders.name();
        switch (CellcomTvSDK.getClientType()) {
            case TV:
                promotionId = CTVPromotionId.AppleHomeSliders.name();
                break;
            case MOBILE:
            case TABLET:
                promotionId = CTVPromotionId.MobileHomeSliders.name();
                break;
        }

        CTVPromotionsController promotionsController = new CTVPromotionsController(promotionId);

        // startSync blocks until the promotions arrive, so this method has to run off the main
        // thread; null means the fetch failed.
        mPromotions = promotionsController.startSync();

        if (mPromotions == null) {
            CTVLogUtils.e(TAG, "Failed to get promotions");

            if (mListener != null) {
                mListener.onHomePageCategoriesCompleted(mCategoryItemsWithAssets);
            }

            return;
        }
        if (mPromotions.isEmpty()) {
            // An empty list on a test box with staging enabled is fetched again with forced
            // regular promotions; elsewhere an empty list just leads to two empty groups.
            boolean isStagingEnabled = CTVPreferencesManager.getInstance().isTestSTB() && CTVPreferencesManager.getInstance().isStagingEnabled();
            if (isStagingEnabled) {
                promotionsController = new CTVPromotionsController(promotionId).setForceFetchRegularPromotion(true);

                mPromotions = promotionsController.startSync();

                if (mPromotions == null) {
                    CTVLogUtils.e(TAG, "Failed to get promotions");

                    if (mListener != null) {
                        mListener.onHomePageCategoriesCompleted(mCategoryItemsWithAssets);
                    }

                    return;
                }
            }
        }
        final List<CTVPromotion> categoriesPromotions = new ArrayList<>();
        final List<CTVPromotion> virtualCategoriesPromotions = new ArrayList<>();
        for (CTVPromotion promotion : mPromotions) {
            // Type matching here is case-insensitive. A null type becomes an empty string and
            // joins neither group, exact CATEGORY goes to regular categories, any type containing
            // VODCATEGORYV goes to virtual ones, and every other promotion is dropped.
            String refType = promotion.getRefType() == null ? "" : promotion.getRefType().toUpperCase();
            if (refType.equals("CATEGORY")) {
                categoriesPromotions.add(promotion);
            } else if (refType.contains("VodCategoryV".toUpperCase())) {
                virtualCategoriesPromotions.add(promotion);
            }
        }

        // create categories with assets from promotion
        new Thread(new Runnable() {
            @Override
            public void run() {
                createCategoriesWithAssetsFromPromotion(vodCategoryTree, categoriesPromotions);
            }
        }).start();

        // create virtual categories with assets from promotion
        new Thread(new Runnable() {
            @Override
            public void run() {
                createVirtualCategoriesWithAssetsFromPromotion(virtualCategoriesPromotions);
            }
        }).start();
    }

    // Should be executed from background
    private synchronized void createCategoriesWithAssetsFromPromotion(final CTVCategoryItem vodCategoryTree, final List<CTVPromotion> categoriesPromotions) {
        // With no matched categories the regular sub-task is marked done at once, so the virtual
        // sub-task alone decides when to report.
        List<CTVCategoryItem> categories = getCategoriesByPromotions(vodCategoryTree, categoriesPromotions);
        int count = categories.size();
        if (count == 0) {
            // no categories to handle
            mCategoriesWithAssetsTaskCompleted = true;
            notifySubTaskCompleted();
        } else {
            // The total is stored before any fetch thread starts, so every callback compares
            // against the right count.
            mCategoriesTaskTotalSize = count;
            for (CTVCategoryItem vodCategory : categories) {
                // Each thread receives TITLE and ASCENDING and calls back
                // onFetchAssetsForCategoryThreadComplete with this manager as the callback.
                FetchAssetsForCategoryThread thread = new FetchAssetsForCategoryThread(vodCategory, "TITLE", "ASCENDING", this);
                thread.start();
            }
        }
    }

    // Should be executed from background
    private synchronized void createVirtualCategoriesWithAssetsFromPromotion(List<CTVPromotion> list) {
        // The request reports back through onVirtualCategoriesForTLComplete.
        CTVFetchVirtualCategoriesForTLRequest request = new CTVFetchVirtualCategoriesForTLRequest(this);
        request.getCategoriesWithAssets(list, null);
    }

    /**
     * Searches only the second level of the tree, the subcategories of each main category, so
     * top-level ids never match. The result follows promotion order and skips promotions with a
     * null refId. The break leaves only the inner loop, so an id found under two main categories
     * is added twice.
     */
    private synchronized List<CTVCategoryItem> getCategoriesByPromotions(CTVCategoryItem vodCategoryTree, List<CTVPromotion> ctvPromotions) {
        List<CTVCategoryItem> categories = new ArrayList<>();

        for (CTVPromotion promotion : ctvPromotions) {
            String categoryId = promotion.getRefId();
            if (categoryId == null) {
                continue;
            }

            for (CTVCategoryItem mainCategory : vodCategoryTree.getCategories()) {
                for (CTVCategoryItem subCategory : mainCategory.getCategories()) {
                    if (categoryId.equals(subCategory.getId())) {
                        categories.add(subCategory);
                        break;
                    }
                }
            }
        }

        return categories;
    }

    @Override
    public synchronized void onFetchAssetsForCategoryThreadComplete(CTVCategoryItemWithAssets categoryItemWithAssets) {
        // Null or empty results still count toward completion, so the counter reaches the total
        // even when some categories have no assets.
        if (categoryItemWithAssets != null && categoryItemWithAssets.getAssets() != null && categoryItemWithAssets.getAssets().size() > 0) {
            mCategoryItemsWithAssets.add(categoryItemWithAssets);
        }

        int counter = mCategoriesTaskCounter.incrementAndGet();

        if (counter == mCategoriesTaskTotalSize) {
            mCategoriesWithAssetsTaskCompleted = true;
            notifySubTaskCompleted();
        }
    }

    @Override
    public synchronized void onVirtualCategoriesForTLComplete(List<CTVCategoryItemWithAssets> list) {
        if (list != null && list.size() > 0) {
            mCategoryItemsWithAssets.addAll(list);
        }

        mVirtualCategoriesWithAssetsTaskCompleted = true;
        notifySubTaskCompleted();
    }

    /**
     * Called after each sub-task; the first to finish sees one flag false and does nothing, and
     * the second reports, provided a listener is set.
     */
    private synchronized void notifySubTaskCompleted() {
        if (mCategoriesWithAssetsTaskCompleted && mVirtualCategoriesWithAssetsTaskCompleted && mListener != null) {
            List<CTVCategoryItemWithAssets> result = sortHomepageCategories();
            mListener.onHomePageCategoriesCompleted(result);
        }
    }

    private List<CTVCategoryItemWithAssets> sortHomepageCategories() {
        // Sorts the promotions by CTVPromotion's own ordering, so the result follows that order
        // and not the order in which threads finished.
        Collections.sort(mPromotions);
        List<CTVCategoryItemWithAssets> sortedList = new ArrayList<>();
        for (CTVPromotion promotion : mPromotions) {
            // A virtual category matches when its item id equals refId followed by refType, e.g.
            // refId 12 with refType VodCategoryX needs id 12VodCategoryX; the type check here is
            // case-sensitive.
            if (promotion.getRefType() != null && promotion.getRefType().contains("VodCategory")) {
                for (CTVCategoryItemWithAssets categoryItemWithAssets : mCategoryItemsWithAssets) {
                    if (TextUtils.equals(categoryItemWithAssets.getCategoryItem() == null ? "" : categoryItemWithAssets.getCategoryItem().getId(),
                            promotion.getRefId() + promotion.getRefType())) {
                        sortedList.add(categoryItemWithAssets);
                        break;
                    }
                }
            } else if (TextUtils.equals(promotion.getRefType(), "CATEGORY")) {
                for (CTVCategoryItemWithAssets categoryItemWithAssets : mCategoryItemsWithAssets) {
                    if (TextUtils.equals(categoryItemWithAssets.getCategoryItem() == null ? "" : categoryItemWithAssets.getCategoryItem().getId(),
                            promotion.getRefId())) {
                        sortedList.add(categoryItemWithAssets);
                        break;
                    }
                }
            }

        }
        return sortedList;
    }

}
