/*
 * Decides key-driven focus moves among the buttons of a cinema asset screen by comparing the
 * focused view's id with known button ids and asking a callback for targets. With no callback set,
 * every move uses the ConstraintLayout search. With a callback set, down and up choose between the
 * rent button, the watch-trailer button and staying in place, and they consult isSvod to hand the
 * move to onFocusChangedFromSvodBtn or onFocusChangedFromFavorites. Left, right and unknown ids
 * keep focus where it is.
 */
package com.zenbezo.cellcomtv.views.focus_managers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbezo.cellcomtv.R;

public class FocusManageableCinemaAssetConstraintLayout extends ConstraintLayout {

    /**
     * Null until setListener is called, and its presence switches all of focusSearch between
     * custom and default handling.
     */
    private CinemaFocusableCallback mListener;

    public interface CinemaFocusableCallback {
        void onFocusChangedFromSvodBtn(int direction);

        void onFocusChangedFromFavorites(int direction);

        View getRentButton();

        View getWatchTrailerButton();

        Boolean isSvod();
    }

    public FocusManageableCinemaAssetConstraintLayout(Context context) {
        super(context);
    }

    public FocusManageableCinemaAssetConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableCinemaAssetConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View nextFocused;
        if (mListener == null) {
            return super.focusSearch(focused, direction);
        } else {
            switch (direction) {
                case View.FOCUS_DOWN:
                    // for svod assets the focus stays on the svod buttons and the listener handles the move
                    if (focused.getId() == R.id.cinema_asset_btn_rent) {
                        // From the rent button, down always goes to the callback's trailer button,
                        // whatever isSvod reports.
                        nextFocused = mListener.getWatchTrailerButton();
                    } else if (focused.getId() == R.id.purchaseSvodPackage) {
                        if (mListener.isSvod()) {
                            nextFocused = focused;
                            mListener.onFocusChangedFromSvodBtn(direction);
                        } else {
                            // For a non-svod asset, the trailer button is looked up by id among
                            // this layout's own descendants rather than taken from the callback.
                            nextFocused = findViewById(R.id.cinema_asset_btn_watch_trailer);
                        }
                    } else if (focused.getId() == R.id.cinema_asset_btn_watch_trailer) {
                        if (mListener.isSvod()) {
                            nextFocused = focused;
                            mListener.onFocusChangedFromSvodBtn(direction);
                        } else {
                            // For a non-svod asset, down from the trailer goes to rent and down
                            // from rent goes back to the trailer, so repeated down presses cycle
                            // between the two.
                            nextFocused = mListener.getRentButton();
                        }
                    } else {
                        // Any other focused id keeps focus in place on a down move.
                        nextFocused = focused;
                    }
                    break;
                case View.FOCUS_UP:
                    if (focused.getId() == R.id.cinema_asset_btn_watch_trailer) {
                        if (mListener.isSvod()) {
                            nextFocused = focused;
                            mListener.onFocusChangedFromSvodBtn(direction);
                        } else {
                            // For non-svod assets, both up and down from the trailer reach the
                            // rent button.
                            nextFocused = mListener.getRentButton();
                        }
                    } else if (focused.getId() == R.id.svod_asset_button_add_favorite) {
                        if (mListener.isSvod()) {
                            // For non-svod assets, up from the favourite button calls nothing, and
                            // focus simply stays.
                            mListener.onFocusChangedFromFavorites(direction);
                        }
                        nextFocused = focused;
                    } else {
                        nextFocused = focused;
                    }
                    break;
                default:
                    // While a callback is set, left, right and any other direction never leave the
                    // current view.
                    nextFocused = focused;
                    break;
            }
        }
        return nextFocused;
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return super.dispatchUnhandledMove(focused, direction);
    }

    public void setListener(CinemaFocusableCallback listener) {
        this.mListener = listener;
    }
}
