/*
 * Requests an artist's details by id from the promotions domain in the music configuration. The
 * constructor wraps the id in a request body, and start builds a client on that domain and
 * enqueues the call. Both callbacks report under GET_ARTIST_BY_ID and then hand control to the
 * superclass handlers.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVGetArtistDetailsRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVGetArtistResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;
import com.zenbezo.cellcomtvsdk.network.volume.controller.AbsCTVVolumeController;

import retrofit2.Call;
import retrofit2.Response;

public class CTVGetArtistAssetController extends AbsCTVVolumeController<CTVGetArtistResponse> {

    private CTVGetArtistDetailsRequestBody body;

    /**
     * The body is built once, so every start of this instance sends the same artist id.
     */
    public CTVGetArtistAssetController(String artistId) {

        body=new CTVGetArtistDetailsRequestBody(artistId);
    }


    @Override
    public void onResponse(Call<CTVGetArtistResponse> call, Response<CTVGetArtistResponse> response) {
        if(mListener != null){
            if(response.isSuccessful()){
                CTVResponse<CTVGetArtistResponse> ctvResponse = new CTVResponse<>(CTVResponseType.GET_ARTIST_BY_ID, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                // On a non-2xx response the exception message is the error body's toString.
                mListener.onError(CTVResponseType.GET_ARTIST_BY_ID, new Exception(response.errorBody().toString()));
            }
        }
        // The superclass handler runs after the listener and also when no listener is set, so its
        // handling runs on every response.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVGetArtistResponse> call, Throwable t) {
        if(mListener != null){
            mListener.onError(CTVResponseType.GET_ARTIST_BY_ID, t);
        }
        super.onFailure(call, t);
    }

    @Override
    public void start() {
        // A "/" is appended because Retrofit requires a base URL ending in a slash and rejects one
        // without it.
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/").create(CTVVolumeApi.class).getArtistAsset(body);
        mCall.enqueue(this);
    }


}
