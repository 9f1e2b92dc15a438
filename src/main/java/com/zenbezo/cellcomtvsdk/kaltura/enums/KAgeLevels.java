/*
 * Age rating levels, each carrying its rating as a string returned by getRating.
 */
package com.zenbezo.cellcomtvsdk.kaltura.enums;

public enum KAgeLevels {
    AGE_8("8"),
    AGE_14("14"),
    AGE_18("18"),
    AGE_NONE("");

    private String mRating;

    KAgeLevels(String rating) {
        this.mRating = rating;
    }

    public String getRating() {
        return mRating;
    }
}
