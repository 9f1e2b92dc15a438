/*
 * Fetches the details of one VOD asset by its ID. startSync does this blocking, and start does it
 * asynchronously, with Retrofit calling back onResponse or onFailure on this controller. Both
 * paths build a fresh Retrofit, take the asset URL from CTVUrlFactory and keep the call in mCall.
 * Successful bodies are wrapped in a CTVResponse together with getExtra(). Error bodies are read
 * as JSON into a CTVErrorResponse and handed to the listener.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import com.google.gson.Gson;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVErrorResponse;
import com.zenbezo.cellcomtvsdk.models.CTVVODDetails;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import java.io.IOException;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Get details for a VOD asset ID
 * <p>
 */
public class CTVVodDetailsController extends AbsCTVController<CTVVODDetails> {

    private String mVodId;

    /**
     * @param vodID - The ID of the VOD item
     */
    public CTVVodDetailsController(String vodID) {
        mVodId = vodID;
    }

    /**
     * Clears the listener first, so no listener callback from this controller reaches a caller. It
     * then blocks the calling thread until the request finishes.
     */
    public CTVVODDetails startSync() {
        setListener(null);
        Retrofit retrofit = buildRetrofit();
        CTVApi api = retrofit.create(CTVApi.class);

        String url = CTVUrlFactory.getVODDetailsForAsset(mVodId);
        mCall = api.getVodDetails(url);

        CTVVODDetails response = null;
        try {
            // A non-2xx response also arrives here, and its body() is null, so the caller gets
            // null both for HTTP errors and for thrown exceptions.
            response = mCall.execute().body();
        } catch (Exception e) {
            // a failed call yields null
        }

        return response;
    }

    @Override
    public void start() {

        Retrofit retrofit = buildRetrofit();
        CTVApi api = retrofit.create(CTVApi.class);

        String url = CTVUrlFactory.getVODDetailsForAsset(mVodId);
        mCall = api.getVodDetails(url);

        /*Once we enqueue that call, all the work for getting the response callback is done.
         * We don't need to do anything more in this class*/
        mCall.enqueue(this);

    }

    @Override
    public void onResponse(Response<CTVVODDetails> response) {

        // Without a listener, the response is dropped entirely and the error body is never read.
        if (mListener == null) {
            return;
        }

        if (response.isSuccessful()) {
            CTVResponse<CTVVODDetails> libResponse = new CTVResponse<>(
                    CTVResponseType.PROMOTIONS,
                    response.body(),
                    getExtra()
            );
            mListener.onSuccess(libResponse);
        } else {

            // The error path reads the raw body string once and decodes it with Gson. onError is
            // reached only if reading and decoding finish without a NullPointerException or an
            // IOException.
            String errorJson = null;
            CTVErrorResponse errObj = null;

            try {
                errorJson = response.errorBody().string();
                Gson gson = new Gson();
                errObj = gson.fromJson(errorJson, CTVErrorResponse.class);
                mListener.onError(CTVResponseType.PROMOTIONS, errObj);

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.PROMOTIONS, t);
        }
    }
}
