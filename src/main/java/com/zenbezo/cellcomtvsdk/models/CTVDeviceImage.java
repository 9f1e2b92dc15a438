/*
 * Gson-mapped description of a device with its type, name, brand number and image URL. Each entry
 * can hold further entries of the same type as children, so the data forms a tree. Callers check
 * hasChildren before walking getDeviceChildrenNames.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CTVDeviceImage {
    @SerializedName("deviceType")
    private String mDeviceType;

    @SerializedName("deviceName")
    private String mDeviceName;

    @SerializedName("brandId")
    private int mBrandId;

    @SerializedName("deviceImageUrl")
    private String mDeviceImageUrl;

    /**
     * Stays null when the JSON lacks this key, so the getter can return null; hasChildren treats
     * null and empty alike.
     */
    @SerializedName("deviceChildrenNames")
    private ArrayList<CTVDeviceImage> mDeviceChildrenNames = null;

    /**
     * Gets device type.
     *
     * @return the device type
     */
    public String getDeviceType() {
        return mDeviceType;
    }

    /**
     * Gets device name.
     *
     * @return the device name
     */
    public String getmDeviceName() {
        return mDeviceName;
    }

    /**
     * Gets device image url.
     *
     * @return the device image url
     */
    public String getDeviceImageUrl() {
        return mDeviceImageUrl;
    }

    public boolean hasChildren() {
        return mDeviceChildrenNames != null && !mDeviceChildrenNames.isEmpty();
    }

    public ArrayList<CTVDeviceImage> getDeviceChildrenNames() {
        return mDeviceChildrenNames;
    }

    public int getBrandId() {
        return mBrandId;
    }

    @Override
    public String toString() {
        // Leaves out name and brand; each child prints through its own toString, so nested
        // children appear recursively.
        return "CTVDeviceImage{" +
                "deviceType='" + mDeviceType + '\'' +
                ", deviceImageUrl='" + mDeviceImageUrl + '\'' +
                ", deviceChildrenNames=" + mDeviceChildrenNames +
                '}';
    }
}
