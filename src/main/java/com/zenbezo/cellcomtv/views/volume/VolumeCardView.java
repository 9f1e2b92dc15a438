package com.zenbezo.cellcomtv.views.volume;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import com.zenbezo.cellcomtv.R;

/**
 * Focusable leanback card for a track: image with an optional fade-in, song and artist labels, and
 * a background that follows the selection state.
 */
public class VolumeCardView extends BaseCardView {

    private ImageView mImageView;
    private TextView mSongTextView;
    private TextView mArtistTextView;
    private RelativeLayout mImageViewLayout;
    private boolean mAttachedToWindow;

    /**
     * Last key code received in onKeyDown, or -1 if no key has been seen.
     */
    int mLastKeyEvent = -1;

    public VolumeCardView(Context context) {
        this(context, null);
    }

    public VolumeCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardViewStyle);
    }

    /**
     * The styled context must be built before super() runs, so the lookup is static and runs
     * twice: once for the theme and once for the card type.
     */
    public VolumeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getStyledContext(context, attrs, defStyleAttr), attrs, defStyleAttr);
        int cardType = getImageCardViewStyle(context, attrs, defStyleAttr);
        buildCustomCardView(cardType);
    }

    private void buildCustomCardView(int styleResId) {
        setFocusable(true);
        setFocusableInTouchMode(true);

        LayoutInflater.from(getContext()).inflate(R.layout.view_volume_card, this);
        // These attributes are obtained and recycled without reading any value.
        TypedArray a =
                getContext()
                        .obtainStyledAttributes(styleResId, R.styleable.lbImageCardView);

        mImageView = (ImageView) findViewById(R.id.main_image);
        mSongTextView = (TextView) findViewById(R.id.volume_card_song_text_view);
        mArtistTextView = (TextView) findViewById(R.id.volume_card_artist_text_view);
        mImageViewLayout = (RelativeLayout) findViewById(R.id.main_image_layout);

        a.recycle();
    }

    private static Context getStyledContext(Context context, AttributeSet attrs, int defStyleAttr) {
        int theme = getImageCardViewStyle(context, attrs, defStyleAttr);

        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, theme);
        return wrapper;
    }

    /**
     * Same rule as in SingleLineCardView: the XML style attribute first, then the theme's image
     * card view style, then 0.
     */
    private static int getImageCardViewStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        int defStyleRes = attrs==null ? 0 : attrs.getStyleAttribute();
        if (defStyleRes == 0) {
            TypedArray a = context.obtainStyledAttributes(R.styleable.LeanbackTheme);
            // index of the image card view style within the LeanbackTheme styleable
            defStyleRes = a.getResourceId(30, 0);
            a.recycle();
        }
        return defStyleRes;
    }

    /**
     * Returns the main image view used by this widget.  Modifications to the returned view
     * are reflected on-screen, however, to change the main image see {@link #setMainImage(Drawable)}.
     * or {@link #setMainImage(Drawable, boolean)}.
     *
     * @return The main image view.
     * @see #getMainImage()
     * @see #setMainImage(Drawable)
     * @see #setMainImage(Drawable, boolean)
     */
    public final ImageView getMainImageView() {
        return mImageView;
    }

    public final TextView getSongTextView() {
        return mSongTextView;
    }

    public final TextView getArtistTextView() {
        return mArtistTextView;
    }

    /**
     * Sets the flag indicating whether the main image should adjust its bounds to maintain
     * the correct aspect ratio.
     *
     * @param adjustViewBounds True if adjusting the view bounds to maintain the correct aspect
     *                         ratio, false otherwise.
     */
    public void setMainImageAdjustViewBounds(boolean adjustViewBounds) {
        if (mImageView != null) {
            mImageView.setAdjustViewBounds(adjustViewBounds);
        }
    }

    /**
     * Sets the scale type to use on the main image.
     */
    public void setMainImageScaleType(ImageView.ScaleType scaleType) {
        if (mImageView != null) {
            mImageView.setScaleType(scaleType);
        }
    }

    /**
     * Sets the image drawable to use as the main image, fading it in.
     *
     * @param drawable The Drawable to use as the card's main image.
     * @see #setMainImageDimensions(int, int)
     * @see #getMainImageView()
     */
    public void setMainImage(Drawable drawable) {
        setMainImage(drawable, true);
    }

    /**
     * Sets the image drawable to use as the main image. A null drawable hides the image view.
     *
     * @param drawable The Drawable to use as the card's main image.
     * @param fade     Flag to fade the new drawable in if true, or set it immediately
     *                 if false
     * @see #setMainImageDimensions(int, int)
     * @see #getMainImageView()
     */
    public void setMainImage(Drawable drawable, boolean fade) {
        if (mImageView == null) {
            return;
        }
        mImageView.setImageDrawable(drawable);
        // A null drawable cancels any fade and resets alpha before hiding the view, so a later
        // image is not left transparent.
        if (drawable == null) {
            mImageView.animate().cancel();
            mImageView.setAlpha(1f);
            mImageView.setVisibility(View.INVISIBLE);
        } else {
            mImageView.setVisibility(View.VISIBLE);
            if (fade) {
                fadeIn();
            } else {
                mImageView.animate().cancel();
                mImageView.setAlpha(1f);
            }
        }
    }

    /**
     * Sets the view dimensions for the main image.
     *
     * @param width  The width for the main image.
     * @param height The height for the main image.
     * @see #setMainImage(Drawable)
     * @see #setMainImage(Drawable, boolean)
     * @see #getMainImageView()
     */
    public void setMainImageDimensions(int width, int height) {
        // Throws if the image view has no layout params yet, that is, before it is laid out under
        // a parent.
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mImageView.setLayoutParams(lp);
    }

    /**
     * Returns the image drawable used as the card's main image.
     *
     * @return The main image drawable, may return null.
     * @see #setMainImage(Drawable)
     */
    public Drawable getMainImage() {
        if (mImageView == null) {
            return null;
        }
        return mImageView.getDrawable();
    }

    /**
     * While detached, only alpha 0 is set. onAttachedToWindow runs the fade later.
     */
    private void fadeIn() {
        mImageView.setAlpha(0);
        if (mAttachedToWindow) {
            mImageView
                    .animate()
                    .alpha(1)
                    .setDuration(
                            mImageView.getResources().getInteger(
                                    android.R.integer.config_shortAnimTime));
        }
    }

    /**
     * Sets the song text.
     *
     * @param text The text to be displayed in the song View.
     */
    public void setSongText(CharSequence text) {
        if (mSongTextView == null) {
            return;
        }
        mSongTextView.setText(text);
    }

    /**
     * With an artist shown, the song label is limited to one line to make room.
     */
    public void setArtistText(CharSequence text) {
        if (mArtistTextView == null) {
            return;
        }
        mArtistTextView.setText(text);
        mArtistTextView.setVisibility(View.VISIBLE);
        if(mSongTextView != null){
            mSongTextView.setLines(1);
            mSongTextView.setMaxLines(1);
        }
    }

    /**
     * Returns the string used for the CardView's song.
     *
     * @return The song text that is displayed on the CardView.
     */
    public CharSequence getSongText() {
        if (mSongTextView == null) {
            return null;
        }
        return mSongTextView.getText();
    }

    /**
     * Returns the string used for the CardView's artist.
     *
     * @return The artist text that is displayed on the CardView.
     */
    public CharSequence getArtistText() {
        if (mArtistTextView == null) {
            return null;
        }
        return mArtistTextView.getText();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
        // Alpha 0 marks a fade that was started while detached.
        if (mImageView.getAlpha() == 0) {
            fadeIn();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Resets the fade so a reused card shows its image at full alpha.
        mAttachedToWindow = false;
        mImageView.animate().cancel();
        mImageView.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The super result is kept, so recording the key does not change key handling.
        boolean b = super.onKeyDown(keyCode, event);
        mLastKeyEvent = keyCode;

        return b;
    }

    @Override
    public void setSelected(boolean selected){
        super.setSelected(selected);


        // Selecting shows the song and artist labels. Deselecting leaves them as they are, so
        // after the first selection they stay visible.
        if(selected){
            toggleTitleVisibility(true);
            mImageViewLayout.setBackground(getResources().getDrawable(R.drawable.volume_card_image_background_selected));
        }
        else{
            mImageViewLayout.setBackground(getResources().getDrawable(R.drawable.vod_card_image_background));
        }

    }

    private void toggleTitleVisibility(boolean visible){
        mArtistTextView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mSongTextView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
