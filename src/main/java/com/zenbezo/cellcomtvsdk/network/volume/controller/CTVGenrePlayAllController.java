/*
 * Requests the songs of a music category for playing in sequence and reports them under
 * GENRE_PLAY_ALL. The constructor builds the request body from the category's ID and an index,
 * start() sends it to the promotions service, and the callbacks notify the listener before the
 * base class clears the call and the listener.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVGenrePlayAllRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeSongAssetResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import retrofit2.Call;
import retrofit2.Response;

public class CTVGenrePlayAllController extends AbsCTVVolumeController<CTVVolumeSongAssetResponse> {

    private CTVGenrePlayAllRequestBody body;

    public CTVGenrePlayAllController(CTVMusicCategory category, int index) {
        super();
        // Only the category's ID is kept, so the category object is not referenced after
        // construction.
        body = new CTVGenrePlayAllRequestBody(category.getID(), index);
    }

    @Override
    public void start() {
        // The slash is appended because a Retrofit base URL must end in '/'.
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/")
                .create(CTVVolumeApi.class)
                .getGenrePlayAll(body);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVVolumeSongAssetResponse> call, Response<CTVVolumeSongAssetResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.GENRE_PLAY_ALL, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.GENRE_PLAY_ALL, new Exception(response.errorBody().toString()));
            }
        }
        // Comes after notifying since the base method nulls mListener.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVVolumeSongAssetResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.GENRE_PLAY_ALL, t);
        }
        super.onFailure(call, t);
    }
}
