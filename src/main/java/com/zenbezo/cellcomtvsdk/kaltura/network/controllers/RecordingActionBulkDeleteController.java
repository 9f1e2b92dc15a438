/*
 * Deletes several recordings with one Kaltura request and passes the outcome to the inherited
 * listener. The constructor builds the body from the ids and fixes the URL. start() creates the
 * API call from both and queues it. The reply then arrives in onResponse for any HTTP answer, or
 * in onFailure when no answer came, and each path reports under
 * KALTURA_RECORDING_ACTION_BULK_DELETE.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KRecordActionBulkDeleteBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.RecordingActionBulkDeleteResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class RecordingActionBulkDeleteController extends AbsCTVKalturaController<RecordingActionBulkDeleteResponse, KRecordActionBulkDeleteBody> {

    private String mUrl;

    /**
     * recordingIds is one string handed straight to the body, with no splitting or checking here,
     * so its format is whatever KRecordActionBulkDeleteBody expects.
     */
    public RecordingActionBulkDeleteController(String recordingIds) {

        mBody = new KRecordActionBulkDeleteBody(recordingIds);
        mUrl = CTVKalturaUrlFactory.getRecordingActionBulkDeleteUrl();
    }

    @Override
    public void start() {

        mCall = buildKalturaRetrofit()
                .create(CTVKalturaApi.class)
                .recordingActionBulkDeleteGet(mUrl, mBody);
        // Queued rather than run in place, so start() returns at once and the result comes later
        // through onResponse or onFailure.
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<RecordingActionBulkDeleteResponse> response) {

        // With no listener set, both success and error replies are dropped without any report.
        if (mListener != null) {

            if (response.isSuccessful()) {

                CTVResponse<RecordingActionBulkDeleteResponse> ctvResponse = new CTVResponse<>(
                        CTVResponseType.KALTURA_RECORDING_ACTION_BULK_DELETE,
                        response.body(),
                        getExtra()
                );
                mListener.onSuccess(ctvResponse);
            }
            else {
                // A non-2xx reply sends the server's error text as the exception message. Reading
                // that body can throw IOException, and then a fixed message is sent instead, so
                // the listener still gets an error.
                try {

                    mListener.onError(
                            CTVResponseType.KALTURA_RECORDING_ACTION_BULK_DELETE,
                            new Exception(response.errorBody().string())
                    );
                } catch (IOException e) {

                    mListener.onError(
                            CTVResponseType.KALTURA_RECORDING_ACTION_BULK_DELETE,
                            new Exception("Failed to delete Recordings")
                    );
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {

        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_RECORDING_ACTION_BULK_DELETE, t);
        }
    }
}
