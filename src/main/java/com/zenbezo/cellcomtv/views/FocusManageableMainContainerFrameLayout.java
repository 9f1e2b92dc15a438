/*
 * Keeps D-pad focus inside the main content area and decides, for the selected top-bar tab, when
 * an upward move should leave it. focusSearch reads mTopBarSelectedType, which
 * setTopBarSelectedType must keep current, and then does one of three things: it returns the
 * focused view to block a move, runs the normal FrameLayout search, or notifies the registered
 * OnFocusChangedFromMainContainerCallBack while focus stays put. dispatchUnhandledMove sends the
 * same upward notification for moves the normal search could not resolve. The callback is
 * optional, and each notification is skipped while none is set.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbezo.cellcomtv.enums.TopBarSelectedType;
import com.zenbezo.cellcomtv.fragments.SettingsFragment;

public class FocusManageableMainContainerFrameLayout  extends FrameLayout {

    private OnFocusChangedFromMainContainerCallBack mOnFocusChangedFromMainContainerListener;
    /**
     * Selected tab. A null value (never set) or any tab other than SETTINGS and NPVR takes the
     * catch-all branch at the end of focusSearch.
     */
    private TopBarSelectedType mTopBarSelectedType;

    public interface OnFocusChangedFromMainContainerCallBack {
        public void OnFocusChangedFromMainContainer(int direction);
    }

    public void setTopBarSelectedType(TopBarSelectedType selectedType) {
        mTopBarSelectedType = selectedType;
    }

    public FocusManageableMainContainerFrameLayout(Context context) {
        super(context);
    }

    public FocusManageableMainContainerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableMainContainerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FocusManageableMainContainerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View nextFocus = null;

        if (mTopBarSelectedType == TopBarSelectedType.SETTINGS) {
            if (direction == View.FOCUS_LEFT) {
                return focused; //return the focused to not pass the left zone for focus sideways..
            } else if ((direction == View.FOCUS_UP)) {
                // In Settings, an upward move leaves the container only from the view tagged with
                // SettingsFragment.TAG. Any other view searches upward normally within the
                // settings content.
                if (focused.getTag() == SettingsFragment.TAG) {
                    onFocusChangedFromMainContainer(direction);
                    return focused;
                }

                nextFocus = super.focusSearch(focused, direction);
                return nextFocus;

            } else if (direction == View.FOCUS_RIGHT) {
                return focused; //return the focused to not pass the right zone for focus sideways..
            } else if (direction == View.FOCUS_DOWN) {
                nextFocus = super.focusSearch(focused, direction);
                return nextFocus;
            }
        } else if (mTopBarSelectedType == TopBarSelectedType.NPVR) {
            // In the NPVR tab, only a view tagged "top_item" hands an upward move to the callback.
            // Every other direction and view uses the normal search, so sideways moves are not
            // trapped in this tab.
            if (focused.getTag() != null && focused.getTag().equals("top_item") && direction == View.FOCUS_UP) {
                onFocusChangedFromMainContainer(direction);
                return focused;
            }
            nextFocus = super.focusSearch(focused, direction);
            return nextFocus;
        }


        // All other tabs: up notifies the callback, and every direction returns the focused view,
        // so focus never moves on its own, either within the container or out of it.
        if (direction == View.FOCUS_UP) {
            onFocusChangedFromMainContainer(direction);
            return focused;
        } else if (direction != View.FOCUS_UP) {
            //return the focused to keep the focus inside the container
            return focused;
        }

        return super.focusSearch(focused, direction);
    }

    private void onFocusChangedFromMainContainer(int direction) {
        if (mOnFocusChangedFromMainContainerListener != null) {
            mOnFocusChangedFromMainContainerListener.OnFocusChangedFromMainContainer(direction);
        }
    }

    //This method handles the case when no focusable view is found in the given direction
    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        // Fires only for upward moves that found no target. The default handling still runs, and
        // its result is returned.
        if (direction == View.FOCUS_UP && mOnFocusChangedFromMainContainerListener != null) {
            mOnFocusChangedFromMainContainerListener.OnFocusChangedFromMainContainer(direction);
        }
        return super.dispatchUnhandledMove(focused, direction);
    }



    public void setOnFocusChangedFromMainContainerCallBack(OnFocusChangedFromMainContainerCallBack listener) {
        mOnFocusChangedFromMainContainerListener = listener;
    }
}
