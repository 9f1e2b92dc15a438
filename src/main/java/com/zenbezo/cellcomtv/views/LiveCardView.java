/*
 * A leanback card for live content, exposed through ILiveCardView, that shows an image, a trimmed
 * title, a progress bar and an optional channel number badge. Style resolution wraps the context
 * with a style from XML or the theme before BaseCardView is built. An image at alpha 0 fades in
 * once the card is attached. onKeyDown records the last key code, and setSelected reads it
 * together with mHideTitleOnLeft to decide whether deselection hides the title. The channel number
 * appears only when a custom config flag allows it.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.BaseCardView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.ILiveCardView;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;

/**
 * A subclass of {@link BaseCardView} that shows an image, a title, a progress bar and an optional
 * channel number.
 */
public class LiveCardView extends BaseCardView implements ILiveCardView {
    private FrameLayout mImageViewLayout;
    private ImageView mImageView;
    private TextView mTitleView;
    private boolean mAttachedToWindow;

    /**
     * Holds the key code of the most recent onKeyDown; the initial -1 means no key has reached
     * this card, so a deselection then never hides the title.
     */
    int mLastKeyEvent = -1;

    private CTVSeekBar mProgressBar;

    private ConstraintLayout mChannelZapNumberNoShadowConstraintLayout;

    private CTVTextView mZapNumberNoShadowCTVTextView;

    /**
     * Only the (Context, boolean) constructor sets this, and only after the chained constructor
     * finishes, so it is still false while the layout is built.
     */
    private boolean mHideTitleOnLeft;


    public LiveCardView(Context context, int styleResId) {
        super(new ContextThemeWrapper(context, styleResId), null, 0);
        buildCustomCardView(styleResId);
    }

    public LiveCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getStyledContext(context, attrs, defStyleAttr), attrs, defStyleAttr);
        buildCustomCardView(getImageCardViewStyle(context, attrs, defStyleAttr));
    }

    private void buildCustomCardView(int styleResId) {
        // Make sure we are focusable
        setFocusable(true);
        setFocusableInTouchMode(true);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        inflater.inflate(R.layout.view_live_card, this);


        TypedArray cardTypedArray = getContext().obtainStyledAttributes(styleResId, R.styleable.lbImageCardView);

        mImageView = (ImageView) findViewById(R.id.main_image);
        mTitleView = (TextView) findViewById(R.id.main_text_card_view);
        mImageViewLayout = (FrameLayout) findViewById(R.id.main_image_layout);
        mProgressBar = (CTVSeekBar) findViewById(R.id.progress_bar);
        mChannelZapNumberNoShadowConstraintLayout = findViewById(R.id.channel_zap_number_no_shadow_cl);
        mZapNumberNoShadowCTVTextView = findViewById(R.id.zap_number_no_shadow_ctv);

        cardTypedArray.recycle();
    }


    private static Context getStyledContext(Context context, AttributeSet attrs, int defStyleAttr) {

        int styleResId = getImageCardViewStyle(context, attrs, defStyleAttr);

        Context styledContext = new ContextThemeWrapper(context, styleResId);
        return styledContext;
    }

    private static int getImageCardViewStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        // Uses the tag's nonzero style attribute if present; otherwise it reads the theme's image
        // card style, which defaults to 0 when the theme has none.
        int styleId = attrs == null ? 0 : attrs.getStyleAttribute();

        if (styleId == 0) {
            TypedArray typedArray = context.obtainStyledAttributes(R.styleable.LeanbackTheme);
            // index 30: the theme's image card view style
            styleId = typedArray.getResourceId(30, 0);
            typedArray.recycle();
        }

        return styleId;
    }

    public LiveCardView(Context context, boolean hideTitleOnLeft) {
        // The null argument resolves to the AttributeSet constructor, since null cannot convert to
        // boolean or int.
        this(context, null);
        mHideTitleOnLeft = hideTitleOnLeft;
    }

    public LiveCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardViewStyle);
    }

    public LiveCardView(Context context) {
        // The cast makes the (Context, AttributeSet) constructor the one chosen.
        this(context, (AttributeSet) null);
    }

    public FrameLayout getImageViewLayout() {
        return mImageViewLayout;
    }

    @Override
    public CTVSeekBar getProgressBar() {
        return mProgressBar;
    }

    @Override
    public void setProgressBar(int progressProgress) {
        // The value goes straight to CTVSeekBar.setProgress, with no clamping in this class.
        mProgressBar.setProgress(progressProgress);
    }

    /**
     * Gets the main ImageView.
     */
    @Override
    public final ImageView getMainImageView() {
        return mImageView;
    }


    public void setMainImageAdjustViewBounds(boolean adjustViewBounds) {
        // Guarded so that a layout without main_image makes this call do nothing.
        if (mImageView != null) {
            mImageView.setAdjustViewBounds(adjustViewBounds);
        }
    }


    private void fadeIn() {
        mImageView.setAlpha(0f);
        if (mAttachedToWindow) {
            mImageView.animate().alpha(1f).setDuration(
                    mImageView.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    /**
     * Sets the title text for the view.
     */
    @Override
    public void setTitleText(String text) {
        // A null text is ignored and the previous title stays. Otherwise surrounding whitespace is
        // trimmed, so "  News 24 " is shown as "News 24".
        if (mTitleView == null || text == null) {
            return;
        }
        mTitleView.setText(text.trim());

    }

    /**
     * Gets the title text for the view.
     */
    public CharSequence getTitleText() {
        if (mTitleView == null) {
            return null;
        }
        return mTitleView.getText();
    }

    /**
     * Subtitles are not shown by this card.
     */
    @Override
    public void setSubTitleText(CharSequence text) {

    }

    @Override
    public TextView getTitleView() {
        return mTitleView;
    }

    @Override
    public void setZapNumberViewValue(String zapNumber) {
        // The badge is hidden when the channel number feature is off in KCustomConfigManager or no
        // number is given. For example, "12" with the feature on sets the text and shows the
        // badge; a later null hides the badge but leaves "12" in the text view.
        if (!KCustomConfigManager.getInstance().getTVChannelNumberEnable() || zapNumber == null) {
            setZapNumberViewVisibility(false);
            return;
        }

        mZapNumberNoShadowCTVTextView.setText(zapNumber);
        setZapNumberViewVisibility(true);
    }

    private void setZapNumberViewVisibility(boolean isEnable) {
        mChannelZapNumberNoShadowConstraintLayout.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
        // A card whose image was left at alpha 0 by an earlier fadeIn before attachment gets its
        // fade started here, now that mAttachedToWindow is true.
        if (mImageView.getAlpha() == 0f) {
            fadeIn();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttachedToWindow = false;
        mImageView.animate().cancel();
        mImageView.setAlpha(1f); // in case the hide is called before onAttachedToWindow
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super runs first and its result is returned unchanged; the key code is recorded whether
        // or not super handled the event.
        boolean ret = super.onKeyDown(keyCode, event);
        mLastKeyEvent = keyCode;
        return ret;
    }


    @Override
    public boolean hasOverlappingRendering() {
        // False skips the offscreen layer when alpha changes, as in the image fade.
        return false;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Selecting forces the title visible; deselecting hides it only when hideTitleOnLeft is set
        // and the last key seen was DPAD left.
        if (selected) {
            toggleTitleVisibility(true);
            // The image layout background switches between the selected and normal
            // vod_card_image_background drawables.
            mImageViewLayout.setBackground(getResources().getDrawable(R.drawable.vod_card_image_background_selected));
        } else {
            mImageViewLayout.setBackground(getResources().getDrawable(R.drawable.vod_card_image_background));
            // A title hidden here comes back only on the next selection, through
            // toggleTitleVisibility(true).
            if (mHideTitleOnLeft && mLastKeyEvent == KeyEvent.KEYCODE_DPAD_LEFT) {
                toggleTitleVisibility(false);
            }
        }
    }

    private void toggleTitleVisibility(boolean isSelected) {
        // INVISIBLE rather than GONE keeps the title's space, so hiding it does not change the
        // card's height.
        mTitleView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
    }

}
