/*
 * Deletes a series recording by id and reports the result to the inherited listener. The
 * constructor builds the body from the single id and fixes the series delete URL. start() creates
 * the API call and queues it. onResponse wraps a 2xx reply in a CTVResponse tagged
 * KALTURA_SERIES_RECORDING_ACTION_DELETE. Any other reply becomes an error carrying the server's
 * text, and onFailure handles calls that got no reply.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KSeriesRecordingActionDeleteBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.SeriesRecordingActionDeleteResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class SeriesRecordingActionDeleteController extends AbsCTVKalturaController<SeriesRecordingActionDeleteResponse, KSeriesRecordingActionDeleteBody> {

    private String mUrl;

    /**
     * The one id given is the whole body, and the URL is the same for every instance.
     */
    public SeriesRecordingActionDeleteController(String recordingId) {

        mBody = new KSeriesRecordingActionDeleteBody(recordingId);
        mUrl = CTVKalturaUrlFactory.getSeriesRecordingActionDeleteUrl();
    }

    @Override
    public void start() {

        mCall = buildKalturaRetrofit()
                .create(CTVKalturaApi.class)
                .seriesRecordingActionDeleteGet(mUrl, mBody);

        // Queued asynchronously, so callers must wait for the listener rather than for start() to
        // return.
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<SeriesRecordingActionDeleteResponse> response) {

        // The null check guards every report, so with no listener nothing is sent either way.
        if (mListener != null) {

            if (response.isSuccessful()) {

                CTVResponse<SeriesRecordingActionDeleteResponse> ctvResponse = new CTVResponse<>(
                        CTVResponseType.KALTURA_SERIES_RECORDING_ACTION_DELETE,
                        response.body(),
                        getExtra()
                );
                mListener.onSuccess(ctvResponse);
            }
            else {
                // The error body text is read into the exception. If that read throws IOException,
                // a fixed message is used so the listener still gets an error.
                try {

                    mListener.onError(
                            CTVResponseType.KALTURA_SERIES_RECORDING_ACTION_DELETE,
                            new Exception(response.errorBody().string())
                    );
                } catch (IOException e) {

                    mListener.onError(
                            CTVResponseType.KALTURA_SERIES_RECORDING_ACTION_DELETE,
                            new Exception("Failed to delete Recordings")
                    );
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {

        // A call that produced no HTTP reply passes its Throwable on as is.
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_SERIES_RECORDING_ACTION_DELETE, t);
        }
    }
}
