/*
 * Holds one recording as Gson reads it and moves it through an Android Parcel. writeToParcel and
 * the Parcel constructor must keep the same field order: superclass part first, then id, status,
 * type, assetId, epgId and seriesId. copy() reuses that pair to build an independent duplicate.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A recording (single or series) of recording/seriesrecording list, add, cancel and delete calls.
 */
public class KalturaRecordingResult extends KalturaObject {

    @SerializedName("id")
    private long id;

    @SerializedName("status")
    private String status;

    @SerializedName("type")
    private String type;

    @SerializedName("assetId")
    private long assetId;

    @SerializedName("epgId")
    private long epgId;

    @SerializedName("seriesId")
    private String seriesId;

    public KalturaRecordingResult(String objectType) {
        super(objectType);
    }

    /**
     * A separate object with the same values, so a change to it leaves this one as it is.
     */
    public KalturaRecordingResult copy() {
        // Parcel.obtain takes a pooled parcel, and the finally block returns it to the pool even
        // when writing or reading throws.
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            // Rewinds to the start, because writing left the position at the end and the
            // constructor reads from the current position.
            parcel.setDataPosition(0);
            return new KalturaRecordingResult(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public long getAssetId() {
        return assetId;
    }

    public long getEpgId() {
        return epgId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first because the Parcel constructor calls super(in) before it
        // reads this class's fields.
        super.writeToParcel(dest, flags);
        dest.writeLong(id);
        dest.writeString(status);
        dest.writeString(type);
        dest.writeLong(assetId);
        dest.writeLong(epgId);
        dest.writeString(seriesId);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Reordering either side shifts every later
     * value, for example reading a long where a string was written.
     */
    protected KalturaRecordingResult(Parcel in) {
        super(in);
        id = in.readLong();
        status = in.readString();
        type = in.readString();
        assetId = in.readLong();
        epgId = in.readLong();
        seriesId = in.readString();
    }

    public static final Parcelable.Creator<KalturaRecordingResult> CREATOR = new Parcelable.Creator<KalturaRecordingResult>() {
        @Override
        public KalturaRecordingResult createFromParcel(Parcel source) {
            return new KalturaRecordingResult(source);
        }

        @Override
        public KalturaRecordingResult[] newArray(int size) {
            return new KalturaRecordingResult[size];
        }
    };
}
