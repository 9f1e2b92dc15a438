/*
 * Builds a statistics request body at construction and sends it when start runs. The public
 * constructors choose what the event is about, and all of them funnel into one private constructor
 * that adds the user id, product id and app version. The callbacks notify the listener, if set,
 * before passing to the base controller.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVSetStatisticsRequestBody;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Reports one music usage event (play, favourite, login ...) to the statistics domain, about an
 * asset, a genre category id, or the user alone; reported under SET_STATISTICS.
 */
public class CTVSetStatisticsController extends AbsCTVVolumeController<Void> {

    private static final int PRODUCT_ID = 13;

    private final CTVSetStatisticsRequestBody mBody;

    public CTVSetStatisticsController(CTVMusicManager.MusicStatisticsEventType type) {
        // User-only event: entity id 0 and no entity type.
        this(0, null, type);
    }

    public CTVSetStatisticsController(CTVAbsMusicAsset asset, CTVMusicManager.MusicStatisticsEventType type) {
        // Uses the item id when it is non-empty and falls back to getID, and a non-numeric id
        // becomes 0, for example "abc" gives 0. The entity type is null when the asset has no
        // content type.
        this(parseId(TextUtils.isEmpty(asset.getItemID()) ? asset.getID() : asset.getItemID()),
                asset.getContentType() != null ? asset.getContentType().getValue() : null, type);
    }

    public CTVSetStatisticsController(String categoryId, CTVMusicManager.MusicStatisticsEventType type) {
        // Category events always carry the entity type "genre".
        this(parseId(categoryId), "genre", type);
    }

    private CTVSetStatisticsController(int entityId, String entityType, CTVMusicManager.MusicStatisticsEventType type) {
        mBody = new CTVSetStatisticsRequestBody(CTVMusicManager.getInstance().getUserID(), type.getValue(), entityId, entityType,
                PRODUCT_ID, CellcomTvSDK.getAppVersionName(), false);
    }

    /**
     * Any parse failure, including null or an overflow such as "3000000000", returns 0 instead of
     * throwing.
     */
    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void start() {
        // Builds a new client for the statistics URL with a trailing slash added, then enqueues
        // the call, so the result arrives on the callbacks below.
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getStatistics_url() + "/").create(CTVVolumeApi.class).setStatistics(mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                mListener.onSuccess(new CTVResponse<>(CTVResponseType.SET_STATISTICS, null, getExtra()));
            } else {
                mListener.onError(CTVResponseType.SET_STATISTICS, new Exception(response.errorBody().toString()));
            }
        }
        // The base handling runs after the listener in both branches.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.SET_STATISTICS, t);
        }
        super.onFailure(call, t);
    }
}
