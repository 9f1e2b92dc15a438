/*
 * Banner holding a duration string and a list of music assets. Both are parsed by Gson and carried
 * through Parcels, duration first and then items.
 */
package com.zenbezo.cellcomtvsdk.models.volume;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CTVMusicBanner implements Parcelable {

    @SerializedName("Duration")
    private String mDuration;
    @SerializedName("Items")
    private List<CTVAbsMusicAsset> items;

    public String getDuration() {
        return mDuration;
    }

    public List<CTVAbsMusicAsset> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mDuration);
        // writeTypedList stores a null list as a marker, so the list comes back as null rather
        // than empty.
        dest.writeTypedList(this.items);
    }

    public CTVMusicBanner() {
    }

    protected CTVMusicBanner(Parcel in) {
        this.mDuration = in.readString();
        // Items are rebuilt through CTVAbsMusicAsset.CREATOR, so each restored item is a base
        // CTVAbsMusicAsset instance.
        this.items = in.createTypedArrayList(CTVAbsMusicAsset.CREATOR);
    }

    public static final Creator<CTVMusicBanner> CREATOR = new Creator<CTVMusicBanner>() {
        @Override
        public CTVMusicBanner createFromParcel(Parcel source) {
            return new CTVMusicBanner(source);
        }

        @Override
        public CTVMusicBanner[] newArray(int size) {
            return new CTVMusicBanner[size];
        }
    };
}
