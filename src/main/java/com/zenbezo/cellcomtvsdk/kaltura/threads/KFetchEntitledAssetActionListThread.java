/*
 * Fetches media assets for a list of asset ids in pages of 50 ids, with one asset-list request per
 * page, and hands the combined list to a single callback. run() works out the page count and then
 * sends the first request. Each successful answer is appended to mAssets, and proceedWithFetch
 * either advances mPageIndex and sends the next page's query or delivers the result. Paging moves
 * forward only from onSuccess, so each page is requested after the previous one answers, and
 * notifyResults clears the listener so that delivery happens at most once.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaActionListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.KalturaSQLFactory;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetActionListController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;

public class KFetchEntitledAssetActionListThread extends Thread implements ICTVResponse {
    private static final String TAG = "KFetchProductPriceThrea";

    private ArrayList<String> mAssetsIds;
    private FetchEntitledAssetsCallback mListener;
    /**
     * Ids per request and also the divisor when counting pages, so changing it changes both the
     * slice size and the page count.
     */
    private int mPageSize = 50;
    /**
     * One-based page number: getAssetsIdsListByPageIndex uses it to slice mAssetsIds, and
     * proceedWithFetch compares it with mTotalPagesCount to decide when to stop.
     */
    private int mPageIndex = 1;
    private long mTotalPagesCount;
    /**
     * Set while a follow-up page request is outstanding and cleared by onSuccess before it decides
     * whether to continue; loadNextPage returns early while it is set.
     */
    private boolean mInProcess;
    private boolean mFetchComplete = false;

    private ArrayList<KalturaMediaAsset> mAssets = new ArrayList<>();

    public KFetchEntitledAssetActionListThread(ArrayList<String> mAssetsIds) {
        this.mAssetsIds = mAssetsIds;
    }

    public void setListener(FetchEntitledAssetsCallback listener) {
        mListener = listener;
    }

    @Override
    public void run() {
        int itemsCount = mAssetsIds.size();
        calculatePagesNeeded(itemsCount);
        getAssetsForEntitledIds();
    }

    /**
     * Rounds the page count up: 120 ids give 2.4, which rounds to 2, and since 2.4 > 2 the count
     * becomes 3; 130 ids give 2.6, which rounds to 3 and stays 3; 100 ids give exactly 2; no ids
     * give 0.
     */
    private void calculatePagesNeeded(float itemsCount) {
        float totalPages = (itemsCount / mPageSize);
        int wholePart = Math.round(totalPages);
        mTotalPagesCount = (totalPages > wholePart) ? (wholePart + 1) : wholePart;
    }

    private void getAssetsForEntitledIds() {
        // The query is built only from the current page's ids, so each request asks only for that
        // page's assets.
        String ksql = KalturaSQLFactory.getInstance().getAssetsKsql(getAssetsIdsListByPageIndex());
        CTVLogUtils.d(TAG, "Entitled assets ksql - " + ksql);
        KalturaActionListFilter listFilter = new KalturaActionListFilter("KalturaSearchAssetFilter", ksql, "START_DATE_DESC");
        AssetActionListController controller = new AssetActionListController(listFilter);
        controller.setListener(this);
        controller.start();
    }

    /**
     * Returns positions from 50*(page-1) up to but not including min(size, 50*page), skipping null
     * entries; with 120 ids, page 2 covers indexes 50..99 and page 3 covers 100..119.
     */
    private ArrayList<String> getAssetsIdsListByPageIndex() {
        if (mAssetsIds == null) {
            return null;
        }
        ArrayList<String> itemsByPage = new ArrayList<>();
        int start = (mPageSize * (mPageIndex - 1));
        int end = ((mAssetsIds.size() <= mPageSize * mPageIndex)
                ? mAssetsIds.size() :
                (mPageSize * mPageIndex));

        for (int i = start; i < end; i++) {
            if (i <= mAssetsIds.size() && mAssetsIds.get(i) != null) {
                String s = mAssetsIds.get(i);
                itemsByPage.add(s);
            }
        }
        return itemsByPage;
    }

    //
    // ICTVResponse
    //

    @Override
    public void onSuccess(CTVResponse response) {
        if (response == null || response.getResponse() == null) {
            CTVLogUtils.d(TAG, "onSuccess response is null... ");
            return;
        }
        CTVResponseType responseType = response.getResponseType();
        CTVLogUtils.d(TAG, "onSuccess resultType - " + responseType);
        switch (response.getResponseType()) {
            case KALTURA_ASSET_ACTION_LIST:
                AssetActionListResponse assetActionListResponse = (AssetActionListResponse) response.getResponse();
                AssetActionListResult result = assetActionListResponse.getResult();
                ArrayList<KalturaMediaAsset> mediaAssetList = result.getMediaAssetList();
                mInProcess = false;
                // A missing asset list ends paging, and whatever was collected so far is delivered
                // with no error.
                if (mediaAssetList == null) {
                    mFetchComplete = true;
                    notifyResults(mAssets, null);
                } else {
                    mAssets.addAll(mediaAssetList);
                    proceedWithFetch();
                    break;
                }
            default:
                break;
        }
    }

    private void proceedWithFetch() {
        // Paging stops when there were no ids at all or when the page just received was the last;
        // with 0 ids the first request still goes out, and its answer completes the fetch.
        if (mTotalPagesCount == 0 || mTotalPagesCount == mPageIndex) {
            mFetchComplete = true;
        }

        if (!mFetchComplete) {
            loadNextPage();
        } else {
            notifyResults(mAssets, null);
        }
    }

    private void loadNextPage() {
        if (mInProcess) {
            return;
        }
        mInProcess = true;
        mPageIndex++;
        getAssetsForEntitledIds();
    }


    /**
     * Clearing the listener after the first call turns any later completion or error into a no-op.
     */
    private void notifyResults(ArrayList<KalturaMediaAsset> assets, Throwable error) {
        if (mListener != null) {
            mListener.onFetchEntitledAssetsComplete(assets, error);
            mListener = null;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable error) {
        CTVLogUtils.e(TAG, "onError: responseType: " + responseType);

        switch (responseType) {
            case KALTURA_ASSET_ACTION_LIST:
                // An asset-list error reports a null list together with the error and discards
                // assets gathered from earlier pages.
                notifyResults(null, error);
                break;

            default:
                break;
        }
    }

    //
    // Callback
    //

    public interface FetchEntitledAssetsCallback {
        void onFetchEntitledAssetsComplete(ArrayList<KalturaMediaAsset> mediaAssets, Throwable error);
    }
}
