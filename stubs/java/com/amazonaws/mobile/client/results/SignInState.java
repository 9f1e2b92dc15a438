/**
 * Stand-in for the AWS Mobile Client (Cognito sign-in), a sign-in service that cannot be had here: outcome of a sign-in.
 */
package com.amazonaws.mobile.client.results;

public enum SignInState {
    DONE,
    SMS_MFA,
    NEW_PASSWORD_REQUIRED,
    UNKNOWN
}
