/*
 * Groups a representative package asset with a list of display items and fixed paging values. The
 * id is the mediaBuildType string passed at construction. Items can be replaced or appended, and
 * reads of an unset list return an empty one.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import java.util.ArrayList;
import java.util.List;

public class KRepresentativePackageWithAssets<T extends KalturaDisplayItem> {
    private static final String TAG = KRepresentativePackageWithAssets.class.getSimpleName();

    private String mId;

    private KalturaMediaAsset mRepresentativePackage;
    // mMobileLimited - currently not in use.
    private boolean mMobileLimited;
    private List<T> mItems;

    // Pagination values.
    private int pageSize = 50;
    /**
     * pageSize is 50 and pageIndex is 1; this class only reads them.
     */
    private int pageIndex = 1;
    private int mChannelId;

    public KRepresentativePackageWithAssets(KalturaMediaAsset representativePackage, String mediaBuildType) {
        mRepresentativePackage = representativePackage;
        mId = mediaBuildType;
    }

    public String getId() {
        return mId;
    }

    public List<T> getItems() {
        // When no list is set, returns a new empty list that is not stored, so adding to it leaves
        // this object unchanged.
        if(mItems == null) {
            return new ArrayList<>();
        }
        return mItems;
    }


    public void setItems(List<T> items) {
        mItems = items;
    }

    /**
     * The first call keeps the caller's list itself, so later calls append into that same list
     * object.
     */
    public void addItems(List<T> itemsMore) {
        if (mItems == null) {
            mItems = itemsMore;
        } else {
            mItems.addAll(itemsMore);
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public void setMobileLimited(boolean mobileLimited) {
        mMobileLimited = mobileLimited;
    }

    public boolean isMobileLimited() {
        return false;
    }

    public KalturaMediaAsset getRepresentativePackage() {
        return mRepresentativePackage;
    }
}
