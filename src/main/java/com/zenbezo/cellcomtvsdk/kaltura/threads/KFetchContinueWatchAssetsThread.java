/*
 * Builds the continue-watching row for a category. It pages through the signed-in user's watch
 * history, splits the history entries into media ids and program ids, and hands them to two helper
 * threads whose results are filtered, priced and merged into the row. Network controllers and
 * helper threads report back through the callbacks this class implements, so control moves from
 * callback to callback rather than down one call chain. Two flags, one for media and one for
 * programs, gate the final merge. Only when both are set is the row sorted by watch history,
 * optionally joined by a bookmarked radio station, and delivered once to the listener.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KContinueWatchManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KCategoryRowItemWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionGetResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetHistoryActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetHistoryActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetHistoryObject;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetActionGetController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetHistoryActionListController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The thread's run only issues the first history request; every later step runs inside the
 * callbacks below.
 */
public class KFetchContinueWatchAssetsThread extends Thread implements ICTVResponse,
        KFetchProductPriceThread.FetchProductPriceCallback,
        KFetchContinueWatchAssetsDataThread.ContinueWatchAssetsDataFetchCallback,
        KFetchContinueWatchEpgDataThread.ContinueWatchAssetsDataFetchCallback {

    private static final String TAG = KFetchContinueWatchAssetsThread.class.getSimpleName();

    public static final int DEFAULT_PAGE_INDEX = 1;

    /**
     * Used both as the history page size and as the divisor when turning the server's total count
     * into a page count.
     */
    private int mPageSize = 50;
    /**
     * 1-based; loadNextPage increments it before each follow-up history request.
     */
    private int mPageIndex = DEFAULT_PAGE_INDEX;
    /**
     * Stays 0 until a history response supplies a total count, and a count of 0 makes the current
     * page the last one.
     */
    private long mTotalPagesCount;
    private boolean mFetchComplete = false;
    /**
     * History entries from every fetched page, appended in response order; later used for id
     * lists, finished-watching checks and radio placement.
     */
    private List<AssetHistoryObject> mediaAssetList = new ArrayList<>();

    private KCategoryRowItemWithAssets mKCategoryRowItemWithAssets;
    private KFetchAssetsForCategoryThreadCallback mListener;
    private boolean mReturnToUIThread = false;
    private Throwable mThrowable;
    private boolean mAddSuppressFilter = false;
    /**
     * True only while a TVOD price request for row items is outstanding, so
     * onFetchProductPriceComplete knows its result applies to the row.
     */
    private boolean mFetchingProductListForPartOfRow = false;
    /**
     * Asset ids in history order; orberByLastWatched sorts the row by this list, and
     * addRadioStationToList inserts the radio id into it.
     */
    private ArrayList<String> historyLastWatchedOrderedAssetsIdsList;

    /**
     * Both flags must be true before checkForProgramAndNotifyResults merges and delivers; each
     * branch that finishes or skips a fetch sets its flag.
     */
    private boolean mEpgCompleted;
    private boolean mMediaCompleted;
    private boolean mShouldCheckForProgram = true;
    /**
     * Filtered programs from the program thread, held until the media side also finishes and then
     * appended to the row.
     */
    private List<KalturaMediaAsset> mPendingPrograms;
    /**
     * Series filter built from the last media batch; onFetchContinueWatchAssetsData reads it to
     * request seasons.
     */
    private String mKsqlForSeries;

    public KFetchContinueWatchAssetsThread(KCategoryRowItemWithAssets KCategoryRowItemWithAssets, KFetchAssetsForCategoryThreadCallback listener, boolean addSuppressFilter) {
        mKCategoryRowItemWithAssets = KCategoryRowItemWithAssets;
        mListener = listener;
        mAddSuppressFilter = addSuppressFilter;
        mPageIndex = DEFAULT_PAGE_INDEX;
    }

    public boolean isReturnToUIThread() {
        return mReturnToUIThread;
    }

    /**
     * Read in notifyResult; when true, the listener is called through the main handler instead of
     * on the calling thread.
     */
    public void setReturnToUIThread(boolean returnToUIThread) {
        mReturnToUIThread = returnToUIThread;
    }


    @Override
    public void run() {
        getHistoryList();
    }

    /**
     * Issues one history request for the current page, and the answer arrives in onSuccess or
     * onError. When no session is logged in, both completion flags are set and the empty row goes
     * straight to the merge step.
     */
    public void getHistoryList() {
        if (!KalturaSessionManager.getInstance().isLoggedIn()) {
            mEpgCompleted = true;
            mMediaCompleted = true;
            checkForProgramAndNotifyResults();
            return;
        }

        String[] mMediaTypes =  KContinueWatchManager.getInstance().getContinueWatchTypeInParam();

        KalturaProgramsPager kalturaProgramsPager = new KalturaProgramsPager(mPageSize, mPageIndex);
        // The history window in days comes from custom config, and the suppress flag is passed
        // through to the request.
        AssetHistoryActionListController controller = new AssetHistoryActionListController(KCustomConfigManager.getInstance().getHistoryDays(), kalturaProgramsPager, mAddSuppressFilter, mMediaTypes);
        controller.setListener(this);
        controller.start();
    }

    /**
     * Splits the collected history by its media field into program ids ('epg') and media ids
     * ('media'); entries with any other value land in neither list. The media thread always runs.
     * The program thread runs only with the suppress filter; otherwise the program side is marked
     * done at once.
     */
    private void getAssetsForEntitledIds(ArrayList<String> assetsIdsList) {
        ArrayList<String> epgIdsList = getHistoryAssetsIdsListByType("epg");
        ArrayList<String> mediaIdsList = getHistoryAssetsIdsListByType("media");

        new KFetchContinueWatchAssetsDataThread(this, mediaIdsList).start();

        if (mAddSuppressFilter) {
            new KFetchContinueWatchEpgDataThread(this, epgIdsList).start();
        } else {
            mEpgCompleted = true;
        }
    }

    private void fetchProductListForPartOfRow(ArrayList<KalturaMediaAsset> assets) {
        KFetchProductPriceThread fetchProductPriceThread = new KFetchProductPriceThread(assets);
        fetchProductPriceThread.setListener(this);
        fetchProductPriceThread.start();
    }

    @Override
    public void onSuccess(CTVResponse result) {
        CTVLogUtils.d(TAG, "onSuccess resultType - " + result.getResponseType());

        // A null response ends processing without notifying the listener.
        if (result.getResponse() == null) {
            CTVLogUtils.d(TAG, "onSuccess response is null...... ");
            return;
        }

        // An error carried inside the response is only logged, and processing continues with
        // whatever result it holds.
        if (result.getResponse() instanceof AbsKalturaResponse && ((AbsKalturaResponse) result.getResponse()).hasError()) {
            CTVLogUtils.d(TAG, "onSuccess with error " + ((AbsKalturaResponse) result.getResponse()).getErrorMessage());
        }

        switch (result.getResponseType()) {
            case KALTURA_ASSET_HISTORY_LIST:
                AssetHistoryActionListResponse assetHistoryActionListResponse = (AssetHistoryActionListResponse) result.getResponse();

                // The page count is computed from the first total count received; if reading it
                // throws, the count stays 0 and the current page ends the fetch.
                if (mTotalPagesCount == 0) {
                    try {
                        float mTotalCount = ((AssetHistoryActionListResponse) result.getResponse()).getResult().getTotalCount();
                        calculatePagesNeeded(mTotalCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (assetHistoryActionListResponse.getResult() != null && assetHistoryActionListResponse.getResult().getObjects() != null) {
                    mediaAssetList.addAll(assetHistoryActionListResponse.getResult().getObjects());
                }

                // Example: a total of 120 gives 3 pages, so pages 1 and 2 request again and page 3
                // sets the flag.
                if (mTotalPagesCount == 0 || mTotalPagesCount == mPageIndex) {
                    mFetchComplete = true;
                }

                loadNextPage();
                break;

            // Answer to the radio bookmark request made by getRadioStationBookmark; here the merge
            // that request interrupted ends and the row is delivered.
            case KALTURA_ASSET_ACTION_GET:
                if (result.getResponse() instanceof AssetActionGetResponse) {
                    AssetActionGetResponse assetActionGetResponse = (AssetActionGetResponse) result.getResponse();

                    // Only a radio asset is added here; any other asset returned for the bookmark
                    // id is skipped and the row is delivered without it.
                    if (assetActionGetResponse.getResult() != null && assetActionGetResponse.getResult().isRadio()) {
                        addRadioStationToList(assetActionGetResponse.getResult());
                    } else {
                        mKCategoryRowItemWithAssets.setItems(orberByLastWatched(mKCategoryRowItemWithAssets.getItems()));
                    }
                    notifyResult();
                }
                break;
        }
    }

    /**
     * A failed history, single-asset or list request delivers the row as it stands, together with
     * the throwable. Any other request type instead marks both sides done and runs the normal
     * merge.
     */
    @Override
    public void onError(CTVResponseType resultType, final Throwable throwable) {
        mThrowable = throwable;
        CTVLogUtils.d(TAG, "onError responseType - " + resultType);
        CTVLogUtils.d(TAG, "onError throwable - " + throwable.getMessage());

        switch (resultType) {
            case KALTURA_ASSET_HISTORY_LIST:
            case KALTURA_ASSET_ACTION_GET:
            case KALTURA_ASSET_ACTION_LIST:
                notifyResult();
                break;
            default:
                mEpgCompleted = true;
                mMediaCompleted = true;
                checkForProgramAndNotifyResults();
                break;
        }
    }

    /**
     * Runs once all history pages are in. With entries, it records their ids in history order and
     * starts the detail fetches. With none, it goes straight to the merge so the listener still
     * receives a row.
     */
    public void notifyFetchAssetComplete(){
        if (mediaAssetList != null && !mediaAssetList.isEmpty()) {
            historyLastWatchedOrderedAssetsIdsList = getHistoryAssetsIdsList(mediaAssetList);
            getAssetsForEntitledIds(historyLastWatchedOrderedAssetsIdsList);
        } else {
            CTVLogUtils.e(TAG, "Continue watch row is empty: ");
            mEpgCompleted = true;
            mMediaCompleted = true;
            checkForProgramAndNotifyResults();
        }
    }

    private ArrayList<String> getHistoryAssetsIdsList(List<AssetHistoryObject> assetHistoryObjects) {
        ArrayList<String> mAssetIds = new ArrayList<>();

        if (assetHistoryObjects != null) {
            for (AssetHistoryObject assetHistoryObject : assetHistoryObjects) {
                mAssetIds.add(String.valueOf(assetHistoryObject.getAssetId()));
            }
        }

        return mAssetIds;
    }

    /**
     * TextUtils.equals is used, so an entry with a null media field matches neither type.
     */
    private ArrayList<String> getHistoryAssetsIdsListByType(String assetType) {
        ArrayList<String> mAssetIds = new ArrayList<>();

        if (mediaAssetList != null) {
            for (AssetHistoryObject assetHistoryObject : mediaAssetList) {
                if (TextUtils.equals(assetHistoryObject.getMedia(), assetType)) {
                    mAssetIds.add(String.valueOf(assetHistoryObject.getAssetId()));
                }
            }
        }

        return mAssetIds;
    }

    /**
     * Keeps the assets that have a matching history entry. Episodes are kept whether finished or
     * not, with the entry's finished flag copied onto them. Other assets are kept only if not
     * finished. On clients other than TV, a movie also needs a null, empty or '0.0' PPV module,
     * unless mobile TVOD continue watching is enabled in config. An asset is added once per
     * matching history entry.
     */
    private List<KalturaMediaAsset> filterOutFinishedAssets(List<KalturaMediaAsset> kalturaMediaAssetList) {
        List<KalturaMediaAsset> tempList = new ArrayList<>();

        for (KalturaMediaAsset asset : kalturaMediaAssetList) {
            for (AssetHistoryObject assetHistoryObject : mediaAssetList) {
                if (asset.getId().equals(String.valueOf(assetHistoryObject.getAssetId()))) {
                    if (asset.isEpisode()) {
                        asset.setFinishedWatching(assetHistoryObject.isFinishedWatching());
                        tempList.add(asset);
                    } else if (!assetHistoryObject.isFinishedWatching()) {
                        if(asset.isMovie() && CellcomTvSDK.getClientType() != CTVClientType.TV){
                            if(asset.getPpvModule() == null || asset.getPpvModule().equals("")
                                    || asset.getPpvModule().equals("0.0")
                                    || KCustomConfigManager.getInstance().getMobileTvodContinueWatchEnabled()){
                                tempList.add(asset);
                            }
                        }else{
                            tempList.add(asset);
                        }
                    }
                }
            }
        }

        return tempList;
    }

    /**
     * Builds an OR of SeriesId clauses from episodes only and stores the result in mKsqlForSeries.
     * Example: episodes of series 10 and 20 give "(or SeriesId= '10' SeriesId= '20' )".
     */
    public String getEpisodesKsqlForFetchingSeries(List<KalturaMediaAsset> kalturaMediaAssetList) {

        StringBuilder sb = new StringBuilder();
        sb.append("(or ");
        for (KalturaMediaAsset asset : kalturaMediaAssetList) {
            if (asset.isEpisode()) {
                sb.append("SeriesId= '");
                sb.append(asset.getSeriesId());
                sb.append("' ");
            }
        }
        sb.append(")");

        mKsqlForSeries = sb.toString();

        return mKsqlForSeries;
    }

    /**
     * Collects the row's TVOD media assets and, if there are any, starts a price request for them.
     * Returns true exactly when that request was started, meaning onFetchProductPriceComplete will
     * be the one to mark the media side done.
     */
    private boolean fetchProductPriceTvodForAssets() {
        ArrayList<KalturaMediaAsset> assets = new ArrayList<>();

        if (mKCategoryRowItemWithAssets != null && mKCategoryRowItemWithAssets.getItems() != null) {
            for (int i = 0; i < mKCategoryRowItemWithAssets.getItems().size(); i++) {
                if (mKCategoryRowItemWithAssets.getItems().get(i) instanceof KalturaMediaAsset) {
                    KalturaMediaAsset asset = (KalturaMediaAsset) mKCategoryRowItemWithAssets.getItems().get(i);
                    if (asset.isTvod()) {
                        assets.add(asset);
                    }
                }
            }
        }

        if (!assets.isEmpty()) {
            mFetchingProductListForPartOfRow = true;
            fetchProductListForPartOfRow(assets);
        }

        return mFetchingProductListForPartOfRow;
    }

    /**
     * Synchronized with the other helper callbacks, since they all set completion flags and change
     * the row. The media side is marked done even on error, and in that case the row keeps its
     * TVOD items.
     */
    @Override
    public synchronized void onFetchProductPriceComplete(ArrayList<KalturaMediaAsset> kalturaMediaAssets, Throwable err) {

        mMediaCompleted = true;

        if (err != null) {
            CTVLogUtils.e(TAG, "Fetch continue watch product list failed: " + err.getMessage());
            checkForProgramAndNotifyResults();
            return;
        }

        if (mFetchingProductListForPartOfRow) {
            mFetchingProductListForPartOfRow = false;
            if (!kalturaMediaAssets.isEmpty()) {
                updateListWithUpdatedAssets(kalturaMediaAssets);
            }
        }

        checkForProgramAndNotifyResults();
    }

    /**
     * Works on a copy of the row items and removes each returned asset that is not purchased,
     * matching by the list's equals check, so unpaid TVOD titles drop out of the row.
     */
    private void updateListWithUpdatedAssets(List budgetAssets) {
        List updatedItemList = new ArrayList<>(mKCategoryRowItemWithAssets.getItems());
        for (Object asset : budgetAssets) {
            if (asset instanceof KalturaMediaAsset && !((KalturaMediaAsset) asset).isPurchased()) {
                updatedItemList.remove(asset);
            }
        }
        mKCategoryRowItemWithAssets.setItems(updatedItemList);
    }

    /**
     * Rebuilds the list by walking the history ids in order and picking the items with the same
     * id. Items whose id is not in the history list are dropped, and a null id list returns the
     * input unchanged. Example: ids [5, 3, 9] and items [3, 9, 5] give [5, 3, 9].
     */
    private List<KalturaMediaAsset> orberByLastWatched(List<KalturaMediaAsset> items) {

        if (historyLastWatchedOrderedAssetsIdsList != null) {
            List<KalturaMediaAsset> orderedKalturaMediaAssets = new ArrayList<>();

            for (String id : historyLastWatchedOrderedAssetsIdsList) {
                for (KalturaMediaAsset item : items) {
                    if(item.getId().equals(id)){
                        orderedKalturaMediaAssets.add(item);
                    }
                }
            }

            return orderedKalturaMediaAssets;
        }

        return items;
    }

    /**
     * Merge gate that every completion path calls. It returns until both sides are done, then
     * appends the pending programs to the row's own list in place. If a radio bookmark is stored,
     * delivery moves to that request's callback; otherwise the row is sorted by history and
     * delivered.
     */
    private void checkForProgramAndNotifyResults() {

        CTVLogUtils.d(TAG, "total: " + mKCategoryRowItemWithAssets.getItems().size());

        if (!mEpgCompleted || !mMediaCompleted) {
            return;
        }

        List items = mKCategoryRowItemWithAssets.getItems();

        if (mPendingPrograms != null) {
            items.addAll(mPendingPrograms);
        }

        if (getRadioStationBookmark()) {
            return;
        }

        mKCategoryRowItemWithAssets.setItems(orberByLastWatched(items));

        notifyResult();
    }

    /**
     * Places the radio station by its bookmark time. The bookmark, divided by 1000, is compared
     * with each history entry's watched date in history order, and the radio id goes into the id
     * list at the position of the first entry watched earlier, or at 0 if no entry is earlier.
     * Example: watched dates 300, 200, 100 and a bookmark of 250000 give position 1, between the
     * first two. The row is then re-sorted by that list.
     */
    private void addRadioStationToList(KalturaMediaAsset radioStation) {
        if (radioStation != null && mKCategoryRowItemWithAssets != null) {
            long bookmarkTimestamp = (CTVSharedPrefsManager.getInstance().getRadioBookmarkTimestemp()) / 1000;

            int positionToInsertRadio = 0;
            for(AssetHistoryObject mediaAsset : mediaAssetList){
                if(mediaAsset.getWatchedDate() < bookmarkTimestamp){
                    positionToInsertRadio = historyLastWatchedOrderedAssetsIdsList.indexOf(String.valueOf(mediaAsset.getAssetId()));
                    break;
                }
            }

            CTVLogUtils.d(TAG, "positionToInsertRadio: " + positionToInsertRadio);
            if (historyLastWatchedOrderedAssetsIdsList != null) {
                historyLastWatchedOrderedAssetsIdsList.add(positionToInsertRadio, radioStation.getId());
            }
            mKCategoryRowItemWithAssets.getItems().add(radioStation);
        }

        List items = mKCategoryRowItemWithAssets.getItems();
        mKCategoryRowItemWithAssets.setItems(orberByLastWatched(items));
    }

    /**
     * Returns true when a stored bookmark id started a single-asset request, telling the caller to
     * stop and let onSuccess or onError finish delivery.
     */
    private boolean getRadioStationBookmark() {
        String radioStationBookmark = CTVSharedPrefsManager.getInstance().getRadioBookmark();

        if (!radioStationBookmark.isEmpty()) {
            CTVLogUtils.d(TAG, "getRadioStationBookmark: station id: " + radioStationBookmark);
            AssetActionGetController assetActionGetController = new AssetActionGetController(radioStationBookmark, "media");
            assetActionGetController.setListener(this);
            assetActionGetController.start();
            return true;
        }

        return false;
    }

    /**
     * Several paths may try to deliver. dispatchResult clears the listener after its first call,
     * so only the first attempt reaches it.
     */
    private void notifyResult() {
        if (mReturnToUIThread) {
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        dispatchResult(mKCategoryRowItemWithAssets);
                    }
                }
            });
        } else {
            dispatchResult(mKCategoryRowItemWithAssets);
        }
    }

    private void dispatchResult(KCategoryRowItemWithAssets item) {
        if (mListener != null) {
            mListener.onFetchAssetsForCategoryThreadComplete(item, mThrowable);
            mListener = null;
        }
    }

    private void loadNextPage() {
        if (mFetchComplete) {
            notifyFetchAssetComplete();
        } else {
            mPageIndex++;
            getHistoryList();
        }
    }

    /**
     * Rounds the page count up: when rounding went down, one page is added. Example: 120 / 50 =
     * 2.4 rounds to 2, giving 3 pages; 130 / 50 = 2.6 rounds to 3 and is kept; 0 gives 0.
     */
    private void calculatePagesNeeded(float totalCount) {
        float pages = totalCount / mPageSize;
        int roundedPages = Math.round(pages);
        mTotalPagesCount = (pages > roundedPages) ? roundedPages + 1 : roundedPages;
    }

    /**
     * Media details have arrived. With the suppress filter, finished items are removed, series
     * seasons are requested without waiting for them, and TVOD prices may be fetched before the
     * media side is marked done. Without it, the items are added and the row is delivered at once,
     * because no program fetch was started and no merge, sorting or radio step runs.
     */
    @Override
    public synchronized void onFetchContinueWatchAssetsData(List<KalturaMediaAsset> mediaAssetList, Throwable throwable) {

        if (mAddSuppressFilter) {
            mediaAssetList = filterOutFinishedAssets(mediaAssetList);
        }

        getEpisodesKsqlForFetchingSeries(mediaAssetList);
        mKCategoryRowItemWithAssets.addItems(mediaAssetList);
        CTVLogUtils.d(TAG, "media: " + mediaAssetList.size());

        if (!mAddSuppressFilter) {
            notifyResult();
            return;
        }

        if(!TextUtils.isEmpty(mKsqlForSeries)) {
            String seriesId = KalturaSessionManager.getInstance().getMediaTypes().getSeries();
            // The series media type id is parsed only when it is all digits.
            if(TextUtils.isDigitsOnly(seriesId)) {
                KDataManager.getInstance().fetchSeasonsFromSeries(mKsqlForSeries, Integer.parseInt(seriesId));
            }
        }

        boolean shouldFetchTvodPrice = fetchProductPriceTvodForAssets();

        if (!shouldFetchTvodPrice) {
            mMediaCompleted = true;
            checkForProgramAndNotifyResults();
        }
    }

    /**
     * Program details have arrived. They are filtered the same way as media and then held until
     * the media side is done.
     */
    @Override
    public synchronized void onFetchContinueWatchEpgData(List<KalturaMediaAsset> epgList, Throwable throwable) {

        CTVLogUtils.d(TAG, "epg: " + epgList.size());

        mPendingPrograms = filterOutFinishedAssets(epgList);

        mEpgCompleted = true;

        checkForProgramAndNotifyResults();
    }
}
