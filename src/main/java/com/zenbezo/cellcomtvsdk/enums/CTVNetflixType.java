/*
 * Pairs each Netflix entry kind with a type string and an int value. Constants built with the
 * one-argument constructor get the value 0.
 */
package com.zenbezo.cellcomtvsdk.enums;

public enum CTVNetflixType {
    TYPE_RCU("Type_RCU")
    ,TYPE_CHANNEL("Type_Channel")
    ,TYPE_HOME_PAGE("Type_Home_Page")
    ,TYPE_HOME_PAGE_APP_NETFLIX("Type_app_Netflix" , 2) // 2 -> home page, 3 -> applications page
    ,TYPE_APPLICATION_PAGE_APP_NETFLIX("Type_app_Netflix" , 3)
    ,TYPE_PROMOTION_NETFLIX("Type_Promotion_Netflix" , 9)
    ,TYPE_CHANNELS_PAGE_CHANNEL_NETFLIX("Type_Channel_Netflix", 17)
    ,  TYPE_HOME_PAGE_CHANNEL_NETFLIX("Type_Channel_Netflix", 17);

    private String mType;
    private int mValue;

    /**
     * The two channel constants share both their type and their value, so getType and getValue
     * cannot tell them apart; only identity or name() can.
     */
    CTVNetflixType(String type, int value) {
        mType = type;
        mValue = value;
    }

    CTVNetflixType(String type) {
        mType = type;
        mValue = 0;
    }

    public String getType() {
        return mType;
    }

    public int getValue() { return mValue; }
}
