/*
 * Wraps a list of music assets behind a getter and setter. mContent stays null until the setter or
 * deserialization fills it, and the getter returns that same list, not a copy.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;

import java.util.ArrayList;

/**
 * Recently searched music of every kind; the typed responses extend it with their own Content.
 */
public class CTVRecentlySearchedResponse {

    private ArrayList<CTVAbsMusicAsset> mContent;

    public ArrayList<CTVAbsMusicAsset> getmContent() {
        return mContent;
    }

    public void setmContent(ArrayList<CTVAbsMusicAsset> content) {
        mContent = content;
    }
}
