/*
 * Fetches the screen-menu images promotion and copies promotion poster URLs onto the top-level
 * categories of the cached VOD category tree. After that, it notifies a one-shot callback, either
 * on the worker thread or posted to the main handler when setReturnToUIThread(true) was called
 * before start. The callback fires even when the tree has no top-level categories or the fetch
 * returns null, because run dispatches after the populate step whatever it found.
 */
package com.zenbezo.cellcomtvsdk.threads;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVPromotion;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVPromotionsController;

import java.util.List;

public class RefreshTLCategoriesImagesThread extends Thread {

    private UpdateTLCategoriesImagesCallback mCallback;
    private boolean mReturnToUIThread;

    public interface UpdateTLCategoriesImagesCallback {
        void onRefreshCategoriesImagesComplete();
    }

    @Override
    public void run() {
        // Runs synchronously before dispatch, so listeners see the posters already set when
        // notified.
        populateTlCategoriesWithImages();

        if(mReturnToUIThread){
            //return on UI thread
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    dispatchResult();
                }
            });
        }
        else{
            dispatchResult();
        }
    }

    private void populateTlCategoriesWithImages() {
        CTVCategoryItem rootCategory = CTVDataManager.getInstance().getVodCategoryTree();

        if(rootCategory == null || rootCategory.getCategories() == null || rootCategory.getCategories().isEmpty()){
            return;
        }

        List<CTVCategoryItem> TLCategories = rootCategory.getCategories();

        if(TLCategories == null || TLCategories.isEmpty()){
            return;
        }

        //fetch screen menu images promotion
        CTVPromotionsController promotionController = new CTVPromotionsController("/ScreensMenuImages");
        List<CTVPromotion> promotions = promotionController.setForceFetchRegularPromotion(true).startSync();

        if(promotions == null){
            return;
        }

        //updating fetched promotions into relevant TL categories
        for(CTVPromotion promotion : promotions){
            // The promotion is matched by substring: the first top-level category whose id
            // contains the promotion's refId takes its poster. A later promotion matching the same
            // category overwrites the earlier poster.
            for(CTVCategoryItem tlCategoryItem : TLCategories){

                String refId = promotion.getRefId();
                String categoryId = tlCategoryItem.getId();

                if(refId != null && categoryId != null && categoryId.contains(refId)){
                    tlCategoryItem.setPosterUrl(promotion.getPosterUrl());
                    break;
                }
            }
        }
    }

    private void dispatchResult() {
        if(mCallback != null){
            // Clearing the callback after the call makes notification happen at most once per
            // callback set.
            mCallback.onRefreshCategoriesImagesComplete();
            mCallback = null;
        }
    }

    public void setCallback(UpdateTLCategoriesImagesCallback callback) {
        mCallback = callback;
    }

    public void setReturnToUIThread(boolean returnToUIThread) {
        this.mReturnToUIThread = returnToUIThread;
    }
}
