/*
 * Pairs a season asset with its episode list and a cursor into that list, and can be carried
 * through a Parcel. The navigation methods move the cursor one step and return false at either
 * end. getCurrentEpisode returns null when the cursor is outside the list, including when no list
 * is set. The parcel holds season, episodes and index in that order, and the Parcel constructor
 * reads them back in the same order.
 */
package com.zenbezo.cellcomtv.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;

import java.util.List;

public class SeasonAssetWithEpisodesAssets implements Parcelable {

    private CTVVodAsset mSeason;
    private List<CTVVodAsset> mEpisodes;
    private int mIndex;

    public SeasonAssetWithEpisodesAssets(CTVVodAsset season) {
        mSeason = season;
        mIndex = 0;
    }

    public SeasonAssetWithEpisodesAssets(CTVVodAsset season, List<CTVVodAsset> episodes) {
        this(season);

        mEpisodes = episodes;
    }

    public SeasonAssetWithEpisodesAssets(CTVVodAsset season, List<CTVVodAsset> episodes, int index) {
        this(season, episodes);

        mIndex = index;
    }

    public CTVVodAsset getSeason() {
        return mSeason;
    }

    public void setSeason(CTVVodAsset season) {
        this.mSeason = season;
    }

    public List<CTVVodAsset> getEpisodes() {
        return mEpisodes;
    }

    public void setEpisodes(List<CTVVodAsset> episodes) {
        this.mEpisodes = episodes;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public boolean advanceToNextEpisode() {
        // Only equality with the last index stops the move: with three episodes, index 2 returns
        // false and index 1 advances to 2.
        if (mIndex == getEpisodesCount() - 1)
            return false;

        mIndex++;

        return true;
    }

    public boolean backToPreviousEpisode() {
        if (mIndex == 0)
            return false;

        mIndex--;

        return true;
    }

    public CTVVodAsset getCurrentEpisode() {
        // The bounds are checked here because setIndex and the constructors accept any int, and
        // getEpisodesCount treats a null list as empty.
        if (mIndex >= 0 && mIndex < getEpisodesCount()) {
            return mEpisodes.get(mIndex);
        }

        return null;
    }

    public int getEpisodesCount() {
        if (mEpisodes != null) {
            return mEpisodes.size();
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mSeason, flags);
        // writeTypedList records a null list as null, and createTypedArrayList reads it back as
        // null, so a season without episodes keeps a null list after the round trip.
        dest.writeTypedList(mEpisodes);
        dest.writeInt(mIndex);
    }

    protected SeasonAssetWithEpisodesAssets(Parcel in) {
        mSeason = in.readParcelable(CTVVodAsset.class.getClassLoader());
        // Episodes are rebuilt through the CTVVodAsset CREATOR, matching writeTypedList, while the
        // season uses readParcelable to match writeParcelable.
        mEpisodes = in.createTypedArrayList(CTVVodAsset.CREATOR);
        mIndex = in.readInt();
    }

    public static final Creator<SeasonAssetWithEpisodesAssets> CREATOR = new Creator<SeasonAssetWithEpisodesAssets>() {
        @Override
        public SeasonAssetWithEpisodesAssets createFromParcel(Parcel in) {
            return new SeasonAssetWithEpisodesAssets(in);
        }

        @Override
        public SeasonAssetWithEpisodesAssets[] newArray(int size) {
            return new SeasonAssetWithEpisodesAssets[size];
        }
    };
}
