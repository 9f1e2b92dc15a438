/*
 * Leanback card for video-on-demand, live-programme and grouped-programme assets, showing an
 * image, a title, channel logos, a new-episodes badge, an SVOD marker and a cinema leaf with
 * either a price or the remaining rental time. Selection drives most of it: setSelected swaps the
 * image background and calls handleLeafVisibility and handleShekelVisibility. The price and rental
 * state are filled asynchronously, from a KFetchProductPriceThread or from KCinemaManager's
 * get-context request, whose callbacks feed setPrice or setRemainingTime, which re-run
 * handleLeafVisibility while the card is selected. setAsset and setCinema must be called first,
 * because the leaf logic reads the stored asset and flags.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.leanback.widget.BaseCardView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.utils.Utils;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCinemaManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaDisplayItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaGroupMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaFile;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchProductPriceThread;
import com.zenbezo.cellcomtvsdk.models.CTVAbsAsset;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;

/**
 * Acts as its own listener for both asynchronous lookups, so each result arrives at the card that
 * started it.
 */
public class VodCardView extends BaseCardView implements KCinemaManager.FetchGetContextCallback,
        KFetchProductPriceThread.FetchProductPriceCallback {

    private CTVAssetType mAssetType;
    private String mColorTag;
    private boolean mPartOfCyclicRow = false;

    private ViewGroup mInfoArea;
    private ImageView mImageView;
    private TextView mContentView;
    private CTVTextView mTitleView;
    private CTVTextView mGroupChannelText;
    private CTVTextView mGroupAvailiabilitytext;
    private CardView mCardView;
    private ImageView mGroupChannelIcon, mGroupAvailiabilityIcone;
    private RelativeLayout mImageViewLayout, mNewEpisodesView;
    private RelativeLayout mCardMainLayout;
    private FrameLayout mPriceLeafView;
    private CTVTextView mPriceLeafTextView;
    private FrameLayout mSvodContent;
    private RelativeLayout mRemainingTimeLeafView;
    private ImageView mRemainingTimeLeafClockView;
    private CTVTextView mRemainingTimeLeafTextView;
    private ImageView mBadgeImage;
    private ConstraintLayout mContentGroupConstraint;
    private ImageView mNewEpisodeIcon, mLogo24_7;
    private TextView mNumberOfNewEpisodesView;

    private boolean mAttachedToWindow;
    private CTVAbsAsset mAsset;
    private String mPrice;
    private String mRemainingTime;
    /**
     * mRefreshedProductPrice is true right after a price fetch result or a non-TVOD price has been
     * applied. While it is true, handleLeafVisibility skips the rented-list comparison, so a fetch
     * does not start another fetch. Showing either leaf clears it again.
     */
    private boolean mRefreshedProductPrice, mPurchased, mIsBanner, mIsJumbo, mIsContinue;
    private boolean mIsCinema;
    /**
     * A value above zero replaces the default selected background in setSelected. The initial -1
     * keeps the default.
     */
    private int newDrawableBck = -1;
    private boolean mIsHodor = false;
    private int mNumberOfNewEpisodes = 0;
    private KalturaDisplayItem mKalturaAsset;
    /**
     * Read only by adjustImageSize, which shows the 24/7 logo for live programmes when this is
     * true.
     */
    private boolean is24Visible = true;

    public VodCardView(Context context, boolean is24Visible) {
        this(context, null, R.style.Widget_Leanback_ImageCardViewStyle);
        this.is24Visible = is24Visible;
    }

    public VodCardView(Context context) {
        this(context, null, R.style.Widget_Leanback_ImageCardViewStyle);
    }

    /**
     * Card for a row built in code, with the cyclic-row and cinema flags given directly instead of
     * through setters.
     */
    public VodCardView(Context context, boolean partOfCyclicRow, boolean isCinema) {
        this(context);
        mPartOfCyclicRow = partOfCyclicRow;
        mIsCinema = isCinema;
    }

    public VodCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardViewStyle);
        // The XML constructor marks the card as part of a cyclic row. Cards built in code keep
        // false unless told otherwise.
        mPartOfCyclicRow = true;
    }

    public VodCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped in the resolved card style before super runs, so the views
        // inflated in buildCustomCardView pick up that style's attributes.
        super(getStyledContext(context, attrs, defStyleAttr), attrs, defStyleAttr);
        buildCustomCardView(getImageCardViewStyle(context, attrs, defStyleAttr));
    }

    /**
     * Inflates view_vod_card into this card and caches every child view that later methods use.
     * The group overlay starts hidden until setProgramLogoView or setGroupView shows it.
     */
    protected void buildCustomCardView(int style) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_vod_card, this);

        TypedArray a = getContext()
                .obtainStyledAttributes(style, R.styleable.lbImageCardView);

        mCardMainLayout = findViewById(R.id.vod_card_main_layout);
        mImageView = findViewById(R.id.main_image);
        mTitleView = findViewById(R.id.main_text_card_view);
        mCardView = findViewById(R.id.vod_card_view);
        mSvodContent = findViewById(R.id.svod_content_view);
        mImageViewLayout = findViewById(R.id.main_image_layout);
        mPriceLeafView = findViewById(R.id.cinema_card_price_leaf_view);
        mPriceLeafTextView = findViewById(R.id.cinema_card_price_leaf_tv);
        mRemainingTimeLeafView = findViewById(R.id.cinema_card_remaining_time_leaf_view);
        mRemainingTimeLeafClockView = findViewById(R.id.cinema_card_remaining_time_leaf_clock_image);
        mRemainingTimeLeafTextView = findViewById(R.id.cinema_card_remaining_time_leaf_tv);
        mNewEpisodeIcon = findViewById(R.id.vod_card_new_image);
        mContentGroupConstraint = findViewById(R.id.view_vod_card_group_constraint);
        mContentGroupConstraint.setVisibility(GONE);
        mGroupChannelIcon = findViewById(R.id.group_channel_icon);
        mGroupChannelText = findViewById(R.id.group_channel_text);
        mGroupAvailiabilityIcone = findViewById(R.id.group_availiability_icone);
        mGroupAvailiabilitytext = findViewById(R.id.group_availiability_text);
        mNewEpisodesView = findViewById(R.id.new_episodes);
        mNumberOfNewEpisodesView = findViewById(R.id.number_of_new_episodes);
        mLogo24_7 = findViewById(R.id.logo_small_24_7_picture);


        a.recycle();
    }

    public void setContentGroupConstraintVisibility(int visibility) {
        mContentGroupConstraint.setVisibility(visibility);
    }

    /**
     * Shows a live programme as its channel logo on a coloured gradient instead of a poster. The
     * main image becomes INVISIBLE rather than GONE, so it still takes up its space.
     */
    public void setProgramLogoView(KalturaMediaAsset asset, Context context) {
        mImageView.setVisibility(View.INVISIBLE);
        mContentGroupConstraint.setVisibility(VISIBLE);
        mGroupAvailiabilitytext.setVisibility(GONE);

        // Re-anchors the channel icon to the overlay's bottom-left corner. This changes the cloned
        // constraints and then applies them back to the same layout.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mContentGroupConstraint);
        constraintSet.connect(R.id.group_channel_icon, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(R.id.group_channel_icon, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraintSet.applyTo(mContentGroupConstraint);
        mGroupChannelIcon.setPadding(0, 0, 0, 0);
        mContentGroupConstraint.setPadding(9, 0, 9, 12);


        // Looks up the channel by the programme's linear asset id. An unknown channel leaves img
        // null, so Glide is given no URL for the icon.
        KalturaMediaAsset channel = KChannelsManager.getInstance().getChannel(String.valueOf(asset.getLinearAssetId()));
        String img = null;
        if (channel != null)
            img = CTVKalturaUrlFactory.getKalturaImageScaleUrl(channel.getPosterUrl(), 100, 100);

        Glide.with(context).asBitmap().load(img).into(mGroupChannelIcon);

        // Fake assets always get the purple gradient. Others take the colour that KChannelsManager
        // returns for the channel, which setLiveProgramBackground then maps to a drawable.
        if (asset.isFake())
            setColorTag("purple");
        else
            setColorTag(KChannelsManager.getInstance().getColorBckForChannel(channel));

    setLiveProgramBackground();


    }

    /**
     * Same overlay as setProgramLogoView, but the caption line below the logo stays visible. The
     * logo is a 70x70 scaled channel poster.
     */
    public void setGroupView(KalturaGroupMediaAsset asset, Context context) {
        mImageView.setVisibility(View.INVISIBLE);
        mContentGroupConstraint.setVisibility(VISIBLE);
        mGroupAvailiabilitytext.setVisibility(VISIBLE);

        String img = null;
        if (asset.getChannel() != null)
            img = CTVKalturaUrlFactory.getKalturaImageScaleUrl(asset.getChannel().getPosterUrl(), 70, 70);

        Glide.with(context).asBitmap().load(img).into(mGroupChannelIcon);

        if (asset.isFake())
            setColorTag("purple");
        else
            setColorTag(KChannelsManager.getInstance().getColorBckForChannel(asset.getChannel()));


        // The title and the background come only from the first programme. With an empty or null
        // list the texts stay as they were and no gradient is applied.
        if (asset.getProgramList() != null && asset.getProgramList().size() > 0) {
            KalturaMediaAsset firstProgram = asset.getProgramList().get(0);
            mTitleView.setText(firstProgram.getName());
            mGroupChannelText.setText(firstProgram.getName());
            setLiveProgramBackground();
            // Several programmes show a count, for example 3 programmes gives "3 " followed by the
            // localized search_number_program text. A single programme shows its short start date
            // instead.
            if (asset.getProgramList().size() > 1)
                mGroupAvailiabilitytext.setText(asset.getProgramList().size() + " " + KDataUtils.getStringByKey("search_number_program"));
            else
                mGroupAvailiabilitytext.setText(CTVTimeUtils.getShortDateStringFormat(firstProgram.getStartDate()));
        }

    }


    /**
     * Price path used when a Kaltura session exists. A price of "0.0" counts as free and changes
     * neither leaf. A null price starts fetchProductPrice, whose result comes back through
     * setPrice.
     */
    public void setPriceLeafTextViewForKaltura() {
        // Cleared here so that the next handleLeafVisibility pass compares the rented state again.
        mRefreshedProductPrice = false;
        if (mIsBanner || !mIsCinema) {
            mPriceLeafView.setVisibility(GONE);
            return;
        }

        if (mPrice != null && !mPrice.equals("0.0")) {
            mPriceLeafTextView.setText(Utils.getFormatedPrice(mPrice));
            mPriceLeafView.setVisibility(View.VISIBLE);
            mRemainingTimeLeafView.setVisibility(View.GONE);
        } else if (mPrice == null) {
            fetchProductPrice();
        }


    }


    /**
     * Price path without a Kaltura session. Unlike the Kaltura path, a missing or "0.0" price
     * hides the price leaf and never fetches.
     */
    public void setPriceLeafTextView() {
        if (mPrice != null && !mPrice.equals("0.0")) {
            mPriceLeafTextView.setText(Utils.getFormatedPrice(mPrice));
            mPriceLeafView.setVisibility(View.VISIBLE);
            mRemainingTimeLeafView.setVisibility(View.GONE);
        } else {
            mPriceLeafView.setVisibility(GONE);
        }
    }

    /**
     * Only media assets have a price. TVOD and live-channel assets are priced on a background
     * thread. Other assets use the price and purchase flag they already carry. Here setPrice is
     * called at once, so if the card is selected, handleLeafVisibility runs again right away with
     * mRefreshedProductPrice set.
     */
    private void fetchProductPrice() {
        if (!(mKalturaAsset instanceof KalturaMediaAsset)) {
            return;
        }

        if (((KalturaMediaAsset) mKalturaAsset).isTvod() || ((KalturaMediaAsset) mKalturaAsset).isLiveChannel()) {
            KFetchProductPriceThread thread = new KFetchProductPriceThread((KalturaMediaAsset) mKalturaAsset);
            thread.setListener(this);
            thread.start();
        } else {
            CTVLogUtils.d("===", "not a TVOD.");
            mRefreshedProductPrice = true;
            mPurchased = ((KalturaMediaAsset) mKalturaAsset).isPurchased();
            setPrice(String.valueOf(((KalturaMediaAsset) mKalturaAsset).getPrice()));
        }
    }

    public void setCinema(boolean isCinema) {
        mIsCinema = isCinema;
    }

    public void setNewDrawableBck(int newDrawableBck) {
        this.newDrawableBck = newDrawableBck;
    }

    public void setIsJumbo(boolean isJumbo) {
        mIsJumbo = isJumbo;
    }

    public void setIsContinue(boolean isContinue) {
        mIsContinue = isContinue;
    }

    public void setBanner(boolean banner) {
        mIsBanner = banner;
    }


    public void setNewEpisodeIconVisibility(boolean isFinishingSoon) {
        mNewEpisodeIcon.setVisibility(isFinishingSoon ? VISIBLE : GONE);
    }

    /**
     * Shows the remaining rental time with its seconds removed. A null or empty time, or a banner
     * card, falls through to the fade-out path. The trimmed value is also written back onto a
     * media asset.
     */
    public void setRemainingTimeLeafTextView(String remainingTime) {

        if (remainingTime != null) {
            String remove_second_from_time = Utils.removeSecondsFromRemainingTime(remainingTime);
            if (mKalturaAsset instanceof KalturaMediaAsset) {
                ((KalturaMediaAsset) mKalturaAsset).setRemainingTime(remove_second_from_time);
            }

            mRefreshedProductPrice = false;

            if (!mIsBanner && !remainingTime.isEmpty()) {
                mRemainingTimeLeafTextView.setText(remove_second_from_time);
                mRemainingTimeLeafView.setVisibility(View.VISIBLE);
                mPriceLeafView.setVisibility(GONE);
                // Visibility and the fade-in are posted to the main handler, so both views become
                // visible before their alpha goes back up to 1.
                CellcomTvSDK.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mRemainingTimeLeafTextView.setVisibility(View.VISIBLE);
                        mRemainingTimeLeafTextView.animate().alpha(1).setDuration(200);
                        mRemainingTimeLeafClockView.setVisibility(View.VISIBLE);
                        mRemainingTimeLeafClockView.animate().alpha(1).setDuration(200);
                    }
                });
                return;
            }
        }

        // No time to show: fade out and hide the remaining time leaf
        mRemainingTimeLeafTextView.animate().alpha(0).setDuration(200);
        mRemainingTimeLeafClockView.animate().alpha(0).setDuration(200);

        // The leaf views are set GONE in a posted task after their fade-out has started.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                mRemainingTimeLeafTextView.setVisibility(View.GONE);
                mRemainingTimeLeafClockView.setVisibility(View.GONE);
                mRemainingTimeLeafView.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Result of a get-context lookup. Storing any value marks the card as purchased. A time of
     * exactly "00:00:00" asks KCinemaManager to refresh its list.
     */
    public void setRemainingTime(String remainingTime) {
        mRemainingTime = remainingTime;

        if (mKalturaAsset instanceof KalturaMediaAsset) {
            if (TextUtils.equals(mRemainingTime, "00:00:00")) {
                KCinemaManager.getInstance().setRefreshListNeeded(true);
            }
        }

        CTVLogUtils.d("===", "mRemainingTime:setRemainingTime  " + mRemainingTime);
        mPurchased = true;
        if (isSelected() && mRemainingTime != null) {
            // Passes refreshRemainingTime = true, so handleLeafVisibility shows the stored time
            // instead of asking for it again, which would loop back into this method.
            handleLeafVisibility(true, true);
        }
    }

    public void setPrice(String price) {
        mPrice = price;
        if (isSelected()) {
            handleLeafVisibility(true, false);
        }
    }

    /**
     * Chooses between no leaf, the remaining-time leaf and the price leaf. Jumbo cards, non-cinema
     * cards and unselected cards get no leaf. Only non-jumbo cards also fade out the time text.
     */
    public void handleLeafVisibility(boolean isSelected, boolean refreshRemainingTime) {
        if (!isSelected || mIsJumbo || !mIsCinema) {
            if (!mIsJumbo) {
                setRemainingTimeLeafTextView("");
            }
            mRemainingTimeLeafView.setVisibility(GONE);
            mPriceLeafView.setVisibility(GONE);
        } else {

            // When the rented list is loaded and no fresh price was just applied, the rented state
            // from KCinemaManager wins. If it differs from the asset's own flag, the price is
            // fetched again and this pass stops. The fetch result comes back through setPrice.
            if ((mKalturaAsset) instanceof KalturaMediaAsset && KCinemaManager.getInstance().getRentedAssetsProductList() != null) {
                if (!mRefreshedProductPrice) {
                    boolean mCurrentPurchased = KCinemaManager.getInstance().isAssetRented((KalturaMediaAsset) mKalturaAsset);
                    mPurchased = mCurrentPurchased;
                    if (mCurrentPurchased != ((KalturaMediaAsset) mKalturaAsset).isPurchased()) {
                        fetchProductPrice();
                        return;
                    }
                }
            }

            boolean isKalturaSession = KalturaSessionManager.getInstance().isKalturaSession();
            if (mPurchased) {
                // In a Kaltura session, a purchased asset shows the leaf at once and asks for the
                // remaining time for its media file id. onGetContextComplete then fills in the
                // text. A media asset without a media file shows nothing here.
                if (isKalturaSession && !refreshRemainingTime) {
                    if (mKalturaAsset instanceof KalturaMediaAsset) {
                        KalturaMediaFile mediaFile = ((KalturaMediaAsset) mKalturaAsset).getMediaFile();
                        if (mediaFile != null) {
                            if (!mIsBanner) {
                                mRemainingTimeLeafView.setVisibility(View.VISIBLE);
                            }
                            KCinemaManager.getInstance().fetchAssetGetContext(String.valueOf(mediaFile.getId()), this);
                        }
                    }
                } else {
                    setRemainingTimeLeafTextView(mRemainingTime);
                }
            } else {
                if (isKalturaSession) {
                    setPriceLeafTextViewForKaltura();
                } else {
                    setPriceLeafTextView();
                }
            }
        }
    }

    /**
     * Shows the SVOD marker only when SVOD is enabled in the custom config, the card is selected,
     * it is not a continue-watching or banner card, and the asset is an SVOD media asset. In every
     * other case the marker is GONE.
     */
    public void handleShekelVisibility(boolean isSelected) {
        boolean isGone = true;
        if (KCustomConfigManager.getInstance().isSvodEnabled()) {
            if (!(mIsContinue || mIsBanner) && isSelected && mKalturaAsset instanceof KalturaMediaAsset && ((KalturaMediaAsset) mKalturaAsset).isSvod()) {
                isGone = false;
            }
        }

        mSvodContent.setVisibility(isGone ? GONE : VISIBLE);
    }

    public RelativeLayout getCardMainLayout() {
        return mCardMainLayout;
    }


    /**
     * Wraps the caller's context in the resolved card style, so that the theme applies to the
     * inflated children.
     */
    private static Context getStyledContext(Context context, AttributeSet attrs, int defStyleAttr) {
        final int style = getImageCardViewStyle(context, attrs, defStyleAttr);
        return new ContextThemeWrapper(context, style);
    }

    /**
     * An explicit style attribute from XML takes precedence. Without attrs, or when that attribute
     * is 0, the style comes from the LeanbackTheme styleable instead.
     */
    private static int getImageCardViewStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        int style = attrs == null ? 0 : attrs.getStyleAttribute();
        if (style == 0) {
            // Fall back to the image card view style of the current Leanback theme
            TypedArray selectedVal = context.obtainStyledAttributes(R.styleable.LeanbackTheme);
            style = selectedVal.getResourceId(30, 0);
            selectedVal.recycle();
        }
        return style;
    }


    /**
     * Returns the ImageView that displays the main image.
     */
    public final ImageView getMainImageView() {
        return mImageView;
    }


    /**
     * Sets whether the main image adjusts its bounds to preserve the drawable's aspect ratio.
     */
    public void setMainImageAdjustViewBounds(boolean adjustViewBounds) {
        if (mImageView != null) {
            mImageView.setAdjustViewBounds(adjustViewBounds);
        }
    }

    /**
     * Sets the main image drawable and animates on.
     *
     * @param drawable The Drawable to set to the image view, or {@code null}.
     */
    public void setMainImage(Drawable drawable) {
        setMainImage(drawable, true);
    }

    /**
     * Sets the main image.  When setting to a drawable, animateIn param determines whether to
     * animate into the new drawable.
     *
     * @param drawable  The Drawable to set to the image view, or {@code null}
     * @param animateIn Flag indicating whether to fade in the drawable
     */
    public void setMainImage(Drawable drawable, boolean animateIn) {
        // A null drawable cancels any fade and leaves the image fully opaque but INVISIBLE, so a
        // later drawable does not start from a half-faded alpha.
        if (mImageView == null) {
            return;
        }
        mImageView.setImageDrawable(drawable);
        if (drawable == null) {
            mImageView.animate().cancel();
            mImageView.setAlpha(1f);
            mImageView.setVisibility(View.INVISIBLE);
        } else {
            mImageView.setVisibility(View.VISIBLE);
            if (animateIn) {
                fadeIn();
            } else {
                mImageView.animate().cancel();
                mImageView.setAlpha(1f);
            }
        }
    }

    /**
     * Sets the size of the image.
     */
    public void setMainImageDimensions(int width, int height) {
        // Changes the existing layout params and sets them again, so the image is measured again
        // with the new size.
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mImageView.setLayoutParams(lp);
    }

    /**
     * Gets the drawable of main image.
     */
    public Drawable getMainImage() {
        if (mImageView == null) {
            return null;
        }
        return mImageView.getDrawable();
    }

    /**
     * Alpha drops to 0 at once, but the animation only starts while attached. A card faded while
     * detached stays transparent until onAttachedToWindow finishes the fade.
     */
    private void fadeIn() {
        mImageView.setAlpha(0f);
        if (mAttachedToWindow) {
            mImageView
                    .animate()
                    .alpha(1.0f)
                    .setDuration(
                            mImageView
                                    .getResources()
                                    .getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    public void setTitleText(CharSequence text) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setText(text);
    }


    public CharSequence getTitleText() {
        if (mTitleView == null) {
            return null;
        }
        return mTitleView.getText();
    }


    public RelativeLayout getImageViewLayout() {
        return mImageViewLayout;
    }

    public CTVTextView getTitleView() {
        return mTitleView;
    }


    public CardView getCardView() {
        return mCardView;
    }


    public void setNumberOfNewEpisodes(int numberOfNewEpisodes) {
        mNumberOfNewEpisodes = numberOfNewEpisodes;
    }

    public int getNumberOfNewEpisodes() {
        return mNumberOfNewEpisodes;
    }



    public void setPurchased(boolean purchased) {
        mPurchased = purchased;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
        // An alpha of exactly 0 means fadeIn ran while the card was detached, so the fade is
        // started now.
        if (mImageView != null && mImageView.getAlpha() == 0f) {
            fadeIn();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is cleared and alpha reset before super runs, so a recycled card is not left
        // transparent by a fade that was cut short.
        mAttachedToWindow = false;
        if (mImageView != null) {
            mImageView.animate().cancel();
            mImageView.setAlpha(1f);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Records the key code of the last key pressed on this card.
     *
     * @param keyCode key code
     * @param event   KeyEvent
     * @return true if handled, false otherwise
     */
    int mLastKeyEvent = -1;

    /**
     * The result from the superclass is returned unchanged, and the key code is recorded whether
     * or not it was handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = super.onKeyDown(keyCode, event);

        mLastKeyEvent = keyCode;

        return handled;
    }

    /**
     * Returning false lets the framework apply alpha changes without an offscreen buffer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    /**
     * Besides the normal selected state, this swaps the image frame background and re-evaluates
     * both the leaf and the SVOD marker. Every focus change can therefore start a price or
     * get-context lookup.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int resDrawable;
        if (selected) {
            resDrawable = newDrawableBck > 0 ? newDrawableBck : R.drawable.vod_card_image_background_selected;
        } else
            resDrawable = R.drawable.vod_card_image_background;

        mImageViewLayout.setBackground(getResources().getDrawable(resDrawable));


        handleLeafVisibility(selected, false);
        handleShekelVisibility(selected);
    }


    private void toggleTitleVisibility(boolean selected) {
        mTitleView.setVisibility(selected ? VISIBLE : GONE);
    }


    public Drawable getInfoAreaBackground() {
        return mInfoArea != null ? mInfoArea.getBackground() : null;
    }


    public void setMainImageScaleType(ImageView.ScaleType scaleType) {
        if (mImageView != null) {
            mImageView.setScaleType(scaleType);
        }
    }


    public void setInfoAreaBackground(Drawable drawable) {
        if (mInfoArea != null) {
            mInfoArea.setBackground(drawable);
        }
    }

    public void showNewEpisodesCircle(int newEpisodes) {
        if (newEpisodes > 0) {
            mNewEpisodesView.setVisibility(VISIBLE);
            mNewEpisodesView.bringToFront();
            mNumberOfNewEpisodesView.setText(String.valueOf(newEpisodes));
        } else {
            mNewEpisodesView.setVisibility(GONE);
        }
    }

    /**
     * Maps a colour tag, given either as a hex string or a colour name, to a gradient background
     * on the card. For example, "#ed008c" and "pink" both give the pink gradient. Tags that are
     * not listed are logged and fall back to yellow. A null tag removes the background.
     */
    public void setLiveProgramBackground(){

        if (getColorTag() != null) {
            getCardView().setBackground(null);
            switch (getColorTag()) {
                case "#55c6d6":
                case "cyan":
                    getCardView().setBackground(
                            getResources().getDrawable(R.drawable.npvr_gradient_cyan));
                    break;
                case "#6e216f":
                case "purple":
                    getCardView().setBackground(getResources().getDrawable(R.drawable.npvr_gradient_purple));
                    break;
                case "#8ec63f":
                    getCardView().setBackground(
                            getResources().getDrawable(R.drawable.npvr_gradient_green));
                    break;

                case "#c0151b":
                case "red":
                    getCardView().setBackground(
                            getResources().getDrawable(R.drawable.npvr_gradient_red));
                    break;

                case "yellow":
                case "#ffce34":
                    getCardView().setBackground(
                            getResources().getDrawable(R.drawable.npvr_gradient_yellow));
                    break;

                case "#c395d9":

                    getCardView().setBackground(
                            getResources().getDrawable(R.drawable.npvr_gradient_pink_light));
                    break;
                case "#ed008c":
                case "pink":
                    getCardView().setBackground(
                            getResources().getDrawable(R.drawable.npvr_gradient_pink));
                    break;


                default:
                    CTVLogUtils.d("COLOR","  --> "+getColorTag());
                    getCardView().setBackground(
                            getResources().getDrawable(R.drawable.npvr_gradient_yellow));
            }
        } else {
            getCardView().setBackground(null);
        }
    }

    /**
     * Live programmes get a fixed image size, and every other asset type fills its parent.
     * getDimension returns pixels, so dividing by density gives the dp number. A 200dp dimension
     * on a density-2 screen is 400 px, which becomes a width of 200 px.
     */
    public void adjustImageSize(CTVAssetType ctvProduct) {
        if (mImageView == null)
            return;

        ViewGroup.LayoutParams imgParams = mImageView.getLayoutParams();
        if (ctvProduct == CTVAssetType.LIVE_PROGRAMME) {
            imgParams.width = (int) ((App.getAppContext().getResources()
                    .getDimension(R.dimen.past_week_channel_image_width))/App.getAppContext().getResources().getDisplayMetrics().density);
            imgParams.height = (int) ((App.getAppContext().getResources()
                    .getDimension(R.dimen.past_week_channel_image_layout_height))/App.getAppContext().getResources().getDisplayMetrics().density);
            // The 24/7 logo shows only for live programmes and only when the card was built with
            // is24Visible true. All other types hide it.
            mLogo24_7.setVisibility(is24Visible ? VISIBLE : View.GONE);
        } else {
            imgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imgParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mLogo24_7.setVisibility(View.GONE);
        }

        mImageView.setLayoutParams(imgParams);
    }

    public void setInfoAreaBackgroundColor(int color) {
        if (mInfoArea != null) {
            mInfoArea.setBackgroundColor(color);
        }
    }

    public CTVAssetType getAssetType() {
        return mAssetType;
    }

    public void setAssetType(CTVAssetType assetType) {
        mAssetType = assetType;
    }

    public void setPartOfCyclicRow(boolean ctvCategory) {
        mPartOfCyclicRow = ctvCategory;
    }

    public String getColorTag() {
        return mColorTag;
    }

    public void setColorTag(String colorTag) {
        mColorTag = colorTag;
    }

    public void setAsset(KalturaDisplayItem asset) {
        mKalturaAsset = asset;
    }

    @Override
    public void onGetContextComplete(Pair result) {
        if (mKalturaAsset instanceof KalturaMediaAsset) {
            if (result.second instanceof String) {
                setRemainingTime((String) result.second);
            }
        }
    }

    @Override
    public void onFetchProductPriceComplete(ArrayList<KalturaMediaAsset> result, Throwable throwable) {

        CTVLogUtils.d("===", "fetched item product price  ");
        if ((mKalturaAsset) instanceof KalturaMediaAsset) {
            if (result != null && !result.isEmpty() && result.get(0) != null) {
                // Set before setPrice, so the handleLeafVisibility pass triggered by setPrice
                // skips the rented-list comparison and does not fetch again.
                mRefreshedProductPrice = true;
                mPurchased = result.get(0).isPurchased();
                setPrice(String.valueOf(result.get(0).getPrice()));
            }
        }
    }


}
