/*
 * Shows a VOD asset's title, description, actors, director, awards, message and info in a
 * scrolling panel, taking the texts from either a Kaltura media asset or a CTVVodAsset. Each
 * setVodAsset overload records the asset and the mode, and then createView inflates the layout on
 * first use, looks up the text views and fills them. A text is shown when present and hidden
 * otherwise. The hodor flag must be set before the first setVodAsset call, because it only chooses
 * which layout is inflated and inflation happens once. updateTitleForFavorite later refreshes only
 * the title, from whichever asset the current mode points at.
 */
package com.zenbezo.cellcomtv.views;

import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtv.utils.VODAssetInfoUtils;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.utils.KVODAssetInfoUtils;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

public class VODAssetDescriptionView extends ScrollView {

    private KalturaMediaAsset mKalturaAsset;

    private View mView;
    private CTVTextView mTVTitle;
    private CTVTextView mTVDescription;
    private CTVTextView mTVActres;
    private CTVTextView mTVDirector;
    private CTVTextView mTVAwards;
    private CTVTextView mTVInfo;
    private CTVTextView mTVMessage;

    /**
     * Set on the first createView call, and later calls reuse the inflated layout, so changing the
     * hodor flag after that has no effect.
     */
    private boolean mIsInflated = false;

    private boolean mHodorMode;

    enum DescriptionViewMode {
        KALTURA,
        ERICSSON
    }

    private CTVVodAsset mVodAsset;
    /**
     * Starts in the CTVVodAsset mode; updateTitleForFavorite reads this value to choose which
     * asset supplies the title.
     */
    private DescriptionViewMode currentViewMode = DescriptionViewMode.ERICSSON;

    public VODAssetDescriptionView(Context context) {
        super(context);
    }

    public VODAssetDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VODAssetDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVodAsset(KalturaMediaAsset vodAsset) {
        // mVodAsset is left as it was, but setViewContent tests the Kaltura asset first, so the
        // Kaltura asset is used while it is non-null.
        currentViewMode = DescriptionViewMode.KALTURA;
        mKalturaAsset = vodAsset;
        createView();
    }

    /**
     * The older asset page's asset: switches the view to ERICSSON mode and rebuilds the content.
     */
    public void setVodAsset(CTVVodAsset vodAsset) {
        currentViewMode = DescriptionViewMode.ERICSSON;
        mKalturaAsset = null;
        mVodAsset = vodAsset;
        createView();
    }

    public void setHodorMode(boolean isHodor){
        mHodorMode = isHodor;
    }

    private void createView() {
        setFocusable(false);

        // A ScrollView accepts only one direct child, so inflating a second time into this view
        // would fail.
        if (!mIsInflated) {
            mIsInflated = true;
            if(!mHodorMode) {
                mView = inflate(App.getAppContext(), R.layout.vod_asset_description_view, this);
            }else{
                mView = inflate(App.getAppContext(), R.layout.hodor_vod_asset_description_view, this);
            }
        }
        initView(mView);
        setViewContent();
    }

    private void initView(View itemView) {
        mTVTitle = (CTVTextView) itemView.findViewById(R.id.tv_asset_description_title);
        mTVDescription = (CTVTextView) itemView.findViewById(R.id.tv_asset_description_description);
        mTVActres = (CTVTextView) itemView.findViewById(R.id.tv_asset_description_acters);
        mTVDirector = (CTVTextView) itemView.findViewById(R.id.tv_asset_description_director);
        mTVAwards = (CTVTextView) itemView.findViewById(R.id.tv_asset_description_award);
        mTVInfo = (CTVTextView) itemView.findViewById(R.id.tv_asset_description_info);
        mTVMessage = (CTVTextView) itemView.findViewById(R.id.tv_asset_message);
    }

    private void setViewContent() {
        // Every text starts null, so if neither asset is set, the title becomes INVISIBLE and
        // every other row becomes GONE.
        String title = null;
        String description = null;
        String actres = null;
        String director = null;
        String awards = null;
        String info = null;
        String remainingTime = null;

        // The Kaltura asset is tested first whatever the mode is, while the CTVVodAsset branch
        // also requires the matching mode.
        if(mKalturaAsset != null){
            title = KVODAssetInfoUtils.getTitleString(mKalturaAsset, true);
            description = KVODAssetInfoUtils.getFullDescription(mKalturaAsset, true, true, false);
            director = KVODAssetInfoUtils.getDirectorsString(mKalturaAsset);
            actres = KVODAssetInfoUtils.getActersString(mKalturaAsset);
            awards = KVODAssetInfoUtils.getAwardString(mKalturaAsset);
            remainingTime = KVODAssetInfoUtils.getMessageString(mKalturaAsset);
            info = KVODAssetInfoUtils.getInfoString(mKalturaAsset);
        } else if (currentViewMode == DescriptionViewMode.ERICSSON && mVodAsset != null) {
            title = VODAssetInfoUtils.getTitleString(mVodAsset, true);
            description = VODAssetInfoUtils.getFullDescription(mVodAsset, true, true);
            director = VODAssetInfoUtils.getDirectorsString(mVodAsset);
            actres = VODAssetInfoUtils.getActersString(mVodAsset);
            awards = VODAssetInfoUtils.getAwardString(mVodAsset);
            remainingTime = VODAssetInfoUtils.getMessageString(mVodAsset);
            info = VODAssetInfoUtils.getInfoString(mVodAsset);
        }

        if (title != null) {
            mTVTitle.setText(title);
            mTVTitle.setVisibility(VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the title's space, so the rows below do not move up
            // when there is no title.
            mTVTitle.setVisibility(INVISIBLE);
        }
        if (description != null) {
            mTVDescription.setText(description);
            mTVDescription.setVisibility(VISIBLE);
        } else {
            mTVDescription.setVisibility(View.GONE);
        }
        if (actres != null) {
            mTVActres.setVisibility(VISIBLE);
            mTVActres.setText(actres);
        } else {
            mTVActres.setVisibility(GONE);
        }
        if (director != null) {
            mTVDirector.setVisibility(VISIBLE);
            mTVDirector.setText(director);
        } else {
            mTVDirector.setVisibility(GONE);
        }
        if (awards != null) {
            mTVAwards.setVisibility(VISIBLE);
            mTVAwards.setText(awards);
        } else {
            mTVAwards.setVisibility(GONE);
        }
        if (remainingTime != null) {
            mTVMessage.setVisibility(VISIBLE);
            mTVMessage.setText(remainingTime);
        } else {
            mTVMessage.setVisibility(GONE);
        }
        // Unlike the other rows, info is hidden for an empty string as well as for null.
        if(!TextUtils.isEmpty(info)) {
            mTVInfo.setText(info);
            mTVInfo.setVisibility(VISIBLE);
        } else {
            mTVInfo.setVisibility(GONE);
        }
    }


    public void updateTitleForFavorite() {

        // This stays null until the first setVodAsset has inflated the layout, so a call before
        // that does nothing.
        if (mTVTitle == null) {
            return;
        }

        String movieName = "";
        switch (currentViewMode) {
            case KALTURA:

                movieName = KVODAssetInfoUtils.getTitleString(mKalturaAsset, true);

                break;
            case ERICSSON:
                // If there is no CTVVodAsset, the name is empty, and the isEmpty check below then
                // hides the title.
                movieName = mVodAsset != null ? VODAssetInfoUtils.getTitleString(mVodAsset, true) : "";
                break;
        }

        // A null or empty title leaves the row INVISIBLE, keeping its space in the same way
        // setViewContent does.
        if (!TextUtils.isEmpty(movieName)) {
            mTVTitle.setText(movieName);
            mTVTitle.setVisibility(VISIBLE);
        } else {
            mTVTitle.setVisibility(INVISIBLE);
        }
    }
}
