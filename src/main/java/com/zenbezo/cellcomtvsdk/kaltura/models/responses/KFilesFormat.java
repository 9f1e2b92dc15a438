/*
 * Holds the media file format names read from the FilesFormat configuration object, one string per
 * playback kind such as VOD, live, clear, 4K, low-latency DASH and trailer. Gson fills the
 * package-private fields from the annotated keys, and plain getters return them unchanged. There
 * are no setters, so values come only from parsing or from code in this package. A key missing
 * from the JSON leaves its field null.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

public class KFilesFormat {

    @SerializedName("REAL_VOD")
    String   mRealVod;

    @SerializedName("VOD")
    String   mVod;

    @SerializedName("LIVE")
    String   mLive;

    @SerializedName("LIVE_FALLBACK")
    String   mLiveFallback;

    @SerializedName("CLEAR")
    String   mClear;

    @SerializedName("CLEAR_2")
    String   mClear2;

    /**
     * Keys that begin with a digit, such as this one, cannot be Java identifiers, so the
     * annotation maps them to fields with legal names.
     */
    @SerializedName("4K_CLEAR")
    String   m4kClear;

    @SerializedName("4K_VOD")
    String   m4kVod;

    /**
     * The three Dash_LL keys are read back through getLowLata, getLowLate4K and getLowLateHI,
     * whose names do not follow the keys.
     */
    @SerializedName("Dash_LL")
    String   mLowLata;

    @SerializedName("Dash_LL_4K")
    String   mLowLate4K;

    @SerializedName("TRAILER")
    String   mTrailer;

    @SerializedName("4K_CLEAR_2")
    String   m4kClear2;

    @SerializedName("TRAILER_2")
    String   mTrailer2;

    @SerializedName("Dash_LL_HI")
    String   mLowLateHI;


    public String getLowLata() {
        return mLowLata;
    }

    public String getLowLate4K() {
        return mLowLate4K;
    }

    public String getLowLateHI() {
        return mLowLateHI;
    }

    public String getVod() {
        return mVod;
    }

    public String getRealVod() {
        return mRealVod;
    }

    public String getLive() {
        return mLive;
    }

    public String getLiveFallback() {
        return mLiveFallback;
    }

    public String getClear() {
        return mClear;
    }

    public String getClear2() {
        return mClear2;
    }

    public String get4kClear() {
        return m4kClear;
    }

    public String get4kClear2() {
        return m4kClear2;
    }

    public String get4kVod() {
        return m4kVod;
    }

    public String getTrailer() {
        return mTrailer;
    }

    public String getTrailer2() {
        return mTrailer2;
    }
}
