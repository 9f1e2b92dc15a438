/*
 * Sends a pay-per-view query, built from a filter and a pager, to the Kaltura backend. start()
 * enqueues it with this controller as the callback. The listener is involved only when the
 * transport fails, and that error is tagged KALTURA_PAY_PER_VIEW.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaPayPerViewFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaPayPerViewPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KPayPerViewRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.PayPerViewResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;

import retrofit2.Response;

public class PayPerViewController extends AbsCTVKalturaController<PayPerViewResponse, KPayPerViewRequestBody> {

    private String mUrl;

    /**
     * The filter and pager go into the request body as given, and no checks are made on them here.
     */
    public PayPerViewController(KalturaPayPerViewFilter filter, KalturaPayPerViewPager pager) {
        super();
        mBody = new KPayPerViewRequestBody(filter, pager);
        mUrl = CTVKalturaUrlFactory.getKalturaPayPerViewUrl();
    }

    @Override
    public void start() {
        // Each start() creates a fresh API proxy and replaces mCall.
        CTVKalturaApi api = buildKalturaRetrofit().create(CTVKalturaApi.class);

        mCall = api.payPerView(mUrl, mBody);

        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<PayPerViewResponse> response) {
        // Responses are not passed on to the listener.
    }

    @Override
    public void onFailure(Throwable t) {
        // Without a listener the failure is dropped.
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_PAY_PER_VIEW, t);
        }
    }
}
