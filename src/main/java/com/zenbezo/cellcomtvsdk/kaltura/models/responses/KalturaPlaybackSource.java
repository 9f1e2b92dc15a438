/*
 * Holds one playback source decoded from a JSON response. Gson fills each field from the key named
 * in its @SerializedName, and the getters return the stored values unchanged. When a key is
 * missing from the JSON, its field keeps the Java default, so callers see 0, false or null instead
 * of an error. The type string given to the constructor goes to KalturaObject.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

public class KalturaPlaybackSource extends KalturaObject {

    @SerializedName("additionalData")
    private String mAdditionalData;

    @SerializedName("altExternalId")
    private String mAltExternalId;

    @SerializedName("altStreamingCode")
    private String mAltStreamingCode;

    @SerializedName("alternativeCdnAdapaterProfileId")
    private int mAlternativeCdnAdapaterProfileId;

    @SerializedName("assetId")
    private int mAssetId;

    /**
     * catalogEndDate, duration, endDate and startDate are stored as long, so they can hold values
     * beyond the int range. No unit conversion happens here; the numbers are kept as received.
     */
    @SerializedName("catalogEndDate")
    private long mCatalogEndDate;

    @SerializedName("cdnAdapaterProfileId")
    private int mCdnAdapaterProfileId;

    @SerializedName("duration")
    private long mDuration;

    @SerializedName("endDate")
    private long mEndDate;

    @SerializedName("externalId")
    private int mExternalId;

    @SerializedName("externalStoreId")
    private String mExternalStoreId;

    @SerializedName("fileSize")
    private int mFileSize;

    /**
     * This id is an int, while the subscription object in this package stores its id as a String,
     * so comparing the two needs a conversion.
     */
    @SerializedName("id")
    private int mId;

    @SerializedName("isDefaultLanguage")
    private boolean isDefaultLanguage;

    @SerializedName("language")
    private String mLanguage;

    @SerializedName("orderNum")
    private int mOrderNum;

    @SerializedName("outputProtecationLevel")
    private String mOutputProtecationLevel;

    @SerializedName("startDate")
    private long mStartDate;

    /**
     * status is a primitive boolean, so the JSON value must be true or false. isStatus returns
     * false when the key is absent.
     */
    @SerializedName("status")
    private boolean mStatus;

    @SerializedName("type")
    private String mType;

    @SerializedName("typeId")
    private int mTypeId;

    @SerializedName("url")
    private String mUrl;

    /**
     * Passes type on to KalturaObject and sets nothing else; every other field is filled only by
     * deserialization.
     */
    public KalturaPlaybackSource(String type) {
        super(type);
    }

    /**
     * Returns the url value exactly as received, or null if the response had no url key.
     */
    public String getUrl() {
        return mUrl;
    }

    public String getAdditionalData() {
        return mAdditionalData;
    }

    public String getAltExternalId() {
        return mAltExternalId;
    }

    public String getAltStreamingCode() {
        return mAltStreamingCode;
    }

    public int getAlternativeCdnAdapaterProfileId() {
        return mAlternativeCdnAdapaterProfileId;
    }

    public int getAssetId() {
        return mAssetId;
    }

    public long getCatalogEndDate() {
        return mCatalogEndDate;
    }

    public int getCdnAdapaterProfileId() {
        return mCdnAdapaterProfileId;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getEndDate() {
        return mEndDate;
    }

    public int getExternalId() {
        return mExternalId;
    }

    public String getExternalStoreId() {
        return mExternalStoreId;
    }

    public int getFileSize() {
        return mFileSize;
    }

    public int getId() {
        return mId;
    }

    public boolean isDefaultLanguage() {
        return isDefaultLanguage;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public int getOrderNum() {
        return mOrderNum;
    }

    public String getOutputProtecationLevel() {
        return mOutputProtecationLevel;
    }

    public long getStartDate() {
        return mStartDate;
    }

    public boolean isStatus() {
        return mStatus;
    }

    public String getType() {
        return mType;
    }

    public int getTypeId() {
        return mTypeId;
    }
}
