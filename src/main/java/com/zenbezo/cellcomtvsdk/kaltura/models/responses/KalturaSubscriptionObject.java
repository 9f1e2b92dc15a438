/*
 * Holds one subscription record decoded from JSON. Each field takes the key named in its
 * @SerializedName, and every getter returns the field as stored. Nested records become typed model
 * lists: channels, coupon groups, multilingual names and descriptions, and premium services.
 * Preview module, price, product codes and user types stay as untyped HashMap or ArrayList values.
 * Getters return the same list and map instances this object holds, so a caller who changes them
 * changes this object, and keys missing from the JSON leave fields at null, 0 or false.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaMediaFileTypes;
import com.zenbezo.cellcomtvsdk.models.KChannel;
import com.zenbezo.cellcomtvsdk.models.KMultilingualDescription;
import com.zenbezo.cellcomtvsdk.models.KMultilingualName;
import com.zenbezo.cellcomtvsdk.models.KPremiumService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Turns off all compiler warnings for the class, which silences the raw-type warnings on the
 * untyped collections below. This also covers the per-member suppressions, which repeat it.
 */
@SuppressWarnings("ALL")
public class KalturaSubscriptionObject extends KalturaObject {

    @SerializedName("channels")
    private ArrayList<KChannel> mChannels;

    @SerializedName("couponsGroups")
    private ArrayList<KalturaCouponGroup> mCouponsGroups;

    @SerializedName("dependencyType")
    private String mDependencyType;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("discountModule")
    private KalturaDiscountModule mDiscountModule;

    @SerializedName("endDate")
    private long mEndDate;

    @SerializedName("externalId")
    private String mExternalId;

    /**
     * Elements are decoded into KalturaMediaFileTypes constants, so the JSON strings must match
     * the names the enum accepts.
     */
    @SerializedName("fileTypes")
    private ArrayList<KalturaMediaFileTypes> mFileTypes;

    @SerializedName("gracePeriodMinutes")
    private int mGracePeriodMinutes;

    @SerializedName("householdLimitationsId")
    private int mHouseholdLimitationsId;

    /**
     * This id is a String, unlike the int ids in the playback source, so comparing it with a
     * numeric id needs a conversion.
     */
    @SerializedName("id")
    private String mId;

    /**
     * This flag and the three after it drop the m prefix. All four are primitive booleans, so a
     * missing key reads as false, and callers cannot tell that apart from an explicit false.
     */
    @SerializedName("isCancellationBlocked")
    private boolean isCancellationBlocked;

    @SerializedName("isInfiniteRenewal")
    private boolean isInfiniteRenewal;

    @SerializedName("isRenewable")
    private boolean isRenewable;

    @SerializedName("isWaiverEnabled")
    private boolean isWaiverEnabled;

    @SerializedName("maxViewsNumber")
    private int mMaxViewsNumber;

    @SerializedName("mediaId")
    private int mMediaId;

    @SerializedName("multilingualDescription")
    private ArrayList<KMultilingualDescription> mMultilingualDescription;

    @SerializedName("multilingualName")
    private ArrayList<KMultilingualName> multilingualName;

    @SerializedName("name")
    private String mName;

    @SerializedName("premiumServices")
    private ArrayList<KPremiumService> premiumServices;

    /**
     * Raw HashMap. Gson fills it with generic maps, lists, strings and numbers (numbers arrive as
     * Double), so code reading previewModule or price must cast each value and check its type.
     */
    @SerializedName("previewModule")
    @SuppressWarnings("rawtypes")
    private HashMap mPreviewModule;

    @SerializedName("price")
    @SuppressWarnings("rawtypes")
    private HashMap mPrice;

    /**
     * pricePlanIds is a single String, not a list, so any splitting into separate ids has to
     * happen in the caller.
     */
    @SerializedName("pricePlanIds")
    private String pricePlanIds;

    /**
     * Raw ArrayList with no element type, like userTypes below, so callers must cast each element
     * themselves.
     */
    @SerializedName("productCodes")
    @SuppressWarnings("rawtypes")
    private ArrayList productCodes;

    /**
     * The annotation string must match the server's JSON key exactly as spelled. The field itself
     * can be renamed, but the string must stay the same.
     */
    @SerializedName("prorityInOrder")
    private int prorityInOrder;

    @SerializedName("renewalsNumber")
    private int renewalsNumber;

    @SerializedName("startDate")
    private long startDate;

    @SerializedName("userTypes")
    @SuppressWarnings("rawtypes")
    private ArrayList userTypes;

    @SerializedName("viewLifeCycle")
    private int viewLifeCycle;

    @SerializedName("waiverPeriod")
    private int waiverPeriod;

    /**
     * Passes the type string on to KalturaObject; every other field is filled only by
     * deserialization.
     */
    public KalturaSubscriptionObject(String type) {
        super(type);
    }

    public ArrayList<KChannel> getChannels() {
        return mChannels;
    }

    public ArrayList<KalturaCouponGroup> getCouponsGroups() {
        return mCouponsGroups;
    }

    public String getDependencyType() {
        return mDependencyType;
    }

    public String getDescription() {
        return mDescription;
    }

    public KalturaDiscountModule getDiscountModule() {
        return mDiscountModule;
    }

    public long getEndDate() {
        return mEndDate;
    }

    public String getExternalId() {
        return mExternalId;
    }

    public ArrayList<KalturaMediaFileTypes> getFileTypes() {
        return mFileTypes;
    }

    public int getGracePeriodMinutes() {
        return mGracePeriodMinutes;
    }

    public int getHouseholdLimitationsId() {
        return mHouseholdLimitationsId;
    }

    public String getId() {
        return mId;
    }

    public boolean isCancellationBlocked() {
        return isCancellationBlocked;
    }

    public boolean isInfiniteRenewal() {
        return isInfiniteRenewal;
    }

    public boolean isRenewable() {
        return isRenewable;
    }

    public boolean isWaiverEnabled() {
        return isWaiverEnabled;
    }

    public int getMaxViewsNumber() {
        return mMaxViewsNumber;
    }

    public int getMediaId() {
        return mMediaId;
    }

    public ArrayList<KMultilingualDescription> getMultilingualDescription() {
        return mMultilingualDescription;
    }

    public ArrayList<KMultilingualName> getMultilingualName() {
        return multilingualName;
    }

    public String getName() {
        return mName;
    }

    public ArrayList<KPremiumService> getPremiumServices() {
        return premiumServices;
    }

    @SuppressWarnings("rawtypes")
    public HashMap getPreviewModule() {
        return mPreviewModule;
    }

    @SuppressWarnings("rawtypes")
    public HashMap getPrice() {
        return mPrice;
    }

    public String getPricePlanIds() {
        return pricePlanIds;
    }

    public ArrayList getProductCodes() {
        return productCodes;
    }

    public int getProrityInOrder() {
        return prorityInOrder;
    }

    public int getRenewalsNumber() {
        return renewalsNumber;
    }

    public long getStartDate() {
        return startDate;
    }

    public ArrayList getUserTypes() {
        return userTypes;
    }

    public int getViewLifeCycle() {
        return viewLifeCycle;
    }

    public int getWaiverPeriod() {
        return waiverPeriod;
    }
}
