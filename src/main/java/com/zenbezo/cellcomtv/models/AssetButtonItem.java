/*
 * Describes one asset-page button: its action type, an optional asset of either the Kaltura or the
 * CTV model, and a selection flag. toString turns the type into the button's label, looked up by
 * key through KDataUtils for fixed actions. For OPEN_SEASON_PAGE the label is built from the
 * Kaltura asset's season name, and any other type gives an empty string.
 */
package com.zenbezo.cellcomtv.models;

import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtv.enums.AssetBtnType;
import com.zenbezo.cellcomtv.kaltura.utils.KVODAssetInfoUtils;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class AssetButtonItem {

    private AssetBtnType mType;
    private KalturaMediaAsset mKalturaAsset;
    /**
     * Starts unselected; no constructor sets it, only setSelected.
     */
    private boolean mIsSelected = false;
    private CTVVodAsset mCTVVodAsset;

    public AssetButtonItem() {
    }

    public AssetButtonItem(AssetBtnType type) {
        this.mType = type;
    }

    public AssetButtonItem(AssetBtnType type, CTVVodAsset vodAsset) {
        this.mType = type;
        this.mCTVVodAsset = vodAsset;
    }

    public AssetButtonItem(AssetBtnType type, KalturaMediaAsset kalturaAsset){
        this.mType = type;
        this.mKalturaAsset = kalturaAsset;
    }

    /**
     * The asset an older asset page button acts on.
     */
    public CTVVodAsset getCTVVodAsset() {
        return mCTVVodAsset;
    }

    public void setCTVVodAsset(CTVVodAsset vodAsset) {
        mCTVVodAsset = vodAsset;
    }

    public AssetBtnType getType() {
        return mType;
    }

    public void setType(AssetBtnType type) {
        this.mType = type;
    }

    public void setmKalturaAsset(KalturaMediaAsset mKalturaAsset) {
        this.mKalturaAsset = mKalturaAsset;
    }

    public KalturaMediaAsset getmKalturaAsset() {
        return mKalturaAsset;
    }

    /**
     * mType must be set before this is called: after the no-argument constructor it is null, and
     * switching on null throws NullPointerException.
     */
    public String toString() {
        switch (mType) {
            case WATCH_MOVIE:
                return KDataUtils.getStringByKey("asset_page_watch_btn");
            case WATCH_TRAILER:
                return KDataUtils.getStringByKey("asset_page_watch_trailer");
            case ADD_TO_FAVORITE:
                return KDataUtils.getStringByKey("asset_page_add_to_fav");
            case REMOVE_FROM_FAVORITE:
                return KDataUtils.getStringByKey("asset_page_remove_from_fav");
            // This case reads mKalturaAsset, so a season button needs the Kaltura constructor or
            // setmKalturaAsset.
            case OPEN_SEASON_PAGE:
                return KVODAssetInfoUtils.getSeasonNameString(mKalturaAsset);
            default:
                return "";
        }
    }

    public void setSelected(boolean mIsSelected) {this.mIsSelected = mIsSelected;}

    public boolean isSelected() {return this.mIsSelected;}
}
