/*
 * Sends the AWS client registration request, using the AWS client configuration body type, and
 * reports the result as AWS_REGISTER_CLIENT. start() enqueues on the shared Retrofit instance.
 * Success wraps the body in a CTVResponse, an HTTP error carries the error body text, and a
 * transport failure is passed through unchanged.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.AWSGetClientConfigurationBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AWSRegisterResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class AWSRegisterController extends AbsCTVKalturaController<AWSRegisterResponse, AWSGetClientConfigurationBody> {

	private String mUrl;

	public AWSRegisterController() {
		mBody = new AWSGetClientConfigurationBody();
		mUrl = CTVKalturaUrlFactory.getAWSRegisterUrl();
	}

	@Override
	public void start() {

		mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).awsRegister(mUrl, mBody);
		mCall.enqueue(this);

	}

	@Override
	public void onResponse(Response<AWSRegisterResponse> response) {
		// Returns early when no listener is set, such as after cancel().
		if (mListener == null) {
			return;
		}

		if (response.isSuccessful()) {
			CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.AWS_REGISTER_CLIENT, response.body(), getExtra());
			mListener.onSuccess(ctvResponse);
		} else {

			// Falls back to a fixed message if the error body cannot be read.
			try {
				mListener.onError(CTVResponseType.AWS_REGISTER_CLIENT, new Exception(response.errorBody().string()));
			} catch (IOException e) {
				mListener.onError(CTVResponseType.AWS_REGISTER_CLIENT, new Exception("Failed to get HouseHoldDeviceList"));
			}

		}

	}

	@Override
	public void onFailure(Throwable t) {
		if (mListener != null) {
			mListener.onError(CTVResponseType.AWS_REGISTER_CLIENT, t);
		}
	}
}
