/*
 * Adds one reaction to moves that found no focus target in a top bar: after FrameLayout's own
 * dispatchUnhandledMove, a left move asks the listener to focus the item identified by
 * SETTINGS_ICON.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class FocusManageableTopBarFrameLayout extends FrameLayout {

    private OnFocusChangeBetweenViews mCallback;

    /**
     * Public constant handed to changeFocus whenever a left move arrives here.
     */
    public final static int SETTINGS_ICON = 10;

    public FocusManageableTopBarFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableTopBarFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(OnFocusChangeBetweenViews mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction){
        // The superclass result is returned unchanged, and the callback runs on every left move
        // whatever that result is.
        boolean unhandled = super.dispatchUnhandledMove(focused, direction);
        if(direction == View.FOCUS_LEFT){
            if(mCallback != null){
                mCallback.changeFocus(SETTINGS_ICON);
            }
        }

        return unhandled;
    }

    public interface OnFocusChangeBetweenViews {
        void changeFocus(int id);
    }

}
