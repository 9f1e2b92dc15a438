/*
 * Keeps focus inside a row of buttons. Left asks the OnFocusChangeFromButtonsCallback for a target
 * through onFocusGoToLastWeekRecordings, right never moves, and down is limited per button id. Up
 * and other moves use the normal LinearLayout search.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbezo.cellcomtv.R;

public class FocusManageableNPVRButtonsLinearLayout extends LinearLayout {

    public interface OnFocusChangeFromButtonsCallback {
        View onFocusGoToLastWeekRecordings();
    }

    private OnFocusChangeFromButtonsCallback mFocusChangeFromButtonsCallback;

    public FocusManageableNPVRButtonsLinearLayout(Context context) {
        super(context);
    }

    public FocusManageableNPVRButtonsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableNPVRButtonsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FocusManageableNPVRButtonsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View v = null;

        switch (direction) {
            // A null view from the callback, or no callback, keeps focus on the current button
            // rather than searching.
            case FOCUS_LEFT:
                if (mFocusChangeFromButtonsCallback != null) {
                    View view = mFocusChangeFromButtonsCallback.onFocusGoToLastWeekRecordings();
                    if (view != null)
                        return view;
                }

                return focused;
            case FOCUS_RIGHT:
                return focused;
            case FOCUS_DOWN:
                // Down from the delete-all button stays put. From the future-recordings button it
                // takes the normal result only if that view exists and is shown, so focus never
                // lands on a view that is not on screen. Down from any other button searches
                // normally.
                if (focused.getId() == R.id.btn_nvpr_delete_all_recordings) {
                    return focused;
                } else if (focused.getId() == R.id.btn_nvpr_future_recordings) {
                    v = super.focusSearch(focused, direction);
                    if (v != null && v.isShown()) {
                        return v;
                    } else {
                        return focused;
                    }
                }
                break;
        }

        if (v != null)
            return v;

        return super.focusSearch(focused, direction);
    }

    public void setListener(OnFocusChangeFromButtonsCallback callback) {
        mFocusChangeFromButtonsCallback = callback;
    }
}
