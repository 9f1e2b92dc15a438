/*
 * Presents music assets as leanback cards: onCreateViewHolder builds a focusable VolumeCardView,
 * and onBindViewHolder stores the CTVAbsMusicAsset in the ViewHolder, makes the card visible and
 * fills in its song title, artist name and image. The application context is saved in a static
 * field when a holder is created, and Glide reads it later during binding, so a holder must be
 * created before any bind. Unbinding does nothing, so a recycled card keeps its old texts and
 * image until it is bound again.
 */
package com.zenbezo.cellcomtv.presenters.volume;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.volume.VolumeCardView;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;

public class VolumeCardPresenter extends Presenter {

    private static final String TAG = VolumeCardPresenter.class.getSimpleName();
    /**
     * Shared by every instance of this presenter and all of its holders; it is set on each view
     * holder creation and read by Glide in bindVodCardView.
     */
    private static Context mContext;

    @Override
    public VolumeCardPresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        mContext = App.getAppContext();
        VolumeCardView cardView = new VolumeCardView(mContext);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        return new VolumeCardPresenter.ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        VolumeCardPresenter.ViewHolder vh = (VolumeCardPresenter.ViewHolder) viewHolder;
        vh.setAsset((CTVAbsMusicAsset) item);
        // Makes the card, its image and both texts visible, clickable and focusable on each bind,
        // whatever state an earlier toggleVisibility call left on the reused holder.
        vh.toggleVisibility(true);
        vh.bindVodCardView(viewHolder, vh.getAsset());
    }

    @Override
    public void onViewDetachedFromWindow(Presenter.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    static class ViewHolder extends Presenter.ViewHolder {

        private VolumeCardView mCardView;
        private CTVAbsMusicAsset mAsset;
        private int mImageHeight;
        private int mImageWidth;

        public ViewHolder(View view) {
            super(view);
            mCardView = (VolumeCardView) view;
            mImageWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.volume_card_width);
            mImageHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.volume_card_height);
        }

        public void setAsset(CTVAbsMusicAsset asset) {
            this.mAsset = asset;
        }

        public CTVAbsMusicAsset getAsset() {
            return mAsset;
        }

        public VolumeCardView getCardView() {
            return mCardView;
        }

        /**
         * INVISIBLE rather than GONE keeps the hidden card's space in the row. Click and focus are
         * switched together with visibility, so a hidden card cannot be selected.
         */
        public void toggleVisibility(boolean visible) {
            getCardView().getMainImageView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            getCardView().getArtistTextView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            getCardView().getSongTextView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            getCardView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            getCardView().setClickable(visible);
            getCardView().setFocusable(visible);
            getCardView().setFocusableInTouchMode(visible);
        }

        /**
         * Sets the card width to the volume_card_width dimension, truncated from float to whole
         * pixels, and lets the height wrap its content. Nothing changes when no asset is bound or
         * the view has no layout params yet.
         */
        private void setEmptyViewWidth() {
            View emptyView = mCardView;
            ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
            if (mAsset != null && layoutParams != null) {
                layoutParams.width = (int) App.getAppContext().getResources().getDimension(R.dimen.volume_card_width);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                emptyView.setLayoutParams(layoutParams);
            }
        }

        /**
         * Missing fields fall back to empty values: a null image URL gives an empty link, and a
         * null or empty name gives empty text. A missing artist, or an artist with an empty name,
         * also gives empty text, but the asset itself must not be null. The placeholder drawable
         * is loaded as Glide's thumbnail request, so it is shown center-cropped until the main
         * image arrives.
         */
        private void bindVodCardView(final Presenter.ViewHolder holder, CTVAbsMusicAsset item) {
            VolumeCardPresenter.ViewHolder vh = (VolumeCardPresenter.ViewHolder) holder;
            vh.setAsset(item);
            ImageView mainImageView = vh.getCardView().getMainImageView();
            String mainImageLink = "";
            if(vh.getAsset().getImageUrl() != null) {
                mainImageLink = vh.getAsset().getImageUrl();
            }
            String songText = "";
            if(!TextUtils.isEmpty(vh.getAsset().getName())) {
                songText = vh.getAsset().getName();
            }
            String artistText = "";
            if(vh.getAsset().getArtist() != null && !TextUtils.isEmpty(vh.getAsset().getArtist().getName())) {
                artistText = vh.getAsset().getArtist().getName();
            }
            vh.getCardView().setSongText(songText);
            vh.getCardView().setArtistText(artistText);
            Glide.with(mContext)
                    .load(mainImageLink)
                    .thumbnail(Glide.with(App.getAppContext()).load(R.drawable.volume_cell_placeholder).centerCrop())
                    .into(mainImageView);
        }
    }
}
