/*
 * Gson model for renting a VOD item: the id plus a metadata object of single-element string lists
 * for price, category and device type.
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CTVRentVODRequestBody
{
    public CTVRentVODRequestBody(String vodID, String displayPrice)
    {
        mVodID = vodID;
        // The inner MetaData needs the enclosing instance because it is a non-static inner class.
        mMetaData = new MetaData(displayPrice);
    }

    @SerializedName("vodId")
    private String mVodID;

    @SerializedName("metadata")
    private MetaData mMetaData;

    /**
     * Each list always ends up with exactly one element. For example, a price of "9.90" gives
     * DisplayPrice ["9.90"], Category ["TL_TVOD"] and Device_type ["android tv"].
     */
    private class MetaData{
        public MetaData(String displayPrice)
        {
            // This works because the field initializer for mDisplayPrice runs before the
            // constructor body; without that initializer, the add would throw a
            // NullPointerException.
            mDisplayPrice.add(displayPrice);

            mCategory = new ArrayList<>();
            mCategory.add("TL_TVOD");

            mDeviceType  = new ArrayList<>();
            mDeviceType.add("android tv");
        }

        @SerializedName("DisplayPrice")
        private ArrayList<String> mDisplayPrice = new ArrayList<>();
        @SerializedName("Category")
        private ArrayList<String> mCategory;

        @SerializedName("Device_type")
        private ArrayList<String> mDeviceType;

    }

}
