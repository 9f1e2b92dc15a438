/*
 * Shows KalturaDisplayItem objects as VodCardView cards in a Leanback row. onCreateViewHolder
 * builds a focusable card, and onBindViewHolder can add a long-press handler that posts a bubble
 * event. It then hands the item to VodCardViewHolder.bindVodCardView, which sizes the card and
 * picks a layout by item type: media asset, continue-watch program, group or search person. It
 * then sets the title and loads the image with Glide. The holder reads the presenter's
 * setter-driven fields at bind time, so configuration must happen before binding. imageWidth and
 * imageHeight are presenter fields shared by every holder: the sizing paths write them and
 * setImage reads them.
 */
package com.zenbezo.cellcomtv.kaltura.presenters;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.utils.KVODAssetInfoUtils;
import com.zenbezo.cellcomtv.kaltura.utils.Utils;
import com.zenbezo.cellcomtv.utils.Consts;
import com.zenbezo.cellcomtv.views.VodCardView;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaDisplayItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaGroupMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaSearchItem;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.kaltura.utils.KChannelsProgramsUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVImageUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.HashMap;

public class KalturaCardPresenter extends Presenter {
    private static final String TAG = KalturaCardPresenter.class.getSimpleName();

    /**
     * Static and replaced on each onCreateViewHolder with the application context; Glide and the
     * group and program-logo views use it.
     */
    private static Context mContext;
    /**
     * Left at zero by default, which makes bindVodCardView compute card and image sizes from
     * dimension resources in initCardSize.
     */
    protected int cardWidth;
    protected int cardHeight;
    /**
     * Passed to every new card through setPartOfCyclicRow; true unless the one-argument
     * constructor says otherwise.
     */
    private boolean mCyclic = true;
    private boolean disableTitleView;
    /**
     * One-shot flag: the next bind of a KalturaDisplayItem requests focus and then resets it, so
     * only one card takes focus per setting.
     */
    public boolean mShouldRequestFocus;
    /**
     * Shared by all holders of this presenter, so the last bind that sizes a card decides the
     * scale used for later image URLs.
     */
    protected int imageWidth;
    protected int imageHeight;
    /**
     * Passed to every poster and promoted-image lookup in getImageUrlFromAsset.
     */
    private String mImageType = "";
    /**
     * When true, each bind attaches the long-press handler that posts the bubble event.
     */
    private boolean mRemovable = false;
    private boolean isJumbo = false;
    /**
     * Changes three things: a program asset uses the logo layout, an episode uses its split
     * episode title, and the card is flagged as continue-watch.
     */
    private boolean mContinueWatch = false;
    private boolean mIsCategoryRow = false;
    /**
     * Forces initCardSize on every bind and replaces the computed card width with the width passed
     * in.
     */
    private boolean mNeedSpecificDimension = false;

    public KalturaCardPresenter() {
    }

    public KalturaCardPresenter(boolean cyclic) {
        this.mCyclic = cyclic;
    }

    public void setCardWidth(int cardWidth) {
        this.cardWidth = cardWidth;
    }

    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    public void setImageType(String imageType) {
        this.mImageType = imageType;
    }

    public void setShouldRequestFocus(boolean shouldRequestFocus) { mShouldRequestFocus = shouldRequestFocus; }

    public void setDisableTitleView(boolean disableTitleView) { this.disableTitleView = disableTitleView; }

    public void setJumbo(boolean isJumbo) {
        this.isJumbo = isJumbo;
    }

    public void setRemovable(boolean removable) {
        this.mRemovable = removable;
    }

    public void setContinueWatch(boolean continueWatch) {
        this.mContinueWatch = continueWatch;
    }

    public void setCategoryRow(boolean IsCategoryRow) {
        this.mIsCategoryRow = IsCategoryRow;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Cards are inflated with the application context rather than the parent's context.
        mContext = App.getAppContext();
        VodCardView cardView = new VodCardView(mContext, false);
        cardView.setPartOfCyclicRow(mCyclic);
        // Focusable in both modes so D-pad navigation and touch can both select the card.
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        return new VodCardViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        // Attached on every bind while removable; onUnbindViewHolder clears it so a recycled view
        // does not keep the old item.
        if (mRemovable) {
            viewHolder.view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The screen position is read when the press happens, not at bind time, so it
                    // reflects the current scroll offset.
                    int[] screenPos = new int[2];
                    ((VodCardViewHolder) viewHolder).view.getLocationOnScreen(screenPos);
                    HashMap<String, Object> bubbleData = new HashMap<>();
                    bubbleData.put("item", item);
                    bubbleData.put("location", screenPos);
                    bubbleData.put("image", CTVImageUtils.loadBitmapFromView(viewHolder.view));
                    // The bubble is 4% larger than the card, truncated to int; a 300x200 card
                    // gives 312x208.
                    bubbleData.put("size", new int[]{(int) (viewHolder.view.getWidth() * 1.04), (int) (viewHolder.view.getHeight() * 1.04)});

                    // The map with keys item, location, image and size is only built into an event
                    // when someone listens for SHOW_BUBBLE_MESSAGE.
                    if (EventsBus.getInstance().hasListeners(EventType.SHOW_BUBBLE_MESSAGE)) {
                        EventsBus.getInstance().notifyEvent(EventType.SHOW_BUBBLE_MESSAGE, bubbleData);
                    }
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
        }

        // Items that are not KalturaDisplayItem are not bound, so the view keeps whatever it
        // showed before.
        if (viewHolder instanceof VodCardViewHolder) {
            VodCardViewHolder holder = (VodCardViewHolder) viewHolder;
            CTVLogUtils.d("testBubbleContinueWatch", "continuewatch2");
            if (item instanceof KalturaDisplayItem) {
                CTVLogUtils.d("testBubbleContinueWatch", "continuewatch3");
                holder.bindVodCardView((KalturaDisplayItem) item, disableTitleView, mShouldRequestFocus, cardHeight, cardWidth);
                // Cleared after the first bind that used it, so later cards in the row do not
                // steal focus.
                mShouldRequestFocus = false;
            }
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // Removes the listener, which captures the bound item, before the view is reused.
        viewHolder.view.setOnLongClickListener(null);
    }

    public void setNeedSpecificDimension(boolean needSpecificDimension) {
        this.mNeedSpecificDimension = needSpecificDimension;
    }

    class VodCardViewHolder extends ViewHolder {

        private VodCardView mCardView;
        private boolean mDisableTitleView;
        private KalturaDisplayItem mAsset;
        private KalturaMediaAsset mKalturaAsset;
        /**
         * Stays -1 until the first bind copies the presenter's size in.
         */
        int mCardWidth = -1, mCardHeiht = -1;

        public VodCardViewHolder(View itemView) {
            super(itemView);

            this.mCardView = (VodCardView) itemView;
        }

        public void setAsset(KalturaMediaAsset asset) {
        }

        private void bindVodCardView(KalturaDisplayItem asset, boolean disableTitle, boolean shouldRequestFocus, int cardHeiht, int cardWidth) {
            this.mAsset = asset;
            this.mCardHeiht = cardHeiht;
            this.mCardWidth = cardWidth;
            // Null for group and search items; setTitle uses this to leave their title empty.
            this.mKalturaAsset = asset instanceof KalturaMediaAsset ? (KalturaMediaAsset) asset : null;
            mCardView.setAsset(asset);

            mCardView.setNewDrawableBck(-1);
            // Title styling is reset on each bind because the search path may have left a recycled
            // card with a bold, right-aligned, larger title.
            mCardView.getTitleView().setTextSize(14f);
            mCardView.getTitleView().setTypeface(Consts.TypeFaces.CTV_REGULAR);
            mCardView.getTitleView().setGravity(Gravity.CENTER);
            // Sizes come from resources when either size is zero or a specific dimension is
            // required; otherwise the layout params keep their previous values.
            if (cardWidth == 0 || cardHeight == 0 || mNeedSpecificDimension) {
                initCardSize();
            }
            // Must run before the init methods, because setTitle reads mDisableTitleView.
            setDisableTitleView(disableTitle);

            if (shouldRequestFocus) {
                if (view != null) {
                    view.requestFocus();
                }
            }

            // Restores visibility and focusability that a fake media asset or a FAKE_AND_GONE
            // search item may have removed on the view's earlier use.
            toggleVisibility(true);
            mCardView.setNewEpisodeIconVisibility(false);
            if (asset instanceof KalturaMediaAsset) {
                if (((KalturaMediaAsset) asset).isProgram() && mContinueWatch) {
                    initProgramLogoContent();
                } else {
                    initViewContent();
                }
            } else if (asset instanceof KalturaGroupMediaAsset) {
                initGroupContent();
            } else if (asset instanceof KalturaSearchItem) {
                initSearchActorContent();
            }

            // Replays the user's last selection after returning: one second later each card bound
            // in the meantime clears the flag. If its asset id matches KDataManager's current
            // asset, it focuses and clicks itself. Because the flag is only cleared inside the
            // delayed task, every card bound before the first task runs schedules one.
            if (KDataManager.getInstance().ismIsFromBack()) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        KDataManager.getInstance().setmIsFromBack(false);
                        if (KDataManager.getInstance().getmCurrentCalturaMediaAsset() != null
                                && mKalturaAsset != null
                                && KDataManager.getInstance().getmCurrentCalturaMediaAsset().getId().equals(mKalturaAsset.getId())) {
                            view.requestFocus();
                            view.performClick();
                        }
                    }
                }, 1000);

            }
        }

        /**
         * Builds a search-result card: a fake entry is a non-focusable title row or is hidden, and
         * a real entry shows a person picture chosen by role.
         */
        private void initSearchActorContent() {
            mCardView.setBackgroundColor(Color.TRANSPARENT);
            mCardView.setContentGroupConstraintVisibility(View.GONE);
            mCardView.setColorTag(null);
            mCardView.setLiveProgramBackground();

            KalturaSearchItem searchItem = (KalturaSearchItem) mAsset;

            RelativeLayout mainLayout = (RelativeLayout) mCardView.findViewById(R.id.vod_card_main_layout);
            RelativeLayout mainImageLayout = (RelativeLayout) mCardView.findViewById(R.id.main_image_layout);
            // The first child of the main layout is treated as the image container; collapsing its
            // height to zero hides the image area.
            RelativeLayout mainImageLayoutChild = (RelativeLayout) mainLayout.getChildAt(0);
            ViewGroup.LayoutParams lp1 = mainLayout.getLayoutParams();
            ViewGroup.LayoutParams lp2 = mainImageLayoutChild.getLayoutParams();

            if (searchItem.isFake()) {
                switch (searchItem.getMFakeStatus()) {
                    // Header-style row: the bold right-aligned title is kept, the image is
                    // collapsed, and the card is made unclickable so focus skips it.
                    case FAKE_AND_SHOW_TITLE:
                        mCardView.getTitleView().setVisibility(View.VISIBLE);
                        mCardView.getTitleView().setTextSize(15f);
                        mCardView.getTitleView().setTypeface(Consts.TypeFaces.CTV_BOLD);
                        mCardView.getTitleView().setGravity(Gravity.RIGHT);
                        mCardView.setTitleText(mAsset.getTitle());

                        mCardView.setClickable(false);
                        mCardView.setFocusable(false);
                        mCardView.setFocusableInTouchMode(false);
                        lp1.height = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.searche_card_height_small);
                        lp2.height = 0;
                        mainImageLayoutChild.setLayoutParams(lp2);
                        mainLayout.setLayoutParams(lp1);
                        mainLayout.setGravity(Gravity.RIGHT);
                        break;
                    case FAKE_AND_NOT_SHOW_TITLE:
                        mCardView.getTitleView().setVisibility(View.GONE);
                        mCardView.setClickable(false);
                        mCardView.setFocusable(false);
                        mCardView.setFocusableInTouchMode(false);
                        lp1.height = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.searche_card_height_small);
                        lp2.height = 0;
                        mainImageLayoutChild.setLayoutParams(lp2);
                        mainLayout.setLayoutParams(lp1);
                        break;
                    // Hides the whole card and makes it non-focusable through toggleVisibility.
                    case FAKE_AND_GONE:
                        toggleVisibility(false);
                        break;
                    default:
                        break;
                }

            } else {
                // A real person shows a fixed role drawable rather than a remote image, so
                // setImage is not called on this path.
                toggleVisibility(true);
                mCardView.getTitleView().setVisibility(View.VISIBLE);
                mCardView.setTitleText(mAsset.getTitle());
                // Overwrites the shared image size with the person card dimensions.
                imageHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.person_card_height);
                imageWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.person_card_width);
                lp2.height = imageHeight;
                lp2.width = imageWidth;
                mCardView.setNewDrawableBck(R.drawable.person_background_selected);
                ImageView imgView = mCardView.getMainImageView();
                // A null role leaves the image view as it was.
                if (searchItem.getMPersonStatus() != null) {
                    switch (searchItem.getMPersonStatus()) {
                        case ACTOR:
                            imgView.setImageResource(R.drawable.person_vod_status_actor);
                            break;
                        case DIRECTOR:
                            imgView.setImageResource(R.drawable.person_vod_status_director);
                            break;
                        case BOTH:
                            imgView.setImageResource(R.drawable.person_vod_status_both);
                            break;
                        default:
                            break;
                    }
                }
            }

        }

        /**
         * Sets up a regular media card: cinema and purchase marks for TVOD, banner and jumbo
         * flags, a price label, then title and image.
         */
        private void initViewContent() {
            mCardView.setBackgroundColor(Color.TRANSPARENT);
            mCardView.setContentGroupConstraintVisibility(View.GONE);
            // Price and cinema are reset first so a recycled card does not keep the marks of its
            // previous asset.
            mCardView.setPrice(null);
            mCardView.setCinema(false);
            if (mAsset instanceof KalturaMediaAsset) {
                KalturaMediaAsset asset = (KalturaMediaAsset) mAsset;

                if (asset.isTvod()) {
                    mCardView.setPurchased((asset).isPurchased());
                    mCardView.setCinema(true);
                } else {
                    mCardView.setCinema(false);
                    mCardView.setPurchased(false);
                }


                if ((asset).isBanner()) {
                    mCardView.setBanner(true);
                } else {
                    mCardView.setBanner(false);
                }

                mCardView.setIsJumbo(isJumbo);

                mCardView.setIsContinue(mContinueWatch);
                // A zero price shows no label; any other price is shown as its String.valueOf
                // text.
                if ((asset).getPrice() != 0) {
                    mCardView.setPrice(String.valueOf((asset).getPrice()));
                } else {
                    mCardView.setPrice(null);
                }
                // INVISIBLE rather than GONE, so the fake card still takes its slot in the row but
                // cannot be focused.
                if (asset.isFake()) {
                    mCardView.setVisibility(View.INVISIBLE);
                    mCardView.setFocusable(false);
                }
                setTitle();
                setImage();

            }
        }


        /**
         * Continue-watch programs show a channel logo view instead of a poster; the cast holds
         * because bindVodCardView only comes here for KalturaMediaAsset.
         */
        private void initProgramLogoContent() {
            mCardView.setBackgroundColor(Color.TRANSPARENT);

            mCardView.adjustImageSize(null);
            mCardView.setCinema(false);
            mCardView.setPrice(null);
            setTitle();
            mCardView.setProgramLogoView((KalturaMediaAsset) this.mAsset, mContext);
        }

        /**
         * Group assets get the group view with no price or cinema mark; the cast matches the type
         * check in bindVodCardView.
         */
        private void initGroupContent() {
            mCardView.setBackgroundColor(Color.TRANSPARENT);

            mCardView.adjustImageSize(null);
            mCardView.setCinema(false);
            mCardView.setPrice(null);
            setTitle();
            mCardView.setGroupView((KalturaGroupMediaAsset) this.mAsset, mContext);
        }

        /**
         * Images are stretched with FIT_XY to the card, using the URL from getImageUrlFromAsset
         * scaled to the shared imageWidth and imageHeight.
         */
        private void setImage() {
            mCardView.setMainImageScaleType(ImageView.ScaleType.FIT_XY);
            ImageView imgView = mCardView.getMainImageView();


            String imageUrl = getImageUrlFromAsset();

            if (imageUrl != null) {
                imageUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(imageUrl, imageWidth, imageHeight);
            } else {
                // With no asset image, a program falls back to its EPG channel's program image,
                // looked up by channel id as a string.
                if (mAsset instanceof KalturaMediaAsset && ((KalturaMediaAsset) mAsset).isProgram()) {
                    imageUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(KChannelsProgramsUtils.getProgramImageUrl(String.valueOf(((KalturaMediaAsset) mAsset).getEpgChannelId())), imageWidth, imageHeight);
                }
            }
            if (null != imageUrl) {

                // The placeholder drawable is shown as a thumbnail until the remote image loads.
                // When no URL is found, the previous image is cleared.
                Glide.with(mContext)
                        .load(imageUrl)
                        .thumbnail(
                                Glide.with(App.getAppContext())
                                        .load(Integer.valueOf(R.drawable.series_cell_placeholder))
                                        .centerCrop())
                        .into(imgView);

            } else {
                // Loading null clears the image a recycled card still shows.
                Glide.with(mContext).load((String) null).into(imgView);
            }
        }

        /**
         * Title priority: empty when titles are disabled or the item is not a media asset. Next
         * comes the continue-watch episode title when it is non-empty, then the banner title, then
         * the parsed display title.
         */
        private void setTitle() {
            String title = "";
            // The default empty string is still written, so a recycled card loses its old title.
            if (!mDisableTitleView && mKalturaAsset != null) {
                if (mKalturaAsset.isEpisode() && mContinueWatch) {
                    String episodeName = KVODAssetInfoUtils.getEpisodeTitleSplash(mKalturaAsset);
                    if (!TextUtils.isEmpty(episodeName)) {
                        mCardView.setTitleText(episodeName);
                        return;
                    }
                }
                if (mAsset instanceof KalturaMediaAsset && ((KalturaMediaAsset) mAsset).isBanner() && ((KalturaMediaAsset) mAsset).getBannerTitle() != null) {
                    mCardView.setTitleText(((KalturaMediaAsset) mAsset).getBannerTitle());
                    return;
                }
                title = Utils.parseAndSetTitleText(mAsset.getDisplayTitle(), mAsset, true);
            }
            mCardView.setTitleText(title);
        }

        /**
         * Order of lookup for media assets: the banner poster, then for episodes the typed poster,
         * then the promoted image. Other items use the wide poster, else the big poster. Returns
         * null when none exists.
         */
        @Nullable
        private String getImageUrlFromAsset() {
            String url = null;
            if (mAsset instanceof KalturaMediaAsset) {
                KalturaMediaAsset asset = (KalturaMediaAsset) mAsset;

                // Computed for every media asset but only returned for banners.
                String posterUrl = asset.getPosterUrlBanner(isJumbo, mImageType);
                if (asset.isBanner() && posterUrl != null) {
                    return posterUrl;
                }

                if (asset.isEpisode()) {
                    // An exception from the episode poster lookup leaves url null, so the promoted
                    // image is tried next.
                    try {
                        url = mAsset.getPosterUrl(mImageType);
                    } catch (Exception e) {
                    }
                }
                if (url == null) {
                    if (asset.getImageUrlPromoted(isJumbo, mImageType) != null) {
                        url = asset.getImageUrlPromoted(isJumbo, mImageType);
                    }
                }
            } else {
                if (mAsset.getWidePosterUrl() != null) {
                    url = mAsset.getWidePosterUrl();
                } else if (mAsset.getBigPosterUrl() != null) {
                    url = mAsset.getBigPosterUrl();
                }
            }
            // Side effect: a non-program media asset with no typed poster gets a purple color tag
            // on the card, whatever URL is returned.
            if (mAsset.getPosterUrl(mImageType) == null && mAsset instanceof KalturaMediaAsset && !((KalturaMediaAsset) mAsset).isProgram()) {
                mCardView.setColorTag("purple");
            }
            return url;
        }

        /**
         * Shows or hides the image, its container, the title and the card together, and sets card
         * clickability and focus to match. The title is never focusable, so focus always lands on
         * the card itself.
         */
        public void toggleVisibility(boolean visible) {
            mCardView.getMainImageView().setVisibility(visible ? View.VISIBLE : View.GONE);
            mCardView.getImageViewLayout().setVisibility(visible ? View.VISIBLE : View.GONE);
            mCardView.getTitleView().setVisibility(visible ? View.VISIBLE : View.GONE);
            mCardView.setVisibility(visible ? View.VISIBLE : View.GONE);
            mCardView.setClickable(visible);
            mCardView.setFocusable(visible);
            mCardView.setFocusableInTouchMode(visible);
            mCardView.getTitleView().setFocusable(false);
            mCardView.getTitleView().setClickable(false);
            mCardView.getTitleView().setFocusableInTouchMode(false);
        }

        public void setDisableTitleView(boolean disableTitleView) {
            mDisableTitleView = disableTitleView;
        }

        public KalturaDisplayItem getAsset() {
            return mAsset;
        }

        /**
         * Sets card and image sizes from resources. A jumbo media asset is measured from the jumbo
         * height minus the bottom margin. Its width is the big width when the asset is wide or has
         * a wide poster, otherwise the small width plus the side margin. Other items use the
         * regular sizes.
         */
        private void initCardSize() {
            RelativeLayout mainLayout = (RelativeLayout) mCardView.findViewById(R.id.vod_card_main_layout);
            RelativeLayout mainImageLayoutChild = (RelativeLayout) mainLayout.getChildAt(0);
            ViewGroup.LayoutParams lp1 = mainLayout.getLayoutParams();
            ViewGroup.LayoutParams lp2 = mainImageLayoutChild.getLayoutParams();

            int height, width;
            if (mAsset instanceof KalturaMediaAsset && (isJumbo)) {
                KalturaMediaAsset mediaAsset = (KalturaMediaAsset) this.mAsset;
                height = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.jumbo_card_height_small);
                // With a jumbo height of 300 and a bottom margin of 20, the image gets 280.
                imageHeight = height - App.getAppContext().getResources().getDimensionPixelSize(R.dimen.margin_jumbo_bottom);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mainImageLayoutChild.getLayoutParams();
                if (!((mediaAsset.isPresentationTypeWide()) || mediaAsset.getWidePosterUrl() != null)) {
                    width = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.jumbo_card_width_small) + App.getAppContext().getResources().getDimensionPixelSize(R.dimen.margin_jumbo_width);
                    imageWidth = width;
                    lp.leftMargin = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.margin_jumbo_width);
                } else {
                    width = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.jumbo_card_width_big);
                    // The wide jumbo image is 50 pixels narrower than its card.
                    imageWidth = width - 50;
                    lp.leftMargin = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.margin_jumbo_width);
                }
            } else {
                height = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.vod_layout_height);
                width = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.vod_layout_width);

                imageHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.regular_card_height);
                imageWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.regular_card_width);
            }
            // Only the width is overridden: a card width of 400 makes both card and image 400 wide
            // while the heights keep their resource values.
            if (mNeedSpecificDimension) {
                width = mCardWidth;
                imageWidth = width;
            }
            lp1.height = height;
            lp1.width = width;

            lp2.width = imageWidth;
            lp2.height = imageHeight;
            // Both layouts are set after computing, so new params reach the views and the shared
            // image size matches what setImage will scale to.
            mainImageLayoutChild.setLayoutParams(lp2);
            mainLayout.setLayoutParams(lp1);
        }
    }

}
