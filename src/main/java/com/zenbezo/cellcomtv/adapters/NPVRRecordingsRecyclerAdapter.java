/*
 * Shows recordings as rows, each with a title, a channel logo, a date and, for future and series
 * recordings, a day of the week. The logo URL is found by matching the recording's channel id
 * against the scheduler ids of the subscribed channels held by CTVDataManager, then scaled to the
 * card size and loaded with Glide. Rows expand and collapse as in the episode adapter, with
 * previousHolder tracking the expanded row, and a focus change on a row's collapsed layout closes
 * the expanded row. Watch and delete presses in an expanded view arrive as a position, which is
 * mapped to its recording and passed to the OnRecordingItemClicked listener.
 */
package com.zenbezo.cellcomtv.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.NPVRRecordingType;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTabBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.NPVRRecordingExpandedView;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter instance serves as the click, focus and expanded-view button listener for every row.
 */
public class NPVRRecordingsRecyclerAdapter extends RecyclerView.Adapter<NPVRRecordingsRecyclerAdapter.ViewHolder> implements View.OnClickListener, NPVRRecordingExpandedView.OnRecordingClick, View.OnFocusChangeListener {

    private List<CTVRecording> mRecordingsList = new ArrayList<>();
    private ViewHolder previousHolder;
    private OnRecordingItemClicked mRecordingItemClicked;
    /**
     * Set by setData; it chooses whether the day label is filled, and it is tagged on each row and
     * handed to each expanded view.
     */
    private NPVRRecordingType mRecordingType;
    /**
     * Card image size in pixels, read once per adapter from the app context and used to request a
     * scaled logo URL.
     */
    final private int mNPVRImageWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.npvr_card_image_width);
    final private int mNPVRImageHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.npvr_card_image_height);

    /**
     * Runs for focus gained as well as focus lost, because hasFocus is not checked, so any focus
     * movement on a row's layout collapses the expanded row.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasVisibleCell()) {
            closeVisibleCell();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private CTVTextView mRecordingTitle;
        private ImageView mRecordingIcon;
        private CTVTextView mRecordingDate;
        private CTVTextView mRecordingDay;
        private LinearLayout mRecordingLinearLayout;
        private NPVRRecordingExpandedView mNPVRRecordingExpandedView;

        private ViewHolder(View itemView) {
            super(itemView);
            mRecordingTitle = itemView.findViewById(R.id.npvr_recording_main_title);
            mRecordingIcon = itemView.findViewById(R.id.npvr_recording_main_icon);
            mRecordingDate = itemView.findViewById(R.id.npvr_recording_date);
            mRecordingDay = itemView.findViewById(R.id.npvr_recording_day);
            mRecordingLinearLayout = itemView.findViewById(R.id.npvr_recording_relative_layout);
            mNPVRRecordingExpandedView = itemView.findViewById(R.id.single_recording);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.npvr_recording_recycler_view_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * The type is stored even when data is null; a null list skips the refresh, and getItemCount
     * then reports 0.
     */
    public void setData(List<CTVRecording> data, NPVRRecordingType recordingType) {
        mRecordingsList = data;
        mRecordingType = recordingType;

        if (mRecordingsList == null) return;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        CTVRecording currentRecording = mRecordingsList.get(i);

        String recordingTitle = currentRecording.getProgramInfo().getName();
        if (currentRecording.isBeingWatched()) {
            // The recording's title gets an icon appended when the recording is marked as being
            // watched.
            recordingTitle += " " + Utils.convertUnicodeToIcon("eye");
        }

        viewHolder.mRecordingTitle.setText(recordingTitle);
        // Tags on the item view record the type, the position and the item count at bind time; the
        // count is stale if the list size later changes without a rebind.
        viewHolder.itemView.setTag(R.integer.npvr_button_type_tag, mRecordingType);
        viewHolder.itemView.setTag(R.integer.npvr_button_position_tag, i);
        viewHolder.itemView.setTag(R.integer.npvr_button_item_count_tag, getItemCount());

        //find channel image url
        String channelId = currentRecording.getChannelId();
        // Stays null when no subscribed channel matches or the channel list is not loaded, and is
        // passed to getImageScaleUrl as null.
        String imageUrl = null;
        if (CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList() != null)
        {
            for (CTVSubscribedChannel channel : CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList()) {
                String schedulerID = channel.getChannel().getAttributes().getSchedulerChannelId();
                // Every channel is checked without stopping early, so when several channels match,
                // the last one wins.
                if (channelId.equals(schedulerID)) {
                    imageUrl = channel.getImageUrl();
                }
            }
        }
        String scaledUrl = CTVUrlFactory.getImageScaleUrl(imageUrl, mNPVRImageWidth, mNPVRImageHeight);

        ImageView currentIcon = viewHolder.mRecordingIcon;
        // While the scaled logo loads, the center-cropped placeholder drawable is shown as a
        // thumbnail.
        Glide.with(App.getAppContext())
                .load(scaledUrl)
                .thumbnail(Glide.
                        with(App.getAppContext()).
                        load(R.drawable.series_cell_placeholder).centerCrop())
                .into(currentIcon);
        // For other recording types the day view is left untouched by this bind.
        if (mRecordingType == NPVRRecordingType.FUTURE_RECORDING || mRecordingType == NPVRRecordingType.SERIES_RECORDING) {
            String day = CTVTimeUtils.convertDateToDaysOfWeek(currentRecording.getShowStartTime());
            viewHolder.mRecordingDay.setText(day);
        }
        String date = CTVTimeUtils.convertDateToFormattedDate(currentRecording.getShowStartTime());
        viewHolder.mRecordingDate.setText(date);

        viewHolder.mRecordingLinearLayout.setOnClickListener(this);
        viewHolder.mRecordingLinearLayout.setOnFocusChangeListener(this);

        viewHolder.mNPVRRecordingExpandedView.setData(mRecordingsList.get(i), mRecordingType);
        // Each bind resets the row to collapsed, since holders are recycled.
        viewHolder.mNPVRRecordingExpandedView.hide();
        viewHolder.mRecordingLinearLayout.setVisibility(View.VISIBLE);
        // A recycled holder that was the expanded one has just been collapsed, so the reference is
        // dropped.
        if (previousHolder == viewHolder) {
            previousHolder = null;
        }
        viewHolder.mNPVRRecordingExpandedView.setOnSingleRecordingButtonClickListener(this);
        // The stored position and item count are what the expanded view later reports back,
        // including through OnWatchClicked and OnDeleteClicked.
        viewHolder.mNPVRRecordingExpandedView.setCurrentRecordingPosition(i);
        viewHolder.mNPVRRecordingExpandedView.setRecordingsItemCount(getItemCount());
        // onClick casts this tag back to the holder.
        viewHolder.mRecordingLinearLayout.setTag(viewHolder);

    }

    @Override
    public int getItemCount() {
        if (mRecordingsList != null) {
            return mRecordingsList.size();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // The top-bar flag is switched off here and not restored by this method; the close methods
        // set it back to true.
        CTVTabBar.setShouldTopBarActOnFocus(false);
        ViewHolder currentHolder = (ViewHolder) v.getTag();
        currentHolder.mRecordingLinearLayout.setVisibility(View.GONE);
        currentHolder.mNPVRRecordingExpandedView.show();
        if(mRecordingItemClicked != null)
        {
            mRecordingItemClicked.onRecordingCellExpand(currentHolder.mNPVRRecordingExpandedView.getCurrentRecordingPosition());
        }

        // The old row is collapsed only after the new one is expanded.
        if (previousHolder != null) {
            previousHolder.mNPVRRecordingExpandedView.hide();
            previousHolder.mRecordingLinearLayout.setVisibility(View.VISIBLE);
        }
        previousHolder = currentHolder;
    }

    public boolean hasVisibleCell() {
        return (previousHolder != null);
    }

    /**
     * Collapses without moving focus, unlike closeVisibleCellWhenBackPressed, which also focuses
     * the restored row layout.
     */
    public void closeVisibleCell() {
        if (previousHolder != null) {
            CTVTabBar.setShouldTopBarActOnFocus(false);
            previousHolder.mNPVRRecordingExpandedView.hide();
            previousHolder.mRecordingLinearLayout.setVisibility(View.VISIBLE);
            previousHolder = null;
            CTVTabBar.setShouldTopBarActOnFocus(true);
        }
    }

    @Override
    public void OnWatchClicked(int position) {
        if (mRecordingItemClicked != null) {
            mRecordingItemClicked.onRecordingWatchClicked(mRecordingsList.get(position), position);
        }
    }

    @Override
    public void OnDeleteClicked(int position) {
        if (mRecordingItemClicked != null) {
            mRecordingItemClicked.onRecordingDeleteClicked(mRecordingsList.get(position), position);
        }
    }

    public interface OnRecordingItemClicked {
        void onRecordingWatchClicked(CTVRecording mRecording, int mButtonsPosition);

        void onRecordingDeleteClicked(CTVRecording mRecording, int mButtonsPosition);

        void onRecordingCellExpand(int position);
    }

    public void setFocusToExpandedCell() {
        if(previousHolder != null) {
            previousHolder.mNPVRRecordingExpandedView.requestFocusToItem();
        }
    }

    public void closeVisibleCellWhenBackPressed() {
        if(previousHolder != null)
        {
            CTVTabBar.setShouldTopBarActOnFocus(false);
            previousHolder.mNPVRRecordingExpandedView.hide();
            previousHolder.mRecordingLinearLayout.setVisibility(View.VISIBLE);
            // Focus goes to the collapsed row before the reference is cleared, so the user stays
            // on the row that was open.
            previousHolder.mRecordingLinearLayout.requestFocus();
            previousHolder = null;
            CTVTabBar.setShouldTopBarActOnFocus(true);
        }
    }

    /**
     * False when nothing is expanded; otherwise it asks the expanded view whether it is visible.
     */
    public boolean isExpandedCellVisible() {
        if(previousHolder!=null)
        {
            return previousHolder.mNPVRRecordingExpandedView.isViewVisable();
        }
        return false;
    }

    public void setAdapterItemClicked(OnRecordingItemClicked recordingItemClicked) {
        mRecordingItemClicked = recordingItemClicked;
    }
}
