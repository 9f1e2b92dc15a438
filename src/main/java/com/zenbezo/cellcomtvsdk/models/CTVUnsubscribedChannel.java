/*
 * Presents a promotion through the shared channel contract. The image, id and group come from the
 * promotion's poster URL, reference id and text, and the channel is never mobile-limited.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CTVUnsubscribedChannel extends CTVAbsChannel {

    private CTVPromotion mChannel;

    public CTVUnsubscribedChannel(CTVPromotion channel) {
        mChannel = channel;
    }

    public CTVPromotion getPromotion() {
        return mChannel;
    }

    public void setChannel(CTVPromotion channel) {
        mChannel = channel;
    }

    @Override
    public boolean isMobileLimited() {
        // Always false; no promotion field is consulted for this limit.
        return false;
    }

    @Override
    public String getImageUrl() {
        return mChannel.getPosterUrl();
    }

    @Override
    public String getChannelId() {
        return mChannel.getRefId();
    }

    @Override
    public String getChannelGroup() {
        return mChannel.getText();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the promotion and the sort order are written, with no program list. The Parcel
        // constructor reads them back in this order.
        dest.writeParcelable(this.mChannel, flags);
        dest.writeInt(this.mSortOrder);
    }

    protected CTVUnsubscribedChannel(Parcel in) {
        this.mChannel = in.readParcelable(CTVPromotion.class.getClassLoader());
        this.mSortOrder = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CTVUnsubscribedChannel> CREATOR = new Parcelable.Creator<CTVUnsubscribedChannel>() {
        @Override
        public CTVUnsubscribedChannel createFromParcel(Parcel source) {
            return new CTVUnsubscribedChannel(source);
        }

        @Override
        public CTVUnsubscribedChannel[] newArray(int size) {
            return new CTVUnsubscribedChannel[size];
        }
    };
}
