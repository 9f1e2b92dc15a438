/*
 * Fetches the subscriber's subscription information through a digest-authenticated GET. The
 * constructor registers the method and URL for authentication and names itself as the digest
 * callback. start() sends the first request, onDigestCallNeeded resends the same URL on the
 * Retrofit instance it is handed, and onDigestCompleted wraps the result for the listener.
 * Transport failures go to the listener as SUBSCRIPTION_INFO errors.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.responses.CTVSubscriptionInfoResponse;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVGetSubscriptionInfoController extends AbsCTVPrivateController<CTVSubscriptionInfoResponse> implements AbsCTVPrivateController.DigestCallback {

    /**
     * Field initialisers run before the constructor body, so this URL is already set when it is
     * passed to setAuthForRequestParams.
     */
    String mUrl = CTVUrlFactory.getSubscriptionInfoUrl();

    public CTVGetSubscriptionInfoController(){
        setAuthForRequestParams("GET", mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).getSubscriptionInfo(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<CTVSubscriptionInfoResponse> response) {

    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener == null)
            return;

        mListener.onError(CTVResponseType.SUBSCRIPTION_INFO, t);
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        mCall = retrofit.create(CTVApi.class).getSubscriptionInfo(mUrl);

        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object obj) {

        if (mListener == null)
            return;

        CTVResponse<Object> ctvResponse = new CTVResponse<>(CTVResponseType.SUBSCRIPTION_INFO, obj, getExtra());
        mListener.onSuccess(ctvResponse);
    }
}
