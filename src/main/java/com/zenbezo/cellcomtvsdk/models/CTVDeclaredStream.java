/*
 * One declared stream of a channel, with bandwidth, ttr, uri, physical channel id and type filled
 * by Gson from the matching keys and exposed read-only. CTVChannelItem.getUrl reads the uri of the
 * first main stream. Parcel support writes the two ints and then the three strings, and the Parcel
 * constructor reads them back in that same order.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CTVDeclaredStream implements Parcelable {

    @SerializedName(value = "bandwidth")
    private int bandwidth;

    @SerializedName(value = "ttr")
    private int ttr;

    @SerializedName(value = "uri")
    private String uri;

    @SerializedName(value = "physicalChannelId")
    private String physicalChannelId;

    @SerializedName(value = "type")
    private String type;

    public int getBandwidth() {
        return bandwidth;
    }

    public int getTtr() {
        return ttr;
    }

    public String getUri() {
        return uri;
    }

    public String getPhysicalChannelId() {
        return physicalChannelId;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is int, int, string, string, string. The Parcel constructor depends on it, so
     * change both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bandwidth);
        dest.writeInt(this.ttr);
        dest.writeString(this.uri);
        dest.writeString(this.physicalChannelId);
        dest.writeString(this.type);
    }

    /**
     * Lets Android rebuild a stream from a Parcel through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CTVDeclaredStream> CREATOR = new Parcelable.Creator<CTVDeclaredStream>() {
        @Override
        public CTVDeclaredStream createFromParcel(Parcel source) {
            return new CTVDeclaredStream(source);
        }

        @Override
        public CTVDeclaredStream[] newArray(int size) {
            return new CTVDeclaredStream[size];
        }
    };

    protected CTVDeclaredStream(Parcel in) {
        this.bandwidth = in.readInt();
        this.ttr = in.readInt();
        this.uri = in.readString();
        this.physicalChannelId = in.readString();
        this.type = in.readString();
    }
}
