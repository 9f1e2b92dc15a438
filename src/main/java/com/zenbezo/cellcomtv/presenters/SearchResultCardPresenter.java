/*
 * Presents search results as focusable cards in a Leanback row. onCreateViewHolder builds a
 * SearchResultCardView, and onBindViewHolder stores the CTVSearchResult on the holder, then sets
 * its focusability, title and poster. Poster URLs are scaled to fixed image dimensions read once
 * from app resources and shared by all holders. Each bind sets every field it touches, so a
 * recycled card keeps nothing from its previous result.
 */
package com.zenbezo.cellcomtv.presenters;

import androidx.leanback.widget.Presenter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.SearchResultCardView;
import com.zenbezo.cellcomtvsdk.models.CTVSearchResult;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

public class SearchResultCardPresenter extends Presenter {

    /**
     * A vodId equal to this value marks a filler result; its card is still bound but made
     * unfocusable, so remote navigation skips it.
     */
    public static final int DUMMY_ITEM_ID = -1;

    /**
     * Read once when the class loads, so the application context must already exist by then; both
     * sizes go to the URL factory for every poster.
     */
    private static final int sImageWidth = App.getAppContext().getResources()
            .getDimensionPixelSize(R.dimen.search_result_image_width);
    private static final int sImageHeight = App.getAppContext().getResources()
            .getDimensionPixelSize(R.dimen.search_result_image_height);

    private static final String TAG = SearchResultCardPresenter.class.getSimpleName();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        SearchResultCardView cardView = new SearchResultCardView(App.getAppContext());
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        return new SearchResultViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        if (viewHolder instanceof SearchResultViewHolder) {
            SearchResultViewHolder holder = (SearchResultViewHolder) viewHolder;
            // The item is cast without a check, so this presenter must only be given
            // CTVSearchResult objects.
            holder.mSearchResult = (CTVSearchResult) item;
            holder.bindSearchResultCardPresenter();
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    private static class SearchResultViewHolder extends ViewHolder {

        private SearchResultCardView mCardView;
        private CTVSearchResult mSearchResult;

        public SearchResultViewHolder(View view) {
            super(view);
            mCardView = (SearchResultCardView) view;
        }

        public SearchResultCardView getCardView() {
            return mCardView;
        }

        private void bindSearchResultCardPresenter() {
            // Focusability is set in both branches because a recycled card may still hold the
            // state of the dummy or real result bound before.
            if (mSearchResult.getVodId() == DUMMY_ITEM_ID) {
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
            // Defaults to an empty title so that a null getTitleHebrew value clears the text left
            // by the previous binding.
            String name = "";
            if (mSearchResult.getTitleHebrew() != null) {
                name = mSearchResult.getTitleHebrew().trim();
            }
            getCardView().setTitleText(name);
        }

        private void setImage() {
            ImageView imageView = getCardView().getMainImageView();
            if (mSearchResult.getPosterUrl() != null) {
                String imageUrl = CTVUrlFactory
                        .getImageScaleUrl(mSearchResult.getPosterUrl(), sImageWidth, sImageHeight);
                Glide.with(App.getAppContext())
                        .load(imageUrl)
                        .thumbnail(Glide
                                .with(App.getAppContext())
                                .load(R.drawable.series_cell_placeholder)
                                .centerCrop())
                        .into(imageView);
            } else {
                // Clearing the drawable keeps a recycled card from showing the previous result's
                // poster when this result has none.
                imageView.setImageDrawable(null);

            }
        }
    }
}
