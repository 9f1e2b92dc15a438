/*
 * Pairs a CTVEditText with an error label inflated from a layout, and tracks a length limit and
 * the error's visibility around it. init inflates the children, hides the cursor and the error,
 * reads hideErrorOnChange and installs a text watcher. Each edit may hide the error, then notify
 * the length listener when the text hits exactly the max length, then notify the change listener.
 * Losing focus shows the error when the text is longer than the max. setError only sets the
 * message, so showError or toggleError is needed to display it.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbezo.cellcomtv.R;

public class CTVEditTextWithError extends ConstraintLayout implements View.OnFocusChangeListener {

    public CTVEditText mainText;
    public CTVTextView errorText;
    private OnTextLengthReached listener;
    /**
     * When true, every edit hides the error; read from the hideErrorOnChange attribute.
     */
    private boolean hideErrorOnChange = false;
    private OnTextChanged listenerTxtChanged;

    /**
     * Null means no limit: both the length callback and the focus-loss check are skipped.
     */
    private Integer maxTextLength; // only if there is a max text length...

    public interface OnTextLengthReached {
        void onTextLengthReached();
    }

    public interface OnTextChanged {
        void onTextChanged();
    }

    public CTVEditTextWithError(Context context) {
        super(context);
        init(null);
    }

    public CTVEditTextWithError(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CTVEditTextWithError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.custom_view_edittext_with_error, this);
        mainText = findViewById(R.id.mainText);
        errorText = findViewById(R.id.errorText);

        // no cursor
        mainText.setCursorVisible(false);
        // focus
        mainText.setOnFocusChangeListener(this);

        // initial error text
        errorText.setVisibility(View.INVISIBLE);


        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CTVEditTextWithError);
            try {
                hideErrorOnChange = typedArray.getBoolean(R.styleable.CTVEditTextWithError_hideErrorOnChange, false);
            } catch (Exception e) {
            } finally {
                typedArray.recycle();
            }
        }
        initListeners();
    }

    private void initListeners() {
        mainText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (hideErrorOnChange) {
                    hideError();
                }

                if (maxTextLength != null) {
                    if (listener != null) {
                        // Fires only on an exact match: with a max of 6, the sixth character fires
                        // the listener once, and shorter text never fires it.
                        if (charSequence.length() == maxTextLength) {
                            listener.onTextLengthReached();
                        }
                    }
                }

                if (listenerTxtChanged != null) {
                    listenerTxtChanged.onTextChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public void setListenerTxtChanged(OnTextChanged listenerTxtChanged) {
        this.listenerTxtChanged = listenerTxtChanged;
    }

    public void setText(String text) {
        // Goes through the text watcher, so it can hide the error and fire the listeners just like
        // typed input.
        mainText.setText(text);
    }

    public void setTextBackground(Drawable d) {
        mainText.setBackground(d);
    }

    /**
     * Only changes the message; visibility is left as it was.
     */
    public void setError(String err) {
        errorText.setText(err);
    }

    public void hideError() {
        errorText.setVisibility(View.INVISIBLE);
    }

    public void showError() {
        errorText.setVisibility(View.VISIBLE);
    }

    public void toggleError(boolean show) {
        errorText.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    //GETTERS SETTERS
    public CTVEditText getTextField() {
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

    /*
        Sets maximum text length and limits the input to it.
     */
    public void setMaxTextLength(int maxTextLength) {
        // Replaces every existing input filter on the field with this single length filter.
        this.maxTextLength = maxTextLength;
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxTextLength);
        mainText.setFilters(FilterArray);

    }

    public void setListener(OnTextLengthReached listener) {
        this.listener = listener;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // loss focus
            if (maxTextLength != null) {
                if (getTextLength() > 0) {
                    if (getTextLength() > maxTextLength) {
                        // limit exceeded
                        showError();
                    }
                }
            }
        }
    }
}
