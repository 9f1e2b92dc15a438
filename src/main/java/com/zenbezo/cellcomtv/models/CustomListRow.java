/*
 * A Leanback ListRow that also carries an int row type, optional category data of either the
 * Kaltura or the CTV model, and a row count. The type is fixed at construction; the category data
 * and the row count can be set later. RowArrayObjectAdapter reads ROW_TYPE_JUMBO and
 * ROW_TYPE_VOLUME_CARD to pick how many items a row needs before it cycles.
 */
package com.zenbezo.cellcomtv.models;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KOttCategoryResult;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;

public class CustomListRow extends ListRow {
    private static final String TAG = "CustomListRow";

    /**
     * The row types are plain distinct ints from 0 to 17; the constructors accept any int without
     * checking it against these.
     */
    public static final int ROW_TYPE_LIVE = 0;
    public static final int ROW_TYPE_VOD = 1;
    public static final int ROW_TYPE_JUMBO = 2;
    public static final int ROW_TYPE_TAB_BAR = 3;
    public static final int ROW_TYPE_NPVR = 4;
    public static final int ROW_TYPE_MUSIC_ASSETS = 5;
    public static final int ROW_TYPE_MUSIC_DISC = 6;
    public static final int ROW_TYPE_VOLUME_CARD = 7;
    public static final int ROW_TYPE_VOLUME_PAGES_CARD = 8;
    public static final int ROW_TYPE_APPS = 9;
    public static final int ROW_TYPE_VOLUME_CATEGORY_ROWS = 10;
    public static final int ROW_TYPE_CINEMA = 11;
    public static final int ROW_TYPE_CONTINUE = 12;
    public static final int ROW_TYPE_SEARCH_RESULTS = 13;
    public static final int ROW_TYPE_RADIO = 14;
    public static final int ROW_TYPE_PAST_WEEK = 15;
    public static final int ROW_TYPE_My_MUSIC = 16;
    public static final int ROW_TYPE_FAVORITES = 17;


    private KOttCategoryResult mKalturaCategoryItem;
    private CTVCategoryItem mCategoryItem;
    private int mRowType;
    /**
     * Stays 1 unless setNumRows is called.
     */
    private int mNumRows = 1;

    public CustomListRow(HeaderItem header, ObjectAdapter adapter, int type) {
        super(header, adapter);
        mRowType = type;
    }

    /**
     * A row of the older screens, which keep the category it shows on the row.
     */
    public CustomListRow(HeaderItem header, ObjectAdapter adapter, int type, CTVCategoryItem categoryItem) {
        this(header, adapter, type);
        mCategoryItem = categoryItem;
    }

    public CTVCategoryItem getCategoryItem() {
        return mCategoryItem;
    }

    /**
     * This row has no header, and both category fields stay null until set.
     */
    public CustomListRow(ObjectAdapter adapter, int type) {
        super(adapter);
        mRowType = type;
    }

    public void setKalturaCategoryItem(KOttCategoryResult mKalturaCategoryItem) {
        this.mKalturaCategoryItem = mKalturaCategoryItem;
    }

    public void setNumRows(int mNumRows) {
        this.mNumRows = mNumRows;
    }

    public int getNumRows() {
        return this.mNumRows;
    }

    public int getmRowType() {
        return mRowType;
    }

    public KOttCategoryResult getKalturaCategoryItem() {
        return mKalturaCategoryItem;
    }
}
