/*
 * Fetches the user's action data from Kaltura using a request body built without caller input, and
 * reports it to the listener as KALTURA_USER_ACTION_GET. The constructor fixes the body and the
 * URL, and start sends them asynchronously. onResponse or onFailure then delivers either the
 * parsed body or an error.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KUserActionGetRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.UserActionGetResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class UserActionGetController extends AbsCTVKalturaController<UserActionGetResponse, KUserActionGetRequestBody> {
    private String mUrl;

    public UserActionGetController() {
        // The body takes no arguments, so callers cannot vary the request content of this
        // controller.
        mBody = new KUserActionGetRequestBody();
        mUrl = CTVKalturaUrlFactory.getUserActionGet();
    }

    @Override
    public void start() {
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).userActionGet(mUrl, mBody);
        // Passes this controller as the callback, so the outcome is delivered only through the
        // overrides below.
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<UserActionGetResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse ctvResponse = new CTVResponse<>(
                        CTVResponseType.KALTURA_USER_ACTION_GET,
                        response.body(),
                        getExtra()
                );
                mListener.onSuccess(ctvResponse);
            } else {
                // HTTP errors report the server's error text; if it cannot be read, the fixed
                // "Failed to get pin" message is used instead.
                try {
                    mListener.onError(
                            CTVResponseType.KALTURA_USER_ACTION_GET,
                            new Exception(response.errorBody().string())
                    );
                } catch (IOException e) {
                    mListener.onError(
                            CTVResponseType.KALTURA_USER_ACTION_GET,
                            new Exception("Failed to get pin")
                    );
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Transport failures keep the original Throwable.
        if (mListener != null) {
            mListener.onError(
                    CTVResponseType.KALTURA_USER_ACTION_GET,
                    t
            );
        }
    }
}
