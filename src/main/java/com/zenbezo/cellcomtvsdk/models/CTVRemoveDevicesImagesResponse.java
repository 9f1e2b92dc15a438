/*
 * Gson wrapper for a response whose devicesImagesList key holds device image entries; the getter
 * returns null when the key is absent.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CTVRemoveDevicesImagesResponse {
    @SerializedName("devicesImagesList")
    private ArrayList<CTVDeviceImage> mRemoveDevicesImagesList;

    /**
     * Gets images list.
     *
     * @return the devices images list
     */
    public ArrayList<CTVDeviceImage> getRemoveDevicesImagesList() {
        return mRemoveDevicesImagesList;
    }

    @Override
    public String toString() {
        return "CTVRemoveDevicesImagesResponse{" +
                "mSuggestions=" + mRemoveDevicesImagesList +
                '}';
    }
}
