/*
 * Feeds a RecyclerView with channel icons that appear to loop forever: the item count is huge and
 * each position maps into the channel list by modulo. Every bound icon starts at a reduced scale.
 * Callers grow the icon of the holder they select and shrink it again when it is unselected, and
 * they can hide a holder's divider. getFirstPositionFromMiddle gives a starting position near the
 * middle of the range that lands on the first channel, so scrolling works in both directions.
 */
package com.zenbezo.cellcomtv.kaltura.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;

import java.util.ArrayList;
import java.util.List;

public class KPlayerInfoBarChannelsAdapter extends RecyclerView.Adapter<KPlayerInfoBarChannelsAdapter.ViewHolder> {
    private static final int IMAGE_WIDTH = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_epg_channel_icon_width_big);
    private static final int IMAGE_HEIGHT = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_epg_channel_icon_height_big);
    /**
     * The resting scale of an unselected icon; a selected icon animates to 1.
     */
    private static final float BASE_SCALE_FACTOR = 0.7f;
    private List<KalturaMediaAsset> mSubscribedChannels;
    /**
     * Integer.MAX_VALUE / 2 + 1 = 1073741824; getFirstPositionFromMiddle rounds it to a channel
     * boundary.
     */
    private final int mMiddleStatingPosition;

    public KPlayerInfoBarChannelsAdapter() {
        mSubscribedChannels = new ArrayList<>();
        mMiddleStatingPosition = Integer.MAX_VALUE / 2 + 1;
    }

    /**
     * The given list is kept by reference, not copied. A null list becomes empty, and binding then
     * leaves holders untouched.
     */
    public void setData(List<KalturaMediaAsset> mediaAssets) {
        if (mediaAssets == null) {
            mSubscribedChannels = new ArrayList<>();
        } else {
            mSubscribedChannels = mediaAssets;
        }

        // A full refresh is needed because every position's channel shifts when the list size
        // changes the modulo.
        notifyDataSetChanged();
    }

    @Override
    public KPlayerInfoBarChannelsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.list_item_channel_icon, parent, false);
        return new KPlayerInfoBarChannelsAdapter.ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(KPlayerInfoBarChannelsAdapter.ViewHolder holder, int position) {
        if (mSubscribedChannels.size() == 0) {
            return;
        }
        // Recycled holders may still carry the selected scale, so each bind resets to the base
        // scale.
        holder.mImageChannel.setScaleX(BASE_SCALE_FACTOR);
        holder.mImageChannel.setScaleY(BASE_SCALE_FACTOR);

        // With 5 channels, position 1073741827 % 5 = 2 shows the third channel.
        int correctPosition = position % mSubscribedChannels.size();
        KalturaMediaAsset channel = mSubscribedChannels.get(correctPosition);

        if (KCustomConfigManager.getInstance().getTVChannelNumberEnable()) {
            holder.channelNumber.setText(channel.getChannelNumber());
        } else {
            holder.divider.setVisibility(View.GONE);
            holder.channelNumber.setVisibility(View.GONE);
            // Without the number column, the image frame is pinned to the parent's start edge so
            // it does not leave an empty gap.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(holder.constraintContent);
            constraintSet.connect(R.id.frameLayout, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
            constraintSet.applyTo(holder.constraintContent);
        }
        String imageUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(channel.getPosterUrl(), IMAGE_WIDTH, IMAGE_HEIGHT);
        Glide.with(App.getAppContext())
                .load(imageUrl)
                .fitCenter()
                .into(holder.mImageChannel);
    }

    /**
     * Rounds the middle down to a multiple of the list size so the first visible item is channel
     * 0. With 10 channels: 1073741824 % 10 = 4, so it returns 1073741820. With no channels it
     * returns the raw middle.
     */
    public int getFirstPositionFromMiddle() {
        if (mSubscribedChannels != null && mSubscribedChannels.size() != 0) {
            return mMiddleStatingPosition - (mMiddleStatingPosition % mSubscribedChannels.size());
        } else {
            return mMiddleStatingPosition;
        }
    }

    public void notifyItemSelected(RecyclerView.ViewHolder lastUnselectedHolder) {
        if (lastUnselectedHolder != null && lastUnselectedHolder instanceof KPlayerInfoBarChannelsAdapter.ViewHolder) {
            KPlayerInfoBarChannelsAdapter.ViewHolder holder = (KPlayerInfoBarChannelsAdapter.ViewHolder) lastUnselectedHolder;

            // Grows the holder's icon to full size with the default animation duration.
            holder.mImageChannel.animate().scaleY(1).scaleX(1).start();


        }
    }

    /**
     * Only holders of this adapter's type are touched; others are ignored.
     */
    public void hideDivider(RecyclerView.ViewHolder lastUnselectedHolder) {
        if (lastUnselectedHolder != null && lastUnselectedHolder instanceof KPlayerInfoBarChannelsAdapter.ViewHolder) {
            KPlayerInfoBarChannelsAdapter.ViewHolder holder = (KPlayerInfoBarChannelsAdapter.ViewHolder) lastUnselectedHolder;

            holder.divider.setVisibility(View.GONE);
        }
    }

    public void notifyItemUnselected(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null && viewHolder instanceof KPlayerInfoBarChannelsAdapter.ViewHolder) {
            // The shrink and divider change are posted to the main handler, so they run after the
            // current main-thread work instead of inline.
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    KPlayerInfoBarChannelsAdapter.ViewHolder holder = (KPlayerInfoBarChannelsAdapter.ViewHolder) viewHolder;
                    // Shrinks back to the base scale over 100 ms and shows the divider again,
                    // undoing both notifyItemSelected and hideDivider.
                    holder.mImageChannel.animate().scaleY(BASE_SCALE_FACTOR).scaleX(BASE_SCALE_FACTOR).setDuration(100).start();
                    holder.divider.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * Looks up the item views once per holder, so binds do not repeat the searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageChannel;
        private TextView channelNumber;
        private View divider;
        private ConstraintLayout constraintContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageChannel = itemView.findViewById(R.id.image_channel);
            channelNumber = itemView.findViewById(R.id.channelNumber);
            divider = itemView.findViewById(R.id.divider);
            constraintContent = itemView.findViewById(R.id.constraint_content);
        }
    }
}
