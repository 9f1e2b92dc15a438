/*
 * Presents music assets as wide jumbo leanback cards: onCreateViewHolder builds a focusable
 * VolumeJumboCardView, and onBindViewHolder stores the asset, then resizes the card's inner layout
 * and loads its image. The card dimensions are read in pixels once per holder. Glide uses the
 * application context saved at holder creation when it binds.
 */
package com.zenbezo.cellcomtv.presenters.volume;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.volume.VolumeJumboCardView;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;

public class VolumeJumboCardPresenter extends Presenter {

    private static final String TAG = VolumeJumboCardPresenter.class.getSimpleName();
    /**
     * Captured once, when the class is first loaded, so the value is the same for every holder for
     * the life of the process.
     */
    private static final long TIME_STAMP_FOR_CACHE_DISABLE = System.currentTimeMillis();
    private Context mContext;

    @Override
    public VolumeJumboCardPresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        mContext = App.getAppContext();
        VolumeJumboCardView cardView = new VolumeJumboCardView(mContext);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        return new VolumeJumboCardPresenter.ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        VolumeJumboCardPresenter.ViewHolder vh = (VolumeJumboCardPresenter.ViewHolder) viewHolder;
        vh.setAsset((CTVAbsMusicAsset) item);
        vh.bindVodCardView(viewHolder, vh.getAsset());
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    public class ViewHolder extends Presenter.ViewHolder {

        private VolumeJumboCardView mCardView;
        private CTVAbsMusicAsset mAsset;
        private int mJumboImageHeight;
        private int mJumboImageWidth;

        public ViewHolder(View view) {
            super(view);
            mCardView = (VolumeJumboCardView) view;
            mJumboImageHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.volume_jumbo_card_height);
            mJumboImageWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.volume_jumbo_card_width);
        }


        public void setAsset(CTVAbsMusicAsset asset) {
            this.mAsset = asset;
        }

        public CTVAbsMusicAsset getAsset() {
            return mAsset;
        }

        public VolumeJumboCardView getCardView() {
            return mCardView;
        }

        /**
         * Forces the jumbo_main_layout width to the volume_jumbo_card_width pixel size on every
         * bind. The cast needs that layout's params to be BaseCardView.LayoutParams; any other
         * type throws ClassCastException.
         */
        private void bindVodCardView(final Presenter.ViewHolder holder, CTVAbsMusicAsset item) {
            VolumeJumboCardPresenter.ViewHolder vh = (VolumeJumboCardPresenter.ViewHolder) holder;
            RelativeLayout rl = (RelativeLayout) vh.getCardView().findViewById(R.id.jumbo_main_layout);
            BaseCardView.LayoutParams rlParams = (BaseCardView.LayoutParams) rl.getLayoutParams();
            rlParams.width = mJumboImageWidth;
            rl.setLayoutParams(rlParams);
            ImageView mainImageView = vh.getCardView().getMainImageView();
            // Stays null when the asset has no image URL; the center-cropped placeholder thumbnail
            // fills the image view until the main load finishes.
            String mainImageLink = null;
            if(vh.getAsset().getImageUrl() != null) {
                mainImageLink = vh.getAsset().getImageUrl();
            }
            Glide.with(mContext)
                    .load(mainImageLink)
                    .thumbnail(Glide.with(App.getAppContext()).load(R.drawable.volume_jumbo_cell_placeholder).centerCrop())
                    .into(mainImageView);
        }
    }
}
