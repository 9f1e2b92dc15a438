/*
 * Maps each age level to the rating string returned by getRating.
 */
package com.zenbezo.cellcomtvsdk.enums;

public enum CTVAgeLevel {

    AGE_8("8")
    ,AGE_14("14")
    ,AGE_18("18")
    ,AGE_NONE("");

    private String mRating;

    CTVAgeLevel(String rating) {
        mRating = rating;
    }

    public String getRating() {
        return mRating;
    }
}
