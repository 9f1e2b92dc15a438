/*
 * init reads android:maxLength from the layout, enforces it with a LengthFilter, turns off the
 * system keyboard on focus and installs one TextWatcher. The watcher runs after every edit,
 * whether typed, pasted or set in code, so setText with a full code also fires the complete
 * listener.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Field of the one-time SMS code. It holds at most maxCharLength characters (android:maxLength,
 * 6 when not given), tells its change listener of every edit and its complete listener once the
 * code is full.
 */
public class OtpEditText extends CTVEditText {

    /**
     * The Android XML namespace, needed to read a framework attribute straight from the
     * AttributeSet.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_MAX_CHAR_LENGTH = 6;

    public interface OnCompleteListener {
        void onComplete();
    }

    public interface OnChangeListener {
        void onChange();
    }

    private int mMaxCharLength = DEFAULT_MAX_CHAR_LENGTH;
    private OnCompleteListener mOnCompleteListener;
    private OnChangeListener mOnChangeListener;

    public OtpEditText(Context context) {
        super(context);
        init(null);
    }

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public OtpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // An absent attribute gives the default of 6.
            mMaxCharLength = attrs.getAttributeIntValue(ANDROID_NS, "maxLength", DEFAULT_MAX_CHAR_LENGTH);
        }
        // setFilters replaces the whole filter array, so this LengthFilter is the only one; extra
        // input is cut, so pasting 8 digits into an empty 6-long field keeps the first 6.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxCharLength)});
        // The code is typed on the app's own keyboard, so the system one never opens.
        setShowSoftInputOnFocus(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The change listener runs first, and on every edit, deletions included.
                if (mOnChangeListener != null) {
                    mOnChangeListener.onChange();
                }
                // Complete fires whenever an edit leaves exactly the maximum length, so deleting
                // one digit and typing it again fires it a second time.
                if (s.length() == mMaxCharLength && mOnCompleteListener != null) {
                    mOnCompleteListener.onComplete();
                }
            }
        });
    }

    public int getMaxCharLength() {
        return mMaxCharLength;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mOnCompleteListener = listener;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mOnChangeListener = listener;
    }
}
