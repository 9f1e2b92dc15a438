/*
 * Holds a Gson-parsed settings payload: the "preferences" JSON object as plain string pairs, and
 * the "options" object, which maps each key to a list of CTVPreferenceNameValueItem choices.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

public class CTVPreference {

    @SerializedName("preferences")
    private Map<String, String> mPreferences;

    /**
     * Each option key maps to its own list of choices, and the getter returns this map itself.
     */
    @SerializedName("options")
    private Map<String, ArrayList<CTVPreferenceNameValueItem>> mOptions;

    /**
     * get preferences
     * @return preferences
     */
    public Map<String, String> getPreferences() {
        return mPreferences;
    }

    /**
     * get options
     * @return options list
     */
    public Map<String, ArrayList<CTVPreferenceNameValueItem>> getOptions() {
        return mOptions;
    }
}
