/*
 * Holds one search hit that Gson reads from JSON: titles in three languages, ids, type, score and
 * display data. getTitleHebrew falls back through the other languages, and toString does not.
 * equals matches two hits on vodId when both have one, otherwise on a shared non-empty title.
 * hashCode is constant so that it stays consistent with that equals.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CTVSearchResult {

    @SerializedName("titleHebrew")
    private String mTitleHebrew;
    @SerializedName("titleEnglish")
    private String mTitleEnglish;
    @SerializedName("titleRussian")
    private String mTitleRussian;
    @SerializedName("vodId")
    private int mVodId;
    @SerializedName("type")
    private String mType;
    @SerializedName("@search.score")
    private double searchScore;
    @SerializedName("SeriesID")
    private String mSeriesID;
    @SerializedName("posterUrl")
    private String mPosterUrl;
    @SerializedName("categories")
    private String mCategories;
    @SerializedName("prize")
    private int mPrize;
    @SerializedName("channelId")
    private String mChannelId;

    public double getSearchScore() {

        return searchScore;
    }

    /**
     * Returns the first non-null title in the order Hebrew, English, Russian, or null if all are
     * null. For example, with Hebrew null and English "X" it returns "X". An empty Hebrew string
     * is still returned, because only null triggers the fallback.
     */
    public String getTitleHebrew() {

        if (mTitleHebrew != null)

            return mTitleHebrew;

        else if (mTitleEnglish != null)

            return mTitleEnglish;

        else if (mTitleRussian != null)

            return mTitleRussian;

        return null;
    }

    public String getTitleEnglish() {
        return mTitleEnglish;
    }

    public String getTitleRussian() {
        return mTitleRussian;
    }

    public int getVodId() {
        return mVodId;
    }

    public String getType() {
        return mType;
    }

    public String getPosterUrl() {
        return mPosterUrl;
    }

    public String getCategories() {
        return mCategories;
    }

    public int getPrize() {
        return mPrize;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getSeriesID() {
        return mSeriesID;
    }

    public void setTitleHebrew(String mTitleHebrew) {
        this.mTitleHebrew = mTitleHebrew;
    }

    public void setTitleEnglish(String mTitleEnglish) {
        this.mTitleEnglish = mTitleEnglish;
    }

    public void setTitleRussian(String titleRussian) {
        this.mTitleRussian = titleRussian;
    }

    public void setVodId(int vodId) {
        this.mVodId = vodId;
    }

    @Override
    public String toString() {

        // Returns the raw Hebrew field without the fallback in getTitleHebrew, so it can be null
        // even when getTitleHebrew is not.
        return mTitleHebrew;
    }

    /**
     * hashCode returns a constant, since equality may rest on the id or on either title and no
     * single field is shared by all equal results.
     */
    @Override
    public boolean equals(Object target) {

        if (target == this)

            return true;

        if (target instanceof CTVSearchResult) {

            CTVSearchResult other = (CTVSearchResult)target;

            // Ids decide only when both are non-zero. For example, vodIds 5 and 5 are equal and 5
            // and 7 are not, even if their titles match. For 5 and 0 the comparison falls through
            // to the titles.
            if ((mVodId != 0) &&
                (other.mVodId != 0))

                return (other.mVodId == mVodId);

            else
            {
                // The Hebrew titles decide only when both are non-empty; if they differ, the
                // result is false, and the English titles are not consulted.
                if ((!TextUtils.isEmpty(mTitleHebrew)) && (!TextUtils.isEmpty(other.mTitleHebrew)))

                    return TextUtils.equals(mTitleHebrew, other.mTitleHebrew);

                // English is compared only when Hebrew could not decide. If neither language has a
                // non-empty title on both sides, the method reaches the final false.
                if ((!TextUtils.isEmpty(mTitleEnglish)) && (!TextUtils.isEmpty(other.mTitleEnglish)))

                    return TextUtils.equals(mTitleEnglish, other.mTitleEnglish);
            }
        }

        return false;
    }

    @Override
    public int hashCode() {

        // Every instance lands in the same hash bucket, so hash-based collections fall back to
        // calling equals on each entry in turn.
        return 0;
    }
}
