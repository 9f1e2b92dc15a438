/*
 * A focusable, clickable settings row that inflates a title, a text value and an image. The value
 * and the image share one slot, and showValue or showImage decides which of them is visible.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbezo.cellcomtv.R;

/**
 * Settings row with title and value or image.
 */

public class CTVSettingsRow extends ConstraintLayout {

    public CTVTextView title;
    public CTVTextView value;
    public ImageView image;

    public CTVSettingsRow(Context context) {
        super(context);
        init(null);
    }

    public CTVSettingsRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CTVSettingsRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        inflate(getContext(), R.layout.custom_view_settings_row, this);

        // Makes the row able to take D-pad focus and clicks as a single unit.
        setFocusable(true);
        setClickable(true);
        title = findViewById(R.id.settingTitle);
        value = findViewById(R.id.textValue);
        image = findViewById(R.id.image);
    }

    public void setTitle(String titleStr) {
        title.setText(titleStr);
    }

    public void setValue(String valueStr) {
        value.setText(valueStr);
    }

    public void setImage(int resId) {
        image.setImageResource(resId);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden view's space, so the row's size does not change
     * when switching.
     */
    public void showValue() {
        value.setVisibility(VISIBLE);
        image.setVisibility(INVISIBLE);
    }

    public void showImage() {
        value.setVisibility(INVISIBLE);
        image.setVisibility(VISIBLE);
    }
}
