/*
 * Sends the given user name and password, with a fixed grant type and client values, to the auth
 * domain taken from the music base domains. It then reports the login response or the error to the
 * listener under VOLUME_LOGIN_USER. The base domains must already be held by CTVMusicManager when
 * start runs, because the auth URL is read from them at that moment.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeLoginResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Logs a music user in with a password grant at the auth domain, reported under
 * VOLUME_LOGIN_USER with the extra (the CTVMusicUser) passed back.
 */
public class CTVVolumeLoginUserController extends AbsCTVVolumeController<CTVVolumeLoginResponse> {

    private static final String GRANT_TYPE = "password";
    private static final String CLIENT_ID = "android_tv";
    private static final String CLIENT_SECRET = "android_tv";

    private final String mUserName;
    private final String mPassword;

    public CTVVolumeLoginUserController(String userName, String password) {
        mUserName = userName;
        mPassword = password;
    }

    @Override
    public void start() {
        // A '/' is appended to the auth URL because Retrofit only accepts base URLs that end with
        // a slash.
        mCall = buildRetrofit(CTVMusicManager.getInstance().getBaseDomains().getAuth_url() + "/").create(CTVVolumeApi.class)
                .loginUser(GRANT_TYPE, mUserName, mPassword, CLIENT_ID, CLIENT_SECRET);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<CTVVolumeLoginResponse> call, Response<CTVVolumeLoginResponse> response) {
        if (mListener != null) {
            // Unlike the base-URL and root-menu controllers, a successful status with a null body
            // is reported as an error here, so onSuccess always carries a body.
            if (response.isSuccessful() && response.body() != null) {
                mListener.onSuccess(new CTVResponse<>(CTVResponseType.VOLUME_LOGIN_USER, response.body(), getExtra()));
            } else {
                // String.valueOf does not throw when there is no error body; the message is then
                // the text "null".
                mListener.onError(CTVResponseType.VOLUME_LOGIN_USER, new Exception(String.valueOf(response.errorBody())));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<CTVVolumeLoginResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.VOLUME_LOGIN_USER, t);
        }
        super.onFailure(call, t);
    }
}
