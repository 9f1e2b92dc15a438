/*
 * Fetches recording data for one subscriber, chosen by user name, with an authenticated GET and
 * reports it under RECORDINGS_SUBSCRIBER. The constructor builds the user-specific URL and its
 * auth parameters before start runs. A digest retry resends the same GET through the Retrofit
 * given to onDigestCallNeeded. onDigestCompleted passes the result and getExtra() to the listener.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVRecordingsSubscriber;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVGetRecordingsSubscriberController extends AbsCTVPrivateController<CTVRecordingsSubscriber> implements AbsCTVPrivateController.DigestCallback {

    private String mUrl;

    public CTVGetRecordingsSubscriberController(String userName){
        // The user name is baked into the URL here, so each instance serves only one subscriber.
        mUrl = CTVUrlFactory.getRecordingsSubscriberUrl(userName);
        setAuthForRequestParams("GET",mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {

        CTVApi ctvApi = buildRetrofit().create(CTVApi.class);
        mCall = ctvApi.getRecordingSubscriber(mUrl);
        mCall.enqueue(this);

    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null)
            mListener.onError(CTVResponseType.RECORDINGS_SUBSCRIBER,t);
    }


    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        CTVApi ctvApi = retrofit.create(CTVApi.class);
        mCall = ctvApi.getRecordingSubscriber(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object o) {
        if (mListener != null ) {
            CTVResponse ctvResponse = new CTVResponse(CTVResponseType.RECORDINGS_SUBSCRIBER, o, getExtra());
            mListener.onSuccess(ctvResponse);
        }
    }

    /**
     * In the code shown, the subscriber data reaches the listener through onDigestCompleted, not
     * through this method.
     */
    @Override
    public void onResponse(Response<CTVRecordingsSubscriber> response) {

    }


}
