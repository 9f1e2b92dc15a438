/*
 * Fetches the details of one album by ID from the promotions service and reports them under
 * ALBUM_DETAILS. The request body is built once in the constructor, and start() enqueues the call.
 * The callbacks pass a successful body, an HTTP error or a transport failure to the listener
 * before the base class clears its state.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVAlbumDetailsRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeAlbumResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Volume album details service controller.
 */
public class CTVAlbumDetailsController extends AbsCTVVolumeController<CTVVolumeAlbumResponse> {

    /**
     * Holds the album ID and is sent unchanged if start() runs again.
     */
    private CTVAlbumDetailsRequestBody body;

    public CTVAlbumDetailsController(final String albumID) {
        this.body = new CTVAlbumDetailsRequestBody(albumID);
    }

    @Override
    public void start() {
        // The appended slash turns the promotions domain into a valid Retrofit base URL, which
        // must end in '/'.
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/")
                .create(CTVVolumeApi.class)
                .getAlbumDetails(body);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVVolumeAlbumResponse> call, Response<CTVVolumeAlbumResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.ALBUM_DETAILS, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.ALBUM_DETAILS, new Exception(response.errorBody().toString()));
            }
        }
        // Called after notifying because the base method nulls the listener and the call.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVVolumeAlbumResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.ALBUM_DETAILS, t);
        }
        super.onFailure(call, t);
    }
}
