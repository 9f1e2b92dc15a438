/*
 * A progress bar whose indeterminate drawable is tinted when it is built. The tint is light pink,
 * or the progressColor attribute when that is set. setColorFilter changes the tint later.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.zenbezo.cellcomtv.R;

/**
 * Customized progress bar.
 */

public class CTVProgressBar extends ProgressBar {

    public CTVProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public CTVProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CTVProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    private void init(Context context, AttributeSet attrs) {
        int color = ContextCompat.getColor(context, R.color.light_pink);

        // Attributes are skipped in the layout editor preview and when the bar is built in code.
        if (!isInEditMode() && attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CTVProgressBar);
            try {
                int colorFilter = a.getColor(R.styleable.CTVProgressBar_progressColor, 0);
                // A value of 0 counts as unset, so a fully transparent color cannot be chosen
                // through the attribute.
                if (colorFilter != 0) {
                    color = colorFilter;
                }
            } catch (Exception ex) {

            } finally {
                a.recycle();
            }
        }

        // SRC_IN keeps the drawable's alpha shape and replaces its colors with the tint.
        this.getIndeterminateDrawable().setColorFilter(
                color, PorterDuff.Mode.SRC_IN);
    }

    public void setColorFilter(int pressedColor) {
        this.getIndeterminateDrawable().setColorFilter(
                pressedColor, PorterDuff.Mode.SRC_IN);
    }

}
