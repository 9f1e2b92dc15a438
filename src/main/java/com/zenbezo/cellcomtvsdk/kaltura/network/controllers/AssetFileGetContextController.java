/*
 * Requests the file context for one asset, identified by asset ID and content ID, on the shared
 * Retrofit instance; start() enqueues the call with this controller as callback.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KAssetFileGetContextRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetFileContextResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;

import retrofit2.Response;

/**
 * Retrofit controller that handles the assets file context POST request for getting file url
 *
 */
public class AssetFileGetContextController extends AbsCTVKalturaController<AssetFileContextResponse, KAssetFileGetContextRequestBody> {

	private String mUrl;

	/**
	 * Body and URL are fixed at construction, so each start() resends the same request.
	 */
	public AssetFileGetContextController(String assetID, String contentId) {
		mBody = new KAssetFileGetContextRequestBody(assetID, contentId);
		mUrl = CTVKalturaUrlFactory.getAssetFileContextUrl();
	}

	@Override
	public void start() {
		mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).fileContext(mUrl, mBody);
		mCall.enqueue(this);
	}

	@Override
	public void onResponse(Response<AssetFileContextResponse> response) {
	}

	@Override
	public void onFailure(Throwable t) {
		// Transport failures are passed to the listener as KALTURA_FILE_CONTEXT when one is still
		// set.
		if (mListener != null) {
			mListener.onError(CTVResponseType.KALTURA_FILE_CONTEXT, t);
		}
	}
}
