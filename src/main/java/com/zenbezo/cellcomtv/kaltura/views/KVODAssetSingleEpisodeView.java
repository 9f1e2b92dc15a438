/*
 * Shows the expanded details of one episode, with its title, description, info, message and SVOD
 * text, and watch, watch-all and favourite buttons. The constructors inflate and bind the views.
 * setData stores the episode, title and season, and show fills the content from them and animates
 * the panel in. initViewsContent reads both the episode and the season, so setData must come
 * before show. Each button click becomes an AssetButtonItem whose type depends on the clicked view
 * and the asset state. That item goes to the listener together with the stored position in the
 * season.
 */
package com.zenbezo.cellcomtv.kaltura.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.AssetBtnType;
import com.zenbezo.cellcomtv.enums.AssetPageButtonGroupType;
import com.zenbezo.cellcomtv.kaltura.utils.KVODAssetInfoUtils;
import com.zenbezo.cellcomtv.kaltura.utils.Utils;
import com.zenbezo.cellcomtv.models.AssetButtonItem;
import com.zenbezo.cellcomtv.utils.Consts;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KFavoriteManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.SVODManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class KVODAssetSingleEpisodeView extends LinearLayout implements View.OnClickListener {

    /**
     * Keeps init from inflating the layout and setting orientation more than once.
     */
    private boolean mIsInflated = false;

    private CTVTextView mEpisodeDescription;
    private CTVTextView mEpisodeInfo;
    private CTVTextView mEpisodeMessage;
    private CTVTextView mBtnTextWatch;
    private CTVTextView mBtnFavorites;
    private CTVTextView mBtnWatchAll;
    private CTVTextView mSvodDesc;
    private CTVTextView mTitle;
    /**
     * Title passed in through setData or updateEpisodeTitle; when it is empty, initViewsContent
     * builds one from the episode.
     */
    private String mTitleText;


    private ViewPropertyAnimator mShowAnimation;
    /**
     * End action of the show animation, which tells the listener the episode panel is open.
     */
    private Runnable mRunnable;
    private OnSingleEpisodeButtonClick mListener;

    private KalturaMediaAsset mVodAsset;

    private ConstraintLayout mBtnWatch;
    private CTVTextView svodFree;
    private View dividerFree;


    /**
     * Index set by the owner and passed back with every listener callback.
     */
    private int mCurrentPositionInSeason;
    /**
     * Set only by toggleFavoriteButton; it decides between the add and remove types when the
     * favourite button is clicked.
     */
    private boolean isEpisodeInFavorite = false;
    /**
     * Season whose purchase, SVOD and favourite state drive the watch button text and the
     * favourite label.
     */
    private KalturaMediaAsset seasonAsset;

    public interface OnSingleEpisodeButtonClick {
        void onSingleEpisodeButtonClicked(AssetButtonItem buttonItem, int currentPositionInSeason);

        void onSingleEpisodeClicked(int currentPositionInSeason);
    }

    public void setOnSingleEpisodeButtonClickListener(OnSingleEpisodeButtonClick listener) {
        mListener = listener;
    }

    /**
     * Every constructor runs init, so the child views are bound before setData writes to the title
     * view.
     */
    public KVODAssetSingleEpisodeView(Context context) {
        super(context);

        init();
    }

    public KVODAssetSingleEpisodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public KVODAssetSingleEpisodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public KVODAssetSingleEpisodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    public void init() {
        if (!mIsInflated) {
            mIsInflated = true;
            inflate(App.getAppContext(), R.layout.k_vod_episode_description_view, this);

            setOrientation(LinearLayout.VERTICAL);
        }

        initViews();
        initListeners();
    }

    /**
     * The episode is null on the first call from a constructor, so content is filled in later by
     * show.
     */
    public void initViews() {

        mEpisodeDescription = (CTVTextView) findViewById(R.id.tv_asset_description_description);
        mTitle = findViewById(R.id.episode_title);
        mEpisodeMessage = (CTVTextView) findViewById(R.id.tv_asset_description_message);
        mBtnWatch = (ConstraintLayout) findViewById(R.id.btn_watch_episode);
        mEpisodeInfo = (CTVTextView) findViewById(R.id.tv_asset_description_info);
        mSvodDesc = (CTVTextView) findViewById(R.id.tv_asset_description_svod);
        mBtnTextWatch = (CTVTextView) findViewById(R.id.btn_watch);
        svodFree = (CTVTextView) findViewById(R.id.desc_svod_free);
        dividerFree = findViewById(R.id.divider_free);
        mBtnWatchAll = findViewById(R.id.btn_watch_all_episodes);
        mBtnFavorites = findViewById(R.id.btn_fav);

        // The favourite button starts hidden; toggleFavoriteButton still keeps its text in step.
        mBtnFavorites.setVisibility(GONE);

        // set type tags
        mBtnWatch.setTag(R.integer.vod_asset_page_button_type_tag, AssetPageButtonGroupType.EXPANDED_EPISODE);
        mBtnFavorites.setTag(R.integer.vod_asset_page_button_type_tag, AssetPageButtonGroupType.EXPANDED_EPISODE);
        mBtnWatchAll.setTag(R.integer.vod_asset_page_button_type_tag, AssetPageButtonGroupType.EXPANDED_EPISODE);

        if (mVodAsset != null)
            initViewsContent();
    }

    public void initListeners() {
        mBtnWatch.setOnClickListener(this);
        mBtnFavorites.setOnClickListener(this);
        mBtnWatchAll.setOnClickListener(this);
    }

    /**
     * Needs both the episode and the season set through setData before it is called.
     */
    public void initViewsContent() {
        String info = KVODAssetInfoUtils.getInfoString(mVodAsset);
        String description = KVODAssetInfoUtils.getEpisodeDescriptionText(mVodAsset, true, true);
        String message = KVODAssetInfoUtils.getMessageString(mVodAsset);

        if (TextUtils.isEmpty(mTitleText))
            mTitleText = KVODAssetInfoUtils.getEpisodeTitleString(mVodAsset);

        // A null description or empty info leaves the text already shown, so a reused view keeps
        // older values for them.
        if (description != null) {
            mEpisodeDescription.setText(description);
        }

        if (message != null) {
            mEpisodeMessage.setVisibility(VISIBLE);
            mEpisodeMessage.setText(message);
        } else {
            mEpisodeMessage.setVisibility(GONE);
        }

        if (info != null && !TextUtils.isEmpty(info)) {
            mEpisodeInfo.setText(info);
        }

        if (mTitleText != null)
            mTitle.setText(mTitleText);

        // Applies only when the season is SVOD and not purchased. A free episode gets the free
        // labels, and a paid SVOD episode gets the purchase label plus a price line once
        // subscription info is loaded. Either way the free label and its divider become visible.
        // Every other case removes the left constraint of the watch text inside the button.
        if (!seasonAsset.isPurchased() && seasonAsset.isSvod()) {
            if (mVodAsset.isFreeSvod()) {
                mBtnTextWatch.setText(KDataManager.getInstance().getDictionary("svod_series_free_btn"));
                svodFree.setText(KDataManager.getInstance().getDictionary("svod_series_free"));
            } else if (mVodAsset.isSvod()) {
                mBtnTextWatch.setText(KDataManager.getInstance().getDictionary("svod_series_purchase_button"));
                if (SVODManager.Companion.getInstance().getMKalturaMediaShortSubccriptionInfo() != null) {

                    String price = Utils.getPackagePrice(SVODManager.Companion.getInstance().getMKalturaMediaShortSubccriptionInfo(), true);
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    sb.append(price);
                    sb.append("\n");
                    // The first span covers the price and newline at 1.1 times size. Example: a
                    // 5-character price makes the buffer 6 long, so the month suffix starts at
                    // index 6 and is drawn at 0.7 times size.
                    sb.setSpan(new RelativeSizeSpan(1.1f), 0, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    final int suffixStart = sb.length();

                    sb.append(KDataUtils.getStringByKey("svod_series_purchase_month"));
                    sb.setSpan(new RelativeSizeSpan(0.7f), suffixStart, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    svodFree.setText(sb);
                    // Clears the label's background so only the styled price text shows.
                    svodFree.setBackground(null);
                }
            }
            svodFree.setVisibility(VISIBLE);
            dividerFree.setVisibility(VISIBLE);
        } else {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mBtnWatch);
            constraintSet.clear(R.id.btn_watch, ConstraintSet.LEFT);
            constraintSet.applyTo(mBtnWatch);
        }

        // Shown only for a free or paid SVOD episode when package info is loaded; in other cases
        // its visibility is left as it was. The heading is bold when the season is purchased, and
        // the package name goes on the second line.
        if ((mVodAsset.isFreeSvod() || mVodAsset.isSvod()) && SVODManager.Companion.getInstance().getMKalturaMediaPackageInfo() != null) {
            mSvodDesc.setVisibility(VISIBLE);
            SpannableStringBuilder sb = new SpannableStringBuilder();

            if (seasonAsset.isPurchased()) {
                sb.append(KDataManager.getInstance().getDictionary("svod_series_desc_purchased"));
                sb.setSpan(new StyleSpan(Consts.TypeFaces.CTV_BOLD.getStyle()), 0, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            } else {
                sb.append(KDataManager.getInstance().getDictionary("svod_series_desc"));
            }
            sb.append("\n");
            sb.append(SVODManager.Companion.getInstance().getMKalturaMediaPackageInfo().getName());

            mSvodDesc.setText(sb);
        }

        // Favourite state is read for the season asset, not for the episode.
        boolean isFavorite = KFavoriteManager.getInstance().isAssetFavorite(seasonAsset);
        toggleFavoriteButton(isFavorite);
    }

    /**
     * Starts fully transparent with zero height and the pivot at the top, so it grows downward.
     * Content is filled and the watch button focused before the animation starts. The listener
     * hears onSingleEpisodeClicked only when the animation ends.
     */
    public void show() {
        mRunnable = new Runnable() {

            @Override
            public void run() {
                if (mListener != null)
                    mListener.onSingleEpisodeClicked(mCurrentPositionInSeason);
            }
        };

        setAlpha(0.0f);
        setScaleY(0.0f);
        setPivotY(0);
        setVisibility(View.VISIBLE);
        initViewsContent();
        mBtnWatch.requestFocus();

        mShowAnimation = animate().alpha(1.0f).scaleY(1.0f).withEndAction(mRunnable);
        mShowAnimation.start();
    }

    /**
     * Hides at once and cancels any running show animation; ViewPropertyAnimator runs
     * withEndAction only when an animation ends normally, so a cancelled show does not notify the
     * listener.
     */
    public void hide() {
        setVisibility(View.GONE);
        if (mShowAnimation != null) {
            mShowAnimation.cancel();
        }

        if (mRunnable != null) {
            mRunnable = null;
        }
    }

    /**
     * Only stores values and the title; nothing else on screen changes until show or
     * initViewsContent runs.
     */
    public void setData(KalturaMediaAsset vodAsset, String title, KalturaMediaAsset season) {
        mVodAsset = vodAsset;
        updateEpisodeTitle(title);
        seasonAsset = season;
    }


    /**
     * The watch button asks to purchase the package when the episode itself is SVOD and
     * unpurchased, and otherwise asks to watch. An unlisted view id leaves the type unset but
     * still dispatches the item with the episode.
     */
    @Override
    public void onClick(View v) {
        AssetButtonItem item = new AssetButtonItem();

        switch (v.getId()) {
            case R.id.btn_watch_episode:
                if (!mVodAsset.isPurchased() && mVodAsset.isSvod()) {
                    item.setType(AssetBtnType.PURCHASE_PACKAGE);
                } else {
                    item.setType(AssetBtnType.WATCH_EPISODE);
                }

                break;
            case R.id.btn_fav:
                if (isEpisodeInFavorite) {
                    item.setType(AssetBtnType.REMOVE_FROM_FAVORITE);
                } else {
                    item.setType(AssetBtnType.ADD_TO_FAVORITE);
                }

                break;

            case R.id.btn_watch_all_episodes:
                item.setType(AssetBtnType.WATCH_ALL_EPISODES);
                break;
        }

        item.setmKalturaAsset(mVodAsset);
        if (mListener != null) {
            mListener.onSingleEpisodeButtonClicked(item, mCurrentPositionInSeason);
        }
    }


    public void setCurrentPositionInSeason(int mCurrentPositionInSeason) {
        this.mCurrentPositionInSeason = mCurrentPositionInSeason;
    }

    public int getCurrentPositionInSeason() {
        return mCurrentPositionInSeason;
    }

    public void requestFocusToItem() {
        mBtnWatch.requestFocus();
    }

    /**
     * isShown also checks that every ancestor is visible, not just the watch button.
     */
    public boolean isViewVisable() {
        return mBtnWatch.isShown();
    }

    /**
     * Updates the flag that onClick reads, and sets the button text from the matching dictionary
     * key when the button exists.
     */
    public void toggleFavoriteButton(Boolean isFavorite) {
        if (isFavorite) {
            isEpisodeInFavorite = true;
            if (mBtnFavorites != null)
                mBtnFavorites.setText(KDataUtils.getStringByKey("asset_page_remove_from_fav"));
        } else {
            isEpisodeInFavorite = false;
            if (mBtnFavorites != null)
                mBtnFavorites.setText(KDataUtils.getStringByKey("asset_page_add_to_fav"));

        }
    }

    /**
     * Storing a non-empty title stops initViewsContent from replacing it with one built from the
     * episode.
     */
    public void updateEpisodeTitle(String episodeTitle) {
        mTitleText = episodeTitle;

        mTitle.setText(episodeTitle);
    }

}
