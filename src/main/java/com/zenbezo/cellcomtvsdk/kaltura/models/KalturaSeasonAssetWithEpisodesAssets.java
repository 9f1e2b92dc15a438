/*
 * Holds one season asset and loads its episodes page by page, then hands them to a price-fetch
 * thread and reports the result through a FetchingEpisodesDetailsCallback. The network controller
 * and the price thread both call back into this object, so onSuccess and
 * onFetchProductPriceComplete drive the sequence; isInProcess stays true from the first request
 * until notifyFetchSeasonEpisodesComplete or a cancel. A current-episode index moves forward or
 * back according to the season's sorting flag, so "next" runs up the list when ascending and down
 * it when descending. The object can also be parceled, carrying the season, episodes, index,
 * query, series name and page number.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbezo.cellcomtvsdk.comparators.EpisodesComparator;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KContinueWatchManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.SVODManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaActionListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaFile;
import com.zenbezo.cellcomtvsdk.kaltura.network.KalturaSQLFactory;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetActionListController;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchProductPriceThread;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class KalturaSeasonAssetWithEpisodesAssets implements Parcelable, ICTVResponse, KFetchProductPriceThread.FetchProductPriceCallback {
    private final static String TAG = KalturaSeasonAssetWithEpisodesAssets.class.getSimpleName();

    public static final Creator<KalturaSeasonAssetWithEpisodesAssets> CREATOR = new Creator<KalturaSeasonAssetWithEpisodesAssets>() {
        @Override
        public KalturaSeasonAssetWithEpisodesAssets createFromParcel(Parcel in) {
            return new KalturaSeasonAssetWithEpisodesAssets(in);
        }

        @Override
        public KalturaSeasonAssetWithEpisodesAssets[] newArray(int size) {
            return new KalturaSeasonAssetWithEpisodesAssets[size];
        }
    };
    private KalturaMediaAsset mSeason;
    private List<KalturaMediaAsset> mEpisodes;
    /**
     * Position in mEpisodes; a value larger than the list size is read by getIndex as an episode
     * number instead.
     */
    private int mIndex;
    private String mKsql;
    private String mSeriesName;
    private AssetActionListController actionListController;
    private FetchingEpisodesDetailsCallback mEpisodesFetchCallback;
    private KDynamicOrderBy orderBy;
    /**
     * One-based page number sent to the pager; it grows by one for each further page requested.
     */
    private int mPageIndex;
    /**
     * Set once the last page has arrived and pricing has started; nothing here resets it.
     */
    private boolean isFetchComplete;
    private boolean isInProcess;

    public KalturaSeasonAssetWithEpisodesAssets(KalturaMediaAsset season) {
        mSeason = season;
        mIndex = 0;
        // The query selects episodes by the season's series ID and season number, and paging
        // begins at page 1.
        mKsql = KalturaSQLFactory.getInstance().getSeasonEpisodesKsql(mSeason.getSeriesId(), String.valueOf(mSeason.getSeasonNumber()));
        mPageIndex = 1;

        // Only the exact string "true" gives ascending order by EpisodeNumber; any other value,
        // including "TRUE", sorts descending.
        orderBy = season.getIsSortingOrderASC().equals("true") ? new KDynamicOrderBy("EpisodeNumber", "META_ASC")
                : new KDynamicOrderBy("EpisodeNumber", "META_DESC");
    }

    /**
     * Copies the episode list into a new ArrayList so later additions here do not change the
     * source list; the callback and the in-process and complete flags are not copied, so the copy
     * starts idle.
     */
    public KalturaSeasonAssetWithEpisodesAssets(KalturaSeasonAssetWithEpisodesAssets seasonAssetWithEpisodesAssets, String seriesName) {
        mSeason = seasonAssetWithEpisodesAssets.getSeason();
        mEpisodes = new ArrayList<>(seasonAssetWithEpisodesAssets.getEpisodes());
        mIndex = seasonAssetWithEpisodesAssets.getIndex();
        mPageIndex = seasonAssetWithEpisodesAssets.mPageIndex;
        mKsql = seasonAssetWithEpisodesAssets.mKsql;
        orderBy = seasonAssetWithEpisodesAssets.orderBy;
        mSeriesName = seriesName;
    }

    public void sortEpisodes() {
        EpisodesComparator episodesComparator = new EpisodesComparator();
        episodesComparator.setAscOrder(mSeason.getIsSortingOrderASC().equals(Boolean.TRUE.toString()));
        Collections.sort(mEpisodes, episodesComparator);
    }

    /**
     * The callback is stored even while a request is running, so whichever callback was set last
     * receives the result of the fetch already under way.
     */
    public void fetchEpisodesForSeason(FetchingEpisodesDetailsCallback callback) {
        this.mEpisodesFetchCallback = callback;
        if (isInProcess) {
            return;
        }

        isInProcess = true;
        fetchEpisode();
    }

    private void fetchEpisode() {
        // Falls back to "0" as the type filter when reading the episode media type throws
        // NumberFormatException.
        String episodeType = "0";
        try {
            episodeType = String.valueOf(KalturaSessionManager.getInstance().getMediaTypes().getEpisode());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        CTVLogUtils.d(TAG, "fetchEpisodesForSeason: " + mSeason.getName() + " ksqk: " + mKsql + " page: " + mPageIndex);
        KalturaActionListFilter filter = new KalturaActionListFilter("KalturaSearchAssetFilter", orderBy, mKsql);
        filter.setTypeIn(episodeType);
        // Requests 50 items per page; onSuccess uses the same 50 to decide whether more pages
        // remain.
        KalturaProgramsPager pager = new KalturaProgramsPager(50,mPageIndex);
        actionListController = new AssetActionListController(filter, pager);
        actionListController.setListener(this);
        actionListController.start();
    }

    /**
     * Drops the callback so a late response reaches no one, and clears isInProcess.
     */
    public void cancelFetchEpisode() {
        if (actionListController != null) {
            actionListController.cancel();
            actionListController = null;
        }
        isInProcess = false;

        if (mEpisodesFetchCallback != null) {
            mEpisodesFetchCallback = null;
        }
    }

    public void setEpisodesFetchCallback(FetchingEpisodesDetailsCallback callback) {
        this.mEpisodesFetchCallback = callback;
    }

    public KalturaMediaAsset getSeason() {
        return mSeason;
    }

    public void setSeason(KalturaMediaAsset season) {
        this.mSeason = season;
    }

    public List<KalturaMediaAsset> getEpisodes() {
        return mEpisodes;
    }

    public void setEpisodes(List<KalturaMediaAsset> episodes) {
        this.mEpisodes = episodes;
    }

    public String getSeriesName() {
        return mSeriesName;
    }

    public void setSeriesName(String seriesName) {
        this.mSeriesName = seriesName;
    }

    /**
     * With 3 episodes and mIndex 12, the list is searched for an episode numbered "12"; if the one
     * at position 2 matches, 2 is returned, and if none matches, the value falls through and is
     * clamped to 2. An mIndex equal to the size, such as 3, skips the search and clamps to 2; with
     * an empty list the result is -1.
     */
    public int getIndex() {
        if (mIndex > mEpisodes.size()) {
            for (int i = 0; i < getEpisodes().size(); i++) {
                try {
                    if (Integer.parseInt(getEpisodes().get(i).getEpisodeNumber()) == mIndex) {
                        return i;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        return mIndex < mEpisodes.size() ? mIndex : mEpisodes.size() - 1;
    }

    public void setIndex(int index) {
        if (mEpisodes != null) {
            if (index > mEpisodes.size()) {
                for (int i = 0; i < getEpisodes().size(); i++) {
                    try {
                        if (Integer.parseInt(getEpisodes().get(i).getEpisodeNumber()) == index) {
                            mIndex = i;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        // The stored value is the raw argument; getIndex resolves values above the list size as
        // episode numbers when read.
        mIndex = index;
    }

    /**
     * For a descending season the position is mirrored: with 5 episodes, indexByOrder 1 gives
     * mIndex 3. Boolean.parseBoolean treats null as false, so a missing flag mirrors too.
     */
    public void setIndexByOrder(int indexByOrder) {
        if (!Boolean.parseBoolean(mSeason.getIsSortingOrderASC())) {
            mIndex = getEpisodesCount() - 1 - indexByOrder;
        } else {
            mIndex = indexByOrder;
        }
    }

    /**
     * Uses the same mirror as setIndexByOrder and is its own inverse: with 5 episodes, position 3
     * maps to 1 and 1 maps back to 3.
     */
    public int getIndexByOrder(int position) {
        if (!Boolean.parseBoolean(mSeason.getIsSortingOrderASC())) {
            return getEpisodesCount() - 1 - position;
        } else {
            return position;
        }
    }

    /**
     * Returns false without moving at the end of the list: the last position when ascending,
     * position 0 when descending. With 5 episodes descending at index 1, the call moves to 0 and
     * returns true; the next call returns false.
     */
    public boolean advanceToNextEpisode() {
        if (mSeason.getIsSortingOrderASC().equals(Boolean.TRUE.toString())) {
            if (mIndex == getEpisodesCount() - 1) {
                return false;
            }
            mIndex += 1;
        } else {
            if (mIndex == 0) {
                return false;
            }
            mIndex -= 1;
        }

        return true;
    }

    /**
     * The mirror of advanceToNextEpisode: ascending stops at 0, descending stops at the last
     * position.
     */
    public boolean backToPreviousEpisode() {
        if (mSeason.getIsSortingOrderASC().equals(Boolean.TRUE.toString())) {
            if (mIndex == 0) {
                return false;
            }
            mIndex -= 1;
        } else {
            if (mIndex == getEpisodesCount() - 1) {
                return false;
            }
            mIndex += 1;
        }

        return true;
    }

    /**
     * Uses the same boundaries as advanceToNextEpisode, so it is true exactly when that call would
     * move.
     */
    public boolean seasonHasNextEpisode() {
        if (mSeason.getIsSortingOrderASC().equals(Boolean.TRUE.toString())) {
            return mIndex < getEpisodesCount() - 1 ? true : false;
        } else {
            return mIndex > 0 ? true : false;
        }
    }

    public KalturaMediaAsset getCurrentEpisode() {
        // Returns null for any index outside the list, including every index when the list is null
        // or empty.
        if (mIndex >= 0 && mIndex < getEpisodesCount()) {
            return mEpisodes.get(mIndex);
        } else {
            return null;
        }
    }

    public int getEpisodesCount() {
        if (mEpisodes != null) {
            return mEpisodes.size();
        } else {
            return 0;
        }
    }

    public boolean isFetchComplete() {
        return isFetchComplete;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; orderBy, callbacks
        // and flags are not written.
        dest.writeParcelable(mSeason, flags);
        dest.writeTypedList(mEpisodes);
        dest.writeInt(mIndex);
        dest.writeString(mKsql);
        dest.writeString(mSeriesName);
        dest.writeInt(mPageIndex);
    }

    protected KalturaSeasonAssetWithEpisodesAssets(Parcel in) {
        mSeason = in.readParcelable(KalturaMediaAsset.class.getClassLoader());
        mEpisodes = in.createTypedArrayList(KalturaMediaAsset.CREATOR);
        mIndex = in.readInt();
        mKsql = in.readString();
        mSeriesName = in.readString();
        mPageIndex = in.readInt();
        // orderBy is rebuilt from the season rather than read, defaulting to descending when the
        // season is missing.
        orderBy = mSeason != null && "true".equals(mSeason.getIsSortingOrderASC()) ? new KDynamicOrderBy("EpisodeNumber", "META_ASC")
                : new KDynamicOrderBy("EpisodeNumber", "META_DESC");
    }

    /**
     * Each page is appended to mEpisodes. With a total of 120: page 1 leaves 50 loaded (50 < 120,
     * 50 <= 120) and page 2 is requested; then 100 (100 <= 120) leads to page 3; then 120 loaded
     * stops paging. The page check also ends the loop if pages come back short.
     */
    @Override
    public void onSuccess(CTVResponse response) {
        switch (response.getResponseType()) {
            case KALTURA_ASSET_ACTION_LIST:
                AssetActionListResponse championshipMetaDataListResponse = (AssetActionListResponse) response.getResponse();
                ArrayList<KalturaMediaAsset> seasonsEpisodesList = championshipMetaDataListResponse.getResult().getMediaAssetList();
                if (response.getResponse() instanceof AssetActionListResponse && !((AssetActionListResponse) response.getResponse()).hasError() && seasonsEpisodesList != null) {
                    if (mEpisodes == null) {
                        mEpisodes = new ArrayList<>();
                    }
                    mEpisodes.addAll(seasonsEpisodesList);
                    // More episodes remain on the server: request the next page
                    if (mEpisodes.size() < championshipMetaDataListResponse.getResult().getTotalCount() && mPageIndex * 50 <= championshipMetaDataListResponse.getResult().getTotalCount()) {
                        mPageIndex++;
                        fetchEpisode();
                    } else {
                        // The caller is not notified here; notification waits for
                        // onFetchProductPriceComplete, so isInProcess stays true while prices
                        // load.
                        fetchProductListForRow((ArrayList<KalturaMediaAsset>) mEpisodes);
                        isFetchComplete = true;
                    }
                } else {
                    // An error response or a null list still notifies, passing no exception and
                    // whatever episodes were already loaded.
                    notifyFetchSeasonEpisodesComplete(null);
                }

                break;
        }
    }

    @Override
    public void onError(CTVResponseType type, Throwable exception) {
        switch (type) {

            case KALTURA_ASSET_ACTION_LIST:
                // notifyFetchSeasonEpisodesComplete clears isInProcess, so a later
                // fetchEpisodesForSeason can retry.
                notifyFetchSeasonEpisodesComplete(exception);
                break;
        }
    }

    /**
     * The episode flag is set before start(), so the thread sees it when it runs.
     */
    public void fetchProductListForRow(ArrayList<KalturaMediaAsset> mediaAssets) {
        KFetchProductPriceThread fetchProductPriceThread = new KFetchProductPriceThread(mediaAssets);
        fetchProductPriceThread.setListener(this);
        fetchProductPriceThread.setIsEpisode(true);
        fetchProductPriceThread.start();

    }

    @Override
    public void onFetchProductPriceComplete(ArrayList<KalturaMediaAsset> mediaAssets, Throwable exception) {
        CTVLogUtils.d(TAG, "onFetchProductPriceComplete");
        // The list returned by the price thread replaces mEpisodes outright before the caller is
        // notified.
        mEpisodes = mediaAssets;
        notifyFetchSeasonEpisodesComplete(exception);
    }

    private void notifyFetchSeasonEpisodesComplete(Throwable exception) {
        // Cleared before the callback runs, so the callback itself may start a new fetch.
        isInProcess = false;
        // Episodes that are not SVOD in an SVOD season are marked as free. The season gets
        // "collection_purchased" when every SVOD episode is purchased, which also holds when none
        // is SVOD. For [free, SVOD purchased, SVOD not purchased] the status becomes null and the
        // second episode is the first SVOD one.
        if (mSeason != null && mSeason.isSvod()) {
            if (mEpisodes != null && !mEpisodes.isEmpty()) {
                KalturaMediaAsset firstSVODEpisode = null;
                boolean isAllSVODPurchased = true;

                for (KalturaMediaAsset episode : mEpisodes) {
                    if (!episode.isSvod()) {
                        episode.setIsFreeSVOD(true);
                    } else {
                        if (firstSVODEpisode == null) {
                            firstSVODEpisode = episode;
                        }

                        if (isAllSVODPurchased && !episode.isPurchased()) {
                            isAllSVODPurchased = false;
                        }
                    }
                }

                if (isAllSVODPurchased) {
                    mSeason.setPurchaseStatus("collection_purchased");
                } else {
                    mSeason.setPurchaseStatus(null);
                }

                // Subscription info is loaded for the first SVOD episode's media file ID, or else
                // for the first entry of its media-file list.
                if (firstSVODEpisode != null) {
                    KalturaMediaFile mediaFile = firstSVODEpisode.getMediaFile();
                    if (mediaFile != null) {
                        String mediaId = String.valueOf(mediaFile.getId());
                        SVODManager.Companion.getInstance().loadSubscriptionInfo(mediaId);
                    } else if (firstSVODEpisode.getMediaFiles() != null && firstSVODEpisode.getMediaFiles().size() > 0) {
                        String mediaId = String.valueOf(firstSVODEpisode.getMediaFiles().get(0).getId());
                        SVODManager.Companion.getInstance().loadSubscriptionInfo(mediaId);
                    }
                }
            }
        }
        if (mEpisodesFetchCallback != null) {
            mEpisodesFetchCallback.OnEpisodeDetailsFetched(mEpisodes, exception);
        }
    }

    /**
     * Continue-watch assets are checked in their own order, and the first whose ID matches an
     * episode ID wins and becomes the current index. With no match, the season's first episode is
     * chosen; an empty or null list gives null.
     */
    public KalturaMediaAsset searchForLastEpisodePlayed() {
        KalturaMediaAsset foundAsset = null;
        HashMap<String, KalturaMediaAsset> episodesMap = new HashMap<>();

        if (mEpisodes != null && !mEpisodes.isEmpty()) {
            for (KalturaMediaAsset episode : mEpisodes) {
                episodesMap.put(episode.getId(), episode);
            }

            if (KContinueWatchManager.getInstance().getContinueWatchAssets() != null) {
                for (KalturaMediaAsset asset : KContinueWatchManager.getInstance().getContinueWatchAssets()) {
                    // Episode IDs key the map as strings, so the continue-watch ID is converted
                    // with String.valueOf before lookup.
                    if (episodesMap.containsKey(String.valueOf(asset.getId()))) {
                        foundAsset = episodesMap.get(String.valueOf(asset.getId()));
                    }

                    if (foundAsset != null) {
                        break;
                    }
                }
            }

            if (foundAsset != null) {
                setIndex(mEpisodes.indexOf(foundAsset));
                return foundAsset;
            } else {
                return getFirstEpisode();
            }
        } else {
            return null;
        }
    }

    /**
     * Only the exact string "false" takes the last element as the first episode; any other flag
     * value takes element 0. Either way mIndex is set to match.
     */
    public KalturaMediaAsset getFirstEpisode() {
        if (mSeason.getIsSortingOrderASC().equals(Boolean.FALSE.toString())) {
            setIndex(getEpisodesCount() - 1);
            return mEpisodes.get(getEpisodesCount() - 1);
        } else {
            setIndex(0);
            return mEpisodes.get(0);
        }
    }

    public boolean isInProgress() {
        return isInProcess;
    }

    /**
     * Receives the episode list, which may be null, together with any failure, which is null on
     * success and also on an error response.
     */
    public interface FetchingEpisodesDetailsCallback {
        public void OnEpisodeDetailsFetched(List<KalturaMediaAsset> episodes, Throwable exception);
    }
}
