/*
 * Builds single-line cards for autocomplete search results. All holders share one mSelectedView:
 * at first it is the layout of the first card created, and afterwards it is whichever card layout
 * last gained focus. bind draws a card in the selected colour only when its layout is the selected
 * one and does not have focus right now, so the last-focused suggestion stays marked after focus
 * leaves the list. Clicks and focus changes are passed to SearchAutoCompleteListener with the
 * card's result.
 */
package com.zenbezo.cellcomtv.presenters;

import androidx.leanback.widget.Presenter;
import android.view.View;
import android.view.ViewGroup;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.volume.SingleLineCardView;
import com.zenbezo.cellcomtvsdk.models.CTVSearchResult;

public class SearchAutoCompleteCardPresenter extends Presenter {

    private static final String TAG = "SearchAutoCompleteCardPresenter";

    /**
     * Holds the inner layout of a card, not the card view itself, and bind compares each card's
     * layout against it by reference.
     */
    private View mSelectedView;
    private SearchAutoCompleteListener mListener;

    public void setListener(SearchAutoCompleteListener listener) {
        this.mListener = listener;
    }

    @Override
    public AutoCompleteViewHolder onCreateViewHolder(ViewGroup parent) {
        SingleLineCardView view = new SingleLineCardView(App.getAppContext());
        view.getLayout().setFocusable(true);
        view.getLayout().setFocusableInTouchMode(true);
        // Only the first card created becomes the initial selection, before any card has taken
        // focus.
        if(mSelectedView == null) {
            mSelectedView = view.getLayout();
        }
        return new AutoCompleteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        if(viewHolder instanceof  AutoCompleteViewHolder) {
            AutoCompleteViewHolder holder = (AutoCompleteViewHolder) viewHolder;
            holder.setResult((CTVSearchResult) item);
            holder.bind();
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    class AutoCompleteViewHolder extends ViewHolder implements View.OnClickListener, View.OnFocusChangeListener{

        private SingleLineCardView mCardView;
        private CTVSearchResult mResult;

        /**
         * Listeners are attached once, when the holder is created; they read mResult at event
         * time, so they follow each rebind.
         */
        public AutoCompleteViewHolder(View view){
            super(view);
            mCardView = (SingleLineCardView) view;
            getCardView().getLayout().setOnClickListener(this);
            getCardView().getLayout().setOnFocusChangeListener(this);
        }

        public void setResult(CTVSearchResult result) {
            this.mResult = result;
        }

        public CTVSearchResult getResult() {
            return mResult;
        }

        public SingleLineCardView getCardView() {
            return mCardView;
        }

        private void bind() {
            getCardView().setText(mResult.getTitleHebrew());
            // The selected colour means "last focused but not focused now"; the focused card
            // itself is drawn in the normal colour.
            boolean selected = mSelectedView == getCardView().getLayout() && !getCardView().getLayout().hasFocus();
            getCardView().setTextColor(selected);

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.single_line_layout) {
                if(mListener != null) {
                    mListener.onSearchClicked(mResult);
                }
            }
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if(view.getId() == R.id.single_line_layout) {
                onCardViewFocusChange(view, hasFocus);
            }
        }

        private void onCardViewFocusChange(View view, boolean hasFocus) {

            if(hasFocus) {
                // This card is recorded as selected before bind runs; because it has focus, bind
                // draws it in the normal colour.
                mSelectedView = view;
                bind();
            } else {
                // Redrawn once focus has settled: in the selected colour if focus left the list,
                // in the normal one if another card took it.
                view.post(this::bind);
            }

            // The listener is told about both focus gain and focus loss, with this card's result
            // each time.
            if(mListener != null) {
                mListener.onSearchFocused(mResult);
            }
        }
    }

    public interface SearchAutoCompleteListener {
        void onSearchClicked(CTVSearchResult result);
        void onSearchFocused(CTVSearchResult result);
    }
}
