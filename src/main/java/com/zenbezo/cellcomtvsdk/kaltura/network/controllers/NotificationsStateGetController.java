/*
 * Fetches the current push-notification state from the Kaltura backend and passes it to the
 * inherited listener. The constructor fixes the request body and URL. start() builds an API proxy
 * and enqueues the call with this controller as the callback. The outcome then comes back through
 * onResponse or onFailure, and every result is tagged KALTURA_PUSH_NOTIFICATIONS_STATE_GET.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KPushNotificationsGetStateBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.PushNotificationsStateGetResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.io.IOException;

import retrofit2.Response;

public class NotificationsStateGetController extends AbsCTVKalturaController<PushNotificationsStateGetResponse, KPushNotificationsGetStateBody>{

    /**
     * Resolved once in the constructor and reused by every start() call on this instance.
     */
    private String mUrl;

    public NotificationsStateGetController() {
        super();

        // The get-state body takes no arguments, so every instance sends the same request.
        mBody = new KPushNotificationsGetStateBody();
        mUrl = CTVKalturaUrlFactory.getPushNotificationsState();
    }

    @Override
    public void start() {
        // A new Retrofit instance and API proxy are built on each start(). mCall is then replaced,
        // so it always holds the most recently enqueued request.
        CTVKalturaApi api = buildKalturaRetrofit().create(CTVKalturaApi.class);

        mCall = api.getPushNotificationsState(mUrl, mBody);

        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<PushNotificationsStateGetResponse> response) {
        // If no listener is attached when the call completes, the response is dropped without
        // notice.
        if (mListener != null) {
            CTVLogUtils.d("login to messages", "true");
            if (response.isSuccessful()) {
                CTVResponse<PushNotificationsStateGetResponse> stateGetResponse =
                        new CTVResponse<>(CTVResponseType.KALTURA_PUSH_NOTIFICATIONS_STATE_GET,
                                response.body(), getExtra());
                mListener.onSuccess(stateGetResponse);
            }
            else {
                CTVLogUtils.d("login to messages", "false");
                // The server's error text becomes the exception message. Reading the error body
                // can throw IOException, and then a fixed message is sent instead, so the listener
                // gets exactly one onError either way.
                try {
                    mListener.onError(CTVResponseType.KALTURA_PUSH_NOTIFICATIONS_STATE_GET,
                            new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_PUSH_NOTIFICATIONS_STATE_GET,
                            new Exception("Failed to update notification state"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // This runs before the listener check, so the failure is logged even when nobody is
        // listening.
        CTVLogUtils.d("login to messages", "false");
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_PUSH_NOTIFICATIONS_STATE_GET, t);
        }
    }
}
