/*
 * Holds configuration values that Gson reads from a server JSON response: component version
 * strings, the app version and URL, a device limit and a minimum Android TV version. Only getters
 * are offered, so callers can read but not change the values.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

public class CTVServerConfiguration {
    @SerializedName("portal-coreapps-backend-iap-war")
    private String mCoreAppsBackendVersion;
    /**
     * Bound to "portal-fw-war"; the field and its getter are spelled "Vesrion", and callers must
     * use that spelling.
     */
    @SerializedName("portal-fw-war")
    private String mServerFWVesrion;
    @SerializedName("dataLayer")
    private String mBackEndVersion;
    @SerializedName("appVer")
    private String mAppVer;
    @SerializedName("appUrl")
    private String mAppUrl;
    /**
     * A primitive int, so a response without "maxEquipments" yields 0, not null.
     */
    @SerializedName("maxEquipments")
    private int mMaxEquipments;
    @SerializedName("portal-imageprocessor-war")
    private String mImageScalerVersion;
    /**
     * A boxed Integer, so a missing "androidTvMinVersion" key stays null. Callers must check for
     * null before unboxing, or they get a NullPointerException.
     */
    @SerializedName("androidTvMinVersion")
    private Integer mAndroidMinTvVersion;

    public CTVServerConfiguration() {

    }

    public String getCoreAppsBackendVersion() {
        return mCoreAppsBackendVersion;
    }

    public String getServerFWVesrion() {
        return mServerFWVesrion;
    }

    public String getBackEndVersion() {
        return mBackEndVersion;
    }

    public String getAppVer() {
        return mAppVer;
    }

    public String getAppUrl() {
        return mAppUrl;
    }

    public int getMaxEquipments() {
        return mMaxEquipments;
    }

    public String getImageScalerVersion() {
        return mImageScalerVersion;
    }

    public Integer getAndroidMinTvVersion() {
        return mAndroidMinTvVersion;
    }

}
