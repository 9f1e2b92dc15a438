/*
 * Builds a leanback music card that shows artwork, song, artist and duration texts and a favorite
 * button, with a short fade-in of the artwork. Each constructor resolves a card style and wraps
 * the context in it before the superclass runs, then inflates the layout into this card and caches
 * its child views. setMainImage, fadeIn and the attach and detach callbacks share the artwork's
 * alpha and mAttachedToWindow: an alpha of 0 marks a pending fade, which only starts once the card
 * is attached. toggleFavoritesButton switches the favorite label and tint.
 */
package com.zenbezo.cellcomtv.views.volume;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

/**
 * A subclass of BaseCardView showing a main image, song, artist and duration texts and a favorite button.
 * It can be used as a custom view in layouts or as the content in Cards within a Presenter.
 */
public class VolumeMusicAssetsCardView extends BaseCardView {

    /**
     * Artwork view; an alpha of exactly 0 on it means a fade-in was requested but has not started
     * yet.
     */
    private ImageView mImageView;

    private RelativeLayout mSongLayout;
    private RelativeLayout mFavoriteLayout;

    private CTVTextView mSongTextView;
    private CTVTextView mArtistTextView;
    private CTVTextView mSongDurationTextView;
    /**
     * Public so that presenters can read the favorite label directly; toggleFavoritesButton
     * rewrites its text.
     */
    public CTVTextView mFavoritesText;

    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow; fadeIn only animates while
     * this is true.
     */
    private boolean mAttachedToWindow;
    public ImageView mFavoriteImageView;

    /**
     * Wraps the context in the given theme and passes no attributes or default style, so the look
     * comes only from themeResId.
     */
    public  VolumeMusicAssetsCardView(Context context, int themeResId) {
        super(new ContextThemeWrapper(context, themeResId), null, 0);
        buildCustomCardView(themeResId);
    }

    public VolumeMusicAssetsCardView(Context context) {
        // Chains to the two-argument constructor, which supplies the leanback image card style as
        // defStyle.
        this(context, null);
    }

    public  VolumeMusicAssetsCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardViewStyle);
    }

    public  VolumeMusicAssetsCardView(Context context, AttributeSet attrs, int defStyle) {
        // The styled context must reach the superclass because buildCustomCardView inflates
        // through getContext(), so the children pick up that theme.
        super(getStyledContext(context, attrs, defStyle), attrs, defStyle);
        buildCustomCardView(getImageCardViewStyle(context, attrs, defStyle));
    }

    /**
     * Inflation must come before the findViewById calls, since the children only exist once the
     * layout is attached to this card.
     */
    private void buildCustomCardView(int themeResId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_volume_music_assets_card, this);

        TypedArray a = getContext().obtainStyledAttributes(themeResId, R.styleable.lbImageCardView);

        mImageView = findViewById(R.id.main_image);
        mFavoriteImageView = findViewById(R.id.volume_music_asset_card_favorite_image);
        mSongTextView = findViewById(R.id.volume_card_song_text_view);
        mSongDurationTextView = findViewById(R.id.volume_music_asset_card_duration);
        mArtistTextView = findViewById(R.id.volume_card_artist_text_view);
        mFavoritesText = findViewById(R.id.volume_music_asset_card_favorite_text);
        mSongLayout = findViewById(R.id.main_song_layout);
        mFavoriteLayout = findViewById(R.id.volume_music_asset_card_favorite_layout);

        a.recycle();
    }

    private static Context getStyledContext(Context context, AttributeSet attrs, int defStyle) {
        int resourceId = getImageCardViewStyle(context, attrs, defStyle);
        return new ContextThemeWrapper(context, resourceId);
    }

    /**
     * A style set on the view in XML wins; when attrs is null or carries no style, the style comes
     * from the current theme's LeanbackTheme entry, and 0 is returned if the theme has none.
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
        // Clearing the drawable also cancels any running fade and restores full alpha, so a later
        // image does not start half transparent; INVISIBLE keeps the image's space in the layout.
        if (drawable == null) {
            mImageView.animate().cancel();
            mImageView.setAlpha(1f);
            mImageView.setVisibility(View.INVISIBLE);
        } else {
            mImageView.setVisibility(View.VISIBLE);
            if (fade) {
                // The image is made visible before the fade, so it appears at alpha 0 and then
                // rises to 1.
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
        // Reuses the view's existing layout params and sets them back, which makes the view lay
        // out again at the new size.
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mImageView.setLayoutParams(lp);
    }

    /**
     * Returns the main image drawable set via
     * {@link VolumeMusicAssetsCardView#setMainImage(Drawable, boolean)}.
     */
    public Drawable getMainImage() {
        return mImageView == null ? null : mImageView.getDrawable();
    }

    /**
     * Example: setMainImage(d) on a detached card sets alpha to 0 and starts no animation; on
     * attach, onAttachedToWindow sees alpha 0 and calls this again, which now animates to 1 over
     * the platform's short animation time.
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
    }

    public void setSongDurationText(CharSequence songDurationText) {
        if (mSongDurationTextView == null) {
            return;
        }
        mSongDurationTextView.setText(songDurationText);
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

    public CharSequence getSongDurationText() {
        return mSongDurationTextView == null ? null : mSongDurationTextView.getText();
    }

    public RelativeLayout getImageViewLayout() {
        return mSongLayout;
    }

    public RelativeLayout getFavoriteLayout() {
        return mFavoriteLayout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
        // Starts only a fade that was left pending while the card was detached; a card whose alpha
        // is already 1 is not faded again.
        if (mImageView.getAlpha() == 0f) {
            fadeIn();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the fade and forces full alpha, so a recycled card that is attached again shows
        // its image at once and does not replay the fade.
        mAttachedToWindow = false;
        mImageView.animate().cancel();
        mImageView.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    /**
     * A favorite gets the remove label and a pink tint; otherwise it gets the add label, and the
     * color-0 filter (transparent) leaves the icon's own colors. Only isFavorites decides the
     * result here.
     */
    public void toggleFavoritesButton(boolean isFavorites, boolean highlightDisabled) {
        if (isFavorites) {
            mFavoritesText.setText(R.string.remove_from_my_music);
            mFavoriteImageView.setColorFilter(ContextCompat.getColor(App.getAppContext(), R.color.text_pink));
        } else {
            mFavoritesText.setText(R.string.add_to_my_music);
            mFavoriteImageView.setColorFilter(0);
        }
    }

    /**
     * Returning false lets the framework apply the fade's alpha to this card without drawing it
     * through an offscreen buffer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

}
