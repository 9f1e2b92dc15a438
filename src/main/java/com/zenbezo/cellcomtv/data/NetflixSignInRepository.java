/*
 * Connects the Netflix app's token requests to the backend's token service.
 * startListenToNetflixBroadcast registers a receiver for the Netflix status-change and
 * token-request actions. getNetflixToken asks the backend for a token through
 * CTVGetNetflixTokenController, with this object as listener. onSuccess passes the result to
 * digestNetflixTokenResponse, which reduces it to a token or an error code and broadcasts it back
 * through sendTokenToNetflix. One lazily created instance acts as the listener for every call.
 */
package com.zenbezo.cellcomtv.data;

import android.content.Intent;
import android.content.IntentFilter;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.utils.NetflixTokenRequestReceiver;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVNetflixContent;
import com.zenbezo.cellcomtvsdk.models.responses.CTVNetflixContentError;
import com.zenbezo.cellcomtvsdk.models.responses.CTVNetflixTokenResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVGetNetflixTokenController;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

/**
 * This singleton is responsible to answer the NETFLIX sign in procedure
 */
public class NetflixSignInRepository implements ICTVResponse {

    private static final String TAG = "NetflixSignInRepository";

    public static final String EXTRA_KEY_TOKEN_PERMISSION = "com.netflix.ninja.permission.TOKEN";
    public static final String EXTRA_KEY_ACTION_TOKEN_REQUEST = "com.netflix.ninja.intent.action.TOKEN_REQUEST";
    public static final String EXTRA_KEY_STATUS_CHANGE = "com.netflix.action.STATUS_CHANGE";
    public static final String EXTRA_KEY_TOKEN_RESPONSE = "com.netflix.partner.intent.action.TOKEN_RESPONSE";

    public static final String KEY_TOKEN = "token";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_ERROR_MESSAGE = "error_message";

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches LazyHolder, and JVM class
     * initialization makes that happen once, even with concurrent callers.
     */
    private static class LazyHolder {
        private static NetflixSignInRepository INSTANCE = new NetflixSignInRepository();
    }

    public static NetflixSignInRepository getInstance() {
        return NetflixSignInRepository.LazyHolder.INSTANCE;
    }

    private NetflixSignInRepository() {

    }

    /**
     * Start the NETFLIX receiver
     */
    public void startListenToNetflixBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(EXTRA_KEY_STATUS_CHANGE);
        filter.addAction(EXTRA_KEY_ACTION_TOKEN_REQUEST);
        // Each call creates and registers a new receiver, so calling this twice delivers each
        // matching broadcast to two receivers.
        NetflixTokenRequestReceiver receiver = new NetflixTokenRequestReceiver();
        App.getAppContext().registerReceiver(receiver, filter);
    }

    /**
     * Performs API call to get the NETFLIX token.
     */
    public void getNetflixToken() {

        // Only perform the call when in STB mode and signed in
        if (CTVSessionManager.getInstance().isLoggedIn() && CellcomTvSDK.isStb()) {

            // A fresh controller is made for each request, and its result arrives in onSuccess or
            // onError on this singleton.
            CTVGetNetflixTokenController getNetflixTokenController = new CTVGetNetflixTokenController();
            getNetflixTokenController.setListener(this);
            getNetflixTokenController.start();
        }
    }

    @Override
    public void onSuccess(CTVResponse result) {

        switch (result.getResponseType()) {
            case GET_NETFLIX_TOKEN:
                CTVNetflixTokenResponse netflixTokenResponse = (CTVNetflixTokenResponse) result.getResponse();
                digestNetflixTokenResponse(netflixTokenResponse.getContent());
                break;
        }
    }

    @Override
    public void onError(CTVResponseType status, Throwable error) {

        // Failures are ignored, so nothing is broadcast to Netflix when the call fails.
        switch (status) {
            case GET_NETFLIX_TOKEN:
                break;
        }
    }

    /**
     * Assemble the token response to an INTENT and broadcast it
     *
     * @param token        - the returned token
     * @param errorCode    - possible error code from the server
     * @param errorMessage - possible error description from the server
     */
    public void sendTokenToNetflix(String token, String errorCode, @Nullable String errorMessage) {

        Intent intent = new Intent(EXTRA_KEY_TOKEN_RESPONSE);

        if (token != null) {
            intent.putExtra(KEY_TOKEN, token);
        }

        if (errorCode != null) {
            intent.putExtra(KEY_ERROR_CODE, errorCode);
        }

        if (errorMessage != null) {
            intent.putExtra(KEY_ERROR_MESSAGE, errorMessage);
        }

        // Only apps holding the Netflix token permission receive this broadcast. Extras whose
        // values were null are left out rather than sent as null.
        App.getAppContext().sendBroadcast(intent, EXTRA_KEY_TOKEN_PERMISSION);
    }

    /**
     * Refactoring the token response to broadcasting it
     *
     * @param netflixToken - the token content
     */
    private void digestNetflixTokenResponse(CTVNetflixContent netflixToken) {
        String token = null;
        String errorCode = null;
        String errorMessage = null;

        // A non-empty token wins and the error object is not read. The error is consulted only
        // when the token is null or empty.
        if (!TextUtils.isEmpty(netflixToken.getToken())) {
            token = netflixToken.getToken();

        } else {
            CTVNetflixContentError tokenError = netflixToken.getError();

            if (tokenError != null) {
                errorCode = tokenError.getErrorCode();
                errorMessage = tokenError.getErrorDescription();
            }
        }

        // An error message alone is not enough to broadcast. For example, an empty token with an
        // error whose code is null but whose description is set only logs.
        if (token != null || errorCode != null) {
            sendTokenToNetflix(token, errorCode, errorMessage);

        } else {
            CTVLogUtils.d(TAG, "digestNetflixTokenResponse: error!!");
        }
    }
}
