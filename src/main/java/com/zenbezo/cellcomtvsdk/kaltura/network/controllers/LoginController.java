/*
 * Logs a user in with a login and password and passes the server's reply to the listener. The
 * constructor reads the partner id from KalturaSessionManager and the stored unique ID from
 * CTVSharedPrefsManager, so both must be set up before construction. start builds the call on the
 * login URL and enqueues it with this controller as the callback. A 2xx reply becomes a
 * CTVResponse tagged KALTURA_LOGIN; other replies carry the error body text.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KLoginRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.LoginResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

import java.io.IOException;

import retrofit2.Response;

public class LoginController extends AbsCTVKalturaController<LoginResponse, KLoginRequestBody>{

    private String mUrl;

    public LoginController(String login, String pass){
        int partnerId = KalturaSessionManager.getInstance().getPartnerId();
        String uuid = CTVSharedPrefsManager.getInstance().getUserUniqueID();
        // The credentials and ids are fixed at construction; the fifth body argument is always
        // null here.
        mBody = new KLoginRequestBody(partnerId, login, pass, uuid, null);
        mUrl = CTVKalturaUrlFactory.getKalturaLoginUrl();
    }

    @Override
    public void start() {
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).login(mUrl,mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<LoginResponse> response) {

        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<LoginResponse> mResponse = new CTVResponse<>(CTVResponseType.KALTURA_LOGIN, response.body(), getExtra());
                mListener.onSuccess(mResponse);
            } else {
                try {
                    // An IOException while reading the error body sends a fixed message instead of
                    // the server text.
                    mListener.onError(CTVResponseType.KALTURA_LOGIN, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_LOGIN, new Exception("Failed to get Server Configuration"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_LOGIN, t);
        }
    }
}
