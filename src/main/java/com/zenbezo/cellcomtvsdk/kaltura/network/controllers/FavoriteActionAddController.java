/*
 * Adds an asset to the user's favorites and reports the reply to a listener. Either constructor
 * puts the ids into the request body and resolves the endpoint. start() then builds and enqueues
 * the Retrofit call, with the result tagged KALTURA_FAVORITE_ADD.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.FavoriteActionAddBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.FavoriteActionAddResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class FavoriteActionAddController extends AbsCTVKalturaController<FavoriteActionAddResponse, FavoriteActionAddBody> {
    private String mUrl;

    public FavoriteActionAddController(String pAssetId) {
        // Only the asset id goes into the body.
        mBody = new FavoriteActionAddBody(pAssetId);
        mUrl = CTVKalturaUrlFactory.getFavoriteActionAddUrl();
    }

    public FavoriteActionAddController(String pAssetId,
                                       String pEpgId) {
        // pEpgId is sent along with the asset id.
        mBody = new FavoriteActionAddBody(pAssetId, pEpgId);
        mUrl = CTVKalturaUrlFactory.getFavoriteActionAddUrl();
    }

    @Override
    public void start() {
        // Builds a new API proxy on each start and enqueues the call; the reply arrives
        // asynchronously on this object.
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).favoriteActionAdd(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<FavoriteActionAddResponse> response) {
        // Results are dropped when no listener is set.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<FavoriteActionAddResponse> ctvResponse =
                        new CTVResponse<>(CTVResponseType.KALTURA_FAVORITE_ADD, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                try {
                    // For a non-2xx reply, the error body text becomes the exception message.
                    mListener.onError(CTVResponseType.KALTURA_FAVORITE_ADD, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    // If the error body cannot be read, a fixed message is reported instead.
                    mListener.onError(CTVResponseType.KALTURA_FAVORITE_ADD, new Exception("Failed to add favorite"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            // Failures before any HTTP response is read pass the throwable through unchanged.
            mListener.onError(CTVResponseType.KALTURA_FAVORITE_ADD, t);
        }
    }
}
