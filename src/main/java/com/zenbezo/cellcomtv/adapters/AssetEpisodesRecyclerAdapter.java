/*
 * Shows a season's episodes as rows, each holding a collapsed title and a hidden expanded episode
 * view. Clicking a title hides it, shows that row's expanded view and collapses the row expanded
 * before it; previousHolder tracks the currently expanded row, or null when there is none. A host
 * registered through setAdapterItemClicked hears when a row expands and receives button presses
 * made inside the expanded view. The remaining public methods let the host query, focus, close or
 * retitle the expanded row.
 */
package com.zenbezo.cellcomtv.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.AssetPageButtonGroupType;
import com.zenbezo.cellcomtv.models.AssetButtonItem;
import com.zenbezo.cellcomtv.utils.VODAssetInfoUtils;
import com.zenbezo.cellcomtv.views.CTVTabBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.VODAssetSingleEpisodeView;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every title view and for every expanded episode view's buttons,
 * so every row reports into this one adapter.
 */
public class AssetEpisodesRecyclerAdapter extends RecyclerView.Adapter<AssetEpisodesRecyclerAdapter.ViewHolder> implements View.OnClickListener, VODAssetSingleEpisodeView.OnSingleEpisodeButtonClick {

    /**
     * Can become null through setData, which is why getItemCount checks for null.
     */
    private List<CTVVodAsset> mEpisodesList = new ArrayList<>();
    /**
     * Holder of the expanded row, or null when no row is expanded; every host-facing query below
     * reads it.
     */
    private ViewHolder previousHolder;
    private CTVCategoryItem mCategoryItem;
    private OnAdapterItemClicked mAdapterItemClicked;

    public interface OnAdapterItemClicked {

        void onAdapterItemClicked(AssetButtonItem mButton, int mButtonsPosition);

        void onEpisodeCellExpand(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.vod_asset_episode_recycler_view, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * A null list is stored, but the method returns before the category item is replaced and
     * before any refresh, so getItemCount reports 0 without the view being told to redraw.
     */
    public void setData(List<CTVVodAsset> data, CTVCategoryItem categoryItem) {
        mEpisodesList = data;
        if (mEpisodesList == null)  return;
        mCategoryItem = categoryItem;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        CTVVodAsset currentAsset = mEpisodesList.get(i);
        // The title is built once and shared by the collapsed title and the expanded view, so both
        // show the same text.
        String TitleStr = VODAssetInfoUtils.getEpisodeTitleString(mEpisodesList.get(i), mCategoryItem, true);
        viewHolder.mEpisodeTitle.setText(TitleStr);
        viewHolder.mEpisodeTitle.setOnClickListener(this);
        // Keyed tags on the title record the button group type and the row position alongside the
        // plain holder tag set below.
        viewHolder.mEpisodeTitle.setTag(R.integer.vod_asset_page_button_type_tag, AssetPageButtonGroupType.EPISODE);
        viewHolder.mEpisodeTitle.setTag(R.integer.vod_asset_page_button_position_tag, i);

        viewHolder.mAssetSingleEpisodeView.setData(mEpisodesList.get(i), TitleStr);
        // Holders are recycled, so each bind resets the row to collapsed whatever state the holder
        // last had.
        viewHolder.mAssetSingleEpisodeView.hide();
        viewHolder.mEpisodeTitle.setVisibility(View.VISIBLE);
        // If the recycled holder was the expanded one, that row has just been collapsed above;
        // clearing the reference keeps hasVisibleCell from reporting an expanded row that no
        // longer exists.
        if (previousHolder == viewHolder) {
            previousHolder = null;
        }
        viewHolder.mAssetSingleEpisodeView.setOnSingleEpisodeButtonClickListener(this);
        // The bind position is stored in the expanded view so onClick can report it through
        // onEpisodeCellExpand.
        viewHolder.mAssetSingleEpisodeView.setCurrentPositionInSeason(i);

        // The plain tag holds the holder itself; onClick casts it back, so any view given this
        // listener must carry such a tag.
        viewHolder.mEpisodeTitle.setTag(viewHolder);
    }

    @Override
    public int getItemCount() {
        if (mEpisodesList != null) {
            return mEpisodesList.size();
        }
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private CTVTextView mEpisodeTitle;
        private VODAssetSingleEpisodeView mAssetSingleEpisodeView;

        private ViewHolder(View itemView) {
            super(itemView);
            mEpisodeTitle = itemView.findViewById(R.id.btn_recycler);
            mAssetSingleEpisodeView = itemView.findViewById(R.id.single_episode);
        }
    }

    @Override
    public void onClick(View v) {
        // Turned off before visibility changes move focus; onClick does not turn it back on, while
        // closeVisibleCell restores it once it has finished.
        CTVTabBar.setShouldTopBarActOnFocus(false);
        ViewHolder currentHolder = (ViewHolder) v.getTag();
        currentHolder.mEpisodeTitle.setVisibility(View.GONE);
        currentHolder.mAssetSingleEpisodeView.show();
        if(mAdapterItemClicked != null) {
            mAdapterItemClicked.onEpisodeCellExpand(currentHolder.mAssetSingleEpisodeView.getCurrentPositionInSeason());
        }

        // The previous row is collapsed after the new one is expanded, so focus can move into the
        // new row before the old one hides.
        if (previousHolder != null) {
            previousHolder.mAssetSingleEpisodeView.hide();
            previousHolder.mEpisodeTitle.setVisibility(View.VISIBLE);
        }
        previousHolder = currentHolder;
    }

    public boolean hasVisibleCell() {
        return (previousHolder != null);
    }

    /**
     * Collapses the expanded row and puts focus back on its item view. The top-bar flag is false
     * during these view changes and true afterwards.
     */
    public void closeVisibleCell() {
        if (previousHolder != null) {
            CTVTabBar.setShouldTopBarActOnFocus(false);
            previousHolder.mAssetSingleEpisodeView.hide();
            previousHolder.mEpisodeTitle.setVisibility(View.VISIBLE);
            previousHolder.itemView.requestFocus();
            previousHolder = null;
            CTVTabBar.setShouldTopBarActOnFocus(true);
        }
    }

    @Override
    public void onSingleEpisodeButtonClicked(AssetButtonItem mButton, int mButtonsPosition) {
        if (mAdapterItemClicked != null) {
            mAdapterItemClicked.onAdapterItemClicked(mButton, mButtonsPosition);
        }
    }

    public void setAdapterItemClicked(OnAdapterItemClicked adapterItemClicked) {
        mAdapterItemClicked = adapterItemClicked;
    }

    /**
     * Does nothing when no row is expanded.
     */
    public void setFocusToExpndedCell() {
        if(previousHolder != null) {
            previousHolder.mAssetSingleEpisodeView.requestFocusToItem();
        }
    }

    public boolean isExpandedCellVisable(){
        if(previousHolder != null)
        {
            return previousHolder.mAssetSingleEpisodeView.isViewVisable();
        }
        return false;
    }

    public void toggleFavoriteButton() {
        if (previousHolder != null && previousHolder.mAssetSingleEpisodeView != null) {
            previousHolder.mAssetSingleEpisodeView.toggleFavoriteButton();
        }
    }

    /**
     * Gives -1 when no row is expanded; getAdapterPosition can also give NO_POSITION (-1) for an
     * unbound holder, so callers see -1 in both cases.
     */
    public int getCurrentHolderPosition() {
        return hasVisibleCell() ? previousHolder.getAdapterPosition() : -1;
    }

    public void updateEpisodeTitle() {
        if (hasVisibleCell()) {
            int currentPos = getCurrentHolderPosition();
            // Uses the position of the expanded holder. A position of -1 means the holder is not
            // bound right now, so nothing is updated.
            if (currentPos == RecyclerView.NO_POSITION) {
                return;
            }
            // The adapter position indexes the current list, so the title is rebuilt from that
            // asset's data.
            CTVVodAsset currentAsset = mEpisodesList.get(currentPos);
            if (currentAsset.getVodDetails() != null) {
                if (previousHolder.mEpisodeTitle != null) {
                    previousHolder.mEpisodeTitle.setText(updateTitle(currentAsset));
                }
                if (previousHolder.mAssetSingleEpisodeView != null) {
                    previousHolder.mAssetSingleEpisodeView.updateEpisodeTitle(updateTitle(currentAsset));
                }
            }
        }
    }

    /**
     * Turns a null title into an empty string so setText and updateEpisodeTitle never receive
     * null.
     */
    private String updateTitle(CTVVodAsset currentAsset) {
        String episodeTitle = VODAssetInfoUtils.getEpisodeTitleString(currentAsset, mCategoryItem, true);

        return episodeTitle != null ? episodeTitle : "";
    }

    /**
     * Expands a row by clicking its title programmatically, which runs through onClick exactly
     * like a user press; holders of other types are ignored.
     */
    public void openEpisode(RecyclerView.ViewHolder holder) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).mEpisodeTitle.performClick();
        }
    }
}
