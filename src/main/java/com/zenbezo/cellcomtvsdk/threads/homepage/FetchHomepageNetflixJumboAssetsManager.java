/*
 * Merges Netflix promotions into an existing asset list. fetchNetflixAssets fetches the promotions
 * synchronously, sorts them by sort order and converts them to VOD assets. It then matches each
 * promotion's ref id to an asset's VOD tree id and inserts that asset at the promotion's sort
 * order. The list passed in is itself changed and returned.
 */
package com.zenbezo.cellcomtvsdk.threads.homepage;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.data.assets.CTVAssetsManager;
import com.zenbezo.cellcomtvsdk.models.CTVAbsAsset;
import com.zenbezo.cellcomtvsdk.models.CTVPromotion;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVPromotionsController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FetchHomepageNetflixJumboAssetsManager {
    private static final String NETFLIX = "Netflix";

    public ArrayList<CTVAbsAsset> fetchNetflixAssets(ArrayList<CTVAbsAsset> combinedAssets) {
        List<CTVPromotion> promotions = new CTVPromotionsController(NETFLIX)
                .startSync();
        // When the fetch yields null, the list comes back unchanged.
        if (promotions != null) {
            // Ascending order means each insert index counts the items placed for earlier
            // promotions.
            Collections.sort(promotions, mNetflixSortComparator);
            List<CTVVodAsset> netflixAssets = CTVAssetsManager.convertNetflixPromotionsToAssets(promotions);
            for (CTVPromotion promotion : promotions) {
                int sortOrder = promotion.getSortOrder();
                for (CTVVodAsset netflixAsset : netflixAssets) {
                    if (TextUtils.equals(promotion.getRefId(), netflixAsset.getVodTreeId())) {
                        // Sort order is used directly as a 0-based index; a value beyond the size
                        // appends the asset instead.
                        if (sortOrder > combinedAssets.size())
                            combinedAssets.add(netflixAsset);
                        else
                            combinedAssets.add(sortOrder, netflixAsset);
                        // Removing the matched asset keeps it from matching a later promotion, and
                        // the break leaves the loop at once, so the list is never iterated after
                        // the change.
                        netflixAssets.remove(netflixAsset);
                        break;
                    }
                }
            }
        }
        return combinedAssets;
    }

    private Comparator<? super CTVPromotion> mNetflixSortComparator = new Comparator<CTVPromotion>() {
        @Override
        public int compare(CTVPromotion promotion, CTVPromotion promotion1) {
            // A null on either side compares as equal.
            if (promotion != null && promotion1 != null) {
                return promotion.getSortOrder() - promotion1.getSortOrder();
            }
            return 0;
        }
    };
}
