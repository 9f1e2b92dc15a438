/**
 * Stand-in for the AWS Mobile Client (Cognito sign-in), a sign-in service that cannot be had here: result of a sign-in.
 */
package com.amazonaws.mobile.client.results;

public class SignInResult {
    private final SignInState mSignInState;

    public SignInResult(SignInState signInState) {
        mSignInState = signInState;
    }

    public SignInState getSignInState() {
        return mSignInState;
    }
}
