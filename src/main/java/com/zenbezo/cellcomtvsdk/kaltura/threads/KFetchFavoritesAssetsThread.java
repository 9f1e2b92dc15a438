/*
 * Turns a list of favorite items into their media assets by querying the asset list in pages of 50
 * asset ids, then delivers the matched assets on the UI thread. run() counts the pages and calls
 * fetchMediaAssets, which joins the current page's ids into a KSQL query. Every answer, successful
 * or failed, goes through proceedWithAssetsFetch, which either advances mAssetListPageIndex and
 * fetches again or posts notifyResults. A failed page is skipped rather than reported, so the
 * listener receives the collected list with a null error, and cancel() clears the listener so a
 * pending result is dropped.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import android.text.TextUtils;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaActionListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaFavoriteItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.KalturaSQLFactory;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetActionListController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

public class KFetchFavoritesAssetsThread extends Thread implements ICTVResponse {
    private static final String TAG = "KFetchFavoritesThread";

    private ArrayList<KalturaFavoriteItem> mFavItems;
    private FetchFavoritesAssetsCallback mListener;
    private int mPageSize = 50;
    private int mAssetListPageIndex = 1;
    /**
     * Number of 50-id pages, set by calculatePagesNeeded; 0 means there is nothing to request.
     */
    private long mPagesCount;
    private boolean mInProcess;
    private boolean mFetchComplete = false;
    private long mTotalPagesCount = 0;

    private ArrayList<KalturaMediaAsset> mFavoriteMediaAssets = new ArrayList<>();

    public KFetchFavoritesAssetsThread(ArrayList<KalturaFavoriteItem> items) {
        mFavItems = items;
    }

    public void setListener(FetchFavoritesAssetsCallback listener) {
        mListener = listener;
    }

    public void cancel() {
        mListener = null;
    }
    //
    // Thread
    //

    @Override
    public void run() {
        int itemsCount = mFavItems.size();
        calculatePagesNeeded(itemsCount);
        fetchMediaAssets();
    }

    private void fetchMediaAssets() {
        // A page with no ids (null or empty favorites) sends no request and goes straight to
        // completion. The string is "null" when the page holds a single null asset id, because
        // StringBuilder appends a null String as that text.
        if (getPageAssetsIdsString() == null || getPageAssetsIdsString().equals("null")) {
            proceedWithAssetsFetch();
            return;
        }
        String ksql = KalturaSQLFactory.getInstance().getFavoritesFetchKSQL(getPageAssetsIdsString());
        CTVLogUtils.d(TAG, "ksql: " + ksql);
        KalturaActionListFilter assetListFilter = new KalturaActionListFilter("KalturaSearchAssetFilter", ksql, null);
        // The pager always asks for page 1 of up to 50 results, because the query itself already
        // limits results to the current page's ids.
        KalturaProgramsPager assetListPager = new KalturaProgramsPager(mPageSize, 1);
        AssetActionListController controller = new AssetActionListController(assetListFilter, assetListPager);
        controller.setListener(this);
        controller.start();
    }

    /**
     * Works as a ceiling: 75 favorites give 1.5, which rounds to 2 and stays 2 pages; 60 favorites
     * give 1.2, which rounds to 1 and is raised to 2.
     */
    private void calculatePagesNeeded(float itemsCount) {
        float totalPages = (itemsCount / mPageSize);
        int wholePart = Math.round(totalPages);
        mPagesCount = (totalPages > wholePart) ? (wholePart + 1) : wholePart;
    }

    //
    // ICTVResponse
    //

    @Override
    public void onSuccess(CTVResponse response) {
        // Cleared before any branch so that proceedWithAssetsFetch can start the next page.
        mInProcess = false;
        CTVLogUtils.d(TAG, "KFavoriteManager onSuccess: " + response.getResponseType());
        switch (response.getResponseType()) {
            case KALTURA_ASSET_ACTION_LIST:
                AssetActionListResponse assetActionListResponse = (AssetActionListResponse) response.getResponse();
                // An error response skips this page and moves on to the next one.
                if (assetActionListResponse.hasError()) {
                    proceedWithAssetsFetch();
                    return;
                }

                if (mTotalPagesCount == 0) {
                    int itemsCount = mFavItems.size();
                    calculatePagesNeeded(itemsCount);
                }
                AssetActionListResult result = assetActionListResponse.getResult();
                List<KalturaMediaAsset> mediaAssetList = result.getMediaAssetList();

                if (mFavItems != null && mediaAssetList != null) {
                    // Walking the favorites and taking the first asset whose id matches keeps the
                    // output in favorites order rather than server order. Favorites with no
                    // returned asset are left out, and two favorites with the same asset id add
                    // that asset twice.
                    for (KalturaFavoriteItem mFavItem : mFavItems) {

                        for (KalturaMediaAsset mediaAsset : mediaAssetList) {
                            if (TextUtils.equals(mFavItem.getAssetId(), mediaAsset.getId())) {
                                mFavoriteMediaAssets.add(mediaAsset);
                                break;
                            }
                        }
                    }
                }
                proceedWithAssetsFetch();
                break;
            default:
                break;
        }
    }

    private String getPageAssetsIdsString() {
        if (mFavItems == null || mFavItems.isEmpty()) {
            return null;
        }

        // Takes positions 50*(page-1) up to min(size, 50*page); with 120 favorites, page 3 covers
        // indexes 100..119, and their asset ids are joined with commas only between entries.
        int start = (mPageSize * (mAssetListPageIndex - 1));
        int end = ((mFavItems.size() <= mPageSize * mAssetListPageIndex)
                ? mFavItems.size() :
                (mPageSize * mAssetListPageIndex));

        StringBuilder ids = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (i < mFavItems.size()) {
                String id = mFavItems.get(i).getAssetId();
                if (ids.length() > 0) {
                    id = "," + id;
                }
                ids.append(id);
            }
        }
        return ids.toString();
    }

    private void proceedWithAssetsFetch() {
        // With 75 favorites (2 pages), page 1 continues to page 2, and after page 2's answer the
        // index equals the count and the result is posted.
        if (mPagesCount == 0 || mPagesCount == mAssetListPageIndex) {
            mFetchComplete = true;
        }
        if (!mFetchComplete) {
            loadNextAssetsPage();
        } else {
            // The result is posted to the UI thread, so the listener runs there rather than on the
            // thread that called onSuccess or onError.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyResults(mFavoriteMediaAssets, null);
                }
            });
        }
    }

    private void loadNextAssetsPage() {
        if (mInProcess) {
            return;
        }
        mInProcess = true;
        mAssetListPageIndex++;
        fetchMediaAssets();
    }

    private void notifyResults(ArrayList<KalturaMediaAsset> items, Throwable error) {
        if (mListener != null) {
            mListener.onFetchFavoritesAssetsComplete(items, error);
            mListener = null;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable error) {
        CTVLogUtils.e(TAG, "onError: responseType: " + responseType);
        // An error clears the in-flight flag and continues with the next page, so a failed page
        // only leaves its assets out.
        mInProcess = false;
        switch (responseType) {
            case KALTURA_ASSET_ACTION_LIST:
                proceedWithAssetsFetch();
                break;
            default:
                break;
        }
    }

    //
    // Callback
    //

    public interface FetchFavoritesAssetsCallback {
        void onFetchFavoritesAssetsComplete(ArrayList<KalturaMediaAsset> mediaAssets, Throwable error);
    }
}
