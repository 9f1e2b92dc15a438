package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.ILiveCardView;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;

/**
 * Rounded Live Channels Card view
 */
public class RoundedLiveCardView extends ConstraintLayout implements ILiveCardView {
    // instance variables
    private CardView mCardViewLayout;
    private ConstraintLayout mCardViewMainLayout;
    private ConstraintLayout mCardViewForFocusBck;
    private ImageView mImageView;
    private ImageView mCardViewFocusedLayout;
    private TextView mTitleView;
    private TextView mSubtitleView;
    private CTVSeekBar mProgressBar;
    private TextView mCurrentlyWatchTextView;
    private ViewGroup mCurrentChannelDetails;
    private ConstraintLayout mChannelZapNumberConstraintLayout;
    private CTVTextView mZapNumberCTVTextView;
    private boolean mAttachedToWindow;
    /**
     * -1 means no key has been recorded yet.
     */
    int mLastKeyEvent = -1;

    public RoundedLiveCardView(Context context) {
        this(context, null);
    }

    public RoundedLiveCardView(Context context, AttributeSet attrs) {
        // Here the style resource is passed where a default style attribute is expected.
        this(context, attrs, R.style.Widget_Leanback_ImageCardViewStyle);
    }

    public RoundedLiveCardView(Context context, AttributeSet attrs, int defStyle) {
        super(getStyledContext(context, attrs, defStyle), attrs, defStyle);
        // The themed context must exist before the super call, so the style is resolved in a
        // static helper; it is resolved a second time for buildCustomCardView.
        buildCustomCardView(getImageCardViewStyle(context, attrs, defStyle));
    }

    public RoundedLiveCardView(Context context, int themeAttrId) {
        // This constructor skips the XML and Leanback style lookup and uses the given theme for
        // both the context and the card attributes.
        super(new ContextThemeWrapper(context, themeAttrId), null, 0);
        buildCustomCardView(themeAttrId);
    }

    /**
     * init the UI views
     */
    private void buildCustomCardView(int cardTheme) {
        inflate(getContext(), R.layout.view_rounded_live_card, this);

        // Focusable in touch mode too, so setSelected and key handling also work on touch devices.
        setFocusable(true);
        setFocusableInTouchMode(true);

        // The styled attributes are obtained and recycled but no value is read from them in
        // between.
        TypedArray a = getContext().obtainStyledAttributes(cardTheme, R.styleable.lbImageCardView);

        mImageView = findViewById(R.id.main_image);
        mTitleView = findViewById(R.id.main_text_card_view);
        mSubtitleView = findViewById(R.id.main_text_card_view_subtitle);
        mProgressBar = findViewById(R.id.progress_bar);
        mCardViewLayout = findViewById(R.id.rounded_card_view_layout);
        mCardViewFocusedLayout = findViewById(R.id.rounded_card_focused_view_layout);
        mCurrentlyWatchTextView = findViewById(R.id.tv_currently_watch);
        mCurrentChannelDetails = findViewById(R.id.ll_details_container);
        mCardViewMainLayout = findViewById(R.id.round_card_view_main_layout);
        mCardViewForFocusBck = findViewById(R.id.card_layout_for_focus_back);

        mChannelZapNumberConstraintLayout = findViewById(R.id.channel_zap_number_cl);
        mZapNumberCTVTextView = findViewById(R.id.zap_number_ctv);

        mCardViewLayout.setBackgroundResource(R.drawable.rounded_channel_item_gradient);
        // Channel details start hidden and appear only while the card is selected.
        toggleDetailsVisibility(false);
        a.recycle();
    }

    private static Context getStyledContext(Context context, AttributeSet attrs, int defStyle) {
        final int theme = getImageCardViewStyle(context, attrs, defStyle);
        return new ContextThemeWrapper(context, theme);
    }

    private static int getImageCardViewStyle(Context context, AttributeSet attrs, int defStyle) {
        int cardTheme = attrs == null ? 0 : attrs.getStyleAttribute();
        if (cardTheme == 0) {
            TypedArray a = context.obtainStyledAttributes(R.styleable.LeanbackTheme);
            // index of the image card view style in the Leanback theme attributes
            cardTheme = a.getResourceId(30, 0);
            a.recycle();
        }
        return cardTheme;
    }

    /**
     * a method that updates the progress bar
     */
    @Override
    public void setProgressBar(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }

    /**
     * gets the channel icon image view
     *
     * @return image view
     */
    @Override
    public final ImageView getMainImageView() {
        return mImageView;
    }

    /**
     * gets the progress bar
     *
     * @return progressbar
     */
    @Override
    public CTVSeekBar getProgressBar() {
        return mProgressBar;
    }

    /**
     * a method that sets whether the main image adjusts its view bounds
     */
    public void setMainImageAdjustViewBounds(boolean adjustViewBounds) {
        if (mImageView != null) {
            mImageView.setAdjustViewBounds(adjustViewBounds);
        }
    }

    /**
     * Without a window the alpha stays 0; onAttachedToWindow runs the fade once the card is
     * attached.
     */
    private void fadeIn() {
        mImageView.setAlpha(0f);
        if (mAttachedToWindow) {
            mImageView.animate()
                    .alpha(1f)
                    .setDuration(mImageView.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    /**
     * a method that sets the main text of the title view
     */
    @Override
    public void setTitleText(String title) {
        if (mTitleView != null && title != null) {
            // A null title is ignored and the previous text is kept.
            mTitleView.setText(title.trim());
        }
    }

    /**
     * sets the sub text of the sub title view
     */
    @Override
    public void setSubTitleText(CharSequence subtitle) {
        if (mSubtitleView == null) {
            return;
        }
        // An empty or null subtitle hides the view instead of showing blank text.
        if (TextUtils.isEmpty(subtitle)) {
            mSubtitleView.setVisibility(View.GONE);
        } else {
            mSubtitleView.setText(subtitle);
            mSubtitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * gets the title text
     *
     * @return char sequence - main text from title view
     */
    public CharSequence getTitleText() {
        if (mTitleView == null) {
            return null;
        }
        return mTitleView.getText();
    }

    /**
     * a method that returns the image view card layout
     *
     * @return card view with the image view
     */
    public CardView getImageViewLayout() {
        return mCardViewLayout;
    }

    /**
     * gets the title view
     *
     * @return the title text view
     */
    @Override
    public TextView getTitleView() {
        return mTitleView;
    }

    /**
     * a method that sets the channel's number
     *
     * @param zapNumberValue - channel Number
     */
    @Override
    public void setZapNumberViewValue(String zapNumberValue) {

        // The number is shown only when the remote config enables channel numbers and a value is
        // given. An empty string still shows an empty badge.
        if (KCustomConfigManager.getInstance().getTVChannelNumberEnable() && zapNumberValue != null) {
            mZapNumberCTVTextView.setText(zapNumberValue);
            setZapNumberViewVisibility(true);
        } else {
            setZapNumberViewVisibility(false);
        }
    }

    /**
     * toggle the zap constraint layout visibility
     */
    private void setZapNumberViewVisibility(boolean setVisibility) {
        mChannelZapNumberConstraintLayout.setVisibility(setVisibility ? VISIBLE : GONE);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        mAttachedToWindow = true;

        // An alpha of exactly 0 means a fade did not finish or never ran.
        if (mImageView.getAlpha() == 0f) {
            fadeIn();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttachedToWindow = false;
        // A running fade is cancelled and alpha forced to 1, so a recycled card never stays
        // transparent.
        mImageView.animate().cancel();
        mImageView.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = super.onKeyDown(keyCode, event);
        // The key is recorded after super handles it, so setSelected can tell which key moved the
        // focus away.
        mLastKeyEvent = keyCode;
        return result;
    }

    /**
     * Override the default view's selection function
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selected) {
            toggleViewOpacity(false);
            toggleDetailsVisibility(true);
            setLayoutBackground(true);
            mCardViewFocusedLayout.setVisibility(VISIBLE);
        } else {
            // Only deselection caused by DPAD_LEFT dims the card. The key is cleared so that one
            // press dims it only once.
            if (mLastKeyEvent == KeyEvent.KEYCODE_DPAD_LEFT) {
                mLastKeyEvent = KeyEvent.KEYCODE_UNKNOWN;
                toggleViewOpacity(true);
            } else {
                toggleViewOpacity(false);
            }
            setLayoutBackground(false);
            toggleDetailsVisibility(false);
            mCardViewFocusedLayout.setVisibility(GONE);
        }
    }

    /**
     * toggle the main layout opacity
     *
     * @param hideLayout - if true - dims the layout, else keeps it fully opaque
     */
    public void toggleViewOpacity(boolean hideLayout) {
        if (hideLayout) {
            // Alpha 0.4 dims the whole card, including its children.
            setAlpha(0.4f);
        } else {
            setAlpha(1);
        }
    }

    /**
     * show the focus background the main layout
     *
     * @param isCurrentlyFocused - boolean representing if the layout is currently focused
     */
    private void setLayoutBackground(boolean isCurrentlyFocused) {
        if (isCurrentlyFocused) {
            // The deprecated getDrawable ignores the theme of this context.
            mCardViewForFocusBck.setBackground(getResources().getDrawable(R.drawable.rectangle_focus));
        } else {
            mCardViewForFocusBck.setBackground(null);
        }
    }

    /**
     * update the visibility of the channel details container
     */
    private void toggleDetailsVisibility(boolean isEnabled) {
        mCurrentChannelDetails.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * toggle the currently watching label
     */
    public void toggleCurrentPlayingLabel(boolean isEnabled) {
        if (mCurrentlyWatchTextView != null) {
            mCurrentlyWatchTextView.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * toggle between the white border background and the gradient background
     */
    public void setChannelBackground(boolean isEnabled) {
        if (isEnabled) {
            mCardViewLayout.setBackgroundResource(R.drawable.rounded_channel_item_white_border);
        } else {
            mCardViewLayout.setBackgroundResource(R.drawable.rounded_channel_item_gradient);
        }
    }
}
