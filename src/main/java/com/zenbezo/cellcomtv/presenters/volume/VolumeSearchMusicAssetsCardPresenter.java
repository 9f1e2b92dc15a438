/*
 * Binds music search results to cards that show artwork, a title and an artist line, and reports
 * the asset behind a clicked card to the MusicAssetsListener. The static mContext is set whenever
 * a holder is created, and the Glide load in the bind step uses it. The attach and detach
 * overrides only defer to the base class.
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
import com.zenbezo.cellcomtv.views.volume.VolumeSearchMusicAssetsCardView;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;

public class VolumeSearchMusicAssetsCardPresenter extends Presenter {
    private static final String TAG = VolumeSearchMusicAssetsCardPresenter.class.getSimpleName();
    /**
     * Static and reassigned on every onCreateViewHolder, so it is always set before any bind uses
     * it.
     */
    private static Context mContext;
    private MusicAssetsListener mListener;

    public void setListener(MusicAssetsListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        mContext = App.getAppContext();
        VolumeSearchMusicAssetsCardView view = new VolumeSearchMusicAssetsCardView(mContext);
        // The image layout is the focus and click target, because the click listener is attached
        // to it during the bind.
        view.getImageViewLayout().setFocusable(true);
        view.getImageViewLayout().setFocusableInTouchMode(true);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Assumes every holder came from this presenter; any other holder type throws
        // ClassCastException.
        ViewHolder dvh = (ViewHolder) viewHolder;

        dvh.mAsset = (CTVAbsMusicAsset) item;

        dvh.bindVodCardView(viewHolder, dvh.mAsset);
        dvh.bindVodCardView(viewHolder, dvh.mAsset);
    }

    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(Presenter.ViewHolder holder){
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    public interface MusicAssetsListener {
        void onMusicAssetClicked(CTVAbsMusicAsset asset);
    }

    /**
     * Its onClick reads mAsset, so a click reports the asset from the most recent bind.
     */
    class ViewHolder extends Presenter.ViewHolder implements View.OnClickListener {
        private VolumeSearchMusicAssetsCardView mCardView;
        private CTVAbsMusicAsset mAsset;
        private int mImageWidth, mImageHeight;
        private boolean mHasFocus;

        public ViewHolder(View view) {
            super(view);
            mCardView = (VolumeSearchMusicAssetsCardView) view;

            mImageWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.volume_card_width);
            mImageHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.volume_card_height);
        }

        public void setAsset(CTVAbsMusicAsset asset) {
            mAsset = asset;
        }

        public CTVAbsMusicAsset getAsset() {
            return mAsset;
        }

        public VolumeSearchMusicAssetsCardView getCardView() {
            return mCardView;
        }

        /**
         * Writes the asset into the passed holder and fills that holder's card. Null image URLs,
         * names and artists all become empty strings.
         */
        private void bindVodCardView(Presenter.ViewHolder viewHolder, CTVAbsMusicAsset asset) {
            ViewHolder dvh = (ViewHolder) viewHolder;
            dvh.setAsset(asset);

            ImageView imageView = dvh.getCardView().getMainImageView();
            String tempImageURL = "";
            if (asset.getImageUrl() != null)
                tempImageURL = asset.getImageUrl();

            final String imageURL = tempImageURL;

            String artistStr = "";

            // albums show no artist name
            if(asset.getAssetType() != CTVAbsMusicAsset.MusicAssetTypes.album &&
                    asset.getArtist() != null &&
                    !TextUtils.isEmpty(asset.getArtist().getName())) {
                artistStr = asset.getArtist().getName();
            }

            String songTitle = "";

            if (!TextUtils.isEmpty(asset.getName()))
                songTitle = asset.getName();

            dvh.getCardView().setSongText(songTitle);
            dvh.getCardView().setArtistText(artistStr);
            // onClick reacts only when the clicked view's id is main_song_layout.
            getCardView().getImageViewLayout().setOnClickListener(this);

            // Loads the image with the static mContext and the placeholder as thumbnail, at the
            // view's own size since no override is set.
            Glide.with(mContext).load(imageURL).
                        thumbnail(Glide
                                .with(App.getAppContext())
                                .load(R.drawable.volume_artist_placeholder)
                                .centerCrop()).into(imageView);
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if(viewId == R.id.main_song_layout) {
                if (mListener != null) {
                    mListener.onMusicAssetClicked(mAsset);
                }
            }
        }
    }
}
