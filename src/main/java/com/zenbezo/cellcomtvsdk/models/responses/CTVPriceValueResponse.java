/*
 * Gson-mapped price period with start and stop strings and a price map keyed by index strings.
 */
package com.zenbezo.cellcomtvsdk.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class CTVPriceValueResponse {
    @SerializedName ("start")
    String mStart;

    @SerializedName ("stop")
    String mStop;

    @SerializedName ("price")
    HashMap<String, String> mPrice;

    public String  getStart() {
        return mStart;
    }

    public String  getStop() {
        return mStop;
    }

    public HashMap<String, String>  getPrice() {
        return mPrice;
    }

    public String getPriceByIndex(int index) {
        try
        {
            // The int index is turned into its decimal string, so index 2 looks up key "2"; a
            // missing key returns null.
            return getPrice().get(String.valueOf(index));
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();

            return null;
        }
    }
}
