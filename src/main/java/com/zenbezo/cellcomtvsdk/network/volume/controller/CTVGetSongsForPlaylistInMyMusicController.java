/*
 * Fetches the songs of one user playlist from the favorites domain and reports them to the
 * inherited listener as GET_SONGS_FOR_PLAYLIST_IN_MY_MUSIC. The constructor stores the playlist id
 * with a fixed 1000 in the request body. start attaches the current Authorization value, points
 * Retrofit at the /Favorites/ path of the favorites domain and enqueues the call, and Retrofit
 * then calls onResponse or onFailure on this object.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVGetSongsForPlaylistUserRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeSongAssetResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CTVGetSongsForPlaylistInMyMusicController extends AbsCTVVolumeController<CTVVolumeSongAssetResponse> {
    /**
     * Holds the playlist id from construction; repeated start calls resend it unchanged.
     */
    private CTVGetSongsForPlaylistUserRequestBody body;

    public CTVGetSongsForPlaylistInMyMusicController(String playlistId) {
        body = new CTVGetSongsForPlaylistUserRequestBody(playlistId, 1000);
    }

    @Override
    public void start() {
        Map<String, String> headerMap = new HashMap<>();
        // The Authorization value is read again on each start, so a value that changed between
        // calls is picked up.
        headerMap.put("Authorization", CTVMusicManager.getInstance().getAuth());

        // The base URL ends in /Favorites/, and because it ends in a slash, Retrofit resolves the
        // endpoint paths in CTVVolumeApi beneath it.
        mCall = buildRetrofitWithHeader( CTVMusicManager.getInstance().getBaseDomains().getFavorites_url() + "/Favorites/", headerMap).create(CTVVolumeApi.class).getSongsForPlaylist(body);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVVolumeSongAssetResponse> call, Response<CTVVolumeSongAssetResponse> response) {
        // With a listener set, a 2xx reply is delivered with getExtra(), and any other code
        // becomes an Exception built from errorBody().toString().
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<CTVVolumeSongAssetResponse> ctvResponse =
                        new CTVResponse<>(CTVResponseType.GET_SONGS_FOR_PLAYLIST_IN_MY_MUSIC, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else
                mListener.onError(CTVResponseType.GET_SONGS_FOR_PLAYLIST_IN_MY_MUSIC, new Exception(response.errorBody().toString()));
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVVolumeSongAssetResponse> call, Throwable t) {
        // Reached only when no HTTP response arrived; the listener receives the Throwable as is.
        if (mListener != null) {
            mListener.onError(CTVResponseType.GET_SONGS_FOR_PLAYLIST_IN_MY_MUSIC, t);
        }
        super.onFailure(call, t);
    }
}
