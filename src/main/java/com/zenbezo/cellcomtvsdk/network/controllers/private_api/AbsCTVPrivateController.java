/*
 * Base for controllers that call the private API, adding cookie headers and a digest retry flow.
 * Every Retrofit instance it builds comes from static builders shared across instances. onResponse
 * works through the DigestCallback set by the subclass. The first 401 asks the callback to resend
 * the request, and a second 401 fails the call. Other errors become CTVPrivateNetworkException
 * carrying the error body text, and a 403 whose body says "Not logged in" also sends a local
 * broadcast.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVCookieManager;
import com.zenbezo.cellcomtvsdk.exceptions.CTVPrivateNetworkException;
import com.zenbezo.cellcomtvsdk.exceptions.DigistUnSuccessfulException;
import com.zenbezo.cellcomtvsdk.network.controllers.AbsCTVController;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSource;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * General Abstract controller for private network - contains digest logic
 *
 * @param <T>
 */
public abstract class AbsCTVPrivateController<T> extends AbsCTVController<T> {

    private static final String TAG = "AbsCTVPrivateController";
    private static final int RESPONSE_CODE_UNAUTHORIZED = 401;
    private static final int RESPONSE_CODE_403 = 403;


    /**
     * Cleared on the first 401, so each instance retries once; a second 401 on the same instance
     * counts as a failed digest.
     */
    protected boolean mNeedToDidGet401 = true;

    /**
     * onResponse dereferences this on the first 401 and on every success, so setDigestCallback
     * must be called before start().
     */
    private DigestCallback mDigestCallback;

    private String mUserName;
    private String mPassword;

    private String mAuthMethod;
    private String mAuthPath;

    /**
     * Captured from CTVCookieManager once, when the controller is constructed. The interceptor
     * sends this stored value, so a cookie set after construction is not used by this instance.
     */
    private String mCookie = CTVCookieManager.getInstance().getCookieString();

    /**
     * These builders are shared by all private controllers; each build adds its interceptors to a
     * copy of the OkHttp builder; resetRetrofit() starts them fresh.
     */
    private static OkHttpClient.Builder sOkBuilder = new OkHttpClient.Builder();
    private static Retrofit.Builder sRetrofitBuilder = new Retrofit.Builder()
            .baseUrl(CellcomTvSDK.getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create());

    /**
     * Replaces both shared builders. The Retrofit builder re-reads CellcomTvSDK.getBaseUrl(), so
     * later builds use the base URL current at this call, and any client set by earlier builds is
     * dropped.
     */
    public static void resetRetrofit() {
        sOkBuilder = new OkHttpClient.Builder();
        sRetrofitBuilder = new Retrofit.Builder()
                .baseUrl(CellcomTvSDK.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create());
    }

    protected void setUsernamePassword(String userName, String password) {
        mUserName = userName;
        mPassword = password;
    }

    /**
     * onDigestCallNeeded receives a Retrofit that already carries the cookie headers, for
     * resending the request. onDigestCompleted receives the parsed body of a successful response.
     */
    protected interface DigestCallback<T> {
        void onDigestCallNeeded(Retrofit retrofit);

        void onDigestCompleted(T data);
    }

    public void setDigestCallback(DigestCallback callback) {
        mDigestCallback = callback;
    }

    protected void setAuthForRequestParams(String method, String path) {
        // for RequestParams, we know the required method & path for the digest authentication
        mAuthMethod = method;
        mAuthPath = path;
    }

    /**
     * Sends every build through the header-adding path, so subclasses that use buildRetrofit()
     * always send the Cookie and Accept headers.
     */
    @Override
    protected Retrofit buildRetrofit() {
        return buildRetrofitWithHeaders();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful()) {
            if (response.code() == RESPONSE_CODE_UNAUTHORIZED) { // 401
                if (mNeedToDidGet401) {
                    mNeedToDidGet401 = false;
                    mDigestCallback.onDigestCallNeeded(buildRetrofitWithHeaders());
                } else {
                    onFailure(call, new DigistUnSuccessfulException()); // call to digest failed
                }
            } else {
                // The error body is read once and reused for both the 403 check and the fault id.
                String errString = getResponseError(response);
                if(response.code() == RESPONSE_CODE_403){
                    handleBroadcastError(errString);
                }
                CTVPrivateNetworkException ex = new CTVPrivateNetworkException(response.code(), response.message());
                // errString is null when there is no error body or reading it failed, and then the
                // exception carries only the code and message.
                if(errString!=null){
                    try {
                        ex.setFaultId(errString);
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                }
                onFailure(call, ex);
            }
        } else {
            // In this class a success goes only to the digest callback, not to mListener.
            mDigestCallback.onDigestCompleted(response.body());
        }

    }

    private void handleBroadcastError(String errString) {
        // Only a 403 whose body contains "Not logged in" sends the broadcast with USER_LOGGED
        // false; any other 403 body just fails the call.
        if(checkUserLoggedIn(errString)){
            final Intent intent = new Intent("CODE_403_BROADCAST_ACTION");
            intent.putExtra("USER_LOGGED",false);
            LocalBroadcastManager.getInstance(CellcomTvSDK.getAppContext()).sendBroadcast(intent);
        }
    }

    /**
     * Returns the raw error body as UTF-8 text, or null when there is no body, no source, or the
     * read throws.
     */
    private String getResponseError(Response<T> response) {
        ResponseBody errorBody =  response.errorBody();
        if(errorBody != null){
            BufferedSource errSource = errorBody.source();
            if(errSource != null){
                try {
                    return  errSource.readUtf8();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private void setErrorMessage(Response<T> response, CTVPrivateNetworkException ex) {
        if (response.errorBody() == null) return;

        try {
            ex.setFaultId(response.errorBody().string());
        } catch (NullPointerException | IOException npe) {
            npe.printStackTrace();
        }
    }


    private void handleBroadcastError(CTVPrivateNetworkException e) {
        if(isNotLoggedInError(e)) {
            sendErrorBroadcast();
        } else {
            isDeviceRegistrationLimitError(e);
        }
    }

    private boolean isNotLoggedInError(CTVPrivateNetworkException e) {
        String faultId = e.getFaultId();
        return faultId != null
                && faultId.contains("Not logged in");
    }

    private boolean checkUserLoggedIn(String errString) {
        if(errString != null && errString.contains("Not logged in")){
            return true;
        }
        return false;
    }

    private boolean isDeviceRegistrationLimitError(CTVPrivateNetworkException e) {
        String faultId = e.getFaultId();
        return !TextUtils.isEmpty(faultId) && faultId.contains("DEVICE_REGISTRATION_LIMIT");
    }

    private void sendErrorBroadcast() {
        final Intent intent = new Intent("CODE_403_BROADCAST_ACTION");
        intent.putExtra("USER_LOGGED",false);
        LocalBroadcastManager.getInstance(CellcomTvSDK.getAppContext()).sendBroadcast(intent);
    }

    private Retrofit buildRetrofitWithHeaders() {

        // Each call adds its interceptor to a copy of the shared builder, so builds do not stack
        // them.
        // The interceptor reads mCookie when the request runs.
        OkHttpClient.Builder okBuilder = sOkBuilder.build().newBuilder();
        // header() replaces rather than adds, so any Cookie or Accept already on the request is
        // overwritten; the method and body are copied unchanged.
        okBuilder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request newRequest = request.newBuilder()
                        .header("Cookie", mCookie)
                        .header("Accept", "application/json") // DONT add a hidden character
                        .method(request.method(), request.body())
                        .build();
                return chain.proceed(newRequest);
            }
        });

        //add log outputs (by flag only)
        if (CellcomTvSDK.isPrivateLoggingInterceptor()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okBuilder.addInterceptor(interceptor);
        }

        // build and set to retrofit
        OkHttpClient okClient = okBuilder.build();
        // The client is stored on the shared static Retrofit builder, so the Retrofit returned
        // below uses the client from this build.
        sRetrofitBuilder.client(okClient);

        // build and return retrofit
        return sRetrofitBuilder.build();
    }
}
