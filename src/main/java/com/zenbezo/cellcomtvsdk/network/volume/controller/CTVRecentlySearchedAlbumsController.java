/*
 * Fetches the albums a user recently searched for from the Volume history service. The constructor
 * fixes the request body from the current user ID and the limit. start() and startSync() each read
 * the auth token and history URL afresh, build a Retrofit client and issue the same request,
 * asynchronously or blocking. Asynchronous replies reach onResponse and onFailure, which turn them
 * into a RECENTLY_SEARCHED CTVResponse tagged with the albums category, or an error, for the
 * listener held by the base class.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVRecentlySearchRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedAlbumsResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A Controller class for handling the process of getting a list of the recently searched albums by user requests with Volume server
 */
public class CTVRecentlySearchedAlbumsController extends AbsCTVVolumeController<CTVRecentlySearchedAlbumsResponse> {

    /**
     * Built once and reused by every start, so it carries the user ID current at construction; a
     * different user needs a new controller.
     */
    private final CTVRecentlySearchRequestBody body;
    /**
     * Fixed category that forms the path segment and is attached to each successful CTVResponse,
     * so a shared listener can tell albums from other categories.
     */
    private final CTVMusicManager.MusicCategoryTypes mType = CTVMusicManager.MusicCategoryTypes.albums;

    /**
     * Class Constructor
     *
     * @param limit
     */
    public CTVRecentlySearchedAlbumsController(int limit) {
        String subId = CTVMusicManager.getInstance().getUserID();

        body = new CTVRecentlySearchRequestBody(subId, limit);
    }

    @Override
    public void start() {
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", CTVMusicManager.getInstance().getAuth());

        // Path is the history URL, "//", "RecentlySearch/", the category's getValue() string and a
        // trailing slash.
        Retrofit retrofit = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getHistory_url() + "//" +
                "RecentlySearch/" + mType.getValue() + "/", header);
        CTVVolumeApi api = retrofit.create(CTVVolumeApi.class);
        mCall = api.getRecentlySearchedAlbums("", body);
        // Non-blocking; the outcome comes back to onResponse or onFailure below.
        mCall.enqueue(this);
    }

    /**
     * Blocking variant that bypasses the listener and returns the body directly, or null on
     * IOException or when the response has no body.
     */
    public CTVRecentlySearchedAlbumsResponse startSync() {
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", CTVMusicManager.getInstance().getAuth());

        Retrofit retrofit = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getHistory_url() + "//" +
                "RecentlySearch/" + mType.getValue() + "/", header);
        CTVVolumeApi api = retrofit.create(CTVVolumeApi.class);
        mCall = api.getRecentlySearchedAlbums("", body);
        try {
            return mCall.execute().body();
        } catch (IOException e) {
        }
        return null;
    }

    @Override
    public void onResponse(Call<CTVRecentlySearchedAlbumsResponse> call, Response<CTVRecentlySearchedAlbumsResponse> response) {
        // Without a listener the outcome is not reported, but super.onResponse still runs.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse ctvResponse = new CTVResponse<CTVRecentlySearchedAlbumsResponse>(CTVResponseType.RECENTLY_SEARCHED, response.body(), mType);
                mListener.onSuccess(ctvResponse);
            } else {
                // A non-2xx reply is reported as an Exception whose message is the error body's
                // toString().
                mListener.onError(CTVResponseType.RECENTLY_SEARCHED, new Exception(response.errorBody().toString()));
            }
        }
        // Runs after the listener has been told, so the base class sees the response last.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVRecentlySearchedAlbumsResponse> call, Throwable t) {
        if (mListener != null) {
            // Transport or conversion failures pass the throwable to the listener unchanged.
            mListener.onError(CTVResponseType.RECENTLY_SEARCHED, t);
        }
        super.onFailure(call, t);
    }
}
