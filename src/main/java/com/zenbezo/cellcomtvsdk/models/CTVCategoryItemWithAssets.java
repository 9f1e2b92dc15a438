/*
 * Pairs a category with its VOD assets under an id, can be parcelled between components, and sorts
 * by the category's sort index. compareTo returns the difference of the two sort indexes, so 3
 * against 7 gives -4 and a list sorts ascending. When either side has no category item, the two
 * compare as equal. The parcel constructor reads the id, the category and the asset list in the
 * same order that writeToParcel writes them.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CTVCategoryItemWithAssets implements Parcelable, Comparable<CTVCategoryItemWithAssets> {

    private String mId;
    private CTVCategoryItem mCategoryItem;
    private List<CTVVodAsset> mAssets;

    public CTVCategoryItemWithAssets(String id, CTVCategoryItem categoryItem, List<CTVVodAsset> assets) {
        mId = id;
        mCategoryItem = categoryItem;
        mAssets = assets;
    }

    public String getId() {
        return mId;
    }

    public CTVCategoryItem getCategoryItem() {
        return mCategoryItem;
    }

    public List<CTVVodAsset> getAssets() {
        return mAssets;
    }

    public void setAssets(List<CTVVodAsset> assets) {
        this.mAssets = assets;
    }

    @Override
    public int compareTo(CTVCategoryItemWithAssets o) {
        // A null category on either side makes this return 0, so such an item is treated as equal
        // to every other item.
        return mCategoryItem != null && o.mCategoryItem != null ? mCategoryItem.getSortIndex() - o.mCategoryItem.getSortIndex() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        // writeParcelable records the class name, so the reader needs a class loader that can find
        // CTVCategoryItem. A null category item is written and read back as null.
        dest.writeParcelable(mCategoryItem, flags);
        // A null asset list is written so that createTypedArrayList returns null when it is read
        // back.
        dest.writeTypedList(mAssets);
    }

    protected CTVCategoryItemWithAssets(Parcel in) {
        mId = in.readString();
        mCategoryItem = in.readParcelable(CTVCategoryItem.class.getClassLoader());
        // Each asset is rebuilt by CTVVodAsset.CREATOR, which must read exactly what that asset
        // wrote in writeTypedList.
        mAssets = in.createTypedArrayList(CTVVodAsset.CREATOR);
    }

    public static final Creator<CTVCategoryItemWithAssets> CREATOR = new Creator<CTVCategoryItemWithAssets>() {
        @Override
        public CTVCategoryItemWithAssets createFromParcel(Parcel in) {
            return new CTVCategoryItemWithAssets(in);
        }

        @Override
        public CTVCategoryItemWithAssets[] newArray(int size) {
            return new CTVCategoryItemWithAssets[size];
        }
    };

}
