/*
 * Maps a fixed set of dynamic-data JSON keys to KDynamicDataItem fields, one item per key, each
 * with a plain getter. A key absent from the JSON leaves its field, and so its getter's result,
 * null. The items carry string values, so callers read getValue() and interpret it themselves.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

public class KDynamicData {

    /**
     * Fields are package-private, so classes in this package can read them directly, bypassing the
     * getters.
     */
    @SerializedName("staging_content")
    KDynamicDataItem mStagingContent;

    @SerializedName("customer_type")
    KDynamicDataItem mCustomerType;

    @SerializedName("zipcode")
    KDynamicDataItem mZipcode;

    @SerializedName("parental_rating_threshold")
    KDynamicDataItem mParentalRatingThreshold;

    @SerializedName("preferred_language")
    KDynamicDataItem mPreferredLanguage;

    @SerializedName("is_migrated")
    KDynamicDataItem mIsMigrated;

    /**
     * Bound to "pin_for_purchase", so the field name does not match the JSON key.
     */
    @SerializedName("pin_for_purchase")
    KDynamicDataItem isPinRequired;

    /**
     * The hyphen in this key cannot appear in a Java identifier, which is why an explicit name
     * binding is needed here.
     */
    @SerializedName("hearing-impaired")
    KDynamicDataItem mHearingImpaired;

    @SerializedName("page_name")
    KDynamicDataItem mPageName;

    @SerializedName("component_type")
    KDynamicDataItem mComponentType;

    @SerializedName("image_type")
    KDynamicDataItem mImageType;

    @SerializedName("display_title")
    KDynamicDataItem mDisplayTitle;

    @SerializedName("user_type")
    KDynamicDataItem mUserType;

    @SerializedName("block_tvod")
    KDynamicDataItem mBlockTvod;

    /**
     * The trailing 1 exists only in the JSON key; the field and its getter leave it out.
     */
    @SerializedName("volume_email1")
    KDynamicDataItem mVolumeEmail;

    @SerializedName("volume_password1")
    KDynamicDataItem mVolumePassword;


    public KDynamicDataItem getStagingContent(){
        return mStagingContent;
    }

    public KDynamicDataItem getCustomerType(){
        return mCustomerType;
    }

    public KDynamicDataItem getZipcode(){
        return mZipcode;
    }

    public KDynamicDataItem geParentalRatingThreshold(){
        return mParentalRatingThreshold;
    }

    public KDynamicDataItem getPreferredLanguage() {
        return mPreferredLanguage;
    }

    /**
     * Returns the wrapped item, not a boolean. Callers must null-check it and read its value
     * string to decide.
     */
    public KDynamicDataItem isMigrated(){
        return mIsMigrated;
    }

    public KDynamicDataItem getIsPinRequired(){
        return isPinRequired;
    }

    public KDynamicDataItem getHearingImpaired(){
        return mHearingImpaired;
    }

    public KDynamicDataItem getPageName(){ return mPageName; }

    public KDynamicDataItem getComponentType(){ return mComponentType; }
    public KDynamicDataItem getImageType(){ return mImageType; }
    public KDynamicDataItem getDisplayTitle(){ return mDisplayTitle; }
    public KDynamicDataItem getUserType(){ return mUserType; }

    public KDynamicDataItem getBlockTvod(){ return mBlockTvod; }
    public KDynamicDataItem getVolumeEmail(){ return mVolumeEmail; }
    public KDynamicDataItem getVolumePassword(){ return mVolumePassword; }

}
