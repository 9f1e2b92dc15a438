/*
 * Builds a leanback card for one radio song row that shows artwork, song, artist and played-time
 * texts, plus favorite and search buttons whose layouts callers get through getters. Construction
 * resolves a card style, hands the styled context to the superclass and then inflates the row
 * layout and caches its children. The artwork's alpha and mAttachedToWindow work together as a
 * pending-fade marker: fadeIn sets alpha 0, and the animation only runs once the card is attached.
 * toggleFavoritesButton sets the favorite label from one flag and the tint from two.
 */
package com.zenbezo.cellcomtv.views.volume;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

/**
 * A subclass of BaseCardView showing a radio song row with a main image, song, artist and played time
 * texts, and favorite and search buttons.
 * It can be used as a custom view in layouts or as the content in Cards within a Presenter.
 */
public class VolumeRadioSongRowCardView extends BaseCardView {

    /**
     * Artwork view; an alpha of 0 on it marks a fade-in that has not run yet.
     */
    private ImageView mImageView;

    private LinearLayout mSongLayout;
    private RelativeLayout mFavoriteLayout;
    private RelativeLayout mSearchLayout;

    private CTVTextView mSongTextView;
    private CTVTextView mSongPlayedTimeTextView;
    private CTVTextView mArtistTextView;

    /**
     * Public favorite label; toggleFavoritesButton rewrites its text.
     */
    public CTVTextView mFavoritesText;

    /**
     * Public search label, exposed together with getSearchLayout so that callers can wire the
     * search button.
     */
    public CTVTextView mSearchText;
    private ImageView mSearchImageView;

    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; fadeIn animates only while it
     * is set.
     */
    private boolean mAttachedToWindow;
    public ImageView mFavoriteImageView;

    public VolumeRadioSongRowCardView(Context context) {
        // Chains to the two-argument constructor, which adds the leanback image card style as
        // defStyle.
        this(context, null);
    }

    public VolumeRadioSongRowCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardViewStyle);
    }

    public VolumeRadioSongRowCardView(Context context, AttributeSet attrs, int defStyle) {
        // The superclass needs the styled context first, because inflation in buildCustomCardView
        // goes through getContext().
        super(getStyledContext(context, attrs, defStyle), attrs, defStyle);
        buildCustomCardView(getImageCardViewStyle(context, attrs, defStyle));
    }

    /**
     * Inflates the row layout into this card, then looks up each child; a lookup done before
     * inflation would return null.
     */
    private void buildCustomCardView(int themeResId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_volume_radio_station_card_row, this);

        TypedArray a = getContext().obtainStyledAttributes(themeResId, R.styleable.lbImageCardView);

        mImageView = findViewById(R.id.main_image);
        mFavoriteImageView = findViewById(R.id.volume_radio_station_song_row_card_favorite_image);
        mSongTextView = findViewById(R.id.volume_radio_station_card_song_text_view);
        mSongPlayedTimeTextView = findViewById(R.id.volume_radio_station_song_row_card_played_time);
        mArtistTextView = findViewById(R.id.volume_radio_station_card_artist_text_view);
        mFavoritesText = findViewById(R.id.volume_radio_station_song_row_card_favorite_text);
        mSongLayout = findViewById(R.id.main_radio_station_song_layout);
        mFavoriteLayout = findViewById(R.id.volume_radio_station_song_row_card_favorite_layout);
        mSearchText = findViewById(R.id.volume_radio_station_song_row_card_search_text);
        mSearchImageView = findViewById(R.id.volume_radio_station_song_row_card_search_image);
        mSearchLayout = findViewById(R.id.volume_radio_station_song_row_card_search_layout);

        a.recycle();
    }

    private static Context getStyledContext(Context context, AttributeSet attrs, int defStyle) {
        int resourceId = getImageCardViewStyle(context, attrs, defStyle);
        return new ContextThemeWrapper(context, resourceId);
    }

    /**
     * A style attribute from XML is used when present; otherwise the style comes from the theme's
     * LeanbackTheme entry, and 0 is returned if the theme has none.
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
     * No setMainImage exists in this card, so only onAttachedToWindow calls this, and only when
     * the artwork's alpha is already 0.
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

    public void setSongPlayedTimeText(CharSequence songPlayedTimeText) {
        if (mSongPlayedTimeTextView == null) {
            return;
        }
        mSongPlayedTimeTextView.setText(songPlayedTimeText);
    }

    public LinearLayout getSongLayout() {
        return mSongLayout;
    }

    public RelativeLayout getFavoriteLayout() {
        return mFavoriteLayout;
    }

    public RelativeLayout getSearchLayout() {
        return mSearchLayout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
        // Only an alpha of exactly 0 starts the fade, so a card already at full alpha is shown as
        // is.
        if (mImageView.getAlpha() == 0f) {
            fadeIn();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Resets alpha to 1 on detach, so a reused row does not come back stuck at 0 or replay a
        // fade.
        mAttachedToWindow = false;
        mImageView.animate().cancel();
        mImageView.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    /**
     * Example: isFavorites true with highlightDisabled true gives the remove label without the
     * pink tint; with highlightDisabled false it gets both. The color-0 filter is transparent and
     * leaves the icon's own colors.
     */
    public void toggleFavoritesButton(boolean isFavorites, boolean highlightDisabled) {
        if (!highlightDisabled && isFavorites) {
            mFavoriteImageView.setColorFilter(ContextCompat.getColor(App.getAppContext(), R.color.text_pink));
        } else {
            mFavoriteImageView.setColorFilter(0);
        }

        if (isFavorites) {
            mFavoritesText.setText(R.string.remove_from_my_music);
        } else {
            mFavoritesText.setText(R.string.add_to_my_music);
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

}
