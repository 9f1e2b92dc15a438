package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVChannelItem;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import java.util.HashMap;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * represents call for all channels
 */
public class CTVAllChannelsController extends AbsCTVPrivateController<HashMap<String, CTVChannelItem>> implements AbsCTVPrivateController.DigestCallback {

    private String mUrl;

    /**
     * get all channels
     */
    public CTVAllChannelsController() {

        // The URL is fixed at construction so the digest parameters set next match the GET sent
        // later.
        mUrl = CTVUrlFactory.getAllChannelsUrl();
        setAuthForRequestParams("GET", mUrl);
        setDigestCallback(this);

    }

    @Override
    public void start() {
        Retrofit retrofit = buildRetrofit();
        CTVApi api = retrofit.create(CTVApi.class);

        mCall = api.getAllChannels(mUrl);

        /*Once we enqueue that call, all the work for getting the response callback is done.
         * We don't need to do anything more in this class*/
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<HashMap<String, CTVChannelItem>> response) {
        //do nothing here. all the logic is here in onDigestCompleted
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.CHANNELS, t);
        }
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        CTVApi api = retrofit.create(CTVApi.class);
        mCall =  api.getAllChannels(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object obj) {
        if (mListener != null) {
            CTVResponse libResponse = new CTVResponse<>(
                    CTVResponseType.CHANNELS,
                    obj,
                    getExtra()
            );
            mListener.onSuccess(libResponse);
        }
    }
}
