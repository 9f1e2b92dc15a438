/*
 * Requests one playlist's details from the music service's promotions domain, posting a request
 * body built from the playlist id, and reports the result as GET_PLAYLIST_BY_ID. The two-argument
 * Retrofit callbacks are overridden here, so the listener hears the outcome first, and then the
 * parent's callback receives the same call and result.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVGetPlaylistRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumePlaylistResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;
import com.zenbezo.cellcomtvsdk.network.volume.controller.AbsCTVVolumeController;

import retrofit2.Call;
import retrofit2.Response;

public class CTVGetPlaylistDetailsController extends AbsCTVVolumeController<CTVVolumePlaylistResponse>{

    private CTVGetPlaylistRequestBody body;

    public CTVGetPlaylistDetailsController(final String playlistId) {
        body = new CTVGetPlaylistRequestBody(playlistId);
    }

    @Override
    public void start() {
        // The base URL needs the appended '/' because Retrofit rejects a base URL that does not
        // end in one.
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/").create(CTVVolumeApi.class).getPlaylistDetails(this.body);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVVolumePlaylistResponse> call, Response<CTVVolumePlaylistResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                final CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.GET_PLAYLIST_BY_ID, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.GET_PLAYLIST_BY_ID, new Exception(response.errorBody().toString()));
            }
        }
        // The listener has already been told by this point; the parent's handling follows.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVVolumePlaylistResponse> call, Throwable t) {
        if (mListener != null) {
            // A failure reaches the listener directly, before the parent's onFailure sees it.
            mListener.onError(CTVResponseType.GET_PLAYLIST_BY_ID, t);
        }
        super.onFailure(call, t);
    }
}
