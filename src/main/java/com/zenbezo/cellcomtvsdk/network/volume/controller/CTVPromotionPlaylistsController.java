/*
 * Loads a page of playlists for a promotion category from the promotions service as a
 * CTVVolumePlaylistAssetResponse. A request body built in the constructor carries the category ID,
 * type value, offset and limit, and every request reuses it. startSync blocks and returns the
 * decoded body, or null on an IOException or a non-2xx reply. start enqueues the call so Retrofit
 * reports back through onResponse or onFailure, which notify mListener if present before calling
 * the base class.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVPromotionPackagesRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumePlaylistAssetResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class CTVPromotionPlaylistsController extends AbsCTVVolumeController<CTVVolumePlaylistAssetResponse> {

    /**
     * Set only in the constructor, so the same paging values go out on every request from this
     * instance.
     */
    private CTVPromotionPackagesRequestBody body;
    
    /**
     * No validation of offset or limit happens here; they go into the body exactly as given.
     */
    public CTVPromotionPlaylistsController(CTVMusicCategory category, int offset, int limit) {
        body = new CTVPromotionPackagesRequestBody(category.getID(), category.getType().getValue(), offset, limit);
    }

    public CTVVolumePlaylistAssetResponse startSync() {
        // Rebuilt for each request so a second startSync does not reuse an already executed call.
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/").create(CTVVolumeApi.class).getPromotionPlaylists(body);

        try {
            Response<CTVVolumePlaylistAssetResponse> response = mCall.execute();
            return response.body();
        } catch (IOException e) {
        }
        // The IOException is swallowed, leaving the caller only a null result to act on.
        return null;
    }

    @Override
    public void start() {
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/").create(CTVVolumeApi.class).getPromotionPlaylists(body);
        // Returns immediately; the outcome arrives later through this controller's callbacks.
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVVolumePlaylistAssetResponse> call, Response<CTVVolumePlaylistAssetResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                // Uses the PROMOTION_PACKAGES type, as every promotion controller here does, so a
                // listener shared between them must tell results apart by payload class or by
                // getExtra().
                CTVResponse<CTVVolumePlaylistAssetResponse> ctvResponse = new CTVResponse<>(CTVResponseType.PROMOTION_PACKAGES, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.PROMOTION_PACKAGES, new Exception(response.errorBody().toString()));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVVolumePlaylistAssetResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.PROMOTION_PACKAGES, t);
        }
        // Base-class handling runs last, after any listener call.
        super.onFailure(call, t);
    }
}
