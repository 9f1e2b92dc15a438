/*
 * Asks the server for a playable stream address, using a URL the caller already holds rather than
 * one built by the URL factory. The auth parameters, the first GET in start() and the repeat in
 * onDigestCallNeeded all use that one URL string. The payload from onDigestCompleted reaches the
 * listener as a URL_TO_PLAY success, and failures as a URL_TO_PLAY error.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVUrlToPlay;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVGetUrlToPlayController extends AbsCTVPrivateController<CTVUrlToPlay> implements AbsCTVPrivateController.DigestCallback {

    private String mUrl;

    public CTVGetUrlToPlayController(String urlToPlay){
        // Stored before setAuthForRequestParams so the auth step sees the same URL the requests
        // use.
        this.mUrl = urlToPlay;
        setAuthForRequestParams("GET",mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).getUrlToPlay(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<CTVUrlToPlay> response) {

    }

    @Override
    public void onFailure(Throwable t) {

        if (mListener != null)
            mListener.onError(CTVResponseType.URL_TO_PLAY, t);
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        mCall = retrofit.create(CTVApi.class).getUrlToPlay(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object obj) {

        if (mListener == null)
            return;

        CTVResponse<Object> ctvResponse = new CTVResponse<>(CTVResponseType.URL_TO_PLAY, obj, getExtra());
        mListener.onSuccess(ctvResponse);
    }
}
