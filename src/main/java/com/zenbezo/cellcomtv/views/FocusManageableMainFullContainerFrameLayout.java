/*
 * Controls how focus leaves the main full-screen container, depending on the top-bar section
 * stored through setTopBarSelectedType. For blocked directions focusSearch keeps focus in place.
 * For moves toward the top bar it notifies the OnFocusChangedFromMainFullContainerCallBack instead
 * of returning a new view. dispatchKeyEvent lets the same callback consume left and right keys
 * before normal dispatch, and dispatchUnhandledMove reports upward moves. The section type and
 * callback are read on every event; a null callback turns the notifications into no-ops.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbezo.cellcomtv.kaltura.fragments.settings.SettingsMainScreenFragment;
import com.zenbezo.cellcomtvsdk.enums.TopBarSelectedType;

public class FocusManageableMainFullContainerFrameLayout extends FrameLayout {

    public interface OnFocusChangedFromMainFullContainerCallBack {

        void OnFocusChangedFromMainFullContainer(int direction);
        boolean onLeftClick(KeyEvent event);
        boolean onRightClick(KeyEvent event);
    }

    private OnFocusChangedFromMainFullContainerCallBack mOnFocusChangedFromMainFullContainerListener;
    private TopBarSelectedType mTopBarSelectedType;

    public FocusManageableMainFullContainerFrameLayout(Context context) {
        super(context);
    }

    public FocusManageableMainFullContainerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableMainFullContainerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FocusManageableMainFullContainerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setTopBarSelectedType(TopBarSelectedType topBarSelectedType) {
        this.mTopBarSelectedType = topBarSelectedType;
    }

    public TopBarSelectedType getTopBarSelectedType() {
        return mTopBarSelectedType;
    }

    @Override
    public View focusSearch(View focused, int direction) {


        // In settings, left and right never move focus and down searches normally. Up leaves the
        // container only from a view whose tag is the very object returned by the settings
        // fragment's TAG getter, since == compares references.
        if(mTopBarSelectedType == TopBarSelectedType.SETTINGS) {
            if(direction == View.FOCUS_LEFT) {
                return focused;
            }
            if (direction == View.FOCUS_UP) {
                if (focused.getTag() == SettingsMainScreenFragment.Companion.getTAG()) {
                    onFocusChangedFromMainFullContainer(View.FOCUS_UP);
                    return focused;
                }
                return super.focusSearch(focused, direction);
            }
            if(direction == View.FOCUS_RIGHT) {
                return focused;
            }
            if(direction == FOCUS_DOWN) {
                return super.focusSearch(focused, direction);
            }
        }

        else if(mTopBarSelectedType == TopBarSelectedType.NPVR) {
            // In the NPVR section only a view tagged "top_item" sends up to the callback; every
            // other move, including left and right, searches normally.
            if(focused.getTag() != null && focused.getTag().equals("top_item") && direction == View.FOCUS_UP) {
                onFocusChangedFromMainFullContainer(View.FOCUS_UP);
                return focused;
            }
            else
                return super.focusSearch(focused, direction);

        }

        // In any other section, including a null type, up is reported to the callback and every
        // other direction returns the focused view, so search never moves focus within the
        // container.
        if(direction == View.FOCUS_UP) {
            onFocusChangedFromMainFullContainer(View.FOCUS_UP);
            return focused;
        }
        if(direction != FOCUS_UP)
            return focused;


        return super.focusSearch(focused, direction);

    }

    /**
     * Null-safe wrapper so focusSearch can report a move without checking the callback each time.
     */
    private void onFocusChangedFromMainFullContainer(int direction) {

        if(mOnFocusChangedFromMainFullContainerListener != null) {
            mOnFocusChangedFromMainFullContainerListener.OnFocusChangedFromMainFullContainer(direction);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keyCode = event.getKeyCode();
        // Left and right are offered to the callback for both down and up actions; a true result
        // consumes the event, otherwise it is dispatched normally.
        switch (keyCode) {

            case KeyEvent.KEYCODE_DPAD_LEFT:
                if(onLeftClick(event)) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if(onRightClick(event)) {
                    return true;
                }
                break;
            default:
                // keyCode not handled
                break;
        }

        return super.dispatchKeyEvent(event);
    }

    private boolean onLeftClick(KeyEvent event) {
        return mOnFocusChangedFromMainFullContainerListener != null && mOnFocusChangedFromMainFullContainerListener.onLeftClick(event);
    }

    private boolean onRightClick(KeyEvent event) {
        return mOnFocusChangedFromMainFullContainerListener != null && mOnFocusChangedFromMainFullContainerListener.onRightClick(event);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {

        // Up moves that the framework reports as unhandled also reach the callback, in addition to
        // the default handling.
        if(direction == FOCUS_UP) {
            if(mOnFocusChangedFromMainFullContainerListener != null) {
                mOnFocusChangedFromMainFullContainerListener.OnFocusChangedFromMainFullContainer(direction);
            }
        }

        return super.dispatchUnhandledMove(focused, direction);
    }

    public void setOnFocusChangedFromMainContainerCallBack(OnFocusChangedFromMainFullContainerCallBack callback) {
        this.mOnFocusChangedFromMainFullContainerListener = callback;
    }
}
