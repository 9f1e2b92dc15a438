package com.zenbezo.cellcomtvsdk.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVSendSMSRequestBody;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Sends SMS to mobile phone of user
 * <p>
 */
public class CTVSendSMSController extends AbsCTVController<Void> {

    /**
     * Used to access body of the request
     */
    private CTVSendSMSRequestBody mBody;

    /**
     * @param msisdn - The recipient mobile number
     * @param type   - type of SMS link
     * @param lang   - language of the SMS text
     */
    public CTVSendSMSController(String msisdn, int type, String lang) {
        mBody = new CTVSendSMSRequestBody(msisdn, type, lang);
    }

    @Override
    public void start() {

        Retrofit retrofit = buildRetrofit();
        CTVApi api = retrofit.create(CTVApi.class);
        // The request body is built once in the constructor, so calling start again resends the
        // same number, type and language.
        mCall = api.sendSMS(CTVUrlFactory.getSendSMSUrl(), mBody);

        /*Once we enqueue that call, all the work for getting the response callback is done.
         * We don't need to do anything more in this class*/
        mCall.enqueue(this);

    }

    @Override
    public void onResponse(Response<Void> response) {

        // Without a listener there is no one to report to, so the response is dropped.
        if (mListener == null) {
            return;
        }

        // Only 2xx responses count as success; the Void body is null either way.
        if (response.isSuccessful()) {
            CTVResponse<Void> libResponse = new CTVResponse<>(
                    CTVResponseType.SEND_SMS,
                    response.body(),
                    getExtra()
            );
            mListener.onSuccess(libResponse);
        } else {
            // A failed response reports an Exception built from the error body object's toString,
            // not from the body's text, so the message may not hold the server's reply.
            mListener.onError(CTVResponseType.SEND_SMS, new Exception(response.errorBody().toString()));
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.SEND_SMS, t);
        }
    }
}
