/*
 * Requests the music root menu from the promotions domain of the base domains already held by
 * CTVMusicManager. It reports the CTVVolumeRootMenu or the error to the listener under
 * VOLUME_ROOT_MENU, then lets the base class handle the callback.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeRootMenu;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the music root menu, reported under VOLUME_ROOT_MENU.
 */
public class CTVVolumeRootMenuController extends AbsCTVVolumeController<CTVVolumeRootMenu> {

    @Override
    public void start() {
        // The promotions URL is read when start runs, so the base domains must be set beforehand;
        // the appended '/' meets Retrofit's rule that base URLs end with a slash.
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/").create(CTVVolumeApi.class).getRootMenu();
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVVolumeRootMenu> call, Response<CTVVolumeRootMenu> response) {
        if (mListener != null) {
            // Any successful status counts, even with a null body, so a listener may receive a
            // response without data.
            if (response.isSuccessful()) {
                mListener.onSuccess(new CTVResponse<>(CTVResponseType.VOLUME_ROOT_MENU, response.body(), getExtra()));
            } else {
                mListener.onError(CTVResponseType.VOLUME_ROOT_MENU, new Exception(response.errorBody().toString()));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVVolumeRootMenu> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.VOLUME_ROOT_MENU, t);
        }
        super.onFailure(call, t);
    }
}
