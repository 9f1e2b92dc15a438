/*
 * Deletes a single recording by id and hands the result to the inherited listener. The constructor
 * fixes the body and the URL. start() builds the API call from them and queues it. onResponse
 * turns a 2xx reply into a CTVResponse tagged KALTURA_RECORDING_ACTION_DELETE and any other reply
 * into an error. onFailure forwards errors from calls that never got a reply.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KRecordActionDeleteBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.RecordingActionDeleteResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class RecordingActionDeleteController extends AbsCTVKalturaController<RecordingActionDeleteResponse, KRecordActionDeleteBody> {

    private String mUrl;

    /**
     * The id only goes into the body; the URL is the same for every recording.
     */
    public RecordingActionDeleteController(String recordingId) {

        mBody = new KRecordActionDeleteBody(recordingId);
        mUrl = CTVKalturaUrlFactory.getRecordingActionDeleteUrl();
    }

    @Override
    public void start() {

        mCall = buildKalturaRetrofit()
                .create(CTVKalturaApi.class)
                .recordingActionDeleteGet(mUrl, mBody);

        // Queued, so the result reaches onResponse or onFailure later rather than from inside
        // start().
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<RecordingActionDeleteResponse> response) {

        // No listener means the reply is read by nobody and no error is raised.
        if (mListener != null) {

            if (response.isSuccessful()) {

                CTVResponse<RecordingActionDeleteResponse> ctvResponse = new CTVResponse<>(
                        CTVResponseType.KALTURA_RECORDING_ACTION_DELETE,
                        response.body(),
                        getExtra()
                );
                mListener.onSuccess(ctvResponse);
            }
            else {
                // Error text comes from the server's error body. An IOException while reading it
                // is replaced by a fixed message rather than propagated.
                try {

                    mListener.onError(
                            CTVResponseType.KALTURA_RECORDING_ACTION_DELETE,
                            new Exception(response.errorBody().string())
                    );
                } catch (IOException e) {

                    mListener.onError(
                            CTVResponseType.KALTURA_RECORDING_ACTION_DELETE,
                            new Exception("Failed to delete Recording")
                    );
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {

        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_RECORDING_ACTION_DELETE, t);
        }
    }
}
