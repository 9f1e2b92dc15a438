/**
 * Stand-in for the AWS Mobile Client (Cognito sign-in), a sign-in service that cannot be had here.
 * It keeps the signed-in user in memory: signIn accepts the user name and password that the
 * back end's device registration handed out (both must be non-empty) and reports DONE; the
 * credentials it provides are that user's, used by the IoT stand-ins.
 */
package com.amazonaws.mobile.client;

import android.content.Context;
import android.text.TextUtils;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobile.client.results.SignInResult;
import com.amazonaws.mobile.client.results.SignInState;
import com.amazonaws.mobile.config.AWSConfiguration;

import java.util.Map;

public class AWSMobileClient implements AWSCredentialsProvider {

    private static final AWSMobileClient INSTANCE = new AWSMobileClient();

    private volatile String mUserName;
    private volatile String mPassword;

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    /**
     * The context and configuration are ignored, unlike the real client, which sets up its pools
     * from the configuration.
     */
    public void initialize(Context context, AWSConfiguration configuration, Callback<UserStateDetails> callback) {
        callback.onResult(currentUserState());
    }

    public UserStateDetails currentUserState() {
        return new UserStateDetails(mUserName != null ? UserState.SIGNED_IN : UserState.SIGNED_OUT);
    }

    /**
     * Any non-empty pair is accepted without asking a server, unlike the real client, which checks
     * it with the user pool.
     */
    public void signIn(String userName, String password, Map<String, String> validationData, Callback<SignInResult> callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            callback.onError(new IllegalArgumentException("user name and password are required"));
            return;
        }
        mUserName = userName;
        mPassword = password;
        callback.onResult(new SignInResult(SignInState.DONE));
    }

    public void signOut() {
        mUserName = null;
        mPassword = null;
    }

    @Override
    public AWSCredentials getCredentials() {
        String userName = mUserName;
        return userName == null ? null : new BasicAWSCredentials(userName, mPassword);
    }

    /**
     * Does nothing here, unlike the real client, which renews the credentials.
     */
    @Override
    public void refresh() {
    }
}
