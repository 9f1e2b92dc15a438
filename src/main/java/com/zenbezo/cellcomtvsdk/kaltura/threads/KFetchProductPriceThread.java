/*
 * Looks up product prices for a list of media assets in pages of 50 and reports the list back once
 * through FetchProductPriceCallback. run works out the page count and starts the first request.
 * Each request sends the comma-joined media file ids of one page window to a
 * ProductPriceController, with this object as its listener. Each successful response passes the
 * returned price items, with the asset list, to KCinemaManager.checkAssetsEntitlement and then
 * moves to the next page. After the last page, mMediaAssetList goes to the listener. A failed page
 * is logged and skipped, but a response flagged with an error ends the fetch with an exception.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCinemaManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KProductPriceListItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KProductPriceResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaFile;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.ProductPriceResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.ProductPriceController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

public class KFetchProductPriceThread extends Thread implements ICTVResponse {

    private final static String TAG = "KFetchProductPriceThrea";
    private ArrayList<KalturaMediaAsset> mMediaAssetList;
    private boolean mEpisode;
    private int mPageSize = 50;
    private int mPageIndex = 1;
    private FetchProductPriceCallback mListener;
    private boolean mInProcess;
    private long mPagesCount;
    private long mTotalPagesCount;
    private boolean mFetchComplete = false;
    private String watchedAssets = "";
    private boolean mDataChanged = false;
    private boolean mIsRentalsRow=false;

    /**
     * Wraps the single asset in a one-element list, so the paging code handles it like any other
     * list.
     */
    public KFetchProductPriceThread(KalturaMediaAsset mediaAsset) {
        mMediaAssetList =new ArrayList<KalturaMediaAsset>(){{
            add(mediaAsset);
        }};
    }
    public KFetchProductPriceThread(ArrayList<KalturaMediaAsset> mediaAssetList) {
        this.mMediaAssetList = mediaAssetList;
    }

    /**
     * When true, every asset with a media file counts as priceable, even if it has no PPV module.
     */
    public void setIsEpisode(boolean isEpisode) {
        this.mEpisode = isEpisode;
    }

    public void setListener(FetchProductPriceCallback listener) {
        this.mListener = listener;
    }

    public void setIsRentalsRow(boolean isRentalsRow) {
        this.mIsRentalsRow = isRentalsRow;
    }

    /**
     * Rounds the page count up: 120 assets gives 2.4, which rounds to 2, and since 2.4 > 2 the
     * count is 3. 130 gives 2.6, which rounds to 3 and stays 3. 0 assets gives 0.
     */
    private void calculatePagesNeeded(float channelsCount) {
        float pages = channelsCount / mPageSize;
        int sum = Math.round(pages);
        this.mPagesCount = pages > sum ? sum + 1 : sum;
    }

    @Override
    public void run() {
        calculatePagesNeeded(mMediaAssetList.size());
        fetchProductListForRows();
    }

    private void fetchProductListForRows(List<KalturaMediaAsset> mMediaAssetList) {
        String assetsFileIds = getRowAssetFileIds(mMediaAssetList);
        if (assetsFileIds.isEmpty()) {
            ArrayList<KalturaMediaAsset> list = new ArrayList<>();
            notifyResults(list, null);
            return;
        }

        KalturaProgramsPager pager = new KalturaProgramsPager(mPageSize, mPageIndex);
        ProductPriceController controller = new ProductPriceController(assetsFileIds, pager);
        controller.setListener(this);
        controller.start();
    }

    /**
     * Builds the id list for the current mPageIndex and starts the request, whose result comes
     * back through onSuccess or onError. If no asset in the window needs pricing, the listener
     * gets a new empty list rather than mMediaAssetList, and paging ends because notifyResults
     * clears the listener.
     */
    private void fetchProductListForRows() {
        String assetsFileIds = getRowAssetFileIds(mMediaAssetList);
        if (assetsFileIds.isEmpty()) {
            ArrayList<KalturaMediaAsset> list = new ArrayList<>();
            notifyResults(list, null);
            return;
        }

        KalturaProgramsPager pager = new KalturaProgramsPager(mPageSize, mPageIndex);
        ProductPriceController controller = new ProductPriceController(assetsFileIds, pager);
        controller.setListener(this);
        controller.start();
    }

    /**
     * Returns the media file ids of the current page window, comma-separated. Assets are skipped
     * if they have no media file, already have an entry in KCinemaManager's price map, or are
     * neither PPV (or episode) nor live. A null list gives an empty string.
     */
    private String getRowAssetFileIds(List<KalturaMediaAsset> mMediaAssetList) {
        if (mMediaAssetList == null) return "";
        StringBuilder sb = new StringBuilder();
        // mPageIndex is 1-based, so for 120 assets page 3 covers indices 100 to 119: start 50*2 =
        // 100 and end min(120, 150) = 120.
        int startIndex = mPageSize * (mPageIndex -1);
        int endIndex = mMediaAssetList.size() <= mPageSize * mPageIndex ? mMediaAssetList.size() : mPageSize * mPageIndex;
        for (int i = startIndex; i < endIndex; i++) {
            KalturaMediaAsset asset = mMediaAssetList.get(i);
            KalturaMediaFile mediaFile = asset.getMediaFile();
            if (mediaFile == null) continue;
            //check if productPrice for asset was already fetched and skip if yes
            if (KCinemaManager.getInstance().getProductPriceListItemMap().get(mediaFile.getId()) != null) continue;
            if (mediaFile == null) continue;
            // An asset counts as PPV when it has a PPV module or when the whole row was marked as
            // episodes.
            boolean ppvProgram = (asset.getPpvModule() != null || mEpisode);
            // Both sides are lowercased, so the live-asset type check ignores case.
            boolean liveProgram = TextUtils.equals(asset.getObjectType().toLowerCase(), "KalturaLiveAsset".toLowerCase());
            // only PPV (or episode) and live assets are priced

            if (!ppvProgram&&!liveProgram) {
                continue;
            }
            String fileId = String.valueOf(mediaFile.getId());
            // A comma goes in only once the builder already holds an id, so the result has no
            // leading or trailing separator.
            if (!sb.toString().isEmpty()) {
                sb.append(",");
            }
            sb.append(fileId);
        }
        return sb.toString();
    }

    @Override
    public void onSuccess(CTVResponse response) {
        // Only price responses are handled; any other response type is ignored.
        switch (response.getResponseType()) {
            case KALTURA_PRODUCT_PRICE:
                mInProcess = false;

                ProductPriceResponse ppResp = (ProductPriceResponse) response.getResponse();
                // A server-reported error ends the whole fetch. notifyResults clears the listener,
                // so no later page can report again.
                if (ppResp.hasError()) {
                    notifyResults(null, new Exception(ppResp.getErrorMessage()));
                    return;
                }
                List<KProductPriceListItem> list = null;
                if (response.getResponse() instanceof ProductPriceResponse) {
                    KProductPriceResult priceResult = (KProductPriceResult) ((ProductPriceResponse) response.getResponse()).getResult();
                    list = priceResult.getObjects();
                    // The full asset list, not just this page, goes to the entitlement check,
                    // together with the rentals-row flag.
                    KCinemaManager.getInstance().checkAssetsEntitlement(mMediaAssetList, list,mIsRentalsRow);
                }
                proceedWithFetch();
                break;
        }
    }

    /**
     * The fetch is done when the page count is 0 or the current page is the last one. With 120
     * assets (3 pages), the results go out after the response for page 3.
     */
    private void proceedWithFetch() {
        if (mPagesCount == 0 || mPagesCount == mPageIndex) {
            mFetchComplete = true;
        }
        if (!mFetchComplete) {
            loadNextPage();
        } else {
            notifyResults(mMediaAssetList, null);

        }
    }

    /**
     * The mInProcess guard keeps a second next-page request from starting while one is
     * outstanding; onSuccess and onError clear it.
     */
    private void loadNextPage() {
        if (mInProcess) return;
        if (mFetchComplete) {
            notifyResults(mMediaAssetList, null);
            return;
        }
        mInProcess = true;

        mPageIndex += 1;
        fetchProductListForRows();

    }

    /**
     * Delivers at most once: the listener is nulled after the first call, so later results or
     * errors are dropped.
     */
    private void notifyResults(ArrayList<KalturaMediaAsset> mediaAssets, Throwable t) {
        if (mListener != null) {
            mListener.onFetchProductPriceComplete(mediaAssets, t);
            mListener = null;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable t) {
        CTVLogUtils.e(TAG, "onError: responseType: " + responseType);
        switch (responseType) {

            case KALTURA_PRODUCT_PRICE:
                mInProcess = false;
                proceedWithFetch();
                break;
        }
    }

    public interface FetchProductPriceCallback {
        void onFetchProductPriceComplete(ArrayList<KalturaMediaAsset> items, Throwable t);
    }
}
