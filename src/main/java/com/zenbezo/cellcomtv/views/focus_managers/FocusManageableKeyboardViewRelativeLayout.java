/*
 * Turns each arrow move inside a keyboard container into a listener call while leaving focus on
 * the current view, so the listener can move the selection itself. Each of the four directions
 * maps to one listener method, which receives the focused view. That view is then returned as the
 * search result. Without a listener, or for non-arrow directions such as forward and backward, the
 * RelativeLayout search runs.
 */
package com.zenbezo.cellcomtv.views.focus_managers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class FocusManageableKeyboardViewRelativeLayout extends RelativeLayout {

    /**
     * Null until setKeyboardViewFocusListener is called.
     */
    private KeyboardViewFocusListener mListener;

    public interface KeyboardViewFocusListener {
        void onUpClick(View focused);

        void onDownClick(View focused);

        void onLeftClick(View focused);

        void onRightClick(View focused);
    }

    /**
     * Setting null restores default search for every direction.
     */
    public void setKeyboardViewFocusListener(KeyboardViewFocusListener listener) {
        this.mListener = listener;
    }

    public FocusManageableKeyboardViewRelativeLayout(Context context) {
        super(context);
    }

    public FocusManageableKeyboardViewRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableKeyboardViewRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (mListener != null) {
            if (direction == View.FOCUS_LEFT) {
                mListener.onLeftClick(focused);
                // Returning the focused view keeps the framework from moving focus, so the
                // listener alone decides what changes.
                return focused;
            } else if (direction == View.FOCUS_RIGHT) {
                mListener.onRightClick(focused);
                return focused;
            } else if (direction == View.FOCUS_UP) {
                mListener.onUpClick(focused);
                return focused;
            } else if (direction == View.FOCUS_DOWN) {
                mListener.onDownClick(focused);
                return focused;
            }
        }
        // Reached with no listener or for a non-arrow direction.
        return super.focusSearch(focused, direction);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return super.dispatchUnhandledMove(focused, direction);
    }
}
