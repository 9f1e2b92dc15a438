/*
 * Redirects focus between the home screen's top area and its card rows through the callback
 * inherited from the base layout. Down from a child of a KTabBar or CTVMessageView asks goToRows
 * for a target. Up from a RoundedLiveCardView or JumboCardView asks goUpFromRows.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenbezo.cellcomtv.kaltura.screens.topBar.KTabBar;

public class FocusManageableHomeConstraintLayout extends BaseFocusManageableHomeRelativeLayout {

    public FocusManageableHomeConstraintLayout(Context context) {
        super(context);
    }

    public FocusManageableHomeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableHomeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (mCallback != null) {
            View v = null;
            if (focused.getParent() instanceof KTabBar && direction == FOCUS_DOWN) {
                v = mCallback.goToRows();
            }
            if (focused.getParent() instanceof CTVMessageView && direction == FOCUS_DOWN) {
                v = mCallback.goToRows();
            }
            if (focused instanceof RoundedLiveCardView && direction == FOCUS_UP) {
                v = mCallback.goUpFromRows();
            }
            if (focused instanceof JumboCardView && direction == FOCUS_UP) {
                v = mCallback.goUpFromRows();
            }


            // A null target, or no callback at all, falls back to the normal search, so the
            // callback can decline a move by returning null.
            if (v != null)
                return v;
        }

        return super.focusSearch(focused, direction);
    }
}
