/*
 * Overrides focus search so that D-pad moves around the game store and Google Play buttons go
 * where a callback says. Up from either button goes to the rows, left from Google Play goes to the
 * game store, and right from the game store goes to Google Play. Moves meant to go nowhere return
 * the focused view itself, which keeps focus in place.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbezo.cellcomtv.R;

public class FocusManageableAppsLinearLayout extends LinearLayout {

    public interface IAppsFocusCallback {
        View goToGameStore();

        View goToRows();

        View goToPlayStore();
    }

    private IAppsFocusCallback mCallback;

    public FocusManageableAppsLinearLayout(Context context) {
        super(context);
    }

    public FocusManageableAppsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableAppsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(IAppsFocusCallback callback) {
        mCallback = callback;
    }

    /**
     * The default search decides when no callback is set, when the chosen callback returns null,
     * and for up from any other child.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        if (mCallback != null) {
            View view = null;

            switch (direction) {
                case View.FOCUS_UP:
                    if (focused.getId() == R.id.apps_game_store || focused.getId() == R.id.apps_google_play) {
                        view = mCallback.goToRows();
                    }
                    break;

                case View.FOCUS_DOWN:
                    // Down from either store button stays put; down from any other child goes to
                    // the Play Store target.
                    if (focused.getId() == R.id.apps_game_store || focused.getId() == R.id.apps_google_play) {
                        view = focused;
                    } else {
                        view = mCallback.goToPlayStore();
                    }
                    break;

                case View.FOCUS_LEFT:
                    if (focused.getId() == R.id.apps_google_play) {
                        view = mCallback.goToGameStore();
                    } else {
                        view = focused;
                    }
                    break;

                case View.FOCUS_RIGHT:
                    if (focused.getId() == R.id.apps_game_store) {
                        view = mCallback.goToPlayStore();
                    } else {
                        view = focused;
                    }
                    break;
            }

            if (view != null) {
                return view;
            }
        }

        return super.focusSearch(focused, direction);
    }
}
