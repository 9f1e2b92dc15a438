/*
 * Receives a category row with its assets loaded, or null and a throwable on failure.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import com.zenbezo.cellcomtvsdk.kaltura.models.KCategoryRowItemWithAssets;

public interface KFetchAssetsForCategoryThreadCallback {
    void onFetchAssetsForCategoryThreadComplete(KCategoryRowItemWithAssets result, Throwable throwable);
}
