/*
 * Fetches one page of a promotion category's mood items from the promotions service, either
 * blocking through startSync or asynchronously through start. The request body is fixed when the
 * controller is built. Each start call builds a fresh Retrofit call against the promotions base
 * URL and stores it in mCall. Asynchronous results come back through onResponse and onFailure,
 * which forward to mListener when one is set and then hand on to the base class.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVPromotionPackagesRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeMoodAssetResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class CTVPromotionMoodController extends AbsCTVVolumeController<CTVVolumeMoodAssetResponse> {

    /**
     * Built once in the constructor and reused by every request, so repeated calls send the same
     * offset and limit; another page needs a new controller.
     */
    private CTVPromotionPackagesRequestBody body;
    
    /**
     * Get promotion package mood, the offset parameter specifies 
     * the place in the package's mood array to start from, and the limit parameter is for 
     * how many items to extract
     * @param category
     * @param offset
     * @param limit
     */
    public CTVPromotionMoodController(CTVMusicCategory category, int offset, int limit) {
        // category and its type must be non-null, since their getters are called here before any
        // request exists.
        body = new CTVPromotionPackagesRequestBody(category.getID(), category.getType().getValue(), offset, limit);
    }

    public CTVVolumeMoodAssetResponse startSync() {
        // A new call is built each time because a Retrofit call can run only once; the trailing
        // slash lets the promotions URL serve as a base URL.
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/").create(CTVVolumeApi.class).getPromotionMoodItems(body);

        try {
            // Blocks the calling thread until the server answers or an IOException is thrown.
            Response<CTVVolumeMoodAssetResponse> response = mCall.execute();
            return response.body();
        } catch (IOException e) {
        }
        // Reached only after an IOException; a non-2xx reply returns response.body() above, which
        // Retrofit leaves null, so callers see null in both cases.
        return null;
    }

    @Override
    public void start() {
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/").create(CTVVolumeApi.class).getPromotionMoodItems(body);
        // Queues the request and returns at once; Retrofit later calls onResponse or onFailure on
        // this controller.
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVVolumeMoodAssetResponse> call, Response<CTVVolumeMoodAssetResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                // The result is tagged PROMOTION_PACKAGES, the same type the packages, playlists
                // and songs controllers use, and carries getExtra() alongside the body.
                CTVResponse<CTVVolumeMoodAssetResponse> ctvResponse = new CTVResponse<>(CTVResponseType.PROMOTION_PACKAGES, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.PROMOTION_PACKAGES, new Exception(response.errorBody().toString()));
            }
        }
        // Runs after the listener has been notified, and also when no listener is set.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVVolumeMoodAssetResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.PROMOTION_PACKAGES, t);
        }
        super.onFailure(call, t);
    }
}
