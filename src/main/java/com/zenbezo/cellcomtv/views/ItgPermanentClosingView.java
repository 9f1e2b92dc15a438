/*
 * Shows two buttons, close and close-and-disable, and reports which one was pressed to a single
 * listener as a boolean. init inflates the layout and registers this view as the click listener of
 * both buttons. focusSearch keeps D-pad focus on the two buttons horizontally and blocks vertical
 * movement. requestMainFocus puts the starting focus on the plain close button.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zenbezo.cellcomtv.R;

public class ItgPermanentClosingView extends LinearLayout implements View.OnClickListener{

    private ItgPermanentClosingViewListener mListener;

    private CTVTextView closeButton, closeAndDisableButton;


    public ItgPermanentClosingView(Context context) {
        super(context);
        init();
    }

    public ItgPermanentClosingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItgPermanentClosingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ItgPermanentClosingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init() {
        inflate(getContext(), R.layout.itg_permanent_closing,this);
        closeButton = findViewById(R.id.itg_btn_close);
        closeAndDisableButton = findViewById(R.id.itg_btn_close_and_disable);
        closeButton.setOnClickListener(this);
        closeAndDisableButton.setOnClickListener(this);
    }

    /**
     * Must be called before any click is handled, since onClick calls mListener without a null
     * check.
     */
    public void setListener(ItgPermanentClosingViewListener mListener) {
        this.mListener = mListener;
    }

    public interface ItgPermanentClosingViewListener{
        /**
         * Receives false from the plain close button and true from close-and-disable.
         */
        void closeRegisterView(boolean shouldDisable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itg_btn_close:
                mListener.closeRegisterView(false);
                break;
            case R.id.itg_btn_close_and_disable:
                mListener.closeRegisterView(true);
                break;
            default:
                break;
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Close-and-disable sits left of close: right moves from it to close and left moves back.
        // Pressing further outward keeps focus where it is rather than leaving the view.
        if (direction == View.FOCUS_RIGHT) {
            if (focused == closeAndDisableButton) {
                return closeButton;
            } else if (focused == closeButton) {
                return closeButton;
            }
        } else if (direction == View.FOCUS_LEFT) {
            if (focused == closeButton) {
                return closeAndDisableButton;
            } else if (focused == closeAndDisableButton) {
                return closeAndDisableButton;
            }
        } else if (direction == View.FOCUS_UP) {
            // Up and down return the current view, so vertical D-pad presses never move focus out
            // of this layout.
            return focused;
        } else if (direction == View.FOCUS_DOWN) {
            return focused;
        }

        // When focused is not found it means leaving this layout
        // And we want to avoid loop in the layout so we will return super method
        return super.focusSearch(focused, direction);
    }

    public void requestMainFocus() {
        closeButton.requestFocus();
    }

}
