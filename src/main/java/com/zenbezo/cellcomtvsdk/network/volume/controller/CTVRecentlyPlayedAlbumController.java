/*
 * Requests the current user's recently played albums from the history service, with the type path
 * segment and the limit fixed at construction. Each start or startSync clears the listener and
 * builds an Authorization header from CTVMusicManager's current auth value. It then creates a new
 * call on a base URL of the form history/RecentlyPlayed/type/. startSync returns the decoded body
 * or null. start enqueues the call, and its callbacks only pass on to the base class and log.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVRecentlyPlayedRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeAlbumAssetResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CTVRecentlyPlayedAlbumController extends AbsCTVVolumeController<CTVVolumeAlbumAssetResponse> {

    /**
     * Passed into the request body together with the user ID on every call.
     */
    private int mLimit;
    /**
     * Used verbatim as a path segment of the base URL; no encoding is applied here.
     */
    private String mType;

    public CTVRecentlyPlayedAlbumController(String type, int limit) {
        mType = type;
        mLimit = limit;
    }

    @Override
    public void start() {
        // Clears the listener before the request; the overriding callbacks in this class make no
        // listener calls of their own.
        setListener(null);
        Map<String, String> headers = new HashMap<>();
        // Read at call time, so a changed auth value in CTVMusicManager applies to the next
        // request.
        headers.put("Authorization", CTVMusicManager.getInstance().getAuth());

        // With type T the base URL becomes history_url/RecentlyPlayed/T/; the body carries the
        // user ID, mLimit and false.
        mCall = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getHistory_url() + "/"
                + "RecentlyPlayed" + "/" + mType + "/", headers).create(CTVVolumeApi.class).getRecentlyPlayedAlbum("", new CTVRecentlyPlayedRequestBody(CTVMusicManager.getInstance().getUserID(), mLimit, false));
        mCall.enqueue(this);
    }


    public CTVVolumeAlbumAssetResponse startSync() {
        // Repeats the setup from start because a Retrofit call cannot be executed twice.
        setListener(null);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", CTVMusicManager.getInstance().getAuth());

        mCall = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getHistory_url() + "/"
                + "RecentlyPlayed" + "/" + mType + "/", headers).create(CTVVolumeApi.class).getRecentlyPlayedAlbum("", new CTVRecentlyPlayedRequestBody(CTVMusicManager.getInstance().getUserID(), mLimit, false));
        try {
            Response<CTVVolumeAlbumAssetResponse> response = mCall.execute();
            // Null for a non-2xx reply, the same as after an IOException below.
            return response.body();
        } catch (IOException e) {
        }
        return null;
    }


    @Override
    public void onResponse(Call<CTVVolumeAlbumAssetResponse> call, Response<CTVVolumeAlbumAssetResponse> response) {
        // Hands the response straight to the base class; nothing in this class inspects it.
        super.onResponse(call, response);
        CTVLogUtils.d("", "");
    }

    @Override
    public void onFailure(Call<CTVVolumeAlbumAssetResponse> call, Throwable t) {
        super.onFailure(call, t);
        // Failures are not reported to any listener here, since it was cleared before the request.
        CTVLogUtils.d("", "");
    }
}
