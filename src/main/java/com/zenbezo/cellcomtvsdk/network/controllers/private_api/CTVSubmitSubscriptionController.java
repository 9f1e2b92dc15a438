/*
 * Submits a subscription request for a provider, with a flag for set-top use, and turns the
 * server's text reply into success or error. The constructor fixes the URL, body, POST auth and
 * digest callback, and start or onDigestCallNeeded enqueue the same call. onDigestCompleted counts
 * only the reply text "true", in any letter case, as success. Any other text is read as a JSON
 * error object.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVErrorResponse;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVSubmitSubscriptionRequestBody;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVSubmitSubscriptionController extends AbsCTVPrivateController<String> implements AbsCTVPrivateController.DigestCallback {

    //fields
    String mUrl;
    CTVSubmitSubscriptionRequestBody mBody;

    /**
     * Compared against the lowercased reply, so "TRUE" or "True" from the server also count as
     * success.
     */
    public static final String TRUE = "true";

    public CTVSubmitSubscriptionController(String provider, boolean forSetTop){
        mUrl = CTVUrlFactory.getSubmitSubscription();
        mBody = new CTVSubmitSubscriptionRequestBody(provider, forSetTop);
        setAuthForRequestParams("POST", mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).getSubmitSubscription(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onFailure(Throwable t) {
        if(mListener != null) mListener.onError(CTVResponseType.SUBMIT_SUBSCRIPTION, t);
    }

    @Override
    public void onResponse(Response<String> response) {

    }

    //DIGESTCALLBACK Implementations
    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        mCall = retrofit.create(CTVApi.class).getSubmitSubscription(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object response) {
        if(mListener != null){
            // Built before the reply is checked but passed on only in the success branch.
            CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.SUBMIT_SUBSCRIPTION, response, getExtra());

            // A reply that is not a String reaches neither onSuccess nor onError.
            if(response instanceof String){
                String res = (String) response;
                if(TextUtils.equals(res.toLowerCase(), TRUE)){
                    mListener.onSuccess(ctvResponse);
                } else {
                    // Stays null if the reply is not valid JSON, so onError then receives null as
                    // the error.
                    CTVErrorResponse errorResponse = null;
                    try {
                        errorResponse = new Gson().fromJson(res, CTVErrorResponse.class);
                    } catch (JsonSyntaxException e){
                        e.printStackTrace();
                    }
                    mListener.onError(CTVResponseType.SUBMIT_SUBSCRIPTION, errorResponse);
                }
            }
        }
    }
}
