/*
 * Cancels one recording and reports the reply to the inherited listener. The recording type
 * chooses between the series cancel URL and the plain cancel URL. The constructor builds the body,
 * stores the type as the extra and picks the URL. start() then sends the body to that URL and
 * queues the call. Because the extra is copied into each success response, the caller gets back
 * the type it asked to cancel.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KRecordActionCancelBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.RecordingActionCancelResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class RecordingActionCancelController extends AbsCTVKalturaController<RecordingActionCancelResponse, KRecordActionCancelBody> {

   public final String TYPE_SERIES = "SERIES";
    private String mUrl;

    public RecordingActionCancelController(String recordingId, String recordingType) {

        mBody = new KRecordActionCancelBody(recordingId);
        // Kept as the extra so the success response built in onResponse carries the type back to
        // the caller.
        setExtra(recordingType);

        // Both sides are lower-cased, so "Series", "SERIES" and "series" all select the series
        // URL, and any other value falls to the plain cancel URL. A null recordingType throws
        // NullPointerException at this line.
        if (recordingType.toLowerCase().equals(TYPE_SERIES.toLowerCase())){
            mUrl = CTVKalturaUrlFactory.getSeriesRecordingActionCancelUrl();
        }else {
            mUrl = CTVKalturaUrlFactory.getRecordingActionCancelUrl();
        }
    }

    @Override
    public void start() {

        mCall = buildKalturaRetrofit()
                .create(CTVKalturaApi.class)
                .recordingActionCancelGet(mUrl, mBody);
        // The URL chosen in the constructor is used as is, so the type cannot change after
        // construction.
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<RecordingActionCancelResponse> response) {

        if (mListener != null) {

            if (response.isSuccessful()) {

                CTVResponse<RecordingActionCancelResponse> ctvResponse = new CTVResponse<>(
                        CTVResponseType.KALTURA_RECORDING_ACTION_CANCEL,
                        response.body(),
                        getExtra()
                );
                mListener.onSuccess(ctvResponse);
            }
            else {
                // For a non-2xx reply the error body text becomes the message. If reading it
                // throws IOException, a fixed text is sent instead, so the listener still hears of
                // the failure.
                try {

                    mListener.onError(
                            CTVResponseType.KALTURA_RECORDING_ACTION_CANCEL,
                            new Exception(response.errorBody().string())
                    );
                } catch (IOException e) {

                    mListener.onError(
                            CTVResponseType.KALTURA_RECORDING_ACTION_CANCEL,
                            new Exception("Failed to cancel Recording")
                    );
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {

        // A call that got no HTTP reply at all hands its Throwable on unchanged.
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_RECORDING_ACTION_CANCEL, t);
        }
    }
}
