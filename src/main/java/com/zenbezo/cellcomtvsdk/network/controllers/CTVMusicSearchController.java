/*
 * Sends a music search to the search service and reports the outcome to the registered listener.
 * The constructor packs the caller's text, page size, search type and parameter type into one
 * request body. start() builds the API on the search URL and enqueues this controller as the
 * callback. Retrofit then invokes onResponse, which tags the result MUSIC_SEARCH_RESPONSE, or
 * onFailure, and both hand control on to the superclass.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVMusicSearchRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVMusicSearchResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;
import com.zenbezo.cellcomtvsdk.network.volume.controller.AbsCTVVolumeController;

import retrofit2.Call;
import retrofit2.Response;

public class CTVMusicSearchController extends AbsCTVVolumeController<CTVMusicSearchResponse> {
    private CTVMusicSearchRequestBody body;

    public CTVMusicSearchController(String text, int pageSize, CTVMusicManager.MusicSearchTypes type, CTVMusicManager.MusicParamSearchParametersTypes paramSearchType){
        body = new CTVMusicSearchRequestBody(text, pageSize, type, paramSearchType);
    }

    @Override
    public void start() {
        // The trailing "/" meets Retrofit's rule that a base URL must end in a slash.
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getSearch_url()+ "/").create(CTVVolumeApi.class).sendSearch("", body);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVMusicSearchResponse> call, Response<CTVMusicSearchResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.MUSIC_SEARCH_RESPONSE, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.MUSIC_SEARCH_RESPONSE, new Exception(response.errorBody().toString()));
            }
        }
        // Called even when mListener is null, so the superclass handling never depends on a
        // listener being registered.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVMusicSearchResponse> call, Throwable e) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.MUSIC_SEARCH_RESPONSE, e);
        }
        super.onFailure(call, e);
    }
}
