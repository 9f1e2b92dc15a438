/*
 * Cancels a subscription through the household payment gateway endpoint and reports the outcome to
 * a listener. The constructor reads the user's payment gateway id from the KalturaSessionManager
 * singleton. It wraps the subscription id in a one-item list of key/value extra parameters and
 * builds the request body with a fixed intent name. It also stores an 80000 ms timeout. start()
 * calls resetRetrofit with that value again before building and enqueuing the Retrofit call, whose
 * result is tagged KALTURA_GET_CANCEL_SUBSCRIPTION.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KCancelSubscriptionRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KCancelSubscriptionResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.models.ExtraParametersObject;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Response;

public class CancelSubscriptionController extends AbsCTVKalturaController<KCancelSubscriptionResponse, KCancelSubscriptionRequestBody> {

    private final String INTENT_CANCEL_SUBSCRIPTION = "CancelSubscription";
    private final String OBJECT_TYPE_KALTURA_KEY_VALUE = "KalturaKeyValue";
    private String mUrl;
    private final String KEY_SUBSCRIPTION = "subscriptionId";

    public CancelSubscriptionController(String pSubscriptionId) {
        // Read once at construction, so a gateway id that changes in the session later is not
        // picked up by this instance.
        String paymentGatewayId = KalturaSessionManager.getInstance().getUserPaymentGatewayId();
        // The single key/value pair maps "subscriptionId" to the given id, typed as
        // KalturaKeyValue.
        ExtraParametersObject extraParametersObject = new ExtraParametersObject(OBJECT_TYPE_KALTURA_KEY_VALUE, KEY_SUBSCRIPTION, pSubscriptionId);
        ArrayList<ExtraParametersObject> extraParamsList = new ArrayList<>();
        extraParamsList.add(extraParametersObject);
        // 80000 ms is 80 seconds; it is stored in the inherited mTimeout before resetRetrofit() is
        // called.
        this.mTimeout = 80000L;
        this.resetRetrofit();
        mBody = new KCancelSubscriptionRequestBody(extraParamsList, paymentGatewayId, INTENT_CANCEL_SUBSCRIPTION);
        mUrl = CTVKalturaUrlFactory.getHouseholdPayementGatewayUrl();
    }

    @Override
    public void start() {
        // resetRetrofit is called again with the same 80-second value right before
        // buildKalturaRetrofit runs below, so the call is built after that reset.
        this.resetRetrofit(80000L, true);
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).getCancelSubscription(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<KCancelSubscriptionResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<KCancelSubscriptionResponse> ctvResponse =
                        new CTVResponse<>(CTVResponseType.KALTURA_GET_CANCEL_SUBSCRIPTION, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                try {
                    // For a non-2xx reply, the error body text becomes the exception message.
                    mListener.onError(CTVResponseType.KALTURA_GET_CANCEL_SUBSCRIPTION, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    // If the error body cannot be read, a fixed message is reported instead.
                    mListener.onError(CTVResponseType.KALTURA_GET_CANCEL_SUBSCRIPTION, new Exception("Failed to get Server Configuration"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            // Network-level failures reach the listener with the original throwable.
            mListener.onError(CTVResponseType.KALTURA_GET_CANCEL_SUBSCRIPTION, t);
        }
    }
}
