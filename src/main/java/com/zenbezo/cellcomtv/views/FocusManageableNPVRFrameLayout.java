/*
 * Sends every down, up and right move out of this frame to an OnFocusChangeBetweenViews callback
 * as onRecyclerFocus, goToTopTL or goToButtons. For those moves focusSearch returns the focused
 * view, so the layout itself never moves focus in those directions. Left and any other direction,
 * and every direction when no callback is set, use the normal FrameLayout search.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FocusManageableNPVRFrameLayout extends FrameLayout {

    public interface OnFocusChangeBetweenViews {
        void onRecyclerFocus();

        void goToButtons();

        void goToTopTL();
    }

    private OnFocusChangeBetweenViews mCallback;

    public FocusManageableNPVRFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableNPVRFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(OnFocusChangeBetweenViews callback) {
        mCallback = callback;
    }

    @Override
    public View focusSearch(View focused, int direction) {

        switch (direction) {
            case FOCUS_DOWN:
                // Returning the current view means the search picks no new target; any change of
                // focus comes from the callback.
                if (mCallback != null) {
                    mCallback.onRecyclerFocus();
                    return focused;
                } else {
                    return super.focusSearch(focused, direction);
                }
            case FOCUS_UP:
                if (mCallback != null) {
                    mCallback.goToTopTL();
                    return focused;
                }
                // without a callback this falls through to the default search below
            case FOCUS_RIGHT:
                if (mCallback != null) {
                    mCallback.goToButtons();
                    return focused;
                } else {
                    return super.focusSearch(focused, direction);
                }
        }

        return super.focusSearch(focused, direction);
    }
}
