/*
 * Binds radio station models to RadioStationCardView cards, taking the name and icon from each
 * station's channel. onBindViewHolder stores the station in the holder and calls the holder's bind
 * step, which sets the title and then loads either the scaled channel icon or, with no icon, the
 * placeholder. Each holder reads the target image size from dimension resources once, when it is
 * created. Unbinding does nothing.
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
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.models.volume.CTVRadioStation;

/**
 * RadioStationCardPresenter -
 * A presenter used for showing radio stations in a RadioStationCardView.
 */
public class RadioStationCardPresenter extends Presenter {

    private final static String TAG = RadioStationCardPresenter.class.getSimpleName();

    public RadioStationCardPresenter() {
    }

    private static class RadioStationViewHolder extends ViewHolder {
        private RadioStationCardView mCardView;
        private int mImageWidth;
        private int mImageHeight;
        /**
         * Both setName and setImage read getChannel() from this field, so every bound station
         * needs a non-null channel.
         */
        private CTVRadioStation mRadioStation;

        /**
         * The image size is resolved per holder from resources, at creation time and not on each
         * bind.
         */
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
         * A null channel name shows an empty title, so a recycled card never keeps the previous
         * station's title.
         */
        private void setName() {
            if (mRadioStation.getChannel().getName() != null) {
                getCardView().setTitleText(mRadioStation.getChannel().getName().trim());
            } else {
                getCardView().setTitleText("");
            }
        }

        private void setImage() {
            ImageView cardImage = getCardView().getMainImageView();
            // With no channel icon the placeholder is loaded, so a recycled card does not keep its
            // previous image.
            if (mRadioStation.getChannel().getChannelIcon() != null) {
                // The icon URL is rewritten by the factory to request an image at this holder's
                // pixel size.
                String scaledImageUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(mRadioStation.getChannel().getChannelIcon(), mImageWidth, mImageHeight);
                Glide.with(App.getAppContext()).load(scaledImageUrl).thumbnail(Glide.with(App.getAppContext()).load(R.drawable.series_cell_placeholder).centerCrop()).into(cardImage);
            } else {
                // The placeholder is center-cropped here, the same way as the thumbnail used in
                // the branch above.
                Glide.with(App.getAppContext()).load(R.drawable.series_cell_placeholder).centerCrop().into(cardImage);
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
        if (viewHolder instanceof RadioStationViewHolder) {
            RadioStationViewHolder radioStationViewHolder = (RadioStationViewHolder) viewHolder;
            // Items must be non-null CTVRadioStation instances; any other type fails the cast.
            radioStationViewHolder.mRadioStation = (CTVRadioStation) item;
            radioStationViewHolder.bindRadioStationCardPresenter();

        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
