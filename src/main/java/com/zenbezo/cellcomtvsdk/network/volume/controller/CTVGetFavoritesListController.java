/*
 * Requests the current user's favorites list from the favorites domain and reports the outcome to
 * the inherited listener as a GET_FAVORITES_LIST response. start reads the Authorization value and
 * the user id from the CTVMusicManager singleton, stores a new Retrofit call in mCall and enqueues
 * it with this object as the callback, so Retrofit later invokes either onResponse or onFailure
 * here.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVGetFavoritesListResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CTVGetFavoritesListController extends AbsCTVVolumeController<CTVGetFavoritesListResponse> {

    @Override
    public void start() {
        // A new header map is built on every start, so the Authorization value is whatever
        // CTVMusicManager holds at that moment.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", CTVMusicManager.getInstance().getAuth());

        // The user id is appended to the base URL as a query parameter; for example, user id 42
        // gives favorites domain + /Favorites/root/?userId=42.
        mCall = buildRetrofitWithHeader( CTVMusicManager.getInstance().getBaseDomains().getFavorites_url()
                                                + "/Favorites/root/?userId="
                                                + CTVMusicManager.getInstance().getUserID()
                        , headerMap).create(CTVVolumeApi.class).getFavoritesList("");
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVGetFavoritesListResponse> call, Response<CTVGetFavoritesListResponse> response) {
        // With no listener the outcome is dropped, but super.onResponse still runs after the if in
        // every case.
        if (mListener != null) {
            // isSuccessful holds only for HTTP 2xx codes; any other code reaches the listener as
            // an Exception built from errorBody().toString().
            if (response.isSuccessful()) {
                CTVResponse<CTVGetFavoritesListResponse> ctvResponse =
                        new CTVResponse<>(CTVResponseType.GET_FAVORITES_LIST, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else
                mListener.onError(CTVResponseType.GET_FAVORITES_LIST, new Exception(response.errorBody().toString()));
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVGetFavoritesListResponse> call, Throwable t) {
        // Reached when no HTTP response was obtained at all, so the listener gets the Throwable
        // unchanged.
        if (mListener != null) {
            mListener.onError(CTVResponseType.GET_FAVORITES_LIST, t);
        }
        super.onFailure(call, t);
    }
}
