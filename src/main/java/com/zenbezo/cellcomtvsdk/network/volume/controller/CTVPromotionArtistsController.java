/*
 * Fetches a page of promoted artist assets for a music category from the promotions domain, either
 * blocking through startSync or asynchronously through start. The constructor fixes the request
 * body from the category and the from and size arguments, and both paths send it. Each path places
 * a fresh Retrofit call in mCall. The asynchronous path reports to the inherited listener as
 * PROMOTION_PACKAGES, while startSync returns the body directly.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVPromotionPackagesRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeArtistAssetResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class CTVPromotionArtistsController extends AbsCTVVolumeController<CTVVolumeArtistAssetResponse> {

    /**
     * Created once; every request from this controller sends the same category id, type value,
     * from and size.
     */
    private CTVPromotionPackagesRequestBody body;

    public CTVPromotionArtistsController(CTVMusicCategory category, int from, int size) {
        // category must be non-null because getID and getType are called on it immediately.
        body = new CTVPromotionPackagesRequestBody(category.getID(), category.getType().getValue(), from, size);
    }

    /**
     * Blocks until the exchange ends and bypasses the listener. It returns null on IOException,
     * and also on a non-2xx reply, since Retrofit's body() is null then.
     */
    public CTVVolumeArtistAssetResponse startSync() {
        mCall = buildRetrofit( CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/").create(CTVVolumeApi.class).getPromotionArtists(body);
        try {
            return mCall.execute().body();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void start() {
        // Rebuilt on every start because a Retrofit Call may run only once.
        mCall = buildRetrofit( CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/").create(CTVVolumeApi.class).getPromotionArtists(body);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVVolumeArtistAssetResponse> call, Response<CTVVolumeArtistAssetResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<CTVVolumeArtistAssetResponse> ctvResponse =
                        new CTVResponse<>(CTVResponseType.PROMOTION_PACKAGES, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else
                mListener.onError(CTVResponseType.PROMOTION_PACKAGES, new Exception(response.errorBody().toString()));
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVVolumeArtistAssetResponse> call, Throwable t) {
        // Failures without an HTTP response reach the listener as the raw Throwable, followed by
        // super.onFailure.
        if (mListener != null) {
            mListener.onError(CTVResponseType.PROMOTION_PACKAGES, t);
        }
        super.onFailure(call, t);
    }
}
