/*
 * Groups a channel media asset with a list of program assets so the pair can be shown as one
 * KalturaDisplayItem and passed as a Parcelable. The title comes from the first program, while the
 * poster, the fake flag and the item id come from the channel; the other display getters return
 * null. The program list starts empty and grows through addProgramToProgramList, or setProgramList
 * replaces it whole.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaDisplayItem;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class KalturaGroupMediaAsset implements KalturaDisplayItem, Parcelable {

    private KalturaMediaAsset mChannel;
    /**
     * Initialised here so that addProgramToProgramList works on instances made by the channel
     * constructor; the Parcel constructor replaces it with the list it reads.
     */
    private List<KalturaMediaAsset> mProgramList = new ArrayList<>();

    protected KalturaGroupMediaAsset(Parcel in) {
        mProgramList = in.createTypedArrayList(KalturaMediaAsset.CREATOR);
        mChannel = in.readParcelable(KalturaMediaAsset.class.getClassLoader());
    }

    public KalturaGroupMediaAsset(KalturaMediaAsset channel) {
        mChannel = channel;
    }

    public KalturaMediaAsset getChannel() {
        return mChannel;
    }

    public void setChannel(KalturaMediaAsset channel) {
        mChannel = channel;
    }

    public List<KalturaMediaAsset> getProgramList() {
        return mProgramList;
    }

    /**
     * Stores the caller's list itself, so later changes made through either reference show up in
     * both.
     */
    public void setProgramList(ArrayList<KalturaMediaAsset> programList) {
        mProgramList = programList;
    }

    public void addProgramToProgramList(KalturaMediaAsset program) {
        mProgramList.add(program);
    }

    @Override
    public String getTitle() {
        // An empty list gives null, and so does getDisplayTitle until a program is added.
        if (!mProgramList.isEmpty() && mProgramList.size() > 0) {
            return mProgramList.get(0).getTitle();
        }
        return null;
    }

    @Override
    public List<KalturaMediaMetaData> getActors() {
        return null;
    }

    @Override
    public List<KalturaMediaMetaData> getDirectorsList() {
        return null;
    }

    @Override
    public String getDisplayTitle() {
        return getTitle();
    }

    @Override
    public String getBigPosterUrl() {
        return null;
    }

    @Override
    public String getWidePosterUrl() {
        return null;
    }

    @Nullable
    @Override
    public List<KalturaMediaMetaData> getSearchTitle() {
        return null;
    }

    @Override
    public String getPosterUrl(String ratio) {
        // Falls back to an empty string when there is no channel, while getItemID falls back to
        // null in the same case.
        return mChannel != null ? mChannel.getPosterUrl() : "";
    }

    @Override
    public boolean isFake() {
        if (mChannel != null) {
            return mChannel.isFake();
        }
        return false;
    }

    @Override
    public String getItemID() {
        return mChannel != null ? mChannel.getId() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Programs are written before the channel, and the Parcel constructor reads them in that
        // same order.
        dest.writeTypedList(mProgramList);
        dest.writeParcelable(this.mChannel, flags);
    }

    public static final Parcelable.Creator<KalturaGroupMediaAsset> CREATOR = new Parcelable.Creator<KalturaGroupMediaAsset>() {
        @Override
        public KalturaGroupMediaAsset createFromParcel(Parcel source) {
            return new KalturaGroupMediaAsset(source);
        }

        @Override
        public KalturaGroupMediaAsset[] newArray(int size) {
            return new KalturaGroupMediaAsset[size];
        }
    };
}
