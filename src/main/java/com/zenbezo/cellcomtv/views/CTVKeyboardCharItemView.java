/*
 * A focusable single-character key for an on-screen keyboard that records its own center in screen
 * coordinates. initView styles the key and sizes it from keyboard dimensions, then registers a
 * one-shot pre-draw listener. The first pre-draw stores the center, which getDistance and toString
 * then read.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.IKeyboardItem;

public class CTVKeyboardCharItemView extends CTVTextView implements IKeyboardItem {

    private PointF mGlobalCenterPoint;

    public CTVKeyboardCharItemView(Context context) {
        super(context, null);

        initView();
    }

    public CTVKeyboardCharItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        initView();
    }

    public CTVKeyboardCharItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {

        int charWidth = getResources().getDimensionPixelSize(R.dimen.keyboard_char_width_size);
        int charHeight = getResources().getDimensionPixelSize(R.dimen.keyboard_char_height_size);

        this.setFocusable(true);

        this.getViewTreeObserver().addOnPreDrawListener(this);

        // The value is in scaled pixels.
        setTextSize(18);
        setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.keyboard_item_background_selector);

        setLayoutParams(new LinearLayout.LayoutParams(charWidth, charHeight));
    }

    @Override
    public boolean onPreDraw() {

        boolean result = super.onPreDraw();

        // Removed right away, so the center is measured once at the first frame; later moves of
        // the key aren't reflected.
        getViewTreeObserver().removeOnPreDrawListener(this);

        int[] locationOnScreen = new int[2];
        getLocationOnScreen(locationOnScreen);

        // Integer halves: at screen position (100, 200) with size 61x80, the center is (130, 240).
        int centerX = locationOnScreen[0] + (getWidth() / 2);
        int centerY = locationOnScreen[1] + (getHeight() / 2);

        mGlobalCenterPoint = new PointF(centerX, centerY);

        return result;
    }

    @Override
    public PointF getGlobalCenterPoint() {
        return mGlobalCenterPoint;
    }

    /**
     * Straight-line distance from this key's center to a screen point; the center stays null until
     * the first pre-draw, so call this only after the key has been drawn.
     */
    public double getDistance(PointF point) {
        return Math.hypot((mGlobalCenterPoint.x - point.x), (mGlobalCenterPoint.y - point.y));
    }

    @Override
    public String toString() {

        return (getText() == null ? "" : getText().toString()) + " - " + mGlobalCenterPoint;
    }

}
