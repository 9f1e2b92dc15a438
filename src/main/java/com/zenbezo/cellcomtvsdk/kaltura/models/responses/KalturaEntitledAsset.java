/*
 * Holds purchase, usage, date and id fields for one asset, household and device as Gson fills them
 * from the annotated JSON keys, and carries them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair. The writer first lets KalturaObject write
 * the object type, then writes it again, followed by every field in a fixed order, and the
 * constructor reads them back in exactly that order. Adding, removing or reordering a field in one
 * of them without the same change in the other shifts every later read. No constructor other than
 * the Parcel one is declared.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Inherits describeContents (which returns 0) and the object-type field from KalturaObject.
 */
public class KalturaEntitledAsset extends KalturaObject implements Parcelable {

    @SerializedName("currentDate")
    private long currentDate;
    @SerializedName("currentUses")
    private int currentUses;
    @SerializedName("deviceUdid")
    private String deviceUdid;
    @SerializedName("endDate")
    private long endDate;
    @SerializedName("householdId")
    private long householdId;
    @SerializedName("id")
    private long id;
    @SerializedName("isCancelationWindowEnabled")
    private boolean isCancelationWindowEnabled;
    @SerializedName("isInGracePeriod")
    private boolean isInGracePeriod;
    @SerializedName("isRenewable")
    private boolean isRenewable;
    @SerializedName("lastViewDate")
    private long lastViewDate;
    @SerializedName("maxUses")
    private int maxUses;
    @SerializedName("paymentMethod")
    private String paymentMethod;
    @SerializedName("productId")
    private String productId;
    @SerializedName("purchaseDate")
    private long purchaseDate;
    @SerializedName("purchaseId")
    private long purchaseId;
    @SerializedName("type")
    private String type;
    @SerializedName("mediaFileId")
    private long mediaFileId;
    @SerializedName("mediaId")
    private long mediaId;

    public long getCurrentDate() {
        return currentDate;
    }

    public int getCurrentUses() {
        return currentUses;
    }

    public String getDeviceUdid() {
        return deviceUdid;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getHouseholdId() {
        return householdId;
    }

    public long getId() {
        return id;
    }

    public boolean isCancelationWindowEnabled() {
        return isCancelationWindowEnabled;
    }

    public boolean isInGracePeriod() {
        return isInGracePeriod;
    }

    public boolean isRenewable() {
        return isRenewable;
    }

    public long getLastViewDate() {
        return lastViewDate;
    }

    public int getMaxUses() {
        return maxUses;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getProductId() {
        return productId;
    }

    public long getPurchaseDate() {
        return purchaseDate;
    }

    public long getPurchaseId() {
        return purchaseId;
    }

    public String getType() {
        return type;
    }

    public long getMediaFileId() {
        return mediaFileId;
    }

    public long getMediaId() {
        return mediaId;
    }

    @Override
    public String toString() {
        // Lists the object type and all eighteen fields; string fields are wrapped in quotes, so a
        // null one shows as 'null'.
        return "KalturaEntitledAsset{" +
                "mObjectType='" + mObjectType + '\'' +
                ", currentDate=" + currentDate +
                ", currentUses=" + currentUses +
                ", deviceUdid='" + deviceUdid + '\'' +
                ", endDate=" + endDate +
                ", householdId=" + householdId +
                ", id=" + id +
                ", isCancelationWindowEnabled=" + isCancelationWindowEnabled +
                ", isInGracePeriod=" + isInGracePeriod +
                ", isRenewable=" + isRenewable +
                ", lastViewDate=" + lastViewDate +
                ", maxUses=" + maxUses +
                ", paymentMethod='" + paymentMethod + '\'' +
                ", productId='" + productId + '\'' +
                ", purchaseDate=" + purchaseDate +
                ", purchaseId=" + purchaseId +
                ", type='" + type + '\'' +
                ", mediaFileId=" + mediaFileId +
                ", mediaId=" + mediaId +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes mObjectType here, and the next line writes it again. The
        // constructor matches this with super(in) followed by its own readString, so both copies
        // must stay or go together.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mObjectType);
        dest.writeLong(this.currentDate);
        dest.writeInt(this.currentUses);
        dest.writeString(this.deviceUdid);
        dest.writeLong(this.endDate);
        dest.writeLong(this.householdId);
        dest.writeLong(this.id);
        // Each flag is written as the byte 1 or 0; for example, isRenewable true goes out as 1 and
        // comes back as true because 1 != 0.
        dest.writeByte(this.isCancelationWindowEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInGracePeriod ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRenewable ? (byte) 1 : (byte) 0);
        dest.writeLong(this.lastViewDate);
        dest.writeInt(this.maxUses);
        dest.writeString(this.paymentMethod);
        dest.writeString(this.productId);
        dest.writeLong(this.purchaseDate);
        dest.writeLong(this.purchaseId);
        dest.writeString(this.type);
        dest.writeLong(this.mediaFileId);
        dest.writeLong(this.mediaId);
    }

    /**
     * Declared on this class so that unparcelling yields a KalturaEntitledAsset; the CREATOR on
     * KalturaObject would build a plain KalturaObject and lose these fields.
     */
    public static final Parcelable.Creator<KalturaEntitledAsset> CREATOR = new Parcelable.Creator<KalturaEntitledAsset>() {
        @Override
        public KalturaEntitledAsset createFromParcel(Parcel source) {
            return new KalturaEntitledAsset(source);
        }

        @Override
        public KalturaEntitledAsset[] newArray(int size) {
            return new KalturaEntitledAsset[size];
        }
    };

    /**
     * Reads in the same order writeToParcel wrote, starting with the base class's copy of the
     * object type and then the second copy.
     */
    protected KalturaEntitledAsset(Parcel in) {
        super(in);
        this.mObjectType = in.readString();
        this.currentDate = in.readLong();
        this.currentUses = in.readInt();
        this.deviceUdid = in.readString();
        this.endDate = in.readLong();
        this.householdId = in.readLong();
        this.id = in.readLong();
        // Any nonzero byte counts as true, which matches the 1/0 bytes written for the three
        // flags.
        this.isCancelationWindowEnabled = in.readByte() != 0;
        this.isInGracePeriod = in.readByte() != 0;
        this.isRenewable = in.readByte() != 0;
        this.lastViewDate = in.readLong();
        this.maxUses = in.readInt();
        this.paymentMethod = in.readString();
        this.productId = in.readString();
        this.purchaseDate = in.readLong();
        this.purchaseId = in.readLong();
        this.type = in.readString();
        this.mediaFileId = in.readLong();
        this.mediaId = in.readLong();
    }
}
