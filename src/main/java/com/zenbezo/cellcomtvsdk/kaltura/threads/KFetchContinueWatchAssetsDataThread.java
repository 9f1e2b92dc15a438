/*
 * Fetches the media assets for a list of ids in pages of 50 and returns the non-adult, non-linear
 * ones to a listener. run works out the page count from the id count and requests the first slice;
 * each successful response appends its filtered assets to mAllAssetsList and either requests the
 * next slice or, after the last, notifies the listener. An asset-list error ends the fetch early
 * with the assets collected so far and the error.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KMediaType;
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

public class KFetchContinueWatchAssetsDataThread extends Thread implements ICTVResponse {

    private static final String TAG = "KFetchContinueWatchAssetsDataThread";

    private ArrayList<String> mAssetIds; //ids of the assets to fetch
    private ContinueWatchAssetsDataFetchCallback mListener;

    private int mPageSize = 50;
    private int mPageIndex = 1;
    /**
     * Set once in run from the id count; zero when the list is empty.
     */
    private long mPagesCount;
    private boolean mFetchComplete;

    /**
     * Shared across pages and handed to the listener as this same list.
     */
    private List<KalturaMediaAsset> mAllAssetsList = new ArrayList<>();

    public KFetchContinueWatchAssetsDataThread(ContinueWatchAssetsDataFetchCallback listener, ArrayList<String> assetIds) {
        mListener = listener;
        mAssetIds = assetIds;
    }

    @Override
    public void run() {
        calculatePagesNeeded(mAssetIds.size());
        getAssetsForEntitledIds();
    }

    private void calculatePagesNeeded(float totalCount) {
        // Rounds up: 120 ids give 2.4, which rounds to 2, and 2.4 > 2 makes it 3; 130 ids give
        // 2.6, already rounded to 3.
        float floatNumOfPages = totalCount / mPageSize;
        int roundedTotalPages = Math.round(floatNumOfPages);
        mPagesCount = floatNumOfPages > roundedTotalPages ? roundedTotalPages + 1 : roundedTotalPages;
    }

    private void getAssetsForEntitledIds() {
        ArrayList<String> pageAssetsIdsList = getPageAssetsIdsList();

        // A missing or empty slice, or one whose first id is null or the text "null", ends the
        // fetch with no error and whatever has been collected.
        if (pageAssetsIdsList == null || pageAssetsIdsList.size()==0 || pageAssetsIdsList.get(0) == null || pageAssetsIdsList.get(0).equals("null")) {
            notifyResult(null);
            return;
        }

        String assetsListStringWithLeaveLinear = KalturaSQLFactory.getInstance().getAssetsKsql(pageAssetsIdsList, true);
        CTVLogUtils.d(TAG, "History assets ksql - " + assetsListStringWithLeaveLinear);
        // Each slice is searched and sorted by start date, newest first; the order holds only
        // within a page, since pages are appended one after another.
        KalturaActionListFilter actionListFilter = new KalturaActionListFilter("KalturaSearchAssetFilter", assetsListStringWithLeaveLinear, "START_DATE_DESC");
        AssetActionListController assetActionListController = new AssetActionListController(actionListFilter);
        assetActionListController.setListener(this);
        assetActionListController.start();
    }

    private ArrayList<String> getPageAssetsIdsList() {
        ArrayList<String> ids = null;
        if (mAssetIds != null && !mAssetIds.isEmpty()) {
            ids = new ArrayList<>();
            // Slices the range [50*(page-1), min(size, 50*page)); with 120 ids, page 3 covers
            // indexes 100 to 119.
            int startIndex = mPageSize * (mPageIndex - 1);
            int endIndex = mAssetIds.size() <= mPageSize * mPageIndex ? mAssetIds.size() : mPageSize * mPageIndex;
            for (int i = startIndex; i < endIndex; i++) {
                if (i < mAssetIds.size()) {
                    ids.add(mAssetIds.get(i));
                }
            }
        }
        return ids;
    }

    @Override
    public void onSuccess(CTVResponse result) {
        CTVLogUtils.d("KNPVRManager", "onSuccess: - " + result.getResponseType());
        switch (result.getResponseType()) {
            case KALTURA_ASSET_ACTION_LIST:
                ArrayList<KalturaMediaAsset> pageResults = new ArrayList<>();
                pageResults = ((AssetActionListResponse) (result.getResponse())).getResult().getMediaAssetList();
                if (pageResults != null && pageResults.size() > 0) {
                    for (KalturaMediaAsset item : pageResults) {
                        // getIsAdult is a string, so only a case-insensitive "true" excludes the
                        // asset and null keeps it; linear assets are always dropped.
                        if (!Boolean.parseBoolean(item.getIsAdult()) && KMediaType.LINEAR != item.getMediaType()) {
                            mAllAssetsList.add(item);
                        }
                    }
                }
                proceedWithFetch();
                break;
        }
    }

    private void proceedWithFetch() {
        // Complete when there are no pages or the page just received is the last; with 3 pages,
        // the response for page 3 triggers the notification.
        if (mPagesCount == 0 || mPagesCount == mPageIndex) {
            mFetchComplete = true;
        }
        if (!mFetchComplete) {
            loadNextPage();
        } else {

            notifyResult(null);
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

    @Override
    public void onError(CTVResponseType result, Throwable t) {
        CTVLogUtils.e(TAG, "onError: " + t.getMessage());
        // Only asset-list errors notify the listener; other types are logged and leave the fetch
        // without a result.
        switch (result) {
            case KALTURA_ASSET_ACTION_LIST:
                notifyResult(t);
                break;
        }
    }

    private void notifyResult(Throwable throwable) {
        if (mListener != null) {
            mListener.onFetchContinueWatchAssetsData(mAllAssetsList, throwable);
        }
    }

    public interface ContinueWatchAssetsDataFetchCallback {
        void onFetchContinueWatchAssetsData(List<KalturaMediaAsset> assetsList, Throwable throwable);
    }
}
