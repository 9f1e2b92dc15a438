/*
 * Lays out the leanback vertical grid with margins chosen by an item-type flag fixed at
 * construction. initializeGridViewHolder reads the grid's FrameLayout parameters and sets side,
 * top and bottom margins from dimension resources according to that type. For the upgraded search
 * type it also sets item spacing and a background color. The grid view is kept, so
 * setGridViewParams can later replace only the bottom margin. That method requires
 * initializeGridViewHolder to have run first, because until then mGridView is null.
 */
package com.zenbezo.cellcomtv.presenters;

import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.VerticalGridPresenter;
import androidx.leanback.widget.VerticalGridView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;

/**
 * A custom VerticalGridPresenter used as a grid.
 */
public class CustomVerticalGridPresenter extends VerticalGridPresenter {

    /**
     * Values for itemType. Any value other than the two search types gets the generic top margin.
     */
    public static final int ITEM_TYPE_GENERIC = 0;
    public static final int ITEM_TYPE_SEARCH_RESULT = 1;
    public static final int ITEM_TYPE_SEARCH_RESULT_UPGRATED = 2;

    private VerticalGridView mGridView;
    private int mItemType;

    /**
     * The false argument turns off leanback's focus dimmer; focusZoomFactor is passed through
     * unchanged.
     */
    public CustomVerticalGridPresenter(int focusZoomFactor, int itemType ) {
        super(focusZoomFactor,false);
        mItemType = itemType;
    }

    /**
     * Returning false keeps the base presenter from adding its default shadow to item views.
     */
    @Override
    public boolean isUsingDefaultShadow() {
        return false;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
    }

    @Override
    protected void initializeGridViewHolder(VerticalGridPresenter.ViewHolder vh) {
        super.initializeGridViewHolder(vh);

        // Only the most recently initialized grid is kept, and that grid is the one
        // setGridViewParams adjusts.
        mGridView = vh.getGridView();
        // The cast requires the grid's layout params to be FrameLayout.LayoutParams.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mGridView.getLayoutParams();
        lp.rightMargin = (int) App.getAppContext().getResources().getDimension(R.dimen.right_and_left_vertical_grid_layout_margin);
        // Both side margins get the same dimension here; the upgraded search type overwrites them
        // below.
        lp.leftMargin = (int) App.getAppContext().getResources().getDimension(R.dimen.right_and_left_vertical_grid_layout_margin);

        if (mItemType == ITEM_TYPE_SEARCH_RESULT) {
            lp.topMargin = (int) App.getAppContext().getResources().getDimension(R.dimen.search_result_top_vertical_grid_layout_margin);
        }
        else if(mItemType == ITEM_TYPE_SEARCH_RESULT_UPGRATED){
            // The upgraded search type uses its own side margin dimension and shares the
            // search-result top margin.
            lp.rightMargin = (int) App.getAppContext().getResources().getDimension(R.dimen.right_and_left_vertical_grid_layout_margin_upgrates);
            lp.leftMargin = (int) App.getAppContext().getResources().getDimension(R.dimen.right_and_left_vertical_grid_layout_margin_upgrates);
            lp.topMargin = (int) App.getAppContext().getResources().getDimension(R.dimen.search_result_top_vertical_grid_layout_margin);
            // Spacing values are in pixels.
            mGridView.setVerticalSpacing(20);
            mGridView.setHorizontalSpacing(20);
            mGridView.setBackgroundColor(ContextCompat.getColor(App.getAppContext(),R.color.search_background));
        }
        else {
            lp.topMargin = (int) App.getAppContext().getResources().getDimension(R.dimen.top_vertical_grid_layout_margin);
        }

        // The bottom margin is the same for every type, and it is the value that setGridViewParams
        // later replaces.
        lp.bottomMargin = (int) App.getAppContext().getResources().getDimension(R.dimen.bottom_vertical_grid_layout_margin);

        // Setting the params back again makes the margin changes take effect on the next layout
        // pass.
        mGridView.setLayoutParams(lp);
    }

    /**
     * Replaces only the bottom margin with one of two negative pixel values chosen by the flag; a
     * negative margin lets the grid extend past its parent's bottom edge.
     */
    public void setGridViewParams(boolean baseUrlMassageExists) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mGridView.getLayoutParams();
        if (baseUrlMassageExists){
            lp.bottomMargin = -90;
        } else {
            lp.bottomMargin = -280;
        }
        mGridView.setLayoutParams(lp);
    }
}
