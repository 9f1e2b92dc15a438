/*
 * Shows application models as focusable AppCardView cards in a Leanback row. onCreateViewHolder
 * builds each card from the application context. onBindViewHolder makes the card visible, stores
 * the model on the holder, fills the main image through loadAppMainImage and installs a long-click
 * listener. The callback given to setCallback is read only when a long press happens, so it can be
 * set or changed after cards are bound.
 */
package com.zenbezo.cellcomtv.presenters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.AppCardView;
import com.zenbezo.cellcomtvsdk.models.CTVApplicationModel;

/**
 * Presenter for {@link CTVApplicationModel} models.
 */
public class AppCardPresenter extends Presenter {

    private static final String TAG = "AppCardPresenter";
    /**
     * Static, so every presenter instance shares it; it is overwritten with the application
     * context each time a card is created.
     */
    private static Context mContext;
    private AppCardPresenterCallback mCallback;

    public void setCallback(AppCardPresenterCallback callback) {
        mCallback = callback;
    }

    @Override
    public AppCardPresenterViewHolder onCreateViewHolder(ViewGroup parent) {
        mContext = App.getAppContext();
        AppCardView cardView = new AppCardView(mContext);

        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        return new AppCardPresenterViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The item must be a CTVApplicationModel or this cast throws ClassCastException.
        final CTVApplicationModel appModel = (CTVApplicationModel) item;
        final AppCardPresenterViewHolder appModelViewHolder = (AppCardPresenterViewHolder) viewHolder;
        // Restores visibility, clickability and focusability before the new content is filled in.
        appModelViewHolder.toggleVisibility(true);

        appModelViewHolder.setAppModel(appModel);
        loadAppMainImage(appModelViewHolder.getCardView().getMainImageView(), appModel);

        // A fresh listener replaces the one from any earlier bind, so a recycled card reports the
        // model it currently shows.
        viewHolder.view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mCallback != null && mCallback.onAppModelLongClicked(appModelViewHolder, appModel)) {
                    appModelViewHolder.getCardView().setAppSelected(true);
                }
                // The long press is consumed whether or not a callback exists or handles it; the
                // card is marked selected only when the callback returns true.
                return true;
            }
        });
    }

    /**
     * Picks the image in a fixed order: the bundled drawable for the com.android.vending package,
     * then the banner (cropped to fill), then the icon (scaled to fit inside). With neither banner
     * nor icon, the view keeps whatever image it already shows.
     */
    public static void loadAppMainImage(ImageView imageView, CTVApplicationModel appModel) {
        if (TextUtils.equals(appModel.getPackageName(), "com.android.vending")) {
            imageView.setImageResource(R.drawable.google_play);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            if (appModel.getBanner() != null) {
                imageView.setImageDrawable(appModel.getBanner());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                Drawable icon = appModel.getIcon();
                if (icon != null) {
                    imageView.setImageDrawable(icon);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
            }
        }
    }

    /**
     * Nothing is released on unbind; the listener and image stay until the next bind replaces
     * them.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    public interface AppCardPresenterCallback {
        /**
         * Returning true marks the pressed card as selected.
         */
        boolean onAppModelLongClicked(AppCardPresenterViewHolder holder, CTVApplicationModel appModel);
    }

    public static class AppCardPresenterViewHolder extends Presenter.ViewHolder {
        private CTVApplicationModel mAppModel;
        private AppCardView mCardView;

        private AppCardPresenterViewHolder(View view) {
            super(view);
            // The view must be an AppCardView, as created in onCreateViewHolder.
            mCardView = (AppCardView) view;
        }

        private void setAppModel(CTVApplicationModel appModel) {
            mAppModel = appModel;
        }

        public CTVApplicationModel getChannel() {
            return mAppModel;
        }

        public AppCardView getCardView() {
            return mCardView;
        }

        private void toggleVisibility(boolean isVisible) {
            getCardView().getMainImageView().setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            getCardView().setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            getCardView().setClickable(isVisible);
            getCardView().setFocusable(isVisible);
            getCardView().setFocusableInTouchMode(isVisible);
        }
    }
}
