/*
 * Builds the action buttons for a VOD asset screen from the asset's media type and posts them
 * through buttonsArray. Callers first supply the asset with setAsset. For series or season assets
 * they also supply the season list with setSeriesSeasonList, and for seasons the current season
 * through the other setAsset overload. getButtons then reads these fields and the favorite state
 * from KFavoriteManager.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.vod_asset_fragment;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zenbezo.cellcomtv.enums.AssetBtnType;
import com.zenbezo.cellcomtv.models.AssetButtonItem;
import com.zenbezo.cellcomtvsdk.arch.view_model.LLBaseViewModel;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KFavoriteManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaSeasonAssetWithEpisodesAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaFile;

import java.util.ArrayList;

public class KVodAssetViewModel extends LLBaseViewModel<KVodAssetModel>
{
    /**
     * Read only in the SEASON branch of getButtons to pick which season button is selected; it
     * must be set before getButtons runs whenever the season list has items.
     */
    private KalturaSeasonAssetWithEpisodesAssets currentSeason;
    private KalturaMediaAsset mKalturaVodAsset;
    /**
     * Observed by the view; each getButtons call that passes the null check replaces the whole
     * list.
     */
    MutableLiveData<ArrayList<AssetButtonItem>> buttonsArray = new MutableLiveData<>();
    /**
     * Starts empty and may be replaced with null by setSeriesSeasonList, which getButtons treats
     * as no season buttons.
     */
    private ArrayList<KalturaMediaAsset> mSeriesSeasonsList = new ArrayList<>();

    public KVodAssetViewModel(Application application)
    {
        super(application);
    }

    public void setAsset(KalturaMediaAsset kalturaAsset)
    {
        this.mKalturaVodAsset = kalturaAsset;
    }

    /**
     * This overload fills currentSeason and leaves mKalturaVodAsset untouched, so a season screen
     * needs both setAsset calls.
     */
    public void setAsset(KalturaSeasonAssetWithEpisodesAssets currentSeason)
    {
        this.currentSeason = currentSeason;
    }

    public void setSeriesSeasonList(ArrayList<KalturaMediaAsset> seriesSeasonList)
    {
        this.mSeriesSeasonsList = seriesSeasonList;
    }

    public void getButtons()
    {
        ArrayList<AssetButtonItem> tempButtonArray = new ArrayList<>();
        KalturaMediaFile trailerFile;

        if (this.mKalturaVodAsset == null)
        {
            // Returns before posting, so observers keep whatever list they had.
            return;
        }
        trailerFile = this.mKalturaVodAsset.getTrailerMediaFile();

        // Buttons appear in the order they are added. A movie with no trailer that is already a
        // favorite yields WATCH_MOVIE then REMOVE_FROM_FAVORITE. A series with a trailer and three
        // seasons yields four buttons.
        switch (this.mKalturaVodAsset.getMediaType())
        {
            case EPISODE:
            case MOVIE:
                tempButtonArray.add(new AssetButtonItem(AssetBtnType.WATCH_MOVIE, this.mKalturaVodAsset));
                if (trailerFile != null)
                {
                    tempButtonArray.add(new AssetButtonItem(AssetBtnType.WATCH_TRAILER, this.mKalturaVodAsset));
                }
                // Favorite state is read only when getButtons runs; nothing in this class rebuilds
                // the list when that state changes.
                if (KFavoriteManager.getInstance().isAssetFavorite(this.mKalturaVodAsset))
                {
                    tempButtonArray.add(new AssetButtonItem(AssetBtnType.REMOVE_FROM_FAVORITE, this.mKalturaVodAsset));
                }
                else
                {
                    tempButtonArray.add(new AssetButtonItem(AssetBtnType.ADD_TO_FAVORITE, this.mKalturaVodAsset));
                }
                break;

            case SERIES:
                if (trailerFile != null)
                {
                    tempButtonArray.add(new AssetButtonItem(AssetBtnType.WATCH_TRAILER, this.mKalturaVodAsset));
                }

                if (this.mSeriesSeasonsList != null)
                {
                    for (KalturaMediaAsset item : this.mSeriesSeasonsList)
                    {
                        // Each season button carries the season asset, not the series asset.
                        tempButtonArray.add(new AssetButtonItem(AssetBtnType.OPEN_SEASON_PAGE, item));
                    }
                }
                break;

            case SEASON:
                if (trailerFile != null)
                {
                    tempButtonArray.add(new AssetButtonItem(AssetBtnType.WATCH_TRAILER, this.mKalturaVodAsset));
                }
                if (this.mSeriesSeasonsList != null)
                {
                    for (KalturaMediaAsset item : this.mSeriesSeasonsList)
                    {
                        AssetButtonItem tempItem = new AssetButtonItem(AssetBtnType.OPEN_SEASON_PAGE, item);
                        // Mark the season currently being shown
                        if (item.getId().equals(this.currentSeason.getSeason().getId()))
                        {
                            tempItem.setSelected(true);
                        }
                        tempButtonArray.add(tempItem);
                    }
                }
                break;

            // Other media types post an empty list, clearing any earlier buttons.
            default:
                break;
        }

        this.buttonsArray.setValue(tempButtonArray);
    }
}
