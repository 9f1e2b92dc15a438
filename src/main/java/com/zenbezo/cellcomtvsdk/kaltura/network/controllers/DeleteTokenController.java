/*
 * Deletes the app token stored on the device from the backend. The constructor reads the token
 * from CTVSharedPrefsManager into the request body and resolves the endpoint. start() enqueues the
 * call, and the reply, a plain string, goes to the listener under KALTURA_DELETE_TOKEN.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.DeleteTokenRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

import java.io.IOException;

import retrofit2.Response;

public class DeleteTokenController extends AbsCTVKalturaController<String, DeleteTokenRequestBody> {
    private String mUrl;
    public DeleteTokenController() {
        // The token is read when the controller is built, not when start() runs, so a later change
        // in preferences is not seen.
        String darwinTokenTobeDeleted = CTVSharedPrefsManager.getInstance().getKalturaAppToken();
        mBody = new DeleteTokenRequestBody(darwinTokenTobeDeleted);
        mUrl = CTVKalturaUrlFactory.getDeleteTokenUrl();
    }

    @Override
    public void start() {
        // Builds and enqueues the call; the result returns asynchronously to this object.
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).deleteToken(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<String> response) {
        if (mListener != null) {
            // On HTTP 2xx, the string body is passed on as is and may be null.
            if (response.isSuccessful()) {
                CTVResponse<String> ctvResponse =
                        new CTVResponse<>(CTVResponseType.KALTURA_DELETE_TOKEN, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                try {
                    // For a non-2xx reply, the error body text becomes the exception message.
                    mListener.onError(CTVResponseType.KALTURA_DELETE_TOKEN, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    // A fixed message is reported when the error body cannot be read.
                    mListener.onError(CTVResponseType.KALTURA_DELETE_TOKEN, new Exception("Failed to add token"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_DELETE_TOKEN, t);
        }
    }
}
