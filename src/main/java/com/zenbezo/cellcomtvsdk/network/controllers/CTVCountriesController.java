/*
 * Fetches the country lists as a map from string keys to CTVCountry lists, either blocking through
 * startSync() or asynchronously through start(). With start(), the result reaches the inherited
 * listener as a COUNTRIES response or error.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVCountry;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class CTVCountriesController extends AbsCTVController<Map<String, List<CTVCountry>>> {


    @Override
    public Map<String, List<CTVCountry>> startSync() {
        // The request is built fresh on each call and kept in mCall, so the inherited controller
        // state always refers to the latest request.
        mCall = buildRetrofit().create(CTVApi.class).getCountriesList(CTVUrlFactory.getCountriesUrl());
        Response<Map<String, List<CTVCountry>>> response;
        try {
            // Runs on the calling thread and never calls the listener. Any exception gives null,
            // and a non-2xx reply also yields null, because Retrofit's body() is null then.
            response = mCall.execute();
            return response.body();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).getCountriesList(CTVUrlFactory.getCountriesUrl());
        mCall.enqueue(this);
    }

    /**
     * Only reached after start(); with no listener set, the reply is dropped.
     */
    @Override
    public void onResponse(Response<Map<String, List<CTVCountry>>> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<Map<String, List<CTVCountry>>> ctvResponse = new CTVResponse<>(CTVResponseType.COUNTRIES, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.COUNTRIES, new Exception(response.errorBody().toString()));
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.COUNTRIES, t);
        }
    }


}
