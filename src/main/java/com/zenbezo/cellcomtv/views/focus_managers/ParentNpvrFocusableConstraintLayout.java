/*
 * Confines key focus on a recordings screen. Left and right keep the current view, down goes to a
 * delete-all button supplied by a callback, and up from a recording card asks the callback to go
 * to the top menu. Any case that leaves the candidate null falls back to the ConstraintLayout
 * search. These cases are down with no callback or a null button, up from a non-card view or with
 * no callback, and other directions.
 */
package com.zenbezo.cellcomtv.views.focus_managers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbezo.cellcomtv.views.NPVRCardView;

public class ParentNpvrFocusableConstraintLayout extends ConstraintLayout {

    /**
     * Null until setCallback is called.
     */
    private ParentNPVRCallback mCallback;

    public interface ParentNPVRCallback {
        void goToTopMenu();

        View getDeleteAllRecordingsButton();

        View getRecordingsRows();
    }

    public ParentNpvrFocusableConstraintLayout(Context context) {
        super(context);
    }

    public ParentNpvrFocusableConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentNpvrFocusableConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(ParentNPVRCallback iCallback) {
        mCallback = iCallback;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Null here means the default search decides.
        View nextFocused = null;
        switch (direction) {
            case View.FOCUS_DOWN:
                if (mCallback != null) {
                    // Down goes to the delete-all button from any child. From the button itself,
                    // down returns the button, so focus stays.
                    nextFocused = mCallback.getDeleteAllRecordingsButton();
                }
                break;
            case View.FOCUS_LEFT:
                // Left and right never leave the current view, even with no callback set.
                nextFocused = focused;
                break;
            case View.FOCUS_RIGHT:
                nextFocused = focused;
                break;
            case View.FOCUS_UP:
                if (focused instanceof NPVRCardView) {
                    if (mCallback != null) {
                        mCallback.goToTopMenu();
                        // Returning the card keeps the framework from moving focus after
                        // goToTopMenu has acted.
                        nextFocused = focused;
                    }
                }
                break;
            default:
                break;
        }
        // Only a null candidate reaches the ConstraintLayout search.
        return nextFocused != null ? nextFocused : super.focusSearch(focused, direction);
    }
}
