/*
 * Lists VOD assets as horizontal info-bar cells, followed by one blank filler cell at the end.
 * setData stores the asset list, getItemCount adds the filler, and each real cell stores its index
 * as the view tag so performInfoBarClick can report the chosen asset through the inherited click
 * listener. toggleFullDescriptionInCell fades one cell from its scroll caption to its description
 * and info, and undoes that by rebinding everything. Recording, horizontal-click and back-press
 * requests are declined by returning false.
 */
package com.zenbezo.cellcomtv.adapters.player;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.IPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.utils.VODAssetInfoUtils;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;

import java.util.ArrayList;
import java.util.List;

public class VodInfoBarHorizontalAdapter extends AbsInfoBarHorizontalAdapter<VodInfoBarHorizontalAdapter.ViewHolder> {

    /**
     * In the filler holder these fields stay null, because its view is a bare TextView without
     * these child ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitle;
        private TextView mDescription;
        private TextView mInfo;
        private TextView mTxtScrollHolder;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.txt_title);
            mDescription = (TextView) itemView.findViewById(R.id.txt_description);
            mInfo = (TextView) itemView.findViewById(R.id.txt_info);
            mTxtScrollHolder = (TextView) itemView.findViewById(R.id.txt_scroll_holder);
        }
    }

    /**
     * Never null after setData, which turns a null list into an empty one.
     */
    private List<CTVVodAsset> mData = new ArrayList<>();

    @Override
    public void setData(List<CTVVodAsset> data) {
        if (data == null) {
            mData = new ArrayList<>();
        }
        else {
            mData = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // View type 1 is treated as the filler, and any other type gets the normal VOD cell
        // layout.
        if (viewType != 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_info_bar_vod, parent, false);
        }
        else {
            // this is the blank filler cell
            view = new TextView(parent.getContext());
            // The filler is as wide as the parent minus one cell, so it fills the space after the
            // last real cell; e.g. a 1000 px parent with 300 px cells gives a 700 px filler.
            int margin = parent.getWidth() - App.getAppContext().getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_vod_list_cell_width);
            view.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.new_player_info_bar_background));
            view.setLayoutParams(new ViewGroup.LayoutParams(margin, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // do not bind any data for the empty filler item
        if (position == getItemCount() - 1) {
            // The filler's holder has no title or description views, so binding it would fail.
            return;
        }

        // reset alpha
        holder.mTxtScrollHolder.setAlpha(1);
        // Every bind starts collapsed, with the caption shown and description and info hidden,
        // which undoes any fade from toggleFullDescriptionInCell on a recycled view.
        holder.mDescription.setAlpha(0);
        holder.mInfo.setAlpha(0);

        CTVVodAsset item = mData.get(position);
        holder.itemView.setTag(position); // this is very important, holds the position of this cell

        holder.mTitle.setText(VODAssetInfoUtils.getTitleString(item, false));

        String description = VODAssetInfoUtils.getFullDescription(item, false, false);
        // The null check lets a missing description pass to setText unchanged.
        if (description != null) {
            description = description.trim();
        }
        holder.mDescription.setText(description);
        holder.mInfo.setText(VODAssetInfoUtils.getInfoString(item));

        holder.mTxtScrollHolder.setText(VODAssetInfoUtils.getEpisodeTitleString(item, null, false));
    }

    @Override
    public int getItemCount() {
        // The filler's index is mData.size(), one past the last asset.
        return mData.size() + 1; // "+1" is for the dynamic filler item at the end of the list
    }

    @Override
    public boolean performInfoBarClick(RecyclerView.ViewHolder holder) {
        if (holder != null && holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Only a cell bound with an Integer tag reports a click; the filler never gets a tag,
            // so clicking it returns false.
            if (viewHolder.itemView.getTag() != null && viewHolder.itemView.getTag() instanceof Integer) {
                int position =  (Integer) viewHolder.itemView.getTag();
                // Without a listener from the base class, the click is not consumed.
                if (mInfoBarClickListener != null) {
                    mInfoBarClickListener.onVODInfoBarItemClicked(position);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Object getCurrentItem(int itemId) {
        // Returns null for negative indices and for the filler index mData.size().
        return mData != null && itemId >= 0 && itemId < mData.size() ? mData.get(itemId) : null;
    }

    @Override
    public boolean forceRecordCurrentDisplayingProgram(RecyclerView.ViewHolder holder, IPlayerInfoBarClicked.PlayerInfoBarClickType clickType) {
        // Always false, so no recording is started from a VOD cell.
        return false;
    }

    @Override
    public void toggleFullDescriptionInCell(boolean isFullDescription, RecyclerView.ViewHolder viewHolder, boolean withAnimation) {
        // rebind all cells to reset them, otherwise fade in the description and info of the given cell
        if (isFullDescription) {
            // Posting defers the full rebind until after the current call on the main thread, and
            // onBindViewHolder then resets every cell's alphas.
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
        else {
            // The fade applies only to a real cell holder: the caption fades out at the default
            // duration while description and info fade in over 700 ms.
            if (viewHolder != null && viewHolder instanceof ViewHolder && viewHolder.itemView instanceof ViewGroup) {
                ViewHolder holder = (ViewHolder) viewHolder;
                holder.mTxtScrollHolder.animate().alpha(0).start();
                holder.mDescription.animate().alpha(1).setDuration(700).start();
                holder.mInfo.animate().alpha(1).setDuration(700).start();
            }
        }
    }

    @Override
    public boolean consumeHorizontalClick(RecyclerView.ViewHolder holder, boolean isScrollClick) {
        return false;
    }

    @Override
    public boolean consumeInfoBarBackPress(RecyclerView.ViewHolder holder) {
        return false;
    }
}
