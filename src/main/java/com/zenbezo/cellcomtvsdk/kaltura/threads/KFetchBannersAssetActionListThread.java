/*
 * Replaces banner placeholders with the assets their entry ids point to. The ids are looked up in
 * pages of 50 with a search filter, built from program KSQL or asset KSQL depending on the first
 * placeholder. run works out the page count and requests the first page. onSuccess swaps in the
 * fetched assets and asks proceedWithFetch for the next page, until the page index reaches the
 * count. mAssets is the very list the caller passed in, so the replacements show up in the
 * caller's list, and that same list is what the listener receives.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import android.os.Parcel;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaActionListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.KalturaSQLFactory;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetActionListController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KFetchBannersAssetActionListThread extends Thread implements ICTVResponse {
    private static final String TAG = "KFetchProductPriceThrea";

    private ArrayList<KalturaMediaAsset> mAssets;
    private FetchBannersAssetsCallback mListener;
    /**
     * Set while a follow-up page request is outstanding, so loadNextPage cannot start a second
     * one.
     */
    private boolean mInProcess;
    private long mPagesCount;
    private int mPageSize = 50;
    private int mPageIndex = 1;
    private boolean mFetchComplete = false;

    public KFetchBannersAssetActionListThread(ArrayList<KalturaMediaAsset> assets) {
        mAssets = assets;
    }

    public void setListener(FetchBannersAssetsCallback listener) {
        mListener = listener;
    }

    @Override
    public void run() {
        calculatePagesNeeded(mAssets.size());
        fetchAssetActionListForBanners();
    }

    /**
     * This computes a ceiling. For 120 assets, 2.4 rounds to 2, and since 2.4 > 2 the result is 3
     * pages. For 80, 1.6 rounds to 2, which is kept. For 50 the result is 1, and for 0 it is 0.
     */
    private void calculatePagesNeeded(float count) {
        long pagesNeeded = 0;
        float result = count / mPageSize;
        int floor = Math.round(result);
        if (result > floor) {
            pagesNeeded = floor + 1;
        } else {
            pagesNeeded = floor;
        }

        mPagesCount = pagesNeeded;
    }

    private void fetchAssetActionListForBanners() {
        String inClause;

        // The first placeholder decides whether the whole batch is queried as programs or as
        // assets.
        if (mAssets.get(0).isProgramFromMeta()) {
            inClause = KalturaSQLFactory.getInstance().getProgramsKsql(getBannerAssetsIdsList(mAssets));
        } else {
            inClause = KalturaSQLFactory.getInstance().getAssetsKsql(getBannerAssetsIdsList(mAssets));
        }

        KalturaActionListFilter filter = new KalturaActionListFilter("KalturaSearchAssetFilter", inClause, "START_DATE_DESC");

        AssetActionListController controller = new AssetActionListController(filter);
        controller.setListener(this);
        controller.start();
    }

    private ArrayList<String> getBannerAssetsIdsList(List<KalturaMediaAsset> mediaAssetList) {
        if (mediaAssetList == null) return null;

        ArrayList<String> kalturaMediaAssetList = new ArrayList<>();

        // The slice runs from 50 × (page − 1) to the smaller of the list size and 50 × page. With
        // 120 assets, page 2 covers 50..99 and page 3 covers 100..119. Null entry ids are skipped.
        int from = mPageSize * (mPageIndex - 1);
        int to = mediaAssetList.size() <= mPageSize * mPageIndex ? mediaAssetList.size() : mPageSize * mPageIndex;

        for (int i = from; i < to; i++) {
            KalturaMediaAsset mediaAsset = mediaAssetList.get(i);
            if (mediaAsset.getEntryId() != null) {
                kalturaMediaAssetList.add(mediaAsset.getEntryId());
            }
        }

        return kalturaMediaAssetList;
    }

    @Override
    public void onSuccess(CTVResponse ctvResponse) {
        switch (ctvResponse.getResponseType()) {

            case KALTURA_ASSET_ACTION_LIST:

                AssetActionListResponse response = (AssetActionListResponse) ctvResponse.getResponse();
                ArrayList<KalturaMediaAsset> items = response.getResult().getMediaAssetList();

                mInProcess = false;

                // A missing media list ends the fetch, and the assets are delivered with whatever
                // has been replaced so far.
                if (items == null) {
                    mFetchComplete = true;
                    notifyResults(mAssets, null);
                    return;
                }

                updateBannerAssetsWithData(items);

                proceedWithFetch();

                break;
        }
    }

    private void proceedWithFetch() {
        // The fetch is complete once the page just handled is the last one. For 120 assets, pages
        // 1 and 2 lead to more requests, and page 3 ends the fetch.
        if (mPagesCount == 0 || mPagesCount == mPageIndex) {
            mFetchComplete = true;
        }

        if (!mFetchComplete) {
            loadNextPage();

        } else {
            notifyResults(mAssets, null);
        }
    }

    private void loadNextPage() {
        if (mInProcess) return;

        if (mFetchComplete) {
            notifyResults(null, null);
            return;
        }

        mInProcess = true;
        mPageIndex++;
        fetchAssetActionListForBanners();
    }

    private void updateBannerAssetsWithData(List<KalturaMediaAsset> assetList) {

        // The snapshot is iterated while mAssets itself is edited, and the positions match because
        // each swap keeps the size.
        List<Object> newList = new CopyOnWriteArrayList<>(mAssets);

        for (Object object : newList) {
            for (KalturaMediaAsset bannerAsset : assetList) {
                if (object instanceof KalturaMediaAsset && bannerAsset.getId().equals(((KalturaMediaAsset) object).getEntryId())) {
                    int index = newList.indexOf(object);

                    // copy the fetched asset through a parcel
                    Parcel parcel = Parcel.obtain();
                    bannerAsset.writeToParcel(parcel, 0);
                    parcel.setDataPosition(0);


                    KalturaMediaAsset newItem = new KalturaMediaAsset(parcel);
                    parcel.recycle();

                    // The placeholder's name becomes the banner title, and its metas and images
                    // are carried over. The item is then flagged as a banner.
                    newItem.setBannerTitle(((KalturaMediaAsset) object).getName());
                    newItem.addMetas(((KalturaMediaAsset) object).getMetas());
                    newItem.setImagesBanner(((KalturaMediaAsset) object).getImages());
                    newItem.setBanner(true);

                    mAssets.remove(index);
                    mAssets.add(index, newItem);
                }
            }
        }
    }

    private void notifyResults(ArrayList<KalturaMediaAsset> result, Throwable throwable) {
        if (mListener != null) {
            // The listener is cleared after one call, so success and error cannot both be
            // delivered.
            mListener.onFetchBannersAssetsComplete(result, throwable);
            mListener = null;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable throwable) {
        CTVLogUtils.e(TAG, "onError: responseType: " + responseType);
        switch (responseType) {
            // Either response type reports the error with a null result.
            case KALTURA_PRODUCT_PRICE:
            case KALTURA_ASSET_ACTION_LIST:
                notifyResults(null, throwable);
                break;
        }
    }

    public interface FetchBannersAssetsCallback {
        void onFetchBannersAssetsComplete(ArrayList<KalturaMediaAsset> result, Throwable throwable);
    }
}
