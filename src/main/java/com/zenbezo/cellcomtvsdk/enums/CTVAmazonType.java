/*
 * Pairs each Amazon entry kind with the type string returned by getType.
 */
package com.zenbezo.cellcomtvsdk.enums;

public enum CTVAmazonType {

    TYPE_PROMOTION("Promotion")
    ,TYPE_APP("App");

    private String mType;

    CTVAmazonType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }
}
