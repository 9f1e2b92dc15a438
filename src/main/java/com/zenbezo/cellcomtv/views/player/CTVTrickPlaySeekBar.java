/*
 * A SeekBar that keeps the last drawable passed to setThumb, for callers to read back through
 * getSeekBarThumb, and that draws no background whatever is given.
 */
package com.zenbezo.cellcomtv.views.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class CTVTrickPlaySeekBar extends SeekBar
{
    /**
     * It has no initializer, so a value stored by a setThumb call made while the superclass
     * constructor runs is not overwritten afterwards.
     */
    Drawable mThumb;

    public CTVTrickPlaySeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setThumb(Drawable thumb)
    {
        super.setThumb(thumb);
        mThumb = thumb;
    }

    public Drawable getSeekBarThumb()
    {
        return mThumb;
    }

    @Override
    public void setBackground(Drawable background)
    {
        super.setBackground(null);
    }

}
