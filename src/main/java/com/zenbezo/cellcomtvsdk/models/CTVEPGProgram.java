/*
 * One guide entry in a channel schedule, filled by Gson from JSON and passed between Android
 * components as a Parcelable. Display helpers sit on top of the raw fields. A program marked fake
 * returns a caller-supplied title and no subtitle. The subtitle, series id and promo flag come
 * from the first element of list-valued attributes. writeToParcel and the Parcel constructor must
 * handle the fields in the same order.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CTVEPGProgram extends CTVAbsAsset implements Parcelable {
    @SerializedName("duration")
    private long duration;

    @SerializedName ("flags")
    private CTVProgramFlags flags;

    @SerializedName ("minutesFromMidnight")
    private int minutesFromMidnight;

    @SerializedName ("attributes")
    private CTVVODProgramAttributes attributes;

    @SerializedName("startTime")
    private long startTime;

    @SerializedName("stopTime")
    private long stopTime;

    @SerializedName("title")
    private String title;

    @SerializedName("fullTitle")
    private String fullTitle;

    @SerializedName("rating")
    private String rating;

    @SerializedName("programId")
    private String programId;

    @SerializedName("ratingLevel")
    private int ratingLevel;

    /**
     * Not mapped from JSON; it is set only through setFakeProgram and carried across parcels as a
     * single byte.
     */
    private boolean isFake;

    public boolean isFakeProgram() {
        return isFake;
    }

    public boolean isPromo() {
        // Missing attributes mean not a promo rather than an error.
        return (attributes != null) && attributes.isPromo();
    }

    public void setFakeProgram(boolean value) {
        isFake = value;
    }

    public CTVProgramFlags getFlags() {
        return flags;
    }

    public int getMinutesFromMidnight() {
        return minutesFromMidnight;
    }

    public CTVVODProgramAttributes getAttributes() {
        return attributes;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFullTitle(String fullTitle) {
        this.fullTitle = fullTitle;
    }

    public String getFullTitle() {
        return fullTitle;
    }

    /**
     * Fake entries return fakeText in place of the stored title, so placeholder text comes from
     * the caller; real entries return the JSON title, which may be null.
     */
    public String getTitle(String fakeText) {
        if (isFake) {
            return fakeText;
        }
        return title;
    }

    public String getSubTitle() {
        // Fake entries yield null, as do entries without attributes or episode titles. Otherwise
        // the first episode title is returned trimmed, so " Pilot " becomes "Pilot".
        if (!isFake) {
            if (getAttributes() != null) {
                List<String> arr = getAttributes().getEpisodeTitle();
                if (arr != null && !arr.isEmpty()) {
                    return arr.get(0).trim();
                }
            }
        }
        return null;
    }

    public String getRating() {
        return rating;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public int getRatingLevel() {
        return ratingLevel;
    }

    /**
     * Derived from startTime plus duration, not from stopTime, so the two can differ: a start of
     * 1000 and a duration of 500 give 1500 whatever stopTime holds.
     */
    public long getEndTime() {
        return startTime + duration;
    }

    public String getSeriesId() {
        // Gives the first series id, or null when attributes, the list or its elements are
        // missing.
        if (attributes != null && attributes.getSeriesID() != null && attributes.getSeriesID().size() > 0) {
            return attributes.getSeriesID().get(0);
        }
        return null;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int parcelFlags) {
        // The write order here must match the Parcel constructor exactly; a new field goes at the
        // same position in both, or every later value is read into the wrong field.
        dest.writeParcelable(this.flags, parcelFlags);
        dest.writeInt(this.minutesFromMidnight);
        dest.writeParcelable(this.attributes, parcelFlags);
        dest.writeLong(this.startTime);
        dest.writeLong(this.stopTime);
        dest.writeLong(this.duration);
        dest.writeString(this.title);
        dest.writeString(this.fullTitle);
        dest.writeString(this.rating);
        dest.writeString(this.programId);
        dest.writeInt(this.ratingLevel);
        // The boolean is stored as one byte, 1 or 0, and read back as true when nonzero.
        dest.writeByte((byte) (this.isFake ? 1 : 0));
    }

    public CTVEPGProgram() {
    }

    /**
     * Reads in the write order; each nested parcelable needs its own class's loader to be rebuilt.
     */
    protected CTVEPGProgram(Parcel in) {
        this.flags = in.readParcelable(CTVProgramFlags.class.getClassLoader());
        this.minutesFromMidnight = in.readInt();
        this.attributes = in.readParcelable(CTVVODProgramAttributes.class.getClassLoader());
        this.startTime = in.readLong();
        this.stopTime = in.readLong();
        this.duration = in.readLong();
        this.title = in.readString();
        this.fullTitle = in.readString();
        this.rating = in.readString();
        this.programId = in.readString();
        this.ratingLevel = in.readInt();
        this.isFake = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static field so Android can rebuild single programs and arrays of
     * them from a Parcel.
     */
    public static final Parcelable.Creator<CTVEPGProgram> CREATOR = new Parcelable.Creator<CTVEPGProgram>() {
        @Override
        public CTVEPGProgram createFromParcel(Parcel source) {
            return new CTVEPGProgram(source);
        }

        @Override
        public CTVEPGProgram[] newArray(int size) {
            return new CTVEPGProgram[size];
        }
    };
}
