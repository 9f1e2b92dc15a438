/*
 * Holds a channel's descriptive attributes as Gson reads them from JSON, each field bound to the
 * key in its SerializedName annotation. The class has only getters, so instances are filled by
 * deserialization and then only read.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CTVChannelDescription {
    @SerializedName("isHlsStream")
    private boolean isHlsStream;
    @SerializedName("Provider")
    private String provider;
    @SerializedName("AllowedDevices")
    private String allowedDevices;
    @SerializedName("external")
    private String external;
    @SerializedName("mediaType")
    private String mediaType;
    /**
     * The JSON key is channelPackage while the field carries an m prefix; Gson matches on the
     * annotation, so the field can be renamed but the key string must stay.
     */
    @SerializedName("channelPackage")
    private String mChannelPackage;
    @SerializedName("timeGroup")
    private String timeGroup;
    @SerializedName("mediaIds")
    private ArrayList<String> mediaIds;

    public boolean isHlsStream() {
        return isHlsStream;
    }

    public String getProvider() {
        return provider;
    }

    public String getMediaType() {
        return mediaType;
    }

    public ArrayList<String> getMediaIds() {
        return mediaIds;
    }

    public String getTimeGroup() {
        return timeGroup;
    }

    public String getAllowedDevices() {
        return allowedDevices;
    }

    public String getExternal() {
        return external;
    }

    public String getChannelPackage() {
        return mChannelPackage;
    }
}
