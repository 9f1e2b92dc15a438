/*
 * A seek bar that ignores any thumb or background drawable it is given, whether from code or from
 * XML attributes, and passes null to the superclass instead.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class CTVSeekBar extends SeekBar{

    public CTVSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(null);
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(null);
    }
}
