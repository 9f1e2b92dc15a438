/*
 * Fetches a slice of songs from a promotion package, chosen by offset and limit, from the
 * promotions service. The controller packs category, offset and limit into one request body at
 * construction and sends it unchanged on every call. startSync runs the request blocking and
 * returns the song response or null. start hands the call to Retrofit's queue, and the result
 * returns through onResponse or onFailure, which wrap it for mListener and then defer to the base
 * class.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVPromotionPackagesRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeSongAssetResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class CTVPromotionSongsController extends AbsCTVVolumeController<CTVVolumeSongAssetResponse> {
    /**
     * Reused by both request paths; requesting a different slice means building a new controller.
     */
    private CTVPromotionPackagesRequestBody body;

    /**
     * Get promotion package songs, the offset parameter specifies the place in the 
     * package songs array to start from, and the limit parameter is for how many items to extract
     * @param category the promotions category from the packages menu
     * @param offset int
     * @param limit int
     */
    public CTVPromotionSongsController(CTVMusicCategory category, int offset, int limit) {
        // Throws NullPointerException if category or its type is null, before any request is
        // built.
        body = new CTVPromotionPackagesRequestBody(category.getID(), category.getType().getValue(), offset, limit);
    }

    public CTVVolumeSongAssetResponse startSync() {
        // mCall is overwritten, so only the most recent call stays reachable through it.
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/").create(CTVVolumeApi.class).getPromotionSongs(body);
        try {
            // Blocks until the response arrives or an IOException is thrown.
            Response<CTVVolumeSongAssetResponse> response = mCall.execute();
            return response.body();
        } catch (IOException e) {
        }
        // Returned after an IOException; a non-2xx reply instead returns Retrofit's null body from
        // the line above.
        return null;
    }

    @Override
    public void start() {
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/").create(CTVVolumeApi.class).getPromotionSongs(body);
        // Returns at once; the outcome arrives later through Retrofit's callback to this
        // controller.
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVVolumeSongAssetResponse> call, Response<CTVVolumeSongAssetResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                // Wraps the body together with the PROMOTION_PACKAGES type and getExtra() into a
                // single CTVResponse for the listener.
                CTVResponse<CTVVolumeSongAssetResponse> ctvResponse = new CTVResponse<>(CTVResponseType.PROMOTION_PACKAGES, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                // The HTTP error is turned into an Exception whose message is the error body's
                // toString().
                mListener.onError(CTVResponseType.PROMOTION_PACKAGES, new Exception(response.errorBody().toString()));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVVolumeSongAssetResponse> call, Throwable t) {
        if (mListener != null) {
            // The listener receives Retrofit's Throwable as is, under the same PROMOTION_PACKAGES
            // type used for success.
            mListener.onError(CTVResponseType.PROMOTION_PACKAGES, t);
        }
        super.onFailure(call, t);
    }
}
