/*
 * Logs a user in by POSTing a body built from the single loginData string to the login URL. The
 * constructor sets the URL, POST auth and digest callback before start enqueues the call.
 * onDigestCallNeeded sends the same body again on a Retrofit it is given. onDigestCompleted
 * reports success as USER_LOGIN, and onFailure prints the stack trace before reporting the error
 * under the same tag.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVLoginRequestBody;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVUserLoginController extends AbsCTVPrivateController<Void> implements AbsCTVPrivateController.DigestCallback {

    //fields
    private CTVLoginRequestBody mLoginReqBody;
    private String mUrl;

    public CTVUserLoginController(String loginData){
        mLoginReqBody = new CTVLoginRequestBody(loginData);

        mUrl = CTVUrlFactory.getUserLoginUrl();
        setAuthForRequestParams("POST", mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).loginUser(mUrl, mLoginReqBody);
        mCall.enqueue(this);
    }

    @Override
    public void onFailure(Throwable t) {
        t.printStackTrace();
        if(mListener != null) mListener.onError(CTVResponseType.USER_LOGIN, t);
    }

    @Override
    public void onResponse(Response<Void> response) {

    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        // The same login body is sent again, so loginData stays fixed for the life of the
        // controller.
        mCall = retrofit.create(CTVApi.class).loginUser(mUrl, mLoginReqBody);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object response) {
        if(mListener != null) {
            CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.USER_LOGIN, response, getExtra());
            mListener.onSuccess(ctvResponse);
        }
    }
}
