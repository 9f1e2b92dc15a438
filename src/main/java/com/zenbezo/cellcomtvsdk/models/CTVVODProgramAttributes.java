/*
 * Metadata about a program in which every JSON field arrives as a list of strings. Single values,
 * such as a series id or a yes or no setting, are carried as the first element. Three boolean
 * helpers read that first element: blocking of backscroll and of recording needs exactly "True",
 * while the promo check lowercases the text and accepts anything containing "true". The object is
 * parcelable so it can travel inside a guide program, and its seventeen lists are written and read
 * in one fixed order.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CTVVODProgramAttributes implements android.os.Parcelable {
    @SerializedName ("EpisodeTitle")
    private List<String> episodeTitle;

    /**
     * This field, like mChannelName, mSubtitleLanguages and mVideoAspect, has no getter; it is
     * filled from JSON and kept through parcelling.
     */
    @SerializedName("EpisodeIdentity")
     private List<String> mEpisodeIdentity;

    @SerializedName("channelName")
    private List<String> mChannelName;

    @SerializedName("posterURI")
    private List<String> mPosterURI;

    @SerializedName("subtitleLanguages")
    private List<String> mSubtitleLanguages;

    @SerializedName("videoAspect")
    private List<String> mVideoAspect;

    @SerializedName("Genre")
    private List<String> mGenre;

    @SerializedName("actors")
    private List<String> mActors;

    @SerializedName("directors")
    private List<String> mDirectors;

    @SerializedName("videoQuality")
    private List<String> mVideoQuality;

    @SerializedName("Desc")
    private List<String> mDescription;

    @SerializedName("ImageSource")
    private List<String> mImageSource;

    @SerializedName("SeriesID")
    private List<String> mSeriesID;

    @SerializedName("vodId")
    private List<String> mVodId;

    @SerializedName("BlockBackscroll")
    private List<String> mBlockBackscroll;

    @SerializedName("BlockRecording")
    private List<String> mBlockRecording;

    @SerializedName("isPromo")
    private List<String> mPromo;

    public List<String> getEpisodeTitle() {
        return episodeTitle;
    }

    public List<String> getPosterURI() {
        return mPosterURI;
    }

    public List<String> getGenre() {
        return mGenre;
    }

    public List<String> getActors() {
        return mActors;
    }

    public List<String> getDirectors() {
        return mDirectors;
    }

    public List<String> getVideoQuality() {
        return mVideoQuality;
    }

    public List<String> getDescription() {
        return mDescription;
    }

    public List<String> getImageSource() {
        return mImageSource;
    }

    public List<String> getSeriesID() {
        return mSeriesID;
    }

    public List<String> getVodId() {
        return mVodId;
    }

    public boolean isBlockBackscroll() {
        // A missing list gives false. A present list must hold at least one element, and only the
        // exact text "True" counts, so "true" gives false.
        return mBlockBackscroll != null && mBlockBackscroll.get(0).equals("True");
    }

    public boolean isBlockRecording() {
        // Follows the same rule as isBlockBackscroll: null gives false, and a present list needs a
        // first element equal to "True".
        return mBlockRecording != null && mBlockRecording.get(0).equals("True");
    }

    public boolean isPromo() {
        // A case-insensitive substring test, so "TRUE" and "isTrue" both count; as above, a
        // present list needs a first element.
        return mPromo != null && mPromo.get(0).toLowerCase().contains("true");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // writeStringList and createStringArrayList keep null lists null, so fields absent from
        // the JSON stay absent after a round trip. The order must mirror the Parcel constructor.
        dest.writeStringList(this.episodeTitle);
        dest.writeStringList(this.mEpisodeIdentity);
        dest.writeStringList(this.mChannelName);
        dest.writeStringList(this.mPosterURI);
        dest.writeStringList(this.mSubtitleLanguages);
        dest.writeStringList(this.mVideoAspect);
        dest.writeStringList(this.mGenre);
        dest.writeStringList(this.mActors);
        dest.writeStringList(this.mDirectors);
        dest.writeStringList(this.mVideoQuality);
        dest.writeStringList(this.mDescription);
        dest.writeStringList(this.mImageSource);
        dest.writeStringList(this.mSeriesID);
        dest.writeStringList(this.mVodId);
        dest.writeStringList(this.mBlockBackscroll);
        dest.writeStringList(this.mBlockRecording);
        dest.writeStringList(this.mPromo);
    }

    /**
     * The only declared constructor, so Java supplies no default one. It reads each list back as
     * an ArrayList, in the order writeToParcel wrote them.
     */
    protected CTVVODProgramAttributes(android.os.Parcel in) {
        this.episodeTitle = in.createStringArrayList();
        this.mEpisodeIdentity = in.createStringArrayList();
        this.mChannelName = in.createStringArrayList();
        this.mPosterURI = in.createStringArrayList();
        this.mSubtitleLanguages = in.createStringArrayList();
        this.mVideoAspect = in.createStringArrayList();
        this.mGenre = in.createStringArrayList();
        this.mActors = in.createStringArrayList();
        this.mDirectors = in.createStringArrayList();
        this.mVideoQuality = in.createStringArrayList();
        this.mDescription = in.createStringArrayList();
        this.mImageSource = in.createStringArrayList();
        this.mSeriesID = in.createStringArrayList();
        this.mVodId = in.createStringArrayList();
        this.mBlockBackscroll = in.createStringArrayList();
        this.mBlockRecording = in.createStringArrayList();
        this.mPromo = in.createStringArrayList();
    }

    /**
     * Static field Android uses to rebuild attributes, including when a guide program unparcels
     * its nested attributes.
     */
    public static final Creator<CTVVODProgramAttributes> CREATOR = new Creator<CTVVODProgramAttributes>() {
        @Override
        public CTVVODProgramAttributes createFromParcel(android.os.Parcel source) {
            return new CTVVODProgramAttributes(source);
        }

        @Override
        public CTVVODProgramAttributes[] newArray(int size) {
            return new CTVVODProgramAttributes[size];
        }
    };

}
