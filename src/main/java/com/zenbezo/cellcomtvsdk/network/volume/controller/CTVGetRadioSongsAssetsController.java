/*
 * Fetches a page of radio song assets for a music category from the promotions domain, either
 * blocking through startSync or asynchronously through start. The constructor fixes the request
 * body once, so every request from one controller carries the same category id, type value, from
 * and size. Each path builds a new Retrofit call into mCall. The asynchronous path reports through
 * onResponse or onFailure as GET_RADIO_SONGS, while startSync hands back the parsed body itself.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVPromotionPackagesRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeRadioSongsAssetResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class CTVGetRadioSongsAssetsController extends AbsCTVVolumeController<CTVVolumeRadioSongsAssetResponse> {

    /**
     * Built in the constructor and reused unchanged by both startSync and start.
     */
    private CTVPromotionPackagesRequestBody body;

    public CTVGetRadioSongsAssetsController(CTVMusicCategory category, int from, int size) {
        // category must be non-null, since getID and getType are called on it here; its type is
        // stored as getValue's result.
        body = new CTVPromotionPackagesRequestBody(category.getID(), category.getType().getValue(), from, size);
    }

    /**
     * Blocks the calling thread until the exchange ends and never notifies the listener. It
     * returns null on IOException, and also on a non-2xx reply, because Retrofit's body() is null
     * in that case.
     */
    public CTVVolumeRadioSongsAssetResponse startSync() {
        mCall = buildRetrofit( CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/").create(CTVVolumeApi.class).getRadioSongs(body);
        try {
            return mCall.execute().body();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void start() {
        // A new call is built each time because a Retrofit Call can be executed or enqueued only
        // once.
        mCall = buildRetrofit( CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/").create(CTVVolumeApi.class).getRadioSongs(body);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVVolumeRadioSongsAssetResponse> call, Response<CTVVolumeRadioSongsAssetResponse> response) {
        if (mListener != null) {
            // Non-2xx replies are turned into an Exception carrying errorBody().toString();
            // super.onResponse runs afterwards either way.
            if (response.isSuccessful()) {
                CTVResponse<CTVVolumeRadioSongsAssetResponse> ctvResponse =
                        new CTVResponse<>(CTVResponseType.GET_RADIO_SONGS, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else
                mListener.onError(CTVResponseType.GET_RADIO_SONGS, new Exception(response.errorBody().toString()));
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVVolumeRadioSongsAssetResponse> call, Throwable t) {
        // Network or conversion failures arrive here rather than in onResponse, and reach the
        // listener as the raw Throwable.
        if (mListener != null) {
            mListener.onError(CTVResponseType.GET_RADIO_SONGS, t);
        }
        super.onFailure(call, t);
    }
}
