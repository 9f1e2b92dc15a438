/*
 * Runs on its own thread to gather the assets for one category and hand them back once, either on
 * the worker thread or posted to the SDK's main handler. run first pulls package assets with
 * blocking fetches, then adds assets by category type (SR, SN or SC). It then reorders the list
 * before notifyResults passes it on. A null package fetch ends the run early with a null result.
 * The listener is cleared after dispatch, so a thread delivers at most one result.
 */
package com.zenbezo.cellcomtvsdk.threads;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.enums.CTVCategoryType;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItemWithAssets;
import com.zenbezo.cellcomtvsdk.models.CTVPromotion;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVFetchAssetsController;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVPromotionsController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FetchAssetsForCategoryThread extends Thread {

    private CTVCategoryItem mCategoryItem;
    private String mSortCriteria;
    private String mSortOrder;
    private FetchAssetsForCategoryThreadCallback mListener;
    /**
     * When true, results are posted to CellcomTvSDK's main handler instead of being delivered on
     * this worker thread.
     */
    private boolean mReturnToUIThread = false;

    public FetchAssetsForCategoryThread(CTVCategoryItem categoryItem, String sortCriteria, String sortOrder, FetchAssetsForCategoryThreadCallback listener) {
        super();
        mCategoryItem = categoryItem;
        mSortCriteria = sortCriteria;
        mSortOrder = sortOrder;
        mListener = listener;
    }

    public void setListener(FetchAssetsForCategoryThreadCallback listener) {
        mListener = listener;
    }

    public boolean isReturnToUIThread() {
        return mReturnToUIThread;
    }

    public void setReturnToUIThread(boolean returnToUIThread) {
        mReturnToUIThread = returnToUIThread;
    }

    @Override
    public void run() {
        List<CTVVodAsset> assetList = new ArrayList<>();
        boolean hasAtLeastOnePackAsset = false;
        boolean hasAtLeastOneCategoryAsset = false;
        // The category's own sort values win, and the constructor's are only a fallback. For
        // example, an empty getSortIx with mSortCriteria "name" gives "name".
        String sortCriteria = TextUtils.isEmpty(mCategoryItem.getSortIx()) == true ? mSortCriteria : mCategoryItem.getSortIx();
        String sortOrder = TextUtils.isEmpty(mCategoryItem.getSortDir()) == true ? mSortOrder : mCategoryItem.getSortDir();

        //fetch assets by package (if has any packages) - except for SN categories
        if(mCategoryItem.isHasPackages() && mCategoryItem.getCTVCategoryType() != CTVCategoryType.SN) {
            CTVFetchAssetsController assetsCtrl = new CTVFetchAssetsController(mCategoryItem.getId(), sortCriteria, sortOrder);
            List<CTVVodAsset> assetsFromPacks = assetsCtrl.startSync();

            // A null list is taken as a failed fetch: the listener gets null and no category
            // assets are fetched. An empty list just leaves hasAtLeastOnePackAsset false.
            if (assetsFromPacks == null) {
                notifyResults(null);
                return;
            } else if (assetsFromPacks.size() > 0) {
                hasAtLeastOnePackAsset = true;

                //wrap assets with assetType and treeId
                for (CTVVodAsset contentAsset : assetsFromPacks) {
                    contentAsset.setAssetType(CTVAssetType.MOVIE);
                    // Pack assets use their own id as tree id, which sortMixedItems later matches
                    // against promotion reference ids.
                    contentAsset.setVodTreeId(contentAsset.getId());
                    assetList.add(contentAsset);
                }
            }
        }

        //fetch from category
        int size = mCategoryItem.getCategories().size();
        String assetId;
        switch (mCategoryItem.getCTVCategoryType()){
            case SR:
                // The loop starts at index 1, so the first child is never treated as a season;
                // with three children only indices 1 and 2 are fetched. Each season is represented
                // by the first asset of its first episode, retyped as SEASON with the season's id
                // as tree id.
                if(size > 1) {
                    for (int i = 1; i < size; i++) {
                        CTVCategoryItem seasonItem = mCategoryItem.getCategories().get(i);
                        assetId = null;
                        if (seasonItem != null && seasonItem.hasChildren()) {
                            CTVCategoryItem episodeItem = seasonItem.getCategories().get(0);
                            assetId = episodeItem.getId();
                        }

                        if (!TextUtils.isEmpty(assetId)) {
                            CTVFetchAssetsController assetsCtrl = new CTVFetchAssetsController(assetId, sortCriteria, sortOrder);
                            List<CTVVodAsset> assets = assetsCtrl.startSync();
                            if (assets != null && assets.size() > 0) {
                                hasAtLeastOneCategoryAsset = true;
                                CTVVodAsset asset = assets.get(0);
                                asset.setAssetType(CTVAssetType.SEASON);
                                asset.setVodTreeId(seasonItem.getId());
                                assetList.add(asset);
                            }
                        }
                    }
                }
                break;
            case SN:
                CTVFetchAssetsController assetsCtrl = new CTVFetchAssetsController(mCategoryItem.getId(), sortCriteria, sortOrder);
                List<CTVVodAsset> assets = assetsCtrl.startSync();
                // hasAtLeastOneCategoryAsset is not set here, so SN episodes keep the order the
                // fetch returned.
                if(assets != null && assets.size() > 0){
                    for (CTVVodAsset contentAsset: assets) {
                        contentAsset.setAssetType(CTVAssetType.EPISODE);
                        contentAsset.setVodTreeId(mCategoryItem.getId());
                        assetList.add(contentAsset);
                    }
                }
                break;
            case SC:
                // No network call here. Each child with at least one grandchild yields a
                // placeholder SERIES asset carrying only its tree id, plus the stg flag when the
                // first grandchild's id contains "STG".
                if(mCategoryItem.hasChildren()) {
                    for (CTVCategoryItem categoryItem : mCategoryItem.getCategories()) {
                        assetId = null;
                        //use the first child's id
                        if (categoryItem.hasChildren()) {
                            CTVCategoryItem episodeItem = categoryItem.getCategories().get(0);
                            assetId = episodeItem.getId();
                        }

                        if (!TextUtils.isEmpty(assetId)) {
                            hasAtLeastOneCategoryAsset = true;
                            CTVVodAsset asset = new CTVVodAsset();
                            asset.setAssetType(CTVAssetType.SERIES);
                            asset.setVodTreeId(categoryItem.getId());
                            if (assetId.contains("STG")) {
                                asset.setStg(true);
                            }
                            assetList.add(asset);
                        }
                    }
                }
                break;
            default:
                //do nothing
                break;
        }

        // Without a listener nothing is sorted or sent, though all fetches above have already run.
        if(mListener != null){
            // Packs plus categories: sort and promote via sortMixedItems. Categories only: restore
            // child order. Packs only or nothing: keep fetch order.
            if(hasAtLeastOnePackAsset && hasAtLeastOneCategoryAsset){
                assetList = sortMixedItems(mCategoryItem, assetList);
            } else if(hasAtLeastOneCategoryAsset){ //have to sort back into original order
                assetList = sortAssetArrayBackToOriginalOrder(assetList, mCategoryItem.getCategories());
            }

            notifyResults(new CTVCategoryItemWithAssets(mCategoryItem.getId(), mCategoryItem, assetList));
        }
    }

    /**
     * The posted Runnable re-checks the listener when it runs, since the listener may have been
     * cleared or replaced in between.
     */
    private void notifyResults(final CTVCategoryItemWithAssets ctvCategoryItemWithAssets){
        if(mReturnToUIThread){
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(mListener != null){
                        dispatchResult(ctvCategoryItemWithAssets);
                    }
                }
            });
        } else if(mListener != null) {
            dispatchResult(ctvCategoryItemWithAssets);
        }
    }

    private void dispatchResult(CTVCategoryItemWithAssets ctvCategoryItemWithAssets){
        mListener.onFetchAssetsForCategoryThreadComplete(ctvCategoryItemWithAssets);
        mListener = null; //result is delivered only once
    }

    private List<CTVVodAsset> sortMixedItems(CTVCategoryItem categoryItem, List<CTVVodAsset> itemList){
        //default sort is by CTVVodAsset.compareTo
        Collections.sort(itemList);

        // Promotions are fetched synchronously from "/MixedCategory" plus the category id with no
        // separator; id 42 gives "/MixedCategory42".
        List<CTVPromotion> promotionList = new CTVPromotionsController("/MixedCategory" + categoryItem.getId()).startSync();
        if(promotionList != null && promotionList.size() > 0){
            List<CTVVodAsset> unsortedAssets = new ArrayList<CTVVodAsset>();
            for(CTVPromotion promo: promotionList){
                // Walking backwards lets items be removed by index without skipping. Matches for
                // one promotion are therefore collected in reverse sorted order, and a removed
                // asset cannot match a later promotion.
                for(int i = itemList.size() - 1; i >= 0; i--){
                    CTVVodAsset item = itemList.get(i);
                    if(TextUtils.equals(item.getVodTreeId(), promo.getRefId())){
                        unsortedAssets.add(item);
                        itemList.remove(i);
                    }
                }
            }

            // When false, promoted items go after the sorted rest.
            if(!CTVPreferencesManager.getInstance().addUnsortedAtStart()){
                itemList.addAll(unsortedAssets);
            } else {
                // Otherwise promoted items come first, grouped by promotion order, followed by the
                // sorted rest.
                unsortedAssets.addAll(itemList);
                itemList = unsortedAssets;
            }
        }

        return itemList;
    }

    /**
     * Orders assets by the position of the child whose id equals their tree id. An asset matching
     * several children appears once per match, and an asset matching none is dropped. If nothing
     * matches, or there are no children, the input list is returned unchanged.
     */
    private List<CTVVodAsset> sortAssetArrayBackToOriginalOrder(List<CTVVodAsset> retrievedItems, List<CTVCategoryItem> originalItems){
        List<CTVVodAsset> sortedAssets = new ArrayList<CTVVodAsset>();
        if(originalItems != null && originalItems.size() > 0){
            for(CTVCategoryItem categoryItem: originalItems){
                for(CTVVodAsset asset: retrievedItems){
                    //compare assets using vodTreeId
                    if(TextUtils.equals(asset.getVodTreeId(), categoryItem.getId())){
                        sortedAssets.add(asset);
                    }
                }
            }
            if(sortedAssets.size() > 0){
                return  sortedAssets;
            }
        }
        return retrievedItems;
    }

    /**
     * Receives the result once, or null when the package fetch fails.
     */
    public interface FetchAssetsForCategoryThreadCallback {
        void onFetchAssetsForCategoryThreadComplete(CTVCategoryItemWithAssets categoryItemWithAssets);
    }
}
