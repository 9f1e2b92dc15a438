/*
 * Sends a request to add a recording and reports the result to the listener. The constructor picks
 * the endpoint from the runtime type of the recording and wraps the recording in the request body.
 * start then builds the call on that URL and enqueues it with this controller as the callback. A
 * 2xx reply becomes a CTVResponse tagged KALTURA_ADD_RECORDING; other replies and transport
 * failures become errors with the same tag.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KAddRecordBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KAddRecordingResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KRecordingBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KSeriesRecordingBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KSingleRecordingBody;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class KAddRecordingController extends AbsCTVKalturaController<KAddRecordingResponse, KAddRecordBody> {

    /**
     * Chosen once in the constructor; a recording that is neither a single nor a series body,
     * including null, leaves this null.
     */
    private String mUrl;

    public KAddRecordingController(KRecordingBody recording){
        mBody = new KAddRecordBody(recording);
        if(recording instanceof KSingleRecordingBody){
            mUrl = CTVKalturaUrlFactory.getAddSingleRecordingUrl();
        }else if (recording instanceof KSeriesRecordingBody){
            mUrl = CTVKalturaUrlFactory.getAddSeriesRecordingUrl();
        }
    }

    @Override
    public void start() {
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).addRecordingGet(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<KAddRecordingResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<KAddRecordingResponse> mResponse = new CTVResponse<>(CTVResponseType.KALTURA_ADD_RECORDING, response.body(), getExtra());
                mListener.onSuccess(mResponse);
            } else {
                try {
                    // The error body text becomes the exception message; if reading it throws, a
                    // fixed message is sent instead.
                    mListener.onError(CTVResponseType.KALTURA_ADD_RECORDING, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_ADD_RECORDING, new Exception("Failed to add recording"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_ADD_RECORDING, t);
        }
    }
}
