/*
 * Fetches a filtered list of asset actions, optionally paged and with a language, either
 * asynchronously through the listener or synchronously through startSync(). The four constructors
 * differ only in whether a pager and a language are put into the body. Asynchronous results are
 * reported as KALTURA_ASSET_ACTION_LIST. The synchronous path returns the parsed body directly and
 * never calls the listener.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaActionListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KAssetActionListRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class AssetActionListController extends AbsCTVKalturaController<AssetActionListResponse, KAssetActionListRequestBody> {
	private String mUrl;

	public AssetActionListController(KalturaActionListFilter filter) {
		mBody = new KAssetActionListRequestBody(filter);
		mUrl = CTVKalturaUrlFactory.getAssetActionListUrl();
	}

	public AssetActionListController(KalturaActionListFilter filter, String language) {
		mBody = new KAssetActionListRequestBody(filter);
		// A null language leaves the body's language as its constructor set it.
		if (language != null) {
			mBody.setLanguage(language);
		}
		mUrl = CTVKalturaUrlFactory.getAssetActionListUrl();
	}

	public AssetActionListController(KalturaActionListFilter filter, KalturaProgramsPager pager) {
		mBody = new KAssetActionListRequestBody(filter, pager);
		mUrl = CTVKalturaUrlFactory.getAssetActionListUrl();
	}

	public AssetActionListController(KalturaActionListFilter filter, KalturaProgramsPager pager, String language) {
		mBody = new KAssetActionListRequestBody(filter, pager);
		if (language != null) {
			mBody.setLanguage(language);
		}
		mUrl = CTVKalturaUrlFactory.getAssetActionListUrl();
	}

	@Override
	public void start() {
		mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).assetActionList(mUrl, mBody);
		mCall.enqueue(this);
	}

	/**
	 * Runs the request on the calling thread and returns its body; it returns null when the call
	 * throws, and also for a non-2xx response, whose body Retrofit leaves null.
	 */
	public AssetActionListResponse startSync() {
		// Clearing the listener keeps this request from being reported through any callback;
		// execute() runs no callback, so the base class handling of error 500016 does not apply
		// here.
		setListener(null);
		mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).assetActionList(mUrl, mBody);

		try {
			return mCall.execute().body();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void onResponse(Response<AssetActionListResponse> response) {
		if (mListener == null) {
			return;
		}

		if (response.isSuccessful()) {
			CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.KALTURA_ASSET_ACTION_LIST, response.body(), getExtra());
			mListener.onSuccess(ctvResponse);
		} else {

			try {
				mListener.onError(CTVResponseType.KALTURA_ASSET_ACTION_LIST, new Exception(response.errorBody().string()));
			} catch (IOException e) {
				mListener.onError(CTVResponseType.KALTURA_ASSET_ACTION_LIST, new Exception("Failed to get Server Configuration"));
			}

		}
	}

	@Override
	public void onFailure(Throwable t) {
		if (mListener != null) {
			mListener.onError(CTVResponseType.KALTURA_ASSET_ACTION_LIST, t);
		}

	}
}
