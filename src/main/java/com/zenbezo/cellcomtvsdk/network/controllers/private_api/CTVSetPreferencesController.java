/*
 * Sends one preference key and value to the private API as a POST and reports the outcome to a
 * listener under SET_PREFERENCES. The constructor builds a one-item request body, resolves the
 * URL, and sets up auth and the digest callback before any call is made. start then enqueues the
 * request with this object as the callback. When onDigestCallNeeded hands over a Retrofit, the
 * same URL and body are sent again, and onDigestCompleted wraps the result in a CTVResponse for
 * onSuccess.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVPreference;
import com.zenbezo.cellcomtvsdk.models.CTVPreferenceNameValueItem;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVSetPreferencesRequestBody;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVSetPreferencesController extends AbsCTVPrivateController<CTVPreference> implements AbsCTVPrivateController.DigestCallback {

    //fields
    private CTVSetPreferencesRequestBody mSetPreferencesRequestBody;
    private String mUrl;

    public CTVSetPreferencesController(String key, String value){
        mSetPreferencesRequestBody = new CTVSetPreferencesRequestBody();
        CTVPreferenceNameValueItem nameValueItem = new CTVPreferenceNameValueItem();
        nameValueItem.setKeyValue(key,value);
        mSetPreferencesRequestBody.addItemToList(nameValueItem);

        mUrl = CTVUrlFactory.getSetPrefrencesUrl();
        // Auth parameters are set for the same method and URL that start and onDigestCallNeeded
        // send to, so the three must stay in step.
        setAuthForRequestParams("POST", mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).setPreferences(mUrl, mSetPreferencesRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onFailure(Throwable t) {
        t.printStackTrace();
        if(mListener != null) mListener.onError(CTVResponseType.SET_PREFERENCES, t);
    }

    /**
     * Left empty: in this class success reaches the listener only through onDigestCompleted.
     */
    @Override
    public void onResponse(Response<CTVPreference> response) {

    }

    //DIGESTCALLBACK Implementations
    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        mCall = retrofit.create(CTVApi.class).setPreferences(mUrl, mSetPreferencesRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object response) {
        // With no listener set, the completed result is dropped.
        if(mListener != null) {
            CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.SET_PREFERENCES, response, getExtra());
            mListener.onSuccess(ctvResponse);
        }
    }
}
