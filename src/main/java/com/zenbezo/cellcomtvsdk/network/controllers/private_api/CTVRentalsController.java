/*
 * Reads the user's rented VOD assets as a list through a digest-authenticated GET. The typed
 * digest callback delivers an ArrayList of CTVVodAsset, which onDigestCompleted wraps as a RENTALS
 * response for the listener; if no listener is set, the list is dropped. start() uses the URL
 * stored at construction, and failures reach the listener as RENTALS errors.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * <p>Controller for reading rentals</p>
 */

public class CTVRentalsController extends AbsCTVPrivateController<ArrayList<CTVVodAsset>> implements AbsCTVPrivateController.DigestCallback<ArrayList<CTVVodAsset>> {

    /**
     * Final, so the URL registered for authentication cannot change after construction.
     */
    private final String mUrl;

    public CTVRentalsController() {
        this.mUrl = CTVUrlFactory.getRentalsUrl();
        this.setAuthForRequestParams("GET", mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).getRentals(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<ArrayList<CTVVodAsset>> response) {

    }

    @Override
    public void onFailure(Throwable t) {

        if (mListener != null)
            mListener.onError(CTVResponseType.RENTALS, t);
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        // Asks the URL factory again instead of reading mUrl. Both come from the same no-argument
        // factory call.
        mCall = retrofit.create(CTVApi.class).getRentals(CTVUrlFactory.getRentalsUrl());
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(ArrayList<CTVVodAsset> obj) {
        if (mListener == null)
            return;

        CTVResponse<ArrayList<CTVVodAsset>> ctvResponse = new CTVResponse<>(CTVResponseType.RENTALS, obj, getExtra());
        mListener.onSuccess(ctvResponse);
    }
}
