package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.AssetBtnType;
import com.zenbezo.cellcomtv.enums.AssetPageButtonGroupType;
import com.zenbezo.cellcomtv.models.AssetButtonItem;
import com.zenbezo.cellcomtv.utils.VODAssetInfoUtils;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;

/**
 * This view is used for Vod Asset Page. It is used to show just one episode.<br>
 * It only shows the episode - a basic description, options to play the episode or episodes, and to mark as "favorite".<br>
 * Its data can be initialized with the use of setData(). <br>
 *
 * The listener this class uses is OnSingleEpisodeButtonClick<br>
 * @see OnSingleEpisodeButtonClick
 */

public class VODAssetSingleEpisodeView extends LinearLayout implements View.OnClickListener{

    private OnSingleEpisodeButtonClick mListener;
    private CTVTextView mEpisodeDescription;
    private CTVTextView mEpisodeMessage;
    private CTVTextView mEpisodeInfo;
    private boolean mIsInflated = false;
    private CTVVodAsset mVodAsset;
    private String mTitleText;
    private CTVTextView mTitle;
    private CTVTextView mBtnWatch, mBtnWatchAll, mBtnFavorites;
    private boolean isEpisodeInFavorite = false;
    private int mCurrentPositionInSeason;

    public VODAssetSingleEpisodeView(Context context) {
        super(context);
        // Every constructor inflates immediately, so the child views exist before setData or show
        // is called.
        init();
    }

    public VODAssetSingleEpisodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VODAssetSingleEpisodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VODAssetSingleEpisodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Sets the listener that is notified when one of this view's buttons is clicked.
     * @param listener The listener to notify
     */
    public void setOnSingleEpisodeButtonClickListener(OnSingleEpisodeButtonClick listener){
        mListener = listener;
    }

    /**
     * Initializes the view and its listeners at once.
     */
    public void init(){

        // Inflation is guarded so that calling init again only re-binds references and listeners,
        // without adding a second copy of the layout.
        if (!mIsInflated)
        {
            mIsInflated= true;
            inflate(App.getAppContext(), R.layout.vod_episode_description_view,this);
            setOrientation(VERTICAL);
        }

        initViews();
        initListeners();
    }

    /**
     * Initialize the views in this class and, if a VodAsset is set, fills them with its data
     */
    public void initViews() {
        mEpisodeDescription = (CTVTextView) findViewById(R.id.tv_asset_description_description);
        mTitle = (CTVTextView) findViewById(R.id.episode_title);
        mEpisodeMessage = (CTVTextView) findViewById(R.id.tv_asset_description_message);
        mBtnWatch = (CTVTextView) findViewById(R.id.btn_watch_episode);
        mEpisodeInfo = (CTVTextView) findViewById(R.id.tv_asset_description_info);
        mBtnWatchAll = (CTVTextView) findViewById(R.id.btn_watch_all_episodes);
        mBtnFavorites = (CTVTextView) findViewById(R.id.btn_fav);

        // The tag marks these buttons as members of the expanded-episode group. Code elsewhere
        // reads it back through the same tag key.
        mBtnWatch.setTag(R.integer.vod_asset_page_button_type_tag, AssetPageButtonGroupType.EXPANDED_EPISODE);
        mBtnWatchAll.setTag(R.integer.vod_asset_page_button_type_tag, AssetPageButtonGroupType.EXPANDED_EPISODE);
        mBtnFavorites.setTag(R.integer.vod_asset_page_button_type_tag, AssetPageButtonGroupType.EXPANDED_EPISODE);

        // Fills content only when an asset is already set. Otherwise, show() or initViewsContent()
        // fills it later.
        if (mVodAsset != null) initViewsContent();
    }

    /** Sets the click listeners of the buttons in this class.<br>
     * The listeners in this method are internal listeners of this class.<br>
     * To listen to the class itself, use setOnSingleEpisodeButtonClickListener.
     * @see OnSingleEpisodeButtonClick
     * @see #setOnSingleEpisodeButtonClickListener(OnSingleEpisodeButtonClick)
     */
    public void initListeners(){
        mBtnWatch.setOnClickListener(this);
        mBtnWatchAll.setOnClickListener(this);
        mBtnFavorites.setOnClickListener(this);
    }

    /**
     *  Sets the view content. Can be called from elsewhere to do so<br>
     */
    public void initViewsContent() {

            String description = VODAssetInfoUtils.getEpisodeDescriptionText(mVodAsset, true, true);
            String info = VODAssetInfoUtils.getInfoString(mVodAsset);
            String message = VODAssetInfoUtils.getMessageString(mVodAsset);

            if (description != null)mEpisodeDescription.setText(description);
            if (message != null){
                mEpisodeMessage.setVisibility(VISIBLE);
                mEpisodeMessage.setText(message);
            }
            else{
                mEpisodeMessage.setVisibility(GONE);
            }

            // Empty info keeps whatever text the view already holds, and so does a null
            // description.
            if (!TextUtils.isEmpty(info)) mEpisodeInfo.setText(info);
            if (mTitleText != null) mTitle.setText(mTitleText);
            toggleFavoriteButton();
    }

    /**
     * Starts transparent and collapsed at the top edge (pivot 0), then grows to full height.
     * Content is refreshed first, so the animation reveals the current data.
     */
    public void show() {
        //Appear animation
        this.setAlpha(0f);
        this.setScaleY(0f);
        this.setPivotY(0f);
        this.setVisibility(View.VISIBLE);
        initViewsContent();
        mBtnWatch.requestFocus();
        CTVTabBar.setShouldTopBarActOnFocus(true);
        this.animate()
                .alpha(1f)
                .scaleY(1f)
                .start();
    }

    public void hide(){
        this.setVisibility(View.GONE);
    }

    /**
     * Used to set the needed data in this class
     * @param vodAsset The vod asset item to populate the views with, such as descriptions and info.
     * @param titleText That title field when needed. Can be null
     */
    public void setData(CTVVodAsset vodAsset, String titleText) {
        // Only stores the values. The views update on the next initViewsContent() or show().
        mVodAsset = vodAsset;
        mTitleText = titleText;
    }

    @Override
    public void onClick(View v) {
        AssetButtonItem assetButtonItem = new AssetButtonItem();

        switch (v.getId())
        {
            case R.id.btn_watch_episode:
                assetButtonItem.setType(AssetBtnType.WATCH_EPISODE);
                break;

            case R.id.btn_watch_all_episodes:
                assetButtonItem.setType(AssetBtnType.WATCH_ALL_EPISODES);
                break;

            case R.id.btn_fav:
                // The add-or-remove choice uses the state cached by the last
                // toggleFavoriteButton() call, not a fresh lookup at click time.
                if(isEpisodeInFavorite){
                    assetButtonItem.setType(AssetBtnType.REMOVE_FROM_FAVORITE);
                }else{
                    assetButtonItem.setType(AssetBtnType.ADD_TO_FAVORITE);
                }
                break;
        }
        // The asset is attached for every button. A view id with no matching case leaves the type
        // unset.
        assetButtonItem.setCTVVodAsset(mVodAsset);

        if(mListener != null){
            // Reports the position from the last setCurrentPositionInSeason call, or 0 if it was
            // never set.
            mListener.onSingleEpisodeButtonClicked(assetButtonItem,mCurrentPositionInSeason);
        }
    }

    public void setCurrentPositionInSeason(int currentPositionInSeason){
        mCurrentPositionInSeason = currentPositionInSeason;
    }

    public int getCurrentPositionInSeason(){
        return mCurrentPositionInSeason;
    }

    /**
     * Moves the focus to the watch button.<br>
     */
    public void requestFocusToItem() {
        mBtnWatch.requestFocus();
    }
    /**
     * @return True if the watch button is shown
     */
    public boolean isViewVisable(){

        return mBtnWatch.isShown();
    }

    /**
     * Does not flip the state. It re-reads the stored favorites, then sets the cached flag and the
     * button label to match.
     */
    public void toggleFavoriteButton() {

        if(CTVPreferencesManager.getInstance().isFavoriteAssetExists(mVodAsset)){
            isEpisodeInFavorite = true;
            if(mBtnFavorites != null){
                mBtnFavorites.setText(R.string.asset_page_remove_from_fav);
            }
        }else{
            isEpisodeInFavorite = false;
            if(mBtnFavorites != null){
                mBtnFavorites.setText(R.string.asset_page_add_to_fav);
            }
        }
    }

    public void updateEpisodeTitle(String newTitle)
    {
        mTitleText = newTitle;
        // Needs the child views to be bound, and every constructor does that through init().
        mTitle.setText(mTitleText);
    }

    public interface OnSingleEpisodeButtonClick {
        void onSingleEpisodeButtonClicked(AssetButtonItem buttonItem, int episodePositionInSeason);
    }
}
