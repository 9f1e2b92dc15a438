/*
 * Shows songs as disc views in a player row and tracks one selected position, which every holder
 * compares against to decide which disc is highlighted. The highlight is applied on bind and on
 * attach to the window and cleared on detach. Items that are not a CTVMusicSongAssetWrapper get an
 * invisible, unfocusable placeholder. setSelectedItem notifies the listener when the position
 * changes, while setSelectedPosition changes it silently; neither redraws discs already on screen.
 */
package com.zenbezo.cellcomtv.presenters.volume;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.volume.VolumeDiscView;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAssetWrapper;

public class VolumeSongPlayerPresenter extends Presenter {
    /**
     * Starts at 0, so the wrapper at position 0 counts as selected until another position is set.
     */
    private int mSelectedPosition;
    private VolumeSongPlayerPresenterListener mListener;

    public interface VolumeSongPlayerPresenterListener {
        void onItemHasClicked(CTVMusicSongAssetWrapper selectedItem);
    }

    public void setListener(VolumeSongPlayerPresenterListener listener) {
        mListener = listener;
    }

    /**
     * Updates the selection without calling the listener. The highlight changes only at the next
     * bind or attach.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (mSelectedPosition == selectedPosition)
            return;

        mSelectedPosition = selectedPosition;
    }

    /**
     * Example: with position 2 selected, an item at position 2 returns early and sends no
     * callback. An item at position 5 stores 5 and then calls onItemHasClicked.
     */
    public void setSelectedItem(CTVMusicSongAssetWrapper selectedItem) {
        if (selectedItem.getPosition() == mSelectedPosition)
            return;

        mSelectedPosition = selectedItem.getPosition();

        if (mListener != null)
            mListener.onItemHasClicked(selectedItem);
    }

    @Override
    public MusicDiscViewHolder onCreateViewHolder(ViewGroup parent) {
        // Unlike the other volume presenters, it builds the view with the parent's context.
        VolumeDiscView view = new VolumeDiscView(parent.getContext());

        return new MusicDiscViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        // Re-evaluates the highlight because the selection may have changed while the view was off
        // screen. Placeholders have no asset and are skipped.
        super.onViewAttachedToWindow(holder);

        if(holder instanceof MusicDiscViewHolder) {
            MusicDiscViewHolder vh = (MusicDiscViewHolder) holder;
            CTVMusicSongAssetWrapper asset = vh.getAsset();
            if (asset != null) {
                vh.getDiscView().setDiscSelected((asset.getPosition() == mSelectedPosition));
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        // Clears the highlight so a detached view never keeps it.
        super.onViewDetachedFromWindow(holder);

        if(holder instanceof MusicDiscViewHolder) {
            MusicDiscViewHolder vh = (MusicDiscViewHolder) holder;
            vh.getDiscView().setDiscSelected(false);
        }
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        // Assumes holders from this presenter. The item type decides between a real disc and a
        // placeholder.
        MusicDiscViewHolder dvh = (MusicDiscViewHolder) holder;

        if(item instanceof CTVMusicSongAssetWrapper) {
            dvh.mAsset = (CTVMusicSongAssetWrapper) item;
            dvh.bind();
        }
        else {
            // Clearing the asset makes onViewAttachedToWindow skip the highlight for this
            // placeholder.
            dvh.mAsset = null;
            dvh.setEmptyView();
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder holder) {}

    public class MusicDiscViewHolder extends Presenter.ViewHolder {
        private CTVMusicSongAssetWrapper mAsset;

        public MusicDiscViewHolder(View view) {
            super(view);
        }

        public void setAsset(CTVMusicSongAssetWrapper asset) {
            mAsset = asset;
        }

        public CTVMusicSongAssetWrapper getAsset() {
            return mAsset;
        }

        public VolumeDiscView getDiscView() {
            return (VolumeDiscView) view;
        }

        /**
         * Holders are recycled between real items and placeholders, so this turns back on the
         * images, content container, focusability and view visibility that setEmptyView hides.
         */
        private void bind() {
            getDiscView().getFullImage().setVisibility(View.VISIBLE);
            getDiscView().getCenterImage().setVisibility(View.VISIBLE);

            CTVMusicSongAsset asset = mAsset.getSongAsset();

            String tempImageURL = "";
            if (asset.getImageUrl() != null)
                tempImageURL = asset.getImageUrl();

            final String imageURL = tempImageURL;

            String songTitle = "";

            if (!TextUtils.isEmpty(asset.getName()))
                songTitle = asset.getName();

            String artistStr = "";

            if (asset.getArtist() != null &&
                    !TextUtils.isEmpty(asset.getArtist().getName())) {
                artistStr = asset.getArtist().getName();
            }

            String albumStr = "";

            if (!TextUtils.isEmpty(asset.getAlbumName())) {
                albumStr = asset.getAlbumName();
            }

            getDiscView().setSongName(songTitle);
            getDiscView().setSongContent(albumStr, artistStr);

            getDiscView().checkDivider();

            // The centre and full images load the same URL, each with the cell placeholder as
            // thumbnail.
            ImageView centerImageView = getDiscView().getCenterImage();
            Glide.with(App.getAppContext()).
                    load(imageURL).
                    thumbnail(Glide
                            .with(App.getAppContext())
                            .load(R.drawable.volume_cell_placeholder)
                            .centerCrop()).into(centerImageView);

            ImageView fullImageView = getDiscView().getFullImage();

            Glide.with(App.getAppContext()).
                    load(imageURL).
                    thumbnail(Glide
                            .with(App.getAppContext())
                            .load(R.drawable.volume_cell_placeholder)
                            .centerCrop()).into(fullImageView);

            // Compares against the presenter-wide selection, so only the disc whose position
            // matches is highlighted.
            getDiscView().setDiscSelected((mAsset.getPosition() == mSelectedPosition));
            getDiscView().getContentContainerView().setVisibility(View.VISIBLE);

            getDiscView().setFocusable(true);
            getDiscView().setFocusableInTouchMode(true);
            getDiscView().setVisibility(View.VISIBLE);
        }

        /**
         * Clears the texts and images, then hides the view and makes it unfocusable, so D-pad
         * focus passes over this slot.
         */
        private void setEmptyView() {
            getDiscView().setDiscSelected(false);
            getDiscView().getFullImage().setVisibility(View.INVISIBLE);
            getDiscView().getCenterImage().setVisibility(View.INVISIBLE);
            getDiscView().getImageContainer().setBackground(null);

            getDiscView().setSongName("");
            getDiscView().setSongContent("", "");
            getDiscView().getContentContainerView().setVisibility(View.INVISIBLE);

            getDiscView().setFocusable(false);
            getDiscView().setFocusableInTouchMode(false);
            getDiscView().setVisibility(View.INVISIBLE);
        }
    }
}
