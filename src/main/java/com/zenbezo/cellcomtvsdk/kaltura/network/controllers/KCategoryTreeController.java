/*
 * Fetches the category tree for one asset id and passes it to the listener. The constructor stores
 * the id in the request body and takes the URL from CTVKalturaUrlFactory; start builds the call
 * and enqueues it with this controller as the callback. A 2xx reply becomes a CTVResponse tagged
 * KALTURA_GET_CATEGORY_TREE. Other replies carry the error body text, and transport failures pass
 * the throwable through unchanged.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KCategoryTreeRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KCategoryTreeResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class KCategoryTreeController extends AbsCTVKalturaController<KCategoryTreeResponse, KCategoryTreeRequestBody> {

    private String mUrl;
    private final String categoryItemId = "6436";

    public KCategoryTreeController(String assetId) {
        mUrl = CTVKalturaUrlFactory.getCategoryTreeUrl();
        mBody = new KCategoryTreeRequestBody(assetId);
    }

    @Override
    public void start() {
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).getCategoryTree(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<KCategoryTreeResponse> response) {
        // With no listener set, the reply is discarded.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<KCategoryTreeResponse> mResponse = new CTVResponse<>(CTVResponseType.KALTURA_GET_CATEGORY_TREE, response.body(), getExtra());
                mListener.onSuccess(mResponse);
            } else {
                try {
                    // string() reads the whole error body; an IOException while reading falls back
                    // to a fixed message.
                    mListener.onError(CTVResponseType.KALTURA_GET_CATEGORY_TREE, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_GET_CATEGORY_TREE, new Exception("Failed to get Server Configuration"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_GET_CATEGORY_TREE, t);
        }
    }
}
