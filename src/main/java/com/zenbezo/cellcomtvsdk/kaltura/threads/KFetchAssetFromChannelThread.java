/*
 * Pages through one channel's assets and hands them to a listener inside a package object. Each
 * request asks for 50 assets, and its response is handled in onSuccess. onSuccess adds that page
 * to mMediaAssetList and either requests the next page or finishes. When paging ends, a
 * product-price lookup runs first if entitlement checking is on and the user is logged in.
 * notifyResults then stamps the channel id on every asset and stores the list in the package given
 * by setExtra. The listener and setExtra therefore have to be set before start, because the
 * success path writes into that package.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KRepresentativePackageWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaActionListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.KalturaSQLFactory;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetActionListController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

public class KFetchAssetFromChannelThread extends Thread implements ICTVResponse, KFetchProductPriceThread.FetchProductPriceCallback {
    private static final String TAG = KFetchAssetFromChannelThread.class.getSimpleName();

    /**
     * Collects assets across every page. notifyResults replaces it with the final list it
     * receives, which may come back from the price thread.
     */
    private ArrayList<KalturaMediaAsset> mMediaAssetList = new ArrayList<>();
    private String mChannel;
    private int mPageSize = 50;
    /**
     * One-based page number. The pager reads it on each request, so incrementing it before the
     * next call moves to the following page.
     */
    private int mPageIndex = 1;
    private boolean mShouldCheckEntitlement;
    private boolean mFetchingProductListForPartOfRow = false;
    private FetchAssetFromChannelCallback mListener;
    private KRepresentativePackageWithAssets mPackage;

    public KFetchAssetFromChannelThread(String channel) {
        mChannel = channel;
    }

    public void setListener(FetchAssetFromChannelCallback listener) {
        mListener = listener;
    }

    public void setShouldCheckEntitlement(boolean shouldCheckEntitlement) {
        mShouldCheckEntitlement = shouldCheckEntitlement;
    }

    @Override
    public void run() {
        // Only the first page is requested here. Later pages are requested from onSuccess as each
        // response arrives.
        fetchAssetsFromChannel(mChannel);
    }

    private void fetchAssetsFromChannel(String channel) {
        CTVLogUtils.d(TAG, "fetch channel id: " + channel);
        String ksql = KalturaSQLFactory.getInstance().getKSqlWithDRMParams();
        CTVLogUtils.d(TAG, "ksql: " + ksql);
        // The channel, the DRM-aware KSQL and the newest-first order are the same on every page.
        // Only the pager changes between requests.
        KalturaActionListFilter filter = new KalturaActionListFilter("KalturaChannelFilter", channel, ksql, "START_DATE_DESC");
        KalturaProgramsPager pager = new KalturaProgramsPager(mPageSize, mPageIndex);
        AssetActionListController controller = new AssetActionListController(filter, pager);
        controller.setListener(this);
        controller.start();
    }

    private void fetchProductListForRows() {
        // The whole accumulated list goes to the price thread, and whatever list it returns is
        // what gets delivered.
        KFetchProductPriceThread thread = new KFetchProductPriceThread(mMediaAssetList);
        thread.setListener(this);
        thread.start();
    }

    @Override
    public void onFetchProductPriceComplete(final ArrayList<KalturaMediaAsset> result, Throwable throwable) {
        notifyResults(result, throwable);
    }

    @Override
    public void onSuccess(CTVResponse ctvResponse) {
        switch (ctvResponse.getResponseType()) {

            case KALTURA_ASSET_ACTION_LIST:
                AssetActionListResponse response = (AssetActionListResponse) ctvResponse.getResponse();

                // A server-reported error stops paging. Assets gathered on earlier pages are not
                // delivered.
                if (response.hasError()) {
                    notifyResults(null, new Exception(response.getErrorMessage()));
                    return;
                }

                // A missing or empty page ends paging as though the total had been reached. This
                // keeps the loop from running forever if the total count overstates what is
                // returned.
                if (response.getResult() == null || response.getResult().getMediaAssetList() == null || response.getResult().getMediaAssetList().isEmpty()) {

                    if (mShouldCheckEntitlement && KalturaSessionManager.getInstance().isLoggedIn()) {
                        fetchProductListForRows();
                    } else {
                        notifyResults(mMediaAssetList, null);
                    }

                    return;
                }

                final List<KalturaMediaAsset> list = response.getResult().getMediaAssetList();
                mMediaAssetList.addAll(list);

                // For a total of 120: page 1 gives 50 < 120, page 2 gives 100 < 120, and page 3
                // gives 150 ≥ 120, so paging ends. For a total of 50, paging ends after the first
                // page.
                if (mPageIndex * mPageSize >= response.getResult().getTotalCount()) {

                    // If totalCount reached, we continue with the flow.
                    if (mShouldCheckEntitlement && KalturaSessionManager.getInstance().isLoggedIn()) {
                        fetchProductListForRows();
                    } else {
                        notifyResults(mMediaAssetList, null);
                    }

                    return;
                }

                // Load next page
                mPageIndex++;

                fetchAssetsFromChannel(mChannel);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable throwable) {
        switch (responseType) {

            case KALTURA_ASSET_ACTION_LIST:
                // Errors for any other response type are ignored, and no result is delivered for
                // them.
                notifyResults(null, throwable);
                break;
        }
    }

    private void notifyResults(ArrayList<KalturaMediaAsset> result, Throwable throwable) {
        if(throwable == null && result != null) {
            // The list handed in becomes the delivered list, whether it came from the price thread
            // or from this class's own accumulation.
            mMediaAssetList = result;
            savePackageIdInPackageAssets(mMediaAssetList, mChannel);
            mPackage.setItems(mMediaAssetList);

            // Send notification
            if (mListener != null) {
                mListener.onFetchAssetFromChannelComplete(mPackage, throwable);
                // Clearing the listener keeps a late callback from delivering a second time.
                mListener = null;
            }
        } else {
            CTVLogUtils.e(TAG, "notifyResults: throwable: " + throwable.getMessage());
            // The caller gets a generic throwable, and the underlying cause only reaches the log.
            mListener.onFetchAssetFromChannelComplete(null,  new Throwable("No assets or error fetch"));
        }
    }

    // add package id to asset item
    private void savePackageIdInPackageAssets(List<KalturaMediaAsset> list, String channelId) {
        for (KalturaMediaAsset i:list) {
            // The channel id is written as the package id of every asset, so each asset can be
            // traced back to the channel that supplied it.
            i.setPackageId(channelId); //save the channel id as packageId in each asset
        }
    }

    /**
     * The package whose items are replaced by the fetched assets on success.
     */
    public void setExtra(KRepresentativePackageWithAssets mPackage) {
        this.mPackage = mPackage;
    }

    public interface FetchAssetFromChannelCallback {
        void onFetchAssetFromChannelComplete(KRepresentativePackageWithAssets result, Throwable throwable);
    }
}
