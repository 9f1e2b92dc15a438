/*
 * Binds channel assets to RadioStationCardView cards that show the station name and a scaled
 * poster image. onBindViewHolder stores the asset in the holder and calls the holder's bind step,
 * which sets the title and then starts the image load through Glide. Each holder reads the target
 * image size from dimension resources once, when it is created. Unbinding does nothing.
 */
package com.zenbezo.cellcomtv.presenters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.volume.RadioStationCardView;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;

/**
 * KRadioStationCardPresenter -
 * A presenter for showing radio stations in a RadioStationCardView.
 */
public class KRadioStationCardPresenter extends Presenter {

    private final static String TAG = KRadioStationCardPresenter.class.getSimpleName();

    public KRadioStationCardPresenter() {
    }

    /**
     * Private and static, so only this presenter creates holders of this type and the class holds
     * no reference to the presenter.
     */
    private static class RadioStationViewHolder extends ViewHolder {
        private RadioStationCardView mCardView;
        /**
         * Pixel sizes passed to the image-scaling URL so the server returns a poster that fits the
         * card.
         */
        private int mImageWidth;
        private int mImageHeight;
        private KalturaMediaAsset mRadioStation;

        public RadioStationViewHolder(View view) {
            super(view);
            mCardView = (RadioStationCardView) view;
            mImageWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.radio_image_width);
            mImageHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.radio_image_height);
        }

        public RadioStationCardView getCardView() {
            return mCardView;
        }

        private void bindRadioStationCardPresenter() {
            setName();
            setImage();
        }

        /**
         * A null name shows an empty title, so a recycled card never keeps the previous station's
         * title.
         */
        private void setName() {
            if (mRadioStation.getName() != null) {
                getCardView().setTitleText(mRadioStation.getName().trim());
            } else {
                getCardView().setTitleText("");
            }
        }

        /**
         * When a poster URL exists, the placeholder drawable loads as a thumbnail and is shown
         * until the scaled poster arrives.
         */
        private void setImage() {
            ImageView cardImage = getCardView().getMainImageView();
            if (mRadioStation.getPosterUrl() != null) {
                String scaledImageUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(mRadioStation.getPosterUrl(), mImageWidth, mImageHeight);
                Glide.with(App.getAppContext()).load(scaledImageUrl).thumbnail(Glide.with(App.getAppContext()).load(R.drawable.series_cell_placeholder).centerCrop()).into(cardImage);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        RadioStationCardView view = new RadioStationCardView(App.getAppContext());
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        return new RadioStationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, Object item) {
        // Always true for holders made by onCreateViewHolder; the check only guards against
        // holders from elsewhere.
        if (viewHolder instanceof RadioStationViewHolder) {
            RadioStationViewHolder radioStationViewHolder = (RadioStationViewHolder) viewHolder;
            // Items must be non-null KalturaMediaAsset instances; any other type fails the cast.
            radioStationViewHolder.mRadioStation = (KalturaMediaAsset) item;
            radioStationViewHolder.bindRadioStationCardPresenter();

        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
