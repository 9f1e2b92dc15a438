/*
 * Models one recording entry from a JSON feed, mapped by Gson through the SerializedName keys, and
 * lets it move between Android components as a Parcelable. The time and bookmark fields hold the
 * raw feed values; their getters scale them by 1000, while the setters store whatever they receive
 * unscaled. Program info and the CBR and ABR details are separate Parcelable objects nested
 * inside, and the two helper methods read only the ABR state to classify the recording. The Parcel
 * constructor must read fields in the same order that writeToParcel writes them.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.enums.CTVRecordingState;

import java.util.HashMap;

public class CTVRecording implements Parcelable {
    @SerializedName("ShowingID")
    private String mShowingId;

    @SerializedName("Channel")
    private String mChannelId;

    @SerializedName("ChannelCallLetter")
    private String mChannelCallLetter;

    @SerializedName("ShowStartTime")
    private long mShowStartTime;

    @SerializedName("ShowEndTime")
    private long mShowEndTime;

    @SerializedName("StartTime")
    private long mStartTime;

    @SerializedName("EndTime")
    private long mEndTime;

    @SerializedName("BookingTime")
    private long mBookingTime;

    @SerializedName("IsProtected")
    private boolean mIsProtected;

    @SerializedName("MaxAgeRating")
    private String mMaxAgeRating;

    @SerializedName("AlreadyWatched")
    private boolean mAlreadyWatched;

    @SerializedName("BeingWatched")
    private boolean mBeingWatched;

    @SerializedName("Bookmark")
    private long mBookmark;

    @SerializedName("AbsoluteBookmark")
    private long mAbsoluteBookmark;

    @SerializedName("BookmarkTimestamp")
    private long mBookmarkTimeStamp;

    @SerializedName("Progress")
    private int mProgress;

    /**
     * Free-form metadata is kept as a HashMap so it can go into a Parcel through
     * writeSerializable, which means its values must be Serializable as well.
     */
    @SerializedName("RecordingMetadata")
    private HashMap<String,Object> mRecordingMetadata;

    @SerializedName("CopyrightExpirationTime")
    private String mCopyrightExpirationTime;

    @SerializedName("ProgramInfo")
    private CTVRecordingProgramInfo mProgramInfo;

    @SerializedName("CBRDetails")
    private CTVRecordingCBRDetails mCbrDetails;

    @SerializedName("ABRDetails")
    private CTVRecordingABRDetails mAbrDetails;


    /***
     * Implement getters & setters
     **/

    public String getShowingId() {
        return mShowingId;
    }

    public void setShowingId(String showingId) {
        this.mShowingId = showingId;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String channelId) {
        this.mChannelId = channelId;
    }

    public String getChannelCallLetter() {
        return mChannelCallLetter;
    }

    public void setChannelCallLetter(String channelCallLetter) {
        this.mChannelCallLetter = channelCallLetter;
    }

    /**
     * Returns the stored show start multiplied by 1000, so a stored 1500 yields 1500000;
     * isPastRecording compares this scaled value with System.currentTimeMillis().
     */
    public long getShowStartTime() {
        return mShowStartTime * 1000;
    }

    /**
     * Stores the value unscaled, so passing in a getter result would multiply it by 1000 a second
     * time.
     */
    public void setShowStartTime(long showStartTime) {
        this.mShowStartTime = showStartTime;
    }

    /**
     * Uses the same scaling as getShowStartTime: the stored value times 1000.
     */
    public long getShowEndTime() {
        return mShowEndTime * 1000;
    }

    public void setShowEndTime(long showEndTime) {
        this.mShowEndTime = showEndTime;
    }

    public long getStartTime() {
        return mStartTime * 1000;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    /**
     * The recording start and end getters also return the stored value times 1000.
     */
    public long getEndTime() {
        return mEndTime * 1000;
    }

    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }

    /**
     * Booking time follows the same times-1000 scaling.
     */
    public long getBookingTime() {
        return mBookingTime *1000;
    }

    public void setBookingTime(long bookingTime) {
        this.mBookingTime = bookingTime;
    }

    public boolean isProtected() {
        return mIsProtected;
    }

    public void setProtected(boolean aProtected) {
        mIsProtected = aProtected;
    }

    public String getMaxAgeRating() {
        return mMaxAgeRating;
    }

    public void setMaxAgeRating(String maxAgeRating) {
        this.mMaxAgeRating = maxAgeRating;
    }

    public boolean isAlreadyWatched() {
        return mAlreadyWatched;
    }

    public void setAlreadyWatched(boolean alreadyWatched) {
        this.mAlreadyWatched = alreadyWatched;
    }

    public boolean isBeingWatched() {
        return mBeingWatched;
    }

    public void setBeingWatched(boolean beingWatched) {
        this.mBeingWatched = beingWatched;
    }

    /**
     * The bookmark, absolute bookmark and bookmark timestamp getters also return the stored value
     * times 1000, while their setters store raw values.
     */
    public long getBookmark() {
        return mBookmark * 1000;
    }

    public void setBookmark(long bookmark) {
        this.mBookmark = bookmark;
    }

    public long getAbsoluteBookmark() {
        return mAbsoluteBookmark * 1000;
    }

    public void setAbsoluteBookmark(long absoluteBookmark) {
        this.mAbsoluteBookmark = absoluteBookmark;
    }

    public long getBookmarkTimeStamp() {
        return mBookmarkTimeStamp * 1000;
    }

    public void setBookmarkTimeStamp(long bookmarkTimeStamp) {
        this.mBookmarkTimeStamp = bookmarkTimeStamp;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
    }

    /**
     * Returns the map itself, so changes the caller makes to it show up in this recording.
     */
    public HashMap<String, Object> getRecordingMetadata() {
        return mRecordingMetadata;
    }

    public void setRecordingMetadata(HashMap<String, Object> recordingMetadata) {
        this.mRecordingMetadata = recordingMetadata;
    }

    public String getCopyrightExpirationTime() {
        return mCopyrightExpirationTime;
    }

    public void setCopyrightExpirationTime(String copyrightExpirationTime) {
        this.mCopyrightExpirationTime = copyrightExpirationTime;
    }

    public CTVRecordingProgramInfo getProgramInfo() {
        return mProgramInfo;
    }

    public void setProgramInfo(CTVRecordingProgramInfo programInfo) {
        this.mProgramInfo = programInfo;
    }

    public CTVRecordingCBRDetails getCbrDetails() {
        return mCbrDetails;
    }

    public void setCbrDetails(CTVRecordingCBRDetails cbrDetails) {
        this.mCbrDetails = cbrDetails;
    }

    public CTVRecordingABRDetails getAbrDetails() {
        return mAbrDetails;
    }

    public void setAbrDetails(CTVRecordingABRDetails abrDetails) {
        this.mAbrDetails = abrDetails;
    }

    /**
     **  Helper methods
     */

    public boolean isPastRecording(){
        if (mAbrDetails == null){
            return false;
        }
        return mAbrDetails.getState() != CTVRecordingState.SCHEDULED.getState() && getShowStartTime() <= System.currentTimeMillis();
    }

    /**
     * Returns true only when ABR details exist and their state equals the FAILED code; the CBR
     * details are not consulted.
     */
    public boolean isRecrordingFailed(){
        return ((mAbrDetails != null) && (mAbrDetails.getState() == CTVRecordingState.FAILED.getState()));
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
        dest.writeString(this.mShowingId);
        dest.writeString(this.mChannelId);
        dest.writeString(this.mChannelCallLetter);
        dest.writeLong(this.mShowStartTime);
        dest.writeLong(this.mShowEndTime);
        dest.writeLong(this.mStartTime);
        dest.writeLong(this.mEndTime);
        dest.writeLong(this.mBookingTime);
        // Booleans are written as one byte, 1 or 0, and are read back by testing that byte against
        // zero.
        dest.writeByte(this.mIsProtected ? (byte) 1 : (byte) 0);
        dest.writeString(this.mMaxAgeRating);
        dest.writeByte(this.mAlreadyWatched ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mBeingWatched ? (byte) 1 : (byte) 0);
        dest.writeLong(this.mBookmark);
        dest.writeLong(this.mAbsoluteBookmark);
        dest.writeLong(this.mBookmarkTimeStamp);
        dest.writeInt(this.mProgress);
        // Metadata goes through Java serialization rather than the Parcelable path.
        dest.writeSerializable(this.mRecordingMetadata);
        dest.writeString(this.mCopyrightExpirationTime);
        // Nested objects are written through their own writeToParcel, and the same flags are
        // passed along.
        dest.writeParcelable(this.mProgramInfo, flags);
        dest.writeParcelable(this.mCbrDetails, flags);
        dest.writeParcelable(this.mAbrDetails, flags);
    }

    public CTVRecording() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; inserting or reordering a field
     * on only one side would shift every later value.
     */
    protected CTVRecording(Parcel in) {
        this.mShowingId = in.readString();
        this.mChannelId = in.readString();
        this.mChannelCallLetter = in.readString();
        this.mShowStartTime = in.readLong();
        this.mShowEndTime = in.readLong();
        this.mStartTime = in.readLong();
        this.mEndTime = in.readLong();
        this.mBookingTime = in.readLong();
        this.mIsProtected = in.readByte() != 0;
        this.mMaxAgeRating = in.readString();
        this.mAlreadyWatched = in.readByte() != 0;
        this.mBeingWatched = in.readByte() != 0;
        this.mBookmark = in.readLong();
        this.mAbsoluteBookmark = in.readLong();
        this.mBookmarkTimeStamp = in.readLong();
        this.mProgress = in.readInt();
        // The cast is unchecked; the stored object comes from writeSerializable of the metadata
        // HashMap.
        this.mRecordingMetadata = (HashMap<String, Object>) in.readSerializable();
        this.mCopyrightExpirationTime = in.readString();
        // Each nested object is read with its own class's loader so that Android can locate its
        // CREATOR.
        this.mProgramInfo = in.readParcelable(CTVRecordingProgramInfo.class.getClassLoader());
        this.mCbrDetails = in.readParcelable(CTVRecordingCBRDetails.class.getClassLoader());
        this.mAbrDetails = in.readParcelable(CTVRecordingABRDetails.class.getClassLoader());
    }

    /**
     * Android uses this entry point to rebuild recordings, and arrays of them, from a Parcel.
     */
    public static final Creator<CTVRecording> CREATOR = new Creator<CTVRecording>() {
        @Override
        public CTVRecording createFromParcel(Parcel source) {
            return new CTVRecording(source);
        }

        @Override
        public CTVRecording[] newArray(int size) {
            return new CTVRecording[size];
        }
    };

}
