/*
 * Requests a promotion category's packages menu from the promotions service and returns it as a
 * CTVVolumeRootMenu. The constructor freezes category, offset and limit into one request body.
 * startSync runs the request on the caller's thread and returns the body or null. start enqueues
 * it and delivers the outcome through onResponse and onFailure. Both paths replace mCall with a
 * freshly built call before running it.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVPromotionPackagesRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeRootMenu;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class CTVPromotionPackagesController extends AbsCTVVolumeController<CTVVolumeRootMenu> {

    /**
     * Shared by startSync and start; no method here reassigns it after construction.
     */
    private CTVPromotionPackagesRequestBody body;

    /**
     * Get promotions list from the volume API
     *
     * @param category CTVMusicCategory
     * @param offset   offset
     * @param limit    limit
     */
    public CTVPromotionPackagesController(CTVMusicCategory category, Integer offset, int limit) {
        // offset is an Integer here, unlike the int offsets of the other promotion controllers;
        // category must be non-null.
        body = new CTVPromotionPackagesRequestBody(category.getID(), category.getType().getValue(), offset, limit);
    }

    public CTVVolumeRootMenu startSync() {
        // Uses the same promotions base URL as the other promotion controllers; only the API
        // method getPackages differs.
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/").create(CTVVolumeApi.class).getPackages(body);

        try {
            Response<CTVVolumeRootMenu> response = mCall.execute();
            // For a non-2xx status Retrofit returns null here rather than throwing, so null covers
            // both HTTP errors and IOException.
            return response.body();
        } catch (IOException e) {
        }
        return null;
    }

    @Override
    public void start() {
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/").create(CTVVolumeApi.class).getPackages(body);
        // Passing this makes the overriding onResponse and onFailure below the callbacks for the
        // queued call.
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVVolumeRootMenu> call, Response<CTVVolumeRootMenu> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<CTVVolumeRootMenu> ctvResponse = new CTVResponse<>(CTVResponseType.PROMOTION_PACKAGES, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                // A non-2xx reply reaches the listener as onError, with the error body's
                // toString() wrapped in a new Exception.
                mListener.onError(CTVResponseType.PROMOTION_PACKAGES, new Exception(response.errorBody().toString()));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVVolumeRootMenu> call, Throwable t) {
        if (mListener != null) {
            // Network and conversion failures that Retrofit reports here reach the listener as the
            // original Throwable.
            mListener.onError(CTVResponseType.PROMOTION_PACKAGES, t);
        }
        super.onFailure(call, t);
    }
}
