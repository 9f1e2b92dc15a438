/*
 * Calls a caller-given gateway URL and reports only whether it answered, since the reply has no
 * body type. startSync runs the call on the calling thread and returns. start enqueues it and
 * reports through the listener with the GATEWAY_CHECK tag.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.AbsCTVController;

import retrofit2.Response;

public class KDefaultGatewayCheckController extends AbsCTVController<Void> {

    String mUrl;

    public KDefaultGatewayCheckController(String url) {
        mUrl = url;
    }

    @Override
    public Void startSync() {
        try {
            mCall = buildRetrofit().create(CTVApi.class).callDefaultGateway(mUrl);
            Response<Void> response = mCall.execute();
            return response.body();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).callDefaultGateway(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<Void> response) {
        if (mListener != null) {
            // Success means a 2xx status.
            if (response.isSuccessful()) {
                CTVResponse<Void> mResponse = new CTVResponse<>(CTVResponseType.GATEWAY_CHECK, response.body(), getExtra());
                mListener.onSuccess(mResponse);
            } else {
                mListener.onError(CTVResponseType.GATEWAY_CHECK, new Exception(response.errorBody().toString()));
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.GATEWAY_CHECK, t);
        }
    }
}
