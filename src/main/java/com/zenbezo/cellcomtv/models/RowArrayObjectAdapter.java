/*
 * An ArrayObjectAdapter that shows its items either as an endless loop or as a finite row padded
 * at both ends with empty cards. When the row cycles, size reports Integer.MAX_VALUE and get wraps
 * the index modulo the real item count. Otherwise get returns EmptyCardGenerator cards for the
 * padding slots and shifts the other indices back onto the real items. isCyclic is worked out on
 * each call from the cyclic flag and a per-row-type item threshold, so adding items can switch a
 * row between the two modes.
 */
package com.zenbezo.cellcomtv.models;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;

public class RowArrayObjectAdapter extends ArrayObjectAdapter {
    private static final String TAG = "RowArrayObjectAdapter";

    private boolean mCyclic = true;
    /**
     * The highest index get has been asked for, wrapped cyclic indices included; it only grows.
     */
    private int mMaxIndex = 0;
    private int cyclicMinItems;
    private int mRowType;
    /**
     * Passed as the width type to EmptyCardGenerator for each padding card.
     */
    private int mEmptyViewWidth;
    private int mEmptyViewsCount;
    private boolean mRightFocus = true;

    /**
     * This constructor skips setCyclicMinItems, so the threshold stays 0 and the row cycles as
     * soon as it has one item, unless setCyclic(false) is called.
     */
    public RowArrayObjectAdapter(Presenter presenter) {
        super(presenter);
    }

    public RowArrayObjectAdapter(Presenter presenter, int rowType) {
        super(presenter);
        this.mRowType = rowType;
        setCyclicMinItems();
    }

    /**
     * emptyViewWidth is the EmptyCardGenerator width type of the empty cards that pad the row.
     */
    public RowArrayObjectAdapter(Presenter presenter, int rowType, int emptyViewWidth) {
        this(presenter, rowType);
        mEmptyViewWidth = emptyViewWidth;
    }

    public void setEmptyViewWidth(int emptyViewWidth) {
        mEmptyViewWidth = emptyViewWidth;
    }

    /**
     * A row that does not cycle has this many empty cards before its first card and after its
     * last, so the real cards can scroll to the middle of the screen.
     */
    public void setEmptyViewsCount(int emptyViewsCount) {
        mEmptyViewsCount = emptyViewsCount;
    }

    public void setRightFocus(boolean rightFocus) {
        mRightFocus = rightFocus;
    }

    public void setCyclic(boolean mCyclic) {
        this.mCyclic = mCyclic;
    }

    public boolean isCyclic() {
        boolean isCyclic;

        // The count must exceed the threshold: a jumbo row with 4 items does not cycle, and one
        // with 5 items does.
        if (mCyclic && unmodifiableList().size() > cyclicMinItems) {
            isCyclic = true;
        } else {
            isCyclic = false;
        }

        return isCyclic;
    }

    private void setCyclicMinItems() {
        // Cyclic min items value defines after how many items cyclic functionality starts
        switch (this.mRowType) {
            case CustomListRow.ROW_TYPE_JUMBO:
                cyclicMinItems = 4;
                break;
            case CustomListRow.ROW_TYPE_VOLUME_CARD:
                cyclicMinItems = 8;
                break;
            default:
                cyclicMinItems = 6;
                break;
        }
    }

    public int getCyclicMinItems() {
        return cyclicMinItems;
    }

    public int getMaxIndex() {
        return mMaxIndex;
    }

    @Override
    public Object get(int index) {
        if (index > mMaxIndex) {
            mMaxIndex = index;
        }
        int realSize = unmodifiableList().size();
        if (!isCyclic() && mEmptyViewsCount > 0) {
            // For example, 3 items with 2 empty cards give size 7; indices 0, 1, 5 and 6 are empty
            // cards, and indices 2 to 4 map to items 0 to 2.
            if (index < mEmptyViewsCount || index >= mEmptyViewsCount + realSize) {
                return EmptyCardGenerator.getInstance().getEmptyCard(mRowType, mEmptyViewWidth);
            }
            return super.get(index - mEmptyViewsCount);
        }
        // For a non-cyclic row without padding the index is below realSize, so the modulo leaves
        // it unchanged; for a cyclic row with 7 items, index 15 maps to item 1.
        return super.get(index % realSize);
    }

    @Override
    public int size() {
        if(isCyclic()) {
            return Integer.MAX_VALUE;
        } else {
            int defaultSize = super.size();
            // A row with no items reports size 0, with no empty cards either.
            if (defaultSize > 0) {
                return defaultSize + 2 * mEmptyViewsCount;
            }
        }

        return super.size();
    }
}
