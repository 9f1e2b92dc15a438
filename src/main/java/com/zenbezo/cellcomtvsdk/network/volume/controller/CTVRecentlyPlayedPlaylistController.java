/*
 * Requests the current user's recently played playlists from the history service, using the type
 * segment and the limit given at construction. Every request first clears the listener and reads
 * the current auth value and user ID from CTVMusicManager. It then builds a new call against
 * history_url/RecentlyPlayed/type/ with false as the body's third value. startSync blocks and
 * returns the body or null. start enqueues the call, whose callbacks defer to the base class and
 * log.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVRecentlyPlayedRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumePlaylistAssetResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CTVRecentlyPlayedPlaylistController extends AbsCTVVolumeController<CTVVolumePlaylistAssetResponse> {

    /**
     * Sent with the user ID in the request body on every call.
     */
    private int mLimit;
    /**
     * Becomes a path segment of the base URL exactly as passed to the constructor.
     */
    private String mType;

    public CTVRecentlyPlayedPlaylistController(String type, int limit) {
        mType = type;
        mLimit = limit;
    }

    @Override
    public void start() {
        // Resets the listener; the callbacks in this class do not notify one.
        setListener(null);
        Map<String, String> headers = new HashMap<>();
        // A fresh header map per request, carrying whatever auth value CTVMusicManager holds at
        // that moment.
        headers.put("Authorization", CTVMusicManager.getInstance().getAuth());

        // With type T the base URL is history_url/RecentlyPlayed/T/; false matches the album and
        // artist controllers, unlike the root controller's true.
        mCall = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getHistory_url() + "/"
                + "RecentlyPlayed" + "/" + mType + "/", headers).create(CTVVolumeApi.class).getRecentlyPlayedPlaylist("", new CTVRecentlyPlayedRequestBody(CTVMusicManager.getInstance().getUserID(), mLimit, false));
        mCall.enqueue(this);
    }


    public CTVVolumePlaylistAssetResponse startSync() {
        // Duplicates the setup from start so this blocking path gets its own call object.
        setListener(null);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", CTVMusicManager.getInstance().getAuth());

        mCall = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getHistory_url() + "/"
                + "RecentlyPlayed" + "/" + mType + "/", headers).create(CTVVolumeApi.class).getRecentlyPlayedPlaylist("", new CTVRecentlyPlayedRequestBody(CTVMusicManager.getInstance().getUserID(), mLimit, false));
        try {
            Response<CTVVolumePlaylistAssetResponse> response = mCall.execute();
            // Blocks the calling thread; a non-2xx reply yields a null body here.
            return response.body();
        } catch (IOException e) {
        }
        // Reached only when execute throws IOException.
        return null;
    }


    @Override
    public void onResponse(Call<CTVVolumePlaylistAssetResponse> call, Response<CTVVolumePlaylistAssetResponse> response) {
        // Passes the response to the base class before logging.
        super.onResponse(call, response);
        CTVLogUtils.d("", "");
    }

    @Override
    public void onFailure(Call<CTVVolumePlaylistAssetResponse> call, Throwable t) {
        // Failures are handed to the base class; nothing here retries or reports them to a
        // listener.
        super.onFailure(call, t);
        CTVLogUtils.d("", "");
    }
}
