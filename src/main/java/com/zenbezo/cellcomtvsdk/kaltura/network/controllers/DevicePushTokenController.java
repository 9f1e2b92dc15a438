/*
 * Sends this device's push token to the backend and tells the listener whether it arrived. The
 * constructor stores the token in this class's own final request body field rather than the
 * inherited mBody. start() passes that field to the Retrofit call and enqueues it. The string
 * reply is reported under KALTURA_DEVICE_PUSH_TOKEN.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KDevicePushTokenRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.io.IOException;

import retrofit2.Response;

public class DevicePushTokenController extends AbsCTVKalturaController<String, KDevicePushTokenRequestBody> {
    private final KDevicePushTokenRequestBody mRequestBody;
    private String mUrl;

    public DevicePushTokenController(String pToken) {
        mRequestBody = new KDevicePushTokenRequestBody(pToken);
        mUrl = CTVKalturaUrlFactory.getDevicePushTokenUrl();
    }

    @Override
    public void start() {
        // The body sent is mRequestBody, set once in the constructor; calling start() again sends
        // the same token.
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).devicePushToken(mUrl, mRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<String> response) {
        if (mListener != null) {
            // On HTTP 2xx, the string body is passed on as is.
            if (response.isSuccessful()) {
                CTVResponse<String> ctvResponse =
                        new CTVResponse<>(CTVResponseType.KALTURA_DEVICE_PUSH_TOKEN, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
                // Logged only after onSuccess returns; if the listener throws, this line is not
                // reached.
                CTVLogUtils.e("DevicePushToken", "Sent token successfully");
            } else {
                try {
                    // For a non-2xx reply, the error body text becomes the exception message.
                    mListener.onError(CTVResponseType.KALTURA_DEVICE_PUSH_TOKEN, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    // A fixed message is reported when the error body cannot be read.
                    mListener.onError(CTVResponseType.KALTURA_DEVICE_PUSH_TOKEN, new Exception("Failed to send push token"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            // Network-level failures are passed on unchanged.
            mListener.onError(CTVResponseType.KALTURA_DEVICE_PUSH_TOKEN, t);
        }
    }
}
