/*
 * Per-program capability flags mapped from JSON by Gson, mixing boolean switches with
 * string-valued fields, and parcelable so they can travel inside a guide program. The fields are
 * public as well as exposed through getters, so callers can read or change them directly. The
 * parcel layout is a fixed sequence of strings and one-byte booleans, and writeToParcel and the
 * Parcel constructor must keep it in step.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CTVProgramFlags implements Parcelable {
    /**
     * A string, unlike the boolean lpvr and npvr below; its value is kept exactly as the JSON
     * gives it.
     */
    @SerializedName("pvr")
    public String pvr;
    @SerializedName("catchupTV")
    public boolean catchupTV;
    @SerializedName("payPerView")
    public boolean payPerView;
    @SerializedName("startOver")
    public boolean startOver;
    @SerializedName("ts")
    public String ts;
    @SerializedName("lts")
    public boolean lts;
    @SerializedName("nts")
    public boolean nts;
    @SerializedName("tsEmptySlot")
    public String tsEmptySlot;
    @SerializedName("lpvr")
    public boolean lpvr;
    @SerializedName("npvr")
    public boolean npvr;
    @SerializedName("pvrEmptySlot")
    public String pvrEmptySlot;

    public String getPvr() {
        return pvr;
    }
    public boolean getCatchupTV() {
        return catchupTV;
    }
    public boolean getPayPerView() {
        return payPerView;
    }
    public boolean getStartOver() {
        return startOver;
    }
    public String getTs() {
        return ts;
    }
    public boolean isLts() {
        return lts;
    }
    public boolean isNts() {
        return nts;
    }
    public String getTsEmptySlot() {
        return tsEmptySlot;
    }
    public boolean isLpvr() {
        return lpvr;
    }
    public boolean isNpvr() {
        return npvr;
    }
    public String getPvrEmptySlot() {
        return pvrEmptySlot;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean becomes one byte, 1 or 0, and null strings are written as null. The order
        // must match the Parcel constructor field for field.
        dest.writeString(this.pvr);
        dest.writeByte((byte) (this.catchupTV ? 1 : 0));
        dest.writeByte((byte) (this.payPerView ? 1 : 0));
        dest.writeByte((byte) (this.startOver ? 1 : 0));
        dest.writeString(this.ts);
        dest.writeByte((byte) (this.lts ? 1 : 0));
        dest.writeByte((byte) (this.nts ? 1 : 0));
        dest.writeString(this.tsEmptySlot);
        dest.writeByte((byte) (this.lpvr ? 1 : 0));
        dest.writeByte((byte) (this.npvr ? 1 : 0));
        dest.writeString(this.pvrEmptySlot);
    }

    /**
     * The only declared constructor, so other instances come from JSON deserialization. It reads
     * strings and bytes in exactly the write order, and a nonzero byte becomes true.
     */
    protected CTVProgramFlags(Parcel in) {
        this.pvr = in.readString();
        this.catchupTV = in.readByte() != 0;
        this.payPerView = in.readByte() != 0;
        this.startOver = in.readByte() != 0;
        this.ts = in.readString();
        this.lts = in.readByte() != 0;
        this.nts = in.readByte() != 0;
        this.tsEmptySlot = in.readString();
        this.lpvr = in.readByte() != 0;
        this.npvr = in.readByte() != 0;
        this.pvrEmptySlot = in.readString();
    }

    /**
     * Static field Android uses to rebuild flags, including when a program unparcels its nested
     * flags.
     */
    public static final Parcelable.Creator<CTVProgramFlags> CREATOR = new Parcelable.Creator<CTVProgramFlags>() {
        @Override
        public CTVProgramFlags createFromParcel(Parcel source) {
            return new CTVProgramFlags(source);
        }

        @Override
        public CTVProgramFlags[] newArray(int size) {
            return new CTVProgramFlags[size];
        }
    };
}
