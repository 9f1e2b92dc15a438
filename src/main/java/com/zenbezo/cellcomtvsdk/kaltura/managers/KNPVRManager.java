/*
 * Keeps an in-memory cache of a household's network recordings and drives recording requests
 * against the backend. Public methods start network controllers or background threads with this
 * object as their callback. Controller results arrive in onSuccess or onError, and thread results
 * arrive in the onFetch, onDelete and onCancel callbacks; each updates the cached lists before
 * publishing through EventsBus events or the single NPVRManagerListener. The lists are shared
 * across calls: getRecordedProgram and groupSeriesRecordings read both the all-recordings and the
 * series caches, so a full fetch must land before series grouping can give complete groups. A
 * successful full fetch chains into the scheduled-recordings fetch, and on TV clients into the
 * series fetch.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import android.text.TextUtils;
import android.util.Pair;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.comparators.KRecordingShowTimeComparator;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaActionListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetHistoryObject;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.HouseholdQuotaActionGetResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.HouseholdQuotaActionGetResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KRecordingGroupedSeriesAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KSeriesRecordingBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KSingleRecordingBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaRecordingResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaError;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetActionListController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetHistoryActionCleanController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.HouseholdQuataActionGetController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.KAddRecordingController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.SeriesRecordingActionDeleteController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.SeriesScheduledRecordingCancelController;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KBulkDeleteRecordingsThread;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchAllRecordingsThread;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchRecordingsHistoryAssets;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchSeriesRecordingsThread;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KRemoveRecordingsThread;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class KNPVRManager implements ICTVResponse,
        KFetchAllRecordingsThread.AllRecordingsFetchCallback,
        KRemoveRecordingsThread.RemoveRecordingsThreadCallback,
        KFetchSeriesRecordingsThread.SeriesRecordingsFetchCallback,
        KFetchRecordingsHistoryAssets.KFetchRecordingsHistoryAssetsThreadCallback,
        KBulkDeleteRecordingsThread.BulkDeleteRecordingsThreadCallback {

    /**
     * Sort-direction codes passed to KRecordingShowTimeComparator;
     * filterRecordingsToLastWeekAndOther shows how fromLatest picks between them.
     */
    public static final int ASCENDING_DATE = 0;
    public static final int DESCENDING_DATE = 1;

    private static final String TAG = "KNPVRManager";
    /**
     * Status strings are compared case-insensitively throughout, by lower-casing both sides, so
     * "Recorded" and "RECORDED" match.
     */
    public static final String STATUS_RECORDED = "RECORDED";
    public static final String STATUS_RECORDING = "RECORDING";
    public static final String STATUS_CANCELED = "CANCELED";
    public static final String STATUS_FAILED = "FAILED";
    public static final String STATUS_SCHEDULED = "SCHEDULED";
    /**
     * Positions of the last-week and older lists inside the two-element list built by
     * filterRecordingsToLastWeekAndOther; they must match the add order used there.
     */
    private static final int PAST_ARRAY_INDEX_LAST_WEEK = 0;
    private static final int PAST_ARRAY_INDEX_OTHERS = 1;

    /**
     * TYPE_SINGLE and TYPE_SERIES travel as controller extras and come back in onSuccess to choose
     * which list to refetch; TYPE_ALL is the filter for the scheduled-recordings request.
     */
    public static final String TYPE_SERIES = "SERIES";
    public static final String TYPE_SINGLE = "SINGLE";
    public static final String TYPE_ALL = "ALL";
    public static final String TYPE_SEASON = "SEASON";

    /**
     * One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    private static final long ONE_WEEK_TIME_IN_MILI = 604800000L;

    public static final int INIT_PAGE_INDEX = -1;
    public static final int DEFAULT_PAGE_INDEX = 1;

    /**
     * INSTANCE is built when the JVM first initializes LazyHolder, which happens on the first
     * getInstance call rather than when KNPVRManager itself loads.
     */
    private static class LazyHolder {
        private static KNPVRManager INSTANCE = new KNPVRManager();
    }

    public static KNPVRManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Only one listener is held; setListener replaces any previous one, and null silences the
     * listener callbacks while EventsBus events still fire.
     */
    private NPVRManagerListener mListener;
    private HouseholdQuotaActionGetResult mQuotaResult;
    /**
     * Raw recording records, also replaceable through setAllRecordingsRawAssetsList; used to map
     * media assets to recording ids for deletion and to pick past recordings in
     * deleteAllPastPrograms.
     */
    private List<KalturaRecordingResult> mAllRecordingsRawAssetsList = new ArrayList<>();
    private List<KalturaRecordingResult> mSeriesRecordingsRawAssetsList = new ArrayList<>();
    private List<AssetHistoryObject> mRecordingsHistoryAssetList;
    /**
     * Media assets from the last full fetch; cleared and refilled in onFetchAllRecordingComplete,
     * and the source for the last-week/other split and for series grouping.
     */
    private ArrayList<KalturaMediaAsset> mAllRecordingsMediaAssetList = new ArrayList<>();
    /**
     * Scheduled recordings from the last asset-list response that carried a list; a response
     * without one leaves the previous list in place.
     */
    private ArrayList<KalturaMediaAsset> mScheduledRecordsList = new ArrayList<>();
    /**
     * Null until groupSeriesRecordings first runs; rebuilt from scratch on each run.
     */
    private ArrayList<KRecordingGroupedSeriesAssets> mGroupedSeriesAssetList;
    /**
     * Reused output lists of the last-week/other split; each split clears them, so lists returned
     * earlier change under whoever still holds them.
     */
    private ArrayList<KalturaMediaAsset> mLastWeekRecordingsArray = new ArrayList<>();
    private ArrayList<KalturaMediaAsset> mOtherRecordingsArray = new ArrayList<>();
    private int mPageIndex = INIT_PAGE_INDEX;
    /**
     * Set in onSuccess just before a backend error is routed to onError, so onError can read its
     * code; cleared when onSuccess returns.
     */
    private AbsKalturaError mError;

    public KNPVRManager() {
    }

    /**
     * The result comes back to onSuccess as KALTURA_GET_HOUSEHOLD_QUOTA, is cached in mQuotaResult
     * and is published as the quota event.
     */
    public void fetchRecordsHouseQuota() {
        HouseholdQuataActionGetController controller = new HouseholdQuataActionGetController();
        controller.setListener(this);
        controller.start();
    }

    /**
     * The thread reports back through onFetchAllRecordingComplete; fromUserAction is handed to it
     * unchanged.
     */
    public void fetchRecordsAssets(boolean fromUserAction) {
        CTVLogUtils.d(TAG, "fetchRecordsAssets: " + fromUserAction);
        new KFetchAllRecordingsThread(this, fromUserAction).start();
    }

    public void fetchSeriesRecordsAssets() {
        CTVLogUtils.d(TAG, "fetchSeriesRecordsAssets: ");
        new KFetchSeriesRecordingsThread(this).start();
    }

    /**
     * The result lands in onFetchAssetsForCategoryThreadComplete, which only stores it in
     * mRecordingsHistoryAssetList.
     */
    public void fetchRecordingsHistoryAssets() {
        CTVLogUtils.d(TAG, "fetchRecordingsHistoryAssets: ");
        new KFetchRecordingsHistoryAssets(this).start();
    }

    /**
     * recordingIds is one string of joined ids; callers in this class join with "," or ", "
     * depending on the path.
     */
    public void removeAssetFromHistory(String recordingIds) {
        CTVLogUtils.d(TAG, "removeAssetFromHistory: " + recordingIds);
        AssetHistoryActionCleanController controller = new AssetHistoryActionCleanController(recordingIds, 100);
        controller.setListener(this);
        controller.start();
    }

    /**
     * If the asset id is not numeric the parse fails and the request still goes out with id 0; the
     * TYPE_SINGLE extra makes onSuccess refetch all recordings afterwards.
     */
    public void addRecording(KalturaMediaAsset recordItem) {
        long epgId = 0L;
        try {
            epgId = Long.valueOf(recordItem.getId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        CTVLogUtils.d("Recordings", "Adding record id - " + epgId);
        KSingleRecordingBody body = new KSingleRecordingBody("KalturaRecording", epgId);
        KAddRecordingController controller = new KAddRecordingController(body);
        controller.setExtra(TYPE_SINGLE);
        controller.setListener(this);
        controller.start();
    }

    /**
     * Same fallback to 0 as addRecording; the TYPE_SERIES extra makes onSuccess refetch series
     * recordings instead.
     */
    public void addSeriesRecording(KalturaMediaAsset recordItem) {
        long epgId = 0L;
        try {
            epgId = Long.valueOf(recordItem.getId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        CTVLogUtils.d("Recordings", "Adding series record " + epgId);
        KSeriesRecordingBody body = new KSeriesRecordingBody("KalturaSeriesRecording", epgId, TYPE_SERIES);
        KAddRecordingController controller = new KAddRecordingController(body);
        controller.setListener(this);
        controller.setExtra(TYPE_SERIES);
        controller.start();
    }

    /**
     * Maps the media asset to its recording record first; when none is found, the listener is told
     * the delete failed and no request is sent.
     */
    public void removeRecordAsset(KalturaMediaAsset recordItem) {
        List<KalturaRecordingResult> idsList = new ArrayList<>();
        KalturaRecordingResult result = getRecordedProgram(recordItem);
        if (result != null) {
            idsList.add(result);
            removeRecordAsset(idsList);
        } else {
            notifyDeleteRecordingComplete(false);
        }
    }

    public void removeRecordAsset(KalturaRecordingResult recordItem) {
        List<KalturaRecordingResult> idsList = new ArrayList<>();
        idsList.add(recordItem);
        removeRecordAsset(idsList);
    }

    /**
     * Starts the remove thread and, without waiting for it, also clears the same ids from watch
     * history. Ids are joined with ",": records 12 and 34 give "12,34". A record whose id read
     * throws is left out, and the remaining ids are still joined.
     */
    public void removeRecordAsset(List<KalturaRecordingResult> idsList) {
        new KRemoveRecordingsThread(this, idsList).start();
        StringBuilder stringListBuilder = new StringBuilder();
        for (KalturaRecordingResult result : idsList) {
            try {
                if (stringListBuilder.length() > 0) {
                    stringListBuilder.append(",");
                }
                stringListBuilder.append(String.valueOf(result.getId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        removeAssetFromHistory(stringListBuilder.toString());
    }

    /**
     * Each asset's record id is used as is, null or empty ones included. An empty input sends
     * nothing and reports bulk-delete success straight away; otherwise bulk delete and history
     * cleaning start together, with history ids joined by ", ".
     */
    public void removeAllSeriesAssets(List<KalturaMediaAsset> seriesAssetList) {
        ArrayList<String> idsList = new ArrayList<>();
        for (KalturaMediaAsset asset : seriesAssetList) {
            idsList.add(asset.getRecordId());
        }
        if (!idsList.isEmpty()) {
            new KBulkDeleteRecordingsThread(this, idsList).start();
            removeAssetFromHistory(TextUtils.join(", ", idsList));
        } else if (EventsBus.getInstance().hasListeners(EventType.KALTURA_RECORDING_ACTION_BULK_DELETE)) {
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_RECORDING_ACTION_BULK_DELETE, true);
        }
    }

    /**
     * Like removeAllSeriesAssets, but records with id 0 are skipped, so a list holding only id-0
     * records takes the immediate-success path.
     */
    public void removeAllRecordingAssets(List<KalturaRecordingResult> rawAssetLestList) {
        ArrayList<String> idsList = new ArrayList<>();
        for (KalturaRecordingResult asset : rawAssetLestList) {
            if (asset.getId() != 0) {
                idsList.add(String.valueOf(asset.getId()));
            }
        }
        if (!idsList.isEmpty()) {
            new KBulkDeleteRecordingsThread(this, idsList).start();
            removeAssetFromHistory(TextUtils.join(", ", idsList));
        } else if (EventsBus.getInstance().hasListeners(EventType.KALTURA_RECORDING_ACTION_BULK_DELETE)) {
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_RECORDING_ACTION_BULK_DELETE, true);
        }
    }

    /**
     * The result returns to onSuccess or onError as KALTURA_SERIES_RECORDING_ACTION_DELETE and is
     * published as a boolean event.
     */
    public void deleteAllSeriesPastPrograms(String seriesId) {
        SeriesRecordingActionDeleteController controller = new SeriesRecordingActionDeleteController(seriesId);
        controller.setListener(this);
        controller.start();
    }

    /**
     * Works on the cached raw list, so it deletes only what the last fetch or
     * setAllRecordingsRawAssetsList put there.
     */
    public void deleteAllPastPrograms() {
        List<KalturaRecordingResult> pastRecordingResults = filterOutPresentAndFutureRecordings(mAllRecordingsRawAssetsList);
        CTVLogUtils.d(TAG, "deleteAllPastPrograms pastRecordingResults item count - " + pastRecordingResults.size());
        removeAllRecordingAssets(pastRecordingResults);
    }

    public void deleteAllPastPrograms(List<KalturaRecordingResult> rawRecordingList) {
        List<KalturaRecordingResult> pastRecordingResults = filterOutPresentAndFutureRecordings(rawRecordingList);
        CTVLogUtils.d(TAG, "deleteAllPastPrograms pastRecordingResults item count - " + pastRecordingResults.size());
        removeAllRecordingAssets(pastRecordingResults);
    }

    /**
     * Success is only logged in onSuccess; a failure falls to the default branch of onError, which
     * republishes the cached recordings list.
     */
    public void cancelSeriesScheduledRecording(String id, String seriesId) {
        CTVLogUtils.d(TAG, "cancelSeriesScheduledRecording asset id: " + id);
        SeriesScheduledRecordingCancelController controller = new SeriesScheduledRecordingCancelController(id, seriesId);
        controller.setListener(this);
        controller.start();
    }

    /**
     * The response is handled by the KALTURA_ASSET_ACTION_LIST branch of onSuccess.
     */
    public void fetchFutureRecordings() {
        KalturaActionListFilter actionListFilter = new KalturaActionListFilter(TYPE_ALL);
        AssetActionListController controller = new AssetActionListController(actionListFilter);
        controller.setListener(this);
        controller.start();
    }

    public void setListener(NPVRManagerListener listener) {
        mListener = listener;
    }

    @Override
    public void onSuccess(CTVResponse response) {
        CTVLogUtils.d(TAG, "onSuccess: - " + response.getResponseType());
        // A response can arrive here while still carrying a backend error; such responses are
        // rerouted to onError with the error message, and mError stays set during that call so
        // onError can add the error code.
        if (response.getResponse() instanceof AbsKalturaResponse && ((AbsKalturaResponse) response.getResponse()).hasError()) {
            mError = ((AbsKalturaResponse) response.getResponse()).getResult().getError();
            CTVLogUtils.d(TAG, "onSuccess: WITH ERROR - " + mError.getMessage());
            onError(response.getResponseType(), new Exception(mError.getMessage()));
        } else {
            // Response types with no case here are ignored.
            switch (response.getResponseType()) {
                case KALTURA_ASSET_ACTION_LIST:
                    AssetActionListResult result = ((AssetActionListResponse) response.getResponse()).getResult();
                    ArrayList<KalturaMediaAsset> mediaAssetList = result.getMediaAssetList();
                    if (mediaAssetList != null) {
                        // Bookmarks are requested for the new list before it is cached and
                        // published.
                        KDataManager.getInstance().getBookmarks(mediaAssetList, "recording");
                        mScheduledRecordsList = mediaAssetList;
                    }
                    CTVLogUtils.d(TAG, "mScheduledRecordsList size - " + mScheduledRecordsList.size());
                    notifyScheduledRecordingsList();
                    break;
                case KALTURA_GET_HOUSEHOLD_QUOTA:
                    mQuotaResult = ((HouseholdQuotaActionGetResponse) response.getResponse()).getResult();
                    notifyHouseHoldeQuotaComplete(mQuotaResult);
                    break;
                case KALTURA_ADD_RECORDING:
                    // The extra set by addRecording or addSeriesRecording decides the refetch:
                    // TYPE_SINGLE refetches all recordings, and any other string refetches series.
                    // Without a String extra there is no refetch and no listener callback.
                    if (response.getExtra() != null && response.getExtra() instanceof String) {
                        String extra = (String) response.getExtra();
                        if (extra.equals(TYPE_SINGLE)) {
                            fetchRecordsAssets(false);
                        } else {
                            fetchSeriesRecordsAssets();
                        }
                        notifyAddRecordingComplete(true, extra, null);
                    }
                    break;
                case KALTURA_SERIES_RECORDING_ACTION_DELETE:
                    // Removes from the raw list whatever element equals the response payload, then
                    // publishes true.
                    mAllRecordingsRawAssetsList.remove(response.getResponse());
                    if (EventsBus.getInstance().hasListeners(EventType.KALTURA_SERIES_RECORDING_ACTION_DELETE)) {
                        EventsBus.getInstance().notifyEvent(EventType.KALTURA_SERIES_RECORDING_ACTION_DELETE, true);
                    }
                    break;
                case KALTURA_SERIES_SCHEDULED_RECORDING_CANCEL:
                    CTVLogUtils.d(TAG, "KALTURA_SERIES_SCHEDULED_RECORDING_CANCEL - canceled successfully");
                    break;
            }
        }
        // Cleared after both paths, so a later failure reported directly to onError does not pick
        // up a stale code.
        mError = null;
    }

    /**
     * Replaces the reference itself, so later removals made by this class also change the caller's
     * list.
     */
    public void setAllRecordingsRawAssetsList(List<KalturaRecordingResult> allRecordingsRawAssetsList) {
        this.mAllRecordingsRawAssetsList = allRecordingsRawAssetsList;
    }

    public List<KalturaRecordingResult> getAllRecordingsRawAssetsList() {
        return mAllRecordingsRawAssetsList;
    }

    /**
     * Removes the first media asset with a matching record id and returns at once, so the raw list
     * is searched only when no media asset matched. Returning right after the remove also ends the
     * loop before the iterator is used again on the changed list. An exception for one asset, such
     * as a null record id, is printed and the scan goes on.
     */
    public void deleteRecordsAssetLocally(String recordId) {
        for (KalturaMediaAsset asset : mAllRecordingsMediaAssetList) {
            try {
                if (asset.getRecordId().equals(recordId)) {
                    mAllRecordingsMediaAssetList.remove(asset);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Remove from all raw recording list
        deleteRecordsAssetLocallyForRecordingList(recordId);
    }

    /**
     * The numeric id is compared as a string: id 42 matches "42". Breaking right after the remove
     * keeps the for-each iterator from touching the modified list.
     */
    public void deleteRecordsAssetLocallyForRecordingList(String recordId) {
        for (KalturaRecordingResult asset : mAllRecordingsRawAssetsList) {
            try {
                if (String.valueOf(asset.getId()).equals(recordId)) {
                    mAllRecordingsRawAssetsList.remove(asset);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops after the first removal, so with ids "5" and "7" both present, only the one met first
     * in list order is removed.
     */
    public void deleteRecordsAssetLocally(List<String> ids) {
        for (KalturaMediaAsset asset : mAllRecordingsMediaAssetList) {
            try {
                if (ids.contains(asset.getRecordId())) {
                    mAllRecordingsMediaAssetList.remove(asset);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps records whose status is neither scheduled nor recording, case-insensitively: statuses
     * RECORDED, Scheduled and FAILED keep RECORDED and FAILED.
     */
    private List<KalturaRecordingResult> filterOutPresentAndFutureRecordings(List<KalturaRecordingResult> resultList) {
        List<KalturaRecordingResult> list = new ArrayList<>();
        for (KalturaRecordingResult result : resultList) {
            String status = result.getStatus().toLowerCase();
            if (!status.equals(STATUS_SCHEDULED.toLowerCase()) && !status.equals(STATUS_RECORDING.toLowerCase())) {
                list.add(result);
            }
        }
        return list;
    }

    public HouseholdQuotaActionGetResult getQuotaResult() {
        return mQuotaResult;
    }

    /**
     * Sorts the cached list in place with ASCENDING_DATE and returns that same list; null when
     * nothing is cached.
     */
    public ArrayList<KalturaMediaAsset> getAllScheduledRecordings(boolean fromLatest) {
        if (mScheduledRecordsList != null && mScheduledRecordsList.size() > 0) {
            Collections.sort(mScheduledRecordsList, new KRecordingShowTimeComparator(ASCENDING_DATE));
            return mScheduledRecordsList;
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when grouping has not run or found nothing.
     */
    public ArrayList<KRecordingGroupedSeriesAssets> getGroupedSeriesRecordings() {
        if (mGroupedSeriesAssetList != null && mGroupedSeriesAssetList.size() > 0) {
            return mGroupedSeriesAssetList;
        }
        return null;
    }

    public List<KalturaRecordingResult> getRawGroupedSeriesRecordings() {
        if (mSeriesRecordingsRawAssetsList != null && mSeriesRecordingsRawAssetsList.size() > 0) {
            return mSeriesRecordingsRawAssetsList;
        }
        return null;
    }

    /**
     * Each call redoes the whole split, and the returned list is the shared member list.
     */
    public ArrayList<KalturaMediaAsset> getLastWeekRecordings(boolean fromLatest) {
        if (mAllRecordingsMediaAssetList != null) {
            ArrayList<ArrayList<KalturaMediaAsset>> pastRecordMatrixArray = filterRecordingsToLastWeekAndOther(fromLatest);
            return pastRecordMatrixArray.get(PAST_ARRAY_INDEX_LAST_WEEK);
        }
        return null;
    }

    /**
     * Same full split as getLastWeekRecordings, returning the second bucket.
     */
    public ArrayList<KalturaMediaAsset> getPastOtherRecordings(boolean fromLatest) {
        if (mAllRecordingsMediaAssetList != null) {
            ArrayList<ArrayList<KalturaMediaAsset>> pastRecordMatrixArray = filterRecordingsToLastWeekAndOther(fromLatest);
            return pastRecordMatrixArray.get(PAST_ARRAY_INDEX_OTHERS);
        }
        return null;
    }

    /**
     * Splits the media assets into those starting after now minus one week and the rest. Assets
     * with no metas, a null status, or status scheduled or canceled go into neither list. With now
     * = 700,000,000 the cutoff is 95,200,000: a start of 100,000,000 goes to last week, while
     * exactly 95,200,000, not being strictly greater, goes to others.
     */
    private ArrayList<ArrayList<KalturaMediaAsset>> filterRecordingsToLastWeekAndOther(boolean fromLatest) {
        ArrayList<ArrayList<KalturaMediaAsset>> pastRecordMatrixArray = new ArrayList<>();
        long lastWeekTime = System.currentTimeMillis() - ONE_WEEK_TIME_IN_MILI;
        mLastWeekRecordingsArray.clear();
        mOtherRecordingsArray.clear();
        if (!mAllRecordingsMediaAssetList.isEmpty()) {
            for (KalturaMediaAsset asset : mAllRecordingsMediaAssetList) {
                if (asset.getMetas() != null && !asset.getMetas().isEmpty() &&
                        asset.getRecordingStatus() != null &&
                        !asset.getRecordingStatus().toLowerCase().equals(STATUS_SCHEDULED.toLowerCase()) &&
                        !asset.getRecordingStatus().toLowerCase().equals(STATUS_CANCELED.toLowerCase())) {
                    if (asset.getStartDate() > lastWeekTime) {
                        mLastWeekRecordingsArray.add(asset);
                    } else {
                        mOtherRecordingsArray.add(asset);
                    }
                }
            }
            // Positions are assigned before sorting, so they follow the media list's order, not
            // the sorted order.
            addPositionParamToAssets();
            // fromLatest true picks ASCENDING_DATE and false picks DESCENDING_DATE, for both lists
            // alike.
            Collections.sort(mLastWeekRecordingsArray, new KRecordingShowTimeComparator(!fromLatest ? DESCENDING_DATE : ASCENDING_DATE));
            Collections.sort(mOtherRecordingsArray, new KRecordingShowTimeComparator(!fromLatest ? DESCENDING_DATE : ASCENDING_DATE));
        }
        // Index-based adds put last week at 0 and others at 1, matching the PAST_ARRAY_INDEX
        // constants.
        pastRecordMatrixArray.add(PAST_ARRAY_INDEX_LAST_WEEK, mLastWeekRecordingsArray);
        pastRecordMatrixArray.add(PAST_ARRAY_INDEX_OTHERS, mOtherRecordingsArray);
        return pastRecordMatrixArray;
    }

    /**
     * A series asset is resolved through the series cache first. The series record is copied, so
     * overriding status and id with the asset's own values leaves the cached record unchanged; if
     * the asset's record id is not numeric, the copy keeps the series record's id.
     */
    public KalturaRecordingResult getRecordedProgram(KalturaMediaAsset asset) {
        if (asset.getSeriesId() != null) {
            KalturaRecordingResult seriesProgram = getSeriesRecordedProgram(asset);
            if (seriesProgram != null) {
                KalturaRecordingResult copy = seriesProgram.copy();
                if (asset.getRecordingStatus() != null && asset.getRecordId() != null && !asset.getRecordId().isEmpty()) {
                    copy.setStatus(asset.getRecordingStatus());
                    try {
                        copy.setId(Long.valueOf(asset.getRecordId()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                return copy;
            }
        }
        // Assets with no series, or whose series is not cached, are matched by asset id against
        // the raw list, skipping canceled records: asset id "123" matches a record whose asset id
        // is 123.
        if (mAllRecordingsRawAssetsList != null) {
            for (KalturaRecordingResult recordingResult : mAllRecordingsRawAssetsList) {
                if (String.valueOf(recordingResult.getAssetId()).equals(asset.getId()) &&
                        recordingResult.getStatus() != null &&
                        !recordingResult.getStatus().toLowerCase().equals(STATUS_CANCELED.toLowerCase())) {
                    return recordingResult;
                }
            }
        }
        return null;
    }

    /**
     * String.valueOf turns a null record id into "null", so a null never throws here; canceled
     * assets are skipped.
     */
    public KalturaMediaAsset getRecordedProgramById(String id) {
        if (mAllRecordingsMediaAssetList != null) {
            for (KalturaMediaAsset asset : mAllRecordingsMediaAssetList) {
                if (String.valueOf(asset.getRecordId()).equals(id) &&
                        asset.getRecordingStatus() != null &&
                        !asset.getRecordingStatus().toLowerCase().equals(STATUS_CANCELED.toLowerCase())) {
                    return asset;
                }
            }
        }
        return null;
    }

    /**
     * Assets without a recording record are dropped, so the result can be shorter than the input.
     */
    private List<KalturaRecordingResult> getRecordedPrograms(List<KalturaMediaAsset> assetList) {
        List<KalturaRecordingResult> recordedPrograms = new ArrayList<>();
        for (KalturaMediaAsset asset : assetList) {
            KalturaRecordingResult recordedProgram = getRecordedProgram(asset);
            if (recordedProgram != null) {
                recordedPrograms.add(recordedProgram);
            }
        }
        return recordedPrograms;
    }

    private KalturaRecordingResult getSeriesRecordedProgram(KalturaMediaAsset asset) {
        return getSeriesRecordedProgramById(asset.getSeriesId());
    }

    /**
     * Returns the first record with this series id; later records of the same series are never
     * reached.
     */
    public KalturaRecordingResult getSeriesRecordedProgramById(String id) {
        if (mSeriesRecordingsRawAssetsList != null) {
            for (KalturaRecordingResult recordingResult : mSeriesRecordingsRawAssetsList) {
                if (recordingResult.getSeriesId().equals(id)) {
                    return recordingResult;
                }
            }
        }
        return null;
    }

    @Override
    public void onFetchSeriesRecordingComplete(List<KalturaRecordingResult> recordingList, Throwable throwable) {
        CTVLogUtils.d(TAG, "finished fetching series records - " + recordingList.size());
        mSeriesRecordingsRawAssetsList = recordingList;
        groupSeriesRecordings(mSeriesRecordingsRawAssetsList);
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                notifySeriesRecordingsList(mGroupedSeriesAssetList);
            }
        });
    }

    /**
     * The first pass makes one group per series record, carrying that record's id; a later record
     * with the same series id replaces the earlier group. The second pass adds each series-type
     * media asset that is not scheduled or canceled to its group, creating a group with an empty
     * record id when the series has no record.
     */
    public void groupSeriesRecordings(List<KalturaRecordingResult> recordingList) {
        mGroupedSeriesAssetList = new ArrayList<>();
        HashMap<String, KRecordingGroupedSeriesAssets> seriesHashMap = new HashMap<>();
        if (recordingList != null) {
            try {
                for (KalturaRecordingResult recording : recordingList) {
                    KRecordingGroupedSeriesAssets kRecordingGroupedSeriesAssets = new KRecordingGroupedSeriesAssets(recording.getSeriesId(), String.valueOf(recording.getId()));
                    kRecordingGroupedSeriesAssets.setRecordingType(TYPE_SERIES);
                    seriesHashMap.put(recording.getSeriesId(), kRecordingGroupedSeriesAssets);
                }
                for (KalturaMediaAsset asset : mAllRecordingsMediaAssetList) {
                    if (asset.getRecordingStatus() != null && asset.getRecordingType().toLowerCase().equals(KNPVRManager.TYPE_SERIES.toLowerCase()) &&
                            !asset.getRecordingStatus().toLowerCase().equals(STATUS_SCHEDULED.toLowerCase()) &&
                            !asset.getRecordingStatus().toLowerCase().equals(STATUS_CANCELED.toLowerCase())) {
                        KRecordingGroupedSeriesAssets groupedObj = seriesHashMap.get(asset.getSeriesId());
                        if (groupedObj == null) {
                            groupedObj = new KRecordingGroupedSeriesAssets(asset.getSeriesId(), "");
                            groupedObj.setRecordingType(TYPE_SERIES);
                        }
                        groupedObj.addProgramToProgramList(asset);
                        seriesHashMap.put(asset.getSeriesId(), groupedObj);
                    }
                }
                // Cutting all series assets without recorded programs
                for (String key : seriesHashMap.keySet()) {
                    if (seriesHashMap.get(key) != null && !seriesHashMap.get(key).getKalturaProgramList().isEmpty()) {
                        mGroupedSeriesAssetList.add(seriesHashMap.get(key));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CTVLogUtils.d(TAG, "finished grouping series records - " + mGroupedSeriesAssetList.size());
    }

    /**
     * Matches on series id only, against the grouped list; false before grouping has run.
     */
    public boolean isCurrentRecordSeries(KalturaMediaAsset asset) {
        if (mGroupedSeriesAssetList != null && !mGroupedSeriesAssetList.isEmpty()) {
            for (KRecordingGroupedSeriesAssets groupedObj : mGroupedSeriesAssetList) {
                if (groupedObj.getSeriesId().equals(asset.getSeriesId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public KRecordingGroupedSeriesAssets getGroupedSerieForRecord(KalturaMediaAsset asset) {
        if (mGroupedSeriesAssetList != null && !mGroupedSeriesAssetList.isEmpty()) {
            for (KRecordingGroupedSeriesAssets groupedObj : mGroupedSeriesAssetList) {
                if (groupedObj.getSeriesId().equals(asset.getSeriesId())) {
                    return groupedObj;
                }
            }
        }
        return null;
    }

    /**
     * Only last-week assets get a position; older ones keep whatever value they already had.
     */
    private void addPositionParamToAssets() {
        for (int i = 0; i < mLastWeekRecordingsArray.size(); i++) {
            mLastWeekRecordingsArray.get(i).setRecordingPosition(i);
        }
    }

    @Override
    public void onError(CTVResponseType failedResponseType, Throwable throwable) {
        CTVLogUtils.e(TAG, "onError: responseType - " + failedResponseType + " with message - " + throwable.getMessage());
        switch (failedResponseType) {
            case KALTURA_ADD_RECORDING:
                boolean recordAlreadyExists = false;
                if (Objects.equals(throwable.getMessage(), "AlreadyRecordedAsSeriesOrSeason")) {
                    recordAlreadyExists = true;
                }
                notifyAddRecordingComplete(recordAlreadyExists, "", mError != null ? mError.getCode() : "");
                break;
            case KALTURA_SERIES_RECORDING_ACTION_DELETE:
                if (EventsBus.getInstance().hasListeners(EventType.KALTURA_SERIES_RECORDING_ACTION_DELETE)) {
                    EventsBus.getInstance().notifyEvent(EventType.KALTURA_SERIES_RECORDING_ACTION_DELETE, false);
                }
                break;
            default:
                notifyRecordingsList();
                break;
        }
    }

    @Override
    public void onFetchAllRecordingComplete(Pair<List<KalturaMediaAsset>, Boolean> pair, Throwable throwable) {
        // Logs the raw list size, not the size of the fetched media.
        CTVLogUtils.d(TAG, "mAllRecordingsRawAssetsList size - " + mAllRecordingsRawAssetsList.size());
        // Only a TRUE second value replaces the cache. The old media list is cleared first, so a
        // true flag with a null list leaves it empty, and the scheduled fetch still follows.
        if (pair.second != null && pair.second) {
            mAllRecordingsMediaAssetList.clear();
            if (pair.first != null) {
                mAllRecordingsMediaAssetList.addAll(pair.first);
                KDataManager.getInstance().getBookmarks(pair.first, "recording");
                notifyRecordingsList();
                if (mListener != null) {
                    // The listener hears onBulkDeleteRecordingComplete(true) each time a refreshed
                    // list arrives.
                    mListener.onBulkDeleteRecordingComplete(true);
                }
                CTVLogUtils.d(TAG, "mAllRecordingsWithDataList size - " + mAllRecordingsMediaAssetList.size());
            }
            fetchFutureRecordings();
        }
        // TV clients refresh series recordings after each full fetch callback, whatever its flag.
        if (CellcomTvSDK.getClientType() == CTVClientType.TV) {
            fetchSeriesRecordsAssets();
        }
    }

    @Override
    public void onDeleteRecordingComplete(boolean success, Throwable throwable) {
        // Only logs the failure cause; the listener gets the success flag either way.
        if (!success) {
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }
        notifyDeleteRecordingComplete(success);
    }

    @Override
    public void onCancelRecordingComplete(Pair<String, Boolean> pair, Throwable e) {
        // pair.first is the recording type. A successful cancel starts a refresh of the matching
        // list, series or all recordings with fromUserAction true, and the listener is told
        // without waiting for that refresh.
        if (pair.second) {
            if (TYPE_SERIES.equals(pair.first)) {
                fetchSeriesRecordsAssets();
            } else {
                fetchRecordsAssets(true);
            }
        } else if (e != null) {
            e.printStackTrace();
        }
        notifyCancelRecordingComplete(pair.second);
    }

    @Override
    public void onFetchAssetsForCategoryThreadComplete(List<AssetHistoryObject> terminatedAssetList, Throwable throwable) {
        // The history list is stored as delivered; a throwable is only logged.
        if (throwable != null) {
            CTVLogUtils.e(TAG, "checkFetchCategoryRowsComplete: throwable: " + throwable);
        }
        CTVLogUtils.d(TAG, "checkFetchCategoryRowsComplete: finished size -  " + terminatedAssetList.size());
        mRecordingsHistoryAssetList = terminatedAssetList;
    }

    /**
     * These notify helpers do nothing when no listener or no EventsBus subscriber is registered.
     */
    private void notifyAddRecordingComplete(boolean isSuccess, String extra, String error) {
        if (mListener != null) {
            mListener.onAddRecordingComplete(isSuccess, extra, error);
        }
    }

    private void notifyCancelRecordingComplete(boolean isSuccess) {
        if (mListener != null) {
            mListener.onCancelRecordingComplete(isSuccess);
        }
    }

    private void notifyDeleteRecordingComplete(boolean isSuccess) {
        if (mListener != null) {
            mListener.onDeleteRecordingComplete(isSuccess);
        }
    }

    private void notifyHouseHoldeQuotaComplete(HouseholdQuotaActionGetResult result) {
        if (EventsBus.getInstance().hasListeners(EventType.KALTURA_HOUSHOLD_QUOTA_COMPLETE)) {
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_HOUSHOLD_QUOTA_COMPLETE, result);
        }
    }

    private void notifyRecordingsList() {
        // Publishes the live member list, not a copy.
        if (EventsBus.getInstance().hasListeners(EventType.KALTURA_RECORDS_ASSETS)) {
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_RECORDS_ASSETS, mAllRecordingsMediaAssetList);
        }
    }

    private void notifySeriesRecordingsList(ArrayList<KRecordingGroupedSeriesAssets> seriesAssetList) {
        if (EventsBus.getInstance().hasListeners(EventType.KALTURA_SERIES_RECORDS_COMPLETE)) {
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_SERIES_RECORDS_COMPLETE, seriesAssetList);
        }
    }

    private void notifyScheduledRecordingsList() {
        if (EventsBus.getInstance().hasListeners(EventType.KALTURA_SCHEDULED_RECORDS_COMPLETE)) {
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_SCHEDULED_RECORDS_COMPLETE, mScheduledRecordsList);
        }
    }

    @Override
    public void onBulkDeleteRecordingComplete(boolean success, Throwable e) {
        // Forwards the thread's result as the bulk-delete event; the listener is not called here.
        if (EventsBus.getInstance().hasListeners(EventType.KALTURA_RECORDING_ACTION_BULK_DELETE)) {
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_RECORDING_ACTION_BULK_DELETE, success);
        }
    }

    /**
     * Single-subscriber callbacks registered through setListener; add results also carry the
     * recording type and, on failure, a backend error code.
     */
    public interface NPVRManagerListener {
        void onDeleteRecordingComplete(boolean isSuccess);

        void onAddRecordingComplete(boolean isSuccess, String type, String error);

        void onCancelRecordingComplete(boolean isSuccess);

        void onBulkDeleteRecordingComplete(boolean isSuccess);

    }
}
