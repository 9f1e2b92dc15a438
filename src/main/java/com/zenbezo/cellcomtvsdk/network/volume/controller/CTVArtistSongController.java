/*
 * Requests one page of an artist's songs from the promotions service. The constructor stores the
 * type, artist ID, page size and page number, and start() turns them into the request body and an
 * endpoint path. Success, HTTP errors and transport failures go to the listener before the base
 * class resets the controller.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVArtistRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeSongAssetResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import retrofit2.Call;
import retrofit2.Response;

public class CTVArtistSongController extends AbsCTVVolumeController<CTVVolumeSongAssetResponse> {

    private String mType;
    private String mArtistID;
    private int mPageLimit;
    private int mPage;

    /**
     * A null pageLimit fails here with NullPointerException because the value is unboxed into an
     * int field.
     */
    public CTVArtistSongController(String type, String artistID, Integer pageLimit, int page) {
        this.mType = type;
        this.mArtistID = artistID;
        this.mPageLimit = pageLimit;
        this.mPage = page;
    }

    @Override
    public void start() {
        // The type picks the endpoint: type x becomes api/artist-x, resolved against the
        // promotions domain with a slash appended.
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/")
                .create(CTVVolumeApi.class)
                .getArtistSongs("api/artist-" + mType, new CTVArtistRequestBody(mArtistID, mPageLimit, mPage));
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVVolumeSongAssetResponse> call, Response<CTVVolumeSongAssetResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.PROMOTION_PACKAGES, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.PROMOTION_PACKAGES, new Exception(response.errorBody().toString()));
            }
        }
        // Must follow the listener calls, because the base method clears the listener.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVVolumeSongAssetResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.PROMOTION_PACKAGES, t);
        }
        super.onFailure(call, t);
    }
}
