/*
 * Holds one service's subscription state as read from JSON by Gson: whether the user is
 * subscribed, whether subscribing or unsubscribing is allowed, the reasons when they are not, and
 * the service details and id. Instances travel between components as Parcels. Identity for equals
 * and hashCode rests on the service id alone, so two records of the same service match even when
 * their flags differ.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CTVSubscriptionInfo implements Parcelable {

    @SerializedName("subscribed")
    private boolean mSubscribed;
    @SerializedName("canSubscribe")
    private boolean mCanSubscribe;
    @SerializedName("canUnsubscribe")
    private boolean mCanUnsubscribe;
    @SerializedName("cantUnsubscribeReason")
    private String mCantUnsubscribeReason;
    @SerializedName("serviceInfo")
    private CTVServiceInfo mServiceInfo;
    @SerializedName("cantSubscribeReason")
    private String mCantSubscribeReason;
    @SerializedName("serviceId")
    private String mServiceId;

    public boolean isSubscribed() {
        return mSubscribed;
    }

    public boolean isCanSubscribe() {
        return mCanSubscribe;
    }

    public boolean isCanUnsubscribe() {
        return mCanUnsubscribe;
    }

    public String getCantUnsubscribeReason() {
        return mCantUnsubscribeReason;
    }

    public CTVServiceInfo getServiceInfo() {
        return mServiceInfo;
    }

    public String getCantSubscribeReason() {
        return mCantSubscribeReason;
    }

    public String getServiceId() {
        return mServiceId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true. The seven fields must be read back in this same order.
        dest.writeByte(this.mSubscribed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mCanSubscribe ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mCanUnsubscribe ? (byte) 1 : (byte) 0);
        dest.writeString(this.mCantUnsubscribeReason);
        dest.writeParcelable(this.mServiceInfo, flags);
        dest.writeString(this.mCantSubscribeReason);
        dest.writeString(this.mServiceId);
    }

    /**
     * No-argument constructor, which Gson can use to create the object before it fills the
     * annotated fields.
     */
    public CTVSubscriptionInfo() {
    }

    protected CTVSubscriptionInfo(Parcel in) {
        this.mSubscribed = in.readByte() != 0;
        this.mCanSubscribe = in.readByte() != 0;
        this.mCanUnsubscribe = in.readByte() != 0;
        this.mCantUnsubscribeReason = in.readString();
        this.mServiceInfo = in.readParcelable(CTVServiceInfo.class.getClassLoader());
        this.mCantSubscribeReason = in.readString();
        this.mServiceId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CTVSubscriptionInfo> CREATOR = new Parcelable.Creator<CTVSubscriptionInfo>() {
        @Override
        public CTVSubscriptionInfo createFromParcel(Parcel source) {
            return new CTVSubscriptionInfo(source);
        }

        @Override
        public CTVSubscriptionInfo[] newArray(int size) {
            return new CTVSubscriptionInfo[size];
        }
    };

    @Override
    public String toString() {
        // Yields the service name, or an empty string when no service info is present.
        return mServiceInfo != null? mServiceInfo.getName() : "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test, rather than a class comparison, lets subclass instances compare
        // equal. Two records whose service ids are both null also count as equal.
        if (!(o instanceof CTVSubscriptionInfo)) return false;
        CTVSubscriptionInfo that = (CTVSubscriptionInfo) o;
        return Objects.equals(getServiceId(), that.getServiceId());
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the two consistent in
        // hash-based sets and maps.
        return Objects.hashCode(getServiceId());
    }
}
