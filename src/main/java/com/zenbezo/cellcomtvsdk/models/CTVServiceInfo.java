/*
 * Holds the description of one service or package that Gson reads from JSON: names, descriptions,
 * image links, billing and price, flags, and the ids of the services it includes. Only getters are
 * offered. The object can also travel through a Parcel, where writeToParcel and the Parcel
 * constructor handle the same values in the same order.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class CTVServiceInfo implements Parcelable {

    @SerializedName("isPackage")
    private boolean mPackage;
    @SerializedName("name")
    private String  mName;
    @SerializedName("sortOrder")
    private int     mSortOrder;
    @SerializedName("billingCode")
    private String  mBillingCode;
    @SerializedName("shortcutImageId")
    private String  mShortcutImageId;
    @SerializedName("iconUri")
    private String  mIconUri;
    @SerializedName("serviceDescription")
    private String  mServiceDescription;
    @SerializedName("serviceName")
    private String  mServiceName;
    @SerializedName("channelPackage")
    private String  mChannelPackage;
    @SerializedName("shortDescription")
    private String  mShortDescription;
    @SerializedName("description")
    private String  mDescription;
    @SerializedName("options")
    private String  mOptions;
    @SerializedName("subscriptionAvailable")
    private boolean mSubscriptionAvailable;
    /**
     * A boxed Float, so a missing "price" key leaves null rather than 0.0. Callers must check for
     * null before unboxing it.
     */
    @SerializedName("price")
    private Float mPrice;
    @SerializedName("parentalAuthorization")
    private boolean mParentalAuthorization;
    @SerializedName("image2Uri")
    private String  mImage2Uri;
    @SerializedName("serviceClass")
    private String  mServiceClass;
    @SerializedName("image1Uri")
    private String  mImage1Uri;
    @SerializedName("isLinear")
    private boolean mLinear;
    @SerializedName("serviceType")
    private String mServiceType;
    @SerializedName("serviceId")
    private String mServiceId;
    /**
     * Bound to the key "includedSerivceIds", spelled exactly as the server sends it; changing the
     * spelling in the annotation breaks the mapping.
     */
    @SerializedName("includedSerivceIds")
    private String[]mIncludedSerivceIds;

    public CTVServiceInfo() {

    }

    public boolean isPackage() {
        return mPackage;
    }

    public String getName() {
        return mName;
    }

    public int getSortOrder() {
        return mSortOrder;
    }

    public String getBillingCode() {
        return mBillingCode;
    }

    public String getShortcutImageId() {
        return mShortcutImageId;
    }

    public String getIconUri() {
        return mIconUri;
    }

    public String getServiceDescription() {
        return mServiceDescription;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public String getChannelPackage() {
        return mChannelPackage;
    }

    public String getShortDescription() {
        return mShortDescription;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getOptions() {
        return mOptions;
    }

    public boolean isSubscriptionAvailable() {
        return mSubscriptionAvailable;
    }

    /**
     * Can return null when the response had no price.
     */
    public Float getPrice() {
        return mPrice;
    }

    public boolean isParentalAuthorization() {
        return mParentalAuthorization;
    }

    public String getImage2Uri() {
        return mImage2Uri;
    }

    public String getServiceClass() {
        return mServiceClass;
    }

    public String getImage1Uri() {
        return mImage1Uri;
    }

    public boolean isLinear() {
        return mLinear;
    }

    public String getServiceType() {
        return mServiceType;
    }

    public String getServiceId() {
        return mServiceId;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements also change this
     * object.
     */
    public String[] getIncludedSerivceIds() {
        return mIncludedSerivceIds;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean takes one byte, 1 for true and 0 for false. The Parcel constructor treats
        // any non-zero byte as true.
        dest.writeByte(this.mPackage ? (byte) 1 : (byte) 0);
        dest.writeString(this.mName);
        dest.writeInt(this.mSortOrder);
        dest.writeString(this.mBillingCode);
        dest.writeString(this.mShortcutImageId);
        dest.writeString(this.mIconUri);
        dest.writeString(this.mServiceDescription);
        dest.writeString(this.mServiceName);
        dest.writeString(this.mChannelPackage);
        dest.writeString(this.mShortDescription);
        dest.writeString(this.mDescription);
        dest.writeString(this.mOptions);
        dest.writeByte(this.mSubscriptionAvailable ? (byte) 1 : (byte) 0);
        // writeValue writes a type tag before the value, so a null price survives the round trip.
        // The matching readValue in the constructor returns either a Float or null.
        dest.writeValue(this.mPrice);
        dest.writeByte(this.mParentalAuthorization ? (byte) 1 : (byte) 0);
        dest.writeString(this.mImage2Uri);
        dest.writeString(this.mServiceClass);
        dest.writeString(this.mImage1Uri);
        dest.writeByte(this.mLinear ? (byte) 1 : (byte) 0);
        dest.writeString(this.mServiceType);
        dest.writeString(this.mServiceId);
        // writeStringArray also encodes a null array, and createStringArray on the reading side
        // returns null for it.
        dest.writeStringArray(this.mIncludedSerivceIds);
    }

    /**
     * Reads the values in the order writeToParcel wrote them.
     */
    protected CTVServiceInfo(Parcel in) {
        this.mPackage = in.readByte() != 0;
        this.mName = in.readString();
        this.mSortOrder = in.readInt();
        this.mBillingCode = in.readString();
        this.mShortcutImageId = in.readString();
        this.mIconUri = in.readString();
        this.mServiceDescription = in.readString();
        this.mServiceName = in.readString();
        this.mChannelPackage = in.readString();
        this.mShortDescription = in.readString();
        this.mDescription = in.readString();
        this.mOptions = in.readString();
        this.mSubscriptionAvailable = in.readByte() != 0;
        // The cast is safe only while the read stays at the same position as writeValue in
        // writeToParcel; otherwise the wrong value is read and the cast fails.
        this.mPrice = (Float) in.readValue(Float.class.getClassLoader());
        this.mParentalAuthorization = in.readByte() != 0;
        this.mImage2Uri = in.readString();
        this.mServiceClass = in.readString();
        this.mImage1Uri = in.readString();
        this.mLinear = in.readByte() != 0;
        this.mServiceType = in.readString();
        this.mServiceId = in.readString();
        // This must stay the last read, mirroring the final write, so that any value added to the
        // class is appended to both methods in the same order.
        this.mIncludedSerivceIds = in.createStringArray();
    }

    /**
     * Used by the Parcelable mechanism to rebuild single instances and arrays of this type from a
     * Parcel.
     */
    public static final Creator<CTVServiceInfo> CREATOR = new Creator<CTVServiceInfo>() {
        @Override
        public CTVServiceInfo createFromParcel(Parcel source) {
            return new CTVServiceInfo(source);
        }

        @Override
        public CTVServiceInfo[] newArray(int size) {
            return new CTVServiceInfo[size];
        }
    };
}
