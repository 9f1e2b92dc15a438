/*
 * While a callback is set, left or right on the send button keeps focus on that button. Every
 * other view and direction, and any move made while no callback is set, goes to the normal
 * LinearLayout search, so setting a callback is what switches the rule on.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbezo.cellcomtv.R;

public class FocusManageablePurchaseLinearLayout extends LinearLayout{

    public interface OnFocusChangeBetweenViews{
        View goToPrefixBox();
        View goToSuffixBox();
    }

    /**
     * Set through setCallback; while it is null, focusSearch holds no view in place.
     */
    private OnFocusChangeBetweenViews mCallback;

    public FocusManageablePurchaseLinearLayout(Context context) {
        super(context);
    }

    public FocusManageablePurchaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageablePurchaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FocusManageablePurchaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View focusSearch(View focused, int direction) {

        if(mCallback != null) {

            View fromEditText = null;

            // Both left and right pin focus to send_btn, so the arrow keys cannot reach its
            // horizontal neighbours from it.
            switch (direction) {

                case View.FOCUS_LEFT:
                    if(focused.getId() == R.id.send_btn) {
                        fromEditText = focused;
                    }
                    break;

                case View.FOCUS_RIGHT:
                    if(focused.getId() == R.id.send_btn) {
                        fromEditText = focused;
                    }
                    break;

                default: break;
            }

            // A non-null value here is always the send button itself, returned so that focus does
            // not move.
            if(fromEditText != null) {
                return fromEditText;
            }
        }

        return super.focusSearch(focused, direction);
    }

    public void setCallback(OnFocusChangeBetweenViews callback) {
        mCallback = callback;
    }
}
