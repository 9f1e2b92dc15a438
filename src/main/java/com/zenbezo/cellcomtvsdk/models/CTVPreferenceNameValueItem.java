/*
 * Gson-mapped entry of a preference option list, carrying a value plus a key or a display name.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

public class CTVPreferenceNameValueItem {

    @SerializedName("value")
    private String mValue;

    @SerializedName("name")
    private String mName;

    @SerializedName("key")
    private String mKey;

    /**
     * @return item value
     */
    public String getValue() {
        return mValue;
    }

    /**
     * @return Item name
     */
    public String getName() {
        return mName;
    }

    /**
     * @return Item key
     */
    public String getKey() {
        return mKey;
    }

    /**
     * Overwrites the key and the value together; the name field keeps whatever it held before.
     */
    public void setKeyValue(String key, String value){
        mKey = key;
        mValue = value;
    }

    /**
     * Counterpart of setKeyValue: sets the name and the value and leaves any existing key
     * unchanged.
     */
    public void setNameValue(String name, String value){
        mName = name;
        mValue = value;
    }
}
