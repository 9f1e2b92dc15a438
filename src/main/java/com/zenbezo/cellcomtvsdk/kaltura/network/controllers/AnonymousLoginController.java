/*
 * Performs the Kaltura anonymous login for this device and reports the result as
 * KALTURA_ANONYMOUS_LOGIN. The constructor reads the stored unique user ID and builds the login
 * body from it, and start() enqueues that body on the shared Retrofit instance. Success delivers
 * the parsed body in a CTVResponse, while an HTTP error or transport failure reaches the
 * listener's onError.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KAnonymousLoginRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AnonymousLoginResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

import java.io.IOException;

import retrofit2.Response;

/**
 * Retrofit controller that handles the anonymous login POST request
 *
 */
public class AnonymousLoginController extends AbsCTVKalturaController<AnonymousLoginResponse, AbsKalturaRequestBody> {

	private String mUrl;
	/**
	 * Built once from the device's unique ID, so every start() resends the same login body.
	 */
	private final KAnonymousLoginRequestBody mRequestBody;

	public AnonymousLoginController() {
		String udid = CTVSharedPrefsManager.getInstance().getUserUniqueID();

		// create request body
		mRequestBody = new KAnonymousLoginRequestBody(udid);
		mUrl = CTVKalturaUrlFactory.getAnonymousLoginUrl();
	}

	@Override
	public void start() {
		mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).anonymousLogin(mUrl, mRequestBody);
		mCall.enqueue(this);
	}

	@Override
	public void onResponse(Response<AnonymousLoginResponse> response) {
		// Drops the response when no listener is set.
		if (mListener == null) {
			return;
		}

		if (response.isSuccessful()) {
			CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.KALTURA_ANONYMOUS_LOGIN, response.body(), getExtra());
			mListener.onSuccess(ctvResponse);
		} else {

			// The error body text becomes the exception message, with a fixed fallback when
			// reading it fails.
			try {
				mListener.onError(CTVResponseType.KALTURA_ANONYMOUS_LOGIN, new Exception(response.errorBody().string()));
			} catch (IOException e) {
				mListener.onError(CTVResponseType.KALTURA_ANONYMOUS_LOGIN, new Exception("Failed to get Server Configuration"));
			}

		}

	}


	@Override
	public void onFailure(Throwable t) {
		if (mListener != null) {
			mListener.onError(CTVResponseType.KALTURA_ANONYMOUS_LOGIN, t);
		}
	}


}
