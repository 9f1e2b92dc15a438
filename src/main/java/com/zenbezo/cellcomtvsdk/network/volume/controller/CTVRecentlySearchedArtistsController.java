/*
 * Fetches the artists a user recently searched for from the Volume history service. The request
 * body, holding the user ID and limit, is fixed in the constructor. start() enqueues the request
 * and startSync() executes it on the calling thread, and each rebuilds the Retrofit client with a
 * fresh auth header. Asynchronous results go through onResponse and onFailure, which notify the
 * base class's listener with a RECENTLY_SEARCHED response tagged with the artists category before
 * delegating to the superclass.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVRecentlySearchRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedArtistsResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A Controller class for handling the process of getting a list of the recently searched artists by user requests with Volume server
 */
public class CTVRecentlySearchedArtistsController extends AbsCTVVolumeController<CTVRecentlySearchedArtistsResponse> {

    /**
     * Created once, so every start sends the user ID that was current when the controller was
     * built.
     */
    private final CTVRecentlySearchRequestBody body;
    /**
     * Fixed category; supplies the path segment and is passed as the tag of each successful
     * CTVResponse.
     */
    private final CTVMusicManager.MusicCategoryTypes mType = CTVMusicManager.MusicCategoryTypes.artists;

    /**
     * Class Constructor
     *
     * @param limit
     */
    public CTVRecentlySearchedArtistsController(int limit) {
        String subId = CTVMusicManager.getInstance().getUserID();

        body = new CTVRecentlySearchRequestBody(subId, limit);
    }


    @Override
    public void start() {
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", CTVMusicManager.getInstance().getAuth());

        // Resulting base is the history URL, then "//RecentlySearch/", the category value and "/".
        Retrofit retrofit = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getHistory_url() + "//" +
                "RecentlySearch/" + mType.getValue() + "/", header);
        CTVVolumeApi api = retrofit.create(CTVVolumeApi.class);
        mCall = api.getRecentlySearchedArtists("", body);
        // Enqueued; only the callbacks below see the result.
        mCall.enqueue(this);
    }

    /**
     * Runs on the calling thread and skips the listener. Yields the body, or null when an
     * IOException is thrown or no body comes back, as happens for error status codes.
     */
    public CTVRecentlySearchedArtistsResponse startSync() {
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", CTVMusicManager.getInstance().getAuth());

        Retrofit retrofit = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getHistory_url() + "//" +
                "RecentlySearch/" + mType.getValue() + "/", header);
        CTVVolumeApi api = retrofit.create(CTVVolumeApi.class);
        mCall = api.getRecentlySearchedArtists("", body);
        try {
            return mCall.execute().body();
        } catch (IOException e) {
        }
        return null;
    }

    @Override
    public void onResponse(Call<CTVRecentlySearchedArtistsResponse> call, Response<CTVRecentlySearchedArtistsResponse> response) {
        // A missing listener skips reporting only; the superclass call below still happens.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse ctvResponse = new CTVResponse<CTVRecentlySearchedArtistsResponse>(CTVResponseType.RECENTLY_SEARCHED, response.body(), mType);
                mListener.onSuccess(ctvResponse);
            } else {
                // For an error status, the listener gets an Exception built from
                // errorBody().toString().
                mListener.onError(CTVResponseType.RECENTLY_SEARCHED, new Exception(response.errorBody().toString()));
            }
        }
        // The listener is notified before the base-class handling runs.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVRecentlySearchedArtistsResponse> call, Throwable t) {
        if (mListener != null) {
            // Network failures reach the listener with the original throwable.
            mListener.onError(CTVResponseType.RECENTLY_SEARCHED, t);
        }

        super.onFailure(call, t);
    }
}
