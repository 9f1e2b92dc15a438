/*
 * Fetches the subscription accounts with an authenticated GET and reports them to a listener under
 * GET_ACCOUNTS. The constructor fixes the URL and its auth parameters before start runs. A digest
 * retry resends the same GET through the Retrofit handed to onDigestCallNeeded. The result object
 * reaches the listener from onDigestCompleted, wrapped together with getExtra().
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVAccountResponse;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVGetAccountsController extends AbsCTVPrivateController<CTVAccountResponse> implements AbsCTVPrivateController.DigestCallback {
    private boolean mNeedToDidGet401 = true;
    private String mUrl;

    public CTVGetAccountsController(){
        mUrl = CTVUrlFactory.getSubscriptionAccountsUrl();
        setAuthForRequestParams("GET",mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {

        CTVApi ctvApi = buildRetrofit().create(CTVApi.class);
        mCall = ctvApi.getSubscriptionAccounts(mUrl);
        mCall.enqueue(this);

    }

    @Override
    public void onFailure(Throwable t) {
        // The stack trace is printed before the listener check, so a failure is logged even when
        // no listener is set.
        t.printStackTrace();
        if (mListener != null)
            mListener.onError(CTVResponseType.GET_ACCOUNTS,t);
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        CTVApi ctvApi = retrofit.create(CTVApi.class);
        mCall = ctvApi.getSubscriptionAccounts(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object o) {
        if (mListener != null) {
            CTVResponse ctvResponse = new CTVResponse(CTVResponseType.GET_ACCOUNTS, o, getExtra());
            mListener.onSuccess(ctvResponse);
        }
    }

    /**
     * In the code shown, results reach the listener through onDigestCompleted, not through this
     * method.
     */
    @Override
    public void onResponse(Response<CTVAccountResponse> response) {

    }

}
