/*
 * Singleton that runs asset searches and keeps a personal list of saved searches, handling every
 * reply through onSuccess and onError. Search replies are grouped by assembleSimilarPrograms into
 * channel groups keyed by series. The list is then published as SEARCH_RESULT_LOADED, after a
 * price thread refreshes any TVOD assets. If the total exceeds 50, the first page is stored and
 * page two is requested, and its programs join the stored groups. Personal-list adds and deletes
 * each end with a refetch that fills a title-keyed history map. Saving a title already in that map
 * deletes the old entry, then re-adds it.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaDisplayItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaActionListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaPersonalListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KPersonalListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KPersonalListResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaGroupMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.KalturaSQLFactory;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetActionListController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.PersonalListAddController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.PersonalListController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.PersonalListDeleteController;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchProductPriceThread;
import com.zenbezo.cellcomtvsdk.models.KChosenSearchResultsAsset;
import com.zenbezo.cellcomtvsdk.models.KPersonalListObject;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KSearchManager implements ICTVResponse, KFetchProductPriceThread.FetchProductPriceCallback {

    private static final String TAG = KSearchManager.class.getSimpleName();

    /**
     * Current assembled search result, holding plain assets and channel groups; it is the prefix a
     * second page builds on and the base that price updates patch.
     */
    private ArrayList<KalturaDisplayItem> mKalturaMediaAssets = new ArrayList<>();

    /**
     * Set while a price fetch started by shouldCheckProductPriceForAssets runs, so its completion
     * merges priced assets into the stored list instead of replacing it.
     */
    private boolean mFetchingProductListForPartOfRow;

    private FetchSearchAssetsCallback mCallback;

    /**
     * Set only by the three-argument fetchSearchResults; nothing in this class reads it.
     */
    public String mSource;

    /**
     * True once the current search has asked for its second page; it blocks any further page and
     * makes assembleSimilarPrograms keep the stored list. New searches reset it, while the
     * synchronous search sets it.
     */
    public boolean isSecondTimeSended;

    /**
     * Total reported by the latest successful search response across all pages, not the number of
     * items kept.
     */
    public int totalCountLastSearch;

    /**
     * Returns the one instance held by LazyHolder.
     */
    public static KSearchManager getInstance() {
        return KSearchManager.LazyHolder.INSTANCE;
    }

    /**
     * Saved personal-list entries keyed by name, filled from personal list responses;
     * addSearchedAssetToPersonalList looks up a title here to find the entry id to delete. Entries
     * are only put or overwritten in this class.
     */
    private HashMap<String, KChosenSearchResultsAsset> mHistorySearchNameHashMap = new HashMap<>();

    /**
     * One-based page sent with paged searches; new searches reset it to 1 and loadNextPage raises
     * it to 2.
     */
    private int mPageIndex = 1;

    private String mLastSearchTerm;
    /**
     * Term and filter of the last paged request, reused by loadNextPage to ask for the next page
     * of the same search.
     */
    private KalturaSQLFactory.FilterType mLastFilterType;

    /**
     * Page size of 50, the same number onSuccess compares the total against, so page two is asked
     * for only when more results remain than page one can hold.
     */
    private int mPageSize = 50;

    /**
     * Latest search request; cancelSearch reaches only this one, not personal-list requests.
     */
    private AssetActionListController mActionListController;

    /**
     * Written only by notifyResult.
     */
    private List<KalturaMediaAsset> mSearchResults = new ArrayList<>();
    /**
     * Whether the pending personal-list fetch is a refresh after an add or delete, which
     * suppresses the loaded event.
     */
    private boolean mGetListForUpdate;
    /**
     * Asset waiting to be re-added once its old entry is deleted; cleared as soon as the add
     * request is sent.
     */
    private KalturaDisplayItem mMediaAssetToAdd;



    /**
     * Of the callback's methods, only onFetchSearchAssetsComplete is called here, from
     * notifyResult.
     */
    public void setSearchResultCallback(FetchSearchAssetsCallback callback) {
        mCallback = callback;
    }

    /**
     * A title already in the history map is replaced: its entry id is deleted and the asset is
     * re-added when the delete reply or its error arrives. A new title is added directly. Example:
     * saving "News" a second time deletes the first entry's id, then adds "News" again.
     */
    public void addSearchedAssetToPersonalList(KalturaDisplayItem mediaAsset) {
        if (mHistorySearchNameHashMap.get(mediaAsset.getTitle()) != null) {
            mMediaAssetToAdd = mediaAsset;
            String personalListObjectId = String.valueOf(mHistorySearchNameHashMap.get(mediaAsset.getTitle()).getId());
            removeFromPersonnalList(personalListObjectId);
        } else {
            addToPersonnalList(mediaAsset);
        }
    }

    /**
     * Starts an unpaged search sorted by views, cancelling any running one. Stored results are
     * cleared and the page reset, so a full first reply can still request page two with the same
     * term.
     */
    public void fetchSearchResultsWithoutActor(String searchTerm) {

        cancelSearch();
        String query;

        // Quotes are percent-encoded before the KSQL is built: it's becomes it%27s, and a double
        // quote becomes %22.
        if (searchTerm.contains("'")) {
            query = searchTerm.replace("'", "%27");
        } else {
            query = searchTerm;
        }

        String doubleQuote = String.valueOf('"');
        String ksql;

        if (query.contains(doubleQuote)) {
            query = query.replace(String.valueOf('"'), "%22");
            ksql = KalturaSQLFactory.getSearchKSQL(query);
        } else {
            ksql = KalturaSQLFactory.getSearchKSQL(query);
        }

        KalturaActionListFilter actionListFilter = new KalturaActionListFilter("KalturaSearchAssetFilter", ksql, "VIEWS_DESC");

        CTVLogUtils.d(TAG, "===> ksql: " + ksql);

        mKalturaMediaAssets.clear();
        mPageIndex = 1;
        mLastSearchTerm = searchTerm;
        // No filter is kept, so a second page of this search goes through the paged path with a
        // null filter.
        mLastFilterType = null;

        mActionListController = new AssetActionListController(actionListFilter);
        mActionListController.setListener(this);
        mActionListController.start();

        // Cleared so the reply to this request can still trigger one second page.
        isSecondTimeSended = false;
    }

    /**
     * Builds an entry named after the asset title, holding a KSQL search for that title and the
     * session's list id. It is sent only when logged in; otherwise nothing is sent and no refresh
     * follows.
     */
    private void addToPersonnalList(KalturaDisplayItem assetToAdd) {

        String ksql = KalturaSQLFactory.getSearchKSQL(assetToAdd.getTitle());

        CTVLogUtils.d(TAG, ksql);

        String listId = KalturaSessionManager.getInstance().getPersonalListId();

        KPersonalListObject personalListObject = new KPersonalListObject("KalturaPersonalList", assetToAdd.getTitle(), ksql, listId);

        if (KalturaSessionManager.getInstance().isLoggedIn()) {
            PersonalListAddController controller = new PersonalListAddController(personalListObject);
            controller.setListener(this);
            controller.start();
        }
    }

    /**
     * Deletes the entry by id; the reply, success or error, re-adds any pending asset.
     */
    private void removeFromPersonnalList(String id) {
        PersonalListDeleteController controller = new PersonalListDeleteController(id);
        controller.setListener(this);
        controller.start();
    }

    /**
     * Requests the first 20 entries of the session's personal list; onSuccess merges them into the
     * history map.
     */
    public void fetchPersonalList(boolean isForUpdate) {

        mGetListForUpdate = isForUpdate;

        CTVLogUtils.d(TAG, "Trying to fetchPersonalList");

        String kAsset = KalturaSessionManager.getInstance().getPersonalListId();

        KalturaPersonalListFilter personalListFilter = new KalturaPersonalListFilter("KalturaPersonalListFilter", kAsset);
        KalturaProgramsPager pager = new KalturaProgramsPager(20, 1);
        PersonalListController controller = new PersonalListController(personalListFilter, pager);
        controller.setListener(this);
        controller.start();
    }

    @Override
    public void onSuccess(CTVResponse response) {
        // Reply types not listed here are ignored.
        switch (response.getResponseType()) {
            case KALTURA_ASSET_ACTION_LIST: {

                AssetActionListResponse fetchSearchAssetsResponse = (AssetActionListResponse) response.getResponse();
                // A reply that reports an error publishes an empty list instead of the stored
                // results.
                if (fetchSearchAssetsResponse.hasError()) {
                    CTVLogUtils.e(TAG, "onSuccess: Unable to search: " + fetchSearchAssetsResponse.getError().getMessage());
                    notifySearchResult(new ArrayList<KalturaDisplayItem>());
                } else {

                    // Example: a total of 120 with isSecondTimeSended false stores page one
                    // grouped and requests page 2. That reply takes the else branch, so 100 of the
                    // 120 results are assembled and the rest are never requested.
                    totalCountLastSearch = ((AssetActionListResponse) response.getResponse()).getResult().getTotalCount();

                    if (!isSecondTimeSended && totalCountLastSearch > 50) {
                        isSecondTimeSended = true;
                        mKalturaMediaAssets = assembleSimilarPrograms(fetchSearchAssetsResponse.getResult().getMediaAssetList());
                        loadNextPage();
                    } else {
                        mKalturaMediaAssets = assembleSimilarPrograms(fetchSearchAssetsResponse.getResult().getMediaAssetList());
                        // When TVOD assets are present, the price thread publishes instead,
                        // through onFetchProductPriceComplete.
                        if (!shouldCheckProductPriceForAssets()) {
                            notifySearchResult(mKalturaMediaAssets);
                        }
                    }
                }
                break;
            }
            // Adds and deletes both end with a refresh flagged as an update, so the history map is
            // refilled without the loaded event.
            case KALTURA_PERSONAL_LIST_ADD:
                CTVLogUtils.d(TAG, "KALTURA_PERSONAL_LIST_ADD result:" + response.getResponse().toString());
                fetchPersonalList(true);
                break;
            case KALTURA_PERSONAL_LIST_DELETE:
                // The asset left pending by addSearchedAssetToPersonalList is sent for adding,
                // then the list is refreshed.
                if (mMediaAssetToAdd != null) {
                    addToPersonnalList(mMediaAssetToAdd);
                    mMediaAssetToAdd = null;
                }

                fetchPersonalList(true);
                break;
            case KALTURA_GET_PERSONAL_LIST:
                KPersonalListResponse responseData = (KPersonalListResponse) response.getResponse();
                // An error reply ends handling without touching the map or publishing.
                if (responseData.hasError()) {
                    return;
                }
                CTVLogUtils.d(TAG, "onSuccess fetchPersonalList: " + responseData.getResult().getTotalCount());

                List<KChosenSearchResultsAsset> assets = responseData.getResult().getObjects();

                if (!assets.isEmpty()) {
                    for (KChosenSearchResultsAsset asset : assets) {
                        if (asset.getName() != null) {
                            mHistorySearchNameHashMap.put(asset.getName(), asset);
                        }
                    }
                }

                // Only a fetch not flagged as an update publishes SEARCH_PERSONAL_LIST_LOADED with
                // the entries of this reply.
                if (!mGetListForUpdate) {
                    if (EventsBus.getInstance().hasListeners(EventType.SEARCH_PERSONAL_LIST_LOADED)) {
                        EventsBus.getInstance().notifyEvent(EventType.SEARCH_PERSONAL_LIST_LOADED, responseData.getResult().getObjects());
                    }
                }
                break;
        }
    }

    /**
     * Goes through the two-argument fetch, which keeps the stored results and the raised page
     * index that a new search would reset.
     */
    private void loadNextPage() {
        mPageIndex++;
        fetchSearchResults(mLastSearchTerm, mLastFilterType);
    }

    /**
     * Same as cancelSearch, reached through the singleton.
     */
    public void cancelSearchForAutoComplete() {
        getInstance().cancelSearch();
    }

    /**
     * Before any search the controller is null and nothing is cancelled.
     */
    public void cancelSearch() {
        if (mActionListController != null) {
            mActionListController.cancel();
        }
    }

    /**
     * Passes a null filter, so a null term here ends with an empty result, since null is neither
     * ALL nor VOD.
     */
    public void fetchSearchResults(String searchTerm, String source) {
        fetchSearchResults(searchTerm, source, null);
    }

    /**
     * Starts a new paged search by resetting the page, the paging flag and the stored results,
     * which the two-argument overload leaves alone.
     */
    public void fetchSearchResults(String searchTerm, String source, KalturaSQLFactory.FilterType filterType) {
        mSource = source;

        mPageIndex = 1;
        isSecondTimeSended = false;
        mKalturaMediaAssets.clear();

        fetchSearchResults(searchTerm, filterType);
    }

    /**
     * Requests page mPageIndex of 50 results built from the term and filter, cancelling any
     * running search first.
     */
    public void fetchSearchResults(String searchTerm, KalturaSQLFactory.FilterType filterType) {

        cancelSearch();
        String ksql;
        String query = null;

        mLastSearchTerm = searchTerm;
        mLastFilterType = filterType;

        // A null term asks for the most popular items, but only with the ALL or VOD filter; any
        // other filter, null included, publishes an empty list and sends nothing.
        if (searchTerm == null) {
            ksql = KalturaSQLFactory.getMostPopularItems();

            if (filterType != KalturaSQLFactory.FilterType.ALL && filterType != KalturaSQLFactory.FilterType.VOD) {
                notifySearchResult(new ArrayList<KalturaDisplayItem>());
                return;
            }
        } else {
            if (searchTerm.contains("'")) {
                query = searchTerm.replace("'", "%27");
            } else {
                query = searchTerm;
            }

            String doubleQuote = String.valueOf('"');
            if (query.contains(doubleQuote)) {
                query = query.replace(String.valueOf('"'), "%22");
                ksql = KalturaSQLFactory.getSearchKSQLWithFilter(query, filterType);

            } else {
                ksql = KalturaSQLFactory.getSearchKSQLWithFilter(query, filterType);
            }
        }

        KalturaActionListFilter actionListFilter = new KalturaActionListFilter("KalturaSearchAssetFilter", ksql, "VIEWS_DESC");
        CTVLogUtils.d(TAG, " pager ===> ksql: " + ksql);

        KalturaProgramsPager pager = new KalturaProgramsPager(mPageSize, mPageIndex);

        mActionListController = new AssetActionListController(actionListFilter, pager);
        mActionListController.setListener(this);
        mActionListController.start();

    }

    /**
     * Blocks until the search ends and returns its response directly; no listener is attached, so
     * onSuccess is not called. It also logs a microphone search analytics event and clears the
     * stored results.
     */
    public AssetActionListResponse fetchSynchronousSearchResults(String query) {
        cancelSearch();
        FireBaseAnalyticsManager.getInstance().setSearchEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_SEARCH_TOOLS_MICROPHONE.getKey(), query);

        CTVLogUtils.d(TAG, "Trying to search synchronously: " + query);
        String ksql = KalturaSQLFactory.getSearchKSQL(query);

        KalturaActionListFilter actionListFilter = new KalturaActionListFilter("KalturaSearchAssetFilter", ksql, "VIEWS_DESC");

        mKalturaMediaAssets.clear();
        // Paging is marked done, so an asynchronous reply arriving under this state will not
        // request a second page.
        isSecondTimeSended = true;

        mPageIndex = 1;

        mActionListController = new AssetActionListController(actionListFilter);
        return mActionListController.startSync();

    }

    /**
     * Collects TVOD entries that are plain assets, skipping groups. Returns true after starting a
     * price fetch for them, telling onSuccess not to publish itself.
     */
    private boolean shouldCheckProductPriceForAssets() {

        ArrayList<KalturaMediaAsset> mediaAssets = new ArrayList<>();

        for (int i = 0; i < mKalturaMediaAssets.size(); i++) {
            if (mKalturaMediaAssets.get(i) instanceof KalturaMediaAsset) {
                KalturaMediaAsset mediaAsset = (KalturaMediaAsset) mKalturaMediaAssets.get(i);
                if (mediaAsset.isTvod()) {
                    mediaAssets.add(mediaAsset);
                }
            }
        }
        if (!mediaAssets.isEmpty()) {
            fetchProductListForPartOfRow(mediaAssets);
            return true;
        }
        return false;
    }

    /**
     * Copies the stored list and swaps in each priced asset by id; a null first element returns
     * the stored list unchanged.
     */
    private ArrayList<KalturaDisplayItem> updateListWithUpdatedAssets(ArrayList<KalturaMediaAsset> mediaAssets) {
        if (mediaAssets.get(0) == null) {
            return mKalturaMediaAssets;
        }

        ArrayList<KalturaDisplayItem> list = new ArrayList<>(mKalturaMediaAssets);

        for (int i = 0; i < mediaAssets.size(); i++) {
            checkIfAssetNeedsToBeUpdated(mediaAssets.get(i), list);
        }

        return list;
    }

    /**
     * Replaces every position whose id matches, keeping order. Example: stored [group, X id 7, Y
     * id 9] and a priced X give [group, priced X, Y].
     */
    private ArrayList<KalturaDisplayItem> checkIfAssetNeedsToBeUpdated(KalturaMediaAsset mediaAsset, ArrayList<KalturaDisplayItem> listToUpdate) {
        for (int j = 0; j < mKalturaMediaAssets.size(); j++) {
            if (listToUpdate.get(j) instanceof KalturaMediaAsset && ((KalturaMediaAsset) listToUpdate.get(j)).getId().equals(mediaAsset.getId())) {
                listToUpdate.remove(j);
                listToUpdate.add(j, mediaAsset);
            }
        }

        return listToUpdate;
    }

    /**
     * The merge flag is set before the thread starts, so its completion merges rather than
     * replaces.
     */
    private void fetchProductListForPartOfRow(ArrayList<KalturaMediaAsset> mediaAssets) {
        mFetchingProductListForPartOfRow = true;

        KFetchProductPriceThread fetchProductPriceThread = new KFetchProductPriceThread(mediaAssets);
        fetchProductPriceThread.setListener(this);
        fetchProductPriceThread.start();
    }

    /**
     * Publishes only when SEARCH_RESULT_LOADED has listeners; otherwise the list is not sent.
     */
    private void notifySearchResult(ArrayList<KalturaDisplayItem> updatedList) {
        if (EventsBus.getInstance().hasListeners(EventType.SEARCH_RESULT_LOADED)) {
            EventsBus.getInstance().notifyEvent(EventType.SEARCH_RESULT_LOADED, updatedList);
        }
    }

    /**
     * A program with no series gets its own channel group, one whose series is already grouped
     * joins that group, and any other starts a group keyed by its series. Programs whose channel
     * is not found or is playout are dropped; non-program assets pass through. A null list gives
     * an empty result.
     */
    public ArrayList<KalturaDisplayItem> assembleSimilarPrograms(ArrayList<KalturaMediaAsset> programList) {

        if (programList == null) {
            return new ArrayList<>();
        }
        ArrayList<KalturaDisplayItem> assembledList = new ArrayList<>();

        Map<String, KalturaGroupMediaAsset> groupOfProgramsBase = new HashMap<>();
        groupOfProgramsBase.clear();

        // Once a second page was requested and a first page is stored, the stored list comes
        // first and the new page's programs join its groups, so both pages reach the result.
        if (!mKalturaMediaAssets.isEmpty() && isSecondTimeSended) {
            assembledList.addAll(mKalturaMediaAssets);
            for (KalturaDisplayItem item : mKalturaMediaAssets) {
                if (item instanceof KalturaGroupMediaAsset) {
                    KalturaGroupMediaAsset group = (KalturaGroupMediaAsset) item;
                    // Stored groups are keyed by their first program's series id.
                    groupOfProgramsBase.put(group.getProgramList().get(0).getSeriesId(), group);
                }
            }
        }

        for (KalturaMediaAsset program : programList) {
            String seriesId = program.getSeriesId();

            if (program.isProgram()) {
                // Example: A (series S1, channel 10), B (S1, channel 12) and C (no series, channel
                // 10) give a channel 10 group with A and B, since B joins by series, plus a
                // separate channel 10 group with C.
                if (TextUtils.isEmpty(seriesId)) {
                    KalturaMediaAsset channel = KChannelsManager.getInstance().getChannel(String.valueOf(program.getLinearAssetId()));
                    if (channel != null && !channel.isPlayout()) {
                        KalturaGroupMediaAsset channelPrograms = new KalturaGroupMediaAsset(channel);
                        channelPrograms.addProgramToProgramList(program);
                        assembledList.add(channelPrograms);
                    }
                } else if (groupOfProgramsBase.containsKey(seriesId)) {
                    KalturaGroupMediaAsset groupContent = groupOfProgramsBase.get(seriesId);
                    if (groupContent != null) {
                        groupContent.addProgramToProgramList(program);
                    }
                } else {
                    /*TODO check here if this program is disabled to watch; still not sure its channel should be shown in the search results*/
                    KalturaMediaAsset channel = KChannelsManager.getInstance().getChannel(String.valueOf(program.getLinearAssetId()));
                    if (channel != null && !channel.isPlayout()) {
                        KalturaGroupMediaAsset channelPrograms = new KalturaGroupMediaAsset(channel);
                        channelPrograms.addProgramToProgramList(program);
                        groupOfProgramsBase.put(program.getSeriesId(), channelPrograms);
                        assembledList.add(channelPrograms);
                    }
                }
            } else {
                // Non-program assets are kept as they are, in reply order.
                assembledList.add(program);
            }
        }

        return assembledList;
    }


    /**
     * Called by the price thread. With the merge flag set, matching stored entries are replaced;
     * without it, the priced list replaces the stored one. Either way the result is published, and
     * the throwable is not inspected.
     */
    @Override
    public void onFetchProductPriceComplete(ArrayList<KalturaMediaAsset> mediaAssets, Throwable throwable) {
        if (mFetchingProductListForPartOfRow) {
            mFetchingProductListForPartOfRow = false;
            mKalturaMediaAssets = updateListWithUpdatedAssets(mediaAssets);
        } else {
            mKalturaMediaAssets = new ArrayList<>(mediaAssets);

        }
        notifySearchResult(mKalturaMediaAssets);

    }

    /**
     * A failed search publishes the results stored so far, and a failed delete still re-adds the
     * pending asset. Errors of any request type then go to notifyResult with a null result, so no
     * callback runs.
     */
    @Override
    public void onError(CTVResponseType requestType, Throwable error) {
        CTVLogUtils.d("Kaltura", "onError " + requestType);
        if (requestType == CTVResponseType.KALTURA_ASSET_ACTION_LIST) {
            notifySearchResult(mKalturaMediaAssets);
        } else if (requestType == CTVResponseType.KALTURA_PERSONAL_LIST_DELETE && mMediaAssetToAdd != null) {
            addToPersonnalList(mMediaAssetToAdd);
            mMediaAssetToAdd = null;
        }
        notifyResult(null, error);
    }

    private void notifyResult(AssetActionListResult result, Throwable error) {
        // A zero total count is handled like null: no callback and nothing stored.
        if (result != null && result.getTotalCount() != 0) {

            if (mCallback != null) {
                mCallback.onFetchSearchAssetsComplete(result.getMediaAssetList());
            }

            mSearchResults = result.getMediaAssetList();
        }
    }

    /**
     * The instance is built when getInstance first loads this holder class, through the JVM's
     * class initialization.
     */
    private static class LazyHolder {
        private static KSearchManager INSTANCE = new KSearchManager();
    }

    /**
     * Set through setSearchResultCallback.
     */
    public interface FetchSearchAssetsCallback {
        void onFetchSearchAssetsComplete(ArrayList<KalturaMediaAsset> mediaAssets);

        void onFetchPersonalListComplete(ArrayList<KChosenSearchResultsAsset> assets);

        void onAddSearchTermToLastSearchedComplete();
    }
}
