/*
 * Holds a subscriber record that Gson fills from JSON, with getters and setters for each value.
 * Identity strings, two integer codes and two free-form maps sit alongside a nested box-status
 * object. No value is checked or converted; any key missing from the JSON leaves its field null,
 * or 0 for the integers.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

@SuppressWarnings("unused")
public class CTVRecordingsSubscriber {

    @SerializedName("HomeID")
    private String mHomeId;
    @SerializedName("GeoID")
    private String mGeoId;
    @SerializedName("Type")
    private int mType;
    /**
     * The JSON key "Class" is stored under the name SubscriberClass, and its accessors use that
     * name too.
     */
    @SerializedName("Class")
    private String mSubscriberClass;
    @SerializedName("State")
    private int mState;
    /**
     * Untyped map: each value is whatever Gson builds for the nested JSON, so readers must check
     * types before casting.
     */
    @SerializedName("Metadata")
    private HashMap<String, Object> mMetadata;
    /**
     * Bound to the "Members" key; the field and its accessors are spelled "Memebers", and callers
     * must use that spelling.
     */
    @SerializedName("Members")
    private HashMap<String, Object> mMemebers;
    /**
     * Deserialized as a nested CTVRecordingsBoxStatus object; it stays null when the response has
     * no "BoxStatus" key.
     */
    @SerializedName("BoxStatus")
    private CTVRecordingsBoxStatus mBoxStatus;

    public String getHomeId() {
        return mHomeId;
    }

    public void setHomeId(String mHomeId) {
        this.mHomeId = mHomeId;
    }

    public String getGeoId() {
        return mGeoId;
    }

    public void setGeoId(String mGeoId) {
        this.mGeoId = mGeoId;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public String getSubscriberClass() {
        return mSubscriberClass;
    }

    public void setSubscriberClass(String mSubscriberClass) {
        this.mSubscriberClass = mSubscriberClass;
    }

    public int getState() {
        return mState;
    }

    public void setState(int mState) {
        this.mState = mState;
    }

    public HashMap<String, Object> getMetadata() {
        return mMetadata;
    }

    public void setMetadata(HashMap<String, Object> mMetadata) {
        this.mMetadata = mMetadata;
    }

    public HashMap<String, Object> getMemebers() {
        return mMemebers;
    }

    public void setMemebers(HashMap<String, Object> mMemebers) {
        this.mMemebers = mMemebers;
    }

    public CTVRecordingsBoxStatus getBoxStatus() {
        return mBoxStatus;
    }

    public void setBoxStatus(CTVRecordingsBoxStatus mBoxStatus) {
        this.mBoxStatus = mBoxStatus;
    }
}
