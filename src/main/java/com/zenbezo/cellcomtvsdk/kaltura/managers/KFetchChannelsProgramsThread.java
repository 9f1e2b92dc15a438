/*
 * Loads one channel's programs for a time window, using programs already held locally when
 * possible and otherwise paged asset list requests. start fills a default window (the rounded
 * start of day to 24 hours later) and filters the channel's local programs by start time. When
 * more than one matches, it returns them at once, after an optional sleep. Otherwise it converts
 * the window to seconds and requests pages; onSuccess appends each page and asks for the next
 * until the collected count equals the server total, and dispatchResult then drops zero-start
 * programs. inProcess makes a second start return early until notifyResult runs, and notifyResult
 * can post the callback onto the main handler.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.enums.KChannelSortOrder;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaActionListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.KalturaSQLFactory;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetActionListController;
import com.zenbezo.cellcomtvsdk.kaltura.utils.KChannelsProgramsUtils;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class KFetchChannelsProgramsThread implements ICTVResponse {

    private final static String TAG = "KFetchChannelsProgramsT";

    public final static int DEFAULT_PAGE_INDEX = 1;
    public final static String DEFAULT_SORT_BY = KChannelSortOrder.START_DATE_ASC.name();

    /**
     * Set by start and cleared only in notifyResult, so a call to start while a load is pending
     * does nothing.
     */
    private boolean inProcess = false;
    private FetchChannelsProgramsThreadCallback mCallback;

    private int mPageSize = 50;
    private String mSortBy = DEFAULT_SORT_BY;
    /**
     * When set, the callback is posted to the main handler instead of being called on the thread
     * that delivered the result.
     */
    private boolean mReturnToMainThread;
    /**
     * Milliseconds to sleep before returning local programs; zero or less skips the sleep.
     */
    private long mDelay;

    private Throwable mThrowable;

    /**
     * Collects local matches or fetched pages and is replaced by the filtered list in
     * dispatchResult.
     */
    private List<KalturaMediaAsset> mProgramList;
    private KalturaMediaAsset mChannel;
    private int mPageIndex = DEFAULT_PAGE_INDEX;

    /**
     * Window bounds in milliseconds; zero means unset. They hold seconds once start takes the
     * network path.
     */
    private long mStartTime;
    private long mEndTime;

    public KFetchChannelsProgramsThread(KalturaMediaAsset channel) {
        mProgramList = new ArrayList<>();
        mChannel = channel;
        mPageIndex = DEFAULT_PAGE_INDEX;
    }

    public void setCallback(FetchChannelsProgramsThreadCallback callback) {
        mCallback = callback;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public void setSortBy(String sortBy) {
        mSortBy = sortBy;
    }

    public void returnToMainThread() {
        mReturnToMainThread = true;
    }

    public void setDelay(long delay) {
        mDelay = delay;
    }

    public void start() {
        if (inProcess) {
            return;
        }

        inProcess = true;

        if (mStartTime == 0) {
            // Default start comes from the time helper; the end then defaults to 24 hours after
            // the chosen start, even when the caller set the start.
            mStartTime = CTVTimeUtils.getStartOfDayRoundedHour(null);
        }

        if (mEndTime == 0) {
            mEndTime = CTVTimeUtils.get24HoursAhead(mStartTime);
        }

        ArrayList<KalturaMediaAsset> channelsProgramsByChannelId = KChannelsProgramsUtils
                .getProgramsByChannelId(mChannel.getExternalIds());

        if (!channelsProgramsByChannelId.isEmpty()) {
            ArrayList<KalturaMediaAsset> programsByDate = getProgramsByDate(channelsProgramsByChannelId);

            // Local data is used only when at least two programs fall in the window; a single
            // match still goes to the network.
            if (!programsByDate.isEmpty() && programsByDate.size() > 1) {
                CTVLogUtils.i(TAG, "found local programs: " + programsByDate.size());
                mProgramList.addAll(programsByDate);

                if (mDelay > 0) {
                    try {
                        // Blocks the thread that called start; an interrupt is printed and the
                        // local result is still delivered.
                        Thread.sleep(mDelay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // This path never filters zero-start programs and leaves mThrowable null.
                notifyResult();

                return;
            }
        }

        // The query builder receives seconds, so a window of 0 to 86400000 ms becomes 0 to 86400.
        // This must come after the local check, which compares milliseconds.
        mStartTime /= 1000;
        mEndTime /= 1000;

        fetchPrograms();
    }

    private ArrayList<KalturaMediaAsset> getProgramsByDate(ArrayList<KalturaMediaAsset> programs) {

        ArrayList<KalturaMediaAsset> programsByDate = new ArrayList<>();

        // Iterates a copy so the caller's list is only read.
        ArrayList<KalturaMediaAsset> programsCopy = new ArrayList<>(programs);

        for (KalturaMediaAsset program : programsCopy) {
            // Both bounds are inclusive, so a program starting exactly at mEndTime is kept.
            if (program.getStartDate() >= mStartTime && program.getStartDate() <= mEndTime) {
                programsByDate.add(program);
            }
        }

        return programsByDate;
    }

    private void fetchPrograms() {

        String ksql = KalturaSQLFactory.getInstance()
                .getProgramQuery(mChannel.getExternalIds(), mStartTime, mEndTime);
        KalturaActionListFilter filter = new KalturaActionListFilter("KalturaSearchAssetFilter",
                ksql, mSortBy);

        KalturaProgramsPager pager = new KalturaProgramsPager(mPageSize, mPageIndex);

        CTVLogUtils.d(TAG, "fetchPrograms: KSQL: " + ksql);

        // Unlike the all-channels fetch, this request carries the session's preferred language.
        AssetActionListController controller = new AssetActionListController(filter,
                pager, KalturaSessionManager.getInstance().getPreferredLanguage());
        controller.setListener(this);
        controller.start();
    }

    @Override
    public void onSuccess(CTVResponse response) {
        switch (response.getResponseType()) {
            case KALTURA_ASSET_ACTION_LIST:
                if (response.getResponse() instanceof AssetActionListResponse) {
                    AssetActionListResponse responseObject = (AssetActionListResponse) response.getResponse();
                    if (responseObject.hasError()) {
                        CTVLogUtils.e(TAG, " Unable to fetch programs for channel: " + mChannel.getName()
                                + ". Error: " + responseObject.getError());

                        // An error response still ends with success-style delivery of the pages
                        // gathered so far, with no throwable set.
                        dispatchResult();
                    } else {
                        AssetActionListResult assetActionListResult = responseObject.getResult();
                        List<KalturaMediaAsset> programsByChannel = assetActionListResult.getMediaAssetList();
                        if (programsByChannel != null && !programsByChannel.isEmpty()) {
                            mProgramList.addAll(programsByChannel);

                            int totalCount = responseObject.getResult().getTotalCount();
                            // Exact equality is the stop rule: with a total of 75, pages of 50 and
                            // 25 give 75 and dispatch; an empty page also stops the loop.
                            if (mProgramList.size() == totalCount) {
                                dispatchResult();
                            } else {
                                mPageIndex++;
                                fetchPrograms();
                            }
                        } else {
                            dispatchResult();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable throwable) {
        // The throwable is only stored here; onSuccess never clears it.
        mThrowable = throwable;

        switch (responseType) {
            case KALTURA_ASSET_ACTION_LIST:
                CTVLogUtils.e(TAG, " Unable to fetch programs for channel: " + mChannel.getName()
                        + ". Error: " + throwable.getMessage());

                notifyResult();
                break;
            default:
                break;
        }
    }

    private void dispatchResult() {
        CTVLogUtils.d(TAG, "all programs has fetched for channel: " + mChannel.getName() + " total of "
                + mProgramList.size() + " programs.");

        ArrayList<KalturaMediaAsset> unFilteredPrograms = new ArrayList<>(mProgramList);
        ArrayList<KalturaMediaAsset> filteredPrograms = new ArrayList<>();

        // drop programs without a start date
        for (KalturaMediaAsset unFilteredProgram : unFilteredPrograms) {
            if (unFilteredProgram.getStartDate() != 0) {
                filteredPrograms.add(unFilteredProgram);
            }
        }

        mProgramList = new ArrayList<>(filteredPrograms);

        notifyResult();
    }

    private void notifyResult() {
        // Cleared before the callback so the callback can call start again on this instance.
        inProcess = false;

        if (mReturnToMainThread) {
            // The callback is read when the posted runnable runs, so a cancel before then
            // suppresses delivery.
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onGetChannelsProgramComplete(mChannel, mProgramList, mThrowable);
                    }
                }
            });
        } else {
            if (mCallback != null) {
                mCallback.onGetChannelsProgramComplete(mChannel, mProgramList, mThrowable);
            }
        }
    }

    /**
     * Drops the listener only; a load in progress continues and inProcess is still reset when it
     * ends.
     */
    public void cancel() {
        mCallback = null;
    }

    public interface FetchChannelsProgramsThreadCallback {
        void onGetChannelsProgramComplete(KalturaMediaAsset channel,
                                          List<KalturaMediaAsset> programsList,
                                          Throwable throwable);
    }
}
