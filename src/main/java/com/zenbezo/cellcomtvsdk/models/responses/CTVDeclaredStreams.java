/*
 * Carries the "main" list of declared streams from JSON and across Parcels. Each element is
 * written by its own writeToParcel and rebuilt through CTVDeclaredStream.CREATOR.
 */
package com.zenbezo.cellcomtvsdk.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.CTVDeclaredStream;

import java.util.List;

public class CTVDeclaredStreams implements Parcelable {

    /**
     * Stays null when the JSON has no "main" key.
     */
    @SerializedName("main")
    public List<CTVDeclaredStream> main = null;

    public List<CTVDeclaredStream> getMain() {
        return main;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker and comes back as null, not as an empty list.
        dest.writeTypedList(this.main);
    }

    protected CTVDeclaredStreams(Parcel in) {
        this.main = in.createTypedArrayList(CTVDeclaredStream.CREATOR);
    }

    public static final Creator<CTVDeclaredStreams> CREATOR = new Creator<CTVDeclaredStreams>() {
        @Override
        public CTVDeclaredStreams createFromParcel(Parcel source) {
            return new CTVDeclaredStreams(source);
        }

        @Override
        public CTVDeclaredStreams[] newArray(int size) {
            return new CTVDeclaredStreams[size];
        }
    };
}
