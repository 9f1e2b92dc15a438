/*
 * A focusable, centered text key for the on-screen keyboard that stores its screen center at its
 * first pre-draw and can recolor its text by state. After applySelectedTextColor has been called,
 * each focus or selection change recomputes the color through updateTextColor.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.IKeyboardItem;

public class CTVKeyboardGeneralTextView extends CTVTextView implements IKeyboardItem {

    private PointF mGlobalCenterPoint;
    /**
     * Off by default; while it is off, focus and selection changes leave the text color alone.
     */
    private boolean mApplySelectedTextColor;

    public CTVKeyboardGeneralTextView(Context context) {
        super(context, null);

        initView();
    }

    public CTVKeyboardGeneralTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        initView();
    }

    public CTVKeyboardGeneralTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {

        this.setFocusable(true);

        this.getViewTreeObserver().addOnPreDrawListener(this);

        setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onPreDraw() {

        boolean result = super.onPreDraw();

        // One-shot, so the center reflects the key's position at the first frame only.
        getViewTreeObserver().removeOnPreDrawListener(this);

        int[] locationOnScreen = new int[2];
        getLocationOnScreen(locationOnScreen);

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
     * Euclidean distance to a screen point; it needs the center set by a prior pre-draw.
     */
    public double getDistance(PointF point) {
        return Math.hypot((mGlobalCenterPoint.x - point.x), (mGlobalCenterPoint.y - point.y));
    }

    public void applySelectedTextColor() {
        // Only sets the flag; the color changes at the next focus or selection change.
        mApplySelectedTextColor = true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {

        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        updateTextColor();
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);

        updateTextColor();
    }

    private void updateTextColor() {
        if (mApplySelectedTextColor) {
            // Pink only when the key is selected without focus; a key that is selected and
            // focused, or not selected, gets white.
            setTextColor(ContextCompat.getColor(getContext(), isSelected() && !hasFocus() ? R.color.text_pink : R.color.white));
        }
    }

    @Override
    public String toString() {
        return (getText() == null ? "" : getText().toString()) + " - " + mGlobalCenterPoint;
    }
}
