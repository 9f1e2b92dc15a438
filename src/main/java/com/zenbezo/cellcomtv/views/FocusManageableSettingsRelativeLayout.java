/*
 * Drives vertical focus through a settings list whose entries are ViewGroup children of this
 * LinearLayout, skipping children that are not VISIBLE. For up and down, the focused view is
 * located among the direct ViewGroup children by view ID, and focus walks to the nearest visible
 * ViewGroup child before or after it. Down also stops on the last visible child and on the Android
 * settings row. Other directions use the normal search.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbezo.cellcomtv.R;

public class FocusManageableSettingsRelativeLayout extends LinearLayout {

    private static final String TAG = FocusManageableSettingsRelativeLayout.class.getSimpleName();

    public FocusManageableSettingsRelativeLayout(Context context) {
        super(context);
    }

    public FocusManageableSettingsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableSettingsRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View focusSearch(View focused, int direction) {

        switch (direction){

            case FOCUS_UP:
                // A null result, when no visible ViewGroup child lies above, means focus does not
                // move.
                return getNextFocusUp(focused);

            case FOCUS_DOWN:

                if(isLastChildInView(focused)){
                    return focused;
                } else {
                    if(focused.getId() == R.id.settings_android_settings_layout) {
                        return focused;
                    }
                    return getNextFocusDown(focused);
                }

            default:

                return super.focusSearch(focused, direction);
        }
    }

    /**
     * Scans back from the last child and returns the first ViewGroup child with the focused view's
     * ID; with no match it returns 0, so navigation proceeds as if the first child had focus.
     */
    private int getCurrentChildIndex(View currentFocus) {

        for(int index = this.getChildCount()-1; index >= 0; index--){

            if(this.getChildAt(index) instanceof ViewGroup && this.getChildAt(index).getId() == currentFocus.getId()) {

                return index;
            }
        }

        return 0;
    }

    /**
     * Walks forward to the last visible ViewGroup child; e.g. with children 0 to 3, child 2 gone
     * and focus on child 1, indexes 1 and 3 skip child 2 and return child 3. Returns null when
     * nothing qualifies.
     */
    public View getNextFocusDown(View currentFocus){

        int fromIndex = getCurrentChildIndex(currentFocus);
        int toIndex = getLastVisibleChildIndex();

        if(fromIndex < toIndex) {

            // run forward
            for(int index = fromIndex+1; index<=toIndex; index++){
                if(this.getChildAt(index) instanceof ViewGroup && this.getChildAt(index).getVisibility() == View.VISIBLE){
                    return this.getChildAt(index);
                }
            }
        }

        return null;
    }

    private View getNextFocusUp(View currentFocus){

        int fromIndex = getCurrentChildIndex(currentFocus);

        // run backward
        for(int index = fromIndex-1; index>-1; index--){
            if(this.getChildAt(index) instanceof ViewGroup && this.getChildAt(index).getVisibility() == View.VISIBLE) {
                return this.getChildAt(index);
            }
        }

        return null;
    }

    /**
     * Compares IDs rather than view references, so any view sharing the last visible child's ID
     * counts as last.
     */
    private boolean isLastChildInView(View currentFocus){

        int lastVisibleChildIndex = getLastVisibleChildIndex();
        return currentFocus.getId() == this.getChildAt(lastVisibleChildIndex).getId();
    }

    /**
     * Returns -1 when no ViewGroup child is VISIBLE.
     */
    private int getLastVisibleChildIndex() {

        for (int childPosition = this.getChildCount()-1; childPosition >= 0; childPosition--) {
            if(this.getChildAt(childPosition) instanceof ViewGroup && this.getChildAt(childPosition).getVisibility() == View.VISIBLE) {
                return childPosition;
            }
        }

        return -1;
    }
}
