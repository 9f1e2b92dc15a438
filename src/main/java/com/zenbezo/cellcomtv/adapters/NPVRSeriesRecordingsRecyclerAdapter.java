/*
 * Shows recorded series as rows with the series name and a channel logo, which is resolved from
 * the subscribed channels and loaded with Glide as in the recordings adapter. There is no expanded
 * state; a tap anywhere on a row reports its adapter position to a SeriesItemListener. Each holder
 * captures the listener when it is created, so setListener must run before rows are created, and
 * holders made earlier keep the listener they were given. setData ignores null and does not
 * refresh the list, so the caller must notify the adapter after changing data.
 */
package com.zenbezo.cellcomtv.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.models.CTVSeriesWithRecordings;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import java.util.ArrayList;

public class NPVRSeriesRecordingsRecyclerAdapter extends RecyclerView.Adapter<NPVRSeriesRecordingsRecyclerAdapter.ViewHolder> {
    /**
     * Never null, because setData only replaces it with a non-null list.
     */
    private ArrayList<CTVSeriesWithRecordings> mCTVSeriesWithRecordingses = new ArrayList<>();
    private SeriesItemListener mListener;
    final private int mNPVRImageWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.npvr_card_image_width);
    final private int mNPVRImageHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.npvr_card_image_height);

    /**
     * Only stores the list; it issues no notify call, so rows redraw only when the caller triggers
     * a refresh.
     */
    public void setData(ArrayList<CTVSeriesWithRecordings> data) {
        if (data != null) {
            mCTVSeriesWithRecordingses = data;
        }
    }

    public interface SeriesItemListener {
        void onSeriesItemClicked(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.npvr_series_recording_recycler_view_item, viewGroup, false);
        // The listener current at creation time is handed to the holder and kept for the holder's
        // life.
        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        CTVSeriesWithRecordings currentRecording = mCTVSeriesWithRecordingses.get(i);

        String recordingTitle = currentRecording.getSeries().getName();
        viewHolder.mRecordingTitle.setText(recordingTitle);

        //find channel image url
        String channelId = String.valueOf(currentRecording.getSeries().getChannel());
        String imageUrl = null;
        // The channel list is skipped while it has not been loaded. When several channels match,
        // the last one wins.
        if (CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList() != null) {
            for (CTVSubscribedChannel subscribedChannel : CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList()) {
                String schedulerID = subscribedChannel.getChannel().getAttributes().getSchedulerChannelId();
                if (channelId.equals(schedulerID)) {
                    imageUrl = subscribedChannel.getImageUrl();
                }
            }
        }
        // A null imageUrl, when no channel matched, is still passed on for scaling.
        String scaledUrl = CTVUrlFactory.getImageScaleUrl(imageUrl, mNPVRImageWidth, mNPVRImageHeight);

        ImageView currentIcon = viewHolder.mRecordingIcon;
        Glide.with(App.getAppContext())
                .load(scaledUrl)
                .thumbnail(Glide.
                        with(App.getAppContext()).
                        load(R.drawable.series_cell_placeholder).centerCrop())
                .into(currentIcon);
    }

    static class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private CTVTextView mRecordingTitle;
        private ImageView mRecordingIcon;
        private SeriesItemListener mSeriesItemListener;

        private ViewHolder(View itemView, SeriesItemListener listener) {
            super(itemView);
            mRecordingTitle = itemView.findViewById(R.id.npvr_recording_main_title);
            mRecordingIcon = itemView.findViewById(R.id.npvr_recording_main_icon);
            mSeriesItemListener = listener;
            // The whole item view is the click target, so one tap anywhere on the row reports it.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mSeriesItemListener != null) {
                // getAdapterPosition gives NO_POSITION (-1) if the holder is not bound when
                // clicked, and that value is forwarded unchanged.
                mSeriesItemListener.onSeriesItemClicked(getAdapterPosition());
            }
        }

    }

    public void setListener(SeriesItemListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Needs no null check, since setData never stores a null list.
        return mCTVSeriesWithRecordingses.size();
    }
}
