/*
 * Describes the program behind a recording (identifiers, titles, season and series data, rating,
 * description, year, episode and genre), mapped from JSON by Gson and carried through a Parcel.
 * CTVRecording holds one instance and parcels it as a nested object. Twelve text fields and two
 * integer fields are written by writeToParcel and read back in the same order by the Parcel
 * constructor.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CTVRecordingProgramInfo implements Parcelable{

    /**
     * The program id is kept as text, exactly as it appears under the "ProgramID" key.
     */
    @SerializedName("ProgramID")
    private String mProgramId;

    @SerializedName("Name")
    private String mName;

    @SerializedName("SubTitle")
    private String mSubTitle;

    @SerializedName("SeasonID")
    private String mSeasonId;

    @SerializedName("SeasonName")
    private String mSeasonName;

    @SerializedName("SeriesName")
    private String mSeriesName;

    /**
     * The series id is read from the "SeriesID" key and is exposed through getSerieasId and
     * setSerieasId.
     */
    @SerializedName("SeriesID")
    private String mSerieasId;

    @SerializedName("Rating")
    private String mRating;

    /**
     * Filled from the "Description" key and exposed as getProgramDescription.
     */
    @SerializedName("Description")
    private String mProgramDescription;

    /**
     * Year and episode number are ints, so a missing key leaves them at 0 rather than null.
     */
    @SerializedName("Year")
    private int mYear;

    @SerializedName("EpisodeNumber")
    private int mEpisodeNumber;

    @SerializedName("EpisodeTitle")
    private String mEpisodeTitle;

    @SerializedName("Genre")
    private String mGenre;

    /**
     * Filled from the "Type" key and exposed as getProgramType.
     */
    @SerializedName("Type")
    private String mProgramType;

    /**
     * Implement getters & setters
     */


    public String getProgramId() {
        return mProgramId;
    }

    /**
     * The setters store values as given, without checks or trimming, and each one changes only its
     * own field.
     */
    public void setProgramId(String programId) {
        this.mProgramId = programId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public void setSubTitle(String subTitle) {
        this.mSubTitle = subTitle;
    }

    public String getSeasonId() {
        return mSeasonId;
    }

    public void setSeasonId(String seasonId) {
        this.mSeasonId = seasonId;
    }

    public String getSeasonName() {
        return mSeasonName;
    }

    public void setSeasonName(String seasonName) {
        this.mSeasonName = seasonName;
    }

    public String getSeriesName() {
        return mSeriesName;
    }

    public void setSeriesName(String seriesName) {
        this.mSeriesName = seriesName;
    }

    public String getSerieasId() {
        return mSerieasId;
    }

    public void setSerieasId(String serieasId) {
        this.mSerieasId = serieasId;
    }

    public String getRating() {
        return mRating;
    }

    public void setRating(String rating) {
        this.mRating = rating;
    }

    public String getProgramDescription() {
        return mProgramDescription;
    }

    public void setProgramDescription(String description) {
        this.mProgramDescription = description;
    }

    public int getYear() {
        return mYear;
    }

    public void setYear(int year) {
        this.mYear = year;
    }

    public int getEpisodeNumber() {
        return mEpisodeNumber;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.mEpisodeNumber = episodeNumber;
    }

    public String getEpisodeTitle() {
        return mEpisodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.mEpisodeTitle = episodeTitle;
    }

    public String getGenre() {
        return mGenre;
    }

    public void setGenre(String genre) {
        this.mGenre = genre;
    }

    public String getProgramType() {
        return mProgramType;
    }

    public void setProgramType(String programType) {
        this.mProgramType = programType;
    }

    /**
     * for parcelable implementation
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is nine strings, then year and episode number as ints, then three
        // strings. The Parcel constructor must consume the same sequence, because a string read
        // where an int was written would misalign every following field.
        dest.writeString(this.mProgramId);
        dest.writeString(this.mName);
        dest.writeString(this.mSubTitle);
        dest.writeString(this.mSeasonId);
        dest.writeString(this.mSeasonName);
        dest.writeString(this.mSeriesName);
        dest.writeString(this.mSerieasId);
        dest.writeString(this.mRating);
        dest.writeString(this.mProgramDescription);
        // Year and episode number use writeInt, matching the readInt calls at the same positions
        // in the constructor.
        dest.writeInt(this.mYear);
        dest.writeInt(this.mEpisodeNumber);
        dest.writeString(this.mEpisodeTitle);
        dest.writeString(this.mGenre);
        dest.writeString(this.mProgramType);
    }

    public CTVRecordingProgramInfo() {
    }

    /**
     * Mirrors writeToParcel field by field, so adding a field means adding it at the same position
     * in both methods.
     */
    protected CTVRecordingProgramInfo(Parcel in) {
        this.mProgramId = in.readString();
        this.mName = in.readString();
        this.mSubTitle = in.readString();
        this.mSeasonId = in.readString();
        this.mSeasonName = in.readString();
        this.mSeriesName = in.readString();
        this.mSerieasId = in.readString();
        this.mRating = in.readString();
        this.mProgramDescription = in.readString();
        this.mYear = in.readInt();
        this.mEpisodeNumber = in.readInt();
        this.mEpisodeTitle = in.readString();
        this.mGenre = in.readString();
        this.mProgramType = in.readString();
    }

    /**
     * CTVRecording reaches this creator through readParcelable with this class's loader when it
     * restores its program info.
     */
    public static final Creator<CTVRecordingProgramInfo> CREATOR = new Creator<CTVRecordingProgramInfo>() {
        @Override
        public CTVRecordingProgramInfo createFromParcel(Parcel source) {
            return new CTVRecordingProgramInfo(source);
        }

        @Override
        public CTVRecordingProgramInfo[] newArray(int size) {
            // Returns a new array of the requested size with every slot null.
            return new CTVRecordingProgramInfo[size];
        }
    };
}
