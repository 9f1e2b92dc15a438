/*
 * Asks the private API to start recording a series on a channel, POSTing a body made from the
 * series id and channel id. The constructor fixes the URL, the POST auth parameters and the digest
 * callback before start runs. start and onDigestCallNeeded send the same request and differ only
 * in which Retrofit builds it. onDigestCompleted reports the result to the listener as
 * START_SERIES_RECORDING, while onFailure reports errors under that tag.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVStartSeriesRecordingRequestBody;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVStartSeriesRecordingController extends AbsCTVPrivateController<Void> implements AbsCTVPrivateController.DigestCallback {

    //fields
    private static final String TAG = CTVStartSeriesRecordingController.class.getSimpleName();
    private String mUrl;
    private CTVStartSeriesRecordingRequestBody mCTVStartSeriesRecordingRequestBody;

    public CTVStartSeriesRecordingController(String seriesId, String channelId){
        mCTVStartSeriesRecordingRequestBody = new CTVStartSeriesRecordingRequestBody(seriesId, channelId);

        mUrl = CTVUrlFactory.getStartSeriesRecordingUrl();
        setAuthForRequestParams("POST", mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).startSeriesRecording(mUrl, mCTVStartSeriesRecordingRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onFailure(Throwable t) {
        if(mListener != null) mListener.onError(CTVResponseType.START_SERIES_RECORDING, t);
    }

    /**
     * Kept empty; in this class the listener hears of success only from onDigestCompleted.
     */
    @Override
    public void onResponse(Response<Void> response) {
    }

    //DIGESTCALLBACK Implementations
    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        // The same series and channel body goes out again on the Retrofit passed in.
        mCall = retrofit.create(CTVApi.class).startSeriesRecording(mUrl, mCTVStartSeriesRecordingRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object response) {
        // Without a listener the completed result is discarded.
        if(mListener != null) {
            CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.START_SERIES_RECORDING, response, getExtra());
            mListener.onSuccess(ctvResponse);
        }
    }
}
