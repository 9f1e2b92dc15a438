/*
 * Runs one asset search for a series, ordered by season or episode number, and returns the found
 * assets to a listener. When episodes are requested, the assets go to KFetchProductPriceThread and
 * the listener receives the list that thread reports; otherwise the search result's list goes
 * straight to the listener. The listener and sort direction must be set before the thread starts,
 * because getSeasons reads them when it runs. dispatchResult clears the listener after its first
 * call, so at most one result is delivered. cancel stops the search request once it has been
 * created.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.KDynamicOrderBy;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaActionListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetActionListController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

public class KFetchSeriesSeasons extends Thread implements ICTVResponse, KFetchProductPriceThread.FetchProductPriceCallback {

	private static final String TAG = KFetchSeriesSeasons.class.getSimpleName();
	private boolean mReturnToUIThread = false;
	private FetchSeriesThreadCallback mListener;
	private boolean mLoadEpisodes;
	private String ksql;
	private String typeIn;
	/**
	 * Defaults to false, which gives descending order.
	 */
	private boolean mSortOrderAsc;

	private int mPageIndex = 1;

	private AssetActionListController actionListController;

	public KFetchSeriesSeasons(String ksql, String typeIn, boolean isLoadingEpisodes) {
		this.ksql = ksql;
		this.typeIn = typeIn;
		this.mLoadEpisodes = isLoadingEpisodes;
	}

	public void setListener(FetchSeriesThreadCallback listener) {
		mListener = listener;
	}

	public void setReturnToUIThread(boolean value) {
		mReturnToUIThread = value;
	}

	public void setSortOrderAsc(boolean sortOrderAsc) {
		mSortOrderAsc = sortOrderAsc;
	}

	@Override
	public void run() {
		getSeasons();
	}

	private void getSeasons() {

		KDynamicOrderBy dynamicOrder;

		// Episodes are ordered by their EpisodeNumber meta and seasons by their SeasonNumber meta,
		// ascending or descending according to mSortOrderAsc.
		if (mLoadEpisodes) {
			dynamicOrder = new KDynamicOrderBy("EpisodeNumber", mSortOrderAsc ? "META_ASC" : "META_DESC");
		} else {
			dynamicOrder = new KDynamicOrderBy("SeasonNumber", mSortOrderAsc ? "META_ASC" : "META_DESC");
		}

		KalturaActionListFilter filter = new KalturaActionListFilter("KalturaSearchAssetFilter", dynamicOrder, ksql);
		filter.setTypeIn(typeIn);

		// Requests a single page of up to 50 assets, using page index 1.
		KalturaProgramsPager pager = new KalturaProgramsPager(50, mPageIndex);

		actionListController = new AssetActionListController(filter, pager);
		actionListController.setListener(this);
		actionListController.start();
	}

	private void dispatchResult(ArrayList<KalturaMediaAsset> result, Throwable error) {

		if (mListener != null) {
			mListener.onFetchSeriesThreadComplete(result, error);

			mListener = null;
		}
	}

	@Override
	public void onSuccess(CTVResponse ctvResponse) {
		switch (ctvResponse.getResponseType()) {
			case KALTURA_ASSET_ACTION_LIST:

				AssetActionListResponse assetActionListResponse = (AssetActionListResponse) ctvResponse.getResponse();

				if (mLoadEpisodes) {

					// When the result or its list is null, an empty list is dispatched to the
					// listener.
					if (assetActionListResponse.getResult() != null && assetActionListResponse.getResult().getMediaAssetList() != null) {
						fetchProductListForRow(assetActionListResponse.getResult().getMediaAssetList());
					} else {
						dispatchResult(new ArrayList<KalturaMediaAsset>(), null);
					}
					break;
				}

				// A null list inside a non-null result is passed on as null, while a null result
				// becomes an empty list.
				dispatchResult(assetActionListResponse.getResult() != null ? assetActionListResponse.getResult().getMediaAssetList() : new ArrayList<KalturaMediaAsset>(), null);

				break;
		}
	}

	private void fetchProductListForRow(ArrayList<KalturaMediaAsset> assetList) {

		KFetchProductPriceThread productPriceThread = new KFetchProductPriceThread(assetList);
		productPriceThread.setListener(this);
		// The price thread runs on its own thread and reports back through
		// onFetchProductPriceComplete, which delivers the final result.
		productPriceThread.setIsEpisode(true);
		productPriceThread.start();
	}

	@Override
	public void onError(CTVResponseType ctvResponseType, Throwable t) {

		switch (ctvResponseType) {
			case KALTURA_ASSET_ACTION_LIST:
				// A failed search reports a null list together with the error.
				dispatchResult(null, t);
				break;
		}
	}

	@Override
	public void onFetchProductPriceComplete(ArrayList<KalturaMediaAsset> assetList, Throwable t) {
		CTVLogUtils.d(TAG,"onFetchProductPriceComplete");
		// The price thread's list and error are forwarded unchanged.
		dispatchResult(assetList, t);
	}

	public interface FetchSeriesThreadCallback {

		void onFetchSeriesThreadComplete(List<KalturaMediaAsset> result, Throwable error);
	}

	public void cancel() {
		// Before getSeasons has run there is no controller, so cancel does nothing.
		if (actionListController != null) {
			actionListController.cancel();
		}
	}

}
