/*
 * Requests the OTT category for one numeric id and hands the parsed KOttCategoryResponse to the
 * inherited listener. The id goes into the request body when the controller is built. start()
 * enqueues the request with this controller as the callback. onResponse wraps a successful body as
 * KALTURA_GET_OTT_CATEGORY, and HTTP errors or transport failures become onError calls with the
 * same tag.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KOttCategoryRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KOttCategoryResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class OttCategoryController extends AbsCTVKalturaController<KOttCategoryResponse, KOttCategoryRequestBody> {

    private static final String TAG = "OttCategoryController";
    private String mUrl;

    /**
     * The id is passed to the body unchanged, and no range or sign check is made here.
     */
    public OttCategoryController(int dmsId) {
        super();
        mBody = new KOttCategoryRequestBody(dmsId);
        mUrl = CTVKalturaUrlFactory.getOttCategoryUrl();
    }

    @Override
    public void start() {
        // A new Retrofit instance and API proxy are built per start(), and mCall always points at
        // the latest call.
        CTVKalturaApi api = buildKalturaRetrofit().create(CTVKalturaApi.class);

        mCall = api.getOttCategory(mUrl, mBody);

        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<KOttCategoryResponse> response) {
        // A missing listener means both success and error results are dropped.
        if(mListener != null) {
            if(response.isSuccessful()) {
                CTVResponse<KOttCategoryResponse> mergeResponse = new CTVResponse<>(CTVResponseType.KALTURA_GET_OTT_CATEGORY, response.body(), getExtra());
                mListener.onSuccess(mergeResponse);
            } else {
                // The listener gets the server's error text. If that text cannot be read, it gets
                // the fixed fallback message instead.
                try {
                    mListener.onError(CTVResponseType.KALTURA_GET_OTT_CATEGORY, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_GET_OTT_CATEGORY, new Exception("Failed to get Server Configuration"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_GET_OTT_CATEGORY, t);
        }
    }
}
