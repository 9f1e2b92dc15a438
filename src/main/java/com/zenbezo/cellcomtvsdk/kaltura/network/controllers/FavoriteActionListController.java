/*
 * Fetches the favorites list from the URL given by CTVKalturaUrlFactory, filtered and paged by the
 * caller's KalturaFavoriteFilter and KalturaProgramsPager, and delivers the parsed
 * FavoriteActionListResponse to a listener. The constructor packs filter and pager into the body,
 * and start enqueues the call with this controller as callback. onResponse or onFailure then
 * reports back under KALTURA_FAVORITE_LIST.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaFavoriteFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.FavoriteActionListBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.FavoriteActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class FavoriteActionListController extends AbsCTVKalturaController<FavoriteActionListResponse, FavoriteActionListBody> {

    private String mUrl;

    /**
     * URL and body are fixed here, and start reuses them unchanged.
     */
    public FavoriteActionListController(KalturaFavoriteFilter filter, KalturaProgramsPager pager) {
        mBody = new FavoriteActionListBody(filter, pager);
        mUrl = CTVKalturaUrlFactory.getFavoriteActionListUrl();
    }

    @Override
    public void start() {
        // The API proxy is created anew on each start, and the returned call replaces mCall.
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).favoriteActionList(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<FavoriteActionListResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                // The deserialized body is wrapped together with getExtra(), so whatever extra
                // data the base controller holds travels back to the listener.
                CTVResponse<FavoriteActionListResponse> ctvResponse = new CTVResponse<>(CTVResponseType.KALTURA_FAVORITE_LIST, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                // Non-success statuses report the server's error body text. If reading that stream
                // throws, a fixed message is reported instead.
                try {
                    mListener.onError(CTVResponseType.KALTURA_FAVORITE_LIST, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_FAVORITE_LIST, new Exception("Failed to add HouseHoldDevice"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Transport-level failures pass the original Throwable through unchanged.
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_FAVORITE_LIST, t);
        }
    }
}
