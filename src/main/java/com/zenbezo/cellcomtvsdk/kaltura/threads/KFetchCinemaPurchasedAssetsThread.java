/*
 * Builds the cinema row of purchased PPV assets through a chain of asynchronous steps.
 * Entitlements are requested page by page and appended to mEntitledAssetList until the page count
 * worked out from the first response is reached. Their media ids go to
 * KFetchEntitledAssetActionListThread, whose assets are marked entitled, stored in KCinemaManager
 * and priced by KFetchProductPriceThread. Completion and the handled failures end in
 * notifyResults, which delivers the row to the listener at most once.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCinemaManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KCategoryRowItemWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaEntitlementListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.EntitlementActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.EntitlementActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaEntitledAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaPager;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.EntitlementActionListController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

public class KFetchCinemaPurchasedAssetsThread extends Thread implements ICTVResponse, KFetchProductPriceThread.FetchProductPriceCallback, KFetchEntitledAssetActionListThread.FetchEntitledAssetsCallback {
    private static final String TAG = "KFetchCinemaPurchasedAssetsThread";

    private KCategoryRowItemWithAssets mKCategoryRowItemWithAssets;
    private int mPageSize = 50;
    private int mPageIndex = 1;

    /**
     * Stays zero until a response with a nonzero total count arrives; while it is zero,
     * proceedWithFetch treats paging as finished.
     */
    private long mTotalPagesCount;

    private boolean mFetchComplete = false;
    /**
     * Set when a next-page request is sent and cleared when an entitlement response succeeds, so
     * loadNextPage will not send a second request while one is outstanding.
     */
    private boolean mInProcess;
    private List<KalturaEntitledAsset> mEntitledAssetList = new ArrayList<>();
    private KFetchAssetsForCategoryThreadCallback mListener;

    /**
     * When true, the listener is called on the main thread through the SDK's main handler;
     * otherwise on whichever thread calls notifyResults.
     */
    private boolean mReturnToUIThread = false;
    public boolean isReturnToUIThread() { return mReturnToUIThread;}
    public void setReturnToUIThread(boolean value) { mReturnToUIThread = value;}

    public KFetchCinemaPurchasedAssetsThread(KCategoryRowItemWithAssets categoryRowItem, KFetchAssetsForCategoryThreadCallback listener) {
        mKCategoryRowItemWithAssets = categoryRowItem;
        mListener = listener;
    }

    @Override
    public void run() {
        fetchEntitledTvodAssets();
    }

    private void calculatePagesNeeded(float totalCount) {
        // Rounds the page count up: 120 assets give 2.4, which rounds to 2, and since 2.4 > 2 the
        // count becomes 3; 100 gives 2.0 and stays 2; 130 gives 2.6, already rounded to 3.
        float floatNumOfCategories = totalCount / mPageSize;
        int roundedTotalPages = Math.round(floatNumOfCategories);
        mTotalPagesCount = floatNumOfCategories > roundedTotalPages ? roundedTotalPages + 1 : roundedTotalPages;
    }

    public void fetchEntitledTvodAssets() {
        KalturaEntitlementListFilter filter = new KalturaEntitlementListFilter("KalturaEntitlementFilter", "PURCHASE_DATE_ASC", false, "PPV", "user");
        // The pager carries the current mPageIndex, so each call fetches one page of 50
        // entitlements.
        KalturaPager pager = new KalturaPager("KalturaFilterPager",mPageSize, mPageIndex);
        EntitlementActionListController controller = new EntitlementActionListController(filter, pager);
        controller.setListener(this);
        controller.start();
    }

    private void getAssetsForEntitledIds() {
        ArrayList<String> entitledAssetsIdsList = getEntitledAssetsIdsList(mEntitledAssetList);
        // With no entitled ids the row is reported with its items unchanged and no asset lookup is
        // made.
        if (entitledAssetsIdsList == null || entitledAssetsIdsList.isEmpty()) { //returns nothing
            CTVLogUtils.e(TAG, "Cinema entitled row is empty");
            notifyResults();
            return;
        }
        KFetchEntitledAssetActionListThread thread = new KFetchEntitledAssetActionListThread(entitledAssetsIdsList);
        thread.setListener(this);
        thread.start();
    }

    private ArrayList<String> getEntitledAssetsIdsList(List<KalturaEntitledAsset> mEntitledAssetList) {
        ArrayList<String> entitledIds = new ArrayList<>();
        if (mEntitledAssetList != null) {
            for (KalturaEntitledAsset kalturaEntitledAsset: mEntitledAssetList) {
                entitledIds.add(String.valueOf(kalturaEntitledAsset.getMediaId()));
            }
        }
        return entitledIds;
    }

    //get product prices for the rented assets
    private void fetchProductListForRows(ArrayList<KalturaMediaAsset> assetList) {
        KFetchProductPriceThread thread = new KFetchProductPriceThread(assetList);
        thread.setIsRentalsRow(true);
        thread.setListener(this);
        thread.start();
    }

    @Override
    public void onSuccess(CTVResponse response) {
        // A null response or payload returns without calling the listener.
        if (response == null || response.getResponse()==null){
            CTVLogUtils.d(TAG,"onSuccess response is null...... ");
            return;
        }
        CTVLogUtils.d(TAG,"onSuccess resultType - "+response.getResponseType());
        switch (response.getResponseType()) {
            case KALTURA_ENTITLEMENT_ACTION_LIST:
                if (response.getResponse() instanceof EntitlementActionListResponse) {
                    EntitlementActionListResponse actionListResponse = (EntitlementActionListResponse)response.getResponse();
                    // An error inside a successful response ends the fetch, reporting the row with
                    // whatever items it already had.
                    if (actionListResponse.hasError()) {
                        CTVLogUtils.e(TAG, "onSuccess: response error: " + actionListResponse.getErrorMessage());
                        notifyResults();
                        return;
                    }
                    mInProcess = false;
                    // If reading the total count throws, the exception is printed and the count
                    // stays zero, so the entitlements gathered so far are taken as the full set.
                    if (mTotalPagesCount == 0) {
                        try {
                            calculatePagesNeeded(((EntitlementActionListResponse) response.getResponse()).getResult().getTotalCount());
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Each page is appended, so after the last page the list holds all pages in
                    // request order.
                    if (((EntitlementActionListResult)actionListResponse.getResult()).getEntitledAssetList() != null ) {
                        mEntitledAssetList.addAll(((EntitlementActionListResult)actionListResponse.getResult()).getEntitledAssetList());
                    }
                    proceedWithFetch();
                }
                break;
        }
    }

    @Override
    public void onFetchEntitledAssetsComplete(ArrayList<KalturaMediaAsset> mediaAssets, Throwable error) {
        // The error argument is not examined; the list, even null, is stored in KCinemaManager,
        // and only a non-empty list goes on to pricing.
        if (mediaAssets != null) {
            for (KalturaMediaAsset mediaAssetAsset : mediaAssets) {
                mediaAssetAsset.setEntitled(true);
            }
        }
        KCinemaManager.getInstance().setRentedAssetsProductList(mediaAssets);
        if (mediaAssets != null && !mediaAssets.isEmpty()) {
            fetchProductListForRows(mediaAssets);
        } else {
            notifyResults();
        }
    }

    @Override
    public void onFetchProductPriceComplete(ArrayList<KalturaMediaAsset> mediaAssets, Throwable error) {
        CTVLogUtils.d(TAG,"mediaAssets size - "+mediaAssets.size());
        // The priced assets replace the row's items only when pricing reported no error; otherwise
        // the row keeps its previous items.
        if (error == null) {
            mKCategoryRowItemWithAssets.setItems(mediaAssets);
        }
        notifyResults();
    }

    private void proceedWithFetch() {
        // With 3 pages, the responses for pages 1 and 2 lead to loadNextPage, and the response for
        // page 3 matches mPageIndex and moves on to the asset lookup.
        if (mTotalPagesCount == 0 || mTotalPagesCount == mPageIndex) {
            mFetchComplete = true;
        }
        if (!mFetchComplete) {
            loadNextPage();
        } else {
            getAssetsForEntitledIds();
        }
    }

    private void loadNextPage() {
        if (mInProcess) {
            return;
        }
        mInProcess = true;
        mPageIndex++;
        fetchEntitledTvodAssets();
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable t) {
        CTVLogUtils.d(TAG,"onError responseType - "+responseType);
        CTVLogUtils.d(TAG,"onError t - "+t.getMessage());
        // Any request error ends the fetch and reports the row as it stands.
        notifyResults();
    }

    private void notifyResults() {
        if (mReturnToUIThread) {
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(mListener != null){
                        dispatchResult(mKCategoryRowItemWithAssets);
                    }
                }
            });
        }
        else {
            dispatchResult(mKCategoryRowItemWithAssets);
        }
    }

    private void dispatchResult(KCategoryRowItemWithAssets categoryRowItem) {
        // The listener always receives a null error and is then cleared, so only the first
        // notification reaches it; failures show only as a row with unchanged items.
        if (mListener!=null) {
            mListener.onFetchAssetsForCategoryThreadComplete(categoryRowItem, null);
            mListener = null;
        }
    }

}
