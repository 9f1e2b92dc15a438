/*
 * Lists a season's episodes as rows whose title, when tapped, opens an inline episode panel, and
 * keeps at most one panel open at a time. setData supplies the episodes and the season.
 * onBindViewHolder fills each row and wires its title click, and that click handler swaps
 * previousHolder and previousAsset so the row opened before collapses back to its title. The
 * public helpers such as closeVisibleCell, setFocusToExpndedCell, toggleFavoriteButton and
 * updateEpisodeTitle all act through previousHolder, the shared record of the open row. Expand and
 * button events from the panels go to the OnAdapterItemClicked listener, which is also asked for
 * more episodes as binding nears the end of the list.
 */
package com.zenbezo.cellcomtv.kaltura.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.AssetPageButtonGroupType;
import com.zenbezo.cellcomtv.kaltura.utils.KVODAssetInfoUtils;
import com.zenbezo.cellcomtv.kaltura.views.KVODAssetSingleEpisodeView;
import com.zenbezo.cellcomtv.models.AssetButtonItem;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaSeasonAssetWithEpisodesAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import java.util.ArrayList;
import java.util.List;

public class KAssetEpisodesRecyclerAdapter extends RecyclerView.Adapter<KAssetEpisodesRecyclerAdapter.ViewHolder> implements View.OnClickListener, KVODAssetSingleEpisodeView.OnSingleEpisodeButtonClick {
    /**
     * Distance from the end of the list at which more episodes are requested; with 20 episodes,
     * binding position 15 calls shouldLoadMoreAssets.
     */
    public static final int THRESHOLD = 5;

    private KalturaSeasonAssetWithEpisodesAssets mCategoryItem;
    private boolean mRemoveNumbersFromTitle;
    private List<KalturaMediaAsset> mEpisodesList = new ArrayList<>();
    private OnAdapterItemClicked mAdapterItemClicked;
    /**
     * previousAsset and previousHolder describe the currently open row; a null holder means no
     * panel is open. The holder reference stays meaningful only while it remains bound to that row
     * (see the reset near the end of onBindViewHolder).
     */
    private KalturaMediaAsset previousAsset;
    private ViewHolder previousHolder;
    private boolean mFavorite;

    public interface OnAdapterItemClicked {
        void onAdapterItemClicked(AssetButtonItem selectedButtonItem, int adapterPosition);
        void onEpisodeCellExpand(int adapterPosition);
        void onEpisodeCellLostFocus();
        void shouldLoadMoreAssets();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_asset_episode_recycler_view, parent, false);
        // The listener is captured per holder when the holder is created, so setAdapterItemClicked
        // has to be called before rows are created for their focus and load-more calls to reach
        // it.
        return new ViewHolder(itemView, mAdapterItemClicked);
    }

    /**
     * A null list is stored so getItemCount reports 0, but the method returns before updating the
     * season and before notifying. onBindViewHolder reads mCategoryItem.getSeason(), so data must
     * be non-null whenever the list has episodes.
     */
    public void setData(List<KalturaMediaAsset> episodesList, KalturaSeasonAssetWithEpisodesAssets data, boolean removeNumbersFromTitles, boolean favorites){
        mEpisodesList = episodesList;
        mRemoveNumbersFromTitle = removeNumbersFromTitles;
        if(episodesList == null){
            return;
        }

        mCategoryItem = data;
        notifyDataSetChanged();
        mFavorite = favorites;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The title text comes from KVODAssetInfoUtils, optionally with episode numbers removed;
        // the same text is also handed to the expanded panel below.
        KalturaMediaAsset kalturaMediaAsset = mEpisodesList.get(position);
        String text = KVODAssetInfoUtils.getEpisodeTitleString(kalturaMediaAsset,
                mRemoveNumbersFromTitle);
        holder.mEpisodeTitle.setText(text);
        // set onclick listener to expand episode square
        holder.mEpisodeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get view holder from tag
                final ViewHolder holder = (ViewHolder) v.getTag();

                // handle the visibility for the texts
                holder.mEpisodeTitle.setVisibility(View.GONE);
                holder.mFreeTxt.setVisibility(View.GONE);
                holder.mAssetSingleEpisodeView.show();

                // Collapsing the earlier row keeps only one expanded panel. If the same row is
                // tapped again, it is left open.
                if (previousHolder != null && previousHolder != holder) {
                    // close the visible cell
                    previousHolder.mAssetSingleEpisodeView.hide();

                    // handle the visibility for the texts
                    if(previousAsset != null && previousAsset.isFreeSvod() && !mCategoryItem.getSeason().isPurchased()){
                        previousHolder.mFreeTxt.setVisibility(View.VISIBLE);
                    } else {
                        previousHolder.mFreeTxt.setVisibility(View.GONE);
                    }
                    previousHolder.mEpisodeTitle.setVisibility(View.VISIBLE);
                }

                // The tapped row becomes the tracked one; kalturaMediaAsset is the asset captured
                // when this listener was set, which matches the holder as long as the holder has
                // not been rebound.
                previousHolder = holder;
                previousAsset = kalturaMediaAsset;

            }
        });

        // Keyed tags are stored separately from the plain tag set further down, so the button
        // type, position and holder can all be read from the title view.
        holder.mEpisodeTitle.setTag(R.integer.vod_asset_page_button_type_tag, AssetPageButtonGroupType.EPISODE);
        holder.mEpisodeTitle.setTag(R.integer.vod_asset_page_button_position_tag, position);

        // handle free svod assets
        if(kalturaMediaAsset.isFreeSvod() && !mCategoryItem.getSeason().isPurchased()){
            holder.mFreeTxt.setVisibility(View.VISIBLE);
        }else{
            holder.mFreeTxt.setVisibility(View.GONE);
        }

        // Every bind resets the row to collapsed, because a recycled holder may still show a panel
        // that was open for an earlier row.
        holder.mAssetSingleEpisodeView.setData(kalturaMediaAsset, text, mCategoryItem.getSeason());
        holder.mAssetSingleEpisodeView.hide();
        holder.mEpisodeTitle.setVisibility(View.VISIBLE);
        // If the tracked holder is rebound to another position, it now shows a collapsed row, so
        // tracking is dropped. Otherwise later close or focus calls would act on a different
        // episode.
        if (previousHolder == holder) {
            previousHolder = null;
        }
        holder.mAssetSingleEpisodeView.setOnSingleEpisodeButtonClickListener(this);
        holder.mAssetSingleEpisodeView.setCurrentPositionInSeason(position);
        // set the holder into the view as a tag, in order to know from which episodes square the
        // info has been clicked
        holder.mEpisodeTitle.setTag(holder);

        // Runs on each bind of the row THRESHOLD from the end; for example, 20 episodes trigger at
        // position 15. Lists of 5 or fewer never trigger because of the size check.
        if(position == (mEpisodesList.size() - THRESHOLD) && mEpisodesList.size() > THRESHOLD){
            holder.mListener.shouldLoadMoreAssets();
        }

    }

    @Override
    public int getItemCount() {
        // A null list from setData counts as empty.
        return mEpisodesList != null ? mEpisodesList.size() : 0;
    }

    public boolean hasVisibleCell(){
        return previousHolder != null;
    }

    /**
     * Collapses the tracked row back to its title, optionally moves focus to that row, restores
     * its free label from previousAsset and clears tracking. Does nothing when no row is open.
     */
    public void closeVisibleCell(boolean shouldFocusVisibleCell){
        if(previousHolder != null){
            // close the visible cell
            previousHolder.mAssetSingleEpisodeView.hide();
            previousHolder.mEpisodeTitle.setVisibility(View.VISIBLE);

            if(shouldFocusVisibleCell){
                ((RecyclerView.ViewHolder)previousHolder).itemView.requestFocus();
            }

            // handle the visibility for the texts
            if(previousAsset != null && previousAsset.isFreeSvod() && !mCategoryItem.getSeason().isPurchased()){
                previousHolder.mFreeTxt.setVisibility(View.VISIBLE);
            }else{
                previousHolder.mFreeTxt.setVisibility(View.GONE);
            }

            previousAsset = null;
            previousHolder = null;
        }
    }

    @Override
    public void onClick(View v) {
    }

    // Episode Square functions
    @Override
    public void onSingleEpisodeClicked(int adapterPosition) {
        if(mAdapterItemClicked != null) {
            mAdapterItemClicked.onEpisodeCellExpand(adapterPosition);
        }
    }

    @Override
    public void onSingleEpisodeButtonClicked(AssetButtonItem selectedButtonItem, int adapterPosition) {
        if(mAdapterItemClicked != null) {
            mAdapterItemClicked.onAdapterItemClicked(selectedButtonItem, adapterPosition);
        }
    }

    public void setAdapterItemClicked(OnAdapterItemClicked adapterItemClicked){
        mAdapterItemClicked = adapterItemClicked;
    }

    /**
     * Moves focus into the open panel's own items; does nothing when no row is tracked.
     */
    public void setFocusToExpndedCell(){
        if(previousHolder != null){
            previousHolder.mAssetSingleEpisodeView.requestFocusToItem();
        }
    }

    /**
     * Reports the panel's own visibility, so a tracked row can still give false.
     */
    public boolean isExpandedCellVisable(){
        if(previousHolder != null){
            return previousHolder.mAssetSingleEpisodeView.isViewVisable();
        }else {
            return false;
        }
    }

    /**
     * Only the open panel's favorite button is changed; other rows are left as they are.
     */
    public void toggleFavoriteButton(boolean isFavorite){
        if(previousHolder != null && previousHolder.mAssetSingleEpisodeView != null){
            previousHolder.mAssetSingleEpisodeView.toggleFavoriteButton(isFavorite);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener{
        private CTVTextView mEpisodeTitle;
        private CTVTextView mFreeTxt;
        private KVODAssetSingleEpisodeView mAssetSingleEpisodeView;
        private final OnAdapterItemClicked mListener;

        private ViewHolder(View itemView, OnAdapterItemClicked listener) {
            super(itemView);
            mListener = listener;
            mEpisodeTitle = itemView.findViewById(R.id.btn_recycler);
            mFreeTxt = (CTVTextView) itemView.findViewById(R.id.desc_svod_free);
            mAssetSingleEpisodeView = itemView.findViewById(R.id.kaltura_single_episode);

            // Only the title carries the focus listener, not the whole row.
            mEpisodeTitle.setOnFocusChangeListener(this);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(mListener != null && hasFocus){
                mListener.onEpisodeCellLostFocus();
            }
        }
    }

    /**
     * Position of the open row, or -1 when none is open. getAdapterPosition can also return -1
     * (NO_POSITION) while the holder is between bindings.
     */
    public int getCurrentHolderPosition(){
        if(hasVisibleCell()){
            return previousHolder.getAdapterPosition();
        }
        return -1;
    }

    /**
     * Recomputes the open row's title from mEpisodesList at the holder's current position and
     * writes it to both the title view and the panel.
     */
    public void updateEpisodeTitle() {
        if (hasVisibleCell()){
            int currentHolderPosition = getCurrentHolderPosition();
            // A position of -1 means the tracked holder is not bound right now, so nothing is
            // updated.
            if (currentHolderPosition == RecyclerView.NO_POSITION) {
                return;
            }
            KalturaMediaAsset kalturaMediaAsset = mEpisodesList.get(currentHolderPosition);
            if (kalturaMediaAsset != null) {
                if (previousHolder.mEpisodeTitle != null){
                    previousHolder.mEpisodeTitle.setText(updateTitle(kalturaMediaAsset));
                }
                if (previousHolder.mAssetSingleEpisodeView != null) {
                    KVODAssetSingleEpisodeView episodeView = previousHolder.mAssetSingleEpisodeView;
                    episodeView.updateEpisodeTitle(updateTitle(kalturaMediaAsset));
                }
            }
        }
    }

    /**
     * A null title becomes an empty string, so setText and the panel always receive a non-null
     * value.
     */
    private String updateTitle(KalturaMediaAsset kalturaMediaAsset) {
        String text = KVODAssetInfoUtils.getEpisodeTitleString(kalturaMediaAsset,
                mRemoveNumbersFromTitle);
        if (text != null){
            return text;
        }else {
            return "";
        }
    }

    /**
     * Opens a row by simulating a tap on its title, which runs the listener set in
     * onBindViewHolder. Holders of other types, and rows whose panel is already visible, are left
     * alone.
     */
    public void openEpisode(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof ViewHolder){
            ViewHolder holder = (ViewHolder) viewHolder;
            if (! holder.mAssetSingleEpisodeView.isViewVisable()){
                holder.mEpisodeTitle.performClick();
            }
        }
    }
}
