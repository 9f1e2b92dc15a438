/*
 * Reads the configured address of the music base domains and requests it once through Retrofit. It
 * then reports the parsed CTVMusicBaseDomains or the error to the inherited listener under
 * VOLUME_BASE_URL, and only after that passes the callback on to the base class.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicBaseDomains;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the music service's base domains from the address in the custom configuration,
 * reported under VOLUME_BASE_URL.
 */
public class CTVVolumeBaseUrlsController extends AbsCTVVolumeController<CTVMusicBaseDomains> {

    @Override
    public void start() {
        String url = KCustomConfigManager.getInstance().getVolumeBaseUrls();
        // Retrofit requires a base URL that ends with '/', so everything up to and including the
        // last slash becomes the base, and the full address is handed to getMusicBaseUrls; for
        // "a/b/domains" the base is "a/b/".
        mCall = buildRetrofit(url.substring(0, url.lastIndexOf('/') + 1)).create(CTVVolumeApi.class).getMusicBaseUrls(url);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVMusicBaseDomains> call, Response<CTVMusicBaseDomains> response) {
        // With no listener the outcome is dropped, but the base class still receives the callback
        // below.
        if (mListener != null) {
            if (response.isSuccessful()) {
                mListener.onSuccess(new CTVResponse<>(CTVResponseType.VOLUME_BASE_URL, response.body(), getExtra()));
            } else {
                mListener.onError(CTVResponseType.VOLUME_BASE_URL, new Exception(response.errorBody().toString()));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVMusicBaseDomains> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.VOLUME_BASE_URL, t);
        }
        super.onFailure(call, t);
    }
}
