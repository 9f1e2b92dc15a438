package com.amazonaws.mobile.client.results;

/**
 * Stand-in for the AWS Mobile Client (Cognito sign-in), a sign-in service that cannot be had here: outcome of a sign-in.
 */
public enum SignInState {
    DONE,
    SMS_MFA,
    NEW_PASSWORD_REQUIRED,
    UNKNOWN
}
