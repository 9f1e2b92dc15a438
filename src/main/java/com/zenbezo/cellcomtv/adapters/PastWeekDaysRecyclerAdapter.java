/*
 * Lists the days of a past week and keeps one row highlighted (pink text and a visible arrow) that
 * follows focus. When a row's layout gains focus, the previously highlighted holder is cleared,
 * the new holder is highlighted, and its adapter position is stored before the listener is told.
 * Binding reapplies the highlight from the stored position, so the stored position and holder
 * together form the selection state that getLastSelectedItem and the other getters read. No rows
 * appear until setData gives a non-null list.
 */
package com.zenbezo.cellcomtv.adapters;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.models.CTVPastWeekDayItem;

import java.util.ArrayList;

public class PastWeekDaysRecyclerAdapter extends RecyclerView.Adapter<PastWeekDaysRecyclerAdapter.ViewHolder> {

    private PastWeekDaysListener mListener;

    private ArrayList<CTVPastWeekDayItem> mDaysList;
    /**
     * Adapter position of the highlighted row, used as an index into mDaysList; starting at 0
     * highlights the first row on first bind.
     */
    private int mLastSelectedItemPosition = 0;
    /**
     * Holder currently drawn as highlighted, which is un-highlighted before another takes over;
     * null until the first bind or focus.
     */
    private ViewHolder mLastSelectedItemViewHolder;


    /**
     * Moves the highlight to the given holder but sets the stored position to 0 whatever that
     * holder's real position is, so the caller should pass the first row's holder.
     */
    public void selectToday(ViewHolder viewHolder) {
        if (mLastSelectedItemViewHolder != null) {
            changeSelected(mLastSelectedItemViewHolder, false);
        }

        mLastSelectedItemViewHolder = viewHolder;
        changeSelected(mLastSelectedItemViewHolder, true);
        mLastSelectedItemPosition = 0;
    }

    /**
     * Changes only the visuals: pink text with the arrow VISIBLE, or white text with the arrow
     * GONE; stored position and holder are untouched.
     */
    private void changeSelected(ViewHolder holder, boolean isSelected) {
        if (isSelected) {
            holder.mDayTextView.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_pink));
            holder.mArrow.setVisibility(View.VISIBLE);
        } else {
            holder.mDayTextView.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));
            holder.mArrow.setVisibility(View.GONE);
        }
    }

    public void setListener(PastWeekDaysListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.past_week_days_recycler_view_item, parent, false);

        return new PastWeekDaysRecyclerAdapter.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener{
        private CTVTextView mDayTextView;
        private ImageView mArrow;
        private RelativeLayout mLayout;

        private ViewHolder(View view) {
            super(view);
            mDayTextView = (CTVTextView) view.findViewById(R.id.past_week_days_item_text_view);
            mArrow = (ImageView) view.findViewById(R.id.past_week_days_item_arrow);

            mLayout = (RelativeLayout) view.findViewById(R.id.past_week_days_item_layout);
            mLayout.setOnFocusChangeListener(this);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Losing focus does nothing, so the highlight stays on the last focused row until
            // another row gains focus.
            if (hasFocus) {
                if (mLastSelectedItemViewHolder != null) {
                    changeSelected(mLastSelectedItemViewHolder, false);
                }

                mLastSelectedItemViewHolder = this;
                changeSelected(mLastSelectedItemViewHolder, true);
                mLastSelectedItemPosition = getAdapterPosition();

                if (mListener != null) {
                    mListener.onDayFocused();
                }
            }
        }
    }

    public void setData(ArrayList<CTVPastWeekDayItem> items) {
        mDaysList = items;

        // A null list is still stored but no refresh is requested; getItemCount then reports 0.
        if (mDaysList == null) {
            return;
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the day at the stored position, or null while no list has been set.
     */
    public CTVPastWeekDayItem getLastSelectedItem() {
        if (mDaysList != null) {
            return mDaysList.get(mLastSelectedItemPosition);
        }

        return null;
    }

    public int getLastSelectedItemPosition() { return mLastSelectedItemPosition; }

    public ViewHolder getLastSelectedItemViewHolder() { return mLastSelectedItemViewHolder; }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CTVPastWeekDayItem item = mDaysList.get(position);
        holder.mDayTextView.setText(item.getDayString());

        // Every bound holder gets its highlight set from the stored position, so a recycled holder
        // shows the correct state for its new row.
        boolean isSelected = position == mLastSelectedItemPosition;
        changeSelected(holder, isSelected);
        if (isSelected) {
            // Recording the bound holder lets the next focus change or selectToday clear its
            // highlight.
            mLastSelectedItemViewHolder = holder;
        }
    }

    @Override
    public int getItemCount() {
        if (mDaysList != null) {
            return mDaysList.size();
        } else {
            return 0;
        }
    }

    public interface PastWeekDaysListener {
        void onDayFocused();
    }
    
}
