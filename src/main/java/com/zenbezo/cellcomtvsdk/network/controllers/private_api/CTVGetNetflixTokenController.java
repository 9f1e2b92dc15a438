/*
 * Requests a Netflix token with an authenticated GET and reports it under GET_NETFLIX_TOKEN. The
 * constructor registers the digest callback and the auth parameters before start runs. The
 * DigestCallback is typed with CTVNetflixTokenResponse. onDigestCompleted therefore receives the
 * token response directly instead of a plain Object. A digest retry resends the same GET for the
 * same URL.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.responses.CTVNetflixTokenResponse;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVGetNetflixTokenController extends AbsCTVPrivateController<CTVNetflixTokenResponse> implements AbsCTVPrivateController.DigestCallback<CTVNetflixTokenResponse> {
    private String mUrl;

    public CTVGetNetflixTokenController() {
        mUrl = CTVUrlFactory.getNetflixTokenUrl();
        setDigestCallback(this);
        // Of the controllers shown, only this one calls setSkipInternetCheck. It is called in the
        // constructor so the setting is in place before start.
        setSkipInternetCheck();
        setAuthForRequestParams("GET",mUrl);
    }


    @Override
    public void start() {

        CTVApi ctvApi = buildRetrofit().create(CTVApi.class);
        mCall = ctvApi.getNetflixToken(mUrl);
        mCall.enqueue(this);

    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null)
            mListener.onError(CTVResponseType.GET_NETFLIX_TOKEN,t);
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        CTVApi ctvApi = buildRetrofit().create(CTVApi.class);
        mCall = ctvApi.getNetflixToken(mUrl);
        mCall.enqueue(this);

    }

    @Override
    public void onDigestCompleted(CTVNetflixTokenResponse netflixTokenResponse) {
        if (mListener != null) {
            CTVResponse ctvResponse = new CTVResponse(CTVResponseType.GET_NETFLIX_TOKEN, netflixTokenResponse, getExtra());
            mListener.onSuccess(ctvResponse);
        }
    }

    @Override
    public void onResponse(Response<CTVNetflixTokenResponse> response) {

    }


}
