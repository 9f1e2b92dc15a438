/*
 * Builds the rows of a music-category side menu for a RecyclerView and reports row clicks to one
 * CategoryRecyclerListener, set through setMenuItemClicked. setData replaces the list and
 * refreshes it. onBindViewHolder styles each row by its position, by the shared mSelectedPosition
 * and by matching the category name, which also picks the row's icon. The holders write
 * previousFocusedHolder and previousFocusedSubCategoryHolder, and focusOnLastFocusedCell reads
 * them to put focus back, using the sub-category one while mSubCategoryRecyclerExpanded is set. An
 * expanded row holds a nested VolumeSideMenuSubCategoryRecyclerAdapter filled from CTVMusicManager
 * genres, and it forwards that list's clicks to the same listener.
 */
package com.zenbezo.cellcomtv.adapters.volume;

import android.animation.Animator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.utils.Consts;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;

import java.util.ArrayList;
import java.util.List;

public class VolumeSideMenuRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private final static int CATEGORY_VIEW_HOLDER = 0;
    private final static int EXPANDED_CATEGORY_VIEW_HOLDER = 1;


    /**
     * Chooses which saved holder focusOnLastFocusedCell restores. It is cleared when the expanded
     * row's header regains focus while the nested list reports position 0.
     */
    private boolean mSubCategoryRecyclerExpanded = false;
    /**
     * Makes the automatic notification for row 0 happen once per adapter instance. setData does
     * not reset it, so a new list does not trigger it again.
     */
    private boolean mFirstCategoryNotified = false;
    /**
     * Adapter position of the selected row, or -1 for none. It is shared by all holders and
     * changed through changeTextColor; the row at this position is drawn pink unless it has focus.
     */
    private int mSelectedPosition = -1;
    private List<CTVMusicCategory> mMenuCategories = new ArrayList<CTVMusicCategory>();

    private CategoryRecyclerListener mListener;
    private RecyclerView.ViewHolder previousFocusedHolder;
    private RecyclerView.ViewHolder previousFocusedSubCategoryHolder;

    /**
     * Does nothing when no holder has been saved yet. previousFocusedHolder is set when row 0
     * binds and when any row loses focus, so it names the row most recently left.
     */
    public void focusOnLastFocusedCell() {
        if(mSubCategoryRecyclerExpanded) {
            if(previousFocusedSubCategoryHolder != null) {
                previousFocusedSubCategoryHolder.itemView.requestFocus();
            }
        }
        else if(previousFocusedHolder != null) {
            previousFocusedHolder.itemView.requestFocus();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the plain category type, so onCreateViewHolder builds a
        // CategoryViewHolder for each row.
        return CATEGORY_VIEW_HOLDER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CATEGORY_VIEW_HOLDER) {
            View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.volume_side_menu_recycler_view_category_item,parent,false);
            return new CategoryViewHolder(holder);
        }
        else if (viewType == EXPANDED_CATEGORY_VIEW_HOLDER) {
            View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.volume_side_menu_recycler_view_expanded_category_item,parent,false);
            return new ExpandedCategoryViewHolder(holder);
        }
        else
        {
            // Any other view type yields no holder.
            return null;
        }
    }

    /**
     * set the new data to the recycler
     *
     * @param data list of music categories
     */

    public void setData(List<CTVMusicCategory> data) {
        // A null list is stored and a refresh is sent. getItemCount then reports 0 and the rows
        // already on screen are removed.
        mMenuCategories = data;
        if (mMenuCategories == null) {
            notifyDataSetChanged();
            return;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position must lie within the current list. A null list gives getItemCount 0, so no
        // bind reaches this line then.
        CTVMusicCategory data = mMenuCategories.get(position);

        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder catHolder = (CategoryViewHolder)holder;
            catHolder.mPosition = position;
            catHolder.mTitle.setText(data.getName());

            // Binding position 0 makes it the default focus target and fires the click listener
            // with it. The listener is fired only once, not on later rebinds of that row.
            if(position == 0) { /* If its the first position */
                previousFocusedHolder = catHolder;
                catHolder.mTitle.setTypeface(Consts.TypeFaces.CTV_BOLD);
                if(mListener != null && !mFirstCategoryNotified) {
                    mFirstCategoryNotified = true;
                    mListener.onCategoryClicked(previousFocusedHolder, data, position);
                }
            }
            else {
                catHolder.mTitle.setTypeface(Consts.TypeFaces.CTV_REGULAR);
            }

            // Rebinding resets any colour set by a focus change. For example, with
            // mSelectedPosition 2, row 2 binds pink and every other row binds white.
            if(mSelectedPosition == position) {
                catHolder.mTitle.setTextColor(ContextCompat.getColor(App.getAppContext(),R.color.text_pink));
            }
            else {
                catHolder.mTitle.setTextColor(ContextCompat.getColor(App.getAppContext(),R.color.text_white));
            }

            // find enum for category
            if(data.getName().contains("\u05d4\u05d1\u05d9\u05ea")){
                catHolder.setCategoryType(CTVMusicCategory.MusicCategoryTL_Type.volumeHome);
                catHolder.mIcon.setImageResource(R.drawable.volume_animation_0);
            }
            else if(data.getName().contains(App.getAppContext().getString(R.string.volume_side_menu_search_category_title))){
                catHolder.setCategoryType(CTVMusicCategory.MusicCategoryTL_Type.searchMusic);
                catHolder.mIcon.setImageResource(R.drawable.search_icon);
            }
            else{
                // Unmatched categories clear the icon and the category type, as on a new holder.
                catHolder.setCategoryType(null);
                catHolder.mIcon.setImageResource(0);
            }
        }

        if (holder instanceof ExpandedCategoryViewHolder) {
            ExpandedCategoryViewHolder expCatHolder = (ExpandedCategoryViewHolder)holder;
            expCatHolder.mTitle.setText(data.getName());
        }
    }

    @Override
    public int getItemCount() {
        return mMenuCategories != null ? mMenuCategories.size() : 0;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds one listener and replaces any earlier one. It must be set before row 0 first binds for
     * the automatic first-row notification to reach it.
     */
    public void setMenuItemClicked(CategoryRecyclerListener mListener) {
        this.mListener = mListener;
    }

    /**
     * onCategoryClicked is fired by top-level rows, by the first bind of row 0 and by nested
     * sub-category rows. For the nested rows, the position is an index into the sub-category list.
     */
    public interface CategoryRecyclerListener {
        void onCategoryClicked(RecyclerView.ViewHolder holder, CTVMusicCategory item, int position);
        void onExpandedCategoryExpanded();
    }

    /**
     * Focus and click listeners sit on the inner item layout rather than on itemView, so both
     * callbacks check that layout's id.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener, View.OnClickListener {
        /**
         * Adapter position from the last bind. onClick uses it to index mMenuCategories.
         */
        private int mPosition;
        private CTVMusicCategory.MusicCategoryTL_Type mCategoryType;
        private CTVTextView mTitle;

        private ImageView mIcon;
        private LinearLayout mItemLayout;

        private CategoryViewHolder(View itemView) {
            super(itemView);
            mTitle = (CTVTextView) itemView.findViewById(R.id.side_menu_item_text_view);
            mItemLayout = (LinearLayout) itemView.findViewById(R.id.side_menu_item_layout);

            mIcon = (ImageView) itemView.findViewById(R.id.volume_side_menu_image_view);

            initListeners();
        }

        private void initListeners() {
            mItemLayout.setOnFocusChangeListener(CategoryViewHolder.this);
            mItemLayout.setOnClickListener(CategoryViewHolder.this);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
           // The selected row turns white while it has focus and pink when focus leaves. Any row
           // losing focus is saved as the one to return to.
           if(v.getId() == R.id.side_menu_item_layout) {
               if(mSelectedPosition == mPosition) {
                   if(hasFocus) {
                       mTitle.setTextColor(ContextCompat.getColor(App.getAppContext(),R.color.text_white));
                   }
                   else {
                       mTitle.setTextColor(ContextCompat.getColor(App.getAppContext(),R.color.text_pink));
                   }
               }

               if(!hasFocus) {
                   previousFocusedHolder = CategoryViewHolder.this;
               }
           }
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.side_menu_item_layout) {
                if(mListener != null) {
                    // Uses mPosition from the last bind, so it depends on the list not having
                    // changed without a rebind.
                    mListener.onCategoryClicked(CategoryViewHolder.this, mMenuCategories.get(mPosition), mPosition);
                }
            }
        }

        /**
         * Toggles the selection. A white title makes this row selected without recolouring it;
         * pink appears on the next bind or when focus leaves. Otherwise the title is set to white
         * and the selection is cleared to -1.
         */
        public void changeTextColor() {
            if(mTitle.getCurrentTextColor() == ContextCompat.getColor(App.getAppContext(),R.color.text_white)) {
                mSelectedPosition = mPosition;
            }
            else {
                mTitle.setTextColor(ContextCompat.getColor(App.getAppContext(),R.color.text_white));
                mSelectedPosition = -1;
            }
        }

        public void setCategoryType(CTVMusicCategory.MusicCategoryTL_Type type) {
            mCategoryType = type;
        }

        public CTVMusicCategory.MusicCategoryTL_Type getCategoryType() {
            return mCategoryType;
        }
    }

    /**
     * A header row with a nested sub-category list. It listens to the nested adapter's focus and
     * click events and to the end of its own collapse animation.
     */
    class ExpandedCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener, VolumeSideMenuSubCategoryRecyclerAdapter.SubCategoryRecyclerListener, Animator.AnimatorListener {
        private RecyclerView mExpandedRecyclerView;
        private View mBottomDivider;

        private CTVTextView mTitle;
        private LinearLayout mItemLayout;

        private VolumeSideMenuSubCategoryRecyclerAdapter mMenuAdapter;
        private LinearLayoutManager mLinearLayoutManager;

        private ExpandedCategoryViewHolder(View itemView) {
            super(itemView);

            mTitle = (CTVTextView) itemView.findViewById(R.id.side_menu_item_text_view);
            mItemLayout = (LinearLayout) itemView.findViewById(R.id.side_menu_item_layout);
            mExpandedRecyclerView = (RecyclerView) itemView.findViewById(R.id.side_menu_item_expanded_recycler_view);
            mBottomDivider = itemView.findViewById(R.id.side_menu_item_bottom_divider);

            initViewContent();
            initListeners();
        }

        private void initViewContent() {
            mLinearLayoutManager = new LinearLayoutManager(App.getAppContext());
            mExpandedRecyclerView.setLayoutManager(mLinearLayoutManager);
            // The nested adapter is built in the constructor, so the genre list is read once per
            // holder and not on each bind.
            loadSubCategories();
        }

        private void loadSubCategories() {
            ArrayList<CTVMusicCategory> headerItems = new ArrayList<>();

            // Genres come from the CTVMusicManager singleton and are copied into a new list that
            // is handed to the nested adapter.
            List<CTVMusicCategory> genres = CTVMusicManager.getInstance().getGenereRootMenuCategories();

            for (CTVMusicCategory genreCategory : genres) {
                headerItems.add(genreCategory);
            }

            mMenuAdapter = new VolumeSideMenuSubCategoryRecyclerAdapter();

            mMenuAdapter.setData(headerItems);
            mMenuAdapter.setListener(ExpandedCategoryViewHolder.this);

            mExpandedRecyclerView.setAdapter(mMenuAdapter);
        }

        private void initListeners() {
            mItemLayout.setOnFocusChangeListener(ExpandedCategoryViewHolder.this);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // When the header gains focus while the nested adapter's last focused position is 0
            // (or no sub row has been focused) and the list is marked expanded, the list
            // collapses.
            if(v.getId() == R.id.side_menu_item_layout) {
                if(hasFocus) {
                    if (mMenuAdapter.getCurrentPosition() == 0) {
                        if (mSubCategoryRecyclerExpanded) {
                            mSubCategoryRecyclerExpanded = false;
                            hideRecyclerView();
                        }
                    }
                }
            }
        }

        /**
         * Starts the list at zero alpha and zero height scale, pivoted at the top, so it grows
         * downward. The divider slides down by the expanded-list height dimension, and the
         * header's focus listener is removed, so header focus no longer triggers the collapse.
         */
        private void expandRecyclerView() {
            mExpandedRecyclerView.setVisibility(View.VISIBLE);

            mExpandedRecyclerView.setAlpha(0);
            mExpandedRecyclerView.setScaleY(0);
            mExpandedRecyclerView.setPivotY(0);
            // Clearing the listener stops onAnimationEnd, left on the view's animator by a
            // collapse, from hiding the list when this expand ends.
            mExpandedRecyclerView.animate().alpha(1).scaleY(1).setListener(null).start();
            mBottomDivider.animate().translationY(App.getAppContext().getResources().getDimensionPixelSize(R.dimen.volume_side_menu_expanded_recycler_view_height)).start();

            mItemLayout.setOnFocusChangeListener(null);

            focusToFirstVisibleItem();
        }

        /**
         * Reverses the expand animation with this holder as the listener, so onAnimationEnd sets
         * the list to GONE. It requires previousFocusedHolder to be non-null, because focus is
         * moved there.
         */
        private void hideRecyclerView() {
            mExpandedRecyclerView.setAlpha(1);
            mExpandedRecyclerView.setScaleY(1);
            mExpandedRecyclerView.setPivotY(1);
            mExpandedRecyclerView.animate().alpha(0).scaleY(0).setListener(ExpandedCategoryViewHolder.this).start();
            mBottomDivider.animate().translationY(0).start();

            previousFocusedHolder.itemView.requestFocus();
        }

        private void focusToFirstVisibleItem() {
            if(mExpandedRecyclerView != null) {
                mExpandedRecyclerView.getAdapter().getItemCount();
            }
        }

        @Override
        public void onSubCategoryFocused(int position) {
            // Scrolls first so the focused sub row is laid out. The holder lookup can still return
            // null when that row has no laid-out view.
            mExpandedRecyclerView.scrollToPosition(position);
           previousFocusedSubCategoryHolder = mExpandedRecyclerView.findViewHolderForAdapterPosition(position);

        }

        @Override
        public void onSubCategoryClicked(VolumeSideMenuSubCategoryRecyclerAdapter.SubCategoryViewHolder holder, CTVMusicCategory item, int position) {
            // Passes the sub-category holder, item and sub-list position through to the outer
            // listener unchanged.
            if(mListener != null) {
                mListener.onCategoryClicked(holder, item, position);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        /**
         * Hides the sub category list once the collapse animation ends.
         *
         * @param animation The animation which reached its end.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            mExpandedRecyclerView.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
