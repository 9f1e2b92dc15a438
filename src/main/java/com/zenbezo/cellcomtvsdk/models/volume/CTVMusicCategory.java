/*
 * Describes one music category, and carries it between Android components as a Parcel. Gson fills
 * the annotated fields from their capitalized JSON keys, and callers fill the rest through
 * setters. writeToParcel and the Parcel constructor must handle the fields in exactly the same
 * order. Each enum is stored as its ordinal, or as -1 for null.
 */
package com.zenbezo.cellcomtvsdk.models.volume;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;

public class CTVMusicCategory implements Parcelable
{

    @SerializedName("Id")
    private int                 mId;
    private MusicCategoryLevel  level;
    private MusicCategoryTL_Type tlType;
    @SerializedName("Name")
    private String              mName;
    @SerializedName("ImageUrl")
    private String              mImageUrl;
    @SerializedName("TotalCount")
    private int                 mTotalCount;
    private String              mArtistId;

    @SerializedName("Banner")
    private CTVMusicBanner         banner;
    @SerializedName("ContentDescription")
    private String              contentDescription;

    public int getID()
    {
        return mId;
    }

    public void setId(int id)
    {
        mId = id;
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String name)
    {
        mName = name;
    }

    public String getImageUrl()
    {
        return mImageUrl;
    }

    /**
     * Declared among the methods, but Gson and the parcel code treat it like any other field; it
     * maps the JSON key "Type".
     */
    @SerializedName("Type")
    private CTVMusicManager.MusicContentType type;

    public CTVMusicManager.MusicContentType getType()
    {
        return type;
    }

    public void setType(CTVMusicManager.MusicContentType type)
    {
        this.type = type;
    }

    public CTVMusicCategory()
    {
    }

    public String getArtistId()
    {
        return mArtistId;
    }

    public void setArtistId( String artistId ){ mArtistId = artistId; }

    public MusicCategoryTL_Type getTlType() {
        return tlType;
    }

    public void setTlType(MusicCategoryTL_Type tlType) {
        this.tlType = tlType;
    }

    public enum MusicCategoryLevel{
        tl,
        sc
    }

    public enum MusicCategoryTL_Type{
        unknown,
        volumeHome,
        myMusic,
        newMusic,
        moodMusic,
        genreMusic,
        searchMusic,
        radioMusic,
        playList
    }

    public void setLevel(MusicCategoryLevel level) {
        this.level = level;
    }

    public CTVMusicBanner getBanner() {
        return banner;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is a contract with CTVMusicCategory(Parcel): id, name, image URL, total
     * count, description, type, tlType, banner, level, artist id. Adding a field means adding it
     * at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeString(this.mName);
        dest.writeString(this.mImageUrl);
        dest.writeInt(this.mTotalCount);
        dest.writeString(this.contentDescription);
        // Null enums are written as -1, so the reader can tell "absent" apart from ordinal 0. For
        // example, tlType myMusic is written as 2, and unknown is written as 0.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.tlType == null ? -1 : this.tlType.ordinal());
        dest.writeParcelable(this.banner, flags);
        dest.writeInt(this.level == null ? -1 : this.level.ordinal());
        dest.writeString(this.mArtistId);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. An enum ordinal n is turned
     * back into the constant with values()[n], so moving or inserting enum constants changes what
     * a given number decodes to.
     */
    protected CTVMusicCategory(Parcel in) {
        this.mId = in.readInt();
        this.mName = in.readString();
        this.mImageUrl = in.readString();
        this.mTotalCount = in.readInt();
        this.contentDescription = in.readString();
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : CTVMusicManager.MusicContentType.values()[tmpType];
        int tmpTlType = in.readInt();
        this.tlType = tmpTlType == -1 ? null : MusicCategoryTL_Type.values()[tmpTlType];
        // Loads the banner with its own class's loader, so Parcel can find its CREATOR when it
        // rebuilds it.
        this.banner = in.readParcelable(CTVMusicBanner.class.getClassLoader());
        int tmpLevel = in.readInt();
        this.level = tmpLevel == -1 ? null : MusicCategoryLevel.values()[tmpLevel];
        this.mArtistId = in.readString();
    }

    /**
     * Android's Parcelable contract looks up this static CREATOR by name to rebuild instances and
     * typed arrays.
     */
    public static final Creator<CTVMusicCategory> CREATOR = new Creator<CTVMusicCategory>() {
        @Override
        public CTVMusicCategory createFromParcel(Parcel source) {
            return new CTVMusicCategory(source);
        }

        @Override
        public CTVMusicCategory[] newArray(int size) {
            return new CTVMusicCategory[size];
        }
    };
}
