/*
 * Shows the rows of a nested sub-category menu, tags each row's view with its position, and
 * reports focus changes and clicks to one SubCategoryRecyclerListener. Every focus change stores
 * its holder in previousHolder, and getCurrentPosition reads that holder's tag. Focus and click
 * callbacks therefore report the position of the row whose focus changed most recently.
 * mSelectedPosition is shared by all holders and decides which row is drawn pink when it is not
 * focused.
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

public class VolumeSideMenuSubCategoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter position of the selected sub row, or -1 for none. It is changed only through
     * changeTextColor.
     */
    private int mSelectedPosition = -1;
    private List<CTVMusicCategory> mMenuCategories = new ArrayList<CTVMusicCategory>();
    private RecyclerView.ViewHolder previousHolder;
    private SubCategoryRecyclerListener mListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.volume_side_menu_recycler_view_sub_category_item,parent,false);
        return new SubCategoryViewHolder(holder);
    }

    /**
     * set the new data to the recycler
     *
     * @param data list of music categories
     */
    public void setData(List<CTVMusicCategory> data) {
        mMenuCategories = data;
        // A null list is stored without a refresh call, and getItemCount then reports 0.
        if (mMenuCategories == null) {
            return;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CTVMusicCategory data = mMenuCategories.get(position);

        if (holder instanceof SubCategoryViewHolder) {
            SubCategoryViewHolder subHolder = (SubCategoryViewHolder)holder;
            subHolder.mPosition = position;
            subHolder.mTitle.setText(data.getName());

            if(mSelectedPosition == position) {
                subHolder.mTitle.setTextColor(ContextCompat.getColor(App.getAppContext(),R.color.text_pink));
            }
            else {
                subHolder.mTitle.setTextColor(ContextCompat.getColor(App.getAppContext(),R.color.text_white));
            }
        }

        // The tag is what getCurrentPosition casts back to int, so every bound row must carry its
        // position here.
        holder.itemView.setTag(position);
    }

    /**
     * Returns 0 before any row has changed focus, which is the same value as the first row. The
     * expanded header's collapse check treats both cases alike.
     */
    public int getCurrentPosition() {
        if(previousHolder != null) {
            return (int) previousHolder.itemView.getTag();
        }

        return 0;
    }

    @Override
    public int getItemCount() {
        return mMenuCategories != null ? mMenuCategories.size() : 0;
    }

    public void setListener(SubCategoryRecyclerListener listener) {
        this.mListener = listener;
    }

    public interface SubCategoryRecyclerListener {
        void onSubCategoryFocused(int position);
        void onSubCategoryClicked(SubCategoryViewHolder holder, CTVMusicCategory item, int position);
    }

    public class SubCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener, View.OnClickListener {
        private int mPosition;
        private CTVTextView mTitle;
        private LinearLayout mItemLayout;

        private SubCategoryViewHolder(View itemView) {
            super(itemView);
            mTitle = (CTVTextView) itemView.findViewById(R.id.side_menu_item_text_view);
            mItemLayout = (LinearLayout) itemView.findViewById(R.id.side_menu_sub_category_item_layout);

            initListeners();
        }

        private void initListeners() {
            mItemLayout.setOnFocusChangeListener(SubCategoryViewHolder.this);
            mItemLayout.setOnClickListener(SubCategoryViewHolder.this);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(v.getId() == R.id.side_menu_sub_category_item_layout) {
                if(mSelectedPosition == mPosition) {
                    if(hasFocus) {
                        mTitle.setTextColor(ContextCompat.getColor(App.getAppContext(),R.color.text_white));
                    }
                    else {
                        mTitle.setTextColor(ContextCompat.getColor(App.getAppContext(),R.color.text_pink));
                    }
                }
                // Runs on both gaining and losing focus, so a single focus move can fire the
                // listener for two rows; the later call decides previousHolder.
                previousHolder = this;
                if(mListener != null) {
                    mListener.onSubCategoryFocused(getCurrentPosition());
                }
            }
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.side_menu_sub_category_item_layout) {
                if(mListener != null) {
                    // Uses the most recently focus-changed row's tag rather than mPosition for
                    // both the item and the reported position.
                    mListener.onSubCategoryClicked(SubCategoryViewHolder.this, mMenuCategories.get(getCurrentPosition()), getCurrentPosition());
                }
            }
        }

        /**
         * Same toggle as the top-level rows. A white title marks this row selected, and any other
         * colour resets the title to white and clears the selection to -1.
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
    }
}
