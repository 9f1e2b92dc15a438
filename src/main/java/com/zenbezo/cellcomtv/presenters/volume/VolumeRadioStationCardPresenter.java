/*
 * Binds recently played radio songs to row cards that show the title, artist, local played time
 * and artwork, plus either a favorite toggle or a search button depending on whether the song ID
 * is zero. Clicks are acted on only while a connection is available and go to the
 * MusicAssetsListener given to setListener. Favorite clicks start a chain through CTVMusicManager:
 * add or remove, then fetch the full favorites list, then store it in VolumeDataManager and redraw
 * the button. Each holder registers as the favorites callback only for one toggle and keeps its
 * favorite layout unclickable until the list arrives.
 */
package com.zenbezo.cellcomtv.presenters.volume;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.data.VolumeDataManager;
import com.zenbezo.cellcomtv.views.volume.VolumeRadioSongRowCardView;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVMusicContentType;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class VolumeRadioStationCardPresenter extends Presenter {
    /**
     * The parse pattern needs a literal 'Z' suffix, and the static block sets it to UTC. The
     * display format keeps the device's default zone. Both formats are static, so every holder
     * shares them.
     */
    private static final SimpleDateFormat SDF_SONG_PLAYED_TIME = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    private static final SimpleDateFormat SDF_SONG_PLAYED_TIME_DISPLAY = new SimpleDateFormat("HH:mm");
    static {
        SDF_SONG_PLAYED_TIME.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    /**
     * May be null; each call site checks it before use.
     */
    private MusicAssetsListener mListener;

    public void setListener(MusicAssetsListener listener) {
        mListener = listener;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The card is built with the application context, and the parent argument is not used.
        VolumeRadioSongRowCardView view = new VolumeRadioSongRowCardView(App.getAppContext());

        return new RadioStationCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Holders of any other type are ignored. The item is cast unchecked, so an item that is
        // not a CTVMusicSongAsset throws ClassCastException.
        if (viewHolder instanceof RadioStationCardViewHolder) {
            RadioStationCardViewHolder vh = (RadioStationCardViewHolder) viewHolder;
            vh.mSongAsset = (CTVMusicSongAsset) item;

            // bind vod card
            vh.bindVodCardView();
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    /**
     * Play is for catalogue songs and search is for zero-ID songs. The error callback replaces
     * both when there is no connection.
     */
    public interface MusicAssetsListener {
        void onRadioStationPlayClicked(CTVMusicSongAsset song);
        void onRadioStationSearchClick(CTVMusicSongAsset song);

        void onRadioStationPlayingError();
    }

    /**
     * One object handles this card's clicks, favorites callbacks and focus changes, and it
     * dispatches by view id.
     */
    private class RadioStationCardViewHolder extends Presenter.ViewHolder implements View.OnClickListener, CTVMusicManager.FavoritesCallback, View.OnFocusChangeListener {
        private VolumeRadioSongRowCardView mCardView;
        private CTVMusicSongAsset mSongAsset;
        private int mImageSize;
        /**
         * Holds the last focus state written by either the favorite or the search layout, and it
         * is passed to toggleFavoritesButton.
         */
        private boolean mHasFocus;

        public RadioStationCardViewHolder(View view) {
            super(view);

            mCardView = (VolumeRadioSongRowCardView) view;

            // Square pixel size used as the Glide override for the artwork.
            mImageSize = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.radio_station_recently_songs_image_size);
        }

        public void setAsset(CTVMusicSongAsset asset) {
            mSongAsset = asset;
        }

        public CTVMusicSongAsset getAsset() {
            return mSongAsset;
        }

        public VolumeRadioSongRowCardView getCardView() {
            return mCardView;
        }

        private void bindVodCardView() {
            String id = mSongAsset.getID();

            // an ID of 0 means the song is not in the catalogue, so offer a search instead
            if(!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id) && new BigInteger(id).signum() == 0) {
                // isDigitsOnly guards the BigInteger constructor against non-digit text.
                // BigInteger accepts IDs of any length, so "000" counts as zero, while "" or "12a"
                // falls to the else branch. INVISIBLE keeps the favorite slot's space, whereas
                // GONE removes the search slot.
                getCardView().getSearchLayout().setVisibility(View.VISIBLE);
                getCardView().getFavoriteLayout().setVisibility(View.INVISIBLE);
            }
            else {
                getCardView().getSearchLayout().setVisibility(View.GONE);
                getCardView().getFavoriteLayout().setVisibility(View.VISIBLE);

                // Sets the favorite icon from the favorites list cached in VolumeDataManager.
                updateAddToFavoritesButton();
            }

            ImageView imageView = getCardView().getMainImageView();
            // A null URL becomes an empty string, so Glide falls back to showing only the
            // placeholder thumbnail.
            String tempImageURL = "";
            if (mSongAsset.getImageUrl() != null)
                tempImageURL = mSongAsset.getImageUrl();

            final String imageURL = tempImageURL;

            String songTitle = "";

            if (!TextUtils.isEmpty(mSongAsset.getName()))
                songTitle = mSongAsset.getName();

            String artistStr = "";

            if (mSongAsset.getArtist() != null &&
                    !TextUtils.isEmpty(mSongAsset.getArtist().getName())) {
                artistStr = mSongAsset.getArtist().getName();
            }

            String songPlayedTime = "";

            if (!TextUtils.isEmpty(mSongAsset.getPlayedTime())) {
                try {
                    // The played time is parsed as UTC (its 'Z') and shown in the device's zone;
                    // "2020-01-01T14:05:00Z" displays as "16:05" in Israel's winter time.
                    Date date = SDF_SONG_PLAYED_TIME.parse(mSongAsset.getPlayedTime());
                    songPlayedTime = SDF_SONG_PLAYED_TIME_DISPLAY.format(date);
                } catch (ParseException pe) {
                    // unparsable time: leave the played time empty
                }
            }

            getCardView().setSongText(songTitle);
            getCardView().setArtistText(artistStr);
            getCardView().setSongPlayedTimeText(songPlayedTime);
            // All three layouts share this holder as click listener, and onClick tells them apart
            // by id.
            getCardView().getSongLayout().setOnClickListener(this);
            getCardView().getFavoriteLayout().setOnClickListener(this);
            getCardView().getSearchLayout().setOnClickListener(this);
            getCardView().getFavoriteLayout().setOnFocusChangeListener(this);
            getCardView().getSearchLayout().setOnFocusChangeListener(this);

            // The centre-cropped placeholder is a thumbnail request, so it shows until the real
            // image finishes loading.
            RequestBuilder<Drawable> thumbnailRequest = Glide
                    .with(App.getAppContext())
                    .load(imageURL)
                    .thumbnail(Glide
                            .with(App.getAppContext())
                            .load(R.drawable.volume_artist_placeholder)
                            .centerCrop());

            // Decodes the image at mImageSize by mImageSize whatever its source size.
            thumbnailRequest.override(mImageSize, mImageSize).into(imageView);
        }

        @Override
        public void onClick(View v) {
            // Connectivity is checked before the view id, so an offline click on any layout only
            // reports onRadioStationPlayingError.
            boolean isConnected = CTVConnectivityManager.getInstance().isConnectionAvailable();

            if(isConnected) {
                int viewId = v.getId();
                if(viewId == R.id.main_radio_station_song_layout) {
                    if (mListener != null) {
                        // Uses the same zero-ID test as the bind, so tapping the song row of a
                        // song that is not in the catalogue searches instead of playing.
                        String id = mSongAsset.getID();

                        if(!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id) && new BigInteger(id).signum() == 0)
                            mListener.onRadioStationSearchClick(mSongAsset);
                        else
                            mListener.onRadioStationPlayClicked(mSongAsset);
                    }
                }
                else if(viewId == R.id.volume_radio_station_song_row_card_favorite_layout) {
                    onAddToMyMusicClick(mSongAsset);
                }
                else if(viewId == R.id.volume_radio_station_song_row_card_search_layout) {
                    onSearchClick(mSongAsset);
                }
            }
            else {
                if(mListener != null) {
                    mListener.onRadioStationPlayingError();
                }
            }
        }

        private void onSearchClick(CTVMusicSongAsset asset) {
            if (mListener != null) {
                mListener.onRadioStationSearchClick(asset);
            }
        }

        /**
         * Registers for callbacks and disables the favorite layout so a second press cannot start
         * another toggle. Clickability comes back only in onGetAllFavoritesAssets. Add or remove
         * is chosen from the cached list, so a song already in it gets removed.
         */
        private void onAddToMyMusicClick(CTVMusicSongAsset asset) {
            CTVMusicManager.getInstance().addFavoritesCallback(this);
            getCardView().getFavoriteLayout().setClickable(false);

            if (!VolumeDataManager.getInstance().isInFavoritesList(asset)) {
                CTVMusicManager.getInstance().addAssetToFavorites(asset);
            } else {
                CTVMusicManager.getInstance().removeAssetFromFavorites(asset);
            }
        }

        @Override
        public void onAddAssetToFavorites(ArrayList<CTVAbsMusicAsset> asset) {
            // The holder is still registered, so fetching the full list leads to
            // onGetAllFavoritesAssets on this same holder.
            CTVMusicManager.getInstance().getFavoritesList();
        }

        @Override
        public void onRemoveAssetFromFavorites(ArrayList<CTVAbsMusicAsset> assets) {
            // Removal follows the same refetch path as adding.
            CTVMusicManager.getInstance().getFavoritesList();
        }

        /**
         * Ends the toggle chain: it unregisters, re-enables clicks, replaces the cached list and
         * then redraws the icon from it.
         */
        @Override
        public void onGetAllFavoritesAssets(List<CTVMusicContentType> favorites) {
            CTVMusicManager.getInstance().removeFavoritesCallback(this);
            getCardView().getFavoriteLayout().setClickable(true);

            VolumeDataManager.getInstance().setMusicContentType(favorites);

            updateAddToFavoritesButton();
        }

        public void updateAddToFavoritesButton() {
            // Does nothing before the first bind has set a song.
            if (mSongAsset != null) {
                boolean isInFavoritesList = VolumeDataManager.getInstance().isInFavoritesList(mSongAsset);
                getCardView().toggleFavoritesButton(isInFavoritesList, mHasFocus);
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int viewId = v.getId();
            if(viewId == R.id.volume_radio_station_song_row_card_favorite_layout) {
                mHasFocus = hasFocus;
                if(hasFocus) {
                    getCardView().mFavoritesText.setVisibility(View.VISIBLE);
                }
                else {
                    getCardView().mFavoritesText.setVisibility(View.GONE);
                }

                updateAddToFavoritesButton();
            }
            else if(viewId == R.id.volume_radio_station_song_row_card_search_layout) {
                mHasFocus = hasFocus;
                if(hasFocus) {
                    getCardView().mSearchText.setVisibility(View.VISIBLE);
                }
                else {
                    getCardView().mSearchText.setVisibility(View.GONE);
                }
            }
        }
    }
}
