/*
 * Category node in the VOD tree, read from JSON by Gson and passed between Android components as a
 * Parcelable. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them. That order includes the children as a nested typed list of this class, the metadata map as
 * a count followed by key and string-list pairs, the category type as an ordinal or -1, and the
 * stg flag last. processCategoryType derives the type from the id's last path segment, and
 * getSortIx and getSortDir return the first value of a metadata list. Any change to one parcel
 * method must be matched in the other.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.enums.CTVCategoryType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CTVCategoryItem implements Parcelable {

    @SerializedName("id")
    private String mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("rating")
    private String mRating;

    @SerializedName("ratingLevel")
    private int mRatingLevel;

    /**
     * This field has no annotation; it is set through setPosterUrl and carried in the parcel as
     * the fourth value.
     */
    private String posterUrl;

    @SerializedName("sortIndex")
    private int mSortIndex;

    @SerializedName("hasPackages")
    private boolean mHasPackages;

    @SerializedName("cached")
    private boolean mCached;

    @SerializedName("enhanced")
    private boolean mEnhanced;

    @SerializedName("refreshCounter")
    private int mRefreshCounter;

    @SerializedName("updated")
    private String mUpdated;

    @SerializedName("children")
    private List<CTVCategoryItem> mCategories;

    @SerializedName("metaData")
    private HashMap<String, List<String>> mCTVMetadata;

    /**
     * The class has no no-argument constructor, so an instance built by Gson may skip this
     * initializer and hold null. getCTVCategoryType maps that null back to UNKNOWN.
     */
    private CTVCategoryType mCTVCategoryType = CTVCategoryType.UNKNOWN;

    /**
     * Set only through setStg and written as the last byte of the parcel.
     */
    private boolean mStg = false;

    /**
     * Each read must match writeToParcel in type and position, or every later field is read from
     * the wrong bytes.
     */
    protected CTVCategoryItem(Parcel in) {
        mId = in.readString();
        mTitle = in.readString();
        mRating = in.readString();
        posterUrl = in.readString();
        mRatingLevel = in.readInt();
        mSortIndex = in.readInt();
        mHasPackages = in.readByte() != 0;
        mCached = in.readByte() != 0;
        mEnhanced = in.readByte() != 0;
        mRefreshCounter = in.readInt();
        mUpdated = in.readString();
        // Children are rebuilt through this class's own CREATOR, so nested categories are read
        // recursively. A null list written by writeTypedList comes back as null.
        mCategories = in.createTypedArrayList(CREATOR);

        // The map was written as an entry count followed by a key and a string list for each
        // entry. A null map was written as count 0, so it comes back as an empty map, not null.
        int mapSize = in.readInt();
        mCTVMetadata = new HashMap<>();
        for(int i = 0; i < mapSize; i++) {
            String key = in.readString();
            ArrayList<String> values = new ArrayList<String>();
            in.readStringList(values);
            mCTVMetadata.put(key, values);
        }

        int tmpMCTVCategoryType = in.readInt();
        // -1 marks a null type; any other value indexes CTVCategoryType.values(), so it relies on
        // the enum having the same constant order as when the item was written.
        mCTVCategoryType = tmpMCTVCategoryType == -1 ? null : CTVCategoryType.values()[tmpMCTVCategoryType];

        mStg = in.readByte() != 0;
    }

    public static final Creator<CTVCategoryItem> CREATOR = new Creator<CTVCategoryItem>() {
        @Override
        public CTVCategoryItem createFromParcel(Parcel in) {
            return new CTVCategoryItem(in);
        }

        @Override
        public CTVCategoryItem[] newArray(int size) {
            return new CTVCategoryItem[size];
        }
    };

    /**
     * Builds an item without JSON. The fields not passed in keep their defaults, so children and
     * metadata stay null and the boolean fields stay false.
     */
    public CTVCategoryItem(String id, String title, int sorIndex, CTVCategoryType type) {
        this.mId = id;
        this.mTitle = title;
        this.mSortIndex = sorIndex;
        this.mCTVCategoryType = type;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setCTVCategoryType(CTVCategoryType type) {
        this.mCTVCategoryType = type;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getRating() {
        return mRating;
    }

    public int getRatingLevel() {
        return mRatingLevel;
    }

    public int getSortIndex() {
        return mSortIndex;
    }

    public boolean isHasPackages() {
        return mHasPackages;
    }

    public boolean isCached() {
        return mCached;
    }

    public boolean isEnhanced() {
        return mEnhanced;
    }

    public int getRefreshCounter() {
        return mRefreshCounter;
    }

    public String getUpdated() {
        return mUpdated;
    }

    public List<CTVCategoryItem> getCategories() {
        return mCategories;
    }

    public HashMap<String, List<String>> getCTVMetadata() {
        return mCTVMetadata;
    }

    public CTVCategoryType getCTVCategoryType() {
        // Never returns null: a null type, such as one read from the -1 parcel marker, reads as
        // UNKNOWN.
        return mCTVCategoryType == null ? CTVCategoryType.UNKNOWN : mCTVCategoryType;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public boolean hasChildren() {
        // A null list and an empty list both count as having no children.
        return mCategories != null && mCategories.size() > 0;
    }

    /**
     * derives the category type from the prefix of the last path segment of the id
     */
    public void processCategoryType() {
        String apiName;
        if(TextUtils.isEmpty(mId)) {
            mCTVCategoryType = CTVCategoryType.UNKNOWN;
            return;
        }

        // When the id has no slash, lastIndexOf returns -1 and the whole id is used. Example:
        // "root/SC_Movies" gives "SC_Movies", while an id ending in "/" gives an empty string and
        // UNKNOWN.
        apiName = mId.substring(mId.lastIndexOf("/") + 1);
        if(TextUtils.isEmpty(apiName)) {
            mCTVCategoryType = CTVCategoryType.UNKNOWN;
            return;
        }

        // split never returns null, but it drops trailing empty parts, so an apiName made only of
        // underscores, such as "__", yields an empty array and the type is UNKNOWN.
        String[] splitName = apiName.split("_");
        if(splitName == null || splitName.length == 0) {
            mCTVCategoryType = CTVCategoryType.UNKNOWN;
            return;
        }

        // The match is exact and case-sensitive. "SC_Movies" gives SC, but "sc_Movies" or
        // "SCX_Movies" give UNKNOWN, and so does "_SC" with its empty first part.
        switch (splitName[0]){
            case "TL":
                mCTVCategoryType = CTVCategoryType.TL;
                break;
            case "SC":
                mCTVCategoryType = CTVCategoryType.SC;
                break;
            case "SR":
                mCTVCategoryType = CTVCategoryType.SR;
                break;
            case "SN":
                mCTVCategoryType = CTVCategoryType.SN;
                break;
            default:
                mCTVCategoryType = CTVCategoryType.UNKNOWN;
                break;
        }
    }

    public void setStg(boolean stg) {
        mStg = stg;
    }

    public String getSortIx() {
        // Returns null if mCTVMetadata is null, for example when a Gson-parsed item had no
        // "metaData" key.
        List<String> sortIxArray = mCTVMetadata == null ? null : mCTVMetadata.get("SORT_IX");
        // Only the first value counts. With SORT_IX mapped to ["3","5"] this returns "3"; a
        // missing key or an empty list returns null.
        if(sortIxArray == null || sortIxArray.size() == 0) {
            return null;
        }

        return sortIxArray.get(0);
    }

    public String getSortDir() {
        // Uses the same lookup as getSortIx, but for the SORT_DIR key, and returns null under the
        // same conditions.
        List<String> sortDirArray = mCTVMetadata == null ? null : mCTVMetadata.get("SORT_DIR");
        if(sortDirArray == null || sortDirArray.size() == 0) {
            return null;
        }

        return sortDirArray.get(0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the parcel constructor field for field, with posterUrl
        // written before the int fields.
        dest.writeString(mId);
        dest.writeString(mTitle);
        dest.writeString(mRating);
        dest.writeString(posterUrl);
        dest.writeInt(mRatingLevel);
        dest.writeInt(mSortIndex);
        dest.writeByte((byte) (mHasPackages ? 1 : 0));
        dest.writeByte((byte) (mCached ? 1 : 0));
        dest.writeByte((byte) (mEnhanced ? 1 : 0));
        dest.writeInt(mRefreshCounter);
        dest.writeString(mUpdated);
        dest.writeTypedList(mCategories);

        // A null map is written as size 0 with no entries after it, which is why the reader
        // rebuilds it as an empty map.
        int mapSize = mCTVMetadata == null ? 0 : mCTVMetadata.size();
        dest.writeInt(mapSize);

        if(mapSize > 0) {
            for (Map.Entry<String, List<String>> entry : mCTVMetadata.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeStringList(entry.getValue());
            }
        }

        // -1 stands for a null type; otherwise the ordinal is written, which the reader turns back
        // into a constant.
        dest.writeInt(mCTVCategoryType == null ? -1 : mCTVCategoryType.ordinal());
        dest.writeByte((byte) (mStg ? 1 : 0));

    }
}
