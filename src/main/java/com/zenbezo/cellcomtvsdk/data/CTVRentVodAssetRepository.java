/*
 * Runs a two-step VOD rental: a rent request returns a purchase token, and a confirm request then
 * sends that token with the same id and price. Both controllers report back to this object, which
 * routes each result by response type and posts the outcome to the main thread. The callback is
 * cleared after its first delivery, so it receives at most one result. Because the class extends
 * Thread, rentVodAsset can be called only once per instance; a second start throws
 * IllegalThreadStateException.
 */
package com.zenbezo.cellcomtvsdk.data;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVRentVODConfirmResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVRentVODResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVRentVODController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVRentVodConfirmController;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

public class CTVRentVodAssetRepository extends Thread implements ICTVResponse {
	private static final String TAG = "CTVRentVodAssetRepo";

	private String mVodId;
	private String mDisplayPrice;
	private IRentVodRepoCallback mCallback;

	public interface IRentVodRepoCallback {
		void onRentComplete(String vodId, CTVRentVODConfirmResponse rentConfirmResponse);

		void onRentError(Throwable throwable);
	}

	public void rentVodAsset(String id, String displayPrice, IRentVodRepoCallback callback) {
		CTVLogUtils.d(TAG, "rentVodAsset: id: " + id + " displayPrice: " + displayPrice);
		mCallback = callback;
		mVodId = id;
		mDisplayPrice = displayPrice;

		// Fields are set before start so run reads the id and price for this rental.
		start();
	}

	@Override
	public void run() {
		CTVRentVODController ctvRentVODController = new CTVRentVODController(mVodId, mDisplayPrice);
		ctvRentVODController.setListener(this);
		ctvRentVODController.start();
	}

	@Override
	public void onSuccess(CTVResponse response) {
		// Response types other than the two rental steps are ignored.
		switch (response.getResponseType()){
			case VOD_RENT: {
				// notify rent vod success and start confirm purchase
				CTVLogUtils.d(TAG, "rent vod success");
				// The step-one token is the only link between the rent and confirm requests.
				String purchaseToken = ((CTVRentVODResponse)response.getResponse()).getPurchaseToken();
				CTVRentVodConfirmController ctvRentVodConfirmController = new CTVRentVodConfirmController(mVodId, mDisplayPrice, purchaseToken);
				ctvRentVodConfirmController.setListener(this);
				ctvRentVodConfirmController.start();
				break;
			}

			case VOD_RENT_CONFIRM:
				// notify step 2 success callback
				CTVLogUtils.d(TAG, "rent vod confirm success");
				CTVRentVODConfirmResponse rentConfirmResponse = (CTVRentVODConfirmResponse)response.getResponse();
				notifyRentVodComplete(mVodId, rentConfirmResponse);
				break;
		}
	}

	@Override
	public void onError(CTVResponseType type, Throwable cause) {
		// Failures from both steps go to the same onRentError; the failing step shows only in the
		// log.
		switch (type){
			case VOD_RENT:
				// notify error
				CTVLogUtils.e(TAG, "rent vod step 1 failed");
				notifyRentVodError(cause);
				break;
			case VOD_RENT_CONFIRM:
				// notify error
				CTVLogUtils.e(TAG, "rent vod step 2 failed");
				notifyRentVodError(cause);
				break;
		}
	}


	private void notifyRentVodComplete(final String vodId, final CTVRentVODConfirmResponse rentConfirmResponse) {
		CellcomTvSDK.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if(mCallback != null) {
					mCallback.onRentComplete(vodId, rentConfirmResponse);
					// Nulling the callback after delivery ensures it is called at most once.
					mCallback = null;
				}
			}
		});
	}

	private void notifyRentVodError(final Throwable error) {
		CellcomTvSDK.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if(mCallback != null) {
					mCallback.onRentError(error);
					mCallback = null;
				}
			}
		});
	}
}
