/*
 * Holds the force-update settings that Gson reads from the configuration JSON; the class makes no
 * version comparison itself.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models;

import com.google.gson.annotations.SerializedName;

/**
 * Force-update entry of the device configuration: when set, versions below minVersion must update
 * from forcedUpdateURL.
 */
public class ForceUpdateItem {

    @SerializedName("forceUpdate")
    private boolean forceUpdate;

    /**
     * Fields missing from the JSON keep their defaults, so minVersion reads as 0 and forceUpdate
     * as false.
     */
    @SerializedName("minVersion")
    private int minVersion;

    @SerializedName("forcedUpdateURL")
    private String forcedUpdateURL;

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public String getForcedUpdateURL() {
        return forcedUpdateURL;
    }
}
