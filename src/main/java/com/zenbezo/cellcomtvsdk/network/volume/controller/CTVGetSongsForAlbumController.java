/*
 * Loads the songs of one album from the promotions domain and delivers them to the inherited
 * listener as GET_SONGS_FOR_ALBUM. The constructor builds the request body from the album id plus
 * the fixed arguments 1 and 1000. start sends that body with no extra headers and enqueues the
 * call with this object as the callback, so Retrofit then invokes onResponse or onFailure here.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVGetSongsForAlbumRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumePlaylistForAlbumResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import retrofit2.Call;
import retrofit2.Response;

public class CTVGetSongsForAlbumController extends AbsCTVVolumeController<CTVVolumePlaylistForAlbumResponse> {
    /**
     * Set once in the constructor; each start posts this same body.
     */
    private CTVGetSongsForAlbumRequestBody body;

    public CTVGetSongsForAlbumController(String albumId) {
        body = new CTVGetSongsForAlbumRequestBody(albumId,1, 1000);
    }

    @Override
    public void start() {
        // No header map is passed, so buildRetrofit is given only the promotions base URL with its
        // required trailing slash.
        mCall = buildRetrofit( CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/").create(CTVVolumeApi.class).getSongsForAlbum(body);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVVolumePlaylistForAlbumResponse> call, Response<CTVVolumePlaylistForAlbumResponse> response) {
        // A 2xx reply wraps response.body() with getExtra(); any other code becomes an Exception
        // from errorBody().toString().
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<CTVVolumePlaylistForAlbumResponse> ctvResponse =
                        new CTVResponse<>(CTVResponseType.GET_SONGS_FOR_ALBUM, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else
                mListener.onError(CTVResponseType.GET_SONGS_FOR_ALBUM, new Exception(response.errorBody().toString()));
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVVolumePlaylistForAlbumResponse> call, Throwable t) {
        // A failure with no HTTP response reaches the listener as the original Throwable, before
        // super.onFailure runs.
        if (mListener != null) {
            mListener.onError(CTVResponseType.GET_SONGS_FOR_ALBUM, t);
        }
        super.onFailure(call, t);
    }
}
