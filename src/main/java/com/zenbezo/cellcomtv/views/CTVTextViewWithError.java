/*
 * A text field paired with an error label that starts invisible. One text watcher drives the
 * field's behaviour: it can hide the error on each edit, reports when the length reaches an exact
 * maximum, and forwards every change to an optional listener. setMaxTextLength sets the maximum
 * and also installs a matching length filter. On focus loss, text longer than the maximum shows
 * the error.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbezo.cellcomtv.R;

public class CTVTextViewWithError extends ConstraintLayout {

    public CTVTextView mainText;
    public CTVTextView errorText;

    /**
     * Read from the hideErrorOnChange attribute; it defaults to false.
     */
    private boolean hideErrorOnChange = false;
    private OnTextLengthReached listener;
    /**
     * Stays null until setMaxTextLength is called, and every check that depends on it is skipped
     * while null.
     */
    private Integer maxTextLength;
    private OnTextChanged listenerTxtChanged;

    public interface OnTextLengthReached {
        void onTextLengthReached();
    }

    public interface OnTextChanged {
        void onTextChanged();
    }

    public CTVTextViewWithError(Context context) {
        super(context);
        init(null);
    }

    public CTVTextViewWithError(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CTVTextViewWithError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        inflate(getContext(), R.layout.custom_view_textview_with_error, this);

        mainText = findViewById(R.id.mainText);
        errorText = findViewById(R.id.errorText);
        errorText.setVisibility(INVISIBLE);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CTVTextViewWithError);
            try {
                hideErrorOnChange = a.getBoolean(R.styleable.CTVTextViewWithError_hideErrorOnChange, false);
            } catch (Exception ex) {

            } finally {
                a.recycle();
            }
        }

        initListeners();
    }

    private void initListeners() {
        mainText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (hideErrorOnChange) {
                    hideError();
                }

                if (maxTextLength != null && listener != null) {
                    // Fires whenever the new length equals the maximum exactly. With a maximum of
                    // 4, it fires when the 4th character is typed, and again when a later edit
                    // leaves the length at 4.
                    if (s.length() == maxTextLength) {
                        listener.onTextLengthReached();
                    }
                }

                if (listenerTxtChanged != null) {
                    listenerTxtChanged.onTextChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setListenerTxtChanged(OnTextChanged listenerTxtChanged) {
        this.listenerTxtChanged = listenerTxtChanged;
    }

    public void setText(String text) {
        mainText.setText(text);
    }

    public void setTextBackground(Drawable background) {
        mainText.setBackground(background);
    }

    public void setError(String text) {
        errorText.setText(text);
    }

    public void hideError() {
        errorText.setVisibility(INVISIBLE);
    }

    public void showError() {
        errorText.setVisibility(VISIBLE);
    }

    public void toggleError(boolean show) {
        errorText.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public CTVTextView getTextField() {
        return mainText;
    }

    public CTVTextView getErrorField() {
        return errorText;
    }

    public int getTextLength() {
        return mainText.getText().length();
    }

    public String getText() {
        return mainText.getText().toString();
    }

    /**
     * Replaces all existing input filters on the field with this single length filter.
     */
    public void setMaxTextLength(int length) {
        maxTextLength = length;
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(length);
        mainText.setFilters(fArray);
    }

    public void setListener(OnTextLengthReached listener) {
        this.listener = listener;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (!gainFocus) {
            if (maxTextLength != null) {
                if (getTextLength() > 0) {
                    if (getTextLength() > maxTextLength) {
                        showError();
                    }
                }
            }
        }
    }
}
