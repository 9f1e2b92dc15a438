/*
 * Offers three actions, close, connect to a personal account and subscribe, and forwards each
 * press to one listener. init inflates the layout and wires all three buttons to onClick. The
 * close button's id comes from the separate com.cellcom.cellcom_tv.R class, and onClick matches
 * against that same constant, so both must change together. focusSearch orders the buttons left to
 * right as close, personal account, subscribe and stops focus at both ends and vertically.
 * requestMainFocus starts on subscribe.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zenbezo.cellcomtv.R;

public class ItgRegisterView extends LinearLayout implements View.OnClickListener {

    private ItgRegisterViewListener mListener;

    private CTVTextView closeButton, subscribeButton, personnalAccountButton;


    public ItgRegisterView(Context context) {
        super(context);
        init();
    }

    public ItgRegisterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItgRegisterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ItgRegisterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init() {
        inflate(getContext(), R.layout.itg_call_for_register,this);
        closeButton = findViewById(com.cellcom.cellcom_tv.R.id.itg_bottom_btn_close);
        subscribeButton = findViewById(R.id.itg_btn_subscription);
        personnalAccountButton = findViewById(R.id.itg_bottom_btn_connect);

        closeButton.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
        personnalAccountButton.setOnClickListener(this);
    }

    /**
     * Needs to be set before the first click, because onClick uses mListener without a null check.
     */
    public void setListener(ItgRegisterViewListener mListener) {
        this.mListener = mListener;
    }

    public interface ItgRegisterViewListener{
        void closeRegisterView();
        void openPersonalAccount();
        void openSubscriptionPopUp();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.cellcom.cellcom_tv.R.id.itg_bottom_btn_close:
                mListener.closeRegisterView();
                break;
            case R.id.itg_bottom_btn_connect: // login
                // The requested screen is opened first and only then is the listener asked to
                // close this view; subscription follows the same open-then-close order.
                mListener.openPersonalAccount();
                mListener.closeRegisterView();
                break;
            case R.id.itg_btn_subscription: // subscription
                mListener.openSubscriptionPopUp();
                mListener.closeRegisterView();
                break;
            default:
                break;
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Left walks from subscribe to personal account to close and stays on close; right walks
        // back to subscribe and stays there. A focused view that is none of the three falls
        // through to super, as does a direction such as forward.
        if (direction == View.FOCUS_LEFT) {
            if (focused == subscribeButton) {
                return personnalAccountButton;
            } else if (focused == personnalAccountButton || focused == closeButton) {
                return closeButton;
            }
        } else if (direction == View.FOCUS_RIGHT) {
            if (focused == closeButton) {
                return personnalAccountButton;
            } else if (focused == personnalAccountButton || focused == subscribeButton) {
                return subscribeButton;
            }
        } else if (direction == View.FOCUS_UP) {
            // Up and down keep focus in place, so vertical presses cannot leave this view.
            return focused;
        } else if (direction == View.FOCUS_DOWN) {
            return focused;
        }

        // When focused is not found it means leaving this layout
        // And we want to avoid loop in the layout so we will return super method
        return super.focusSearch(focused, direction);
    }

    public void requestMainFocus() {
        subscribeButton.requestFocus();
    }

}
