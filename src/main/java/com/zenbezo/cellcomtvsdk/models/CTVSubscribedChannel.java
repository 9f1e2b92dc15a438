/*
 * Presents a subscribed channel item through the shared channel contract, so it can be listed
 * beside other channels, and hands the image, id, group and mobile limit over to the wrapped item.
 * It carries the item, the inherited program list and the sort order across a Parcel.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CTVSubscribedChannel extends CTVAbsChannel implements Parcelable {

    private CTVChannelItem mChannel;

    public CTVSubscribedChannel(CTVChannelItem channel) {
        mChannel = channel;
    }

    public CTVChannelItem getChannel() {
        return mChannel;
    }

    public void setChannel(CTVChannelItem channel) {
        mChannel = channel;
    }

    @Override
    public boolean isMobileLimited() {
        // When no item is wrapped, the channel counts as not mobile-limited, so the result is
        // false rather than an error.
        return mChannel != null && mChannel.isMobileLimited();
    }

    @Override
    public String getImageUrl() {
        return mChannel.getChannelIcon();
    }

    @Override
    public String getChannelId() {
        return mChannel.getChannelId();
    }

    @Override
    public String getChannelGroup() {
        // Returns null when either the item or its attributes are absent; otherwise the group
        // comes from the attributes.
        if (mChannel != null && mChannel.getAttributes() != null) {
            return mChannel.getAttributes().getChannelGroup();
        }

        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is item, program list, sort order. The Parcel constructor must read in
        // exactly this order, or every later field is read from the wrong position.
        dest.writeParcelable(this.mChannel, flags);
        dest.writeTypedList(this.mProgramList);
        dest.writeInt(this.mSortOrder);
    }

    protected CTVSubscribedChannel(Parcel in) {
        this.mChannel = in.readParcelable(CTVChannelItem.class.getClassLoader());
        this.mProgramList = in.createTypedArrayList(CTVEPGProgram.CREATOR);
        this.mSortOrder = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CTVSubscribedChannel> CREATOR = new Parcelable.Creator<CTVSubscribedChannel>() {
        @Override
        public CTVSubscribedChannel createFromParcel(Parcel source) {
            return new CTVSubscribedChannel(source);
        }

        @Override
        public CTVSubscribedChannel[] newArray(int size) {
            return new CTVSubscribedChannel[size];
        }
    };
}
