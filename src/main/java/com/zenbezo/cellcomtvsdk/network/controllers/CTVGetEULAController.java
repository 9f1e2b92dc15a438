/*
 * Fetches the EULA from the URL held by the session manager and reports it to the listener as
 * GET_EULA, wrapping the body and the extra object in a CTVResponse. Only the one-argument hooks
 * are overridden, so retries, the connection check and cleanup come from the base class.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.models.responses.CTVGetEULAResponse;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import okhttp3.HttpUrl;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fetches the EULA from its own URL, using a default Retrofit with a Gson converter and without
 * the shared client, so none of the shared timeouts or DNS settings apply.
 */
public class CTVGetEULAController extends AbsCTVController<CTVGetEULAResponse> {

    @Override
    public void start() {


        // The EULA URL serves both as the base URL and as the full request URL; a full URL passed
        // this way replaces the base.
        mCall = new Retrofit.Builder()
                .baseUrl(KalturaSessionManager.getInstance().getEulaUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CTVApi.class)
                .getEULA(HttpUrl.parse(KalturaSessionManager.getInstance().getEulaUrl()));
        mCall.enqueue(this);
    }


    @Override
    public void onResponse(Response<CTVGetEULAResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                final CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.GET_EULA, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.GET_EULA, new Exception(response.errorBody().toString()));
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Unless the internet check was skipped, t has already been through the connection check,
        // so it may be CTVMissingInternetConnection rather than the network error itself.
        if (mListener != null) {
            mListener.onError(CTVResponseType.GET_EULA, t);
        }
    }

}
