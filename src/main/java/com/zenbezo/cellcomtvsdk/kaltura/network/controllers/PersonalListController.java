/*
 * Fetches the user's personal list from the Kaltura backend and passes the parsed
 * KPersonalListResponse to the inherited listener. Both constructors build the request body from a
 * filter, and one adds a pager. start() enqueues the call with this controller as the callback.
 * onResponse wraps a successful body as KALTURA_GET_PERSONAL_LIST, and HTTP errors and transport
 * failures become onError calls with the same tag.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaPersonalListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KPersonalListRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KPersonalListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class PersonalListController extends AbsCTVKalturaController<KPersonalListResponse, KPersonalListRequestBody> {

    private String mUrl;

    /**
     * This form sends an explicit pager along with the filter. Both forms target the same URL.
     */
    public PersonalListController(KalturaPersonalListFilter filter, KalturaProgramsPager pager) {
        super();

        mBody = new KPersonalListRequestBody(filter, pager);
        mUrl = CTVKalturaUrlFactory.getPersonalListUrl();
    }

    /**
     * This form builds the body from the filter alone, so no pager is passed to it.
     */
    public PersonalListController(KalturaPersonalListFilter filter) {
        super();

        mBody = new KPersonalListRequestBody(filter);
        mUrl = CTVKalturaUrlFactory.getPersonalListUrl();
    }

    @Override
    public void start() {
        // Each start() creates a fresh proxy and replaces mCall with the latest request.
        CTVKalturaApi api = buildKalturaRetrofit().create(CTVKalturaApi.class);

        mCall = api.getPersonalList(mUrl, mBody);

        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<KPersonalListResponse> response) {
        // If no listener is attached, the response is dropped.
        if(mListener != null) {
            if(response.isSuccessful()) {
                CTVResponse<KPersonalListResponse> personalListResponse = new CTVResponse<>(CTVResponseType.KALTURA_GET_PERSONAL_LIST, response.body(), getExtra());
                mListener.onSuccess(personalListResponse);
            } else {
                // The server's error text becomes the message. If reading it fails, the fixed
                // fallback text is sent instead.
                try {
                    mListener.onError(CTVResponseType.KALTURA_GET_PERSONAL_LIST, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_GET_PERSONAL_LIST, new Exception("Failed to get Server Configuration"));
                }

            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_GET_PERSONAL_LIST, t);
        }
    }
}
