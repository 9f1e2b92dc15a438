/*
 * A leanback card that inflates its own layout: an image container, a main image and a footer
 * title, plus a header title view created on demand. The constructors resolve a card style, either
 * the style attribute from XML or the theme's image card view style. They wrap the context with
 * that style before BaseCardView is built. The attach and detach hooks work with the image alpha:
 * an image at alpha 0 fades in once the card is attached, and detaching cancels the fade and
 * restores full opacity. Selection swaps the image container's background.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.leanback.widget.BaseCardView;

import com.zenbezo.cellcomtv.R;

/**
 * A subclass of {@link BaseCardView} that shows an image and an optional title.
 */
public class JumboCardView extends BaseCardView {
    private FrameLayout mImageContainer;
    private ImageView mImageView;
    private CTVTextView mTitleView;
    private CTVTextView mHeaderTitleView;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; fadeIn only starts its animation
     * while this is set.
     */
    private boolean mAttachedToWindow;

    public JumboCardView(Context context, int styleResId) {
        super(new ContextThemeWrapper(context, styleResId), null, 0);
        buildCustomCardView(styleResId);
    }

    public JumboCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        // getStyledContext has to be static because it runs as an argument to super, before any
        // instance state exists.
        super(getStyledContext(context, attrs, defStyleAttr), attrs, defStyleAttr);
        buildCustomCardView(getImageCardViewStyle(context, attrs, defStyleAttr));
    }

    private void buildCustomCardView(int styleResId) {
        // Make sure we are focusable
        setFocusable(true);
        setFocusableInTouchMode(true);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_jumbo_card, this);


        TypedArray cardTypedArray = getContext().obtainStyledAttributes(styleResId, R.styleable.lbImageCardView);

        mImageContainer = (FrameLayout) findViewById(R.id.jumbo_image_container);
        mImageView = (ImageView) findViewById(R.id.jumbo_main_image_view);
        mTitleView = (CTVTextView) findViewById(R.id.jumbo_footer_text_view);

        cardTypedArray.recycle();
    }


    /**
     * The header line some jumbo assets carry above the image. The card layout has no place for
     * it, so it is added over the top of the card the first time it is asked for.
     */
    public CTVTextView getHeaderTitleView() {
        // Created only on the first call and returned on later ones, so it is added to
        // jumbo_main_layout once. It starts GONE, so callers must make it visible themselves.
        if (mHeaderTitleView == null) {
            mHeaderTitleView = new CTVTextView(getContext());
            mHeaderTitleView.setVisibility(GONE);
            ((ViewGroup) findViewById(R.id.jumbo_main_layout)).addView(mHeaderTitleView);
        }
        return mHeaderTitleView;
    }

    private static Context getStyledContext(Context context, AttributeSet attrs, int defStyleAttr) {

        int styleResId = getImageCardViewStyle(context, attrs, defStyleAttr);

        return new ContextThemeWrapper(context, styleResId);
    }

    private static int getImageCardViewStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        // A nonzero style attribute on the XML tag wins. The theme is consulted only when there is
        // none or attrs is null, and a missing theme entry yields 0.
        int styleId = attrs == null ? 0 : attrs.getStyleAttribute();

        if (styleId == 0) {
            TypedArray typedArray = context.obtainStyledAttributes(R.styleable.LeanbackTheme);
            // index 30: the theme's image card view style
            styleId = typedArray.getResourceId(30, 0);
            typedArray.recycle();
        }

        return styleId;
    }

    public JumboCardView(Context context) {
        this(context, null);
    }

    public JumboCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardViewStyle);
    }

    /**
     * Gets the main ImageView.
     */
    public final ImageView getMainImageView() {
        return mImageView;
    }

    private void fadeIn() {
        // Alpha drops to 0 every time. If the card is not yet attached, the image stays hidden
        // until onAttachedToWindow sees alpha 0 and calls this again, which then fades it to 1
        // over the platform's short animation time.
        mImageView.setAlpha(0f);
        if (mAttachedToWindow) {
            mImageView.animate().alpha(1f).setDuration(
                    mImageView.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }
    /**
     * Sets the title text for the view.
     */
    public void setTitleText(CharSequence text) {
        // Null only if the inflated layout lacks jumbo_footer_text_view, in which case the call
        // does nothing.
        if (mTitleView == null) {
            return;
        }
        mTitleView.setText(text);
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
        mAttachedToWindow = false;
        // Cancelling and forcing alpha to 1 means a card that is attached again shows its image at
        // once, with no new fade.
        mImageView.animate().cancel();
        mImageView.setAlpha(1f); // in case the hide is called before onAttachedToWindow
        super.onDetachedFromWindow();
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the framework apply alpha directly while drawing instead of through
        // an offscreen layer, which matters during the image fade.
        return false;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Only the image container's background changes, between the selected and normal
        // card_image_background drawables; the card itself keeps whatever BaseCardView does.
        if (selected) {
            mImageContainer.setBackground(getResources().getDrawable(R.drawable.card_image_background_selected));
        } else {
            mImageContainer.setBackground(getResources().getDrawable(R.drawable.card_image_background));

        }
    }

}
