/*
 * Callback for a category fetch: it delivers the resulting rows with their page id, or the
 * failure.
 */
package com.zenbezo.cellcomtvsdk.interfaces;

import com.zenbezo.cellcomtvsdk.kaltura.models.KCategoryRowItemWithAssets;

import java.util.ArrayList;

public interface IFetchCategoryCallback
{
    void onFetchCategoryComplete(ArrayList<KCategoryRowItemWithAssets> rows, int pageId);
    void onCategoryError(Throwable throwable);
}
