/*
 * Overrides focus search in a cinema list container so vertical key moves are decided by a
 * listener. Up asks the listener to reach the top bar and keeps the current view as the result.
 * Down returns the view the listener gives from goToCategoriesList. Every other direction, and
 * down while no listener is set, uses the RelativeLayout search.
 */
package com.zenbezo.cellcomtv.views.focus_managers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class FocusManageableCinemaListRelativeLayout extends RelativeLayout {

    private static final String TAG = "FocusManageableCinema";

    /**
     * Null until setListener is called, and both vertical branches check it.
     */
    private CinemaListFocusListener mListener;

    public interface CinemaListFocusListener {
        View goToCategoriesList();
        void goToTopBar();
    }

    public FocusManageableCinemaListRelativeLayout(Context context) {
        super(context);
    }

    public FocusManageableCinemaListRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableCinemaListRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View nextFocused;

        switch (direction) {
            case View.FOCUS_UP:
                if(mListener != null){
                    mListener.goToTopBar();
                }
                // Up never leaves the current view through this search, even with no listener set,
                // so the top bar is reached only via goToTopBar.
                nextFocused = focused;
                break;
            case View.FOCUS_DOWN:
                if(mListener != null) {
                    // The returned view is used as the new focus target without any further
                    // search.
                    nextFocused = mListener.goToCategoriesList();
                }else{
                    // With no listener, down behaves like a plain RelativeLayout.
                    nextFocused = super.focusSearch(focused,direction);
                }
                break;
            default:
                nextFocused = super.focusSearch(focused, direction);
                break;
        }
        return nextFocused;
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return super.dispatchUnhandledMove(focused, direction);
    }

    /**
     * Replacing the listener takes effect on the next key move, since each search reads the field
     * afresh.
     */
    public void setListener(CinemaListFocusListener listener) {
        this.mListener = listener;
    }
}
