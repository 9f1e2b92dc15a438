package com.zenbezo.cellcomtv.views.volume;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.leanback.widget.BaseCardView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

/**
 * A subclass of BaseCardView showing a main image with song and artist texts.
 * It can be used as a custom view in layouts or as the content in Cards within a Presenter.
 */
public class VolumeSearchMusicAssetsCardView extends BaseCardView {

    private ImageView mImageView;

    private RelativeLayout mSongLayout;

    private CTVTextView mSongTextView;
    private CTVTextView mArtistTextView;

    private boolean mAttachedToWindow;
    public ImageView mFavoriteImageView;

    /**
     * Applies the given theme directly, skipping the XML and theme style lookup the other
     * constructors use.
     */
    public  VolumeSearchMusicAssetsCardView(Context context, int themeResId) {
        super(new ContextThemeWrapper(context, themeResId), null, 0);
        buildCustomCardView(themeResId);
    }

    public VolumeSearchMusicAssetsCardView(Context context) {
        this(context, null);
    }

    public  VolumeSearchMusicAssetsCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardViewStyle);
    }

    /**
     * The style is resolved twice, for the context handed to super and for the layout build,
     * because nothing can be saved before super() returns.
     */
    public  VolumeSearchMusicAssetsCardView(Context context, AttributeSet attrs, int defStyle) {
        super(getStyledContext(context, attrs, defStyle), attrs, defStyle);
        buildCustomCardView(getImageCardViewStyle(context, attrs, defStyle));
    }

    private void buildCustomCardView(int themeResId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_volume_search_music_assets_card, this);

        // Obtained and recycled with no attribute read in between.
        TypedArray a = getContext().obtainStyledAttributes(themeResId, R.styleable.lbImageCardView);

        mImageView = findViewById(R.id.main_image);
        // This card has no favorite text or layout; only the image reference is kept, and it stays
        // null if the layout lacks that id.
        mFavoriteImageView = findViewById(R.id.volume_music_asset_card_favorite_image);
        mSongTextView = findViewById(R.id.volume_card_song_text_view);
        mArtistTextView = findViewById(R.id.volume_card_artist_text_view);
        mSongLayout = findViewById(R.id.main_song_layout);

        a.recycle();
    }

    private static Context getStyledContext(Context context, AttributeSet attrs, int defStyle) {
        int resourceId = getImageCardViewStyle(context, attrs, defStyle);
        return new ContextThemeWrapper(context, resourceId);
    }

    /**
     * The tag's style attribute takes priority, then the theme's style; defStyle is unused, so the
     * result can be 0.
     */
    private static int getImageCardViewStyle(Context context, AttributeSet attrs, int defStyle) {
        int resourceId = attrs == null ? 0 : attrs.getStyleAttribute();
        if (resourceId == 0) {
            TypedArray a = context.obtainStyledAttributes(R.styleable.LeanbackTheme);
            // Fixed attribute index within the LeanbackTheme styleable
            resourceId = a.getResourceId(30, 0);
            a.recycle();
        }
        return resourceId;
    }

    /**
     * Returns the main image view.
     * Can be used to set a View.OnClickListener for clickable image.
     */
    public final ImageView getMainImageView() {
        return mImageView;
    }

    /**
     * Sets whether the main image can change its bounds via a call to
     * {@link ImageView#setFrame(int, int, int, int)}.
     */
    public void setMainImageAdjustViewBounds(boolean adjustViewBounds) {
        if (mImageView != null) {
            mImageView.setAdjustViewBounds(adjustViewBounds);
        }
    }

    /**
     * Sets the ScaleType of main image.
     */
    public void setMainImageScaleType(ImageView.ScaleType scaleType) {
        if (mImageView != null) {
            mImageView.setScaleType(scaleType);
        }
    }

    /**
     * Sets the main image drawable.
     */
    public void setMainImage(Drawable drawable) {
        setMainImage(drawable, true);
    }

    /**
     * Sets the main image drawable.
     *
     * @param drawable The drawable to set to mainImageView.
     * @param fade     True to enable fade-in animation, false otherwise. This option is effective
     *                 only for ImageView.
     */
    public void setMainImage(Drawable drawable, boolean fade) {
        if (mImageView == null) {
            return;
        }
        mImageView.setImageDrawable(drawable);
        // A null drawable hides the image while keeping its space and restores full alpha, so a
        // later unfaded image is visible.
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
     * Sets the size of main image.
     */
    public void setMainImageDimensions(int width, int height) {
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mImageView.setLayoutParams(lp);
    }

    /**
     * Returns the main image drawable set via
     * {@link VolumeSearchMusicAssetsCardView#setMainImage(Drawable, boolean)}.
     */
    public Drawable getMainImage() {
        return mImageView == null ? null : mImageView.getDrawable();
    }

    /**
     * Detached views only get alpha 0 here; the fade itself starts from onAttachedToWindow.
     */
    private void fadeIn() {
        mImageView.setAlpha(0f);
        if (mAttachedToWindow) {
            mImageView.animate().alpha(1f).setDuration(
                    mImageView.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    /**
     * Sets the text for main text View in the card.
     */
    public void setSongText(CharSequence songText) {
        if (mSongTextView == null) {
            return;
        }
        mSongTextView.setText(songText);
    }

    public void setArtistText(CharSequence artistText) {
        if (mArtistTextView == null) {
            return;
        }
        mArtistTextView.setText(artistText);
        // Empty or null artist text removes the view from layout with GONE, unlike the music card
        // which keeps the empty line; a non-empty value must set VISIBLE again because cards are
        // reused.
        if(TextUtils.isEmpty(artistText)){
            mArtistTextView.setVisibility(View.GONE);
        }else{
            mArtistTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the text for main text View.
     */
    public CharSequence getSongText() {
        return mSongTextView == null ? null : mSongTextView.getText();
    }

    public CharSequence getArtistText() {
        return mArtistTextView == null ? null : mArtistTextView.getText();
    }

    public RelativeLayout getImageViewLayout() {
        return mSongLayout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
        // Alpha exactly 0 means a fade was requested while detached and still needs to run.
        if (mImageView.getAlpha() == 0f) {
            fadeIn();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling and restoring full alpha on detach keeps a recycled card from reappearing
        // mid-fade.
        mAttachedToWindow = false;
        mImageView.animate().cancel();
        mImageView.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

}
