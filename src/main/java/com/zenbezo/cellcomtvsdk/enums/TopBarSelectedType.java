/*
 * Maps each top bar section to a name string returned by getKalturaName. LAST_WATCHED uses the
 * no-argument constructor, so its name stays null.
 */
package com.zenbezo.cellcomtvsdk.enums;

public enum TopBarSelectedType {

    HOME("mainPT"),
    SEARCH("searchPT"),
    SETTINGS("settingsPT"),
    CHANNELS("livePT"),
    TOP_LEVEL_CATEGORY("galleryPT"),
    FAVORITES("favoritesPT"),
    LAST_WATCHED,
    NPVR("recordingsPT"),
    VOLUME("VolumePT"),
    PAST_WEEK("channelPT"),
    APPLICATIONS("appsPT"),
    CINEMA("tvodPT"),
    LOG_OUT("logoutPT");

    String kalturaName;
    TopBarSelectedType(String str)
    {
        kalturaName = str;
    }

    TopBarSelectedType()
    {

    }

    public String getKalturaName()
    {
        return kalturaName;
    }

}
