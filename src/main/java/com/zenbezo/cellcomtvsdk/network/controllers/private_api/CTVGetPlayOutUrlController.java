/*
 * Fetches the play-out URL for a device and channel with an authenticated GET and reports it under
 * PLAY_OUT_URL. The constructor builds the URL once from both ids and sets its auth parameters
 * before start runs. A digest retry resends the same GET through the Retrofit given to
 * onDigestCallNeeded. onDigestCompleted wraps the result with getExtra() for the listener.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVPlayOutUrl;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVGetPlayOutUrlController extends AbsCTVPrivateController<CTVPlayOutUrl> implements AbsCTVPrivateController.DigestCallback {

    private String mUrl;

    public CTVGetPlayOutUrlController(String deviceId, String channelId){
        // The URL is fixed here, so start and the digest retry both request the same device and
        // channel pair.
        mUrl = CTVUrlFactory.getPlayOutUrlUrl(deviceId,channelId);

        setAuthForRequestParams("GET",mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {
        CTVApi ctvApi = buildRetrofit().create(CTVApi.class);
        mCall = ctvApi.getPlayOutUrl(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null)
            mListener.onError(CTVResponseType.PLAY_OUT_URL,t);
    }


    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        CTVApi ctvApi = retrofit.create(CTVApi.class);
        mCall = ctvApi.getPlayOutUrl(mUrl);
        mCall.enqueue(this);
    }


    @Override
    public void onDigestCompleted(Object o) {
        if (mListener != null ) {
            CTVResponse ctvResponse = new CTVResponse(CTVResponseType.PLAY_OUT_URL, o, getExtra());
            mListener.onSuccess(ctvResponse);
        }
    }

    @Override
    public void onResponse(Response<CTVPlayOutUrl> response) {

    }
}
