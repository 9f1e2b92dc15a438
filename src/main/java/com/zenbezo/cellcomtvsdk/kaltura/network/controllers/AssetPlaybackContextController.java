/*
 * Asks the backend for the playback context of one file of an asset and passes the reply to a
 * listener. The first constructor derives the context data from the asset type and can add a
 * player behavior. The second constructor takes ready-made context data. Both store the request
 * body in mBody and the endpoint in mUrl. start() turns these into an enqueued Retrofit call,
 * whose result comes back in onResponse or onFailure, tagged KALTURA_GET_PLAYBACK_CONTEXT.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KPlaybackContextRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetPlaybackContextResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.ContextData;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class AssetPlaybackContextController extends AbsCTVKalturaController<AssetPlaybackContextResponse, KPlaybackContextRequestBody> {
    private String mUrl;

    public AssetPlaybackContextController(String pFileId,
                                          String pAssetId,
                                          String pAssetType,
                                          Boolean pAppendPlayerBehavior) {
        ContextData contextData;
        // pAppendPlayerBehavior is a boxed Boolean, so unboxing it here throws
        // NullPointerException when it is null.
        if (pAppendPlayerBehavior) {
            // trailers are played through the manifest, everything else directly
            String playerBehavior = pAssetType.toLowerCase().equals("TRAILER".toLowerCase()) ?
                    "PLAYMANIFEST" : "DIRECT";
            contextData = new ContextData(pAssetType, playerBehavior);
        } else {
            // Without a player behavior, only the asset type goes into the context data.
            contextData = new ContextData(pAssetType);
        }
        mBody = new KPlaybackContextRequestBody(pFileId, pAssetId, contextData);
        mUrl = CTVKalturaUrlFactory.getAssetPlaybackContextUrl();
    }

    public AssetPlaybackContextController(String pFileId,
                                          String pAssetId,
                                          ContextData pContextData) {
        // Context data built by the caller is passed into the body unchanged.
        mBody = new KPlaybackContextRequestBody(pFileId, pAssetId, pContextData);
        mUrl = CTVKalturaUrlFactory.getAssetPlaybackContextUrl();
    }

    @Override
    public void start() {
        // Creates the call from the stored body and URL and enqueues it; the result arrives on
        // this object.
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).getPlaybackContext(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<AssetPlaybackContextResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<AssetPlaybackContextResponse> ctvResponse =
                        new CTVResponse<>(CTVResponseType.KALTURA_GET_PLAYBACK_CONTEXT, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                try {
                    // For a non-2xx reply, the error body text becomes the exception message.
                    mListener.onError(CTVResponseType.KALTURA_GET_PLAYBACK_CONTEXT, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    // If that text cannot be read, a fixed message is reported instead.
                    mListener.onError(CTVResponseType.KALTURA_GET_PLAYBACK_CONTEXT, new Exception("Failed to get Server Configuration"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_GET_PLAYBACK_CONTEXT, t);
        }
    }
}
