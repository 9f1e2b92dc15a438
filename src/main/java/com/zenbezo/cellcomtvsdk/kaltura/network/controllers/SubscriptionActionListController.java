/*
 * Requests the Kaltura subscription action list and forwards the result to the listener as
 * KALTURA_SUBSCRIPTION_ACTION_LIST. Either constructor fills the inherited body and the URL, and
 * start sends them asynchronously. onResponse or onFailure then turns the reply into a success
 * with the parsed body or an error.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KSubscriptionActionListRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.SubscriptionActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class SubscriptionActionListController extends AbsCTVKalturaController<SubscriptionActionListResponse, KSubscriptionActionListRequestBody> {

    private String mUrl;

    /**
     * Builds the body from the given filter and solo flag; the no-argument constructor uses the
     * body's own defaults instead, and both target the same URL.
     */
    public SubscriptionActionListController(String filter, boolean solo) {
        mBody = new KSubscriptionActionListRequestBody(filter, solo);
        mUrl = CTVKalturaUrlFactory.getSubscriptionsListUrl();
    }

    public SubscriptionActionListController() {
        mBody = new KSubscriptionActionListRequestBody();
        mUrl = CTVKalturaUrlFactory.getSubscriptionsListUrl();
    }

    @Override
    public void start() {
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).subscriptionActionList(mUrl, mBody);
        // Each call to start creates a fresh call object and replaces mCall, and the reply arrives
        // later through the callbacks below.
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<SubscriptionActionListResponse> response) {
        // Without a listener, both success and error replies are ignored.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse ctvResponse = new CTVResponse<>(
                        CTVResponseType.KALTURA_SUBSCRIPTION_ACTION_LIST,
                        response.body(),
                        getExtra()
                );
                mListener.onSuccess(ctvResponse);
            } else {
                // Non-2xx replies carry the server's error body text as the message, with a fixed
                // fallback when that text cannot be read.
                try {
                    mListener.onError(
                            CTVResponseType.KALTURA_SUBSCRIPTION_ACTION_LIST,
                            new Exception(response.errorBody().string())
                    );
                } catch (IOException e) {
                    mListener.onError(
                            CTVResponseType.KALTURA_SUBSCRIPTION_ACTION_LIST,
                            new Exception("Failed to get Server Configuration")
                    );
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(
                    CTVResponseType.KALTURA_SUBSCRIPTION_ACTION_LIST,
                    t
            );
        }
    }

}
