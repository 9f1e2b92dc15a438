/*
 * Routes remote-control keys and up/down focus moves inside an error dialog with two buttons.
 * dispatchKeyEvent passes the key-up events of ordinary keys to an optional IKeyEventCallback. It
 * also holds back the back key while the connectivity manager reports no connection. focusSearch
 * links btn_first and btn_second vertically through an optional OnErrorDialogFocusChanged
 * supplier. Both hooks are read on every event and may be null, in which case the default
 * FrameLayout behaviour applies.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

public class FocusManageableErrorDialogFrameLayout extends FrameLayout {

    /**
     * Supplies the two button views that focusSearch links; a null return falls back to the
     * default search.
     */
    public interface OnErrorDialogFocusChanged {
        View getFirstButton();

        View getSecondButton();
    }

    public interface IKeyEventCallback {
        boolean onDispatchKeyEvent(KeyEvent event);
    }

    private OnErrorDialogFocusChanged mListener;
    private IKeyEventCallback mCallback;

    public FocusManageableErrorDialogFrameLayout(Context context) {
        super(context);
    }

    public FocusManageableErrorDialogFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableErrorDialogFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();

        // Only the key-up of a key that is neither a confirm key nor back goes to the callback,
        // and its return value replaces normal dispatch, so children never see that event; the
        // key-down of the same key still goes to super.
        if (!isConfirmKey(keyCode) && keyCode != KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mCallback != null) {
            return mCallback.onDispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no connection the back key, both down and up, is consumed here and never
            // reaches the children or the default handling.
            if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public View focusSearch(View focused, int direction) {

        View v = null;
        switch (focused.getId()) {
            case R.id.btn_first:
                if (direction == View.FOCUS_DOWN) {
                    if (mListener != null) {
                        v = mListener.getSecondButton();
                    }
                }
                break;
            case R.id.btn_second:
                if (direction == View.FOCUS_UP) {
                    if (mListener != null) {
                        v = mListener.getFirstButton();
                    }
                }
                break;
        }

        if (v != null) {
            return v;
        }

        return super.focusSearch(focused, direction);
    }

    public void setOnErrorDialogFocusChanged(OnErrorDialogFocusChanged listener) {
        this.mListener = listener;
    }

    public void setKeyEventCallback(IKeyEventCallback callback) {
        this.mCallback = callback;
    }

    public static boolean isConfirmKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER;
    }

}
