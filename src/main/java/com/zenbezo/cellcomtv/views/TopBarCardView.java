/*
 * Top navigation bar button with no behavior of its own: each of its three constructors passes its
 * arguments straight to BaseTopBarCardView.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * a class that represents the top navigation bar's buttons
 *
 */
public class TopBarCardView extends BaseTopBarCardView {

    public TopBarCardView(Context context) {
        super(context);
    }

    public TopBarCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBarCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
