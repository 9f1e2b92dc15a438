/*
 * Routes D-pad focus in the home layout: an upward move from a JumboCardView first asks the
 * inherited mCallback for a target through goUpFromRows, and any other move falls back to the
 * standard RelativeLayout search.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FocusManageableHomeRelativeLayout extends BaseFocusManageableHomeRelativeLayout {

    public FocusManageableHomeRelativeLayout(Context context) {
        super(context);
    }

    public FocusManageableHomeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableHomeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View nextFocus = null;


        // A null result from goUpFromRows lets the default search below run instead.
        if (focused instanceof JumboCardView && direction==View.FOCUS_UP)
            nextFocus = mCallback.goUpFromRows();

        if (nextFocus!=null)
            return nextFocus;

        View retValue = super.focusSearch(focused, direction);
        return retValue;
    }

}
