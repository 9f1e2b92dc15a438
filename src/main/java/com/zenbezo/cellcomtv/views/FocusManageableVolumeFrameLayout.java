/*
 * Forwards every directional move that found no focus target in a volume layout to a listener,
 * after FrameLayout's own dispatchUnhandledMove has run, and returns the superclass result
 * unchanged.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class FocusManageableVolumeFrameLayout extends FrameLayout {

    private OnFocusChangeBetweenViews mCallback;

    public FocusManageableVolumeFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableVolumeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(OnFocusChangeBetweenViews mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {

        // The superclass runs first, so the listener sees the move only after the FrameLayout
        // handling is done.
        boolean unhandled = super.dispatchUnhandledMove(focused, direction);

        if(mCallback != null) {
            mCallback.unhandledMove(focused, direction);
        }

        return unhandled;
    }

    /**
     * dispatchUnhandledMove calls only unhandledMove, passing on the focused view and direction
     * exactly as it received them.
     */
    public interface OnFocusChangeBetweenViews {
        void unhandledMove(View focused, int direction);
        void goToSideMenu();
        void goToTopTL();
    }
}
