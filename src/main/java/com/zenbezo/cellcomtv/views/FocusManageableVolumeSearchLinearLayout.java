/*
 * Intercepts the search key in a volume search layout and turns it into two remote-button
 * callbacks: the press asks for focus on the remote button, and the release reports a
 * record-button click. Every other key goes through the normal LinearLayout dispatch.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zenbezo.cellcomtv.interfaces.IRemoteButtonClick;

public class FocusManageableVolumeSearchLinearLayout extends LinearLayout {

    private IRemoteButtonClick mRemoteButtonClick;

    public FocusManageableVolumeSearchLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableVolumeSearchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRemoteButtonClick(final IRemoteButtonClick listener) {
        mRemoteButtonClick = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Search events are consumed with true even when no listener is set, so they never reach
        // child views.
        if (event.getKeyCode() != KeyEvent.KEYCODE_SEARCH) {
            return super.dispatchKeyEvent(event);
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN && mRemoteButtonClick != null) {
            mRemoteButtonClick.requestFocusForRemoteButton();
        }

        if (event.getAction() == KeyEvent.ACTION_UP && mRemoteButtonClick != null) {
            mRemoteButtonClick.onRemoteRecordButtonClicked();
        }
        return true;
    }
}
