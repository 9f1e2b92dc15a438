/*
 * Feeds a horizontal RecyclerView with one card per KalturaMediaAsset, followed by one trailing
 * spacer cell. setData replaces the list and redraws everything. onBindViewHolder fills each card
 * through KVODAssetInfoUtils and tags its view with its adapter position. performInfoBarClick
 * reads that tag back and passes it to mInfoBarClickListener. toggleFullDescriptionInCell fades a
 * card from its collapsed look (scroll-holder text) to its expanded look (description and info),
 * and every later bind puts the card back in the collapsed look.
 */
package com.zenbezo.cellcomtv.kaltura.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.IPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.kaltura.utils.KVODAssetInfoUtils;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.List;

public class KVodInfoBarHorizontalAdapter extends KAbsInfoBarHorizontalAdapter<KVodInfoBarHorizontalAdapter.ViewHolder> {

    /**
     * setData stores the caller's list itself rather than a copy, and turns null into an empty
     * list, so the field is never null after setData.
     */
    private List<KalturaMediaAsset> mData = new ArrayList<>();
    /**
     * Defaults to 0, so until it is set the first card shows the play-from-top label.
     */
    private int mCurrentPlayingEpisodePosition;

    public void setCurrentPlayingEpisodePosition(int position) {
        this.mCurrentPlayingEpisodePosition = position;
    }

    @Override
    public void setData(List<KalturaMediaAsset> list) {
        if (list == null)
            mData = new ArrayList<>();
        else
            mData = list;

        // Redraws every cell, including the spacer, because the item count depends on the list
        // size.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // View type 1 gets a bare TextView as the spacer; any other type inflates the episode card
        // layout.
        if (viewType != 1)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_info_bar_vod, parent, false);
        else {
            // trailing spacer cell filling the rest of the row width
            view = new TextView(parent.getContext());
            // The spacer takes the parent width minus one card width, so one card and the spacer
            // together span the parent; for example, a 1920 px parent with 400 px cards gives a
            // 1520 px spacer.
            int width = parent.getWidth() - App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_vod_list_cell_width);
            view.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.new_player_info_bar_background));
            view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // last item is the spacer cell, it has no data to bind
        if (position == getItemCount() - 1)
            return;

        // Alphas are reset on every bind because a recycled holder may still carry the faded-in
        // state left by toggleFullDescriptionInCell.
        holder.mTxtScrollHolder.setAlpha(1f);
        holder.mDescription.setAlpha(0f);
        holder.mInfo.setAlpha(0f);

        KalturaMediaAsset episodeItem = mData.get(position);
        // The position tag is what performInfoBarClick later turns back into an entry index.
        holder.itemView.setTag(position);
        holder.mTitle.setText(KVODAssetInfoUtils.getTitleString(episodeItem, false));
        String description = KVODAssetInfoUtils.getFullDescription(episodeItem, false, false, false);
        // The description is trimmed before display, and a null description stays null.
        holder.mDescription.setText(description != null ? description.trim() : null);
        holder.mInfo.setText(KVODAssetInfoUtils.getInfoString(episodeItem));
        holder.mTxtScrollHolder.setText(KVODAssetInfoUtils.getEpisodeTitleString(episodeItem));

        // Only the card at the playing position offers play-from-top; every other card offers
        // watch-now.
        if (mCurrentPlayingEpisodePosition == position)
            holder.mWatchFromStartButton.setText(KDataUtils.getStringByKey("player_bookmark_button_play_from_top"));
        else
            holder.mWatchFromStartButton.setText(KDataUtils.getStringByKey("player_info_bar_watch_now"));
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the spacer, so an empty list still has one item, the spacer at position
        // 0, and onBindViewHolder skips it.
        return mData.size() + 1;
    }

    /**
     * This adapter never consumes horizontal clicks.
     */
    @Override
    public boolean consumeHorizontalClick(RecyclerView.ViewHolder holder, boolean isConfirm) {
        return false;
    }

    @Override
    public boolean forceRecordCurrentDisplayingProgram(RecyclerView.ViewHolder holder, IPlayerInfoBarClicked.PlayerInfoBarClickType clickType) {
        return false;
    }

    @Override
    public boolean performInfoBarClick(RecyclerView.ViewHolder holder) {
        // The spacer's view is never tagged by onBindViewHolder, so a click on it returns false.
        if (holder != null && holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (viewHolder.itemView.getTag() != null && viewHolder.itemView.getTag() instanceof Integer) {
                int entryIndex = (int) viewHolder.itemView.getTag();

                // True is returned only when a listener is attached and the entry index has been
                // passed to it.
                if (mInfoBarClickListener != null) {
                    mInfoBarClickListener.onVODInfoBarItemClicked(entryIndex);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean consumeInfoBarBackPress(RecyclerView.ViewHolder holder) {
        return false;
    }

    @Override
    public Object getCurrentItem(int position) {
        // The spacer position equals mData.size(), so it and any out-of-range position give null.
        if (mData != null && position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public void toggleFullDescriptionInCell(boolean update, RecyclerView.ViewHolder holder, boolean isExpand) {
        // With update true, a full redraw is posted to the main handler; the rebind resets every
        // cell to its collapsed alphas.
        if (update) {
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            if (holder != null && holder instanceof ViewHolder && holder.itemView instanceof ViewGroup) {
                ViewHolder viewHolder = (ViewHolder) holder;
                // The scroll-holder text fades out at the default duration while the description
                // and info fade in over 700 ms.
                viewHolder.mTxtScrollHolder.animate().alpha(0f).start();
                viewHolder.mDescription.animate().alpha(1f).setDuration(700).start();
                viewHolder.mInfo.animate().alpha(1f).setDuration(700).start();
            }
        }
    }

    /**
     * The views come from list_item_info_bar_vod; for the spacer TextView these lookups find no
     * matching ids, which is why the last position is not bound.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private TextView mDescription;
        private TextView mInfo;
        private TextView mWatchFromStartButton;
        private TextView mTxtScrollHolder;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.txt_title);
            mDescription = itemView.findViewById(R.id.txt_description);
            mInfo = itemView.findViewById(R.id.txt_info);
            mTxtScrollHolder = itemView.findViewById(R.id.txt_scroll_holder);
            mWatchFromStartButton = itemView.findViewById(R.id.watch_from_start_button);
        }
    }
}
