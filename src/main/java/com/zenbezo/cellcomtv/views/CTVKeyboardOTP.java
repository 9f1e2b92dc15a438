/*
 * A numeric keypad for entering a one-time code that forwards each key press to an
 * OTPKeyboardCallbacks receiver. Construction inflates the keypad layout, looks up the ten digit
 * keys plus clear and delete, and records the keypad's height at the first pre-draw. Click
 * listeners are attached each time the view is attached to a window, and onClick turns the pressed
 * key into a digit, clear or delete callback. hide and show collapse the view to zero height and
 * expand it back to the recorded height.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivity;
import com.zenbezo.cellcomtv.utils.Utils;

public class CTVKeyboardOTP extends ConstraintLayout implements View.OnClickListener {

    /**
     * Must be set before any key is clicked, since onClick calls it directly.
     */
    private OTPKeyboardCallbacks mCallback = null;

    public void setOtpKeyboardCallbacks(OTPKeyboardCallbacks callback) {
        this.mCallback = callback;
    }

    /**
     * Starts false, so show does nothing until hide has run once.
     */
    private boolean mHidden;
    /**
     * Full height captured at the first pre-draw; show expands back to it.
     */
    private int mHeight;

    CTVKeyboardGeneralTextView mNumber0;
    CTVKeyboardGeneralTextView mNumber1;
    CTVKeyboardGeneralTextView mNumber2;
    CTVKeyboardGeneralTextView mNumber3;
    CTVKeyboardGeneralTextView mNumber4;
    CTVKeyboardGeneralTextView mNumber5;
    CTVKeyboardGeneralTextView mNumber6;
    CTVKeyboardGeneralTextView mNumber7;
    CTVKeyboardGeneralTextView mNumber8;
    CTVKeyboardGeneralTextView mNumber9;
    CTVKeyboardGeneralTextView clear;
    CTVKeyboardGeneralImageView delete;

    public CTVKeyboardOTP(Context context) {
        super(context);
        initView(null);
    }

    public CTVKeyboardOTP(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public CTVKeyboardOTP(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.layout_keyboard_otp, this);
        this.setFocusable(true);

        initViews();

        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                mHeight = getHeight();
                getViewTreeObserver().removeOnPreDrawListener(this);

                // Returning false cancels drawing for this one frame; the listener is already
                // removed, so later frames draw normally.
                return false;
            }
        });
    }

    private void initViews() {
        mNumber0 = findViewById(com.cellcom.cellcom_tv.R.id.number0);
        mNumber1 = findViewById(R.id.number1);
        mNumber2 = findViewById(R.id.number2);
        mNumber3 = findViewById(R.id.number3);
        mNumber4 = findViewById(R.id.number4);
        mNumber5 = findViewById(com.cellcom.cellcom_tv.R.id.number5);
        mNumber6 = findViewById(R.id.number6);
        mNumber7 = findViewById(R.id.number7);
        mNumber8 = findViewById(R.id.number8);
        mNumber9 = findViewById(R.id.number9);
        clear = findViewById(com.cellcom.cellcom_tv.R.id.clear);
        delete = findViewById(com.cellcom.cellcom_tv.R.id.delete);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Runs on every attach, and each call replaces the key's single click listener, so
        // repeated attaches still leave one listener per key.
        initListeners();
    }

    private void initListeners() {
        mNumber0.setOnClickListener(this);
        mNumber1.setOnClickListener(this);
        mNumber2.setOnClickListener(this);
        mNumber3.setOnClickListener(this);
        mNumber4.setOnClickListener(this);
        mNumber5.setOnClickListener(this);
        mNumber6.setOnClickListener(this);
        mNumber7.setOnClickListener(this);
        mNumber8.setOnClickListener(this);
        mNumber9.setOnClickListener(this);
        clear.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Keys are matched by identity against the stored fields: a press on number7 sends "7",
        // clear calls onCharClears and delete calls onCharDeleted. Clicks from any other view fall
        // through with no callback.
        if (view.equals(mNumber0)) {
            mCallback.onCharEntered("0");
        } else if (view.equals(mNumber1)) {
            mCallback.onCharEntered("1");
        } else if (view.equals(mNumber2)) {
            mCallback.onCharEntered("2");
        } else if (view.equals(mNumber3)) {
            mCallback.onCharEntered("3");
        } else if (view.equals(mNumber4)) {
            mCallback.onCharEntered("4");
        } else if (view.equals(mNumber5)) {
            mCallback.onCharEntered("5");
        } else if (view.equals(mNumber6)) {
            mCallback.onCharEntered("6");
        } else if (view.equals(mNumber7)) {
            mCallback.onCharEntered("7");
        } else if (view.equals(mNumber8)) {
            mCallback.onCharEntered("8");
        } else if (view.equals(mNumber9)) {
            mCallback.onCharEntered("9");
        } else if (view.equals(clear)) {
            mCallback.onCharClears();
        } else if (view.equals(delete)) {
            mCallback.onCharDeleted();
        }
    }

    public void hide(final long pDuration) {
        // Guarded by mHidden, so repeated calls don't restart the collapse.
        if (!mHidden) {
            mHidden = true;
            Utils.collapse(this, pDuration, 0);
        }
    }

    public void show(long pDuration) {
        if (mHidden) {
            mHidden = false;
            // Expands to mHeight, which is still 0 if hide and show both run before the first
            // pre-draw.
            Utils.expand(this, pDuration, mHeight);
        }
    }

    public interface OTPKeyboardCallbacks {

        Boolean isTextFieldFocus();

        OTPActivity.SelectedField getSelectedTextField();

        void onCharEntered(String charString);

        void onCharDeleted();

        void onCharClears();
    }

}
