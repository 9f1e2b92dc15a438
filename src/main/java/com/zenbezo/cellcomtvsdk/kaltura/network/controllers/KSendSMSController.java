/*
 * Sends a phone number and a count to the send-SMS endpoint and hands the text reply to the
 * listener. Both constructors build the request body with the count converted to a string and take
 * the URL from CTVKalturaUrlFactory; the second also adds an adapter key and an int value. start
 * builds the call and enqueues it with this controller as the callback. A 2xx reply becomes a
 * CTVResponse tagged SEND_SMS; other replies and transport failures become errors with that tag.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.SendSmsRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.models.AdapterDataKey;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import retrofit2.Response;

public class KSendSMSController extends AbsCTVKalturaController<String, SendSmsRequestBody> {

    private String mUrl;

    public KSendSMSController(String phoneNumber, int numberOfArray) {
        // String.valueOf turns the count into its decimal text, e.g. 3 becomes "3".
        mBody = new SendSmsRequestBody(phoneNumber, String.valueOf(numberOfArray));
        mUrl = CTVKalturaUrlFactory.getSendSmsUrl();
    }

    public KSendSMSController(String phoneNumber, int numberOfArray, AdapterDataKey key, int value) {
        mBody = new SendSmsRequestBody(phoneNumber, String.valueOf(numberOfArray), key, value);
        mUrl = CTVKalturaUrlFactory.getSendSmsUrl();
    }

    @Override
    public void start() {
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).sendSMS(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<String> response) {

        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<String> mResponse = new CTVResponse<>(CTVResponseType.SEND_SMS, response.body(), getExtra());
                mListener.onSuccess(mResponse);
            } else {
                mListener.onError(CTVResponseType.SEND_SMS, new Exception(response.errorBody().toString()));
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {

        if (mListener != null) {
            mListener.onError(CTVResponseType.SEND_SMS, t);
        }

    }
}
