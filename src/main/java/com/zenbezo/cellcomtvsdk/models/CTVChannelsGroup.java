/*
 * Describes one channel group read from JSON by Gson: its id, display name, background colour, the
 * ids of its children, and a position plus a separate unsubscribed position.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CTVChannelsGroup {

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    /**
     * The -1 default survives when the JSON has no such key, because Gson builds the object
     * through the default constructor, which runs these initializers.
     */
    @SerializedName("position")
    private int mPosition = -1;

    @SerializedName("unsubscribedposition")
    private int mUnSubscribedPosition = -1;

    @SerializedName("bgcolor")
    private String mBGColor;

    @SerializedName("children")
    private List<String> mChildren;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getUnSubscribedPosition() {
        return mUnSubscribedPosition;
    }

    public String getBGColor() {
        return mBGColor;
    }

    public List<String> getChildren() {
        return mChildren;
    }
}
