/*
 * Restricts focus moves in a parental-control layout: left and right never leave the focused view,
 * up is blocked only on the parental code field, and every other move uses the normal LinearLayout
 * search.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbezo.cellcomtv.R;

public class FocusManageableParentalControlLinearLayout extends LinearLayout {
    public FocusManageableParentalControlLinearLayout(Context context) {
        super(context);
    }

    public FocusManageableParentalControlLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableParentalControlLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FocusManageableParentalControlLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View focusSearch(View focused, int direction) {

        switch (direction) {
            // Blocking up on the code field makes it the top of this layout's navigation; any
            // other view moves up by the normal search.
            case View.FOCUS_UP:
                int id = focused.getId();
                if( id == R.id.parental_code_edittext) {
                    return focused;
                }
                return super.focusSearch(focused, direction);
            // Returning the focused view stops horizontal presses from moving focus anywhere.
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                return focused;

            default:
                return super.focusSearch(focused, direction);

        }
    }
}
