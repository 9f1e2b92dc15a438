/*
 * A focusable ImageView used as a voice-search button. It tints itself white when focused and
 * black when not, unless the voiceStaySameColor attribute is true. It also records its own screen
 * center once, at its first pre-draw, and returns it through IPointable.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.IPointable;

public class CTVVoiceSearchView extends ImageView implements IPointable, ViewTreeObserver.OnPreDrawListener {

    /**
     * In screen coordinates, and null until the first pre-draw has run.
     */
    private PointF mGlobalCenterPoint;

    private boolean mStaySameColor;

    public CTVVoiceSearchView(Context context) {
        super(context);
        initView(null);
    }

    public CTVVoiceSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public CTVVoiceSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.CTVVoiceSearchView);
            // Defaults to false, so a view built in code always changes color with focus.
            mStaySameColor = styledAttributes.getBoolean(R.styleable.CTVVoiceSearchView_voiceStaySameColor, false);
        }

        setFocusable(true);
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (!mStaySameColor) {
            if (gainFocus) {
                setColorFilter(Color.WHITE);
            } else {
                setColorFilter(Color.BLACK);
            }
        }
    }

    @Override
    public boolean onPreDraw()
    {
        // The listener removes itself first, so the center is taken only once; later moves or
        // resizes of the view do not update it.
        getViewTreeObserver().removeOnPreDrawListener(this);
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Center is the top-left on screen plus half the size: left 100 and width 60 give x 130.
        int centerX = location[0] + getWidth() / 2;
        int centerY = location[1] + getHeight() / 2;
        mGlobalCenterPoint  = new PointF(centerX, centerY);

        return false;
    }

    @Override
    public PointF getGlobalCenterPoint()
    {
        return mGlobalCenterPoint;
    }
}
