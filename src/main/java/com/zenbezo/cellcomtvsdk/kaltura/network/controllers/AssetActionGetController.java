/*
 * Requests the action record for one asset, identified by asset ID and type, and reports it as
 * KALTURA_ASSET_ACTION_GET. Both identifiers go into the body at construction. start() enqueues
 * the call, and the result or error goes to the listener if one is still set.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KAssetActionGetRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionGetResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class AssetActionGetController extends AbsCTVKalturaController<AssetActionGetResponse, KAssetActionGetRequestBody> {

	private String mUrl;

	/**
	 * The IDs are fixed per instance, so querying another asset needs a new controller.
	 */
	public AssetActionGetController(String assetId, String assetType) {
		mUrl = CTVKalturaUrlFactory.getAssetActionGet();
		mBody = new KAssetActionGetRequestBody(assetId, assetType);
	}

	@Override
	public void start() {
		mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).assetActionGet(mUrl, mBody);
		mCall.enqueue(this);
	}

	@Override
	public void onResponse(Response<AssetActionGetResponse> response) {
		// Skipped after cancel() has cleared the listener.
		if (mListener == null) {
			return;
		}

		if (response.isSuccessful()) {
			CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.KALTURA_ASSET_ACTION_GET, response.body(), getExtra());
			mListener.onSuccess(ctvResponse);
		} else {

			// Uses the error body text as the message, or a fixed one if reading it fails with
			// IOException.
			try {
				mListener.onError(CTVResponseType.KALTURA_ASSET_ACTION_GET, new Exception(response.errorBody().string()));
			} catch (IOException e) {
				mListener.onError(CTVResponseType.KALTURA_ASSET_ACTION_GET, new Exception("Failed to get Asset action get"));
			}

		}
	}

	@Override
	public void onFailure(Throwable t) {
		if (mListener != null) {
			mListener.onError(CTVResponseType.KALTURA_ASSET_ACTION_GET, t);
		}
	}
}
