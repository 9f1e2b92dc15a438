/*
 * Asks Kaltura to revoke the session of the user held by KalturaSessionManager, and reports the
 * reply to the inherited listener. The constructor reads the user id and builds the body and URL.
 * start() sends them and queues the call. The reply body is a plain String, forwarded under
 * KALTURA_REVOKE_SESSION on success. Error replies and failed calls go to onError.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.RevokeSessionRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class RevokeSessionController extends AbsCTVKalturaController<String, RevokeSessionRequestBody> {

    private String mUrl;

    public RevokeSessionController() {

        // Read once here, so the controller must be built while the session manager still holds
        // the user. A later change of user is not seen by start().
        String userId = KalturaSessionManager.getInstance().getUserId();
        mBody = new RevokeSessionRequestBody(userId);
        mUrl = CTVKalturaUrlFactory.getRevokeSessionUrl();
    }

    @Override
    public void start() {

        mCall = buildKalturaRetrofit()
                .create(CTVKalturaApi.class)
                .revokeSession(mUrl, mBody);

        // Queued, so the result arrives later in onResponse or onFailure.
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<String> response) {

        // With no listener the revoke still runs, but its outcome is not reported.
        if (mListener != null) {

            if (response.isSuccessful()) {

                // The response is typed as String, so the body reaches the listener as received
                // text with no response model.
                CTVResponse<String> ctvResponse = new CTVResponse<>(
                        CTVResponseType.KALTURA_REVOKE_SESSION,
                        response.body(),
                        getExtra()
                );
                mListener.onSuccess(ctvResponse);
            }
            else {
                // The error body's text becomes the message. If reading it throws IOException, a
                // fixed message is sent instead.
                try {

                    mListener.onError(
                            CTVResponseType.KALTURA_REVOKE_SESSION,
                            new Exception(response.errorBody().string())
                    );
                } catch (IOException e) {

                    mListener.onError(
                            CTVResponseType.KALTURA_REVOKE_SESSION,
                            new Exception("Failed to add token")
                    );
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {

        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_REVOKE_SESSION, t);
        }
    }
}
