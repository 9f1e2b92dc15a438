/*
 * Backs a list of music categories in which each row shows a category name, pink when its index
 * equals the adapter's selected position and white otherwise. Rows send focus and click events on
 * their item layout to one registered listener, passing the index of the row that last reported a
 * focus change. The adapter field mSelectedPosition holds the selection: rows toggle it through
 * changeTextColor and read it in their focus handler to swap colors. The focus handler stores the
 * row as previousHolder, and getCurrentPosition reads that row's index back from the item view tag
 * set during binding.
 */
package com.zenbezo.cellcomtv.adapters.volume;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;

import java.util.ArrayList;
import java.util.List;

public class VolumeMusicAssetsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SubCategoryRecyclerListener mListener;

    /**
     * Row that last reported a focus change, whether gained or lost; getCurrentPosition reads its
     * item view tag.
     */
    private RecyclerView.ViewHolder previousHolder;

    private List<CTVMusicCategory> mMenuCategories;

    /**
     * -1 means no row is selected; any other value is the adapter index drawn in pink.
     */
    private int mSelectedPosition = -1;

    public VolumeMusicAssetsRecyclerAdapter() {
        this.mMenuCategories = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.volume_side_menu_recycler_view_sub_category_item, parent, false);
        return new SubCategoryViewHolder(view);
    }

    public void setData(List<CTVMusicCategory> categories) {
        // Null is stored too, so getItemCount then reports 0, but in that case no change
        // notification is sent.
        this.mMenuCategories = categories;

        if (categories == null) return;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        CTVMusicCategory menuCategory = mMenuCategories.get(position);

        if (holder instanceof SubCategoryViewHolder) {

            SubCategoryViewHolder subCategoryViewHolder = (SubCategoryViewHolder) holder;

            // Copies the bind index so the focus handler and changeTextColor can compare it with
            // mSelectedPosition.
            subCategoryViewHolder.mPosition = position;
            subCategoryViewHolder.mTitle.setText(menuCategory.getName());

            if (mSelectedPosition == position) {
                subCategoryViewHolder.mTitle.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_pink));
            } else {
                subCategoryViewHolder.mTitle.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));
            }
        }

        // Holds the boxed bind index that getCurrentPosition casts back to int, so it is set on
        // every bind.
        holder.itemView.setTag(position);
    }

    public int getCurrentPosition() {
        if (previousHolder != null) {
            // Gives the index from that row's last bind, e.g. 2 after the third row gains focus;
            // before any focus event it falls back to 0.
            return (int) previousHolder.itemView.getTag();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return mMenuCategories != null ? mMenuCategories.size() : 0;
    }

    public void setListener(SubCategoryRecyclerListener listener) {
        this.mListener = listener;
    }

    public class SubCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener, View.OnClickListener {

        private CTVTextView mTitle;
        private LinearLayout mItemLayout;

        private int mPosition;

        private SubCategoryViewHolder(View view) {
            super(view);

            mTitle = view.findViewById(R.id.side_menu_item_text_view);
            mItemLayout = view.findViewById(R.id.side_menu_sub_category_item_layout);

            initListeners();
        }

        private void initListeners() {

            mItemLayout.setOnFocusChangeListener(this);
            mItemLayout.setOnClickListener(this);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {

                case R.id.side_menu_sub_category_item_layout:
                    // A selected row is white while focused and pink while unfocused, e.g. with
                    // mSelectedPosition 3, focusing row 3 turns it white; other rows keep their
                    // bound color.
                    if (mSelectedPosition == mPosition) {
                        if (hasFocus) {
                            mTitle.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));
                        } else {
                            mTitle.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_pink));
                        }
                    }

                    // Assigned before the listener call so getCurrentPosition reports this row, on
                    // focus loss as well as gain.
                    previousHolder = this;

                    if (mListener != null) {
                        mListener.onSubCategoryFocused(getCurrentPosition());
                    }
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.side_menu_sub_category_item_layout) {
                if (mListener != null) {
                    // Both the category and the index come from previousHolder, the last row to
                    // report a focus change, not from this row's mPosition.
                    mListener.onSubCategoryClicked(this, mMenuCategories.get(getCurrentPosition()), getCurrentPosition());
                }
            }
        }

        /**
         * Toggles selection using mSelectedPosition as state. If this row is not selected, it
         * becomes selected; its color is not changed here. Otherwise selection is cleared and the
         * color resets to white.
         */
        public void changeTextColor() {
            if (mSelectedPosition != mPosition) {
                // Only the field changes here; the pink color appears when the row is rebound or
                // loses focus.
                mSelectedPosition = mPosition;
            } else {
                mTitle.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));
                mSelectedPosition = -1;
            }
        }
    }

    /**
     * Both callbacks are fired from row handlers, and the position they pass is the
     * getCurrentPosition value.
     */
    public interface SubCategoryRecyclerListener {

        void onSubCategoryClicked(SubCategoryViewHolder subCategoryViewHolder, CTVMusicCategory menuItem, int position);

        void onSubCategoryFocused(int position);
    }
}
