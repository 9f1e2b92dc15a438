/*
 * Posts a phone number with a reason and a description to a caller-given URL. start builds the
 * call on that URL and enqueues it with this controller as the callback.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KReportPhoneNumberBody;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;

import retrofit2.Response;

public class KReportPhoneNumberController extends AbsCTVKalturaController<String, KReportPhoneNumberBody>{

    private String mUrl;

    /**
     * The URL is used exactly as passed, with no lookup.
     */
    public KReportPhoneNumberController(String phoneNumber, String reason, String description, String url) {

        mBody = new KReportPhoneNumberBody(phoneNumber,reason,description);
        mUrl = url;
    }

    @Override
    public void start() {
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).reportPhoneNumber(mUrl,mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<String> response) {

    }

    @Override
    public void onFailure(Throwable t) {
    }
}
