/*
 * A RelativeLayout that intercepts focus searches once a listener is set: an upward move keeps
 * focus on the current view, and a downward move first asks the listener whether focus should
 * stay. If the listener declines, or none is set, the normal RelativeLayout focus search runs.
 */
package com.zenbezo.cellcomtv.views.focus_managers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class FocusManageableTopBarRelativeLayout extends RelativeLayout {
    private OnTabBarLostFocusDown mLostFocusDownListener;

    public interface OnTabBarLostFocusDown
    {
        boolean onTabBarLostFocusDown();
    }

    public FocusManageableTopBarRelativeLayout(Context context) {
        super(context);
    }

    public FocusManageableTopBarRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableTopBarRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLostFocusDownListener(OnTabBarLostFocusDown lostFocusDownListener) {
        mLostFocusDownListener = lostFocusDownListener;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (mLostFocusDownListener != null)
        {
            if (direction == View.FOCUS_UP)
            {
                return focused;
            }
            else if (direction == View.FOCUS_DOWN)
            {
                // Returning the focused view itself means focus does not move, so a true answer
                // from the listener blocks the downward move.
                if (mLostFocusDownListener.onTabBarLostFocusDown())
                {
                    return focused;
                }
            }
        }
        return super.focusSearch(focused, direction);
    }
}
