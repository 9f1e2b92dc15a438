/*
 * Fetches the user's preferences with an authenticated GET and reports them under PREFERENCES. The
 * constructor sets the URL, its auth parameters and the digest callback, so start can run
 * afterwards. A digest retry resends the same GET through the Retrofit passed to
 * onDigestCallNeeded. onDigestCompleted hands the result and getExtra() to the listener.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVPreference;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVGetPreferencesController extends AbsCTVPrivateController<CTVPreference> implements AbsCTVPrivateController.DigestCallback {

    private String mUrl;

    public CTVGetPreferencesController(){
        mUrl = CTVUrlFactory.getPrefrencesUrl();
        setAuthForRequestParams("GET",mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {

        CTVApi ctvApi = buildRetrofit().create(CTVApi.class);
        mCall = ctvApi.getPreferences(mUrl);
        mCall.enqueue(this);

    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null)
            mListener.onError(CTVResponseType.PREFERENCES,t);
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        CTVApi ctvApi = retrofit.create(CTVApi.class);
        mCall = ctvApi.getPreferences(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object o) {
        if (mListener != null) {
            CTVResponse ctvResponse = new CTVResponse(CTVResponseType.PREFERENCES, o, getExtra());
            mListener.onSuccess(ctvResponse);
        }
    }

    /**
     * In the code shown, preferences reach the listener through onDigestCompleted, not through
     * this method.
     */
    @Override
    public void onResponse(Response<CTVPreference> response) {

    }

}
