/*
 * Describes one image parsed from a channel's "images" array, with getters for size, URL, ratio,
 * version and the default flag.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

public class KImages {

    @SerializedName("height")
    private int mHeight;

    @SerializedName("id")
    private String mId;

    /**
     * Boxed Boolean, so getIsDefault returns null when the key is absent; unboxing that result
     * straight into a boolean would throw.
     */
    @SerializedName("isDefault")
    private Boolean mIsDefault;

    @SerializedName("ratio")
    private String mRatio;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("version")
    private int mVersion;

    @SerializedName("width")
    private int mWidth;

    public int getHeight() {
        return mHeight;
    }

    public String getmId() {
        return mId;
    }

    public Boolean getIsDefault() {
        return mIsDefault;
    }

    public String getRatio() {
        return mRatio;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getVersion() {
        return mVersion;
    }

    public int getWidth() {
        return mWidth;
    }
}
