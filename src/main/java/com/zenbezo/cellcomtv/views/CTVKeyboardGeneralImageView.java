/*
 * An image key for the same on-screen keyboard, focusable and sized like a character key, that
 * stores its screen center on its first pre-draw. Unlike the text keys, it implements the pre-draw
 * listener itself, and it lets that frame draw by returning true.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.IKeyboardItem;

public class CTVKeyboardGeneralImageView extends ImageView implements IKeyboardItem, ViewTreeObserver.OnPreDrawListener {

    private PointF mGlobalCenterPoint;

    public CTVKeyboardGeneralImageView(Context context) {
        super(context, null);

        initView();
    }

    public CTVKeyboardGeneralImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        initView();
    }

    public CTVKeyboardGeneralImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {

        this.setFocusable(true);
        this.getViewTreeObserver().addOnPreDrawListener(this);

        int charWidth = getResources().getDimensionPixelSize(R.dimen.keyboard_char_width_size);
        int charHeight = getResources().getDimensionPixelSize(R.dimen.keyboard_char_height_size);

        // Plain ViewGroup params carrying the character key's width and height.
        setLayoutParams(new ViewGroup.LayoutParams(charWidth, charHeight));
    }

    @Override
    public boolean onPreDraw() {

        // One-shot: the center is taken once, so later moves aren't reflected.
        this.getViewTreeObserver().removeOnPreDrawListener(this);

        int[] locationOnScreen = new int[2];
        getLocationOnScreen(locationOnScreen);

        // Left or top plus half the size, rounded down by integer division.
        int centerX = locationOnScreen[0] + (getWidth() / 2);
        int centerY = locationOnScreen[1] + (getHeight() / 2);

        mGlobalCenterPoint = new PointF(centerX, centerY);

        return true;
    }

    @Override
    public PointF getGlobalCenterPoint() {
        return mGlobalCenterPoint;
    }

    @Override
    public String toString() {
        // Reads the stored center, so a pre-draw has to have run first.
        return mGlobalCenterPoint.toString();
    }
}
