/*
 * Asks the token domain for a song's playback URL and passes the result to the inherited listener
 * as GET_SONG_URL. The constructor fills a JSON request body with the song id, the album id, fixed
 * flag and number arguments, and the user id from CTVMusicManager. start adds Authorization and
 * Content-Type headers, enqueues the call with this object as the Retrofit callback, and Retrofit
 * then drives onResponse or onFailure.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVGetSongUrlRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVGetSongUrlResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CTVGetSongUrlController extends AbsCTVVolumeController<CTVGetSongUrlResponse> {

    /**
     * The user id inside this body is captured when the controller is constructed, so a user
     * change after construction is not reflected here.
     */
    CTVGetSongUrlRequestBody body;

    public CTVGetSongUrlController(String songId, String albumId) {
        body = new CTVGetSongUrlRequestBody(true, songId, albumId, false, 0, 13, CTVMusicManager.getInstance().getUserID());
    }

    @Override
    public void start() {
        Map<String, String> headerMap = new HashMap<>();
        // Unlike the user id in the body, the Authorization value is read on each start.
        headerMap.put("Authorization", CTVMusicManager.getInstance().getAuth());
        headerMap.put("Content-Type", "application/json");
        // The trailing slash is appended because Retrofit requires a base URL that ends in one.
        mCall = buildRetrofitWithHeader( CTVMusicManager.getInstance().getBaseDomains().getGettoken_url() + "/", headerMap).create(CTVVolumeApi.class).getSongUrl(body);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVGetSongUrlResponse> call, Response<CTVGetSongUrlResponse> response) {
        // super.onResponse runs after the listener in both the 2xx and non-2xx cases, and also
        // when no listener is set.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<CTVGetSongUrlResponse> ctvResponse =
                        new CTVResponse<>(CTVResponseType.GET_SONG_URL, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else
                mListener.onError(CTVResponseType.GET_SONG_URL, new Exception(response.errorBody().toString()));
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVGetSongUrlResponse> call, Throwable t) {
        // Only failures without an HTTP response land here; error status codes go to onResponse
        // instead.
        if (mListener != null) {
            mListener.onError(CTVResponseType.GET_SONG_URL, t);
        }
        super.onFailure(call, t);
    }
}
