/*
 * Collects all recordings in the recorded, recording and scheduled states page by page, optionally
 * loads their media assets, and reports once. The first reply sets the page count. Each reply or
 * page error then goes through proceedWithFetch, which requests the next page until the last page
 * index is reached. The collected raw list is then given to KNPVRManager and, when asset data is
 * wanted, handed to KFetchRecordingsAssetsThread, whose callback delivers the result. The Boolean
 * in the result pair echoes the fetchAssetsData flag.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import android.util.Pair;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KNPVRManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaRecordingResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.RecordingActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.RecordingActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.RecordingActionListController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

public class KFetchAllRecordingsThread extends Thread implements ICTVResponse, KFetchRecordingsAssetsThread.RecordingsAssetsFetchCallback {

    private static final String TAG = "KFetchAllRecordingsThread";

    private List<KalturaMediaAsset> mAllRecordingsWithDataList = new ArrayList<>();
    private int mPageSize = 50;
    private int mPageIndex = 1;
    /**
     * Zero until a reply sets it; zero also makes proceedWithFetch treat the fetch as finished.
     */
    private long mTotalPagesCount;
    private boolean mFetchComplete = false;
    private boolean mFetchAssetsData;
    /**
     * Holds the recordings of every page in arrival order, without asset data.
     */
    private List<KalturaRecordingResult> mRawRecordingsList = new ArrayList<>();
    private AllRecordingsFetchCallback mListener;
    /**
     * Only the most recent page error is kept.
     */
    private Throwable mPageError;

    public KFetchAllRecordingsThread(AllRecordingsFetchCallback callback, boolean fetchAssetsData) {
        this.mListener = callback;
        mFetchAssetsData = fetchAssetsData;
    }

    @Override
    public void run() {
        fetchRecordsAssets();
    }

    private void fetchRecordsAssets() {
        RecordingActionListController controller = new RecordingActionListController("RECORDED, RECORDING, SCHEDULED", mPageSize, mPageIndex);
        controller.setListener(this);
        controller.start();
    }

    private void loadNextPage() {
        if (mFetchComplete) {
            notifyResult(null, null);
            return;
        }
        mPageIndex++;
        fetchRecordsAssets();
    }

    @Override
    public void onSuccess(CTVResponse result) {
        CTVLogUtils.d("KNPVRManager", "onSuccess: - " + result.getResponseType());

        switch (result.getResponseType()) {
            case KALTURA_RECORDING_ACTION_LIST:

                // If the count can't be read, mTotalPagesCount stays 0 and this page is treated as
                // the last.
                if (mTotalPagesCount == 0) { // Done one time, in first response
                    try {
                        calculatePagesNeeded(((RecordingActionListResponse) result.getResponse()).getResult().getTotalCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                List<KalturaRecordingResult> currentRawList = ((RecordingActionListResponse) result.getResponse()).getResult().getRecordings();
                if (currentRawList != null) {
                    mRawRecordingsList.addAll(currentRawList);
                }
                proceedWithFetch();
                break;
        }
    }

    @Override
    public void onFetchRecordingsAssets(List<KalturaMediaAsset> assets, Throwable error) {
        if (assets != null && !assets.isEmpty()) {
            mAllRecordingsWithDataList.addAll(assets);
        }

        // The error from the asset thread is dropped; whatever assets arrived are still reported
        // with the error of a failed page, if any.
        notifyResult(mAllRecordingsWithDataList, mPageError);
    }

    public void proceedWithFetch() {
        // A total of 0, a failed first page or an unreadable count ends the fetch after page 1;
        // otherwise paging stops when mPageIndex equals the page count.
        if (mTotalPagesCount == 0 || mTotalPagesCount == mPageIndex) {
            mFetchComplete = true;
        }

        if (!mFetchComplete) {
            loadNextPage();
        } else {
            // one time handle
            KNPVRManager.getInstance().setAllRecordingsRawAssetsList(mRawRecordingsList);
            if (mFetchAssetsData && !mRawRecordingsList.isEmpty()) {
                new KFetchRecordingsAssetsThread(this, mRawRecordingsList).start();
            } else {
                // Without asset loading, or with no recordings, the reported asset list is the
                // still empty mAllRecordingsWithDataList.
                notifyResult(mAllRecordingsWithDataList, mPageError);
            }
        }
    }

    /**
     * Rounds the page count up: 120 recordings give 2.4, which rounds to 2 and, being larger,
     * becomes 3; 130 give 2.6, which rounds to 3; 100 give exactly 2.
     */
    private void calculatePagesNeeded(float totalCount) {
        float result = totalCount / mPageSize;
        int resultRounded = Math.round(result);

        mTotalPagesCount = result > resultRounded ? resultRounded + 1 : resultRounded;
    }

    @Override
    public void onError(CTVResponseType type, Throwable error) {
        CTVLogUtils.e(TAG, "onError: " + error.getMessage());

        switch (type) {
            case KALTURA_RECORDING_ACTION_LIST:
                // A failed page is skipped and the fetch continues; its error is reported with the
                // result.
                mPageError = error;
                proceedWithFetch();
                break;
        }
    }

    private void notifyResult(List<KalturaMediaAsset> allRecordings, Throwable error) {
        if (mListener != null) {
            // Both arguments pass through unchanged, so allRecordings is empty when assets weren't
            // requested.
            Pair<List<KalturaMediaAsset>, Boolean> resultPair = new Pair<>(allRecordings, mFetchAssetsData);
            mListener.onFetchAllRecordingComplete(resultPair, error);
        }
    }

    public interface AllRecordingsFetchCallback {
        void onFetchAllRecordingComplete(Pair<List<KalturaMediaAsset>, Boolean> allRecordingsWithDataAndFlag, Throwable error);
    }

}
