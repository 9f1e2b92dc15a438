/*
 * Asks the server whether the user may change their subscription, using the digest flow of
 * AbsCTVPrivateController. start and onDigestCallNeeded enqueue the same GET call, and onResponse
 * ignores results. The outcome is decided in onDigestCompleted: the string true in any letter case
 * counts as success, and any other string is treated as an error body.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVErrorResponse;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * check if user can update subscription.
 */
public class CTVCanUpdateSubscriptionController extends AbsCTVPrivateController<String> implements AbsCTVPrivateController.DigestCallback{
    /**
     * Compared against the lowercased response, so TRUE and True also match.
     */
    public static final String TRUE = "true";
    String mUrl;

    public CTVCanUpdateSubscriptionController() {
        mUrl = CTVUrlFactory.getCanUpdateSubscription();
        setAuthForRequestParams("GET", mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {

        Retrofit retrofit = buildRetrofit();
        CTVApi api = retrofit.create(CTVApi.class);
        mCall = api.getCanUpdateSubscription(mUrl);
        mCall.enqueue(this);

    }

    @Override
    public void onResponse(Response<String> response) {
        // do nothing. everything is done in OnDigestCompleted
    }

    @Override
    public void onDigestCompleted(Object obj) {

        if (mListener != null) {
            // Built before the check so that the success branch reports the raw response string as
            // its payload.
            CTVResponse libResponse = new CTVResponse<>(
                    CTVResponseType.CAN_UPDATE_SUBSCRIPTION,
                    obj,
                    getExtra()
            );

            // A non-String result is dropped, and neither onSuccess nor onError is called.
            if (obj instanceof String) {
                String response = (String) obj;

                if(TextUtils.equals(response.toLowerCase(), TRUE)) {
                    mListener.onSuccess(libResponse);
                } else {

                    // If parsing throws JsonSyntaxException, errObj stays null and onError still
                    // runs, receiving null.
                    CTVErrorResponse errObj = null;

                    try {
                        Gson gson = new Gson();
                        errObj = gson.fromJson(response, CTVErrorResponse.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    mListener.onError(CTVResponseType.CAN_UPDATE_SUBSCRIPTION, errObj);
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.CAN_UPDATE_SUBSCRIPTION, t);
        }
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        CTVApi api = retrofit.create(CTVApi.class);
        mCall =  api.getCanUpdateSubscription(mUrl);
        mCall.enqueue(this);
    }
}
