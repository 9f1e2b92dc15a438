/*
 * Routes arrow-key focus moves on a past-week screen to a listener, choosing the target by whether
 * the focused view's direct parent is a ViewPager. A view in the pager goes up to the top bar and
 * down to programs, and its left and right moves are absorbed. A view elsewhere goes left to
 * programs, right to the days list and up to channels, and its down move is absorbed. Each handled
 * case returns the focused view so only the listener moves focus, and with no listener each
 * direction uses the RelativeLayout search.
 */
package com.zenbezo.cellcomtv.views.focus_managers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

public class FocusManageablePastWeekRelativeLayout extends RelativeLayout {

    /**
     * Null until setListener is called, and each direction falls back to the default search while
     * it is null.
     */
    private PastWeekFocusListener mListener;

    public void setListener(PastWeekFocusListener mListener) {
        this.mListener = mListener;
    }

    public interface PastWeekFocusListener {
        void goToChannels();

        void goToPrograms();

        void goToDaysRecyclerView();

        void goToTopBar();
    }

    public FocusManageablePastWeekRelativeLayout(Context context) {
        super(context);
    }

    public FocusManageablePastWeekRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageablePastWeekRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View focusSearch(View focused, int direction) {

        View nextFocused;
        switch (direction) {
            case View.FOCUS_LEFT:
                if (mListener != null) {
                    // Only the immediate parent is checked, so a view nested deeper inside a pager
                    // counts as outside it, and a view with no parent counts as outside because
                    // instanceof is false for null.
                    if (!(focused.getParent() instanceof ViewPager)) {
                        mListener.goToPrograms();
                    }
                    // Left from a pager page is swallowed: focus stays and no listener method is
                    // called.
                    nextFocused = focused;
                } else {
                    nextFocused = super.focusSearch(focused, direction);
                }
                break;
            case View.FOCUS_UP:
                if (mListener != null) {
                    if ((focused.getParent() != null) && (focused.getParent() instanceof ViewPager)) {
                        mListener.goToTopBar();
                    } else {
                        // A parent that is null or not a pager leads here, sending up moves from
                        // the programs or days area to the channels.
                        mListener.goToChannels();
                    }
                    nextFocused = focused;
                } else {
                    nextFocused = super.focusSearch(focused, direction);
                }
                break;
            case View.FOCUS_RIGHT:
                if (mListener != null) {
                    if (!(focused.getParent() instanceof ViewPager)) {
                        // Right from a pager page calls nothing and keeps focus.
                        mListener.goToDaysRecyclerView();
                    }
                    nextFocused = focused;
                } else {
                    nextFocused = super.focusSearch(focused, direction);
                }
                break;
            case View.FOCUS_DOWN:
                if (mListener != null) {
                    if ((focused.getParent() != null) && (focused.getParent() instanceof ViewPager)) {
                        mListener.goToPrograms();
                    }
                    // Down from outside the pager calls nothing and keeps focus, so that area
                    // cannot be left downward.
                    nextFocused = focused;
                } else {
                    nextFocused = super.focusSearch(focused, direction);
                }
                break;
            default:
                // Directions other than the four arrows always use the default search, even with a
                // listener set.
                nextFocused = super.focusSearch(focused, direction);
                break;
        }
        return nextFocused;
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return super.dispatchUnhandledMove(focused, direction);
    }
}
