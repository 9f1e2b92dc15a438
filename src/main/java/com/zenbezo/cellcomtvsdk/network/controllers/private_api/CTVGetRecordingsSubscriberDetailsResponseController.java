/*
 * Fetches a subscriber's recording details, chosen by user name, with an authenticated GET and
 * reports them under RECORDING_SUBSCRIBER_DETAILS_RESPONSE. The constructor builds the URL and its
 * auth parameters and registers itself as digest callback before start runs. A digest retry
 * resends the same GET through the Retrofit passed to onDigestCallNeeded. onDigestCompleted wraps
 * the result with getExtra() for the listener.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVRecordingsSubcriberDetailsResponse;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVGetRecordingsSubscriberDetailsResponseController extends AbsCTVPrivateController<CTVRecordingsSubcriberDetailsResponse> implements AbsCTVPrivateController.DigestCallback {

    private String mUrl;

    public CTVGetRecordingsSubscriberDetailsResponseController(String userName){
        // The URL is built once from the user name, so start and any retry request the same
        // subscriber's details.
        mUrl = CTVUrlFactory.getRecordingsSubcriberDetailsResponseUrl(userName);
        setAuthForRequestParams("GET",mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {

        CTVApi ctvApi = buildRetrofit().create(CTVApi.class);
        mCall = ctvApi.getRecordingsSubcriberDetailsResponse(mUrl);
        mCall.enqueue(this);

    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null)
            mListener.onError(CTVResponseType.RECORDING_SUBSCRIBER_DETAILS_RESPONSE,t);
    }


    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        CTVApi ctvApi = retrofit.create(CTVApi.class);
        mCall = ctvApi.getRecordingsSubcriberDetailsResponse(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object o) {
        if (mListener != null) {
            CTVResponse ctvResponse = new CTVResponse(CTVResponseType.RECORDING_SUBSCRIBER_DETAILS_RESPONSE, o, getExtra());
            mListener.onSuccess(ctvResponse);
        }
    }

    /**
     * In the code shown, the details reach the listener through onDigestCompleted, not through
     * this method.
     */
    @Override
    public void onResponse(Response<CTVRecordingsSubcriberDetailsResponse> response) {

    }

}
