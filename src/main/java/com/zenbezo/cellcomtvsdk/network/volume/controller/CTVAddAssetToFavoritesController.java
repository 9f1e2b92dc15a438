/*
 * Adds one music asset to the user's favorites for a given music category type. The constructor
 * turns the asset into a map and wraps it in a single-item request body together with the current
 * user ID. start() sends that body with authorization and version headers to a URL built from the
 * category value, and the outcome reaches the listener under ADD_ASSET_TO_FAVORITES.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVAddAssetToFavoritesRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVAddAssetToFavoritesResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CTVAddAssetToFavoritesController extends AbsCTVVolumeController<CTVAddAssetToFavoritesResponse> {

    /**
     * Its value becomes a path segment of the favorites URL.
     */
    private final CTVMusicManager.MusicCategoryTypes mForType;
    private CTVAddAssetToFavoritesRequestBody body;

    public CTVAddAssetToFavoritesController(final CTVAbsMusicAsset absMusicAsset, CTVMusicManager.MusicCategoryTypes forType) {
        // The user ID is read once here, so a later change in CTVMusicManager does not affect this
        // request body.
        HashMap<String, Object> body = absMusicAsset.convertAbstractAssetToHashMap();

        this.mForType = forType;
        ArrayList<HashMap<String, Object>> assets = new ArrayList<>();
        assets.add(body);
        this.body = new CTVAddAssetToFavoritesRequestBody(assets,
                CTVMusicManager.getInstance().getUserID());
    }


    @Override
    public void start() {
        Map<String, String> headers = new HashMap<>();
        // The auth token is read when start() runs, not when the controller is constructed.
        headers.put("Authorization", CTVMusicManager.getInstance().getAuth());
        headers.put("Version", "1");
        // Example: a favorites URL of F and a type value of V give the base URL F/Favorites/V/;
        // the trailing slash is required because Retrofit rejects a base URL that does not end in
        // one.
        mCall = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getFavorites_url() + "/Favorites/" + mForType.getValue() + "/", headers)
                .create(CTVVolumeApi.class)
                .addAssetToFavorites("", body);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVAddAssetToFavoritesResponse> call, Response<CTVAddAssetToFavoritesResponse> response) {
        // Skipped when cancel() has already cleared the listener.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.ADD_ASSET_TO_FAVORITES, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.ADD_ASSET_TO_FAVORITES, new Exception(response.errorBody().toString()));
            }
        }
        // Must come after notifying, because the base method clears mListener.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVAddAssetToFavoritesResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.ADD_ASSET_TO_FAVORITES, t);
        }
        super.onFailure(call, t);
    }
}
