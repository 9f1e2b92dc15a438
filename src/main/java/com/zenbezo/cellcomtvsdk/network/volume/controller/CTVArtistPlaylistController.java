/*
 * Requests one page of an artist's playlists from the promotions service. The constructor keeps
 * the type, artist ID, page size and page number, and start() turns them into a request body and
 * an endpoint path. The callbacks report the outcome to the listener and then let the base class
 * drop the listener and the call.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVArtistRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumePlaylistAssetResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import retrofit2.Call;
import retrofit2.Response;

public class CTVArtistPlaylistController extends AbsCTVVolumeController<CTVVolumePlaylistAssetResponse> {

    private String mType;
    private String mArtistID;
    private int mPageLimit;
    private int mPage;

    /**
     * The Integer page limit is unboxed into an int field, so a null value throws
     * NullPointerException during construction.
     */
    public CTVArtistPlaylistController(String type, String artistID, Integer pageLimit, int page) {
        this.mType = type;
        this.mArtistID = artistID;
        this.mPageLimit = pageLimit;
        this.mPage = page;
    }

    @Override
    public void start() {
        // The path is built from the type when start() runs: a type of x gives api/artist-x
        // relative to the promotions domain plus a trailing slash.
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/")
                .create(CTVVolumeApi.class)
                .getArtistPlaylist("api/artist-" + mType, new CTVArtistRequestBody(mArtistID, mPageLimit, mPage));
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVVolumePlaylistAssetResponse> call, Response<CTVVolumePlaylistAssetResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.PROMOTION_PACKAGES, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.PROMOTION_PACKAGES, new Exception(response.errorBody().toString()));
            }
        }
        // Placed after the listener calls since the base version clears mListener and mCall.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVVolumePlaylistAssetResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.PROMOTION_PACKAGES, t);
        }
        super.onFailure(call, t);
    }
}
