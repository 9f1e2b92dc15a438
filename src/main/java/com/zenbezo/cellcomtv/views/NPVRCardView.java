/*
 * Builds a Leanback card for one recording: the constructors pick a card style, inflate the card
 * layout, cache its child views and size the main layout from dimension resources. Callers fill
 * the card through the getters and setTitleText, or turn it into a placeholder with showEmptyCard.
 * Selection swaps the card background, picking a highlight from the colour tag on the inner
 * CardView. A long press starts a shake and shows the X image, and deselection or
 * toggleAnimation(false) winds it down. The window attach and detach callbacks share
 * mAttachedToWindow with fadeIn so the image fades in only while the view is on screen.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.leanback.widget.BaseCardView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

/**
 * Every constructor ends in buildCustomCardView, so the cached views are set once the object
 * exists.
 */
public class NPVRCardView extends BaseCardView {

    private TextView mTitleTextView;
    private TextView mDayDateTimeTextView;
    private TextView mDurationTextView;
    private TextView mFailedRecordingTextView;
    private TextView mWhenAvailableTextView;
    private CTVTextView mNpvrWatchedIndicatorCTV;
    private ImageView mImageView;
    /**
     * Set only between onAttachedToWindow and onDetachedFromWindow, and read by fadeIn to decide
     * whether to animate.
     */
    private boolean mAttachedToWindow;
    private RelativeLayout mMainLayout;
    private CardView mCardView;
    private ImageView mLongPressXImageView;
    private FrameLayout mFrameLayout;
    /**
     * Non-null from the start of a long-press shake until that shake finishes, and used as the
     * "shake running" flag.
     */
    private Animation mShakeAnimation;
    /**
     * Holds the last argument given to toggleAnimation, not whether the shake is still visibly
     * running.
     */
    private boolean isLongPressAnimation = false;

    public NPVRCardView(Context context) {
        this(context, null);
    }

    public NPVRCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardViewStyle);
    }

    /**
     * Wraps the context in the given style as a theme and passes the same style to
     * buildCustomCardView, with no XML attributes.
     */
    public NPVRCardView(Context context, int styleResId) {
        super(new ContextThemeWrapper(context, styleResId), null, 0);
        buildCustomCardView(styleResId);
    }

    /**
     * The style is resolved twice, once to theme the context for the superclass and once for
     * buildCustomCardView, both with the same rules.
     */
    public NPVRCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getStyledContext(context, attrs, defStyleAttr), attrs, defStyleAttr);
        buildCustomCardView(getImageCardViewStyle(context, attrs, defStyleAttr));
    }

    private void buildCustomCardView(int styleResId) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Inflation must come before the findViewById calls, since the children exist only after
        // it attaches the layout to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.view_npvr_card, this);
        final TypedArray cardAttrs = getContext().obtainStyledAttributes(
                styleResId, R.styleable.lbImageCardView);

        mImageView = findViewById(R.id.npvr_card_image_view);
        mLongPressXImageView = findViewById(R.id.npvr_card_long_press_x);
        mTitleTextView = findViewById(R.id.npvr_card_title);
        mFailedRecordingTextView = findViewById(R.id.npvr_card_failed_recording);
        mWhenAvailableTextView = findViewById(R.id.npvr_card_when_available);
        mDayDateTimeTextView = findViewById(R.id.npvr_card_day_date_time);
        mDurationTextView = findViewById(R.id.npvr_card_duration);
        mFrameLayout = findViewById(R.id.npvr_frame_layout);
        mMainLayout = findViewById(R.id.npvr_card_main_layout);
        mCardView = findViewById(R.id.npvr_card_view);
        mNpvrWatchedIndicatorCTV = findViewById(R.id.npvr_eye_indicator_ctv);

        // Needs mMainLayout, so it runs after the lookups; a layout without that id would throw
        // here.
        setCardLayoutParams();

        cardAttrs.recycle();
    }

    private static Context getStyledContext(Context context, AttributeSet attrs, int defStyleAttr) {
        final int themeResId = getImageCardViewStyle(context, attrs, defStyleAttr);
        return new ContextThemeWrapper(context, themeResId);
    }

    /**
     * Gives the style set in XML if there is one, else a resource read from the theme's Leanback
     * attributes, else 0.
     */
    private static int getImageCardViewStyle(Context context, AttributeSet attrs, int defStyleAttr) {

        int id = attrs == null ? 0 : attrs.getStyleAttribute();
        if (id == 0) {
            // fall back to the card style from the Leanback theme
            final TypedArray ta = context.obtainStyledAttributes(R.styleable.LeanbackTheme);
            id = ta.getResourceId(30, 0);
            ta.recycle();
        }
        return id;
    }

    public void setCardLayoutParams() {
        ViewGroup.LayoutParams layoutParams = mMainLayout.getLayoutParams();
        // getDimension returns float pixels and the cast truncates, so 240.6px becomes a width of
        // 240.
        layoutParams.width = (int) App.getAppContext().getResources().getDimension(R.dimen.npvr_card_layout_width);
        layoutParams.height = (int) App.getAppContext().getResources().getDimension(R.dimen.npvr_card_layout_height);
        mMainLayout.setLayoutParams(layoutParams);
    }

    public RelativeLayout getMainLayout() {
        return mMainLayout;
    }

    public FrameLayout getFrameLayout() {
        return mFrameLayout;
    }

    public CardView getCardView() {
        return mCardView;
    }

    public ImageView getMainImageView() {
        return mImageView;
    }

    public ImageView getLongPressXImageView() {
        return mLongPressXImageView;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public TextView getFailedRecordingTextView() {
        return mFailedRecordingTextView;
    }

    public TextView getWhenAvailableTextView() {
        return mWhenAvailableTextView;
    }

    public TextView getDayDateTimeTextView() {
        return mDayDateTimeTextView;
    }

    public TextView getDurationTextView() {
        return mDurationTextView;
    }

    public CTVTextView getNpvrWatchedIndicatorCTV() {
        return mNpvrWatchedIndicatorCTV;
    }

    /**
     * Drops the image to transparent and, when attached, animates it back to opaque over the
     * platform's short animation time.
     */
    private void fadeIn() {
        mImageView.setAlpha(0f);
        if (mAttachedToWindow) {
            mImageView.animate().alpha(1f).setDuration(mImageView.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    public void setTitleText(CharSequence text) {
        if (mTitleTextView == null) {
            return;
        }
        mTitleTextView.setText(text);
    }

    public CharSequence getTitleText() {
        return mTitleTextView == null ? null : mTitleTextView.getText();
    }

    /**
     * An image left at alpha 0 while detached gets its fade-in here.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        mAttachedToWindow = true;
        if (mImageView.getAlpha() == 0f) {
            fadeIn();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling the fade and forcing full alpha means a reattached card shows the image at
        // once rather than from transparent.
        mAttachedToWindow = false;
        mImageView.animate().cancel();
        mImageView.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Deselection also ends any long-press shake, so leaving a card stops its shaking and
        // hides the X.
        if (selected) {
            pickHighlightColor(mCardView);
        } else {
            mCardView.setBackground(getContext().getDrawable(R.drawable.vod_card_image_background));
            toggleAnimation(false);
        }
    }

    /**
     * A long press starts the shake only when none is running, so a second long press before the
     * earlier shake ends leaves it as is.
     */
    public void toggleAnimation(boolean isLongPress) {
        if (isLongPress && mShakeAnimation == null) {
            mShakeAnimation = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.shake);
            startAnimation(mShakeAnimation);
            getLongPressXImageView().setVisibility(VISIBLE);
        }
        if (!isLongPress && mShakeAnimation != null) {
            // Setting the repeat count to 0 lets the running shake end after its current cycle;
            // its end callback then clears mShakeAnimation so a later long press can start a new
            // one.
            mShakeAnimation.setRepeatCount(0);
            mShakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mShakeAnimation = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            getLongPressXImageView().setVisibility(GONE);
        }

        isLongPressAnimation = isLongPress;
    }

    public boolean isLongPressAnimation() {
        return isLongPressAnimation;
    }

    /**
     * The plain selected background is set first and stays for any tag not matched below; a null
     * tag gets the yellow highlight.
     */
    public void pickHighlightColor(CardView cardView) {
        cardView.setBackground(getContext().getDrawable(R.drawable.vod_card_image_background_selected));

        if (cardView.getTag() == null) {
            cardView.setBackground(getContext().getDrawable(R.drawable.npvr_card_yellow_highlight_selected));
        } else {
            if (cardView.getTag().equals("yellow")) {
                cardView.setBackground(getContext().getDrawable(R.drawable.npvr_card_yellow_highlight_selected));
            }

            if (cardView.getTag().equals("red")) {
                cardView.setBackground(getContext().getDrawable(R.drawable.npvr_card_red_highlight_selected));
            }

            if (cardView.getTag().equals("pink")) {
            }

            if (cardView.getTag().equals("purple")) {
                cardView.setBackground(getContext().getDrawable(R.drawable.npvr_card_purple_highlight_selected));
            }

            if (cardView.getTag().equals("cyan")) {
                cardView.setBackground(getContext().getDrawable(R.drawable.npvr_card_cyan_highlight_selected));
            }
        }
    }

    /**
     * Tagging the card "purple" makes a later selection pick the purple highlight to match the
     * purple gradient and X set here.
     */
    public void showEmptyCard() {
        setVisibility(VISIBLE);
        getTitleTextView().setText(KDataUtils.getStringByKey("npvr_no_recordings"));
        getFrameLayout().setBackground(App.getAppContext().getDrawable(R.drawable.npvr_gradient_purple));
        getLongPressXImageView().setImageResource(R.drawable.npvr_purple_x);
        getCardView().setTag("purple");
        setBackgroundColor(App.getAppContext().getResources().getColor(android.R.color.transparent));
    }

    /**
     * Returning false lets alpha changes, such as a fade on this view, draw without an offscreen
     * layer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
