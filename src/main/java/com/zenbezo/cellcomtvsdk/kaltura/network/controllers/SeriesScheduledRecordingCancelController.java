/*
 * Cancels a scheduled recording within a series and reports the reply to the inherited listener.
 * The constructor puts the series id and the recording id into the body and fixes the URL. start()
 * sends them and queues the call. The reply reuses the single-recording cancel response model but
 * is tagged KALTURA_SERIES_SCHEDULED_RECORDING_CANCEL. Non-2xx replies and failed calls go to
 * onError.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KSeriesScheduledRecordCancelBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.RecordingActionCancelResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class SeriesScheduledRecordingCancelController extends  AbsCTVKalturaController<RecordingActionCancelResponse,KSeriesScheduledRecordCancelBody> {


    private String mUrl;
    /**
     * The series id comes first and the recording id second, matching the body constructor;
     * swapping them would put each value in the other's slot. No extra is set here.
     */
    public SeriesScheduledRecordingCancelController(String seriesId ,String recordingId) {

        mBody = new KSeriesScheduledRecordCancelBody(seriesId,recordingId);
        mUrl = CTVKalturaUrlFactory.getSeriesScheduledRecordingActionCancelUrl();
    }

    @Override
    public void start() {

        mCall = buildKalturaRetrofit()
                .create(CTVKalturaApi.class)
                .seriesScheduledRecordingCancelGet(mUrl, mBody);
        // Queued rather than executed in place, so the result comes later through the listener.
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<RecordingActionCancelResponse> response) {

        // With no listener, neither success nor error is reported.
        if (mListener != null) {

            if (response.isSuccessful()) {

                CTVResponse<RecordingActionCancelResponse> ctvResponse = new CTVResponse<>(
                        CTVResponseType.KALTURA_SERIES_SCHEDULED_RECORDING_CANCEL,
                        response.body(),
                        getExtra()
                );
                mListener.onSuccess(ctvResponse);
            }
            else {
                // A non-2xx reply passes the server's error text. An IOException while reading
                // that text falls back to a fixed message, so an error is still reported.
                try {

                    mListener.onError(
                            CTVResponseType.KALTURA_SERIES_SCHEDULED_RECORDING_CANCEL,
                            new Exception(response.errorBody().string())
                    );
                } catch (IOException e) {

                    mListener.onError(
                            CTVResponseType.KALTURA_SERIES_SCHEDULED_RECORDING_CANCEL,
                            new Exception("Failed to cancel Series Scheduled Recording")
                    );
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {

        // A call that never got an HTTP reply hands its Throwable on directly.
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_SERIES_SCHEDULED_RECORDING_CANCEL, t);
        }
    }

}
