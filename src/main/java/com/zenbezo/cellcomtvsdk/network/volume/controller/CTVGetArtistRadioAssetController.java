/*
 * Fetches radio assets for one artist from the promotions service and reports them under
 * GET_ARTIST_RADIO. The constructor builds the request body from the artist ID and a bottom limit,
 * start() enqueues the call, and the callbacks notify the listener before the base class clears
 * its fields.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVArtistRadioRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeArtistRadioAssetResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Volume artist radio service controller.
 */
public class CTVGetArtistRadioAssetController extends AbsCTVVolumeController<CTVVolumeArtistRadioAssetResponse> {

    private CTVArtistRadioRequestBody body;


    /**
     * Both values are fixed into the body here, so every start() sends the same request.
     */
    public CTVGetArtistRadioAssetController(final String artistId, final int bottomLimit) {
        this.body = new CTVArtistRadioRequestBody(artistId, bottomLimit);
    }

    @Override
    public void start() {
        // The slash makes the promotions domain a valid Retrofit base URL, which must end in '/'.
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/")
                .create(CTVVolumeApi.class)
                .getArtistRadioAssets(body);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVVolumeArtistRadioAssetResponse> call, Response<CTVVolumeArtistRadioAssetResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.GET_ARTIST_RADIO, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.GET_ARTIST_RADIO, new Exception(response.errorBody().toString()));
            }
        }
        // Must run after the listener is notified, because the base method clears mListener.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVVolumeArtistRadioAssetResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.GET_ARTIST_RADIO, t);
        }
        super.onFailure(call, t);
    }
}
