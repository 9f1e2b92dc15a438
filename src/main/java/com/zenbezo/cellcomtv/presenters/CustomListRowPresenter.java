/*
 * Styles Leanback list rows by the row type stored in each CustomListRow. On bind it first undoes
 * any header visibility, height and margin left by a previously bound row. It then branches on the
 * type to pick a focus zoom level, show or hide the header and set margins and heights.
 * mHomePageRows changes several branches and also enables a final pass that overrides margins for
 * most types. Item selection is forwarded to RowItemCallbacks, and so is row selection for types 7
 * and 8. Type 2 rows are reported to getJumboViewHolder with true on bind and false on unbind.
 * When mRightFocus is set, each row's grid aligns the focused card to a fixed offset from its
 * start edge.
 */
package com.zenbezo.cellcomtv.presenters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ListRowView;
import androidx.leanback.widget.RowPresenter;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;

public class CustomListRowPresenter extends ListRowPresenter {
    private static final String TAG = "CustomListRowPresenter";
    /**
     * Defaults to true; only the four-argument constructor can turn the start-edge alignment off.
     */
    private boolean mRightFocus = true;
    /**
     * Starts as lb_browse_padding_start in pixels. createRowViewHolder reads it, so setOffset
     * affects only row views created afterwards.
     */
    private int mOffset;
    /**
     * Read at bind time, so a change applies to rows bound after it.
     */
    private boolean mHomePageRows = false;
    private CustomListRowPresenter.RowItemCallbacks callbacks;

    public CustomListRowPresenter(int focusZoomFactor
            , RowItemCallbacks callbacks, CustomRowHeaderPresenter customRowHeaderPresenter) {
        super(focusZoomFactor);
        // Resolved through the application context, not the parent view's context.
        this.mOffset = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.lb_browse_padding_start);
        this.setHeaderPresenter(customRowHeaderPresenter);
        this.callbacks = callbacks;
    }

    public CustomListRowPresenter(int focusZoomFactor, CustomListRowPresenter.RowItemCallbacks callbacks, CustomRowHeaderPresenter customRowHeaderPresenter, boolean rightFocus) {
        // Runs the full three-argument setup first, then overrides only the focus flag.
        this(focusZoomFactor, callbacks, customRowHeaderPresenter);
        this.mRightFocus = rightFocus;
    }

    public void setOffset(int offset) {
        this.mOffset = offset;
    }

    @Override
    public RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        RowPresenter.ViewHolder vh = super.createRowViewHolder(parent);
        if (this.mRightFocus) {
            HorizontalGridView list = ((ListRowView) vh.view).getGridView();
            // With both offset percentages at 0, the alignment point is mOffset pixels from the
            // grid window's start and the card's own start edge. For example, with mOffset 48 the
            // focused card's start edge sits 48 px in.
            list.setWindowAlignment(1);
            list.setWindowAlignmentOffsetPercent(0.0F);
            list.setWindowAlignmentOffset(this.mOffset);
            list.setItemAlignmentOffsetPercent(0.0F);
        }
        return vh;
    }

    public void setHomePageRows(boolean isHomePage) {
        this.mHomePageRows = isHomePage;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        // The superclass binds the items first, so the bridge adapter used by the focus highlight
        // calls below already exists.
        super.onBindRowViewHolder(holder, item);

        //show the header by default:
        if (holder.getHeaderViewHolder() != null && holder.getHeaderViewHolder().view != null) {
            // Undoes a GONE set by types 2, 3, 5, 13, 14 or 15 when this holder was last bound to
            // such a row.
            holder.getHeaderViewHolder().view.setVisibility(View.VISIBLE);
        }
        // A recycled holder may carry the height and margins that another row type gave it; a new
        // one has no params yet.
        LinearLayout.LayoutParams rowLayoutParams = (LinearLayout.LayoutParams) holder.view.getLayoutParams();
        if (rowLayoutParams != null) {
            rowLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rowLayoutParams.setMargins(0, 0, 0, 0);
        }

        // Each branch reads the row type again from item, which must be a CustomListRow. The
        // branches below use the header view holder and both views' LayoutParams without a null
        // check.
        if (((CustomListRow) item).getmRowType() == 1) {
            //set highlight type:
            FocusHighlightHelper.setupBrowseItemFocusHighlight(((ListRowPresenter.ViewHolder) holder).getBridgeAdapter(), FocusHighlight.ZOOM_FACTOR_MEDIUM, false);

            LinearLayout.LayoutParams linLayoutParam = (LinearLayout.LayoutParams) holder.view.getLayoutParams();
            LinearLayout.LayoutParams linHeaderLayoutParams = (LinearLayout.LayoutParams) holder.getHeaderViewHolder().view.getLayoutParams();
            if (!mHomePageRows) {
                // Margins set as literals here and below are raw pixels, not scaled by screen
                // density.
                linLayoutParam.bottomMargin = 24;
            }
            // Setting the params back makes the view request a new layout with the changed
            // margins.
            holder.view.setLayoutParams(linLayoutParam);
            holder.getHeaderViewHolder().view.setLayoutParams(linHeaderLayoutParams);
        } else if (((CustomListRow) item).getmRowType() == 2) {
            //set highlight type:

            if(mHomePageRows) {
                // The home page variant keeps the header. A negative top margin pulls it up into
                // the space above: -20 px normally, -25 px when CellcomTvSDK.isStb() is true.
                holder.getHeaderViewHolder().view.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams linLayoutParam = (LinearLayout.LayoutParams) holder.view.getLayoutParams();
                LinearLayout.LayoutParams linHeaderLayoutParams = (LinearLayout.LayoutParams) holder.getHeaderViewHolder().view.getLayoutParams();
                linLayoutParam.topMargin = 0;
                linLayoutParam.bottomMargin = 10;
                if (!CellcomTvSDK.isStb()) {
                    linHeaderLayoutParams.topMargin = -20;
                } else {
                    linHeaderLayoutParams.topMargin = -25;
                }
                
                FocusHighlightHelper.setupBrowseItemFocusHighlight(((ListRowPresenter.ViewHolder) holder).getBridgeAdapter(), FocusHighlight.ZOOM_FACTOR_MEDIUM, false);
                holder.view.setLayoutParams(linLayoutParam);
                holder.getHeaderViewHolder().view.setLayoutParams(linHeaderLayoutParams);
            }
            else {
                // Outside the home page the header is hidden and cards zoom less on focus.
                holder.getHeaderViewHolder().view.setVisibility(View.GONE);
                FocusHighlightHelper.setupBrowseItemFocusHighlight(((ListRowPresenter.ViewHolder) holder).getBridgeAdapter(), FocusHighlight.ZOOM_FACTOR_SMALL, false);
            }
            if (this.callbacks != null) {
                // Called with true on every bind of a type 2 row, home page or not. The matching
                // false call comes from onUnbindRowViewHolder.
                this.callbacks.getJumboViewHolder((ListRowPresenter.ViewHolder) holder, true);
            }
        } else if (((CustomListRow) item).getmRowType() == 3) {
            //set highlight type:
            FocusHighlightHelper.setupBrowseItemFocusHighlight(((ListRowPresenter.ViewHolder) holder).getBridgeAdapter(),FocusHighlight.ZOOM_FACTOR_LARGE, false);

            // Types 3, 5, 14, 13 and 15 hide the header. The reset at the top of the method is
            // what brings it back when the holder is rebound to another type.
            holder.getHeaderViewHolder().view.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ViewHolder) holder).view.getLayoutParams();
            // getDimension returns pixels as a float, and the int cast drops the fraction; for
            // example, 12.75 becomes 12.
            layoutParams.topMargin = (int) App.getAppContext().getResources().getDimension(R.dimen.tab_bar_item_top_margin);
            layoutParams.rightMargin = (int) App.getAppContext().getResources().getDimension(R.dimen.tab_bar_item_right_margin);
            layoutParams.leftMargin = (int) App.getAppContext().getResources().getDimension(R.dimen.tab_bar_item_left_margin);
            ((ViewHolder) holder).view.setLayoutParams(layoutParams);
        } else if (((CustomListRow) item).getmRowType() == 4) {
            //set highlight type:
            FocusHighlightHelper.setupBrowseItemFocusHighlight(((ListRowPresenter.ViewHolder) holder).getBridgeAdapter(),FocusHighlight.ZOOM_FACTOR_LARGE, false);

            LinearLayout.LayoutParams linLayoutParam = (LinearLayout.LayoutParams) ((ViewHolder) holder).view.getLayoutParams();
            LinearLayout.LayoutParams linHeaderLayoutParams = (LinearLayout.LayoutParams) holder.getHeaderViewHolder().view.getLayoutParams();

            // A -15 px right margin lets the row extend 15 px past its parent's right edge, while
            // the header's right margin comes from a resource.
            linLayoutParam.rightMargin = -15;
            linHeaderLayoutParams.rightMargin = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.npvr_row_fragment_right_margin);

            ((ViewHolder) holder).view.setLayoutParams(linLayoutParam);
            holder.getHeaderViewHolder().view.setLayoutParams(linHeaderLayoutParams);
        } else if (((CustomListRow) item).getmRowType() == 6) {
            FocusHighlightHelper.setupBrowseItemFocusHighlight(((ListRowPresenter.ViewHolder) holder).getBridgeAdapter(),FocusHighlight.ZOOM_FACTOR_LARGE, false);
        } else if (((CustomListRow) item).getmRowType() == 7) {
            //set highlight type:
            FocusHighlightHelper.setupBrowseItemFocusHighlight(((ListRowPresenter.ViewHolder) holder).getBridgeAdapter(),FocusHighlight.ZOOM_FACTOR_LARGE, false);

            LinearLayout.LayoutParams linLayoutParam = (LinearLayout.LayoutParams) ((ViewHolder) holder).view.getLayoutParams();
            LinearLayout.LayoutParams linHeaderLayoutParams = (LinearLayout.LayoutParams) holder.getHeaderViewHolder().view.getLayoutParams();
            linHeaderLayoutParams.bottomMargin = 16;
            linLayoutParam.topMargin = 10;
            linLayoutParam.bottomMargin = -10;

            // The row's height is fixed to the resource value, replacing the WRAP_CONTENT set by
            // the reset.
            linLayoutParam.height = ((ViewHolder) holder).view.getResources().getDimensionPixelSize(R.dimen.music_row_height);
            ((ViewHolder) holder).view.setLayoutParams(linLayoutParam);
            holder.getHeaderViewHolder().view.setLayoutParams(linHeaderLayoutParams);
        } else if (((CustomListRow) item).getmRowType() == 8) {
            //set highlight type:
            FocusHighlightHelper.setupBrowseItemFocusHighlight(((ListRowPresenter.ViewHolder) holder).getBridgeAdapter(),FocusHighlight.ZOOM_FACTOR_LARGE, false);

            LinearLayout.LayoutParams linLayoutParam = (LinearLayout.LayoutParams) ((ViewHolder) holder).view.getLayoutParams();
            LinearLayout.LayoutParams linHeaderLayoutParams = (LinearLayout.LayoutParams) holder.getHeaderViewHolder().view.getLayoutParams();
            // Only the header moves; the row's params are set back unchanged.
            linHeaderLayoutParams.topMargin = -30;

            ((ViewHolder) holder).view.setLayoutParams(linLayoutParam);
            holder.getHeaderViewHolder().view.setLayoutParams(linHeaderLayoutParams);
        } else if (((CustomListRow) item).getmRowType() == 16) {
            //set highlight type:
            FocusHighlightHelper.setupBrowseItemFocusHighlight(((ListRowPresenter.ViewHolder) holder).getBridgeAdapter(),FocusHighlight.ZOOM_FACTOR_LARGE, false);

            // Type 16 changes nothing beyond the zoom and the reset; the params are set back as
            // read.
            LinearLayout.LayoutParams linLayoutParam = (LinearLayout.LayoutParams) ((ViewHolder) holder).view.getLayoutParams();
            LinearLayout.LayoutParams linHeaderLayoutParams = (LinearLayout.LayoutParams) holder.getHeaderViewHolder().view.getLayoutParams();

            ((ViewHolder) holder).view.setLayoutParams(linLayoutParam);
            holder.getHeaderViewHolder().view.setLayoutParams(linHeaderLayoutParams);
        } else if (((CustomListRow) item).getmRowType() == 10) {
            //set highlight type:
            FocusHighlightHelper.setupBrowseItemFocusHighlight(((ListRowPresenter.ViewHolder) holder).getBridgeAdapter(),FocusHighlight.ZOOM_FACTOR_LARGE, false);

            LinearLayout.LayoutParams linLayoutParam = (LinearLayout.LayoutParams) ((ViewHolder) holder).view.getLayoutParams();
            LinearLayout.LayoutParams linHeaderLayoutParams = (LinearLayout.LayoutParams) holder.getHeaderViewHolder().view.getLayoutParams();
            // The -40 px bottom margin lets the next row start 40 px higher.
            linLayoutParam.bottomMargin = -40;

            ((ViewHolder) holder).view.setLayoutParams(linLayoutParam);
            holder.getHeaderViewHolder().view.setLayoutParams(linHeaderLayoutParams);
        } else if (((CustomListRow) item).getmRowType() == 9) {
            //set highlight type:
            FocusHighlightHelper.setupBrowseItemFocusHighlight(((ListRowPresenter.ViewHolder) holder).getBridgeAdapter(),FocusHighlight.ZOOM_FACTOR_LARGE, false);

            LinearLayout.LayoutParams linLayoutParam = (LinearLayout.LayoutParams) ((ViewHolder) holder).view.getLayoutParams();
            LinearLayout.LayoutParams linHeaderLayoutParams = (LinearLayout.LayoutParams) holder.getHeaderViewHolder().view.getLayoutParams();

            // Off the home page, type 9 keeps the zero margins from the reset.
            if (mHomePageRows) {
                linLayoutParam.topMargin = 0;
                linLayoutParam.bottomMargin = 40;
                linHeaderLayoutParams.topMargin = -20;
            }
            ((ViewHolder) holder).view.setLayoutParams(linLayoutParam);
            holder.getHeaderViewHolder().view.setLayoutParams(linHeaderLayoutParams);
        } else if (((CustomListRow) item).getmRowType() == 11) {
            FocusHighlightHelper.setupBrowseItemFocusHighlight(((ListRowPresenter.ViewHolder) holder).getBridgeAdapter(),FocusHighlight.ZOOM_FACTOR_LARGE, false);

            LinearLayout.LayoutParams linHeaderLayoutParams = (LinearLayout.LayoutParams) holder.getHeaderViewHolder().view.getLayoutParams();
            LinearLayout.LayoutParams linLayoutParam = (LinearLayout.LayoutParams) ((ViewHolder) holder).view.getLayoutParams();
            // The cinema margins apply only off the home page; on it, the final pass below sets
            // the margins instead.
            if (!mHomePageRows) {
                linHeaderLayoutParams.topMargin = (int)App.getAppContext().getResources().getDimension(R.dimen.hodor_cinema_row_top_margin);
                linLayoutParam.topMargin = (int)App.getAppContext().getResources().getDimension(R.dimen.hodor_cinema_card_top_margin);
            }
            holder.getHeaderViewHolder().view.setLayoutParams(linHeaderLayoutParams);
            ((ViewHolder) holder).view.setLayoutParams(linLayoutParam);
        } else if (((CustomListRow) item).getmRowType() == 0) {
            LinearLayout.LayoutParams linLayoutParam = (LinearLayout.LayoutParams) ((ViewHolder) holder).view.getLayoutParams();
            LinearLayout.LayoutParams linHeaderLayoutParams = (LinearLayout.LayoutParams) holder.getHeaderViewHolder().view.getLayoutParams();
            // Off the home page, type 0 gets no focus highlight call here and keeps the zero
            // margins from the reset.
            if (mHomePageRows) {
                FocusHighlightHelper.setupBrowseItemFocusHighlight(((ListRowPresenter.ViewHolder) holder).getBridgeAdapter(), FocusHighlight.ZOOM_FACTOR_NONE, false);
                linHeaderLayoutParams.topMargin = 0;
                linLayoutParam.bottomMargin = 0;
                linLayoutParam.topMargin = -35;
            }
            ((ViewHolder) holder).view.setLayoutParams(linLayoutParam);
            holder.getHeaderViewHolder().view.setLayoutParams(linHeaderLayoutParams);
        } else if (((CustomListRow) item).getmRowType() == 5) {
            // Types 5 and 14 disable zoom and fix the row height; 14 also adds a top margin that
            // onRowViewSelected sets again on selection.
            FocusHighlightHelper.setupBrowseItemFocusHighlight(((ListRowPresenter.ViewHolder) holder).getBridgeAdapter(), FocusHighlight.ZOOM_FACTOR_NONE, false);
            holder.getHeaderViewHolder().view.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ViewHolder) holder).view.getLayoutParams();
            layoutParams.leftMargin = (int)App.getAppContext().getResources().getDimension(R.dimen.tab_bar_item_left_margin);
            layoutParams.height = (int)App.getAppContext().getResources().getDimension(R.dimen.volume_music_assets_list_item_height);
            ((ViewHolder) holder).view.setLayoutParams(layoutParams);
        }
        else if (((CustomListRow) item).getmRowType() == 14) {
            FocusHighlightHelper.setupBrowseItemFocusHighlight(((ListRowPresenter.ViewHolder) holder).getBridgeAdapter(), FocusHighlight.ZOOM_FACTOR_NONE, false);
            holder.getHeaderViewHolder().view.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ViewHolder) holder).view.getLayoutParams();
            layoutParams.leftMargin = (int)App.getAppContext().getResources().getDimension(R.dimen.tab_bar_item_left_margin);
            layoutParams.height = (int)App.getAppContext().getResources().getDimension(R.dimen.volume_music_assets_list_item_height);
            layoutParams.topMargin = (int)App.getAppContext().getResources().getDimension(R.dimen.tab_bar_item_top_margin);
            ((ViewHolder) holder).view.setLayoutParams(layoutParams);
        }
        else if (((CustomListRow) item).getmRowType() == 13 || ((CustomListRow) item).getmRowType() == 15) {
            // Types 13 and 15 make no focus highlight call, unlike the other branches; they only
            // hide the header and fix the row height.
            holder.getHeaderViewHolder().view.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ViewHolder) holder).view.getLayoutParams();
            layoutParams.height = (int)App.getAppContext().getResources().getDimension(R.dimen.single_line_item_height);
            ((ViewHolder) holder).view.setLayoutParams(layoutParams);
        }
        else {
            //set highlight type:
            FocusHighlightHelper.setupBrowseItemFocusHighlight(((ListRowPresenter.ViewHolder) holder).getBridgeAdapter(),FocusHighlight.ZOOM_FACTOR_LARGE, false);

            // For any other type, the header gets fresh 800 x 50 px params, which drop any margins
            // it had. The row view keeps only what the reset gave it.
            holder.getHeaderViewHolder().view.setLayoutParams(new LinearLayout.LayoutParams(800, 50));
        }

        // Final home page pass. It skips 0, 9 and 2, which set their own home page margins above.
        // For example, a type 4 home row ends with row top and bottom margins of 0 and a header
        // top margin of -25, but keeps its -15 right margin because only the top and bottom are
        // touched.
        if (mHomePageRows && (((CustomListRow) item).getmRowType() != 0) && (((CustomListRow) item).getmRowType() != 9) && (((CustomListRow) item).getmRowType() != 2)) {
            LinearLayout.LayoutParams linLayoutParam = (LinearLayout.LayoutParams) ((ViewHolder) holder).view.getLayoutParams();
            LinearLayout.LayoutParams linHeaderLayoutParams = (LinearLayout.LayoutParams) holder.getHeaderViewHolder().view.getLayoutParams();

            linLayoutParam.topMargin = 0;
            linLayoutParam.bottomMargin = 0;
            linHeaderLayoutParams.topMargin = -25;
            ((ViewHolder) holder).view.setLayoutParams(linLayoutParam);
            holder.getHeaderViewHolder().view.setLayoutParams(linHeaderLayoutParams);
        }
    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        // Adds nothing beyond the superclass behaviour.
        super.initializeRowViewHolder(holder);
    }

    @Override
    public boolean isUsingDefaultShadow() {
        return false;
    }

    @Override
    public boolean isUsingDefaultListSelectEffect() {
        // Returning false stops ListRowPresenter from applying its default select effect to the
        // row's items.
        return false;
    }

    @Override
    protected void onSelectLevelChanged(RowPresenter.ViewHolder holder) {
        if (holder.getHeaderViewHolder() != null) {
            // Keeps the header fully opaque at every select level.
            holder.getHeaderViewHolder().view.setAlpha(1);
        }

    }

    @Override
    protected void dispatchItemSelectedListener(RowPresenter.ViewHolder holder, boolean selected) {
        // Superclass listeners are notified before callbacks.
        super.dispatchItemSelectedListener(holder, selected);

        if (callbacks != null) {
            callbacks.onRowItemSelected(holder, selected);
        }
    }

    @Override
    protected void onRowViewSelected(RowPresenter.ViewHolder holder, boolean selected) {
        // A row with no row object falls back to the default selection handling.
        Object object = holder.getRowObject();

        if (object != null) {
            // For types 7 and 8 the default row selection handling is skipped entirely. The
            // callbacks receive onRowItemSelected here as well as from
            // dispatchItemSelectedListener.
            if (((CustomListRow) object).getmRowType() == 7 || ((CustomListRow) object).getmRowType() == 8) {
                if (callbacks != null)
                    callbacks.onRowItemSelected(holder, selected);
            } else if (((CustomListRow) object).getmRowType() == 14) {
                // For type 14 the default handling is also skipped. Only selection applies the top
                // margin; deselection leaves it in place.
                if (selected) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ListRowPresenter.ViewHolder) holder).view.getLayoutParams();
                    layoutParams.topMargin = (int) App.getAppContext().getResources().getDimension(R.dimen.tab_bar_item_top_margin);
                    ((ListRowPresenter.ViewHolder) holder).view.setLayoutParams(layoutParams);
                }
            } else {
                super.onRowViewSelected(holder, selected);
            }
        }
        else {
            super.onRowViewSelected(holder, selected);
        }
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {

        // The row object must be a non-null CustomListRow here. The callback runs before the
        // superclass unbinds, while the holder is still bound to the row.
        if (((CustomListRow) holder.getRowObject()).getmRowType() == 2) {
            if (this.callbacks != null) {
                this.callbacks.getJumboViewHolder((ListRowPresenter.ViewHolder) holder, false);
            }
        }
        super.onUnbindRowViewHolder(holder);
    }


    public interface RowItemCallbacks {
        public void onRowItemSelected(RowPresenter.ViewHolder rowViewHolder, boolean isSelected);

        /**
         * add is true when a type 2 row is bound and false when it is unbound.
         */
        public void getJumboViewHolder(ListRowPresenter.ViewHolder rowViewHolder, boolean add);
    }
}
