/*
 * Sends the AWS client configuration request to the Kaltura service and reports the outcome to the
 * listener. The constructor fixes the body and URL. start() enqueues the call on the shared
 * Retrofit instance with this controller as callback. The callbacks turn the result into a
 * CTVResponse of type AWS_GET_CLIENT_CONFIGURATION, or into an error of that type.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.AWSGetClientConfigurationBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AWSGetClientConfigurationResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

/**
 * Controller for "aws get client configuration" request
 *
 */

public class AWSGetClientConfigurationController extends AbsCTVKalturaController<AWSGetClientConfigurationResponse, AWSGetClientConfigurationBody> {

	private String mUrl;

	public AWSGetClientConfigurationController() {
		mBody = new AWSGetClientConfigurationBody();
		mUrl = CTVKalturaUrlFactory.getAWSConfigurationUrl();
	}

	@Override
	public void start() {

		mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).awsGetClientConfiguration(mUrl, mBody);
		mCall.enqueue(this);
	}

	@Override
	public void onResponse(Response<AWSGetClientConfigurationResponse> response) {


		// A null listener, for example after cancel(), means nothing is waiting for the result, so
		// the response is dropped.
		if (mListener == null) {
			return;
		}

		if (response.isSuccessful()) {
			CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.AWS_GET_CLIENT_CONFIGURATION, response.body(), getExtra());
			mListener.onSuccess(ctvResponse);
		} else {

			// The error body text becomes the exception message; reading it can throw IOException,
			// and then a fixed message is reported instead.
			try {
				mListener.onError(CTVResponseType.AWS_GET_CLIENT_CONFIGURATION, new Exception(response.errorBody().string()));
			} catch (IOException e) {
				mListener.onError(CTVResponseType.AWS_GET_CLIENT_CONFIGURATION, new Exception("Failed to get HouseHoldDeviceList"));
			}

		}


	}

	@Override
	public void onFailure(Throwable t) {

		if (mListener != null) {
			mListener.onError(CTVResponseType.AWS_GET_CLIENT_CONFIGURATION, t);
		}
	}
}
