/*
 * Fetches the currently airing programs of all channels page by page, stores each one under its
 * channel in KDataManager, and reports the list to a single callback. run sends the first request.
 * Each successful page is appended to mProgramList, and while the list size differs from the
 * server's total count, the page index is raised and the next page is requested from onSuccess
 * itself. An error response, an empty page or a matching count ends the loop in dispatchResult,
 * which drops zero-start programs before storing and notifying. A transport error notifies at once
 * with the throwable and the programs collected so far.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.enums.KChannelSortOrder;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaActionListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaAssetHistoryPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.KalturaSQLFactory;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetActionListController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

public class KFetchAllChannelsProgramsThread extends Thread implements ICTVResponse {

    private final static String TAG = "KFetchChannelsProgramsT";

    public final static int DEFAULT_PAGE_INDEX = 1;
    public final static String DEFAULT_SORT_BY = KChannelSortOrder.START_DATE_ASC.name();

    private FetchChannelsProgramsThreadCallback mCallback;

    /**
     * Items requested per page; nothing in this class changes it, so a total of 120 takes three
     * requests (50, 50, 20).
     */
    private int mPageSize = 50;
    private String mSortBy = DEFAULT_SORT_BY;

    private Throwable mThrowable;

    private List<KalturaMediaAsset> mProgramList;
    /**
     * One-based page number, raised once per page that still leaves items missing; nothing here
     * resets it, so an instance drives one paging run.
     */
    private int mPageIndex = DEFAULT_PAGE_INDEX;

    public KFetchAllChannelsProgramsThread() {
        mProgramList = new ArrayList<>();
    }

    public void setCallback(FetchChannelsProgramsThreadCallback callback) {
        mCallback = callback;
    }

    @Override
    public void run() {
        fetchPrograms();
    }

    private void fetchPrograms() {

        // The filter, sort order and pager below are rebuilt on every page, and only mPageIndex
        // differs between them.
        String currentProgramsKSQLWithTimeZero = KalturaSQLFactory.getInstance().getCurrentProgramsKSQLWithTimeZero();
        KalturaActionListFilter filter = new KalturaActionListFilter("KalturaSearchAssetFilter",
                currentProgramsKSQLWithTimeZero, mSortBy);

        KalturaAssetHistoryPager pager = new KalturaAssetHistoryPager(mPageSize, mPageIndex);

        CTVLogUtils.d(TAG, "fetchPrograms: KSQL: " + currentProgramsKSQLWithTimeZero);

        AssetActionListController controller = new AssetActionListController(filter, pager);
        // Results come back through onSuccess and onError on this object, and those callbacks
        // request the following pages instead of a loop in run.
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
                        dispatchResult();
                    } else {
                        AssetActionListResult assetActionListResult = responseObject.getResult();
                        List<KalturaMediaAsset> programsByChannel = assetActionListResult.getMediaAssetList();
                        if (programsByChannel != null && !programsByChannel.isEmpty()) {
                            mProgramList.addAll(programsByChannel);

                            int totalCount = responseObject.getResult().getTotalCount();
                            // Completion needs the accumulated size to equal the server total
                            // exactly; with a total of 120 the sizes go 50, 100, 120 and dispatch
                            // happens on the third page.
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
        // Stored before the type check, but notifyResult only runs for asset list errors.
        mThrowable = throwable;

        switch (responseType) {
            case KALTURA_ASSET_ACTION_LIST:
                notifyResult();
                break;
            default:
                break;
        }
    }

    private void dispatchResult() {
        // The filter works on a copy, and mProgramList is then replaced by the filtered list that
        // the callback receives.
        ArrayList<KalturaMediaAsset> unFilteredPrograms = new ArrayList<>(mProgramList);
        ArrayList<KalturaMediaAsset> filteredPrograms = new ArrayList<>();

        // drop programs without a start date
        for (KalturaMediaAsset unFilteredProgram : unFilteredPrograms) {
            if (unFilteredProgram.getStartDate() != 0) {
                filteredPrograms.add(unFilteredProgram);
            }
        }

        mProgramList = new ArrayList<>(filteredPrograms);

        for (KalturaMediaAsset asset : mProgramList) {
            ArrayList<KalturaMediaAsset> programs = new ArrayList<>();
            programs.add(asset);

            // Each program is inserted as its own one-item list keyed by its EPG channel id as a
            // string, so a channel with N programs gets N insert calls.
            KDataManager.getInstance().insertProgramsByChannelId(String.valueOf(asset.getEpgChannelId()), programs);
        }

        notifyResult();
    }

    private void notifyResult() {
        if (mCallback != null) {
            // The throwable is null unless onError stored one earlier.
            mCallback.onGetAllChannelsProgramComplete(mProgramList, mThrowable);
        }
    }

    public void cancel() {
        // Only drops the listener so later results are ignored; the pending request keeps running.
        mCallback = null;
    }

    public interface FetchChannelsProgramsThreadCallback {
        void onGetAllChannelsProgramComplete(List<KalturaMediaAsset> programsList,
                                             Throwable throwable);
    }
}
