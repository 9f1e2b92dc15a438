/*
 * Feeds a horizontal player info-bar row of VOD episodes, with one cell per KalturaMediaAsset plus
 * one extra trailing spacer view, so getItemCount is always the list size plus one. Binding shows
 * each cell with only the scroll-holder title visible and the description and info faded out.
 * toggleFullDescriptionInCell either fades those in on one holder or, for the current info bar,
 * rebinds every cell, which restores the collapsed look. Each bound cell stores its position as
 * its view tag, and performInfoBarClick reads it back to report the clicked episode to the
 * inherited listener.
 */
package com.zenbezo.cellcomtv.kaltura.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.fragments.KAbsInfoBarHorizontalAdapter;
import com.zenbezo.cellcomtv.kaltura.interfaces.KIPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.kaltura.utils.KVODAssetInfoUtils;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.List;

public class KVodInfoBarHorizontalAdapter extends KAbsInfoBarHorizontalAdapter<KVodInfoBarHorizontalAdapter.ViewHolder> {

    /**
     * Never null, since the constructor and setData both fall back to an empty list; a non-null
     * list from setData is held by reference, not copied.
     */
    private List<KalturaMediaAsset> mData;
    private int mCurrentPlayingEpisodePosition;

    public KVodInfoBarHorizontalAdapter() {
        mData = new ArrayList<>();
    }

    /**
     * Existing cells are not refreshed here; the button label follows the new position as each
     * cell is next bound.
     */
    public void setCurrentPlayingEpisodePosition(int mCurrentPlayingEpisodePosition) {
        this.mCurrentPlayingEpisodePosition = mCurrentPlayingEpisodePosition;
    }

    @Override
    public void setData(List<KalturaMediaAsset> data) {
        // A null list becomes empty, which still leaves one item, the spacer.
        if (data == null) {
            mData = new ArrayList<>();
        } else {
            mData = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any view type other than 1 gets a regular episode cell inflated from layout; type 1
        // builds the spacer in code.
        if (viewType != 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_info_bar_vod, parent, false);
        } else {
            // trailing spacer that fills the rest of the row after the last cell
            view = new TextView(parent.getContext());
            // Spacer width is the parent's width minus one cell width; e.g. a 1920px parent and a
            // 400px cell give a 1520px spacer, leaving room for exactly one cell beside it.
            int dimensionPixelSize = parent.getWidth() - App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_vod_list_cell_width);
            view.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.new_player_info_bar_background));
            view.setLayoutParams(new ViewGroup.LayoutParams(dimensionPixelSize, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The last position is the spacer, which has no asset behind it and nothing to bind.
        if (position == getItemCount() - 1) return;
        // Alphas are reset on every bind so a recycled holder that toggleFullDescriptionInCell had
        // expanded starts collapsed again.
        holder.mTxtScrollHolder.setAlpha(1);
        holder.mDescription.setAlpha(0);
        holder.mInfo.setAlpha(0);
        KalturaMediaAsset data = mData.get(position);

        // This tag is how performInfoBarClick later learns which episode the holder shows.
        holder.itemView.setTag(position);
        holder.mTitle.setText(KVODAssetInfoUtils.getTitleString(data, false));

        String description = KVODAssetInfoUtils.getFullDescription(data, false, false, false);
        // Trimming happens only for a non-null description; null is handed to setText unchanged.
        String trimDescription = description != null ? description.trim() : description;
        holder.mDescription.setText(trimDescription);
        holder.mInfo.setText(KVODAssetInfoUtils.getInfoString(data));
        holder.mTxtScrollHolder.setText(KVODAssetInfoUtils.getEpisodeTitleString(data));

        // The currently playing episode offers the play-from-top label, and every other cell
        // offers watch-now.
        if (mCurrentPlayingEpisodePosition == position)
            holder.mWatchFromStartButton.setText(KDataUtils.getStringByKey("player_bookmark_button_play_from_top"));
        else
            holder.mWatchFromStartButton.setText(KDataUtils.getStringByKey("player_info_bar_watch_now"));

    }

    @Override
    public int getItemCount() {
        return mData.size() + 1;
    }

    @Override
    public boolean performInfoBarClick(RecyclerView.ViewHolder holder) {
        if(holder instanceof ViewHolder) {
            ViewHolder viewHolder = ((ViewHolder) holder);
            // A holder without an Integer tag falls through to false; true is returned only when a
            // listener was present to receive the position.
            if (viewHolder.itemView.getTag() != null && viewHolder.itemView.getTag() instanceof Integer) {
                int position = (int) viewHolder.itemView.getTag();
                if (mInfoBarClickListener != null) {
                    mInfoBarClickListener.onVODInfoBarItemClicked(position);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Object getCurrentItem(int pos) {
        // Positions outside the asset list, including the spacer's, yield null.
        if (mData != null && pos >= 0 && pos < mData.size()) {
            return mData.get(pos);
        }
        return null;
    }

    @Override
    public void toggleFullDescriptionInCell(boolean isCurrentInfoBar, RecyclerView.ViewHolder viewHolder, boolean isToggleOnClick) {
        // For the current info bar the whole list is rebound on the main thread, which through
        // onBindViewHolder puts every cell back to the collapsed alphas; otherwise only the given
        // holder fades from the scroll title to the description and info, the latter two over 700
        // ms.
        if (isCurrentInfoBar) {
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            if (viewHolder instanceof ViewHolder && viewHolder.itemView instanceof ViewGroup) {
                ViewHolder vodViewHolder = ((ViewHolder) viewHolder);
                vodViewHolder.mTxtScrollHolder.animate().alpha(0).start();
                vodViewHolder.mDescription.animate().alpha(1).setDuration(700L).start();
                vodViewHolder.mInfo.animate().alpha(1).setDuration(700L).start();
            }
        }
    }

    /**
     * VOD cells handle none of these three actions, so each reports them as not consumed.
     */
    @Override
    public boolean forceRecordCurrentDisplayingProgram(RecyclerView.ViewHolder holder, KIPlayerInfoBarClicked.PlayerInfoBarClickType retryClickType) {
        return false;
    }

    @Override
    public boolean consumeInfoBarBackPress(RecyclerView.ViewHolder viewHolder) {
        return false;
    }

    @Override
    public boolean consumeHorizontalClick(RecyclerView.ViewHolder viewHolder, boolean toLeftDirection) {
        return false;
    }

    /**
     * Holds the views of a regular cell; for the spacer TextView, which has no id, every lookup
     * returns null.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mWatchFromStartButton;
        private TextView mTitle;
        private TextView mDescription;
        private TextView mInfo;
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
