/*
 * Gson-mapped response carrying a single URL read from the "url" key, null if absent.
 */
package com.zenbezo.cellcomtvsdk.models.responses;

import com.google.gson.annotations.SerializedName;

public class CTVPastProgramUrlResponse
{
    @SerializedName ("url")
    public String mUrl;

    public String getUrl()
    {
        return mUrl;
    }
}
