/*
 * Fetches recently searched items for a category chosen by the caller from the Volume history
 * service, offering only the asynchronous start(). The constructor fixes the category and builds
 * the body from the current user ID and limit. start() reads the auth token and history URL,
 * builds a Retrofit client and enqueues the call. onResponse and onFailure report a
 * RECENTLY_SEARCHED result tagged with that category, or an error, to the listener before calling
 * the superclass.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVRecentlySearchRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A Controller class for handling the process of getting a list of the recently searched by user requests with Volume server
 */
public class CTVRecentlySearchedController extends AbsCTVVolumeController<CTVRecentlySearchedResponse> {

    private final CTVRecentlySearchRequestBody body;
    /**
     * Must be non-null: start() calls getValue() on it to build the path. It also tags successful
     * responses.
     */
    private final CTVMusicManager.MusicCategoryTypes mTypes;

    /**
     * Class Constructor
     *
     * @param types
     * @param limit
     */
    public CTVRecentlySearchedController(CTVMusicManager.MusicCategoryTypes types, int limit) {
        mTypes = types;
        String subId = CTVMusicManager.getInstance().getUserID();

        // User ID is captured here, not at start.
        body = new CTVRecentlySearchRequestBody(subId, limit);
    }


    @Override
    public void start() {
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", CTVMusicManager.getInstance().getAuth());

        // For any category the base is the history URL, "//RecentlySearch/", the category's
        // getValue() and "/".
        Retrofit retrofit = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getHistory_url() + "//" +
                "RecentlySearch/" + mTypes.getValue() + "/", header);
        CTVVolumeApi api = retrofit.create(CTVVolumeApi.class);
        mCall = api.getRecentlySearch("", body);
        // Non-blocking; results arrive at the callbacks below.
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVRecentlySearchedResponse> call, Response<CTVRecentlySearchedResponse> response) {
        // Reporting is skipped without a listener; super.onResponse still runs afterwards.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse ctvResponse = new CTVResponse<CTVRecentlySearchedResponse>(CTVResponseType.RECENTLY_SEARCHED, response.body(), mTypes);
                mListener.onSuccess(ctvResponse);
            } else {
                // Non-2xx replies become an Exception from the error body's toString().
                mListener.onError(CTVResponseType.RECENTLY_SEARCHED, new Exception(response.errorBody().toString()));
            }
        }
        // Called after the listener so the base class handles the response last.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVRecentlySearchedResponse> call, Throwable t) {
        if (mListener != null) {
            // The failure throwable is forwarded as-is.
            mListener.onError(CTVResponseType.RECENTLY_SEARCHED, t);
        }

        super.onFailure(call, t);
    }
}
