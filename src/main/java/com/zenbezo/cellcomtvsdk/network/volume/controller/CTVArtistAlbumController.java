/*
 * Requests one page of an artist's albums from the promotions service. The constructor only stores
 * the type, artist ID, page size and page number; start() builds the request body from them and
 * picks the endpoint path from the type. Both callbacks hand the result to the listener before the
 * base class clears it.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVArtistRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeAlbumAssetResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import retrofit2.Call;
import retrofit2.Response;

public class CTVArtistAlbumController extends AbsCTVVolumeController<CTVVolumeAlbumAssetResponse> {

    private String mType;
    private String mArtistID;
    private int mPageLimit;
    private int mPage;

    /**
     * pageLimit is unboxed on assignment, so passing null throws NullPointerException here.
     */
    public CTVArtistAlbumController(String type, String artistID, Integer pageLimit, int page) {
        this.mType = type;
        this.mArtistID = artistID;
        this.mPageLimit = pageLimit;
        this.mPage = page;
    }

    @Override
    public void start() {
        // The endpoint is chosen by type at call time: a type of x posts to api/artist-x under the
        // promotions domain, with a body built from the stored ID and paging values.
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getPromotions_url() + "/")
                .create(CTVVolumeApi.class)
                .getArtistAlbums("api/artist-" + mType, new CTVArtistRequestBody(mArtistID, mPageLimit, mPage));
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVVolumeAlbumAssetResponse> call, Response<CTVVolumeAlbumAssetResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.PROMOTION_PACKAGES, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.PROMOTION_PACKAGES, new Exception(response.errorBody().toString()));
            }
        }
        // Called last because the base method clears the listener used above.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVVolumeAlbumAssetResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.PROMOTION_PACKAGES, t);
        }
        super.onFailure(call, t);
    }
}
