/*
 * Builds a focusable, horizontally centred store button from an inflated layout that holds an icon
 * and a title. The icon and title come either from XML attributes or from setIcon and setTitle.
 * Every constructor runs init, which inflates the layout, styles the container and looks up the
 * two child views. Only then does init read attributes, because applying them writes into those
 * children. Gaining focus swaps the background and scales the view up slightly, and losing focus
 * reverses both.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class GoogleStoreButton extends LinearLayout {

    private ImageView mIcon;
    private TextView mTitle;

    public GoogleStoreButton(Context context) {
        super(context);
        init(null);
    }

    public GoogleStoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public GoogleStoreButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Order matters here: findViewById in initViews finds nothing before inflate adds the
     * children, and initAttrs calls setTitle and setIcon, which dereference mIcon and mTitle.
     */
    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_google_button, this);
        initLayout();
        initViews();
        initAttrs(attrs);
    }


    private void initAttrs(AttributeSet attrs) {
        // A button built in code has no attributes, so nothing is applied and the caller must use
        // the setters.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.GoogleStoreButton);
            // index 1: title text key, index 0: icon drawable
            setTitle(KDataUtils.getStringByKey(typedArray.getString(R.styleable.GoogleStoreButton_storeButtonTitleKey)));
            setIcon(typedArray.getDrawable(R.styleable.GoogleStoreButton_storeButtonIcon));
            typedArray.recycle();
        }
    }

    public void setIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    private void initLayout() {
        setFocusable(true);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.google_app_background);
    }

    private void initViews() {
        mIcon = findViewById(R.id.google_button_icon);
        mTitle = findViewById(R.id.google_button_title);
    }


    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // With a 1.02 scale over 50 ms, a 200 px wide button grows to 204 px around its pivot;
        // losing focus animates it back to 1.
        if (gainFocus) {
            setBackgroundResource(R.drawable.google_apps_background_selected);
            animate().scaleX(1.02f).setDuration(50).start();
            animate().scaleY(1.02f).setDuration(50).start();
        } else {
            setBackgroundResource(R.drawable.google_app_background);
            animate().scaleX(1f).setDuration(50).start();
            animate().scaleY(1f).setDuration(50).start();
        }
    }
}
