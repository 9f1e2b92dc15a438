/*
 * A Leanback card that shows an app image inside a fixed-size CardView and marks the selected app
 * with a border that pulses while selected. The constructor resolves a card style to build a
 * themed context and then inflates the card's layout into itself. setAppSelected starts or stops a
 * loop in which fadeInBorder and fadeOutBorder each start the other when their animation ends. The
 * shared mAnimate flag, together with attachment to a window, gates every step of that loop.
 * onDetachedFromWindow stops the loop and onAttachedToWindow restarts it when the border is
 * visible; setSelected swaps the image background.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.leanback.widget.BaseCardView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;

public class AppCardView extends BaseCardView {
    /**
     * mAnimate is true only while the border pulse loop is meant to run; each fade step checks it
     * before starting.
     */
    private CardView mCardViewLayout;
    private RelativeLayout mMainLayout;
    private ImageView mImageView;
    private ImageView mSelectedBorder;
    private boolean mAnimate;
    private RelativeLayout mImageViewLayout;

    public static final int FADE_ANIM_DURATION = 500;

    public AppCardView(Context context) {
        this(context, null);
    }

    /**
     * The style id is resolved twice: once to wrap the context passed to the superclass in a
     * theme, and once for building the card's own views.
     */
    public AppCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getStyledContext(context, attrs, defStyleAttr), attrs, defStyleAttr);
        buildCustomCardView(getImageCardViewStyle(context, attrs, defStyleAttr));
    }

    public AppCardView(Context context, AttributeSet attrs) {
        // Passes the Leanback image card style resource as the third constructor argument.
        this(context, attrs, R.style.Widget_Leanback_ImageCardViewStyle);
    }

    private void buildCustomCardView(int styleResId) {
        setFocusable(true);
        setFocusableInTouchMode(true);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this view as root attaches the layout to the card, so the findViewById
        // calls below can find its children.
        inflater.inflate(R.layout.view_app_card, this);
        TypedArray cardAttrs = getContext().obtainStyledAttributes(styleResId,R.styleable.lbImageCardView);

        mImageView = findViewById(R.id.app_main_image);

        mSelectedBorder = findViewById(R.id.app_selected_border);

        mImageViewLayout = findViewById(R.id.app_image_layout);

        mMainLayout = findViewById(R.id.app_card_main_layout);

        mCardViewLayout = findViewById(R.id.app_card_view_layout);

        cardAttrs.recycle();

        // Must come after the views are looked up, since it edits their layout params.
        setCardLayoutParams();
    }

    private static Context getStyledContext(Context context, AttributeSet attrs,
                                            int defStyleAttr) {
        int themeId = getImageCardViewStyle(context, attrs, defStyleAttr);
        return new ContextThemeWrapper(context, themeId);
    }

    private static int getImageCardViewStyle(Context context, AttributeSet attrs,
                                             int defStyleAttr) {
        // A style given in the XML attributes wins. Otherwise the style comes from the current
        // theme, and 0 is returned if the theme has none.
        int styleResId = attrs == null ? 0 : attrs.getStyleAttribute();
        if (styleResId == 0) {
            TypedArray themeAttrs = context.obtainStyledAttributes(R.styleable.LeanbackTheme);
            // fall back to the image card style defined by the Leanback theme
            styleResId = themeAttrs.getResourceId(30, 0);
            themeAttrs.recycle();
        }
        return styleResId;
    }

    public void setCardLayoutParams() {
        ViewGroup.LayoutParams parentParams = mMainLayout.getLayoutParams();
        ViewGroup.LayoutParams cardViewParams = mCardViewLayout.getLayoutParams();

        // getDimension returns pixels as a float and the cast drops the fraction. The sizes come
        // from the application context's resources, not from this view's themed context.
        parentParams.width = (int)App.getAppContext().getResources().getDimension(R.dimen.app_card_main_layout_width);
        parentParams.height = (int)App.getAppContext().getResources().getDimension(R.dimen.app_card_main_layout_height);

        cardViewParams.width = (int)App.getAppContext().getResources().getDimension(R.dimen.app_card_image_width);
        cardViewParams.height = (int)App.getAppContext().getResources().getDimension(R.dimen.app_card_image_height);

        mMainLayout.setLayoutParams(parentParams);
        mCardViewLayout.setLayoutParams(cardViewParams);
    }

    // getters:
    public final ImageView getMainImageView() {
        return mImageView;
    }

    public void setMainImageAdjustViewBounds(boolean adjustViewBounds) {
        if (mImageView != null) {
            mImageView.setAdjustViewBounds(adjustViewBounds);
        }
    }

    private void fadeInImage() {
        // The image always becomes transparent here, but it fades back only when the card is
        // attached. Otherwise it stays at alpha 0, which onAttachedToWindow detects to retry the
        // fade.
        mImageView.setAlpha(0f);
        if (isAttachedToWindow()) {
            mImageView.animate().alpha(1f).setDuration(
                    mImageView.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mImageView.getAlpha() == 0f) {
            fadeInImage();
        }
        // Resumes the border pulse for a card that was selected when it was detached.
        if (mSelectedBorder.getVisibility() == VISIBLE) {
            startFadeAnimation();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        mImageView.animate().cancel();
        // Resetting alpha to 1 means a reattached card shows its image right away instead of
        // fading it in again.
        mImageView.setAlpha(1f);
        // Clearing the flag is what allows startFadeAnimation to start a new loop on reattach;
        // left true, its guard would skip the restart and the border would never pulse again.
        mAnimate = false;
        mSelectedBorder.animate().cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets alpha changes on this card be drawn without an offscreen buffer.
        return false;
    }

    public void setAppSelected(boolean selected){
        if(selected){
            mSelectedBorder.setVisibility(VISIBLE);
            startFadeAnimation();
        }
        else{
            mSelectedBorder.setVisibility(GONE);
            cancelFadeAnimation();
        }
    }

    private void startFadeAnimation(){
        // The mAnimate guard keeps a second fade chain from starting while one is running. When
        // the card is detached nothing happens here, and onAttachedToWindow starts the loop later
        // if the border is visible.
        if(isAttachedToWindow() && !mAnimate){
            mImageViewLayout.setBackground(getResources().getDrawable(R.drawable.vod_card_image_background));
            mAnimate = true;
            fadeInBorder();
        }
    }

    private void fadeInBorder(){
        // Each half of the pulse lasts FADE_ANIM_DURATION (500 ms), so a full cycle takes one
        // second. Clearing mAnimate or detaching the card ends the chain at the next step.
        if(!isAttachedToWindow() || !mAnimate){
            return;
        }

        mSelectedBorder.animate().alpha(1f)
                .setDuration(FADE_ANIM_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        fadeOutBorder();
                    }
                })
                .start();
    }

    private void fadeOutBorder(){
        if(!isAttachedToWindow() || !mAnimate){
            return;
        }

        mSelectedBorder.animate().alpha(0f)
                .setDuration(FADE_ANIM_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        fadeInBorder();
                    }
                })
                .start();
    }

    private void cancelFadeAnimation(){
        // This only acts while a loop is running on an attached card. The selected background is
        // restored because startFadeAnimation replaced it with the plain one.
        if(isAttachedToWindow() && mAnimate){
            mAnimate = false;
            mSelectedBorder.animate().cancel();
            if(isSelected()){
                mImageViewLayout.setBackground(getResources().getDrawable(R.drawable.vod_card_image_background_selected));
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // While the border pulses, startFadeAnimation replaces this background with the plain one,
        // and cancelFadeAnimation puts the selected one back.
        if(selected){
            mImageViewLayout.setBackground(getResources().getDrawable(R.drawable.vod_card_image_background_selected));
        }
        else{
            mImageViewLayout.setBackground(getResources().getDrawable(R.drawable.vod_card_image_background));
        }
    }
}
