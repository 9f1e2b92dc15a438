/**
 * Stand-in for the AWS Mobile Client (Cognito sign-in), a sign-in service that cannot be had here: sign-in state of the user.
 */
package com.amazonaws.mobile.client;

public enum UserState {
    SIGNED_IN,
    SIGNED_OUT,
    GUEST
}
