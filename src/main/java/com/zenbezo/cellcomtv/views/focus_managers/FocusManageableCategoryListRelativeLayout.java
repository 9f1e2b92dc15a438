/*
 * Intercepts key-driven focus search in a container so up and down moves go through an externally
 * set listener instead of the normal view search. An up move asks the listener to go to the top
 * bar and keeps the search result on the current view. A down move takes whatever view the
 * listener returns from goToCategoriesList. Left, right, other directions, and down with no
 * listener all use the RelativeLayout search.
 */
package com.zenbezo.cellcomtv.views.focus_managers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class FocusManageableCategoryListRelativeLayout extends RelativeLayout {

    private static final String TAG = "FocusManageableCategory";

    /**
     * Null until setListener is called, and each branch checks it before use.
     */
    private CategoryListFocusListener mListener;

    public interface CategoryListFocusListener {
        View goToCategoriesList();
        void goToTopBar();
    }

    public FocusManageableCategoryListRelativeLayout(Context context) {
        super(context);
    }

    public FocusManageableCategoryListRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableCategoryListRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View nextFocused;

        switch (direction) {
            case View.FOCUS_UP:
                if (mListener != null) {
                    mListener.goToTopBar();
                }
                // Returning the current view means the framework does not move focus from this
                // result, so any focus change comes from goToTopBar alone.
                nextFocused = focused;
                break;
            case View.FOCUS_DOWN:
                if(mListener != null) {
                    // The listener's view becomes the result directly, skipping the layout's own
                    // geometric search.
                    nextFocused = mListener.goToCategoriesList();
                }
                else{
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
     * Passing null makes down moves use the default search again, but up moves still return the
     * current view, so they never leave it through this method.
     */
    public void setListener(CategoryListFocusListener listener) {
        this.mListener = listener;
    }
}
