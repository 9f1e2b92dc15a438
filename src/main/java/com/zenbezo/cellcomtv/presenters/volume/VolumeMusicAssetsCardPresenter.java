/*
 * Presents song assets as leanback cards with two focusable parts: an image area, whose click is
 * passed to a MusicAssetsListener, and a favorites toggle. Binding fills in the title, artist, a
 * normalized duration and the image, then wires the holder as click and focus listener. A
 * favorites click registers the holder with CTVMusicManager and disables the toggle. The add or
 * remove result triggers a fresh favorites fetch; when that list arrives, the holder unregisters,
 * re-enables the toggle, stores the list in VolumeDataManager and redraws the button from it.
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
import com.zenbezo.cellcomtv.data.VolumeDataManager;
import com.zenbezo.cellcomtv.views.volume.VolumeMusicAssetsCardView;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVMusicContentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VolumeMusicAssetsCardPresenter extends Presenter {

    private static final String TAG = VolumeMusicAssetsCardPresenter.class.getSimpleName();
    private static Context mContext;
    /**
     * Optional; image-area clicks are dropped while it is null.
     */
    private MusicAssetsListener mListener;

    public interface MusicAssetsListener {
        void onMusicAssetClicked(CTVAbsMusicAsset asset);
    }

    public void setListener(MusicAssetsListener callback) {
        this.mListener = callback;
    }

    @Override
    public VolumeMusicAssetsCardPresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        mContext = App.getAppContext();
        VolumeMusicAssetsCardView cardView = new VolumeMusicAssetsCardView(mContext);
        // Focus is given to the image area and the favorites area separately, so D-pad focus lands
        // on one part at a time.
        cardView.getImageViewLayout().setFocusable(true);
        cardView.getImageViewLayout().setFocusableInTouchMode(true);
        cardView.getFavoriteLayout().setFocusable(true);
        cardView.getFavoriteLayout().setFocusableInTouchMode(true);
        return new VolumeMusicAssetsCardPresenter.ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        VolumeMusicAssetsCardPresenter.ViewHolder vh = (VolumeMusicAssetsCardPresenter.ViewHolder) viewHolder;
        vh.setAsset((CTVAbsMusicAsset) item);
        vh.bindMusicAssetCardView(viewHolder, vh.getAsset());
        vh.bindMusicAssetCardView(viewHolder, vh.getAsset());
    }

    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(Presenter.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    class ViewHolder extends Presenter.ViewHolder implements View.OnClickListener, CTVMusicManager.FavoritesCallback, View.OnFocusChangeListener{

        private VolumeMusicAssetsCardView mCardView;
        private CTVAbsMusicAsset mAsset;
        /**
         * Tracks whether the favorites area has focus; it is passed to toggleFavoritesButton so
         * the button's look follows both membership and focus.
         */
        private boolean mHasFocus;

        public ViewHolder(View view) {
            super(view);
            mCardView = (VolumeMusicAssetsCardView) view;
        }

        public void setAsset(CTVAbsMusicAsset asset) {
            this.mAsset = asset;
        }

        public CTVAbsMusicAsset getAsset() {
            return mAsset;
        }

        public VolumeMusicAssetsCardView getCardView() {
            return mCardView;
        }

        private void bindMusicAssetCardView(final Presenter.ViewHolder holder, CTVAbsMusicAsset item) {
            VolumeMusicAssetsCardPresenter.ViewHolder vh = (VolumeMusicAssetsCardPresenter.ViewHolder) holder;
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
            String songDurationText = "";
            // Every bound item must be a CTVMusicSongAsset; any other CTVAbsMusicAsset throws
            // ClassCastException here.
            CTVMusicSongAsset songAsset = (CTVMusicSongAsset)vh.getAsset();
            if(!TextUtils.isEmpty(songAsset.getDuration())) {
                songDurationText = songAsset.getDuration();

                // Drops a zero hour prefix: "00:03:45", being longer than five characters, becomes
                // "03:45", while "00:45" is left as it is.
                if(songDurationText.startsWith("00:") && songDurationText.length() > 5) {
                    songDurationText = songDurationText.substring(3, songDurationText.length());
                }

                // Even-length values with exactly one colon get both parts padded to two digits,
                // so "3:45" becomes "03:45" and "12:5" becomes "12:05". Odd lengths such as
                // "03:45" or "1:05:30" pass unchanged. A non-numeric part makes Integer.valueOf
                // throw NumberFormatException.
                if(songDurationText.length() % 2 == 0) {
                    String[] hmsArray = songDurationText.split(":");
                    if (hmsArray.length == 2) {
                        int min = Integer.valueOf(hmsArray[0]);
                        int sec = Integer.valueOf(hmsArray[1]);
                        songDurationText = String.format(Locale.getDefault(), "%02d", min) + ":" +
                                String.format(Locale.getDefault(), "%02d", sec);
                    }
                }
            }
            vh.getCardView().setSongText(songText);
            vh.getCardView().setArtistText(artistText);
            vh.getCardView().setSongDurationText(songDurationText);
            // Draws the favorites button for the newly bound asset from VolumeDataManager's cached
            // list.
            updateAddToFavoritesButton();

            // Listeners are set again on every bind. They read mAsset when the event fires, so
            // they act on the most recently bound asset.
            getCardView().getImageViewLayout().setOnClickListener(this);
            getCardView().getFavoriteLayout().setOnClickListener(this);
            getCardView().getFavoriteLayout().setOnFocusChangeListener(this);

            Glide.with(mContext)
                    .load(mainImageLink)
                    .thumbnail(Glide.with(App.getAppContext()).load(R.drawable.volume_cell_placeholder).centerCrop())
                    .into(mainImageView);
        }

        /**
         * Image-area clicks go to the listener with the bound asset, favorites clicks start the
         * add or remove request, and other ids are ignored.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_song_layout:
                    if(mListener != null) {
                        mListener.onMusicAssetClicked(mAsset);
                    }
                    break;
                case R.id.volume_music_asset_card_favorite_layout:
                    onAddToMyMusicClick(mAsset);
                    break;
            }
        }

        /**
         * Registers before sending the request so the SDK reply reaches this holder. The toggle
         * stays unclickable until onGetAllFavoritesAssets, which blocks a second request while one
         * is pending. VolumeDataManager's cached list decides whether to add or remove.
         */
        private void onAddToMyMusicClick(CTVAbsMusicAsset asset) {
            CTVMusicManager.getInstance().addFavoritesCallback(this);
            getCardView().getFavoriteLayout().setClickable(false);
            //  send add/remove call to cellcomtv-sdk

            if(VolumeDataManager.getInstance().isInFavoritesList(asset) == false) {
                CTVMusicManager.getInstance().addAssetToFavorites(asset);
            } else {
                CTVMusicManager.getInstance().removeAssetFromFavorites(asset);
            }
        }

        /**
         * The returned list is ignored; both add and remove results only ask for the full
         * favorites list, and its arrival finishes the toggle.
         */
        @Override
        public void onAddAssetToFavorites(ArrayList<CTVAbsMusicAsset> assets) {
            CTVMusicManager.getInstance().getFavoritesList();
        }

        @Override
        public void onRemoveAssetFromFavorites(ArrayList<CTVAbsMusicAsset> assets) {
            CTVMusicManager.getInstance().getFavoritesList();
        }

        /**
         * Unregisters first, so later favorites responses no longer reach this holder. It
         * refreshes the cache before redrawing so the button shows the updated membership.
         */
        @Override
        public void onGetAllFavoritesAssets(List<CTVMusicContentType> musicAssetsList) {
            CTVMusicManager.getInstance().removeFavoritesCallback(this);
            getCardView().getFavoriteLayout().setClickable(true);
            VolumeDataManager.getInstance().setMusicContentType(musicAssetsList);
            updateAddToFavoritesButton();
        }

        public void updateAddToFavoritesButton() {
            if (mAsset != null) {
                boolean isInList = VolumeDataManager.getInstance().isInFavoritesList(mAsset);
                getCardView().toggleFavoritesButton(isInList, mHasFocus);
            }
        }

        /**
         * The favorites label is shown only while the favorites area has focus, and the button is
         * redrawn so its focused look follows.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.volume_music_asset_card_favorite_layout:
                    if (hasFocus) {
                        mHasFocus = true;
                        getCardView().mFavoritesText.setVisibility(View.VISIBLE);
                    } else {
                        mHasFocus = false;
                        getCardView().mFavoritesText.setVisibility(View.GONE);
                    }
                    updateAddToFavoritesButton();
                    break;
            }
        }
    }
}
