/*
 * Sends the add-token request with an expiry object built at construction and reports the outcome
 * as KALTURA_ADD_TOKEN. start() enqueues on the shared Retrofit instance. A 2xx response is
 * wrapped in a CTVResponse, other HTTP responses carry the error body text, and transport failures
 * pass through unchanged.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.AddTokenRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AddTokenResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.models.KalturaAppTokenObject;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.io.IOException;

import retrofit2.Response;

/**
 * Retrofit controller that handles the add token POST request
 *
 */
public class AddTokenController extends AbsCTVKalturaController<AddTokenResponse, AddTokenRequestBody> {

	private String mUrl;

	public AddTokenController() {
		// The time ten years ahead, from CTVTimeUtils, is passed as both values to
		// KalturaAppTokenObject.
		long startDate = CTVTimeUtils.get10YearsAheadFromCurrent();
		long endDate = startDate;

		KalturaAppTokenObject expObj = new KalturaAppTokenObject(startDate, endDate);
		mBody = new AddTokenRequestBody(expObj);
		mUrl = CTVKalturaUrlFactory.getAddTokenUrl();
	}

	@Override
	public void start() {

		mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).addToken(mUrl, mBody);
		mCall.enqueue(this);
	}

	@Override
	public void onResponse(Response<AddTokenResponse> response) {
		// With no listener, such as after cancel(), the result is discarded.
		if (mListener == null) {
			return;
		}

		if (response.isSuccessful()) {
			CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.KALTURA_ADD_TOKEN, response.body(), getExtra());
			mListener.onSuccess(ctvResponse);
		} else {

			// If the error body cannot be read, a fixed message is reported instead.
			try {
				mListener.onError(CTVResponseType.KALTURA_ADD_TOKEN, new Exception(response.errorBody().string()));
			} catch (IOException e) {
				mListener.onError(CTVResponseType.KALTURA_ADD_TOKEN, new Exception("Failed to add token"));
			}

		}

	}

	@Override
	public void onFailure(Throwable t) {
		if (mListener != null) {
			mListener.onError(CTVResponseType.KALTURA_ADD_TOKEN, t);
		}
	}
}
