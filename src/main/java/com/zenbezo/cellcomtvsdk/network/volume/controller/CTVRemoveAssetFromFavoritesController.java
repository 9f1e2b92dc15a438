/*
 * Sends a request to the Volume favorites service to remove one music asset from the current
 * user's favorites. The constructor converts the asset to a map, wraps it in a one-element list
 * and builds the body with the user ID and a formatted timestamp. start() then reads the auth
 * token and favorites URL, adds a Version header and enqueues the call. onResponse and onFailure
 * report a REMOVE_ASSET_FROM_FAVORITES success or error to the listener, if one is set, before
 * handing off to the base class.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVRemoveAssetFromFavoritesRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVAddAssetToFavoritesResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A Controller class for handling the process of a user request for removing a given asset from users' favorites with Volume server
 */
public class CTVRemoveAssetFromFavoritesController extends AbsCTVVolumeController<CTVAddAssetToFavoritesResponse> {

    /**
     * Used only to build the request path; the listener's success response carries getExtra()
     * instead.
     */
    private final CTVMusicManager.MusicCategoryTypes mForType;
    /**
     * Built once in the constructor, freezing the asset, user ID and timestamp.
     */
    private CTVRemoveAssetFromFavoritesRequestBody body;

    /**
     * Class Constructor
     *
     * @param asset
     * @param forType
     */
    public CTVRemoveAssetFromFavoritesController(CTVAbsMusicAsset asset, CTVMusicManager.MusicCategoryTypes forType) {
        // A null asset throws here, before any field is set.
        HashMap<String, Object> assetData = asset.convertAbstractAssetToHashMap();
        mForType = forType;
        // The service takes a list of assets; this controller always sends exactly one.
        ArrayList<HashMap<String, Object>> assets = new ArrayList<>();
        assets.add(assetData);
        Date today = new Date();
        // Pattern gives the date, a literal T, the time to the second and a numeric zone offset
        // such as +0300, formatted in the JVM's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        // The timestamp records when the controller was built, not when start() sends it.
        body = new CTVRemoveAssetFromFavoritesRequestBody(assets, CTVMusicManager.getInstance().getUserID(), df.format(today));
    }

    @Override
    public void start() {
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", CTVMusicManager.getInstance().getAuth());
        // Unlike the history requests in these controllers, this one also sends a Version header
        // of "1".
        header.put("Version", "1");

        // Base URL is the favorites URL, "/Favorites/", the category's getValue() and a trailing
        // slash.
        Retrofit retrofit = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getFavorites_url() + "/" +
                "Favorites/" + mForType.getValue() + "/", header);
        CTVVolumeApi api = retrofit.create(CTVVolumeApi.class);
        mCall = api.removeAssetFromFavorites("", body);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVAddAssetToFavoritesResponse> call, Response<CTVAddAssetToFavoritesResponse> response) {

        if (mListener != null) {
            if (response.isSuccessful()) {
                // The third constructor argument is getExtra() from the base class, where the
                // search controllers pass their category.
                CTVResponse ctvResponse = new CTVResponse<CTVAddAssetToFavoritesResponse>(CTVResponseType.REMOVE_ASSET_FROM_FAVORITES, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                // Error statuses become an Exception whose message is the error body's toString().
                mListener.onError( CTVResponseType.REMOVE_ASSET_FROM_FAVORITES,new Exception(response.errorBody().toString()));
            }
        }
        // Runs after the listener has been notified.
        super.onResponse(call, response);
    }
    @Override
    public void onFailure(Call<CTVAddAssetToFavoritesResponse> call, Throwable t) {
        if (mListener != null) {
            // The failure throwable is forwarded unchanged.
            mListener.onError(CTVResponseType.REMOVE_ASSET_FROM_FAVORITES, t);
        }
        super.onFailure(call, t);
    }
}
