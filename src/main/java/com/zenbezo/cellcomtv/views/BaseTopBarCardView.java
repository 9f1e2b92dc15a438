/*
 * Builds a focusable Leanback top-bar card that shows one of three layouts: a title row, a volume
 * row with the current track name and an animation, or an image layout holding a downloaded image
 * or a logo drawable. Callers set the type, the volume flag, the drawable pairs and the titles
 * first. toggleSelected then picks the layout, colours and icons for the chosen state. setSelected
 * swaps the regular and bold titles and either resizes the image area or, for CINEMA, swaps logos.
 * The mItemSelected value stored by toggleSelected is later read by setSelected to pick the
 * unfocused CINEMA logo, so both methods share that state.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.services.MusicPlayerManager;
import com.zenbezo.cellcomtv.utils.Consts;
import com.zenbezo.cellcomtvsdk.enums.TopBarSelectedType;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;

/**
 * Registers itself as its own focus listener, so focus changes on this card drive the spacer
 * visibility in onFocusChange.
 */
public class BaseTopBarCardView extends BaseCardView implements View.OnFocusChangeListener{

    private FrameLayout mCardLayout;
    private ViewGroup mRegularLayout;
    private CTVTextView mTitleView;
    private CTVTextView mTitleViewBold;
    private LinearLayout mTitleViewContainer;
    private LinearLayout mTitleViewContainerBold;
    private RelativeLayout mVolumeLayout;
    private ImageView mVolumeAnimationImageView;
    private ImageView mRightDrawableImageView, mRightDrawableInvisibleImageView;
    private ImageView mLeftDrawableImageView, mLeftDrawableInvisibleImageView;
    private CacheableImageView mMainImage;
    private CTVTextView mMainImageText;
    private ImageView mMainLeftImage;
    private RelativeLayout mImageLayout;
    private CTVTextView mVolumeTitleView;
    private CTVTextView mVolumeTitleViewBold;
    /**
     * When true, an unselected card whose music player is alive shows the volume layout instead of
     * the regular title row; only toggleSelected reads it.
     */
    private boolean isVolume = false;
    /**
     * Taken from the background of the volume image view in initView; started only by
     * setVolumeTitle when a track name is found and playback is running.
     */
    private AnimationDrawable mVolumeAnimation;
    public CTVTextView mNotificationsIndicator;
    public ConstraintLayout mNotificationsLayout;
    /**
     * Stays null until setItemType is called; comparisons against CINEMA or SETTINGS are then
     * false, so the card takes the default paths.
     */
    private TopBarSelectedType mType;
    /**
     * Each side keeps a regular and a selected drawable; the icon views are shown only when both
     * drawables of a pair are non-null.
     */
    private Drawable mSelectedRightDrawable = null;
    private Drawable mRegularRightDrawable = null;
    private Drawable mSelectedLeftDrawable = null;
    private Drawable mRegularLeftDrawable = null;
    /**
     * Written by toggleSelected and read by setSelected, so an unfocused CINEMA card shows
     * logo_selected after toggleSelected(true, ...) and logo_narrow after toggleSelected(false,
     * ...).
     */
    private boolean mItemSelected;
    /**
     * Stored by handleNotifications; nothing else in this class reads it.
     */
    public boolean isSettings = false;
    private Space mSpaceView;
    /**
     * Added on both sides of any title longer than MAX_TITLE_LENGTH, so a 15-character title
     * becomes 23 characters.
     */
    public static final String SIDE_SPACE = "    ";
    public static final int MAX_TITLE_LENGTH = 12;

    public BaseTopBarCardView(Context context) {
        this(context, null);
    }

    public BaseTopBarCardView(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor, passing the Leanback image card style as the
        // third argument.
        this(context, attrs, R.style.Widget_Leanback_ImageCardViewStyle);
    }

    public BaseTopBarCardView(Context context, AttributeSet attrs, int defStyle) {
        // The themed context has to be built by a static helper because the super call must be the
        // first statement; the style is then resolved a second time for buildCustomCardView.
        super(getStyledContext(context, attrs, defStyle), attrs, defStyle);
        buildCustomCardView(getImageCardViewStyle(context, attrs, defStyle));
    }

    /**
     * Inflates the card layout into this view and binds its children. It also makes the card
     * focusable, including in touch mode, so it can take focus.
     */
    private void buildCustomCardView(int style) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_tab_bar_card, this);

        initView();
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Skipped in the layout editor preview, where styled attributes may not resolve.
        if (!isInEditMode()) {
            TypedArray a = getContext().obtainStyledAttributes(style, R.styleable.lbImageCardView);
            a.recycle();
        }
    }

    /**
     * Must run after inflation, since every lookup here searches the inflated children. The volume
     * image view's background must be an AnimationDrawable, or the cast throws.
     */
    private void initView() {
        mRegularLayout = (ViewGroup) findViewById(R.id.tab_bar_card_regular_layout);
        mTitleView = (CTVTextView) findViewById(R.id.tab_bar_card_text_view_regular);
        mTitleViewBold = (CTVTextView) findViewById(R.id.tab_bar_card_text_view_bold);
        mTitleViewContainer = (LinearLayout) findViewById(R.id.tab_bar_card_text_view_regular_container);
        mTitleViewContainerBold = (LinearLayout) findViewById(R.id.tab_bar_card_text_view_bold_container);
        mSpaceView = (Space) findViewById(R.id.tab_bar_space);
        mVolumeLayout = findViewById(R.id.tab_bar_card_volume_layout);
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
        mVolumeAnimation = (AnimationDrawable) mVolumeAnimationImageView.getBackground();
        mNotificationsLayout = findViewById(R.id.tab_bar_card_notification_circle);
        mNotificationsIndicator = (CTVTextView) findViewById(R.id.tab_bar_card_notification_text_view);
        setOnFocusChangeListener(this);

    }

    public void setItemType(TopBarSelectedType type){
        mType = type;
    }

    /**
     * Hides the bold title of a SETTINGS card while its regular title is showing, matching what
     * the unfocused branch of setSelected does.
     */
    public void checkSettingsTypeVisibility(){
        if(mType == TopBarSelectedType.SETTINGS && mTitleViewContainer.getVisibility() == View.VISIBLE) {
            mTitleViewContainerBold.setVisibility(View.GONE);
        }
    }

    /**
     * Construct a Context that can be used to construct the ImageCardView.
     */
    private static Context getStyledContext(Context context, AttributeSet attrs, int defStyle) {
        final int theme = getImageCardViewStyle(context, attrs, defStyle);
        return new ContextThemeWrapper(context, theme);
    }


    /**
     * Records the flag and hides the notification circle, whatever value is passed.
     */
    public void handleNotifications(boolean isSettings){
        this.isSettings = isSettings;
        mNotificationsLayout.setVisibility(View.GONE);

    }

    /**
     * Get the style for the ImageCardView, from the attribute set first
     * and then from the Leanback theme.
     */
    private static int getImageCardViewStyle(Context context, AttributeSet attrs, int defStyle) {
        int cardThemeResId;
        // A style given on the attribute set wins; 0 means none was given, so the Leanback theme
        // is consulted next.
        cardThemeResId = attrs != null ? attrs.getStyleAttribute() : 0;
        if (cardThemeResId == 0) {
            final TypedArray a =
                context.obtainStyledAttributes(R.styleable.LeanbackTheme);

            // index of the image card view style within LeanbackTheme
            cardThemeResId = a.getResourceId(30, 0);
            a.recycle();
        }
        return cardThemeResId;
    }

    public Space getSpaceView(){return mSpaceView;}

    public void setTitleText(CharSequence titleText) {
        // The guard lets the call be a no-op if the regular title view was not found in the
        // inflated layout.
        if(mTitleView == null)
            return;
        if (titleText != null &&
                //pad long titles with side space
                titleText.length() > MAX_TITLE_LENGTH){
            // Example: "Movies" (6 characters) is set unchanged, while a 14-character title gets
            // four spaces on each side.
            titleText = SIDE_SPACE + titleText + SIDE_SPACE;
        }
        mTitleView.setText(titleText);
    }

    public void setTitleBoldText(CharSequence titleText) {
        // Padded by the same rule as the regular title, so both texts match when setSelected swaps
        // which container is visible.
        if(mTitleViewBold == null)
            return;
        if (titleText != null &&
                //pad long titles with side space
                titleText.length() > MAX_TITLE_LENGTH){
            titleText = SIDE_SPACE + titleText + SIDE_SPACE;
        }
        mTitleViewBold.setText(titleText);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            mTitleViewContainer.setVisibility(View.INVISIBLE);
            mTitleViewContainerBold.setVisibility(View.VISIBLE);
            mVolumeTitleView.setVisibility(View.GONE);
            mVolumeTitleViewBold.setVisibility(View.VISIBLE);
            // A CINEMA card shows the highlight logo with bold white text. Other types widen the
            // notification margins and enlarge the image area.
            if (mType == TopBarSelectedType.CINEMA) {
                setIconToFullImageMode();
                mMainImageText.setTextColor(
                    ContextCompat.getColor(App.getAppContext(), R.color.white));
                mMainImageText.setTypeface(Consts.TypeFaces.CTV_BOLD);
                setFullMainImage(R.drawable.logo_highlight);
            }
            else {
                scaleSelected(true);
                scaleSelectedImage(true);
            }
        }
        else{
            mTitleViewContainer.setVisibility(View.VISIBLE);
            // A SETTINGS card hides its bold container with GONE, so only the regular title
            // remains while unselected.
            if(mType == TopBarSelectedType.SETTINGS) { //don't show settings when unfocused
                mTitleViewContainerBold.setVisibility(View.GONE);
            } else {
                mTitleViewContainerBold.setVisibility(View.INVISIBLE);
            }
            mVolumeTitleView.setVisibility(View.VISIBLE);
            mVolumeTitleViewBold.setVisibility(View.GONE);
            if (mType == TopBarSelectedType.CINEMA) {
                // The logo and text colour follow the last toggleSelected call: pink text with
                // logo_selected if it was selected, white text with logo_narrow otherwise.
                if(!mItemSelected){
                    setFullMainImage(R.drawable.logo_narrow);
                    mMainImageText.setTextColor(
                        ContextCompat.getColor(App.getAppContext(), R.color.white));
                }
                else{
                    setFullMainImage(R.drawable.logo_selected);
                    mMainImageText.setTextColor(
                        ContextCompat.getColor(App.getAppContext(), R.color.splash_circle_pink));
                }
                mMainImageText.setTypeface(Consts.TypeFaces.CTV_REGULAR);
                setIconToFullImageMode();
            }
            else {
                scaleSelected(false);
                scaleSelectedImage(false);
            }
        }
    }

    private void setIconToFullImageMode() {
    }

    /**
     * Selection gives the notification circle equal negative left and right margins, pulling it
     * outward. For example, a 6px dimension gives margins of -6, 0, -6, 0. Deselection resets all
     * margins to zero. The circle's layout params must be RelativeLayout params, or the cast
     * throws.
     */
    private void scaleSelected(boolean selected){
        if(selected) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNotificationsLayout.getLayoutParams();
            int sideSpace =
                -1 * getContext().getResources().getDimensionPixelOffset(R.dimen.tab_bar_margin_notification);
            params.setMargins(
                sideSpace,
                0,
                sideSpace,
                0
            );
            mNotificationsLayout.setLayoutParams(params);
        }
        else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNotificationsLayout.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            mNotificationsLayout.setLayoutParams(params);
        }
    }

    /**
     * Resizes the parent of the main image rather than the image itself. Reassigning the edited
     * params makes the parent lay out again at the scaled or normal height.
     */
    private void scaleSelectedImage(boolean selected) {
        int height = 0;
        CacheableImageView mainImageView = mMainImage;
        ViewGroup parentView = (ViewGroup) mainImageView.getParent();
        ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
        if(selected) {
            height = getResources().getDimensionPixelSize(R.dimen.tab_bar_image_layout_height_scaled);
        }
        else {
            height = getResources().getDimensionPixelSize(R.dimen.tab_bar_image_layout_height);
        }
        layoutParams.height = height;
        parentView.setLayoutParams(layoutParams);
    }

    /**
     * Applies the chosen state's colour, font and icons, then decides which layout to show. A
     * non-empty image wins over everything else. Otherwise CINEMA shows a logo, and other types
     * show the volume or the regular row.
     */
    public void toggleSelected(boolean selected, String mainImage){
        mItemSelected = selected;
        // Stopped on every call; only the volume path can restart it, through setVolumeTitle.
        mVolumeAnimation.stop();
        // A null or empty string counts as no image, so the card falls back to its type-based
        // layout.
        boolean isMainImageVisible = !TextUtils.isEmpty(mainImage);

        int textColor;
        Typeface textFont;
        Drawable rightDrawable;
        Drawable leftDrawable;
        @DrawableRes int glowRes;
        if(selected) {
            textColor = R.color.splash_circle_pink;
            textFont = Consts.TypeFaces.CTV_BLACK;
            rightDrawable = mSelectedRightDrawable;
            leftDrawable = mSelectedLeftDrawable;
            glowRes = R.drawable.selected_glow;
        }
        else{
            textColor = R.color.white;
            textFont = Consts.TypeFaces.CTV_REGULAR;
            rightDrawable = mRegularRightDrawable;
            leftDrawable = mRegularLeftDrawable;
            glowRes = 0;
        }
        mTitleView.setTextColor(ContextCompat.getColor(App.getAppContext(), textColor));
        mTitleView.setTypeface(textFont);
        mRightDrawableImageView.setImageDrawable(rightDrawable);
        // The invisible twin views always receive the regular drawables, whatever the selected
        // state.
        mRightDrawableInvisibleImageView.setImageDrawable(mRegularRightDrawable);
        mLeftDrawableImageView.setImageDrawable(leftDrawable);
        mLeftDrawableInvisibleImageView.setImageDrawable(mRegularLeftDrawable);

        if (isMainImageVisible) {
            setMainImage(mainImage, glowRes);
        } else { // default behavior for image not set
            if (mType == TopBarSelectedType.CINEMA) {
                mRegularLayout.setVisibility(View.GONE);
                mVolumeLayout.setVisibility(GONE);
                mImageLayout.setVisibility(VISIBLE);
                mImageLayout.setVisibility(View.VISIBLE);
                if (!mItemSelected) {
                    setFullMainImage(R.drawable.logo_narrow);
                }
                else {
                    setFullMainImage(R.drawable.logo_selected);
                }
                setIconToFullImageMode();
                mMainImageText.setTextColor(
                    ContextCompat.getColor(App.getAppContext(), textColor));
                mMainImageText.setTypeface(textFont);
            } else {
                // The volume row appears only if the card is unselected, flagged as volume, and
                // the player reports it is alive. A selected card always shows the regular row.
                if (!selected && isVolume && MusicPlayerManager.getInstance().isAlive()) {
                    showRegularLayout(false);
                    setVolumeTitle();
                } else {
                    showRegularLayout(true);
                }
            }
        }

    }

    /**
     * The image layout is always removed. The other two swap between VISIBLE and INVISIBLE, so the
     * hidden one still keeps its space.
     */
    private void showRegularLayout(boolean showRegular) {
        mImageLayout.setVisibility(GONE);
        if (showRegular) {
            mRegularLayout.setVisibility(VISIBLE);
            mVolumeLayout.setVisibility(INVISIBLE);
        } else {
            mRegularLayout.setVisibility(INVISIBLE);
            mVolumeLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the text layouts and requests the image scaled to the image layout's width and
     * unscaled height. The URL comes from CTVKalturaUrlFactory and is loaded through the image
     * view's setUrl.
     */
    private void setMainImage(String mainImage, @DrawableRes int glowRes) {
        mRegularLayout.setVisibility(View.GONE);
        mVolumeLayout.setVisibility(GONE);
        mImageLayout.setVisibility(View.VISIBLE);
        String url =
            CTVKalturaUrlFactory.getKalturaImageScaleUrl(
                mainImage,
                getResources().getDimensionPixelSize(R.dimen.tab_bar_image_layout_width),
                getResources().getDimensionPixelSize(R.dimen.tab_bar_image_layout_height)
            );
        mMainImage.setUrl(url); // set image
    }

    public void setVolumeTitle() {
        // The name comes from the current song, or from the radio station's channel in radio mode.
        // Any exception thrown while reading it leaves the name empty.
        String trackName = "";
        try {
            if (!MusicPlayerManager.getInstance().isRadioMode())
                trackName = MusicPlayerManager.getInstance().getCurrentSong().getName();
            else
                trackName = MusicPlayerManager.getInstance().getRadioStation().getChannel().getName();
        }catch (Exception e){
            // no track information available
        }
        if (!TextUtils.isEmpty(trackName)) {
            // Trimming happens after the emptiness check, so a name made only of spaces still
            // counts as found and is shown blank.
            trackName = trackName.trim();
            mVolumeTitleView.setText(trackName);
            mVolumeTitleViewBold.setText(trackName);
            if (MusicPlayerManager.getInstance().isPlaying()) {
                mVolumeAnimation.start();
            }
        } else {
            // With no name, the previous text is left in place and only the animation stops.
            mVolumeAnimation.stop();
        }
    }

    /**
     * Must be set before toggleSelected, which reads it to choose between the volume row and the
     * regular row.
     */
    public void setIsVolume(boolean isVolume) {
        this.isVolume = isVolume;
    }

    /**
     * Both drawables are stored even when one is null. In that case both views are hidden, and
     * toggleSelected still assigns the stored, possibly null, drawables to them.
     */
    public void setRightDrawable(Drawable regularRightDrawable, Drawable selectedRightDrawable) {
        mSelectedRightDrawable = selectedRightDrawable;
        mRegularRightDrawable = regularRightDrawable;
        if (regularRightDrawable != null && selectedRightDrawable != null) {
            mRightDrawableImageView.setVisibility(View.VISIBLE);
            mRightDrawableInvisibleImageView.setVisibility(View.VISIBLE);
        } else {
            mRightDrawableImageView.setVisibility(GONE);
            mRightDrawableInvisibleImageView.setVisibility(View.GONE);
        }
    }

    public void setLeftDrawable(Drawable regularLeftDrawable, Drawable selectedLeftDrawable) {
        mSelectedLeftDrawable = selectedLeftDrawable;
        mRegularLeftDrawable = regularLeftDrawable;
        if (regularLeftDrawable != null && selectedLeftDrawable != null) {
            mLeftDrawableImageView.setVisibility(View.VISIBLE);
            mLeftDrawableInvisibleImageView.setVisibility(View.VISIBLE);
        } else {
            mLeftDrawableImageView.setVisibility(GONE);
            mLeftDrawableInvisibleImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a local drawable in the image layout. The left main image shows only when both left
     * drawables exist, and it always uses the regular one, even for a selected card.
     */
    public void setFullMainImage(@DrawableRes int drawableId) {
        mRegularLayout.setVisibility(View.GONE);
        mVolumeLayout.setVisibility(GONE);
        mImageLayout.setVisibility(View.VISIBLE);
        mMainImage.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableId));
        if (mRegularLeftDrawable != null && mSelectedLeftDrawable != null) {
            mMainLeftImage.setVisibility(View.VISIBLE);

            mMainLeftImage.setImageDrawable(mRegularLeftDrawable);
        } else {
            mMainLeftImage.setVisibility(GONE);
        }
    }


    /**
     * Hides the view's spacer while it is focused and shows it otherwise. This happens only when
     * the view is a TopBarCardView whose spacer is non-null.
     */
    @Override
    public void onFocusChange(View view, boolean focused) {
        if(view == null)
            return;

        if(view instanceof TopBarCardView){
            TopBarCardView cardView = (TopBarCardView) view;
            if(cardView.getSpaceView() != null){
                cardView.getSpaceView().setVisibility(focused ? View.GONE : View.VISIBLE);
            }
        }
    }
}
