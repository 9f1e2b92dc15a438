/*
 * Deletes recordings by media id in requests of at most 50 ids each and reports once, when all
 * requests have answered. run splits the list, starts one controller per chunk and passes each
 * chunk's joined ids to the controller as its extra. Each reply, success or error, decrements
 * callCounter, and the reply that brings it to zero notifies the listener. Successful chunks are
 * also removed from KNPVRManager's local records, using the ids read back from the extra.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KNPVRManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaError;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.RecordingActionBulkDeleteController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class KBulkDeleteRecordingsThread extends Thread implements ICTVResponse {

    private static final String TAG = "KBulkDeleteRecordingsThread";

    /**
     * Starts at the number of requests; decrementAndGet gives each reply a distinct value, so only
     * one reply sees zero.
     */
    private AtomicInteger callCounter;
    /**
     * Holds the first error seen, so that a later success which finishes the batch still reports
     * failure.
     */
    private final AtomicReference<Throwable> firstError = new AtomicReference<>();
    private List<String> recordedAssetList;
    private BulkDeleteRecordingsThreadCallback listener;

    public KBulkDeleteRecordingsThread(BulkDeleteRecordingsThreadCallback listener, List<String> recordedAssetList) {
        this.listener = listener;
        this.recordedAssetList = recordedAssetList;
    }

    @Override
    public void run() {
        evaluateRecordedAssets();
    }

    /**
     * With an empty list the count is 0, no request is made and the listener is never called.
     */
    private void evaluateRecordedAssets() {
        // we support only up to 50 assets being sent in one call
        int numOfCallsNeeded = calculateNumberOfCallsNeeded();
        callCounter = new AtomicInteger(numOfCallsNeeded);
        if (numOfCallsNeeded == 1) { // we don't need to break
            bulkDeleteRecordedAssets(TextUtils.join(", ", recordedAssetList));
        } else {
            for (int i = 0; i < numOfCallsNeeded; i++) {
                // Example with 120 ids: three calls cover indexes 0 to 49, 50 to 99 and 100 to
                // 119.
                int startIndex = i*50;
                int endIndex = Math.min(50*(i+1), recordedAssetList.size());
                List<String> chunkToHandle = recordedAssetList.subList(startIndex, endIndex);

                bulkDeleteRecordedAssets(TextUtils.join(", ", chunkToHandle));
            }
        }
    }

    private void bulkDeleteRecordedAssets(String mediaIds) {
        RecordingActionBulkDeleteController recordingActionBulkDeleteController = new RecordingActionBulkDeleteController(mediaIds);
        recordingActionBulkDeleteController.setExtra(mediaIds);
        recordingActionBulkDeleteController.setListener(this);
        recordingActionBulkDeleteController.start();
    }

    /**
     * Rounds the size up to whole chunks of 50: 120 gives 2 with a remainder of 20, so 3 calls;
     * 100 gives exactly 2.
     */
    private Integer calculateNumberOfCallsNeeded() {
        int chunksNum = recordedAssetList.size() / 50;
        if ((recordedAssetList.size() % 50) == 0) {
            return chunksNum;
        }
        return chunksNum + 1;
    }

    @Override
    public void onSuccess(CTVResponse result) {
        CTVLogUtils.d("KNPVRManager", "onSuccess: - " + result.getResponseType());
        // A response carrying a Kaltura error is routed to onError, so it still counts toward
        // callCounter.
        if (result.getResponse() instanceof AbsKalturaResponse && ((AbsKalturaResponse) result.getResponse()).hasError()) {
            AbsKalturaError error = ((AbsKalturaResponse) result.getResponse()).getResult().getError();
            CTVLogUtils.d(TAG, "onSuccess: WITH ERROR - " + error.getMessage());
            onError(result.getResponseType(), new Exception(error.getMessage()));
            return;
        }
        switch (result.getResponseType()) {
            case KALTURA_RECORDING_ACTION_BULK_DELETE:
                if (result.getExtra() != null && result.getExtra() instanceof String) {
                    // Splits on the same ", " separator that TextUtils.join used, to recover this
                    // chunk's ids.
                    List<String> mediaAssetsList = Arrays.asList(result.getExtra().toString().split(", ").clone());
                    KNPVRManager.getInstance().deleteRecordsAssetLocally(mediaAssetsList);
                    if (callCounter.decrementAndGet() == 0) {
                        Throwable earlierError = firstError.get();
                        notifyDeleteRecordingComplete(earlierError == null, earlierError);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(CTVResponseType type, Throwable error) {
        CTVLogUtils.e(TAG, "onError: " + error.getMessage());
        firstError.compareAndSet(null, error);
        // Only the last reply to finish notifies; earlier errors just record themselves and
        // return.
        if (callCounter.decrementAndGet() > 0)
            return;

        switch (type) {
            case KALTURA_RECORDING_ACTION_BULK_DELETE:
                // Reports the error of this last reply, which may differ from the first error kept
                // in firstError.
                notifyDeleteRecordingComplete(false, error);
                break;
        }
    }

    private void notifyDeleteRecordingComplete(boolean result, Throwable error) {
        if (listener != null) {
            listener.onBulkDeleteRecordingComplete(result, error);
        }
    }

    public interface BulkDeleteRecordingsThreadCallback {
        void onBulkDeleteRecordingComplete(boolean result, Throwable error);
    }

}
