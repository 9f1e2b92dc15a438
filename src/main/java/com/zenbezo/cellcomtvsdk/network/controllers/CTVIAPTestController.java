/*
 * Probes the IAP test URL and reports the outcome under IAP_TEST. A 2xx response is passed on as
 * success. A non-2xx response goes through the same onFailure path as a network error, which logs
 * and then notifies the listener. A retry simply starts the same request again.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import androidx.annotation.Nullable;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.responses.CTVCheckConnectionResponse;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import retrofit2.Response;

public class CTVIAPTestController extends AbsCTVController<CTVCheckConnectionResponse> {

    private final static String TAG = "CTVIAPTestController";

    @Override
    public void onResponse(Response<CTVCheckConnectionResponse> response) {
        if(mListener != null){
            if(response.isSuccessful()){
                CTVResponse<CTVCheckConnectionResponse> ctvResponse = new CTVResponse<>(CTVResponseType.IAP_TEST, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else
                onFailure(new Exception(response.errorBody().toString()));
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Logged before the listener check, so it appears even when no listener is set.
        CTVLogUtils.d(TAG,"IAP is OFF");
        if(mListener != null){
            mListener.onError(CTVResponseType.IAP_TEST, t);
        }
    }

    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).checkConnection(CTVUrlFactory.getIAPTestUrl());
        mCall.enqueue(this);
    }

    @Override
    public void executeRetry(@Nullable Object data) {
        // The retry data is ignored; the retry is a fresh request to the same URL.
        start();
    }
}
