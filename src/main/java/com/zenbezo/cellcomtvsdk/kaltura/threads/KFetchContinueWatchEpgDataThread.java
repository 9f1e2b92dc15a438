/*
 * Fetches program details for a list of history asset ids in pages of 50, sending one search
 * request per page and moving to the next page from the response callback. Adult programs are left
 * out, and the kept ones build up in a single list across pages. That list goes to the callback
 * when the last page is in, when a request fails, or at once when there are no ids.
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
import java.util.List;

public class KFetchContinueWatchEpgDataThread extends Thread implements ICTVResponse {

    private static final String TAG = KFetchContinueWatchEpgDataThread.class.getSimpleName();
    private int mPageSize = 50;
    private int mPageIndex = 1;
    /**
     * Page count from the number of ids, rounded up; set in run before the first request.
     */
    private long mPagesCount;
    private boolean mFetchComplete;
    private ArrayList<String> mAssetIds;
    private ContinueWatchAssetsDataFetchCallback mListener;
    /**
     * Grows across pages and is handed to the callback as is.
     */
    private List<KalturaMediaAsset> mAllAssetsList = new ArrayList<>();

    public KFetchContinueWatchEpgDataThread(ContinueWatchAssetsDataFetchCallback listener, ArrayList<String> assetsIdsList) {
        mListener = listener;
        mAssetIds = assetsIdsList;
    }

    @Override
    public void run() {
        // Example: 120 ids give 120 / 50 = 2.4, rounded to 2 and then raised to 3 pages.
        calculatePagesNeeded(mAssetIds.size());
        getAssetsForEntitledIds();
    }

    private void calculatePagesNeeded(float totalCount) {
        float pages = totalCount / mPageSize;
        int roundedPages = Math.round(pages);
        mPagesCount = (pages > roundedPages) ? roundedPages + 1 : roundedPages;
    }

    /**
     * Requests one page of program ids, searched by KSQL and sorted by start date descending. A
     * null slice means there were no ids, so the empty list is reported without any request.
     */
    private void getAssetsForEntitledIds() {
        ArrayList<String> pageAssetsIdsList = getPageAssetsIdsList();

        if (pageAssetsIdsList == null) {
            notifyResult(null);
            return;
        }

        String epgKSql = KalturaSQLFactory.getInstance().getProgramsKsql(pageAssetsIdsList);
        CTVLogUtils.d(TAG, "History epg ksql - " + epgKSql);
        KalturaActionListFilter epgFilter = new KalturaActionListFilter("KalturaSearchAssetFilter", epgKSql, "START_DATE_DESC");
        AssetActionListController controller = new AssetActionListController(epgFilter);
        controller.setListener(this);
        controller.start();
    }

    /**
     * Slices the ids for the current 1-based page, from 50 × (page − 1) up to the smaller of the
     * list size and 50 × page. Example: 120 ids on page 3 give indices 100 to 119. Returns null
     * only when the id list is null or empty.
     */
    private ArrayList<String> getPageAssetsIdsList() {
        if (mAssetIds != null && !mAssetIds.isEmpty()) {

            ArrayList<String> pageAssetsIdsList = new ArrayList<>();

            int firstAssetIndex, lastAssetIndex;

            firstAssetIndex = mPageSize * (mPageIndex - 1);
            lastAssetIndex = (mAssetIds.size() <= mPageSize * mPageIndex) ? mAssetIds.size() : mPageSize * mPageIndex;

            for (int i = firstAssetIndex; i < lastAssetIndex; i++) {
                if (i < mAssetIds.size()) {
                    pageAssetsIdsList.add(mAssetIds.get(i));
                }
            }

            return pageAssetsIdsList;
        }

        return null;
    }

    @Override
    public void onSuccess(CTVResponse result) {
        CTVLogUtils.d("KNPVRManager", "onSuccess: - " + result.getResponseType());
        switch (result.getResponseType()) {
            case KALTURA_ASSET_ACTION_LIST:
                AssetActionListResponse kResponse = (AssetActionListResponse) result.getResponse();

                AssetActionListResult assetActionListResult = kResponse.getResult();
                List<KalturaMediaAsset> assetList = assetActionListResult.getMediaAssetList();
                if (assetList != null && !assetList.isEmpty()) {
                    for (KalturaMediaAsset kAsset : assetList) {
                        // Boolean.parseBoolean gives true only for "true" in any letter case, so
                        // an asset with no adult value is kept.
                        if (!Boolean.parseBoolean(kAsset.getIsAdult())) {
                            mAllAssetsList.add(kAsset);
                        }
                    }
                }

                proceedWithFetch();
                break;
        }
    }

    /**
     * Ends after the page whose index equals the page count; otherwise loadNextPage advances the
     * index and requests again.
     */
    private void proceedWithFetch() {

        if (mPagesCount == 0 || mPagesCount == mPageIndex) {
            mFetchComplete = true;
        }

        if (mFetchComplete) {
            notifyResult(null);
        } else {
            loadNextPage();
        }
    }

    private void loadNextPage() {
        if (mFetchComplete) {
            notifyResult(null);
        } else {
            mPageIndex++;
            getAssetsForEntitledIds();
        }
    }

    /**
     * When the list request fails, the callback gets the assets gathered so far together with the
     * throwable; errors of other response types are ignored.
     */
    @Override
    public void onError(CTVResponseType resultType, final Throwable throwable) {
        CTVLogUtils.e(TAG, "onError: " + throwable.getMessage());
        switch (resultType) {
            case KALTURA_ASSET_ACTION_LIST:
                notifyResult(throwable);
                break;
        }
    }

    private void notifyResult(Throwable err) {
        if (mListener != null) {
            mListener.onFetchContinueWatchEpgData(mAllAssetsList, err);
        }
    }

    /**
     * Implemented by the continue-watching row thread, which merges this list into its program
     * side.
     */
    public interface ContinueWatchAssetsDataFetchCallback {
        void onFetchContinueWatchEpgData(List<KalturaMediaAsset> epgList, Throwable throwable);
    }
}
