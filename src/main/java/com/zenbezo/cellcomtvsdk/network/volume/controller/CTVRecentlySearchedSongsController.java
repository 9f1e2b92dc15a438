/*
 * Fetches the songs a user recently searched for from the Volume history service. The request body
 * is built once in the constructor from the current user ID and limit. start() enqueues the call
 * and startSync() runs it on the calling thread, and both read the auth token and history URL at
 * call time. onResponse and onFailure translate asynchronous outcomes into a RECENTLY_SEARCHED
 * CTVResponse tagged with the songs category, or an error, for the listener before delegating to
 * the base class.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVRecentlySearchRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedSongsResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A Controller class for handling the process of getting a list of the recently searched songs by user requests with Volume server
 */
public class CTVRecentlySearchedSongsController extends AbsCTVVolumeController<CTVRecentlySearchedSongsResponse> {

    /**
     * Fixed at construction, so repeated starts resend the same user ID and limit.
     */
    private final CTVRecentlySearchRequestBody body;
    /**
     * Fixed category for the path and for tagging successful responses.
     */
    private final CTVMusicManager.MusicCategoryTypes mType = CTVMusicManager.MusicCategoryTypes.songs;

    /**
     * Class Constructor
     *
     * @param limit
     */
    public CTVRecentlySearchedSongsController(int limit) {
        String subId = CTVMusicManager.getInstance().getUserID();

        body = new CTVRecentlySearchRequestBody(subId, limit);
    }


    @Override
    public void start() {
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", CTVMusicManager.getInstance().getAuth());

        // Produces the history URL, "//RecentlySearch/", the category value and a trailing slash.
        Retrofit retrofit = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getHistory_url() + "//" +
                "RecentlySearch/" + mType.getValue() + "/", header);
        CTVVolumeApi api = retrofit.create(CTVVolumeApi.class);
        mCall = api.getRecentlySearchedSongs("", body);
        // Asynchronous; the result goes to onResponse or onFailure.
        mCall.enqueue(this);
    }

    /**
     * Synchronous path that bypasses the listener. Returns the parsed body, or null after an
     * IOException or when the response has no body, as for error status codes.
     */
    public CTVRecentlySearchedSongsResponse startSync() {
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", CTVMusicManager.getInstance().getAuth());

        Retrofit retrofit = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getHistory_url() + "//" +
                "RecentlySearch/" + mType.getValue() + "/", header);
        CTVVolumeApi api = retrofit.create(CTVVolumeApi.class);
        mCall = api.getRecentlySearchedSongs("", body);
        try {
            return mCall.execute().body();
        } catch (IOException e) {
        }
        return null;
    }

    @Override
    public void onResponse(Call<CTVRecentlySearchedSongsResponse> call, Response<CTVRecentlySearchedSongsResponse> response) {
        // Skips reporting when no listener is set; super.onResponse is still called.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse ctvResponse = new CTVResponse<CTVRecentlySearchedSongsResponse>(CTVResponseType.RECENTLY_SEARCHED, response.body(), mType);
                mListener.onSuccess(ctvResponse);
            } else {
                // For a non-2xx status the listener receives an Exception built from
                // errorBody().toString().
                mListener.onError(CTVResponseType.RECENTLY_SEARCHED, new Exception(response.errorBody().toString()));
            }
        }
        // The base class handles the response only after the listener has been notified.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVRecentlySearchedSongsResponse> call, Throwable t) {
        if (mListener != null) {
            // Transport failures reach the listener with the same throwable.
            mListener.onError(CTVResponseType.RECENTLY_SEARCHED, t);
        }

        super.onFailure(call, t);
    }
}
