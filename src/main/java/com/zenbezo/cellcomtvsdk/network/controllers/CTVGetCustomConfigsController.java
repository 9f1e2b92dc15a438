/*
 * Fetches the custom configuration from the URL that CTVUrlFactory supplies, only asynchronously,
 * and reports the outcome to the listener under CUSTOM_CONFIGS.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.responses.CTVCustomConfigResponse;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;

public class CTVGetCustomConfigsController extends AbsCTVController<CTVCustomConfigResponse> {

    @Override
    public void onResponse(Response<CTVCustomConfigResponse> response) {
        if(mListener != null){
            // Any 2xx response counts as success even when its body is null. Other status codes
            // are wrapped in an exception built from the error body.
            if(response.isSuccessful()){
                CTVResponse<CTVCustomConfigResponse> ctvResponse = new CTVResponse<>(CTVResponseType.CUSTOM_CONFIGS, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.CUSTOM_CONFIGS, new Exception(response.errorBody().toString()));
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if(mListener != null){
            mListener.onError(CTVResponseType.CUSTOM_CONFIGS, t);
        }
    }

    @Override
    public void start() {
        // Each call replaces mCall with a fresh call, so start can be run again on the same
        // instance.
        mCall = buildRetrofit().create(CTVApi.class).getCustomConfigs(CTVUrlFactory.getGetCustomConfigsUrl());
        mCall.enqueue(this);
    }


}
