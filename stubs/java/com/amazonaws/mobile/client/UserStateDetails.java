/**
 * Stand-in for the AWS Mobile Client (Cognito sign-in), a sign-in service that cannot be had here: the user's state as reported to callers.
 */
package com.amazonaws.mobile.client;

public class UserStateDetails {
    private final UserState mUserState;

    public UserStateDetails(UserState userState) {
        mUserState = userState;
    }

    public UserState getUserState() {
        return mUserState;
    }
}
