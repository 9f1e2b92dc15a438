/*
 * Shows one row per grouped series. Each row is titled with its first program's name and pictured
 * with the logo of the channel whose external id matches that program's EPG channel id. The scaled
 * logo URL is loaded with Glide behind a center-cropped placeholder thumbnail. Row clicks report
 * the adapter position through SeriesItemListener. The listener is handed to each holder when it
 * is created, so setListener must come before the list builds its holders, and holders made
 * earlier keep the old listener.
 */
package com.zenbezo.cellcomtv.kaltura.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KRecordingGroupedSeriesAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;

import java.util.ArrayList;
import java.util.List;

public class KNPVRSeriesRecordingsRecyclerAdapter extends RecyclerView.Adapter<KNPVRSeriesRecordingsRecyclerAdapter.ViewHolder> {

    private ArrayList<KRecordingGroupedSeriesAssets> mCTVSeriesWithRecordingsList = new ArrayList<>();

    private SeriesItemListener mListener;

    private final int mNPVRImageWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.npvr_card_image_width);
    private final int mNPVRImageHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.npvr_card_image_height);

    /**
     * A null list is ignored and the previous one kept; no change is notified, so the caller
     * refreshes the list.
     */
    public void setData(ArrayList<KRecordingGroupedSeriesAssets> seriesWithRecordingsList) {
        if (seriesWithRecordingsList != null) {
            mCTVSeriesWithRecordingsList = seriesWithRecordingsList;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.npvr_series_recording_recycler_view_item, parent, false);
        return new ViewHolder(itemView, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        KRecordingGroupedSeriesAssets seriesWithRecordingItem = mCTVSeriesWithRecordingsList.get(position);
        String tvSerieID = "";

        // An empty program list leaves the title unset and the channel id as an empty string for
        // the logo search below.
        if (!seriesWithRecordingItem.getKalturaProgramList().isEmpty()) {
            holder.mRecordingTitle.setText(seriesWithRecordingItem.getKalturaProgramList().get(0).getName());
            tvSerieID = String.valueOf(seriesWithRecordingItem.getKalturaProgramList().get(0).getEpgChannelId());
        }

        //Find the icon url
        List<KalturaMediaAsset> kChannelItems = KChannelsManager.getInstance().getUnfilteredChannelsList();
        String detailsViewImageUrl = null;

        // The search does not stop at a match, so the last channel whose external id equals the id
        // wins; with no match the logo URL stays null.
        for (KalturaMediaAsset item : kChannelItems) {
            if (TextUtils.equals(tvSerieID, item.getExternalIds())) {
                detailsViewImageUrl = item.getLogoUrl();
            }
        }

        String url = CTVKalturaUrlFactory.getKalturaImageScaleUrl(detailsViewImageUrl, mNPVRImageWidth, mNPVRImageHeight);

        ImageView imageViewDetails = holder.mRecordingIcon;
        // Glide is bound to the application context, so the request follows the app's lifecycle
        // rather than the screen's.
        Glide.with(App.getAppContext())
                .load(url)
                .thumbnail(Glide.with(App.getAppContext()).load(R.drawable.series_cell_placeholder).centerCrop())
                .into(imageViewDetails);

    }

    public void setListener(SeriesItemListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mCTVSeriesWithRecordingsList.size();
    }


    /**
     * Static, so it reaches the listener only through the reference taken in its constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CTVTextView mRecordingTitle;
        private ImageView mRecordingIcon;
        private SeriesItemListener mSeriesItemListener;

        private ViewHolder(View itemView, SeriesItemListener seriesItemListener) {
            super(itemView);
            mRecordingTitle = itemView.findViewById(R.id.npvr_recording_main_title);
            mRecordingIcon = itemView.findViewById(R.id.npvr_recording_main_icon);

            mSeriesItemListener = seriesItemListener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the holder's adapter position as looked up at click time rather than one
            // stored at bind.
            if (mSeriesItemListener != null) {
                mSeriesItemListener.onSeriesItemClicked(getAdapterPosition());
            }
        }
    }

    public interface SeriesItemListener {
        void onSeriesItemClicked(int position);
    }
}
