/*
 * A ConstraintLayout that holds an IHomeFocusCallback for subclasses to use. Through it they get
 * the view that should take focus when moving up from the home rows or into them. This class never
 * calls the callback itself.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class BaseFocusManageableHomeRelativeLayout extends ConstraintLayout {

    public void setCallback(IHomeFocusCallback mCallback) {
        this.mCallback = mCallback;
    }

    public interface IHomeFocusCallback {
        View goUpFromRows();
        View goToRows();
    }
    /**
     * Stays null until setCallback is called, so subclasses must check it before use.
     */
    protected IHomeFocusCallback mCallback;

    public BaseFocusManageableHomeRelativeLayout(Context context) {
        super(context);
    }

    public BaseFocusManageableHomeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFocusManageableHomeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
