/*
 * Leanback presenter for search result cards showing a KalturaDisplayItem. Binding sets whether
 * the card can take focus, then the trimmed title, then a poster scaled through
 * CTVKalturaUrlFactory and loaded with Glide. Image sizes are read from dimension resources when
 * the presenter is built.
 */
package com.zenbezo.cellcomtv.kaltura.presenters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.SearchResultCardView;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaDisplayItem;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;

public class KSearchResultCardPresenter extends Presenter {
    private static final String TAG = "KSearchResultCardPresenter";
    public static final int DUMMY_ITEM_ID = -1;

    /**
     * Static, so every construction overwrites them and all holders share the same sizes.
     */
    private static int sImageWidth;
    private static int sImageHeight;

    public KSearchResultCardPresenter() {
        sImageWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.search_result_image_width);
        sImageHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.search_result_image_height);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        SearchResultCardView cardView = new SearchResultCardView(App.getAppContext());
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        return new SearchResultViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (viewHolder instanceof SearchResultViewHolder) {
            SearchResultViewHolder holder = (SearchResultViewHolder) viewHolder;
            holder.mSearchResult = (KalturaDisplayItem) item;
            holder.bindSearchResultCardPresenter();
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    private static class SearchResultViewHolder extends Presenter.ViewHolder {
        private KalturaDisplayItem mSearchResult;
        private SearchResultCardView mCardView;

        public SearchResultViewHolder(View view) {
            super(view);
            mCardView = (SearchResultCardView) view;
        }

        public SearchResultCardView getCardView() {
            return mCardView;
        }

        private void bindSearchResultCardPresenter() {
            // Fake items are made unfocusable so D-pad navigation skips them. The else branch
            // restores focusability because holders are recycled between fake and real items.
            if(mSearchResult.isFake()) {
                getCardView().setFocusable(false);
                getCardView().setFocusableInTouchMode(false);
            } else {
                getCardView().setFocusable(true);
                getCardView().setFocusableInTouchMode(true);
            }

            setName();
            setImage();
        }

        private void setName() {
            // A null title becomes an empty string rather than leaving the previous item's text on
            // a recycled card.
            String name = "";

            if (mSearchResult.getTitle() != null) {
                name = mSearchResult.getTitle().trim();
            }

            getCardView().setTitleText(name);
        }

        private void setImage() {
            ImageView mainImage = getCardView().getMainImageView();

            // Asks for the 4x3 poster and requests it scaled to the dimensions read in the
            // constructor. The placeholder drawable is loaded as a thumbnail so the cell shows
            // something while the real image loads.
            if (mSearchResult.getPosterUrl("4x3") != null) {
                String imageUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(mSearchResult.getPosterUrl("4x3"), sImageWidth, sImageHeight);
                Glide.with(App.getAppContext())
                        .load(imageUrl)
                        .thumbnail(Glide.with(App.getAppContext())
                                .load(R.drawable.series_cell_placeholder)
                                .centerCrop())
                        .into(mainImage);
            } else {
                // Clears the image so a recycled card does not keep the previous result's poster.
                mainImage.setImageDrawable(null);
            }
        }
    }
}
