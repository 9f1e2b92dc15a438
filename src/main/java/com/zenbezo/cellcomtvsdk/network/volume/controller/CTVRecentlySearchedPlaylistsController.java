/*
 * Fetches the playlists a user recently searched for from the Volume history service. The
 * constructor fixes a request body from the current user ID and a limit, and start() and
 * startSync() send it, each rebuilding a Retrofit client with the current auth token and history
 * URL. start() enqueues the call and lets onResponse and onFailure report a RECENTLY_SEARCHED
 * result tagged with the playlists category, or an error, to the base-class listener. startSync()
 * instead returns the body directly.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVRecentlySearchRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedPlaylistsResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A Controller class for handling the process of getting a list of the recently searched playlists by user requests with Volume server
 */
public class CTVRecentlySearchedPlaylistsController extends AbsCTVVolumeController<CTVRecentlySearchedPlaylistsResponse> {

    /**
     * Shared by every start; it keeps the user ID read at construction, so switching users
     * requires a new instance.
     */
    private final CTVRecentlySearchRequestBody body;
    /**
     * Fixed category; used as the path segment and as the tag on successful responses.
     */
    private final CTVMusicManager.MusicCategoryTypes mType = CTVMusicManager.MusicCategoryTypes.playlists;

    /**
     * Class Constructor
     *
     * @param limit
     */
    public CTVRecentlySearchedPlaylistsController(int limit) {
        String subId = CTVMusicManager.getInstance().getUserID();

        body = new CTVRecentlySearchRequestBody(subId, limit);
    }


    @Override
    public void start() {
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", CTVMusicManager.getInstance().getAuth());

        // Base URL is the history URL followed by "//RecentlySearch/", the category's value and a
        // slash.
        Retrofit retrofit = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getHistory_url() + "//" +
                "RecentlySearch/" + mType.getValue() + "/", header);
        CTVVolumeApi api = retrofit.create(CTVVolumeApi.class);
        mCall = api.getRecentlySearchedPlaylists("", body);
        // Returns immediately; onResponse or onFailure receives the outcome.
        mCall.enqueue(this);
    }

    /**
     * Blocks until the reply arrives and never touches the listener. Returns the body, or null if
     * execute() throws an IOException or the reply has no body, which is the case for non-2xx
     * codes.
     */
    public CTVRecentlySearchedPlaylistsResponse startSync() {
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", CTVMusicManager.getInstance().getAuth());

        Retrofit retrofit = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getHistory_url() + "//" +
                "RecentlySearch/" + mType.getValue() + "/", header);
        CTVVolumeApi api = retrofit.create(CTVVolumeApi.class);
        mCall = api.getRecentlySearchedPlaylists("", body);
        try {
            return mCall.execute().body();
        } catch (IOException e) {
        }
        return null;
    }

    @Override
    public void onResponse(Call<CTVRecentlySearchedPlaylistsResponse> call, Response<CTVRecentlySearchedPlaylistsResponse> response) {
        // With no listener set nothing is reported, yet the superclass still receives the
        // response.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse ctvResponse = new CTVResponse<CTVRecentlySearchedPlaylistsResponse>(CTVResponseType.RECENTLY_SEARCHED, response.body(), mType);
                mListener.onSuccess(ctvResponse);
            } else {
                // An error status is surfaced as an Exception whose message comes from the error
                // body's toString().
                mListener.onError(CTVResponseType.RECENTLY_SEARCHED, new Exception(response.errorBody().toString()));
            }
        }
        // Placed after the listener call so the listener sees the result first.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVRecentlySearchedPlaylistsResponse> call, Throwable t) {
        if (mListener != null) {
            // Failures pass their throwable through unchanged.
            mListener.onError(CTVResponseType.RECENTLY_SEARCHED, t);
        }
        super.onFailure(call, t);
    }
}
