/*
 * Requests the current user's recently played artists from the history service, with the type
 * segment and the limit given at construction. Before every request it resets the listener to null
 * and reads a fresh Authorization value and user ID from CTVMusicManager. start enqueues a new
 * call whose callbacks only defer to the base class and log. startSync executes a new call on the
 * caller's thread and returns the body, or null on an IOException or a non-2xx reply.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVRecentlyPlayedRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeArtistAssetResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CTVRecentlyPlayedArtistController extends AbsCTVVolumeController<CTVVolumeArtistAssetResponse> {

    /**
     * Fixed for the controller's lifetime; sent as the second request-body argument.
     */
    private int mLimit;
    /**
     * Becomes the segment after RecentlyPlayed in the base URL.
     */
    private String mType;

    public CTVRecentlyPlayedArtistController(String type, int limit) {
        mType = type;
        mLimit = limit;
    }

    @Override
    public void start() {
        // After this, the outcome of the queued call is left to the base-class callbacks.
        setListener(null);
        Map<String, String> headers = new HashMap<>();
        // A new header map per request, so the latest auth value from CTVMusicManager is the one
        // sent.
        headers.put("Authorization", CTVMusicManager.getInstance().getAuth());

        // The third request-body argument is false here, as in the album and playlist controllers;
        // the root controller passes true.
        mCall = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getHistory_url() + "/"
                + "RecentlyPlayed" + "/" + mType + "/", headers).create(CTVVolumeApi.class).getRecentlyPlayedArtist("", new CTVRecentlyPlayedRequestBody(CTVMusicManager.getInstance().getUserID(), mLimit, false));
        mCall.enqueue(this);
    }


    public CTVVolumeArtistAssetResponse startSync() {
        // Same preparation as start, repeated here because this path needs its own call object.
        setListener(null);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", CTVMusicManager.getInstance().getAuth());

        mCall = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getHistory_url() + "/"
                + "RecentlyPlayed" + "/" + mType + "/", headers).create(CTVVolumeApi.class).getRecentlyPlayedArtist("", new CTVRecentlyPlayedRequestBody(CTVMusicManager.getInstance().getUserID(), mLimit, false));
        try {
            Response<CTVVolumeArtistAssetResponse> response = mCall.execute();
            // Blocks until the reply arrives; a non-2xx status gives a null body rather than an
            // exception.
            return response.body();
        } catch (IOException e) {
        }
        // Callers cannot distinguish an IOException from an HTTP error, since both end in null.
        return null;
    }


    @Override
    public void onResponse(Call<CTVVolumeArtistAssetResponse> call, Response<CTVVolumeArtistAssetResponse> response) {
        // Base-class handling runs first, then the log call.
        super.onResponse(call, response);
        CTVLogUtils.d("", "");
    }

    @Override
    public void onFailure(Call<CTVVolumeArtistAssetResponse> call, Throwable t) {
        super.onFailure(call, t);
        CTVLogUtils.d("", "");
    }
}
