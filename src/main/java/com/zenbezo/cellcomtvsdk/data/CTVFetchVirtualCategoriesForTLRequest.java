/*
 * Turns promotions into categories paired with their VOD assets, in two blocking phases. First,
 * each entry point builds CTVCategoryItemWithAssets entries, making synchronous promotion lookups
 * where needed. One entry point covers top-level promotions and the other the sub-categories of a
 * given category. Then getAssetsForCategories starts one mixed-VOD request per entry and counts
 * the callbacks in a shared field. It calls the listener once with only the categories that
 * returned assets.
 */
package com.zenbezo.cellcomtvsdk.data;

import androidx.annotation.WorkerThread;
import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.enums.CTVCategoryType;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItemWithAssets;
import com.zenbezo.cellcomtvsdk.models.CTVPromotion;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVPromotionsController;

import java.util.ArrayList;
import java.util.List;

/**
 * Marked for a worker thread because the promotion lookups block through startSync.
 */
@WorkerThread
public class CTVFetchVirtualCategoriesForTLRequest {

    /**
     * Prefix for sub-category promotion lookups; it is also used as the category item id.
     */
    public static final String VOD_CATEGORY = "/VodCategory";
    /**
     * Counts mixed-VOD callbacks; completion is detected when it equals the batch size.
     */
    private int mAssetsForCategoryCounter = 0;
    private CTVFetchVirtualCategoriesForTLRequest.CTVFetchVirtualCategoriesForTLCallback mListener;
    /**
     * Fallback sort position, numbered across all sub-categories within one
     * getSubCategoryWithAssets call.
     */
    private int mLastSortOrder;

    public interface CTVFetchVirtualCategoriesForTLCallback {

        /**
         * Callback method for {@link CTVFetchVirtualCategoriesForTLRequest#getCategoriesWithAssets(List, String)}
         * or {@link CTVFetchVirtualCategoriesForTLRequest#getSubCategoryWithAssets(List, CTVCategoryItem)}
         * @param categories List of {@link CTVCategoryItemWithAssets} items
         */
        void onVirtualCategoriesForTLComplete(List<CTVCategoryItemWithAssets> categories);
    }

    public CTVFetchVirtualCategoriesForTLRequest(CTVFetchVirtualCategoriesForTLCallback listener) {
        mListener = listener;
    }

    /**
     * Gets categories assets for categories which are not defined by the configurations, or which failed to load their definition/icons.
     *
     * @param promotions List of promotions
     * @param subChildUrl Suffix for the category ids; if empty, each promotion's category data is fetched with {@link CTVPromotionsController}.
     */
    public void getCategoriesWithAssets(List<CTVPromotion> promotions, String subChildUrl) {
        List<CTVCategoryItemWithAssets> allCategories = new ArrayList<>();
        if (promotions == null) {
            // A null list reports an empty result straight away, without starting any asset
            // requests.
            if (mListener != null) mListener.onVirtualCategoriesForTLComplete(allCategories);
            return;
        }
        for (CTVPromotion promotion : promotions) {
            CTVPromotion srcPromotion = null;
            String refId;

            // Without a suffix, this promotion's own category is fetched, and the first result
            // with the same refType supplies the title and poster.
            if (TextUtils.isEmpty(subChildUrl)) {
                // sub-call is required
                CTVPromotionsController promotionDataRequest = new CTVPromotionsController("VodCategory" + promotion.getRefId());

                List<CTVPromotion> promotionsList = promotionDataRequest.startSync();
                if (promotionsList != null) {
                    for (CTVPromotion item : promotionsList) {
                        if (TextUtils.equals(item.getRefType(), promotion.getRefType())) {
                            srcPromotion = item;
                            break;
                        }
                    }
                }
            }

            // Falls back to the input promotion when a suffix was given, the lookup failed or
            // nothing matched.
            if (srcPromotion == null) {
                // there was no sub
                srcPromotion = promotion;
            }

            if (TextUtils.isEmpty(subChildUrl)) {
                // Example: refType "abc" with refId "12" gives "abc12", and a null refId gives
                // "abc"; with the suffix "/7" the result is "abc/7".
                refId = srcPromotion.getRefType() + (promotion.getRefId() == null ? "" : promotion.getRefId());
            } else {
                refId = srcPromotion.getRefType() + subChildUrl;
            }

            String posterUrl = srcPromotion.getPosterUrl();
            int position = 0;
            // The poster URL carries the sort position when it is all digits, e.g. "7" gives 7,
            // and otherwise the position is 0; a digit string beyond int range makes
            // Integer.valueOf throw NumberFormatException.
            if (!TextUtils.isEmpty(posterUrl) && TextUtils.isDigitsOnly(posterUrl)) {
                position = Integer.valueOf(posterUrl);
            }


            // The item id is refId followed by refType, which is the reverse of the asset-lookup
            // id built above.
            final CTVCategoryItem item = new CTVCategoryItem(promotion.getRefId()+promotion.getRefType(), srcPromotion.getTitle(), position, CTVCategoryType.UNKNOWN);
            allCategories.add(new CTVCategoryItemWithAssets(refId, item, null));
        }
        getAssetsForCategories(allCategories);
    }

    /**
     * Gets subCategories assets for a category's subCategories which are not defined by the configurations, or which failed to load their definition/icons.
     *
     * @param promotions      List of promotions
     * @param cellCategoryData The category data
     */
    public void getSubCategoryWithAssets(List<CTVPromotion> promotions, CTVCategoryItem cellCategoryData) {
        List<CTVCategoryItemWithAssets> allCategories = new ArrayList<>();

        // Reset on each call so that fallback positions start at 0.
        mLastSortOrder = 0;

        if (promotions == null || cellCategoryData == null) {
            // Goes through getAssetsForCategories, which reports the empty list to the listener.
            getAssetsForCategories(allCategories);
            return;
        }

        // getCategories() must not be null when cellCategoryData is given.
        for (CTVCategoryItem subCategory : cellCategoryData.getCategories()) {
            String subCatRefId = VOD_CATEGORY + subCategory.getId();

            CTVPromotionsController promotionDataRequest = new CTVPromotionsController(subCatRefId);

            List<CTVPromotion> subPromotions = promotionDataRequest.startSync();
            // A failed lookup skips only this sub-category.
            if (subPromotions == null)
                continue;

            for (final CTVPromotion promotion : subPromotions) {
                String name = promotion.getTitle();
                String posterUrl = promotion.getPosterUrl();
                int position = -1;

                if (!TextUtils.isEmpty(posterUrl) && TextUtils.isDigitsOnly(posterUrl)) {
                    position = Integer.valueOf(posterUrl);
                }

                // Example: posters "", "5", "" give positions 0, 5, 2, because mLastSortOrder
                // advances for every promotion, numeric or not.
                if (position == -1) {
                    position = mLastSortOrder;
                }

                mLastSortOrder++;
                CTVCategoryItem cellCategoryItem = new CTVCategoryItem(subCatRefId, name, position, CTVCategoryType.SC);
                // The asset-lookup id is refType plus the sub-category id, while the item id is
                // the shared lookup path.
                String id = promotion.getRefType() + subCategory.getId();
                allCategories.add(new CTVCategoryItemWithAssets(id, cellCategoryItem, null));
            }
        }

        getAssetsForCategories(allCategories);
    }

    /**
     * Service to fetch the assets of each category from Mixed VOD (VOD & series)
     *
     * @param cellCategoryItemWithAssets List of categories
     */
    private void getAssetsForCategories(List<CTVCategoryItemWithAssets> cellCategoryItemWithAssets) {
        if (cellCategoryItemWithAssets.size() == 0) {
            // With no entries no callback would ever arrive, so the listener is called here.
            if (mListener != null) mListener.onVirtualCategoriesForTLComplete(cellCategoryItemWithAssets);
            return;
        }

        final int categoriesWithAssetsSize = cellCategoryItemWithAssets.size();
        final List<CTVCategoryItemWithAssets> categoryItemsWithAssetsResult = new ArrayList<>();

        for (final CTVCategoryItemWithAssets categoryItemWithAssets : cellCategoryItemWithAssets) {
            final CTVMixedVodAssetsManager mixedVodAssetsManager = new CTVMixedVodAssetsManager(new CTVMixedVodAssetsManager.CTVMixedVodAssetsCallback() {
                @Override
                public void onMixedVodAssetsTaskCompleted(List<CTVVodAsset> vodAssets, List<CTVPromotion> seriesPromotions) {
                    // Counted for every callback, including empty ones, so categories without
                    // assets still count toward completion.
                    mAssetsForCategoryCounter++;
                    // Categories with no assets are dropped, and results follow callback order
                    // rather than input order.
                    if (vodAssets != null && vodAssets.size() > 0) {
                        categoryItemWithAssets.setAssets(vodAssets);
                        categoryItemsWithAssetsResult.add(categoryItemWithAssets);
                    }

                    // The listener fires only when every started request has called back.
                    if (mAssetsForCategoryCounter == categoriesWithAssetsSize) {
                        if (mListener != null) mListener.onVirtualCategoriesForTLComplete(categoryItemsWithAssetsResult);
                    }
                }
            });

            mixedVodAssetsManager.getMixedVodAssetsAssets(categoryItemWithAssets.getId(), true, false);
        }
    }
}
