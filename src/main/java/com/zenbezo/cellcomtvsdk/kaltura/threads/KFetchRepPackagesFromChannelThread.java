/*
 * Fetches the assets of one channel and, when they are representative packages, fetches each
 * package's contents before reporting a single category row to a listener. run starts an
 * asset-list request for the channel, and onSuccess either reports at once or hands the assets to
 * fetchAssetsForPackages, which sets the expected count and fetches each package in turn. Package
 * results return through onFetchAssetFromChannelComplete: successes are collected and counted, and
 * failures lower the expected total. When the count meets the total, the collected list becomes
 * the row's items and notifyResults pushes them to KChannelsManager and to the listener.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KCategoryRowItemWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.KRepresentativePackageWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaActionListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KOttCategoryResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetActionListController;
import com.zenbezo.cellcomtvsdk.kaltura.utils.KTextUtils;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class KFetchRepPackagesFromChannelThread extends Thread implements ICTVResponse, KFetchAssetFromChannelThread.FetchAssetFromChannelCallback {

	private static final String TAG = KFetchRepPackagesFromChannelThread.class.getSimpleName();
	private KFetchAssetsForCategoryThreadCallback mListener;
	private KCategoryRowItemWithAssets mCategoryRowItemWithAssets;
	private String channelId;

	/**
	 * Counts successful package fetches only; failures are reflected by lowering mTotalSize
	 * instead.
	 */
	private AtomicInteger mTotalCounter;
	/**
	 * Number of package results still expected to succeed, set from the asset list size and
	 * lowered by one for each failed fetch.
	 */
	private int mTotalSize;
	private ArrayList<KRepresentativePackageWithAssets> mPackagesList;

	private Throwable mThrowable;

	public KFetchRepPackagesFromChannelThread(KOttCategoryResult ottCategoryResult, String channelId, KFetchAssetsForCategoryThreadCallback listener) {

		// If channelId is not a parseable integer, the exception is printed and the row is built
		// with id 0, while the string channelId is still kept for the request.
		int channelIdLong = 0;
		try {
			channelIdLong = Integer.valueOf(channelId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		mCategoryRowItemWithAssets = new KCategoryRowItemWithAssets(ottCategoryResult, channelIdLong);
		mListener = listener;
		mTotalCounter = new AtomicInteger(0);
		this.channelId = channelId;
	}

	public void fetchPackagesFromChannel(String channelId) {

		KalturaActionListFilter filter = new KalturaActionListFilter("KalturaChannelFilter", channelId);

		AssetActionListController controller = new AssetActionListController(filter);

		controller.setListener(this);
		controller.start();
	}

	public void fetchAssetsFromPackage(KalturaMediaAsset representativePackage) {

		String idOfRepresentativePackage = KTextUtils.getIdOfRepresentativePackage(representativePackage.getMetaAssets());

		KRepresentativePackageWithAssets packageWithAssets = new KRepresentativePackageWithAssets(representativePackage, idOfRepresentativePackage);

		KFetchAssetFromChannelThread fetchAssetFromChannelThread = new KFetchAssetFromChannelThread(idOfRepresentativePackage);
		fetchAssetFromChannelThread.setShouldCheckEntitlement(true);
		fetchAssetFromChannelThread.setListener(this);
		fetchAssetFromChannelThread.setExtra(packageWithAssets);
		// run() is called directly rather than start(), so each package fetch begins on the
		// calling thread and the packages are started one after another.
		fetchAssetFromChannelThread.run();
	}

	@Override
	public void run() {
		if (channelId == null || channelId.isEmpty()) {
			notifyResults();
			return;
		}

		fetchPackagesFromChannel(channelId);
	}

	private void checkFetchCategoryRowsComplete() {
		// With 3 packages, the third success raises the counter to 3, which equals mTotalSize, and
		// the row is completed.
		if (mTotalCounter.incrementAndGet() == mTotalSize) {
			mCategoryRowItemWithAssets.setItems(mPackagesList);
			notifyResults();
		}
	}

	private void notifyResults() {
		// The manager is updated on every call, even after the listener has been cleared.
		KChannelsManager.getInstance().setUnfilteredChannelsList(mCategoryRowItemWithAssets.getItems());

		if (mListener != null) {
			mListener.onFetchAssetsForCategoryThreadComplete(mCategoryRowItemWithAssets, mThrowable);

			// Clearing the listener means that a later completion path still updates
			// KChannelsManager but does not call the listener again.
			mListener = null;
		}
	}

	@Override
	public void onSuccess(CTVResponse ctvResponse) {
		switch (ctvResponse.getResponseType()) {
			case KALTURA_ASSET_ACTION_LIST:

				AssetActionListResponse assetActionListResponse = (AssetActionListResponse) ctvResponse.getResponse();

				if (assetActionListResponse.hasError()) {
					CTVLogUtils.e(TAG, "AssetActionListResponse: Error: " + assetActionListResponse.getErrorMessage());

					// The error is logged and fed to the completion counter, which notifies only
					// if the incremented count equals mTotalSize.
					checkFetchCategoryRowsComplete();

				} else {

					List<KalturaMediaAsset> mediaAssetList = assetActionListResponse.getResult().getMediaAssetList();

					if (mediaAssetList != null && !mediaAssetList.isEmpty()) {
						// Only the first asset's type is checked; when it is not a representative
						// package, the row is reported with whatever items it was built with.
						if (mediaAssetList.get(0).getTypeDescription().equals("RepresentativePackage")) {
							fetchAssetsForPackages(mediaAssetList);
						} else {
							notifyResults();
						}
					} else {
						notifyResults();
					}
				}

				break;
		}
	}

	public void fetchAssetsForPackages(List<KalturaMediaAsset> mediaAssetList) {

		// The total and the list must be set before any package fetch starts, because the
		// completion callbacks read both.
		mTotalSize = mediaAssetList.size();
		mPackagesList = new ArrayList<>();

		for (KalturaMediaAsset mediaAsset : mediaAssetList) {
			fetchAssetsFromPackage(mediaAsset);
		}
	}

	@Override
	public void onError(CTVResponseType ctvResponseType, Throwable t) {
		CTVLogUtils.e(TAG, "responseType: " + ctvResponseType + " t: " + t.getMessage());

		// The throwable is stored so that the listener receives it together with the row as it
		// stands.
		mThrowable = t;

		notifyResults();
	}

	@Override
	public void onFetchAssetFromChannelComplete(KRepresentativePackageWithAssets representativePackageWithAssets, Throwable t) {
		if (t == null) {
			mPackagesList.add(representativePackageWithAssets);
			checkFetchCategoryRowsComplete();
		} else {
			// A failed package lowers the expected total instead of counting; with 3 packages, 2
			// successes and 1 failure, the fetch ends when the counter 2 meets the lowered total
			// 2, whatever order the results arrive in.
			mTotalSize--;
			if (mTotalCounter.get() == mTotalSize) {
				mCategoryRowItemWithAssets.setItems(mPackagesList);
				notifyResults();
			}
		}
	}
}
