/*
 * Holds one string that Gson reads from the JSON key "main" and that Android carries between
 * components as a Parcel. writeToParcel writes only that string, and the Parcel constructor reads
 * it back in the same place, so both must change together if fields are added.
 */
package com.zenbezo.cellcomtvsdk.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CTVChannelPhysicalIds implements Parcelable {

    @SerializedName("main")
    public String main;

    public String getMain() {
        return main;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.main);
    }

    /**
     * Reads the single string written by writeToParcel, so a null main comes back as null.
     */
    protected CTVChannelPhysicalIds(Parcel in) {
        this.main = in.readString();
    }

    public static final Creator<CTVChannelPhysicalIds> CREATOR = new Creator<CTVChannelPhysicalIds>() {
        @Override
        public CTVChannelPhysicalIds createFromParcel(Parcel source) {
            return new CTVChannelPhysicalIds(source);
        }

        @Override
        public CTVChannelPhysicalIds[] newArray(int size) {
            return new CTVChannelPhysicalIds[size];
        }
    };
}
