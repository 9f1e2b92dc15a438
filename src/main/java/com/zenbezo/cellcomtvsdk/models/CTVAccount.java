/*
 * User account read by Gson, with each field filled from the JSON key in its annotation and
 * exposed through read-only getters. A missing key leaves the string fields null, the rating level
 * 0 and hasPin false.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

public class CTVAccount {

    @SerializedName("name")
    private String mName;

    @SerializedName("id")
    private String mId;

    @SerializedName("role")
    private String mRole;

    @SerializedName("mobilePhoneNumber")
    private String mMobileNumber;

    @SerializedName("ratingLevel")
    private int mRatingLevel;

    @SerializedName("hasPin")
    private boolean mHasPin;

    public String getName() {
        return mName;
    }

    public String getId() {
        return mId;
    }

    public String getRole() {
        return mRole;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public int getRatingLevel() {
        return mRatingLevel;
    }

    public boolean isHasPin() {
        return mHasPin;
    }
}
