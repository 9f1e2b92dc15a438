/*
 * Fetches the songs of one playlist from the promotions service and hands the result to the
 * registered listener. The constructor fixes the request body. start() builds the API and enqueues
 * this controller as its own callback. Retrofit then calls onResponse or onFailure, and each
 * reports to mListener before passing control to the superclass.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVGetSongsPlaylistRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeSongsPlaylistResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;
import com.zenbezo.cellcomtvsdk.network.volume.controller.AbsCTVVolumeController;

import retrofit2.Call;
import retrofit2.Response;

public class CTVGetSongForPlaylistController extends AbsCTVVolumeController<CTVVolumeSongsPlaylistResponse> {

    private CTVGetSongsPlaylistRequestBody body;

    public CTVGetSongForPlaylistController(String playlistId) {
        // The page size is fixed at 100 here, so callers only choose which playlist to fetch.
        int page_size = 100;
        body = new CTVGetSongsPlaylistRequestBody(playlistId, page_size);
    }

    @Override
    public void start() {
        // Retrofit requires a base URL that ends in a slash, which is why "/" is appended to the
        // promotions URL.
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getPromotions_url()+ "/").create(CTVVolumeApi.class).getPlaylistSongs(body);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVVolumeSongsPlaylistResponse> call, Response<CTVVolumeSongsPlaylistResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.GET_SONGS_FOR_PLAYLIST, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.GET_SONGS_FOR_PLAYLIST, new Exception(response.errorBody().toString()));
            }
        }
        // Runs whether or not a listener is set, so the superclass handles every response,
        // including those no listener hears about.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVVolumeSongsPlaylistResponse> call, Throwable e) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.GET_SONGS_FOR_PLAYLIST, e);
        }
        super.onFailure(call, e);
    }
}
