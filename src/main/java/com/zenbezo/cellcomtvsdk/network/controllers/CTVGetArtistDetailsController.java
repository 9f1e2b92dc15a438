/*
 * Requests one artist's details from the music service's promotions domain, sending a request body
 * built from the artist id, and reports the result as GET_ARTIST_BY_ID. It overrides the
 * two-argument Retrofit callbacks, so the listener is told first, and the same call and result are
 * then passed on to the parent's callback.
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

public class CTVGetArtistDetailsController extends AbsCTVVolumeController<CTVGetArtistResponse> {

    private CTVGetArtistDetailsRequestBody body;

    public CTVGetArtistDetailsController(final String artistId) {
        body = new CTVGetArtistDetailsRequestBody(artistId);
    }

    @Override
    public void start() {
        // The trailing slash is appended because Retrofit requires a base URL that ends in '/'.
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/").create(CTVVolumeApi.class).getArtistAsset(this.body);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVGetArtistResponse> call, Response<CTVGetArtistResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                final CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.GET_ARTIST_BY_ID, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.GET_ARTIST_BY_ID, new Exception(response.errorBody().toString()));
            }
        }
        // Runs after the listener has been notified, so the parent sees the response only once the
        // listener already has it.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVGetArtistResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.GET_ARTIST_BY_ID, t);
        }
        super.onFailure(call,t);
    }
}
