/*
 * Removes a batch of recordings on a separate thread once start() runs it: run walks the given
 * list, and each non-null entry is counted and sent either as a delete request (status RECORDED
 * with a non-zero id) or as a cancel request. The request controllers report back to this object
 * through onSuccess and onError. Those callbacks remove finished recordings from the local data
 * via KNPVRManager and count the shared atomic counter back down. When a decrement brings the
 * counter to zero, the listener is told the batch result. A successful cancel whose type is not
 * SINGLE reports cancel success at once, without counting down.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import android.util.Pair;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KNPVRManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaRecordingResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaError;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.RecordingActionCancelController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.RecordingActionDeleteController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class KRemoveRecordingsThread extends Thread implements ICTVResponse {

    /**
     * Gets the batch delete result and the cancel results; when null, every notification is
     * dropped.
     */
    private RemoveRecordingsThreadCallback mListener;
    private List<KalturaRecordingResult> mRawRecordingsList;
    /**
     * Requests still awaited. It is incremented once per non-null recording in run and decremented
     * by delete responses, SINGLE cancel responses and every error; the listener is notified when
     * a decrement reaches zero.
     */
    private AtomicInteger mDeleteAllCounter;

    private static final String TAG = "KDeleteRecordingsThread";

    public KRemoveRecordingsThread(RemoveRecordingsThreadCallback listener, List<KalturaRecordingResult> rawRecordingsList) {
        mDeleteAllCounter = new AtomicInteger();
        mListener = listener;
        mRawRecordingsList = rawRecordingsList;
    }

    @Override
    public void run() {
        // Null entries are skipped and never counted.
        for (KalturaRecordingResult singleRawObject : mRawRecordingsList) {
            if (singleRawObject != null) {
                mDeleteAllCounter.incrementAndGet();
                handleDeleteOrCancelOfRecordAsset(singleRawObject);
            }
        }
    }

    //
    // Delete/Cancel
    //

    private void handleDeleteOrCancelOfRecordAsset(KalturaRecordingResult rawObject) {
        // Picks the action from the status. A status equal to RECORDED, ignoring case, means
        // delete by id; any other or null status means cancel. Example: "Recorded" leads to a
        // delete, "scheduled" to a cancel.
        boolean hasAssetId = false, isSeriesKey = false;
        String type;

        // Only recorded assets have an asset id that can be deleted
        if (rawObject.getStatus() != null && rawObject.getStatus().toLowerCase().equals("RECORDED".toLowerCase())) {
            hasAssetId = true;
        }

        // If we don't have an asset id, we need to cancel
        if (!hasAssetId) {

            type = rawObject.getType();

            // A SERIES type, matched ignoring case and only when the status is non-null, is sent
            // to the cancel call as SINGLE. Example: status "scheduled" and type "series" become a
            // cancel with "SINGLE", which onSuccess then treats as a local delete that counts
            // down. A null status keeps the raw type.
            if (rawObject.getStatus() != null && rawObject.getType() != null && (rawObject.getType().toLowerCase().equals("SERIES".toLowerCase()))) {
                isSeriesKey = true;
            }

            if (isSeriesKey) {
                type = "SINGLE";
            }

            // The id goes out as its decimal string, and the same (id, type) pair comes back as
            // the response extra.
            cancelRecordingAsset(String.valueOf(rawObject.getId()), type);
        } else {

            // Safety check - make sure that the assetId was actually parsed
            long assetId = rawObject.getId();
            // An id of 0 is treated as not parsed: only an error is logged and no request is
            // started.
            if (assetId == 0) {

                CTVLogUtils.e(TAG, "Unable to delete record program");
            } else {

                deleteSingleRecordingAsset(assetId);
            }
        }
    }

    /**
     * Deletes a single recording asset, identified by its asset id
     */
    private void deleteSingleRecordingAsset(long assetId) {

        // Instantiate the transaction object
        RecordingActionDeleteController transactionObject = new RecordingActionDeleteController(String.valueOf(assetId));

        // Set 'extra'
        transactionObject.setExtra(String.valueOf(assetId));

        // Set listener
        transactionObject.setListener(this);

        // Start transaction
        transactionObject.start();
    }

    /**
     * Cancels a recording asset, identified by its asset id and type
     */
    private void cancelRecordingAsset(String assetId, String type) {

        // The string id and type go both to the controller and into a Pair extra, so onSuccess can
        // tell which recording and type a response belongs to; this object listens for both
        // outcomes.
        CTVLogUtils.d(TAG, "cancelRecordingAsset asset id: " + assetId);

        // Instantiate the transaction object
        RecordingActionCancelController transactionObject = new RecordingActionCancelController(assetId, type);

        // Set 'extra'
        transactionObject.setExtra(new Pair<>(assetId, type));

        // Set listener
        transactionObject.setListener(this);

        // Start transaction
        transactionObject.start();
    }

    //
    // Callbacks
    //

    @Override
    public void onSuccess(CTVResponse response) {

        // Called by the cancel and delete controllers started here. A Kaltura response that
        // carries an error is passed on to onError, which also counts down, so a failed request
        // still counts toward completion.
        CTVLogUtils.d("KNPVRManager", "onSuccess: - " + response.getResponseType());

        if (response.getResponse() instanceof AbsKalturaResponse && ((AbsKalturaResponse) response.getResponse()).hasError()) {
            AbsKalturaError error = ((AbsKalturaResponse) response.getResponse()).getResult().getError();
            CTVLogUtils.d(TAG, "onSuccess: WITH ERROR - " + error.getMessage());
            onError(response.getResponseType(), new Exception(error.getMessage()));

            return;
        }

        switch (response.getResponseType()) {

            case KALTURA_RECORDING_ACTION_CANCEL: {
                // The extra is the (asset id, type) Pair set in cancelRecordingAsset; the
                // unchecked cast relies on that.
                if (response.getExtra() != null && response.getExtra() instanceof Pair) {
                    Pair<String, String> data = (Pair<String, String>) response.getExtra();
                    String type = data.second;

                    // The match is case-sensitive. Only an exact "SINGLE", including SERIES types
                    // mapped to it, is removed locally and counted down. Any other type reports
                    // cancel success right away and leaves the counter unchanged.
                    if ("SINGLE".equals(type)) {

                        // If this was a single - delete it
                        KNPVRManager.getInstance().deleteRecordsAssetLocally(data.first);

                        int counter = mDeleteAllCounter.decrementAndGet();

                        if (counter == 0) {
                            notifyDeleteRecordingComplete(true, null);
                        }

                    } else {
                        // Else - we won't delete it from our data set

                        // Notify callback
                        notifyCancelRecordingComplete(true, type, null);
                    }
                }

                break;
            }

            case KALTURA_RECORDING_ACTION_DELETE: {
                // The extra is the asset id string set in deleteSingleRecordingAsset, and the
                // local copy is removed by that id.
                if (response.getExtra() != null && response.getExtra() instanceof String) {
                    String assetId = (String) response.getExtra();
                    KNPVRManager.getInstance().deleteRecordsAssetLocally(assetId);

                    // Zero means no counted request is still outstanding, so the listener gets a
                    // success notice for the batch.
                    int counter = mDeleteAllCounter.decrementAndGet();

                    if (counter == 0) {
                        notifyDeleteRecordingComplete(true, null);
                    }
                }

                break;
            }
        }
    }

    /**
     * Logs the failure and counts it down, but reports only when the count is no longer above
     * zero, so earlier failures in a batch stay silent. A cancel failure is reported with type
     * SINGLE, whatever type was requested.
     */
    @Override
    public void onError(CTVResponseType responseType, Throwable error) {

        CTVLogUtils.e(TAG, "onError: " + error.getMessage());

        int counter = mDeleteAllCounter.decrementAndGet();

        if (counter > 0) {
            return;
        }

        switch (responseType) {

            case KALTURA_RECORDING_ACTION_CANCEL: {
                notifyCancelRecordingComplete(false, "SINGLE", error);
                break;
            }

            case KALTURA_RECORDING_ACTION_DELETE: {
                notifyDeleteRecordingComplete(false, error);
                break;
            }
        }
    }

    //
    // Callbacks
    //

    private void notifyDeleteRecordingComplete(boolean success, Throwable exception) {
        if (mListener != null) {
            mListener.onDeleteRecordingComplete(success, exception);
        }
    }

    private void notifyCancelRecordingComplete(boolean success, String type, Throwable exception) {
        if (mListener != null) {
            Pair<String, Boolean> data = new Pair<>(type, success);
            mListener.onCancelRecordingComplete(data, exception);
        }
    }

    //
    // Callback - Outgoing
    //

    public interface RemoveRecordingsThreadCallback {
        // type -> success
        void onCancelRecordingComplete(Pair<String, Boolean> data, Throwable exception);

        void onDeleteRecordingComplete(boolean success, Throwable exception);
    }

}
