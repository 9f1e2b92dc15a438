/*
 * Lets a callback choose where focus goes when the user moves up out of the half-screen container.
 * On up moves focusSearch asks the OnFocusChangedFromMainHalfContainerCallBack for a view and uses
 * it when it is non-null, otherwise it runs the normal FrameLayout search. Other directions always
 * search normally. dispatchUnhandledMove calls the same callback for up moves the framework
 * reports as unhandled and ignores the view it returns.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbezo.cellcomtvsdk.enums.TopBarSelectedType;

public class FocusManageableMainHalfContainerFrameLayout extends FrameLayout {

    public interface OnFocusChangedFromMainHalfContainerCallBack {
        View OnFocusChangedFromMainHalfContainer(int direction);
    }

    private OnFocusChangedFromMainHalfContainerCallBack mOnFocusChangedFromMainHalfContainerListener;
    private TopBarSelectedType mTopBarSelectedType;

    public FocusManageableMainHalfContainerFrameLayout(Context context) {
        super(context);
    }

    public FocusManageableMainHalfContainerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableMainHalfContainerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FocusManageableMainHalfContainerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setTopBarSelectedType(TopBarSelectedType topBarSelectedType) {
        this.mTopBarSelectedType = topBarSelectedType;
    }
    
    @Override
    public View focusSearch(View focused, int direction) {


        View nextFocus = null;

        // Only up consults the callback, so a callback that returns null, or no callback at all,
        // leaves up to the normal search.
        if(direction == View.FOCUS_UP)
            nextFocus = onFocusChangedFromMainHalfContainer(direction);



        if (nextFocus != null)
            return nextFocus;
        
        return super.focusSearch(focused, direction);
        
    }

    /**
     * Returns null when no callback is set, which focusSearch treats the same as a declined move.
     */
    private View onFocusChangedFromMainHalfContainer(int direction) {

        View nextFocus = null;

        if(mOnFocusChangedFromMainHalfContainerListener != null) {
            nextFocus =  mOnFocusChangedFromMainHalfContainerListener.OnFocusChangedFromMainHalfContainer(direction);
        }

        return nextFocus;
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {

        if(direction == FOCUS_UP) {
            if(mOnFocusChangedFromMainHalfContainerListener != null) {
                // The returned view is discarded here; the call only notifies, and super still
                // decides whether the move is consumed.
                mOnFocusChangedFromMainHalfContainerListener.OnFocusChangedFromMainHalfContainer(direction);
            }
        }

        return super.dispatchUnhandledMove(focused, direction);
    }

    public void setOnFocusChangedFromMainContainerCallBack(OnFocusChangedFromMainHalfContainerCallBack callback) {
        this.mOnFocusChangedFromMainHalfContainerListener = callback;
    }
}
