/*
 * Opens a Kaltura session for a user and reports the outcome to the registered listener. The
 * constructor gathers the request fields from the shared preferences and the session manager and
 * fixes the URL. Call start afterwards to send the request asynchronously. The reply arrives in
 * onResponse or onFailure, which turn it into a success carrying the parsed body or an error
 * tagged KALTURA_START_SESSION.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KStartSessionRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.StartSessionResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVNetworkUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

import java.io.IOException;

import retrofit2.Response;

public class StartSessionController extends AbsCTVKalturaController<StartSessionResponse, AbsKalturaRequestBody> {

    private String mUrl;
    private final KStartSessionRequestBody mRequestBody;

    public StartSessionController(String encodedUserData) {
        // The digest is taken over the encoded user data with the stored app token appended, so a
        // change to either value, or to their order, changes the hash sent in the request.
        String sha256 = CTVNetworkUtils.getSHA256(encodedUserData + CTVSharedPrefsManager.getInstance().getKalturaAppToken());
        String contentAccessId = CTVSharedPrefsManager.getInstance().getKalturaAppTokenID();
        String renewId = KalturaSessionManager.getInstance().getUserId();
        String cellcomUserId = CTVSharedPrefsManager.getInstance().getUserUniqueID();
        mRequestBody = new KStartSessionRequestBody(encodedUserData, contentAccessId, sha256, cellcomUserId);
        // Logs the whole request body, including the hash, under the session manager's tag.
        CTVLogUtils.d("KalturaSessionManager", "Start Session request body - " + mRequestBody.toString() + " userId - " + renewId);
        mUrl = CTVKalturaUrlFactory.getStartSessionUrl();
    }

    @Override
    public void start() {
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).startSession(mUrl, mRequestBody);
        // Sends asynchronously with this controller as the callback, so nothing is returned here
        // and the result comes back through onResponse or onFailure.
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<StartSessionResponse> response) {
        // With no listener, the reply is dropped with no further effect.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse ctvResponse = new CTVResponse<>(
                        CTVResponseType.KALTURA_START_SESSION,
                        response.body(),
                        getExtra()
                );
                mListener.onSuccess(ctvResponse);
            } else {
                // An HTTP error reports the raw error body text as the exception message; if
                // reading that body throws IOException, a fixed message is reported instead.
                try {
                    mListener.onError(
                            CTVResponseType.KALTURA_START_SESSION,
                            new Exception(response.errorBody().string())
                    );
                } catch (IOException e) {
                    mListener.onError(
                            CTVResponseType.KALTURA_START_SESSION,
                            new Exception("Failed to get Server Configuration")
                    );
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            // Network or conversion failures pass the original Throwable through unchanged.
            mListener.onError(
                    CTVResponseType.KALTURA_START_SESSION,
                    t
            );
        }
    }

}
