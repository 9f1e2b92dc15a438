/*
 * Cross-fades between two stacked ImageViews to show images loaded by URL. Each setImageDrawable
 * call swaps which view is current and loads the new image into it with Glide. It then brings that
 * view to the front and fades it in while the other fades out over the same duration. mCurrent is
 * the only state carried between calls.
 */
package com.zenbezo.cellcomtv.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;

public class CTVImageSwitcher extends FrameLayout {

    /**
     * Duration in milliseconds for both halves of the cross-fade.
     */
    public static final int DURATION = 2000;

    private ImageView mFirstImage;
    private ImageView mSecondImage;
    private ImageView mCurrent;

    private Runnable mRunnable;

    public CTVImageSwitcher(Context context) {
        super(context);
        initView();
    }

    public CTVImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CTVImageSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {

        inflate(getContext(), R.layout.layout_image_switcher, this);

        mFirstImage = findViewById(R.id.first_image_switcher);
        mSecondImage = findViewById(R.id.second_image_switcher);

    }

    public void setImageDrawable(String url) {
        ImageView lastView;

        // mCurrent starts null, so the first call picks the first image; after that the views
        // alternate second, first, second.
        if (mCurrent != mFirstImage) {
            lastView = mSecondImage;
            mCurrent = mFirstImage;
        } else {
            lastView = mFirstImage;
            mCurrent = mSecondImage;
        }

        // Starting at zero alpha and on top keeps the new view hidden until the fade raises it,
        // whenever Glide's load completes.
        mCurrent.setAlpha(0f);
        mCurrent.bringToFront();
        Glide.with(App.getAppContext())
                .load(url)
                .centerCrop()
                .into(mCurrent);

        ObjectAnimator animation = ObjectAnimator.ofFloat(mCurrent, View.ALPHA, 0f, 1f);
        animation.setRepeatCount(0);
        animation.setDuration(DURATION);

        ObjectAnimator lastAnimation = ObjectAnimator.ofFloat(lastView, View.ALPHA, 1f, 0f);
        lastAnimation.setRepeatCount(0);
        lastAnimation.setDuration(DURATION);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animation).with(lastAnimation);
        animatorSet.start();

    }

    public ImageView getCurrentView() {
        // Before any image has been set, the first view is reported.
        return mCurrent == null ? mFirstImage : mCurrent;
    }

}
