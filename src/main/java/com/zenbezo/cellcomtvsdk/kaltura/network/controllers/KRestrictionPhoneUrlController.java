/*
 * Posts a phone number with a reason and a description to the restriction URL held by
 * KRestrictedUserManager. The constructor reads that URL once, so a later change in the manager
 * does not affect an existing controller. start builds the call and enqueues it with this
 * controller as the callback.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.kaltura.managers.KRestrictedUserManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KReportPhoneNumberBody;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;

import retrofit2.Response;

public class KRestrictionPhoneUrlController extends AbsCTVKalturaController<String, KReportPhoneNumberBody>{

    private String mUrl;

    public KRestrictionPhoneUrlController(String phoneNumber, String reason, String description) {

        mBody = new KReportPhoneNumberBody(phoneNumber,reason,description);
        mUrl = KRestrictedUserManager.getInstance().restrictionPhoneUrl();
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
