/*
 * Keeps an in-memory copy of a subscriber's network recordings and starts the server requests that
 * read and change them. A full refresh is a chain: the subscriber request stores the box status,
 * then the details request loads every recording, which is indexed by program id and split into
 * past and scheduled lists before listeners are told. Most controllers report back to this
 * singleton's onSuccess and onError, which dispatch on the response type. One in-progress flag
 * guards both refreshes and batch deletes, and an atomic counter tracks outstanding deletes in a
 * batch. Bookmarks are kept locally and pushed to the server only while the session is logged in
 * and a connection is available.
 */
package com.zenbezo.cellcomtvsdk.data.npvr;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.comparators.CTVRecordingShowTimeComparator;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVRecordingsBoxStatus;
import com.zenbezo.cellcomtvsdk.models.CTVRecordingsSubcriberDetailsResponse;
import com.zenbezo.cellcomtvsdk.models.CTVRecordingsSubscriber;
import com.zenbezo.cellcomtvsdk.models.CTVSeriesWithRecordings;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVBookmarkController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVCancelSeriesRecordingController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVDeleteAllSeriesRecordingController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVDeleteRecordedProgramController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVGetPlayOutUrlController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVGetRecordingsSubscriberController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVGetRecordingsSubscriberDetailsResponseController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVGetUrlToPlayController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVSetRecordingBookmarkController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVStartSeriesRecordingController;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class CTVRecordingsManager implements ICTVResponse, CTVFetchSeriesWithRecordingRequest.OnFetchSeriesWithRecordingCallback {

    private static final String TAG = CTVRecordingsManager.class.getSimpleName();

    /**
     * The instance is created when LazyHolder is first loaded, which happens on the first call
     * here.
     */
    public static CTVRecordingsManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Seven days in milliseconds: 7 × 24 × 3600 × 1000 = 604,800,000.
     */
    private static final long ONE_WEEK_TIME_IN_MILI = 604800000;
    /**
     * Indexes into the two-element list built by filterRecordingsToLastWeekAndOther: 0 for the
     * last week, 1 for everything older.
     */
    private static final int PAST_ARRAY_INDEX_LAST_WEEK = 0;
    private static final int PAST_ARRAY_INDEX_OTHERS = 1;
    private CTVRecordingsSubscriber mCTVRecordingsSubscriber;
    private CTVRecordingsSubcriberDetailsResponse mRecordingSubscriberDetailsResponse;
    private boolean allRecordingsHasChanged = false;
    //hash dictionary per program id
    private HashMap<String, CTVRecording> mRecordingMap;
    /**
     * Both lists are rebuilt from each details response and stay null until the first refresh
     * completes.
     */
    private ArrayList<CTVRecording> mPastRecordings;
    private ArrayList<CTVRecording> mScheduledRecordings;
    private OnGetRecordingsCallBack mOnGetRecordingsCallBack;
    private RecordingActionsCallBack mRecordingActionsCallBack;
    /**
     * Set by every delete request and cleared when the details request starts. If it is set again
     * before the details response arrives, that response starts another refresh.
     */
    private boolean mNeedUpdate = false;
    /**
     * The same list instance is cleared and refilled on every series fetch and handed straight to
     * the listener.
     */
    private ArrayList<CTVSeriesWithRecordings> mSeriesWithRecordings = new ArrayList<>();
    //Holder
    private static class LazyHolder {
        private static CTVRecordingsManager INSTANCE = new CTVRecordingsManager();
    }
    /**
     * Number of batch delete requests not yet answered. It goes up once per request before the
     * request starts and down once per success or failure response. Reaching zero marks the end of
     * the batch.
     */
    private AtomicInteger mRequestsCounter = new AtomicInteger();
    /**
     * Shared by refreshes and batch deletes. A batch delete ends by starting a refresh without
     * passing through this guard, so the flag stays set until that refresh succeeds or fails.
     */
    private AtomicBoolean mIsInProgress = new AtomicBoolean();
    private AtomicBoolean mIsGetSeriesRecordingsInProgress = new AtomicBoolean();
    /**
     * Holds the value sent by setBookmarkForRecordingAsset until the success response applies it
     * to the recording; it is then reset to 0.
     */
    private long mNewBookmarkValue;

    /**
     * Starts fetching all Recordings into memory
     */
    public void startGetAllRecordingsInfo() {

        // A call made while a refresh or a batch delete is running is ignored. A running batch
        // delete ends with its own refresh anyway.
        if (!mIsInProgress.get()) {
            mIsInProgress.set(true);
            fetchSubscriberDetailsAndQuota();
        }
    }

    /**
     * First step of the refresh chain. Its RECORDINGS_SUBSCRIBER response lands in onSuccess,
     * which stores the box status and moves on to getAllRecordings.
     */
    private void fetchSubscriberDetailsAndQuota() {
        CTVGetRecordingsSubscriberController controller = new CTVGetRecordingsSubscriberController(CTVPreferencesManager.getInstance().getSubscriberId());
        controller.setListener(this);
        controller.start();
    }

    private void getAllRecordings() {
        // Cleared before the request goes out. Only deletes issued after this point cause a repeat
        // refresh when the response arrives.
        mNeedUpdate = false;
        CTVGetRecordingsSubscriberDetailsResponseController controller = new CTVGetRecordingsSubscriberDetailsResponseController(CTVPreferencesManager.getInstance().getSubscriberId());
        controller.setListener(this);
        controller.start();
    }

    @Override
    public void onSuccess(CTVResponse response) {

        // Response types without a case here are ignored.
        switch (response.getResponseType()) {
            case RECORDINGS_SUBSCRIBER:

                mCTVRecordingsSubscriber = (CTVRecordingsSubscriber) response.getResponse();
                // The listener hears about the subscriber data before the details request is even
                // sent.
                onGetRecordingsSubscriberCompleteSuccessfully();
                getAllRecordings();
                break;

            case RECORDING_SUBSCRIBER_DETAILS_RESPONSE:
                mRecordingSubscriberDetailsResponse = (CTVRecordingsSubcriberDetailsResponse) response.getResponse();
                // The map and both lists are rebuilt before the listener is notified, so callbacks
                // read fresh data.
                parseRecordingsIntoMap();
                parsePastAndScheduledArray();
                onGetRecordingsFinishedSuccessfully();
                break;

            case DELETE_RECORDED_PROGRAM:
                // The extra is the flag given to deleteRecordedProgram: true for a single delete,
                // false for a batch member.
                Boolean isSingleDelete = (Boolean) response.getExtra();
                if (!isSingleDelete) {
                    // Example: a batch of 3 leaves the counter at 3. Responses bring it to 2, then
                    // 1, then 0, and only the last one notifies the listener and starts a refresh.
                    int currentRequests = mRequestsCounter.decrementAndGet();
                    if (currentRequests == 0) {
                        // Handle Completion of all async requests
                        deleteAllRecordingsDone();
                        fetchSubscriberDetailsAndQuota();
                    } else {
                        // Ignore the response, currentRequests isn't 0 yet.
                    }
                } else {
                    // A single delete does not touch the counter. It notifies the listener and
                    // refreshes at once.
                    deleteAllRecordingsDone();
                    fetchSubscriberDetailsAndQuota();
                }
                break;

            case CANCEL_SERIES_RECORDING:
                if (mRecordingActionsCallBack != null) {
                    mRecordingActionsCallBack.onCancelSeriesRecording();
                }
                break;

            case START_SERIES_RECORDING:
                if (mRecordingActionsCallBack != null) {
                    mRecordingActionsCallBack.onStartSeriesRecording();
                }
                break;

            case SET_RECORDING_BOOKMARK:
                // The extra is the recording passed to setBookmarkForRecordingAsset. It receives
                // the new bookmark and is put back under the same backslash-prefixed key that
                // parseRecordingsIntoMap uses.
                CTVRecording recording = (CTVRecording) response.getExtra();
                if (recording != null) {
                    recording.setBookmark(mNewBookmarkValue);
                    mNewBookmarkValue = 0;
                    mRecordingMap.put("\\" + recording.getProgramInfo().getProgramId(), recording);
                }
                break;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable error) {
        // Every failed request ends up here, whichever type it is. Only failures of the recordings
        // fetch chain clear the in-progress flag and report a recordings failure. A failed delete
        // still counts toward the batch counter, so the batch completes and refreshes.
        if (responseType == CTVResponseType.RECORDINGS_SUBSCRIBER ||
                responseType == CTVResponseType.RECORDING_SUBSCRIBER_DETAILS_RESPONSE) {
            // Clears the in-progress flag and reports onGetRecordingsFailed. A pending mNeedUpdate
            // is left set and is cleared by the next getAllRecordings.
            onGetRecordingsFailed();
        } else if (responseType == CTVResponseType.DELETE_RECORDED_PROGRAM) {
            // A failed single delete finds the counter at 0. It leaves the counter alone and
            // triggers neither the notice nor a refresh.
            if (mRequestsCounter.get() > 0 && mRequestsCounter.decrementAndGet() == 0) {
                deleteAllRecordingsDone();
                fetchSubscriberDetailsAndQuota();
            }
        }
    }

    private void parseRecordingsIntoMap() {
        // A new map replaces the old one on every details response, so recordings removed on the
        // server disappear from lookups.
        mRecordingMap = new HashMap<>();
        if (mRecordingSubscriberDetailsResponse != null &&
                mRecordingSubscriberDetailsResponse.getRecordings().size() > 0) {

            for (CTVRecording recording : mRecordingSubscriberDetailsResponse.getRecordings()) {
                String recordingProgramId = recording.getProgramInfo().getProgramId();
                if (!TextUtils.isEmpty(recordingProgramId)) {
                    // Keys are a backslash followed by the program id. Recordings with an empty id
                    // are skipped, and a later recording with the same id replaces an earlier one.
                    mRecordingMap.put("\\" + recordingProgramId, recording);
                }
            }
        }
    }

    /***
     * Gets a specific recording from the list of recordings
     * @param program program object
     * @return single recording of the provided program
     */

    public CTVRecording getRecordedProgram(CTVEPGProgram program) {

        CTVRecording recording = null;
        if (program == null) {
            return recording;
        }
        String programId = program.getProgramId();
        if (programId != null) {
            // The split pattern matches a literal dot, and the part after the first dot becomes
            // the key. Example: "X.123.Y" splits into three parts, and the lookup key is a
            // backslash followed by "123".
            String[] sepretedIds = programId.split("\\.");
            if (sepretedIds != null && sepretedIds.length > 1) {
                programId = "\\" + sepretedIds[1];
            }
        }

        if (programId == null) {
            return recording;
        } else {
            if (mRecordingMap != null) {
                return mRecordingMap.get(programId);
            }
            return null;
        }
    }

    /**
     * Looks up by the recording's own program id with the backslash prefix. It returns the cached
     * instance, which can be a different object from the argument.
     */
    public CTVRecording getRecordedProgram(CTVRecording recording) {

        if (recording == null) {
            return null;
        }

        String programId = null;

        programId = recording.getProgramInfo().getProgramId();


        if (programId != null) {
            programId = "\\" + programId;
            if (mRecordingMap != null) {
                return mRecordingMap.get(programId);
            }
        }

        return null;
    }

    private void parsePastAndScheduledArray() {
        // A recording that is not past but has failed lands in neither list. Past recordings are
        // kept whether or not they failed.
        mScheduledRecordings = appendRecordingsToArrayAccordingToPast(mRecordingSubscriberDetailsResponse.getRecordings(), false);
        mPastRecordings = appendRecordingsToArrayAccordingToPast(mRecordingSubscriberDetailsResponse.getRecordings(), true);
    }

    /**
     * Keeps the input order. With shouldBeInPast true it keeps past recordings; with false it
     * keeps recordings that are neither past nor failed.
     */
    private ArrayList<CTVRecording> appendRecordingsToArrayAccordingToPast(ArrayList<CTVRecording> allRecordings, boolean shouldBeInPast) {

        ArrayList<CTVRecording> filteredRecordings = new ArrayList<>();

        for (CTVRecording recording : allRecordings) {

            if (shouldBeInPast) {
                if (recording.isPastRecording()) {
                    filteredRecordings.add(recording);
                }
            } else {
                if (!recording.isPastRecording() &&
                        !recording.isRecrordingFailed()) {
                    filteredRecordings.add(recording);
                }
            }
        }

        return filteredRecordings;
    }

    private void getPastOrFutureRecordings(boolean isPast) {

        ArrayList<CTVRecording> allRecordings = mRecordingSubscriberDetailsResponse.getRecordings();

        // When the response holds no recordings, the stored list is left as it was.
        if (allRecordings != null &&
                allRecordings.size() > 0) {

            ArrayList<CTVRecording> filteredRecordings = appendRecordingsToArrayAccordingToPast(allRecordings, isPast);

            if (isPast) {
                mPastRecordings = filteredRecordings;
            } else {
                mScheduledRecordings = filteredRecordings;
            }
        }
    }

    /***
     * Gets all past recordings from last week
     * @param isAscending - ascending or descending
     * @return array list of all past recordings
     */

    public ArrayList<CTVRecording> getLastWeekRecordings(boolean isAscending) {
        // Each call splits and sorts again against the current clock. It returns null, not an
        // empty list, when there are no past recordings.
        if (mPastRecordings != null && mPastRecordings.size() > 0) {
            return filterRecordingsToLastWeekAndOther(mPastRecordings, isAscending).get(PAST_ARRAY_INDEX_LAST_WEEK);
        }

        return null;
    }

    /***
     * Gets all past recordings excluding the past week
     * @param isAscending - ascending or descending
     * @return array list of all past recordings
     */

    public ArrayList<CTVRecording> getPastOtherRecordings(boolean isAscending) {
        // Same rules as getLastWeekRecordings, but returns the older half of the split.
        if (mPastRecordings != null && mPastRecordings.size() > 0) {
            return filterRecordingsToLastWeekAndOther(mPastRecordings, isAscending).get(PAST_ARRAY_INDEX_OTHERS);
        }

        return null;
    }

    /**
     * The cut is at now minus one week, and a start exactly on the cut counts as older because the
     * test is strict. Example: now = 1,000,000,000,000 gives a cut of 999,395,200,000. The two
     * result lists are new, so mPastRecordings keeps its order.
     */
    private ArrayList<ArrayList<CTVRecording>> filterRecordingsToLastWeekAndOther(ArrayList<CTVRecording> previousRecordings, boolean isAscending) {

        long currentTime = System.currentTimeMillis();
        long oneWeekAgo = currentTime - ONE_WEEK_TIME_IN_MILI;

        ArrayList<CTVRecording> lastWeek = new ArrayList<>();
        ArrayList<CTVRecording> others = new ArrayList<>();

        for (CTVRecording recording : previousRecordings) {
            if (recording.getShowStartTime() > oneWeekAgo) {
                lastWeek.add(recording);
            } else {
                others.add(recording);
            }
        }

        // Both comparators get the same direction, so both halves are sorted the same way.
        CTVRecordingShowTimeComparator lastWeekCompratator = new CTVRecordingShowTimeComparator(isAscending ? CTVRecordingShowTimeComparator.ASCENDING_DATE : CTVRecordingShowTimeComparator.DESCENDING_DATE);
        CTVRecordingShowTimeComparator otherPastRecordingComparator = new CTVRecordingShowTimeComparator(isAscending ? CTVRecordingShowTimeComparator.ASCENDING_DATE : CTVRecordingShowTimeComparator.DESCENDING_DATE);


        Collections.sort(lastWeek, lastWeekCompratator);
        Collections.sort(others, otherPastRecordingComparator);

        ArrayList<ArrayList<CTVRecording>> resultArray = new ArrayList<>();
        resultArray.add(lastWeek);
        resultArray.add(others);

        return resultArray;
    }


    /***
     * Gets all schedualed recordings, always sorted with the same comparator order
     * @param firstToLast - not used
     * @return array list of all scheduled recordings
     */
    public ArrayList<CTVRecording> getAllScheduledRecordings(boolean firstToLast) {

        if (mScheduledRecordings != null && mScheduledRecordings.size() > 0) {

            CTVRecordingShowTimeComparator comparator = new CTVRecordingShowTimeComparator(CTVRecordingShowTimeComparator.ASCENDING_DATE);
            // Sorts the stored list in place by show time, ascending, and returns that same list
            // rather than a copy. Changes made by the caller reach the cache.
            Collections.sort(mScheduledRecordings, comparator);
            return mScheduledRecordings;
        }

        return null;
    }

    /**
     * get all series with recordings
     */

    public void getAllSeriesRecordings() {
        // Needs a completed details response. When it returns early, no callback fires.
        if (mRecordingSubscriberDetailsResponse == null) {
            return;
        }

        // Skipped while a refresh, a batch delete or another series fetch is running.
        if (isGetAllRecordingInProgress() ||
                isGetAllSeriesRecordingInProgress()) {
            return;
        }

        if (mRecordingSubscriberDetailsResponse != null) {
            // Cleared again in onFetchSeriesWithRecordingDone.
            mIsGetSeriesRecordingsInProgress.set(true);
            CTVFetchSeriesWithRecordingRequest request = new CTVFetchSeriesWithRecordingRequest(CTVPreferencesManager.getInstance().getSubscriberId(), mRecordingSubscriberDetailsResponse.getRecordings());
            request.setOnFetchSeriesWithRecordingListener(this);
            request.fetchAllSeriesWithRecordings();
        }
    }

    /***
     * Once we have the recordings list loaded into memory, we can get the recording box status (quota and max)
     * @return - recording box status with quota and max
     */
    public CTVRecordingsBoxStatus getRecordingBoxStatus() {
        // Null until the first RECORDINGS_SUBSCRIBER response has been stored.
        return mCTVRecordingsSubscriber == null ? null : mCTVRecordingsSubscriber.getBoxStatus();
    }


    /**
     * This call back indicates when all initial Recordings for a subscriber are downloaded and parsed. (subscriber, boxstatus)
     */
    public void setOnGetRecordingsCallBack(OnGetRecordingsCallBack callBack) {
        this.mOnGetRecordingsCallBack = callBack;
    }


    /**
     * This call back is notified when a recording is deleted or a series recording is started or cancelled.
     */
    public void setRecordingActionsCallBack(RecordingActionsCallBack callBack) {
        this.mRecordingActionsCallBack = callBack;
    }

    private void onGetRecordingsSubscriberCompleteSuccessfully() {
        if (mOnGetRecordingsCallBack != null) {
            mOnGetRecordingsCallBack.onGetRecordingsSubscriberComplete();
        }
    }

    private void onGetRecordingsFinishedSuccessfully() {
        // The flag must be cleared first so that the repeat refresh below gets past the guard in
        // startGetAllRecordingsInfo.
        mIsInProgress.set(false);

        if(mNeedUpdate) {
            mNeedUpdate = false;
            // The repeat refresh starts before the listener hears onGetRecordingsComplete, so a
            // second completion follows later.
            startGetAllRecordingsInfo();
        }

        if (mOnGetRecordingsCallBack != null) {
            mOnGetRecordingsCallBack.onGetRecordingsComplete();
        }
    }

    private void onGetRecordingsFailed() {
        // No repeat refresh is attempted on failure, even when mNeedUpdate is set.
        mIsInProgress.set(false);
        if (mOnGetRecordingsCallBack != null) {
            mOnGetRecordingsCallBack.onGetRecordingsFailed();
        }
    }

    private void deleteAllRecordingsDone() {
        if (mRecordingActionsCallBack != null) {
            mRecordingActionsCallBack.onRecordProgramDeleted();
        }
    }

    public boolean isGetAllRecordingInProgress() {
        return mIsInProgress.get();
    }

    public boolean isGetAllSeriesRecordingInProgress() {
        return mIsGetSeriesRecordingsInProgress.get();
    }

    @Override
    public void onFetchSeriesWithRecordingDone(ArrayList<CTVSeriesWithRecordings> result) {
        // Cleared before filtering, so a new series fetch may start even while the listener is
        // still running.
        mIsGetSeriesRecordingsInProgress.set(false);

        mSeriesWithRecordings.clear();
        if(result != null && !result.isEmpty()){
            for(CTVSeriesWithRecordings seriesWithRecordings : result){
                // Null entries and inactive series are dropped. The listener receives only active
                // ones.
                if(seriesWithRecordings != null && seriesWithRecordings.isActive()){
                    mSeriesWithRecordings.add(seriesWithRecordings);
                }
            }
        }

        if (mOnGetRecordingsCallBack != null) {
            mOnGetRecordingsCallBack.onGetSeriesRecordingsComplete(mSeriesWithRecordings);
        }

    }

    /**
     * Refresh progress, in order: subscriber stored, recordings parsed, or failed. Series results
     * arrive separately through onGetSeriesRecordingsComplete.
     */
    public interface OnGetRecordingsCallBack {

        void onGetRecordingsSubscriberComplete();

        void onGetRecordingsComplete();

        void onGetRecordingsFailed();

        void onGetSeriesRecordingsComplete(ArrayList<CTVSeriesWithRecordings> mResult);

    }

    public interface RecordingActionsCallBack {

        void onRecordProgramDeleted();

        void onCancelSeriesRecording();

        void onStartSeriesRecording();
    }

    /**
     * The bookmark is stored locally first. If the device is offline or logged out, it waits there
     * for a later sendAllBookmarks.
     */
    public void addBookmark(String showingId, long bookmark){
        CTVSharedPrefsManager.getInstance().addBookmark(showingId, bookmark);
        sendAllBookmarks();
    }

    /**
     * Returns 0 when nothing is stored or when this showing has no entry.
     */
    public long getLocalBookmark(String showingId){
        HashMap<String, Long> localBookmarks = CTVSharedPrefsManager.getInstance().getAllBookmarks();
        if (localBookmarks == null || localBookmarks.isEmpty()) {
            return 0;
        }

        Long newBookmark = localBookmarks.get(showingId);

        localBookmarks.remove(showingId);

        return newBookmark != null ? newBookmark : 0;
    }

    public void sendAllBookmarks(){
        // Bookmarks stay stored locally when the session is logged out or there is no connection.
        if (!CTVSessionManager.getInstance().isLoggedIn() || !CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            return;
        }

        HashMap<String, Long> localBookmarks = CTVSharedPrefsManager.getInstance().getAllBookmarks();
        if (localBookmarks == null || localBookmarks.isEmpty()) {
            return;
        }

        for (String showingId : localBookmarks.keySet()) {
            long bookmark = localBookmarks.get(showingId);
            sendBookmark(showingId, bookmark);
        }

        // The local list is cleared right after the requests start. No listener is set on them, so
        // their results are not waited for.
        CTVSharedPrefsManager.getInstance().clearBookmarksList();
    }

    public void sendBookmark(String showingId, long bookmark){
        // No listener is set, so this response never reaches onSuccess or onError here.
        new CTVBookmarkController(showingId, bookmark).start();
    }


    /**
     * The subscriber id from preferences and the given subscriberId are both passed to the
     * controller. The recording rides along as the extra so that onSuccess can update it.
     */
    public void setBookmarkForRecordingAsset(CTVRecording recording, String subscriberId, long bookmark) {

        mNewBookmarkValue = bookmark;
        CTVSetRecordingBookmarkController controller = new CTVSetRecordingBookmarkController(CTVPreferencesManager.getInstance().getSubscriberId(), subscriberId, bookmark);
        controller.setListener(this);
        controller.setExtra(recording);
        controller.start();
    }

    public void deleteRecordedProgram(String showingId, boolean isSingleItemDelete){
        // Marks the data as stale, so a refresh already in flight is repeated when it finishes.
        mNeedUpdate = true;
        CTVDeleteRecordedProgramController controller = new CTVDeleteRecordedProgramController(CTVPreferencesManager.getInstance().getSubscriberId(), showingId);
        controller.setExtra(isSingleItemDelete);
        controller.setListener(this);
        controller.start();
    }

    public void deleteSingleRecordedProgram(CTVEPGProgram program){
        // No request is sent when the program has no cached recording.
        CTVRecording recordingToDelete = CTVRecordingsManager.getInstance().getRecordedProgram(program);

        if(recordingToDelete != null) {
            deleteRecordedProgram(recordingToDelete.getShowingId(), true);
        }
    }

    public void deleteRecordedProgramArray(List<CTVRecording> recordings) {
        // with nothing to delete no response would ever clear the in-progress flag
        if (mIsInProgress.get() || recordings.isEmpty()) {
            return;
        } else {
            mIsInProgress.set(true);
        }

        for (CTVRecording recording : recordings) {
            // The counter is raised before each request starts, so an early response cannot bring
            // it to zero while more requests remain to be sent.
            mRequestsCounter.incrementAndGet();
            deleteRecordedProgram(recording.getShowingId(), false);
        }
    }

    public void deleteAllPrograms() {
        // deleteRecordedProgramArray sets the in-progress flag itself
        if (mIsInProgress.get()) {
            return;
        }

        // Relies on an earlier details response having been stored.
        ArrayList<CTVRecording> allRecordings = mRecordingSubscriberDetailsResponse.getRecordings();
        if (allRecordings != null) {
            deleteRecordedProgramArray(allRecordings);
        }

    }

    public void deleteAllPastPrograms() {

        // Collects every past recording plus every recording of the active series from the last
        // series fetch. A recording that is both past and in a series is listed twice, gets two
        // delete requests, and is counted twice.
        ArrayList<CTVRecording> allRecordings = mRecordingSubscriberDetailsResponse.getRecordings();
        if (allRecordings != null) {
            ArrayList<CTVRecording> pastRecordings = new ArrayList<>();
            for (CTVRecording recording : allRecordings) {
                if (recording.isPastRecording()) {
                    pastRecordings.add(recording);
                }
            }

            ArrayList<CTVRecording> seriesRecordings = new ArrayList<>();
            if (mSeriesWithRecordings != null && !mSeriesWithRecordings.isEmpty()) {
                for (CTVSeriesWithRecordings seriesWithRecordings : mSeriesWithRecordings) {
                    ArrayList<CTVRecording> allSeriesRecordings = seriesWithRecordings.getRecordings();
                    if (allSeriesRecordings != null && !allSeriesRecordings.isEmpty()) {
                        seriesRecordings.addAll(seriesWithRecordings.getRecordings());
                    }
                }

                if (!seriesRecordings.isEmpty()) {
                    pastRecordings.addAll(seriesRecordings);
                }
            }

            deleteRecordedProgramArray(pastRecordings);
        }
    }

    /**
     * The START_SERIES_RECORDING response reaches onSuccess, which notifies the actions callback.
     */
    public void startSeriesRecording(String seriesId) {

        CTVStartSeriesRecordingController controller = new CTVStartSeriesRecordingController(CTVPreferencesManager.getInstance().getSubscriberId(), seriesId);
        controller.setListener(this);
        controller.start();
    }

    /**
     * The CANCEL_SERIES_RECORDING response reaches onSuccess, which notifies the actions callback.
     */
    public void cancelSeriesRecording(String seriesId) {

        CTVCancelSeriesRecordingController controller = new CTVCancelSeriesRecordingController(CTVPreferencesManager.getInstance().getSubscriberId(), seriesId);
        controller.setListener(this);
        controller.start();
    }

    /**
     * Sends one request for the whole series, using the subscriber id from preferences.
     */
    public void deleteAllSeriesRecordings(String seriesId) {

        CTVDeleteAllSeriesRecordingController controller = new CTVDeleteAllSeriesRecordingController(CTVPreferencesManager.getInstance().getSubscriberId(), seriesId);
        controller.setListener(this);
        controller.start();
    }


    /**
     * Requests a playout url for the showing. The controller reports to this manager's listener
     * methods.
     */
    public void fetchPlayoutUrl(String showingId) {
        CTVGetPlayOutUrlController controller = new CTVGetPlayOutUrlController(CTVPreferencesManager.getInstance().getSubscriberId(), showingId);
        controller.setListener(this);
        controller.start();
    }

    /**
     * Passes the given url to its own controller, which also reports to this manager.
     */
    public void getUrlToPlay(String urlToPlay) {
        CTVGetUrlToPlayController controller = new CTVGetUrlToPlayController(urlToPlay);
        controller.setListener(this);
        controller.start();
    }

}
