/*
 * Requests a page of the user's asset history for a media file, filtered by one or more type
 * values, and hands the result to a listener. The constructor joins the types into one
 * comma-separated string and builds the filter. It then picks one of two request bodies, depending
 * on whether a response profile is wanted, and resolves the endpoint into mUrl. start() turns body
 * and URL into an enqueued Retrofit call, and onResponse or onFailure then report under
 * KALTURA_ASSET_HISTORY_LIST.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaAssetHistoryFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KAssetHistoryActionListBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetHistoryActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetHistoryResponseProfile;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.io.IOException;

import retrofit2.Response;

public class AssetHistoryActionListController extends AbsCTVKalturaController<AssetHistoryActionListResponse, KAssetHistoryActionListBody> {
    private static final String TAG = "AssetHistoryActionListC";
    private String mUrl;

    public AssetHistoryActionListController(int pMediaFileId,
                                            KalturaProgramsPager pKalturaProgramsPager,
                                            boolean shouldAddProfile,
                                            String... typeArray) {
        // Joins the varargs with commas and no trailing comma: types "0" and "1" give "0,1", a
        // single type stays unchanged, and no types give an empty string.
        StringBuilder typeBuilder = new StringBuilder();
        for (int i = 0; i < typeArray.length; i++) {
            typeBuilder.append(typeArray[i]);
            if (i != typeArray.length -1) {
                typeBuilder.append(",");
            }
        }
        String finalTypes = typeBuilder.toString();
        CTVLogUtils.d(TAG, "AssetHistoryActionListController: type: " + finalTypes);
        // The joined types and the media file id go into the filter; the pager goes into the body
        // beside it, not into the filter.
        KalturaAssetHistoryFilter kalturaAssetHistoryFilter = new KalturaAssetHistoryFilter("KalturaAssetHistoryFilter", finalTypes, pMediaFileId);
        // When shouldAddProfile is true, a new AssetHistoryResponseProfile is added to the body;
        // otherwise the body carries only the filter and the pager.
        if (shouldAddProfile) {
            AssetHistoryResponseProfile assetHistoryResponseProfile = new AssetHistoryResponseProfile();
            mBody = new KAssetHistoryActionListBody(kalturaAssetHistoryFilter, pKalturaProgramsPager, assetHistoryResponseProfile);
        }
        else {
            mBody = new KAssetHistoryActionListBody(kalturaAssetHistoryFilter, pKalturaProgramsPager);
        }
        mUrl = CTVKalturaUrlFactory.getAssetHistoryActionListUrl();
    }


    @Override
    public void start() {
        // Builds a new API proxy on each start and keeps the call in mCall; the reply arrives
        // asynchronously on this object.
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).getAssetHistoryActionList(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<AssetHistoryActionListResponse> response) {
        // Results are dropped when no listener is set.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<AssetHistoryActionListResponse> ctvResponse =
                        new CTVResponse<>(CTVResponseType.KALTURA_ASSET_HISTORY_LIST, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                try {
                    // For a non-2xx reply, the error body text becomes the exception message.
                    mListener.onError(CTVResponseType.KALTURA_ASSET_HISTORY_LIST, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    // Reading the error body failed, so a fixed message is reported in its place.
                    mListener.onError(CTVResponseType.KALTURA_ASSET_HISTORY_LIST, new Exception("Failed to get asset history list"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            // Network-level failures are passed on to the listener unchanged.
            mListener.onError(CTVResponseType.KALTURA_ASSET_HISTORY_LIST, t);
        }
    }
}
