/*
 * Fetches VOD details for each asset of a given list, one blocking request after another on this
 * worker thread, and attaches each result to its asset. When enabled, a progress update is posted
 * to the main handler for each asset that got details. At the end, assets without details are
 * dropped and the rest go to the listener with the extra, on the main handler if
 * setReturnToUIThread(true) was called, otherwise on this thread. run() reads both settings, so
 * set them before start().
 */
package com.zenbezo.cellcomtvsdk.data.assets;

import androidx.annotation.WorkerThread;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.models.CTVVODDetails;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVVodDetailsController;

import java.util.ArrayList;
import java.util.List;

/**
 * The thread that fetches the VOD details for a list of assets, optionally
 * returning the result on the main thread.
 */
public class CTVFetchDetailsForAssetsThread extends Thread {
    private static final String TAG = CTVFetchDetailsForAssetsThread.class.getSimpleName();

    private List<CTVVodAsset> mAssets;
    private CTVAssetsManager.CTVFetchDetailsForAssetsCallback mListener;
    private Object mExtra;
    private boolean mReturnToUIThread = false;
    private boolean mPublishProgressUpdates;
    private CTVAssetsManager.CTVFetchDetailsForAssetProgressUpdateCallbacks mUpdateListener;

    public CTVFetchDetailsForAssetsThread(List<CTVVodAsset> assets, CTVAssetsManager.CTVFetchDetailsForAssetsCallback listener, Object extra) {
        mAssets = assets;
        mListener = listener;
        mExtra = extra;
    }

    /**
     * Enables a progress update on the main thread for each asset whose details were received.
     */
    public void setPublishProgressUpdates(CTVAssetsManager.CTVFetchDetailsForAssetProgressUpdateCallbacks listener) {
        mPublishProgressUpdates = true;
        mUpdateListener = listener;
    }

    public boolean isReturnToUIThread() {
        return mReturnToUIThread;
    }

    public void setReturnToUIThread(boolean returnToUIThread) {
        mReturnToUIThread = returnToUIThread;
    }

    @Override
    public void run() {

        // A shallow copy, so the removals made later never shorten the caller's list. The asset
        // objects are shared, though, so setVodDetails changes the caller's assets too.
        final List<CTVVodAsset> assets = new ArrayList<>(mAssets);

		for (final CTVVodAsset enhAsset : assets) {
			CTVVODDetails assetDetails = getAssetVodDetails(enhAsset);

			if (assetDetails != null) {
				// The asset's poster URL is copied into its details as the jumbo poster URL.
				assetDetails.setJumboPosterUrl(enhAsset.getPosterUrl());
				enhAsset.setVodDetails(assetDetails);
				if (mPublishProgressUpdates) {
					// Posted only for an asset whose request returned details, so an asset whose
					// fetch failed gets no progress update.
					CellcomTvSDK.getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							if (mUpdateListener != null) {
								mUpdateListener.onProgressUpdate(enhAsset, mExtra);
							}
						}
					});

				}
			}
		}

        notifyDetailsForAssetsComplete(assets, mListener);
    }

    @WorkerThread
    public static CTVVODDetails getAssetVodDetails(CTVVodAsset asset) {
        // Blocks until the request returns. A null result means no details, and that asset is left
        // as it was.
        return new CTVVodDetailsController(asset.getId()).startSync();
    }

    private void notifyDetailsForAssetsComplete(final List<CTVVodAsset> assets, final CTVAssetsManager.CTVFetchDetailsForAssetsCallback callback) {

        // Walks backwards so a removal by index never shifts the entries still to be checked. For
        // example, with three assets where only the middle one has details, index 2 and then index
        // 0 are removed, leaving one asset. The test is on getVodDetails(), so an asset that
        // already carried details stays even if this fetch failed.
        for (int i = assets.size() -1; i >=0; i--) {
            CTVVODDetails assetDetails = assets.get(i).getVodDetails();
            if (assetDetails == null) {
                assets.remove(i);
            }
        }


        if (callback != null) {
            if (isReturnToUIThread()) {
                CellcomTvSDK.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            dispatchResult(assets, callback);
                        }
                    }
                });
            } else {
                dispatchResult(assets, callback);
            }
        }
    }

    private void dispatchResult(final List<CTVVodAsset> assets, final CTVAssetsManager.CTVFetchDetailsForAssetsCallback callback) {
        if (callback != null) {
            callback.onFetchDetailsForAssetComplete(assets, mExtra);
        }
    }

}
