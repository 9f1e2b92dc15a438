/*
 * Cancels a series recording on one channel through a digest-authenticated PUT. The constructor
 * builds the body from the series and channel IDs and registers the method and URL with the base
 * class. start and onDigestCallNeeded send the same call, while onResponse ignores results. The
 * listener hears success from onDigestCompleted or failure from onFailure, both tagged
 * CANCEL_SERIES_RECORDING.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVCancelSeriesRecordingRequestBody;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVCancelSeriesRecordingController extends AbsCTVPrivateController<Void> implements AbsCTVPrivateController.DigestCallback {

    private static final String TAG = CTVCancelSeriesRecordingController.class.getSimpleName();

    private String mUrl;
    private CTVCancelSeriesRecordingRequestBody mCTVCancelSeriesRecordingRequestBody;

    /**
     * Cancel a series recording
     *
     * @param seriesId  The ID of the series to cancel
     * @param channelId The channel ID of the series to cancel
     */
    public CTVCancelSeriesRecordingController(String seriesId, String channelId) {
        mCTVCancelSeriesRecordingRequestBody = new CTVCancelSeriesRecordingRequestBody(seriesId, channelId);

        mUrl = CTVUrlFactory.cancelSeriesRecordingUrl();
        // Registered before any call so the digest flow in the base class has the verb and URL to
        // work with.
        setAuthForRequestParams("PUT", mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {
        CTVApi api = buildRetrofit().create(CTVApi.class);
        mCall = api.cancelSeriesRecording(mUrl, mCTVCancelSeriesRecordingRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<Void> response) {

    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.CANCEL_SERIES_RECORDING, t);
        }
    }

    /**
     * Reuses the stored URL and body, so the repeated request matches the first one.
     */
    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        CTVApi api = retrofit.create(CTVApi.class);
        mCall = api.cancelSeriesRecording(mUrl, mCTVCancelSeriesRecordingRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object obj) {
        if (mListener != null) {
            // The payload is passed on untyped, exactly as the base class delivers it.
            CTVResponse libResponse = new CTVResponse<>(
                    CTVResponseType.CANCEL_SERIES_RECORDING,
                    obj,
                    getExtra()
            );
            mListener.onSuccess(libResponse);
        }
    }
}
