/*
 * Shows channel icons in a list that seems endless. It reports Integer.MAX_VALUE items and maps
 * each position to a channel by taking it modulo the channel count. getFirstPositionFromMiddle
 * gives a start position near the middle that lands on the first channel, so there is room to
 * scroll far both ways. Icons bind at reduced scale; notifyItemSelected animates a holder to full
 * size and notifyItemUnselected posts a quicker shrink back to the main handler.
 */
package com.zenbezo.cellcomtv.adapters.player;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInfoBarChannelsAdapter extends RecyclerView.Adapter<PlayerInfoBarChannelsAdapter.ViewHolder> {

    /**
     * Scale of every icon that is not selected.
     */
    private static final float BASE_SCALE_FACTOR = 0.7f;

    /**
     * Read once when the class loads, from the application context; used as the requested image
     * size in the scaled image URL.
     */
    private static final int IMAGE_WIDTH = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_epg_channel_icon_width_big);
    private static final int IMAGE_HEIGHT = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_epg_channel_icon_height_big);

    private List<CTVSubscribedChannel> mSubscribedChannels = new ArrayList<>();

    /**
     * 2^30, about half of Integer.MAX_VALUE, used as the middle of the virtual range.
     */
    private final int mMiddleStatingPosition;

    public PlayerInfoBarChannelsAdapter() {
        mMiddleStatingPosition = 1073741824;
    }

    public void setData(List<CTVSubscribedChannel> subscribedChannels) {
        if (subscribedChannels == null) {
            mSubscribedChannels = new ArrayList<>();
        } else {
            // Stores the caller's list reference as given.
            this.mSubscribedChannels = subscribedChannels;
        }

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_channel_icon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With no channels nothing is bound, which also avoids taking a modulo by zero below.
        if (mSubscribedChannels.size() == 0) {
            return;
        }

        // Resets the scale because a recycled holder may have been left at full size by
        // notifyItemSelected.
        holder.mImageChannel.setScaleX(BASE_SCALE_FACTOR);
        holder.mImageChannel.setScaleY(BASE_SCALE_FACTOR);

        //position some value from middle to give the illusion of infinity
        int actualPosition = position % mSubscribedChannels.size();

        // For example, with 7 channels position 15 maps to channel index 1.
        CTVSubscribedChannel subscribedChannel = mSubscribedChannels.get(actualPosition);

        Glide.with(App.getAppContext()).load(CTVUrlFactory.getImageScaleUrl(subscribedChannel.getImageUrl(), IMAGE_WIDTH, IMAGE_HEIGHT)).fitCenter().into(holder.mImageChannel);

    }

    public int getFirstPositionFromMiddle() {
        // Rounds the middle down to a multiple of the channel count, so that position shows
        // channel 0. With 7 channels, 2^30 mod 7 is 1, giving 1073741823. With no channels the raw
        // middle is returned.
        return mSubscribedChannels == null || mSubscribedChannels.size() == 0 ? mMiddleStatingPosition : mMiddleStatingPosition - (mMiddleStatingPosition % mSubscribedChannels.size());
    }

    public void notifyItemSelected(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null) {
            if (viewHolder instanceof PlayerInfoBarChannelsAdapter.ViewHolder) {
                ((ViewHolder) viewHolder).mImageChannel.animate().scaleY(1F).scaleX(1F).start();
            }
        }
    }

    /**
     * Posts the shrink to the main handler and runs it over 100 ms, back to the base scale.
     */
    public void notifyItemUnselected(final RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null) {
            if (viewHolder instanceof ViewHolder) {
                CellcomTvSDK.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewHolder) viewHolder).mImageChannel.animate().scaleY(BASE_SCALE_FACTOR).scaleX(BASE_SCALE_FACTOR).setDuration(100).start();
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        // The virtual length; real entries repeat every channel-count positions.
        return Integer.MAX_VALUE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageChannel;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageChannel = (ImageView) itemView.findViewById(R.id.image_channel);
        }
    }
}
