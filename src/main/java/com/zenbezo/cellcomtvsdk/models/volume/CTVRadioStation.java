/*
 * Radio station built around a CTVChannelItem. It adds two station id strings, and its id, image
 * and group all come from the wrapped channel. Equality compares channel ids. Parcelling saves the
 * channel, the inherited program list and sort order, and both station ids.
 */
package com.zenbezo.cellcomtvsdk.models.volume;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbezo.cellcomtvsdk.models.CTVAbsChannel;
import com.zenbezo.cellcomtvsdk.models.CTVChannelItem;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;

public class CTVRadioStation extends CTVAbsChannel implements Parcelable {

    private CTVChannelItem mChannel;
    public String stationId;


    public String arsenalstationid;

    public CTVRadioStation()
    {

    }

    /**
     * The constructor without arguments leaves mChannel null; getImageUrl and getChannelId read
     * through mChannel without checking it, so a channel must be set before they are called.
     */
    public CTVRadioStation(CTVChannelItem channel)
    {
        mChannel = channel;
    }

    public void setChannel(CTVChannelItem mChannel) {
        this.mChannel = mChannel;
    }

    public CTVChannelItem getChannel() {
        return mChannel;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getArsenalstationid() {
        return arsenalstationid;
    }

    public void setArsenalstationid(String arsenalstationid) {
        this.arsenalstationid = arsenalstationid;
    }

    /**
     * Two stations are equal when getChannelId() of each returns equal strings; other objects are
     * passed to the inherited equals.
     */
    @Override
    public boolean equals(Object other)    {
        if ( other == null )
            return false;

        if (other == this)
            return true;

        if ((other instanceof CTVRadioStation)) {
            return (((CTVRadioStation) other).getChannelId().equals(this.getChannelId()));
        }
        else
            return super.equals(other);
    }

    @Override
    public boolean isMobileLimited() {
        return false;
    }

    public String getImageUrl() {
        return mChannel.getChannelIcon();
    }

    public String getChannelId() {
        return mChannel.getChannelId();
    }

    /**
     * Unlike the getters above, this checks both the channel and its attributes and returns null
     * when either is missing.
     */
    public String getChannelGroup() {
        if (mChannel != null && mChannel.getAttributes()!=null) {
            return mChannel.getAttributes().getChannelGroup();
        }
        else
        {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order: channel, program list, sort order, stationId, arsenalstationid. The Parcel
     * constructor reads in exactly this order, and mProgramList and mSortOrder come from
     * CTVAbsChannel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mChannel, flags);
        dest.writeTypedList(this.mProgramList);
        dest.writeInt(this.mSortOrder);
        dest.writeString(this.stationId);
        dest.writeString(this.arsenalstationid);
    }

    protected CTVRadioStation(Parcel in) {
        this.mChannel = in.readParcelable(CTVChannelItem.class.getClassLoader());
        // Rebuilds the programs with CTVEPGProgram.CREATOR, which matches the writeTypedList call
        // in writeToParcel.
        setProgrammList(in.createTypedArrayList(CTVEPGProgram.CREATOR));
        this.mSortOrder = in.readInt();
        this.stationId = in.readString();
        this.arsenalstationid = in.readString();
    }

    public static final Parcelable.Creator<CTVRadioStation> CREATOR = new Parcelable.Creator<CTVRadioStation>() {
        @Override
        public CTVRadioStation createFromParcel(Parcel source) {
            return new CTVRadioStation(source);
        }

        @Override
        public CTVRadioStation[] newArray(int size) {
            return new CTVRadioStation[size];
        }
    };
}
