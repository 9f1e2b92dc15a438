/*
 * Loads the user's favorites list from the favorites domain of the music configuration, only
 * asynchronously. start reads the auth value, the domain and the user id from CTVMusicManager at
 * call time and enqueues the request. Both callbacks report to the listener under
 * GET_FAVORITES_LIST and then pass to the superclass.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVGetFavoritesListResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;
import com.zenbezo.cellcomtvsdk.network.volume.controller.AbsCTVVolumeController;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CTVGetFavoritesListController extends AbsCTVVolumeController<CTVGetFavoritesListResponse> {

    @Override
    public void onResponse(Call<CTVGetFavoritesListResponse> call, Response<CTVGetFavoritesListResponse> response) {

        if(mListener != null){
            if(response.isSuccessful()){
                CTVResponse<CTVGetFavoritesListResponse> ctvResponse = new CTVResponse<>(CTVResponseType.GET_FAVORITES_LIST, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.GET_FAVORITES_LIST, new Exception(response.errorBody().toString()));
            }
        }
        // The superclass handler runs on every response, after the listener or in its place when
        // none is set.
        super.onResponse(call, response);
    }



    @Override
    public void onFailure(Call<CTVGetFavoritesListResponse> call, Throwable t) {
        if(mListener != null){
            mListener.onError(CTVResponseType.GET_FAVORITES_LIST, t);
        }
        super.onFailure(call, t);
    }

    @Override
    public void start() {
        Map<String, String> headersMap = new HashMap<>();
        // The Authorization value is read at each start, so a token changed in the manager is used
        // on the next request.
        headersMap.put("Authorization", CTVMusicManager.getInstance().getAuth());

        mCall = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getFavorites_url()+"/Favorites/root/?userId="+CTVMusicManager.getInstance().getUserID(),headersMap).create(CTVVolumeApi.class).getFavoritesList("");
        mCall.enqueue(this);
    }


}
