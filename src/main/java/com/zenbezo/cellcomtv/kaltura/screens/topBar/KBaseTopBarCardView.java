/*
 * A Leanback card for a top bar tab that shows one of three child layouts from a single inflated
 * XML. The text layout holds regular and bold titles, the volume layout shows the current song or
 * radio station name with an animation, and the image layout shows either a scaled remote image or
 * a built-in logo drawable. Callers set the item type, the volume flag and the side drawables
 * before calling toggleSelected or setSelected, because both read them. toggleSelected stores the
 * item-selected flag and picks the layout; setSelected swaps title containers, sizes the badge and
 * image area, and reads that stored flag for the CINEMA logo.
 */
package com.zenbezo.cellcomtv.kaltura.screens.topBar;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.services.MusicPlayerManager;
import com.zenbezo.cellcomtv.utils.Consts;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.CacheableImageView;
import com.zenbezo.cellcomtv.views.TopBarCardView;
import com.zenbezo.cellcomtvsdk.enums.TopBarSelectedType;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;

public class KBaseTopBarCardView extends BaseCardView implements View.OnFocusChangeListener {

    /**
     * Titles longer than this get SIDE_SPACE added on both ends, so a 13-character title becomes
     * 21 characters (4 + 13 + 4); a title of exactly 12 is left as is.
     */
    public static final int MAX_TITLE_LENGTH = 12;
    public static final String SIDE_SPACE = "    ";

    private CTVTextView mTitleView;
    private CTVTextView mTitleViewBold;
    private LinearLayout mTitleViewContainer;
    private LinearLayout mTitleViewContainerBold;
    private Space mSpaceView;
    private FrameLayout mCardLayout;

    private RelativeLayout mVolumeLayout;
    private ImageView mVolumeAnimationImageView;
    private CTVTextView mVolumeTitleView;
    private CTVTextView mVolumeTitleViewBold;

    private ImageView mRightDrawableImageView;
    private ImageView mRightDrawableInvisibleImageView;

    private ImageView mLeftDrawableImageView;
    private ImageView mLeftDrawableInvisibleImageView;

    /**
     * Set through setIsVolume; when true, an unselected card with nothing to show as an image
     * switches to the volume layout while music is playing.
     */
    private boolean isVolume = false;

    private CacheableImageView mMainImage;
    private CTVTextView mMainImageText;
    private ImageView mMainLeftImage;
    private ViewGroup mRegularLayout;
    private RelativeLayout mImageLayout;

    private AnimationDrawable mVolumeAnimation;
    public CTVTextView mNotificationsIndicator;
    public ConstraintLayout mNotificationsLayout;
    public boolean isSettings = false;
    /**
     * Written only by toggleSelected and read later by setSelected, so the CINEMA logo and the
     * TOP_LEVEL_CATEGORY title follow the last toggle, not the current selection.
     */
    private boolean mItemSelected;

    /**
     * Each side keeps a regular and a selected drawable; if either one of a pair is null, both
     * image views for that side are hidden, and in full-image mode the main left image is hidden
     * too.
     */
    private Drawable mSelectedRightDrawable = null;
    private Drawable mRegularRightDrawable = null;

    private Drawable mSelectedLeftDrawable = null;
    private Drawable mRegularLeftDrawable = null;


    private TopBarSelectedType mType;

    public KBaseTopBarCardView(Context context) {
        this(context, null);
    }

    public KBaseTopBarCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardViewStyle);
    }

    public KBaseTopBarCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation must come before initView, since initView looks up the inflated children by
        // id.
        buildCustomCardView();
    }

    private void buildCustomCardView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.k_view_tab_bar_card, this);
        initView();
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    private void initView() {

        mRegularLayout = (ViewGroup) findViewById(R.id.tab_bar_card_regular_layout);
        mTitleView = (CTVTextView) findViewById(R.id.tab_bar_card_text_view_regular);
        mTitleViewBold = (CTVTextView) findViewById(R.id.tab_bar_card_text_view_bold);
        mTitleViewContainer = (LinearLayout) findViewById(R.id.tab_bar_card_text_view_regular_container);
        mTitleViewContainerBold = (LinearLayout) findViewById(R.id.tab_bar_card_text_view_bold_container);
        mSpaceView = (Space) findViewById(R.id.tab_bar_space);

        mVolumeLayout = (RelativeLayout) findViewById(R.id.tab_bar_card_volume_layout);
        mVolumeAnimationImageView = (ImageView) findViewById(R.id.tab_bar_card_volume_animation_image_view);
        mVolumeTitleView = (CTVTextView) findViewById(R.id.tab_bar_card_volume_text_view_regular);
        mVolumeTitleViewBold = (CTVTextView) findViewById(R.id.tab_bar_card_volume_text_view_bold);

        mRightDrawableImageView = (ImageView) findViewById(R.id.right_drawable);
        mRightDrawableInvisibleImageView = (ImageView) findViewById(R.id.right_drawable_invisible);
        mLeftDrawableImageView = (ImageView) findViewById(R.id.left_drawable);
        mLeftDrawableInvisibleImageView = (ImageView) findViewById(R.id.left_drawable_invisible);
        mImageLayout = (RelativeLayout) findViewById(R.id.tab_bar_card_image_layout);

        mMainImage = (CacheableImageView) findViewById(R.id.iv_category_image);
        mMainImageText = (CTVTextView) findViewById(R.id.iv_category_image_new_icon);
        mMainLeftImage = (ImageView) findViewById(R.id.left_main_drawable);
        // The animation is the background of the volume image view; the cast throws
        // ClassCastException if the layout gives that view any other kind of background.
        mVolumeAnimation = (AnimationDrawable) mVolumeAnimationImageView.getBackground();

        mNotificationsLayout = findViewById(R.id.tab_bar_card_notification_circle);
        mNotificationsIndicator = findViewById(R.id.tab_bar_card_notification_text_view);

        // The card listens to its own focus changes, but onFocusChange acts only when the view it
        // receives is a TopBarCardView.
        setOnFocusChangeListener(this);
    }

    public Space getSpaceView() {
        return mSpaceView;
    }

    public TopBarSelectedType getType() {
        return mType;
    }

    public CTVTextView getTitleView() {
        return mTitleView;
    }

    public void setTitleText(CharSequence title) {
        if (mTitleView == null) {
            return;
        }
        // A null title is passed to setText unchanged; only non-null titles over the limit are
        // padded.
        if (title != null && title.length() > MAX_TITLE_LENGTH) {
            title = SIDE_SPACE + title + SIDE_SPACE;
        }
        mTitleView.setText(title);
    }

    public void setTitleBoldText(CharSequence title) {
        if (mTitleViewBold == null) {
            return;
        }
        // Same padding rule as setTitleText, applied to the bold copy so both titles keep the same
        // text width.
        if (title != null && title.length() > MAX_TITLE_LENGTH) {
            title = SIDE_SPACE + title + SIDE_SPACE;
        }
        mTitleViewBold.setText(title);
    }

    @Override
    public void setSelected(final boolean selected) {
        super.setSelected(selected);

        // Selecting hides the regular title as INVISIBLE rather than GONE, so it still takes up
        // layout space while the bold title shows.
        if (selected) {
            mTitleViewContainer.setVisibility(INVISIBLE);
            mTitleViewContainerBold.setVisibility(VISIBLE);
            mVolumeTitleView.setVisibility(GONE);
            mVolumeTitleViewBold.setVisibility(VISIBLE);

            // CINEMA cards clear the overlay text, make it bold white and show the highlight logo;
            // every other type widens the notification badge and enlarges the image area.
            if (mType == TopBarSelectedType.CINEMA) {
                setIconToFullImageMode();
                mMainImageText.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.white));
                mMainImageText.setTypeface(Consts.TypeFaces.CTV_BOLD);

                setFullMainImage(R.drawable.logo_highlight);
            }  else {
                scaleSelected(true);
                scaleSelectedImage(true);
            }

        } else {
            mTitleViewContainer.setVisibility(VISIBLE);

            // SETTINGS cards remove the bold container from layout when deselected; other types
            // keep it INVISIBLE so its space stays reserved.
            if (mType == TopBarSelectedType.SETTINGS) {
                mTitleViewContainerBold.setVisibility(GONE);
            } else {
                mTitleViewContainerBold.setVisibility(INVISIBLE);
            }

            mVolumeTitleView.setVisibility(VISIBLE);
            mVolumeTitleViewBold.setVisibility(GONE);

            // A deselected CINEMA card shows the narrow logo with white text, or the selected logo
            // with pink text if the last toggleSelected marked the item as selected.
            if (mType == TopBarSelectedType.CINEMA) {
                if (!this.mItemSelected) {
                    mMainImageText.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.white));
                    setFullMainImage(R.drawable.logo_narrow);
                } else {
                    mMainImageText.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.splash_circle_pink));
                    setFullMainImage(R.drawable.logo_selected);
                }

                mMainImageText.setTypeface(Consts.TypeFaces.CTV_REGULAR);
                setIconToFullImageMode();
            } else if (mType == TopBarSelectedType.TOP_LEVEL_CATEGORY) {
                // For a selected top-level category, this makes the regular title visible again;
                // nothing in this class hides it.
                if (mItemSelected) {
                    mTitleView.setVisibility(VISIBLE);
                }
                scaleSelected(false);
                scaleSelectedImage(false);
            } else  {
                scaleSelected(false);
                scaleSelectedImage(false);
            }
        }
    }

    /**
     * Expanding sets equal negative left and right margins on the badge, so a dimension of 6 px
     * gives margins (-6, 0, -6, 0); collapsing resets them to zero. The badge's layout params must
     * be RelativeLayout params or the cast throws.
     */
    private void scaleSelected(boolean expand) {
        if (expand) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNotificationsLayout.getLayoutParams();
            int xPadding = -getContext().getResources().getDimensionPixelOffset(R.dimen.tab_bar_margin_notification);
            layoutParams.setMargins(xPadding, 0, xPadding, 0);
            mNotificationsLayout.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNotificationsLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            mNotificationsLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Changes only the height of the main image's parent, switching between the scaled and normal
     * dimension; the width stays as it is.
     */
    private void scaleSelectedImage(boolean expand) {
        ViewGroup mainImageLayout = (ViewGroup) mMainImage.getParent();
        ViewGroup.LayoutParams params = mainImageLayout.getLayoutParams();

        if (expand) {
            params.height = getResources().getDimensionPixelSize(R.dimen.tab_bar_image_layout_height_scaled);
        } else {
            params.height = getResources().getDimensionPixelSize(R.dimen.tab_bar_image_layout_height);
        }

        mainImageLayout.setLayoutParams(params);
    }

    public void toggleSelected(boolean selected, String mainImageUrl) {
        this.mItemSelected = selected;
        int textColor;
        Typeface textTypeface;
        Drawable rDrawable;
        Drawable lDrawable;
        int mImageStatus;

        // The volume animation is stopped on every toggle; only the volume branch restarts it,
        // through setVolumeTitle, and only while music is playing.
        mVolumeAnimation.stop();
        // A null or empty URL counts as no image, and the code falls through to the type-based
        // layouts.
        boolean hasMainImage = !TextUtils.isEmpty(mainImageUrl);

        if (selected) {
            textColor = R.color.splash_circle_pink;
            textTypeface = Consts.TypeFaces.CTV_BOLD;
            rDrawable = mSelectedRightDrawable;
            lDrawable = mSelectedLeftDrawable;

            mImageStatus = R.drawable.selected_glow;

        } else {
            textColor = R.color.white;
            textTypeface = Consts.TypeFaces.CTV_REGULAR;
            rDrawable = mRegularRightDrawable;
            lDrawable = mRegularLeftDrawable;
            mImageStatus = 0;
        }

        mTitleView.setTextColor(ContextCompat.getColor(App.getAppContext(), textColor));
        mTitleView.setTypeface(textTypeface);
        mRightDrawableImageView.setImageDrawable(rDrawable);
        // The invisible copies always get the regular drawables, whatever the selection state;
        // only the visible ones switch to the selected pair.
        mRightDrawableInvisibleImageView.setImageDrawable(mRegularRightDrawable);
        mLeftDrawableImageView.setImageDrawable(lDrawable);
        mLeftDrawableInvisibleImageView.setImageDrawable(mRegularLeftDrawable);

        // A non-empty URL takes priority over every type check, including CINEMA, and always shows
        // the remote image layout.
        if (hasMainImage) {
            setMainImage(mainImageUrl, mImageStatus);
        } else {
            // A CINEMA card without a URL shows a logo chosen by the new selection flag, with the
            // overlay text styled in the same color and typeface as the title.
            if (mType == TopBarSelectedType.CINEMA) {
                mRegularLayout.setVisibility(GONE);
                mVolumeLayout.setVisibility(GONE);
                mImageLayout.setVisibility(VISIBLE);
                mImageLayout.setVisibility(VISIBLE);

                if (!this.mItemSelected) {
                    setFullMainImage(R.drawable.logo_narrow);

                } else {
                    setFullMainImage(R.drawable.logo_selected);
                }

                setIconToFullImageMode();

                mMainImageText.setTextColor(ContextCompat.getColor(App.getAppContext(), textColor));
                mMainImageText.setTypeface(textTypeface);
            } else {

                // The volume layout is used only when the card is deselected, flagged as volume
                // and music is playing; the early return stops the regular layout from replacing
                // it.
                if (!selected && isVolume && MusicPlayerManager.getInstance().isPlaying()) {
                    showRegularLayout(false);
                    setVolumeTitle();
                    return;
                }
                showRegularLayout(true);
            }
        }
    }

    /**
     * The layout not in use is made INVISIBLE, not GONE, so switching between text and volume
     * keeps the card's size, while the image layout is removed from layout entirely.
     */
    private void showRegularLayout(boolean isRegular) {
        mImageLayout.setVisibility(GONE);

        if (isRegular) {
            mRegularLayout.setVisibility(VISIBLE);
            mVolumeLayout.setVisibility(INVISIBLE);

        } else {
            mRegularLayout.setVisibility(INVISIBLE);
            mVolumeLayout.setVisibility(VISIBLE);
        }

    }

    private void setMainImage(String mainImageUrl, int mImageStatus) {
        mRegularLayout.setVisibility(GONE);
        mVolumeLayout.setVisibility(GONE);
        mImageLayout.setVisibility(VISIBLE);

        // The pixel size of the image layout is passed to the URL factory, so the server returns
        // an image scaled to the slot it fills.
        int imageWidth = getResources().getDimensionPixelSize(R.dimen.tab_bar_image_layout_width);
        int imageHeight = getResources().getDimensionPixelSize(R.dimen.tab_bar_image_layout_height);

        String image = CTVKalturaUrlFactory.getKalturaImageScaleUrl(mainImageUrl, imageWidth, imageHeight);

        mMainImage.setUrl(image);
    }

    /**
     * Any exception while reading the song or station name leaves the title empty, including a
     * missing current song or station; a null name leaves it empty too.
     */
    public void setVolumeTitle() {
        // Starts empty, so any failure inside the try block still leaves a valid empty title.
        String volumeTitle = "";
        try {
            // Radio mode reads the name of the radio station; otherwise it reads the name of the
            // current song.
            if (!MusicPlayerManager.getInstance().isRadioMode()) {
                volumeTitle = MusicPlayerManager.getInstance().getCurrentSong().getName();
            } else {
                volumeTitle =MusicPlayerManager.getInstance().getKalturaRadioStation().getName();
            }

        }
        catch (Exception e) {}
        // Trimming drops surrounding whitespace from the name, and a null name becomes an empty
        // string before it reaches both text views.
        volumeTitle = volumeTitle == null ? "" : volumeTitle.trim();

        // Both regular and bold copies get the same text, so a later setSelected swap between them
        // shows no change in content.
        mVolumeTitleView.setText(volumeTitle);
        mVolumeTitleViewBold.setText(volumeTitle);

        // If music is not playing, the animation stays stopped, as toggleSelected left it.
        if (MusicPlayerManager.getInstance().isPlaying()) {
            mVolumeAnimation.start();
        }
    }

    public void setIsVolume(boolean isVolume) {
        this.isVolume = isVolume;
    }

    public void setItemType(TopBarSelectedType type) {
        mType = type;
    }

    public void setRightDrawable(Drawable regular, Drawable selected) {
        mSelectedRightDrawable = selected;
        mRegularRightDrawable = regular;

        // The drawables are stored even when one is null, so toggleSelected still hands them to
        // the image views; only visibility is switched off.
        if (regular == null || selected == null) {
            mRightDrawableImageView.setVisibility(GONE);
            mRightDrawableInvisibleImageView.setVisibility(GONE);
        } else {
            mRightDrawableImageView.setVisibility(VISIBLE);
            mRightDrawableInvisibleImageView.setVisibility(VISIBLE);
        }

    }

    public void setLeftDrawable(Drawable regular, Drawable selected) {
        mSelectedLeftDrawable = selected;
        mRegularLeftDrawable = regular;

        // Same rule as the right side: both left image views show only when both drawables are
        // present.
        if (regular == null || selected == null) {
            mLeftDrawableImageView.setVisibility(GONE);
            mLeftDrawableInvisibleImageView.setVisibility(GONE);
        } else {
            mLeftDrawableImageView.setVisibility(VISIBLE);
            mLeftDrawableInvisibleImageView.setVisibility(VISIBLE);
        }
    }

    /**
     * Clearing the overlay text leaves the logo drawable as the only visible content of the image
     * layout.
     */
    private void setIconToFullImageMode() {
        mMainImageText.setText("");
    }

    /**
     * Unlike setMainImage, this shows a local drawable resource with no URL or scaling, and it
     * also hides the text and volume layouts.
     */
    public void setFullMainImage(int resId) {
        mRegularLayout.setVisibility(GONE);
        mVolumeLayout.setVisibility(GONE);
        mImageLayout.setVisibility(VISIBLE);

        mMainImage.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));

        // The main left image shows only when both left drawables exist, and it always uses the
        // regular one, even on a selected card.
        if (mRegularLeftDrawable == null || mSelectedLeftDrawable == null) {
            mMainLeftImage.setVisibility(GONE);
        } else {
            mMainLeftImage.setVisibility(VISIBLE);
            mMainLeftImage.setImageDrawable(mRegularLeftDrawable);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A null view is ignored, so no spacer is changed.
        if (v == null) {
            return;
        }
        // The spacer is hidden while the card has focus and shown again when focus leaves; cards
        // without a spacer are skipped.
        if (v instanceof TopBarCardView) {
            TopBarCardView cardView = (TopBarCardView) v;
            if (cardView.getSpaceView() != null) {
                cardView.getSpaceView().setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            }
        }
    }
}
