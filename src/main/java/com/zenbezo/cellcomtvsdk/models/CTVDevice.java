/*
 * Gson-mapped record of a registered device: its name, its creation date as a string, client and
 * device ids, client id type, model id, and the lpvr and managed flags. There are only getters, so
 * all values come from the JSON.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

public class CTVDevice {

    @SerializedName("name")
    private String mName;
    @SerializedName("creationDate")
    private String mCreationDate;
    @SerializedName("clientId")
    private String mClientId;
    @SerializedName("deviceId")
    private String mDeviceId;
    @SerializedName("clientIdType")
    private String mClientIdType;
    @SerializedName("modelId")
    private String mModelId;
    @SerializedName("lpvr")
    private boolean mLpvr;
    @SerializedName("managed")
    private boolean mManaged;
    /**
     * The JSON key is ebc while the field and getter use Abc; Gson binds through the annotation,
     * so the key string must stay.
     */
    @SerializedName("ebc")
    private String mAbc;

    public String getName() {
        return mName;
    }

    public String getCreationDate() {
        return mCreationDate;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getClientIdType() {
        return mClientIdType;
    }

    public String getModelId() {
        return mModelId;
    }

    public boolean isLpvr() {
        return mLpvr;
    }

    public boolean isManaged() {
        return mManaged;
    }

    public String getAbc() {
        return mAbc;
    }
}
