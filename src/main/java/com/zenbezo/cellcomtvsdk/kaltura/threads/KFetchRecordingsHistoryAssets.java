/*
 * Fetches the user's recording watch history over the number of days from KCustomConfigManager, 50
 * entries per page, with "1" as the only type. If the user is not logged in, the callback gets the
 * empty list at once. Each page's history objects are appended to mHistoryAssetList. The page
 * count is worked out from the first response's total count, and the next page is requested until
 * the last one. The result is delivered on the calling thread or, when setReturnToUIThread(true)
 * was set, posted to the SDK's main handler. dispatchResult clears the callback, so it is reached
 * at most once.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetHistoryActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetHistoryObject;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetHistoryActionListController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

public class KFetchRecordingsHistoryAssets extends Thread implements ICTVResponse {

    private static final String CONTINUE_WATCH_RECORDINGS_TYPE_IN_PARAM = "1";
    private static final String TAG;

    static {
        TAG = KFetchRecordingsHistoryAssets.class.getSimpleName();
    }

    /**
     * Stays null unless onError runs; it is sent along with the list.
     */
    private Throwable mThrowable;
    private int mPageSize = 50;
    private int mPageIndex = 1;
    private long mTotalPagesCount;
    private boolean mFetchComplete = false;
    /**
     * Must be set before start to take effect for the result.
     */
    private boolean mReturnToUIThread = false;

    private List<AssetHistoryObject> mHistoryAssetList = new ArrayList<>();
    private KFetchRecordingsHistoryAssetsThreadCallback mCallback;

    public KFetchRecordingsHistoryAssets(KFetchRecordingsHistoryAssetsThreadCallback callback) {
        this.mCallback = callback;
    }


    public void setReturnToUIThread(boolean returnToUIThread) {
        mReturnToUIThread = returnToUIThread;
    }

    @Override
    public void run() {
        getRecordingsHistoryList();
    }

    /**
     * Used both for the first page (from run) and for each later page (from loadNextPage). The
     * pager reads mPageIndex, which loadNextPage advances first.
     */
    public void getRecordingsHistoryList() {
        if (!KalturaSessionManager.getInstance().isLoggedIn()) {
            notifyResult();
            return;
        }
        String[] types = {CONTINUE_WATCH_RECORDINGS_TYPE_IN_PARAM};
        KalturaProgramsPager pager = new KalturaProgramsPager(mPageSize, mPageIndex);

        AssetHistoryActionListController controller = new AssetHistoryActionListController(KCustomConfigManager.getInstance().getHistoryDays(), pager, false, types);
        controller.setListener(this);
        controller.start();
    }

    @Override
    public void onSuccess(CTVResponse response) {
        CTVLogUtils.d(TAG, "onSuccess resultType - " + response.getResponseType());
        // A null response makes no callback, so the fetch ends here without notifying the caller.
        if (response.getResponse() == null) {
            CTVLogUtils.d(TAG, "onSuccess response is null...... ");
            return;
        }
        // A flagged error is only logged; the page is still processed below.
        if (response.getResponse() instanceof AbsKalturaResponse && ((AbsKalturaResponse) response.getResponse()).hasError()) {
            CTVLogUtils.d(TAG, "onSuccess with error " + ((AbsKalturaResponse) response.getResponse()).getErrorMessage());
        }
        switch (response.getResponseType()) {
            case KALTURA_ASSET_HISTORY_LIST:

                AssetHistoryActionListResponse historyResponse = (AssetHistoryActionListResponse) response.getResponse();
                // Only the first response sets the page count. If reading the total throws, the
                // count stays 0 and the fetch completes after this page.
                if (mTotalPagesCount == 0) {
                    try {

                        calculatePagesNeeded(((AssetHistoryActionListResponse) response.getResponse()).getResult().getTotalCount());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (historyResponse.getResult() != null && historyResponse.getResult().getObjects() != null) {
                    mHistoryAssetList.addAll(historyResponse.getResult().getObjects());

                }
                // With a total of 120, the count is 3 pages, so the result goes out after page 3;
                // a count of 0 ends it after the current page.
                if (mTotalPagesCount == 0 || mTotalPagesCount == mPageIndex) {
                    mFetchComplete = true;
                }

                loadNextPage();

                break;


        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable t) {
        CTVLogUtils.d(TAG, "onError responseType - " + responseType);
        CTVLogUtils.d(TAG, "onError t - " + t.getMessage());

        // Both notifyResult calls below still lead to a single delivery, because the first
        // dispatch clears mCallback.
        mThrowable = t;
        switch (responseType) {
            case KALTURA_ASSET_HISTORY_LIST:
                notifyResult();
                break;
        }

        notifyResult();


    }

    //Methods for pager--------------------------------------------------------------------------------------------------
    private void loadNextPage() {
        if (mFetchComplete) {
            notifyResult();
            return;
        }

        mPageIndex += 1;
        getRecordingsHistoryList();
    }

    /**
     * Rounds up: 120 entries gives 2.4, which rounds to 2, raised to 3; 130 gives 2.6, which
     * rounds to 3.
     */
    private void calculatePagesNeeded(float channelsCount) {
        float pages = channelsCount / mPageSize;
        int sum = Math.round(pages);
        mTotalPagesCount = pages > sum ? sum + 1 : sum;
    }

    private void notifyResult() {
        if (mReturnToUIThread) {
            // Posting defers delivery to the main looper, and the callback is checked again when
            // the posted runnable runs.
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        dispatchResult(mHistoryAssetList);
                    }
                }
            });

        } else {
            dispatchResult(mHistoryAssetList);
        }


    }

    /**
     * Clearing the callback makes any later notifyResult call a no-op.
     */
    private void dispatchResult(List<AssetHistoryObject> list) {
        if (mCallback != null) {
            mCallback.onFetchAssetsForCategoryThreadComplete(list, mThrowable);
            mCallback = null;
        }
    }

    public interface KFetchRecordingsHistoryAssetsThreadCallback {
        void onFetchAssetsForCategoryThreadComplete(List<AssetHistoryObject> items, Throwable throwable);
    }
}
