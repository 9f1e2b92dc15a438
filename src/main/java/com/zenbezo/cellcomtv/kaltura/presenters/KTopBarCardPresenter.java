/*
 * Leanback presenter for top bar category cards. Each holder receives the presenter's callback at
 * creation. bind applies a KTopBarCategoryItem to the card: item type, volume flag, past-week
 * icon, lock icon, title, and selected state with a poster. Focus sets the view's selected state,
 * and a click logs an analytics event for gallery categories before passing the item to
 * TopBarCardPresenterCallback.
 */
package com.zenbezo.cellcomtv.kaltura.presenters;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.models.KTopBarCategoryItem;
import com.zenbezo.cellcomtv.kaltura.screens.topBar.KBaseTopBarCardView;
import com.zenbezo.cellcomtvsdk.enums.TopBarSelectedType;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KOttCategoryResult;

public class KTopBarCardPresenter extends Presenter {
    private static final String TAG = "KTopBarCardPresenter";
    /**
     * Copied into each holder when it is created, so calling setCallback later does not reach
     * holders that already exist.
     */
    private TopBarCardPresenterCallback mCallback;

    public void setCallback(TopBarCardPresenterCallback callback) {
        mCallback = callback;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        KBaseTopBarCardView cardView = new KBaseTopBarCardView(App.getAppContext());
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        return new KTopBarViewHolder(cardView, mCallback);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (viewHolder instanceof KTopBarViewHolder) {
            KTopBarViewHolder holder = (KTopBarViewHolder) viewHolder;
            holder.bind((KTopBarCategoryItem) item);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    static class KTopBarViewHolder extends Presenter.ViewHolder implements View.OnFocusChangeListener, View.OnClickListener {
        public KTopBarCategoryItem mCategoryItem;
        public KBaseTopBarCardView mCardView;
        private TopBarCardPresenterCallback mCallback;

        public KTopBarViewHolder(View view, TopBarCardPresenterCallback callback) {
            super(view);
            mCallback = callback;
            mCardView = (KBaseTopBarCardView) view;
            mCardView.setOnFocusChangeListener(KTopBarViewHolder.this);
            mCardView.setOnClickListener(KTopBarViewHolder.this);
        }

        public void bind(KTopBarCategoryItem categoryItem) {
            mCategoryItem = categoryItem;

            mCardView.setItemType(categoryItem.getTopBarSelectedType());
            // Padding is reset to zero on every bind so a recycled card does not keep earlier
            // padding.
            mCardView.setPadding(0, 0, 0, 0);
            mCardView.setIsVolume(categoryItem.getTopBarSelectedType() == TopBarSelectedType.VOLUME);

            // Both right-side drawables are cleared first; only PAST_WEEK items get the normal and
            // selected past-week icons back.
            mCardView.setRightDrawable(null, null);
            if (categoryItem.getTopBarSelectedType() == TopBarSelectedType.PAST_WEEK) {
                mCardView.setRightDrawable(
                        App.getAppContext().getDrawable(R.drawable.past_week_icon),
                        App.getAppContext().getDrawable(R.drawable.past_week_icon_selected)
                );
            } else {
                mCardView.setRightDrawable(null, null);
            }

            // The same lock drawable is used for both states, and it is null for unlocked items so
            // a recycled card loses its lock.
            Drawable lockDrawable = categoryItem.isLocked() ? App.getAppContext().getDrawable(R.drawable.lock_category_item_icon) : null;
            mCardView.setLeftDrawable(lockDrawable, lockDrawable);
            mCardView.setTitleText(categoryItem.getCategoryItem().getTitle());
            // The title is set as both plain and bold text, which the card can swap between.
            mCardView.setTitleBoldText(categoryItem.getCategoryItem().getTitle());

            String iconUrl = categoryItem.getPosterUrl();
            // The poster URL may be null when the category has no images.
            mCardView.toggleSelected(categoryItem.isSelected(), iconUrl);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (view instanceof KBaseTopBarCardView) {
                if (hasFocus) {
                    view.setSelected(true);
                } else {
                    // On losing focus the plain title text is set again from the bound category.
                    view.setSelected(false);
                    ((KBaseTopBarCardView) view).setTitleText(mCategoryItem.getCategoryItem().getTitle());
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Without a callback the click does nothing at all, including the analytics event.
            if (mCallback != null) {
                // send categoryName for update in firebase
                if (mCategoryItem.getCategoryItem() != null && mCategoryItem.getCategoryItem().getDynamicData().getComponentType().getValue().equals("galleryPT")) {
                    KOttCategoryResult KOttCategoryResult = KDataManager.getInstance().getCategoryById(mCategoryItem.getCategoryItem().getId());
                    if (KOttCategoryResult != null && KOttCategoryResult.getName() != null && !KOttCategoryResult.getName().isEmpty()) {
                        FireBaseAnalyticsManager.getInstance().setMainMenuCategoryEvent(KOttCategoryResult.getName());
                    }
                }
                // Called for every click once a callback is set, whether or not the analytics
                // event was sent.
                mCallback.onTopBarItemClicked(mCategoryItem);
            }
        }
    }

    /**
     * Receives the whole KTopBarCategoryItem, so the handler can read its type, lock and login
     * state.
     */
    public interface TopBarCardPresenterCallback {
        void onTopBarItemClicked(KTopBarCategoryItem categoryItem);
    }
}
