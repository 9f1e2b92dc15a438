/*
 * Lists past week days and highlights one as selected with pink text and a visible arrow, leaving
 * the rest white without it. Selection follows focus: a focused row clears the old highlight,
 * becomes the tracked holder, stores its adapter position and calls onDayFocused. A click only
 * calls onDayClicked, and the listener reads the choice back through getLastSelectedItem. Binding
 * reapplies the highlight from the stored position, and selectToday resets that position to 0.
 */
package com.zenbezo.cellcomtv.kaltura.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.models.CTVPastWeekDayItem;

import java.util.ArrayList;

public class KPastWeekDaysRecyclerAdapter extends RecyclerView.Adapter<KPastWeekDaysRecyclerAdapter.ViewHolder> {

    /**
     * Null until setData; getItemCount then reports 0 and getLastSelectedItem returns null.
     */
    private ArrayList<CTVPastWeekDayItem> mDaysList;
    /**
     * The holder currently painted as selected; focus, bind and selectToday move the highlight off
     * it before replacing it.
     */
    private ViewHolder mLastSelectedItemViewHolder;
    private int mLastSelectedItemPosition = 0;


    /**
     * Treats position 0 as today but does not check that the given holder shows row 0. Example:
     * with row 3 selected, the row 3 holder turns white, the given holder turns pink, and the
     * stored position becomes 0.
     */
    public void selectToday(ViewHolder viewHolder) {
        if (mLastSelectedItemViewHolder != null) {
            changeSelected(mLastSelectedItemViewHolder, false);
        }

        mLastSelectedItemViewHolder = viewHolder;
        changeSelected(mLastSelectedItemViewHolder, true);

        mLastSelectedItemPosition = 0;
    }

    private void changeSelected(ViewHolder viewHolder, boolean selected) {
        if (selected) {
            viewHolder.mDayTextView.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_pink));
            viewHolder.mArrow.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mDayTextView.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));
            viewHolder.mArrow.setVisibility(View.GONE);
        }
    }

    public void setListener(PastWeekDaysListener listener) {
        mListener = listener;
    }

    private PastWeekDaysListener mListener;


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.past_week_days_recycler_view_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * A null list returns before notifying, and the stored selection position is kept across new
     * data.
     */
    public void setData(ArrayList<CTVPastWeekDayItem> daysList) {
        mDaysList = daysList;

        if (mDaysList == null) {
            return;
        }

        notifyDataSetChanged();
    }

    public CTVPastWeekDayItem getLastSelectedItem() {
        if( mDaysList != null) {
            return mDaysList.get(mLastSelectedItemPosition);
        }
        else {
            return null;
        }
    }

    public int getLastSelectedItemPosition() {
        return mLastSelectedItemPosition;
    }

    public ViewHolder getLastSelectedItemViewHolder()
    {
        return mLastSelectedItemViewHolder;
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        CTVPastWeekDayItem item = mDaysList.get(position);
        holder.mDayTextView.setText(item.getDayString());

        // Every bound holder gets its highlight set from the stored position, so a recycled view
        // shows the right state for its new row.
        boolean selected = position == mLastSelectedItemPosition;
        // Example: with position 2 stored, binding row 2 highlights it and makes its holder the
        // tracked one, while binding any other row clears its highlight.
        changeSelected(holder, selected);
        if (selected) {
            mLastSelectedItemViewHolder = holder;
        }
    }

    @Override
    public int getItemCount() {
        if( mDaysList != null) {
            return mDaysList.size();
        }
        else {
            return 0;
        }
    }

    /**
     * Non-static, so its focus and click handlers read and update the adapter's selection fields
     * and listener directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener, View.OnClickListener {

        private CTVTextView mDayTextView;
        private ImageView mArrow;
        private RelativeLayout mLayout;


        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (mLastSelectedItemViewHolder != null) {
                    changeSelected(mLastSelectedItemViewHolder, false);
                }

                mLastSelectedItemViewHolder = this;
                changeSelected(mLastSelectedItemViewHolder, true);
                // The position is captured at focus time, and getLastSelectedItem later uses it to
                // index the list.
                mLastSelectedItemPosition = getAdapterPosition();

                if (mListener != null) {
                    mListener.onDayFocused();
                }
            }
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onDayClicked();
            }
        }


        private ViewHolder(View itemView) {
            super(itemView);
            mDayTextView = itemView.findViewById(R.id.past_week_days_item_text_view);
            mArrow = itemView.findViewById(R.id.past_week_days_item_arrow);
            mLayout = itemView.findViewById(R.id.past_week_days_item_layout);
            // Listeners go on the inner layout rather than the item view, so that layout is what
            // takes focus and clicks.
            mLayout.setOnFocusChangeListener(this);
            mLayout.setOnClickListener(this);
        }
    }

    public interface PastWeekDaysListener {
        void onDayClicked();
        void onDayFocused();
    }
}
