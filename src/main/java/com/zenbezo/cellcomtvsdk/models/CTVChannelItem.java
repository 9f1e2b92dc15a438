/*
 * Models one TV channel as Gson fills it from a channel-list response. It extends the asset base
 * with channel identity, number, ratings, stream declarations, and nested attribute and flag
 * objects. Identity is the channel id alone: equals and hashCode use only it, while compareTo
 * orders by channel number. Derived answers come from nested data: the playable URL from the first
 * main declared stream, mobile limits from the attributes, and the content type from the id,
 * worked out once and then cached. The Parcel write and read methods must list fields in one
 * shared order, with the content type sent as an ordinal.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.enums.CTVChannelContentType;
import com.zenbezo.cellcomtvsdk.models.responses.CTVChannelPhysicalIds;
import com.zenbezo.cellcomtvsdk.models.responses.CTVDeclaredStreams;

import java.util.List;
import java.util.Objects;

/**
 * Get the channels list item data
 */
public class CTVChannelItem extends CTVAbsAsset implements Comparable<CTVChannelItem> {

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "attributes")
    private CTVChannelAttributes attributes;

    @SerializedName(value = "variant")
    private String variant;

    @SerializedName(value = "description")
    private String description;

    @SerializedName(value = "applicationId")
    private String applicationId;

    @SerializedName(value = "flags")
    private CTVProgramFlags flags;

    @SerializedName(value = "channelId")
    private String channelId;

    @SerializedName(value = "channelNumber")
    private int channelNumber;

    @SerializedName(value = "rating")
    private String rating;

    @SerializedName(value = "channelIcon")
    private String channelIcon;

    @SerializedName(value = "channelType")
    private String channelType;

    @SerializedName(value = "ratingLevel")
    private int ratingLevel;

    @SerializedName(value = "positionChangeAllowed")
    private boolean positionChangeAllowed;

    @SerializedName(value = "declaredStreams")
    private CTVDeclaredStreams declaredStreams;

    @SerializedName(value = "physicalIds")
    private CTVChannelPhysicalIds physicalIds;

    @SerializedName(value = "subscribed")
    private boolean subscribed;

    @SerializedName(value = "hasEpg")
    private boolean hasEpg;

    /**
     * Kept apart from channelNumber and used only through setSortOrder and getSortOrder. It is not
     * written to the Parcel.
     */
    private int mSortOrder;

    /**
     * Null until getChannelContentType first derives it, or until it is restored from a Parcel.
     */
    private CTVChannelContentType mChannelContentType;

    @SerializedName(value = "channelPackage")
    public String mChannelPackage;

    public CTVChannelItem() {

    }

    public String getName() {
        return name;
    }

    public CTVChannelAttributes getAttributes() {
        return attributes;
    }

    public String getVariant() {
        return variant;
    }

    public String getDescription() {
        return description;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public CTVProgramFlags getFlags() {
        return flags;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public String getRating() {
        return rating;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public String getChannelType() {
        return channelType;
    }

    public int getRatingLevel() {
        return ratingLevel;
    }

    public boolean isPositionChangeAllowed() {
        return positionChangeAllowed;
    }

    public CTVDeclaredStreams getDeclaredStreams() {
        return declaredStreams;
    }

    public CTVChannelPhysicalIds getPhysicalIds() {
        return physicalIds;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public boolean isHasEpg() {
        return hasEpg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelIcon(String icon) {
        this.channelIcon = icon;
    }

    public void setChannelPackage(String channelPackage) {
        this.mChannelPackage = channelPackage;
    }

    public String getChannelPackage() { return mChannelPackage; }

    public CTVChannelContentType getChannelContentType() {
        // Derived once and then cached. An id containing "playlist" in any case, such as
        // "News_PlayList", gives PLAYLIST, and any other id, including null, gives LIVE. Changing
        // channelId later does not change a value that is already cached.
        if (mChannelContentType == null){
            if (channelId !=  null && channelId.toLowerCase().contains("playlist")) {
                mChannelContentType = CTVChannelContentType.PLAYLIST;
            } else {
                mChannelContentType = CTVChannelContentType.LIVE;
            }
        }

        return mChannelContentType;
    }

    /**
     * Orders by channel number ascending, so channel 2 sorts before channel 10. Equal numbers
     * return zero even when the ids differ, so this ordering does not agree with equals.
     */
    @Override
    public int compareTo(CTVChannelItem channelItem) {
        return this.channelNumber - channelItem.channelNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nested objects go through writeParcelable so the reader can rebuild each one with its own
     * CREATOR. Each boolean travels as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeParcelable(this.attributes, flags);
        dest.writeString(this.variant);
        dest.writeString(this.description);
        dest.writeString(this.applicationId);
        dest.writeParcelable(this.flags, flags);
        dest.writeString(this.channelId);
        dest.writeInt(this.channelNumber);
        dest.writeString(this.rating);
        dest.writeString(this.channelIcon);
        dest.writeString(this.channelType);
        dest.writeInt(this.ratingLevel);
        dest.writeByte(this.positionChangeAllowed ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.declaredStreams, flags);
        dest.writeParcelable(this.physicalIds, flags);
        dest.writeByte(this.subscribed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasEpg ? (byte) 1 : (byte) 0);
        // -1 marks a type not yet derived; otherwise the enum ordinal is written. Reordering
        // CTVChannelContentType constants would therefore change which constant a written value
        // maps to.
        dest.writeInt(this.mChannelContentType == null ? -1 : this.mChannelContentType.ordinal());
        dest.writeString(this.mChannelPackage);
    }

    /**
     * Lets Android rebuild items from a Parcel through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CTVChannelItem> CREATOR = new Parcelable.Creator<CTVChannelItem>() {
        @Override
        public CTVChannelItem createFromParcel(Parcel source) {
            return new CTVChannelItem(source);
        }

        @Override
        public CTVChannelItem[] newArray(int size) {
            return new CTVChannelItem[size];
        }
    };

    /**
     * Mirrors writeToParcel field for field in the same order, reading each nested object with its
     * own class's loader.
     */
    protected CTVChannelItem(Parcel in) {
        this.name = in.readString();
        this.attributes = in.readParcelable(CTVChannelAttributes.class.getClassLoader());
        this.variant = in.readString();
        this.description = in.readString();
        this.applicationId = in.readString();
        this.flags = in.readParcelable(CTVProgramFlags.class.getClassLoader());
        this.channelId = in.readString();
        this.channelNumber = in.readInt();
        this.rating = in.readString();
        this.channelIcon = in.readString();
        this.channelType = in.readString();
        this.ratingLevel = in.readInt();
        this.positionChangeAllowed = in.readByte() != 0;
        this.declaredStreams = in.readParcelable(CTVDeclaredStreams.class.getClassLoader());
        this.physicalIds = in.readParcelable(CTVChannelPhysicalIds.class.getClassLoader());
        this.subscribed = in.readByte() != 0;
        this.hasEpg = in.readByte() != 0;
        // A value of -1 restores null, so getChannelContentType derives the type from the id again
        // on first use.
        int tmpMChannelContentType = in.readInt();
        this.mChannelContentType = tmpMChannelContentType == -1 ? null : CTVChannelContentType.values()[tmpMChannelContentType];
        this.mChannelPackage = in.readString();
    }

    public void setAttributes(CTVChannelAttributes mAttributes) {
        this.attributes = mAttributes;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setFlags(CTVProgramFlags flags) {
        this.flags = flags;
    }

    public void setChannelNumber(int channelNum) {
        this.channelNumber = channelNum;
    }

    public void setRating(String channelRating) {
        this.rating = channelRating;
    }

    /**
     * False when attributes are absent; otherwise the attributes' MobileLimited value.
     */
    public boolean isMobileLimited() {
        return attributes != null && attributes.isMobileLimited();
    }

    /**
     * Returns the uri of the first main declared stream. The result is null when declaredStreams
     * is null or its main list is null or empty.
     */
    public String getUrl() {
        if (getDeclaredStreams() != null) {
            List<CTVDeclaredStream> mainStreams = getDeclaredStreams().getMain();
            if (mainStreams != null && !mainStreams.isEmpty()) {
                return mainStreams.get(0).getUri();
            }
        }

        return null;
    }

    public void setSortOrder(int mSortOrder) {
        this.mSortOrder = mSortOrder;
    }

    public int getSortOrder() {
        return mSortOrder;
    }

    /**
     * Requires a non-null name, which it trims, and shows the application id as the type.
     */
    @Override
    public String toString() {
        return "name: "+getName().trim()+" type: "+getApplicationId();
    }

    /**
     * Equality rests only on channelId. Two items with the same id are equal even when their other
     * fields differ, and two items with null ids are also equal.
     */
    @Override
    public boolean equals(Object o){
        if (this == o) return true;
        if (!(o instanceof CTVChannelItem)) return false;
        CTVChannelItem that = (CTVChannelItem) o;
        return Objects.equals(getChannelId(), that.getChannelId());
    }

    /**
     * Hashes the same single field that equals compares, so equal items always produce the same
     * hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getChannelId());
    }
}
