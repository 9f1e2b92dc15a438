/*
 * Leanback presenter for search auto-complete suggestions, one text card per
 * KChosenSearchResultsAsset. All holders of one presenter share mSelectedView, which records the
 * card layout that most recently gained focus. Binding sets the text and picks the highlight color
 * from that shared state. Clicks and focus changes are passed to SearchAutoCompleteListener.
 */
package com.zenbezo.cellcomtv.kaltura.presenters;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.volume.SingleLineCardView;
import com.zenbezo.cellcomtvsdk.models.KChosenSearchResultsAsset;

public class KSearchAutoCompleteCardPresenter extends Presenter {
    private static final String TAG = "KSearchAutoCompleteCardPresenter";

    /**
     * Shared by every holder of this presenter, so only one card at a time counts as the
     * remembered selection.
     */
    private View mSelectedView;
    private SearchAutoCompleteListener mListener;

    public void setListener(SearchAutoCompleteListener listener){
        mListener = listener;
    }

    @Override
    public AutoCompleteViewHolder onCreateViewHolder(ViewGroup parent) {
        SingleLineCardView cardView = new SingleLineCardView(App.getAppContext());
        cardView.getLayout().setFocusable(true);
        cardView.getLayout().setFocusableInTouchMode(true);

        // The first card created becomes the initial selection, so the list starts with a marked
        // row before anything is focused.
        if(mSelectedView == null){
            mSelectedView = cardView.getLayout();
        }

        return new AutoCompleteViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if(viewHolder instanceof AutoCompleteViewHolder){
            AutoCompleteViewHolder holder = (AutoCompleteViewHolder)viewHolder;
            holder.setResult((KChosenSearchResultsAsset)item);
            holder.bind();
        }

    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    class AutoCompleteViewHolder extends Presenter.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener {
        private SingleLineCardView mCardView;
        private KChosenSearchResultsAsset mResult;

        public AutoCompleteViewHolder(View view) {
            super(view);
            mCardView = (SingleLineCardView)view;
            // Listeners are attached once per holder at creation, not on each bind.
            getCardView().getLayout().setOnClickListener(AutoCompleteViewHolder.this);
            getCardView().getLayout().setOnFocusChangeListener(AutoCompleteViewHolder.this);
        }

        public void setResult(KChosenSearchResultsAsset result){
            mResult = result;
        }

        public KChosenSearchResultsAsset getResult() {
            return mResult;
        }

        public SingleLineCardView getCardView() {
            return mCardView;
        }

        private void bind(){
            getCardView().setText(mResult.getName());
            // True only for the remembered card while it does not hold focus. The color therefore
            // marks the last choice after focus has moved out of the row. It is worked out only
            // when bind runs: on each adapter bind, and when a card gains focus.
            boolean isFocused = mSelectedView == getCardView().getLayout() && !getCardView().getLayout().hasFocus();
            getCardView().setTextColor(isFocused);
        }

        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.single_line_layout && mListener != null){
                mListener.onSearchClicked(mResult);
            }
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if(view.getId() == R.id.single_line_layout) {
                onCardViewFocusChange(view, hasFocus);
            }
        }

        private void onCardViewFocusChange(View view, boolean hasFocus) {
            // Only gaining focus moves the selection and rebinds; losing focus leaves the color as
            // it was.
            if(hasFocus) {
                mSelectedView = view;
                bind();
            }
            // The listener is told on both gain and loss of focus, with the same result in both
            // cases.
            if (mListener != null) {
                mListener.onSearchFocused(mResult);
            }
        }
    }

    public interface SearchAutoCompleteListener {
        void onSearchFocused(KChosenSearchResultsAsset result);
        void onSearchClicked(KChosenSearchResultsAsset result);
    }
}
