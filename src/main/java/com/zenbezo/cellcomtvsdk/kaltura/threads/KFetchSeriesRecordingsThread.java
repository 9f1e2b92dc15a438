/*
 * Pages through the series recordings list, 50 per page, and hands the collected recordings to a
 * listener. run requests page 1, and onSuccess derives the page count from the first response's
 * total count, appends that page's recordings and calls proceedWithFetch. proceedWithFetch either
 * raises the page index and requests the next page or reports the collected list. Errors and null
 * responses also pass through proceedWithFetch, so a failed page moves the fetch on just as a
 * successful one does. Paging state lives in fields shared across callbacks, so one instance
 * serves one fetch.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaRecordingResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.RecordingActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.SeriesRecordingActionListController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

public class KFetchSeriesRecordingsThread extends Thread implements ICTVResponse {

    private static final String TAG = "KFetchSeriesRecordingsThread";
    private SeriesRecordingsFetchCallback mListener;
    private List<KalturaMediaAsset> mAllSeriesRecordingsList = new ArrayList<>();
    /**
     * Stays zero until a response supplies a total count; while it is zero, proceedWithFetch
     * treats the fetch as complete.
     */
    private long mTotalPagesCount;
    private int mPageSize = 50;
    private int mPageIndex = 1;
    private boolean mFetchComplete = false;
    private List<KalturaRecordingResult> mRawRecordingsList = new ArrayList<>();

    public KFetchSeriesRecordingsThread(SeriesRecordingsFetchCallback listener) {
        mListener = listener;
    }

    @Override
    public void run() {
        fetchSeriesRecordsAssets();
    }

    private void fetchSeriesRecordsAssets() {

        KalturaProgramsPager programsPager = new KalturaProgramsPager(mPageSize, mPageIndex);

        SeriesRecordingActionListController controller = new SeriesRecordingActionListController(programsPager);
        controller.setListener(this);
        controller.start();
    }

    private void loadNextPage() {

        if (mFetchComplete) {
            notifyResult(null, null);
        } else {
            mPageIndex++;
            fetchSeriesRecordsAssets();
        }
    }

    @Override
    public void onSuccess(CTVResponse ctvResponse) {
        if (ctvResponse.getResponse() != null && ((RecordingActionListResponse) ctvResponse.getResponse()).getResult() != null) {

            CTVLogUtils.d("KNPVRManager", "onSuccess: - " + ctvResponse.getResponseType());

            switch (ctvResponse.getResponseType()) {
                case KALTURA_SERIES_RECORDING_ACTION_LIST:
                    // Only the first response that arrives with the count still zero sets the page
                    // count; later pages reuse it.
                    if (mTotalPagesCount == 0) {
                        float totalCount = 0;
                        try {
                            totalCount = ((RecordingActionListResponse) ctvResponse.getResponse()).getResult().getTotalCount();
                            // If reading the total count throws, the page count stays zero and the
                            // fetch ends after this page.
                            calculatePagesNeeded(totalCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    List<KalturaRecordingResult> recordingList = ((RecordingActionListResponse) ctvResponse.getResponse()).getResult().getRecordings();
                    if (recordingList != null) {
                        mRawRecordingsList.addAll(recordingList);
                    }

                    proceedWithFetch();

                    break;
            }
        } else {
            CTVLogUtils.d("KNPVRManager", "onSuccess: - with null response");
            proceedWithFetch();
        }
    }

    public void proceedWithFetch() {
        // The fetch ends when no page count is known or the current index has reached it; 120
        // recordings give 3 pages, so the list is reported after page 3.
        if (mTotalPagesCount == 0 || mTotalPagesCount == mPageIndex) {
            mFetchComplete = true;
        }

        if (!mFetchComplete) {
            loadNextPage();
        } else {
            // The listener receives the raw recordings from every page, in the order the pages
            // arrived.
            notifyResult(mRawRecordingsList, null);
        }
    }

    private void calculatePagesNeeded(float totalCount) {
        // Divides to get a fractional page count, which the next lines round up.
        float result = totalCount / mPageSize;

        int roundedValue = Math.round(result);

        // Rounds up to whole pages: 120/50 = 2.4 rounds to 2, and 2.4 > 2 gives 3; 130/50 = 2.6
        // rounds to 3 and stays 3; 100/50 = 2 stays 2; a total of 0 gives 0 pages.
        mTotalPagesCount = result > roundedValue ? roundedValue + 1: roundedValue;
    }

    @Override
    public void onError(CTVResponseType ctvResponseType, Throwable t) {
        CTVLogUtils.e(TAG, "onError: " + t.getMessage());

        switch (ctvResponseType) {
            case KALTURA_SERIES_RECORDING_ACTION_LIST:
                // Only errors for the series recording list move the fetch on; errors of any other
                // type are only logged.
                proceedWithFetch();
                break;
        }
    }

    private void notifyResult(List<KalturaRecordingResult> result, Throwable t) {

        if (mListener != null) {
            mListener.onFetchSeriesRecordingComplete(result, t);
        }
    }

    public interface SeriesRecordingsFetchCallback {

        void onFetchSeriesRecordingComplete(List<KalturaRecordingResult> result, Throwable t);
    }
}
