/*
 * Sends a request that clears asset-history entries for one asset and media file, then reports the
 * result to a listener. Each constructor builds a filter from the asset id and media file id. It
 * wraps the filter in the request body kept in the inherited mBody and resolves the endpoint into
 * mUrl. The three constructors differ only in which filter they build. start() turns that body and
 * URL into a Retrofit call and enqueues it, so a constructor must have run first. The outcome
 * arrives asynchronously in onResponse or onFailure, both tagged KALTURA_ASSET_HISTORY_CLEAN.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaAssetHistoryCleanSeriesFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaAssetHistoryFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KAssetHistoryActionCleanBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetHistoryActionCleanResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class AssetHistoryActionCleanController extends AbsCTVKalturaController<AssetHistoryActionCleanResponse, KAssetHistoryActionCleanBody> {
    private static final String TAG = AssetHistoryActionCleanController.class.getSimpleName();
    public static final String TYPE_IN_PROGRAM = "0";
    private String mUrl;

    public AssetHistoryActionCleanController(String pAssetId,
                                             int pMediaFileId,
                                             boolean pIsSeries) {
        // Series variant of the filter: the same type label, media file id and asset id, with an
        // empty string placed between the media file id and the asset id.
        KalturaAssetHistoryCleanSeriesFilter kalturaAssetHistoryFilter = new KalturaAssetHistoryCleanSeriesFilter("KalturaAssetHistoryFilter", pMediaFileId, "", pAssetId);
        mBody = new KAssetHistoryActionCleanBody(kalturaAssetHistoryFilter);
        mUrl = CTVKalturaUrlFactory.getAssetHistoryActionCleanUrl();
    }

    public AssetHistoryActionCleanController(String pAssetId,
                                             int pMediaFileId) {
        // Plain filter with no type value, covering a single asset and media file.
        KalturaAssetHistoryFilter kalturaAssetHistoryFilter = new KalturaAssetHistoryFilter("KalturaAssetHistoryFilter", pMediaFileId, pAssetId);
        mBody = new KAssetHistoryActionCleanBody(kalturaAssetHistoryFilter);
        mUrl = CTVKalturaUrlFactory.getAssetHistoryActionCleanUrl();
    }

    public AssetHistoryActionCleanController(String pAssetId,
                                             int pMediaFileId,
                                             String pType) {
        // Same filter with the caller's type string added as a fourth value.
        KalturaAssetHistoryFilter kalturaAssetHistoryFilter = new KalturaAssetHistoryFilter("KalturaAssetHistoryFilter", pMediaFileId, pAssetId, pType);
        mBody = new KAssetHistoryActionCleanBody(kalturaAssetHistoryFilter);
        mUrl = CTVKalturaUrlFactory.getAssetHistoryActionCleanUrl();
    }

    @Override
    public void start() {
        // Builds a new API proxy on every start and stores the call in the inherited mCall;
        // enqueue reports back to this object's onResponse or onFailure.
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).getAssetHistoryActionClean(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<AssetHistoryActionCleanResponse> response) {
        // With no listener set, the result is dropped, whether it is a success or an error.
        if (mListener != null) {
            // Only HTTP 2xx counts as success; the body is passed on as is, together with
            // getExtra(), and may be null for an empty reply.
            if (response.isSuccessful()) {
                CTVResponse<AssetHistoryActionCleanResponse> ctvResponse =
                        new CTVResponse<>(CTVResponseType.KALTURA_ASSET_HISTORY_CLEAN, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                try {
                    // For a non-2xx reply, the raw error body text becomes the exception message;
                    // reading it can throw IOException, which is handled below.
                    mListener.onError(CTVResponseType.KALTURA_ASSET_HISTORY_CLEAN, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    // If the error body cannot be read, a fixed message is reported instead, so
                    // the listener still gets one error.
                    mListener.onError(CTVResponseType.KALTURA_ASSET_HISTORY_CLEAN, new Exception("Failed to get asset history list"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            // Failures that happen before any HTTP response is read pass the throwable through
            // unchanged.
            mListener.onError(CTVResponseType.KALTURA_ASSET_HISTORY_CLEAN, t);
        }
    }
}
