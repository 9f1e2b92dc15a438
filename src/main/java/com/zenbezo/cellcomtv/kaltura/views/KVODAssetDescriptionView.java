/*
 * Fills the asset description panel from a KalturaMediaAsset, using KVODAssetInfoUtils to build
 * the title, description, cast, directors, awards, message and info lines. setVodAsset has to run
 * first: it inflates the layout once, looks up the text views and fills them. After that,
 * hideAllDetails and showAllDetails only switch visibility on those views. hideAllDetails
 * collapses the panel to an episode title, and showAllDetails restores the title remembered in
 * seriesTitle and shows again each line that holds text.
 */
package com.zenbezo.cellcomtv.kaltura.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.utils.KVODAssetInfoUtils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.VODAssetDescriptionView;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

public class KVODAssetDescriptionView extends VODAssetDescriptionView {

    private KalturaMediaAsset mVodAsset;
    private CTVTextView mTVTitle;
    private CTVTextView mTVDescription;
    private CTVTextView mTVActres;
    private CTVTextView mTVDirector;
    private CTVTextView mTVAwards;
    private CTVTextView mTVInfo;
    private CTVTextView mTVMessage;
    private View mView;
    /**
     * Makes createView inflate only once; later setVodAsset calls reuse the inflated views.
     */
    private boolean mIsInflated = false;
    /**
     * Last non-null title taken from the asset, kept so showAllDetails can put it back after
     * hideAllDetails replaced the title with an episode name.
     */
    private String seriesTitle;


    public KVODAssetDescriptionView(Context context) {
        super(context);
    }

    public KVODAssetDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KVODAssetDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVodAsset(KalturaMediaAsset kalturaMediaAsset) {
        this.mVodAsset = kalturaMediaAsset;
        createView();
    }

    private void createView() {
        if (!mIsInflated) {
            mIsInflated = true;
            mView = inflate(App.getAppContext(), R.layout.vod_asset_description_view, this);
        }

        initView(mView);
        setViewContent();
    }

    private void initView(View view) {
        mTVTitle = view.findViewById(R.id.tv_asset_description_title);
        mTVDescription = view.findViewById(R.id.tv_asset_description_description);
        mTVActres = view.findViewById(R.id.tv_asset_description_acters);
        mTVDirector = view.findViewById(R.id.tv_asset_description_director);
        mTVAwards = view.findViewById(R.id.tv_asset_description_award);
        mTVInfo = view.findViewById(R.id.tv_asset_description_info);
        mTVMessage = view.findViewById(R.id.tv_asset_message);
    }

    /**
     * The title is shown only when one was remembered; otherwise it is blanked but keeps its
     * space. Each detail line is shown again only if it still holds text.
     */
    public void showAllDetails() {

        if(seriesTitle!=null) {
            mTVTitle.setText(seriesTitle);
            mTVTitle.setVisibility(VISIBLE);
        }
        else{
            mTVTitle.setText("");
            mTVTitle.setVisibility(INVISIBLE);
        }
        mTVTitle.setText(seriesTitle);
        verifyIfShow(mTVDescription);
        verifyIfShow(mTVActres);
        verifyIfShow(mTVDirector);
        verifyIfShow(mTVAwards);
        verifyIfShow(mTVInfo);
        verifyIfShow(mTVMessage);

    }

    /**
     * Handles a null view. A line with null or empty text is removed from the layout with GONE
     * rather than left as a blank gap.
     */
    private void verifyIfShow(CTVTextView view){
        if(view!=null){
            if(view.getText()!=null && !view.getText().toString().isEmpty()){
                view.setVisibility(VISIBLE);
            }
            else{
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * An empty or null episode name hides the title with INVISIBLE, so it keeps its space, while
     * the other lines become GONE.
     */
    public void hideAllDetails(String episodeName) {

        if(episodeName!=null && !episodeName.isEmpty()) {
            mTVTitle.setText(episodeName);
            mTVTitle.setVisibility(VISIBLE);
        }
        else{
            mTVTitle.setVisibility(INVISIBLE);
        }
        mTVDescription.setVisibility(GONE);
        mTVActres.setVisibility(GONE);
        mTVDirector.setVisibility(GONE);
        mTVAwards.setVisibility(GONE);
        mTVInfo.setVisibility(GONE);
        mTVMessage.setVisibility(GONE);

    }

    /**
     * A missing title uses INVISIBLE so the layout keeps its place, while the other lines use
     * GONE. The info line is hidden for an empty string too, but the other fields are hidden only
     * when null, so an empty string leaves its line visible.
     */
    private void setViewContent() {
        String title = KVODAssetInfoUtils.getTitleString(mVodAsset, true);
        String desc = KVODAssetInfoUtils.getFullDescription(mVodAsset, true,true,false);
        String directors = KVODAssetInfoUtils.getDirectorsString(mVodAsset);
        String actors = KVODAssetInfoUtils.getActersString(mVodAsset);
        String awards = KVODAssetInfoUtils.getAwardString(mVodAsset);
        String message = KVODAssetInfoUtils.getMessageString(mVodAsset);
        String info = KVODAssetInfoUtils.getInfoString(mVodAsset);

        if (title != null) {
            mTVTitle.setText(title);
            mTVTitle.setVisibility(VISIBLE);
            // Remembered for showAllDetails; a null title leaves the previous value in place.
            seriesTitle = title;
        } else {
            mTVTitle.setVisibility(INVISIBLE);
        }

        if (desc != null) {
            mTVDescription.setText(desc);
            mTVDescription.setVisibility(VISIBLE);
        } else {
            mTVDescription.setVisibility(GONE);
        }

        if (actors != null) {
            mTVActres.setVisibility(VISIBLE);
            mTVActres.setText(actors);

        } else {
            mTVActres.setVisibility(GONE);
        }

        if (directors != null) {
            mTVDirector.setVisibility(VISIBLE);
            mTVDirector.setText(directors);
        } else {
            mTVDirector.setVisibility(GONE);
        }

        if (awards != null) {
            mTVAwards.setVisibility(VISIBLE);
            mTVAwards.setText(awards);
        } else {
            mTVAwards.setVisibility(GONE);
        }

        if (message != null) {
            mTVMessage.setVisibility(VISIBLE);
            mTVMessage.setText(message);
        } else {
            mTVMessage.setVisibility(GONE);
        }


        if (!TextUtils.isEmpty(info)){
            mTVInfo.setText(info);
            mTVInfo.setVisibility(VISIBLE);
        }else{
            mTVInfo.setVisibility(GONE);
        }

    }

    /**
     * Refreshes only the title after favorite state changes; before this panel's own view has been
     * built (the older asset page fills it as a VODAssetDescriptionView), that panel's title.
     */
    public void updateTitleForFavorite() {
        if (mTVTitle == null) {
            super.updateTitleForFavorite();
            return;
        }

        String title = KVODAssetInfoUtils.getTitleString(mVodAsset,true);

        if (title != null) {
            mTVTitle.setText(title);
            mTVTitle.setVisibility(VISIBLE);
            // Keeps seriesTitle in step so that a later showAllDetails shows the refreshed title.
            seriesTitle = title;
        } else {
            mTVTitle.setVisibility(INVISIBLE);
        }

    }
}
