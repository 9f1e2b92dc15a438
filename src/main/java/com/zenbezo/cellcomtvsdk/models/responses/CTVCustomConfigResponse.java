/*
 * Gson-mapped response exposing the "customConfig" array as an ArrayList of custom config entries,
 * or null when the key is missing from the JSON.
 */
package com.zenbezo.cellcomtvsdk.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.CTVCustomConfig;

import java.util.ArrayList;

public class CTVCustomConfigResponse
{
    @SerializedName ("customConfig")
    private ArrayList<CTVCustomConfig> mCustomConfig;

    public ArrayList<CTVCustomConfig> getCustomConfig()
    {
        return mCustomConfig;
    }
}
