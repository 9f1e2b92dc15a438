/*
 * Maps the ten entries of the MediaTypes configuration object to strings, one per type of content:
 * movie, episode, series, season, linear, collection, package, trailer, programs and EPG. Each
 * value is kept as the raw string from the JSON, not converted to a number, and reads null when
 * its key is missing. Getter names follow the keys, except that Programs is read by getProgram and
 * EPG by getEPG.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

public class KMediaTypes {
    @SerializedName("Movie")
    private String mMovie;

    @SerializedName("Episode")
    private String mEpisode;

    @SerializedName("Series")
    private String mSeries;

    @SerializedName("Season")
    private String mSeason;

    @SerializedName("Linear")
    private String mLinear;

    @SerializedName("Collection")
    private String mCollection;

    @SerializedName("Package")
    private String mPackage;

    @SerializedName("Trailer")
    private String mTrailer;

    @SerializedName("Programs")
    private String mProgram;

    @SerializedName("EPG")
    private String mEpg;

    public String getMovie() {
        return mMovie;
    }

    public String getEpisode() {
        return mEpisode;
    }

    public String getSeries() {
        return mSeries;
    }

    public String getSeason() {
        return mSeason;
    }

    public String getLinear() {
        return mLinear;
    }

    public String getCollection() {
        return mCollection;
    }

    public String getPackage() {
        return mPackage;
    }

    public String getTrailer() {
        return mTrailer;
    }

    public String getProgram() {
        return mProgram;
    }

    public String getEPG() {
        return mEpg;
    }
}
