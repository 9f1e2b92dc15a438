/*
 * Request body that collects preference name/value items into a list, serialized under the
 * "preferences" key.
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.CTVPreferenceNameValueItem;

import java.util.ArrayList;
import java.util.List;

public class CTVSetPreferencesRequestBody
{
    @SerializedName ("preferences")
	private List<CTVPreferenceNameValueItem> mPreferences;

    /**
     * Used to add item to the preferenceNameValue list
     * @param obj - CTVPreferenceNameValueItem
     */
    public void addItemToList(	CTVPreferenceNameValueItem obj)
    {
        // Until the first add, the field stays null, and Gson leaves null fields out of the JSON
        // by default.
        if (mPreferences == null)
        {
            mPreferences = new ArrayList<>();
        }
        mPreferences.add(obj);
    }
}
