/*
 * Fetches a page of the user's entitlements and passes it to a listener. The constructor combines
 * the caller's filter and pager with a fixed order into the request body and resolves the list
 * endpoint. start() builds and enqueues the Retrofit call, and the result arrives under
 * KALTURA_ENTITLEMENT_ACTION_LIST.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaEntitlementListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.EntitlementActionListRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.EntitlementActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaPager;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class EntitlementActionListController extends AbsCTVKalturaController<EntitlementActionListResponse, EntitlementActionListRequestBody> {
    private String mUrl;

    public EntitlementActionListController(KalturaEntitlementListFilter pKalturaEntitlementListFilter, KalturaPager pPager) {
        // The order is fixed to "PURCHASE_DATE_ASC", oldest purchase first; this constructor gives
        // callers no way to change it.
        mBody = new EntitlementActionListRequestBody("PURCHASE_DATE_ASC", pKalturaEntitlementListFilter, pPager);
        mUrl = CTVKalturaUrlFactory.getEntitelementList();
    }

    @Override
    public void start() {
        // Builds a new API proxy, stores the call in mCall and enqueues it; the reply comes back
        // on this object.
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).entitelementActionList(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(retrofit2.Response<EntitlementActionListResponse> response) {
        // With no listener set, the result is dropped.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<EntitlementActionListResponse> ctvResponse =
                        new CTVResponse<>(CTVResponseType.KALTURA_ENTITLEMENT_ACTION_LIST, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                try {
                    // For a non-2xx reply, the error body text becomes the exception message.
                    mListener.onError(CTVResponseType.KALTURA_ENTITLEMENT_ACTION_LIST, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    // A fixed message is reported when the error body cannot be read.
                    mListener.onError(CTVResponseType.KALTURA_ENTITLEMENT_ACTION_LIST, new Exception("Failed to get entitled assets"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            // Network-level failures reach the listener with the original throwable.
            mListener.onError(CTVResponseType.KALTURA_ENTITLEMENT_ACTION_LIST, t);
        }
    }
}
