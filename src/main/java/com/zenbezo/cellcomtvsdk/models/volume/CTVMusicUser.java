/*
 * Music-service account record that Gson maps from the lowercase keys name, username, password,
 * active and autoUser. The two-argument constructor creates an active account that is not an auto
 * user. validateMusicUser checks that both a user name and a password are present.
 */
package com.zenbezo.cellcomtvsdk.models.volume;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CTVMusicUser {

    @SerializedName("name")
    private String mName;

    @SerializedName("username")
    private String mUserName;

    @SerializedName("password")
    private String mPassword;

    @SerializedName("active")
    private boolean mActive;

    @SerializedName("autoUser")
    private boolean mAutoUser;

    public CTVMusicUser(){

    }

    /**
     * Sets active to true and autoUser to false; the no-argument constructor leaves both false, as
     * does Gson when the JSON has no value for them.
     */
    public CTVMusicUser( String userName , String password )
    {
        mUserName   = userName;
        mPassword   = password;
        setActive( true );
        setAutoUser( false );
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public boolean isActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    public boolean isAutoUser() {
        return mAutoUser;
    }

    public void setAutoUser(boolean autoUser) {
        mAutoUser = autoUser;
    }

    /**
     * TextUtils.isEmpty is true for null or "", so user "a" with password "" fails, and only two
     * non-empty strings pass.
     */
    public boolean validateMusicUser(){
        return !TextUtils.isEmpty(mUserName) && !TextUtils.isEmpty(mPassword);
    }
}
