/*
 * Sends a request to remove a favorite identified by an id and reports the outcome to a listener.
 * The constructor builds the request body and fixes the URL. start enqueues the call with this
 * controller as its callback, and the HTTP layer later invokes onResponse or onFailure, both of
 * which tag their results with KALTURA_FAVORITE_DELETE.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.FavoriteActionDeleteBody;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class FavoriteActionDeleteController extends AbsCTVKalturaController<String, FavoriteActionDeleteBody> {

    private String mUrl;

    public FavoriteActionDeleteController(String id) {
        mBody = new FavoriteActionDeleteBody(id);
        mUrl = CTVKalturaUrlFactory.getFavoriteActionDeleteUrl();
    }

    @Override
    public void start() {
        // The API proxy and call are built fresh on each start from the stored URL and body, and
        // the new call replaces any earlier mCall.
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).favoriteActionDelete(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<String> response) {
        // Without a listener the outcome is dropped.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<String> ctvResponse = new CTVResponse<>(CTVResponseType.KALTURA_FAVORITE_DELETE, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                // A non-2xx status such as 404 reaches here. The raw error body text becomes the
                // exception message, and if reading it throws, a fixed message is used instead.
                try {
                    mListener.onError(CTVResponseType.KALTURA_FAVORITE_DELETE, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_FAVORITE_DELETE, new Exception("Failed to add HouseHoldDevice"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_FAVORITE_DELETE, t);
        }

    }
}
