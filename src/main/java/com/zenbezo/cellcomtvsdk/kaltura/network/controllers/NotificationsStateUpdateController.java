/*
 * Sends an on/off push-notification setting to the Kaltura backend and reports the outcome to the
 * inherited listener. The boolean passed to the constructor is built into the request body.
 * start() enqueues the call with this controller as the callback. onResponse and onFailure forward
 * the result tagged KALTURA_PUSH_NOTIFICATIONS_STATE_UPDATE. The response type is String, so the
 * success payload is handed on as raw text.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KPushNotificationsUpdateStateBody;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class NotificationsStateUpdateController extends AbsCTVKalturaController<String, KPushNotificationsUpdateStateBody>{

    private String mUrl;

    /**
     * The flag is fixed for the life of this instance, so sending a different state needs a new
     * controller.
     */
    public NotificationsStateUpdateController(boolean isEnabled) {
        super();

        mBody = new KPushNotificationsUpdateStateBody(isEnabled);
        mUrl = CTVKalturaUrlFactory.updatePushNotificationsState();
    }

    @Override
    public void start() {
        // Each start() builds a fresh proxy and replaces mCall with the new request.
        CTVKalturaApi api = buildKalturaRetrofit().create(CTVKalturaApi.class);

        mCall = api.updatePushNotificationsState(mUrl, mBody);

        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<String> response) {
        // Without a listener the outcome is silently discarded.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<String> stateUpdateResponse =
                        new CTVResponse<>(CTVResponseType.KALTURA_PUSH_NOTIFICATIONS_STATE_UPDATE,
                                response.body(), getExtra());
                mListener.onSuccess(stateUpdateResponse);
            }
            else {
                // For a non-2xx response the error body text is the message. If reading it throws,
                // the fixed fallback text is used instead.
                try {
                    mListener.onError(CTVResponseType.KALTURA_PUSH_NOTIFICATIONS_STATE_UPDATE,
                            new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_PUSH_NOTIFICATIONS_STATE_UPDATE,
                            new Exception("Failed to update notification state"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_PUSH_NOTIFICATIONS_STATE_UPDATE, t);
        }
    }
}
