/*
 * An ArrayObjectAdapter of app cards in which a long-pressed card can be moved one slot at a time
 * with the left and right keys. setLongPressItem records the card's index and view holder and
 * turns on its selected look. onLeftClick and onRightClick swap the card with a neighbour and
 * track its new index, and resetLongPressItemIndex turns the look off and forgets both. A
 * neighbour flagged isLockPosition blocks the move.
 */
package com.zenbezo.cellcomtv.adapters;

import android.view.KeyEvent;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.zenbezo.cellcomtv.presenters.AppCardPresenter;
import com.zenbezo.cellcomtvsdk.models.CTVApplicationModel;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

public class MoveableArrayObjectAdapter extends ArrayObjectAdapter {

    private static final String TAG = "MoveableArrayObjectAdap";
    /**
     * -1 means no card is being moved; hasSelectedCard also requires the view holder to be set.
     */
    private int mLongPressItemIndex = -1;
    private AppCardPresenter.AppCardPresenterViewHolder mLongPressAppCardViewHolder;

    public MoveableArrayObjectAdapter(AppCardPresenter appCardPresenter) {
        super(appCardPresenter);
    }

    public void setLongPressItem(AppCardPresenter.AppCardPresenterViewHolder appCardViewHolder, CTVApplicationModel ctvApplicationModel) {
        // If the model is not in the adapter, indexOf gives -1, so hasSelectedCard stays false
        // even though the card is still shown as selected.
        setLongPressItem(appCardViewHolder, indexOf(ctvApplicationModel));
    }

    public void addItem(Object item) {
        // Inserts just before the current last element, so that element stays last; this assumes
        // the adapter already holds at least one item.
        add(size() - 1, item);
    }

    public void setLongPressItem(AppCardPresenter.AppCardPresenterViewHolder appCardViewHolder, int index) {
        mLongPressItemIndex = index;
        mLongPressAppCardViewHolder = appCardViewHolder;
        toggleSelectedCardAnimation(true);
        CTVLogUtils.d(TAG, "onAppModelLongClicked: " + "index: " + mLongPressItemIndex);
    }
    
    public void resetLongPressItemIndex() {
        // The selected look is switched off before the holder is cleared, because
        // toggleSelectedCardAnimation needs the holder.
        toggleSelectedCardAnimation(false);
        mLongPressItemIndex = -1;
        mLongPressAppCardViewHolder = null;
    }

    private void toggleSelectedCardAnimation(boolean selected) {
        if (mLongPressAppCardViewHolder != null) {
            mLongPressAppCardViewHolder.getCardView().setAppSelected(selected);
        }
    }
    
    public boolean hasSelectedCard() {
        return mLongPressItemIndex != -1 && mLongPressAppCardViewHolder != null;
    }

    /**
     * Left moves the card to the next higher index: with the card at 2 of 5 items it moves to 3
     * and the index follows, while at index 4 there is no slot and false is returned. A locked
     * neighbour consumes the key without moving anything; a neighbour that is not a
     * CTVApplicationModel, or a non-down event, returns false.
     */
    public boolean onLeftClick(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            final int mSelectedItemIndex = mLongPressItemIndex;
            int nextPosition = mSelectedItemIndex + 1;

            if (mSelectedItemIndex != -1 && nextPosition <= size() - 1) {
                Object object = get(nextPosition);
                if (object instanceof CTVApplicationModel) {
                    CTVApplicationModel next = (CTVApplicationModel) object;

                    if (next.isLockPosition()) {
                        CTVLogUtils.e(TAG, "onLeftClick: " + next.getTitle() + " app movement locked");
                        return true;
                    }

                    CTVLogUtils.e(TAG, "onLeftClick: from position: " + mSelectedItemIndex + " to position: " + nextPosition);

                    move(mSelectedItemIndex, nextPosition);
                    mLongPressItemIndex++;
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Mirrors onLeftClick toward index 0: the card at 3 moves to 2, and at index 0 nothing moves
     * and false is returned.
     */
    public boolean onRightClick(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            final int mSelectedItemIndex = mLongPressItemIndex;

            int nextPosition = mSelectedItemIndex - 1;

            if (mSelectedItemIndex != -1 && nextPosition >= 0) {
                Object object = get(nextPosition);
                if (object instanceof CTVApplicationModel) {
                    CTVApplicationModel next = (CTVApplicationModel) object;
                    if (next.isLockPosition()) {
                        CTVLogUtils.e(TAG, "onRightClick: " + next.getTitle() + " app movement locked");
                        return true;
                    }

                    CTVLogUtils.e(TAG, "onRightClick: from position: " + mSelectedItemIndex + " to position: " + nextPosition);

                    move(mSelectedItemIndex, nextPosition);
                    mLongPressItemIndex--;
                    return true;
                }
            }
        }

        return false;
    }
}
