/*
 * Fetches a fallback configuration from the URL returned by
 * CTVKalturaUrlFactory.isUseLegacyServerUrl and passes the parsed KFallbackResponse to the
 * listener. The controller holds no constructor state, and start builds and enqueues the call. A
 * 2xx reply becomes a CTVResponse tagged KALTURA_FALLBACK_CONFIG; other replies and transport
 * failures become errors with that tag.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KFallbackResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.AbsCTVController;

import retrofit2.Response;

public class KFallbackController extends AbsCTVController<KFallbackResponse> {

    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).checkIfUseLegacyServer(CTVKalturaUrlFactory.isUseLegacyServerUrl());
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<KFallbackResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                // The body may be null on an empty 2xx reply; it is passed on as is.
                KFallbackResponse resp = response.body();
                CTVResponse<KFallbackResponse> mResponse = new CTVResponse<>(CTVResponseType.KALTURA_FALLBACK_CONFIG, resp, getExtra());
                mListener.onSuccess(mResponse);
            } else {
                mListener.onError(CTVResponseType.KALTURA_FALLBACK_CONFIG, new Exception(response.errorBody().toString()));
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_FALLBACK_CONFIG, t);
        }
    }
}
