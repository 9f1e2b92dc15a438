/*
 * Deletes every recording of one series on one channel through a digest-authenticated DELETE with
 * no body. The series and channel IDs go into the URL, which is built once in the constructor and
 * also registered with the base class as the request target. start and onDigestCallNeeded enqueue
 * the same call. onResponse is empty, so the listener learns the outcome only through
 * onDigestCompleted or onFailure, both tagged DELETE_ALL_SERIES_RECORDINGS.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVDeleteAllSeriesRecordingController extends AbsCTVPrivateController<Void> implements AbsCTVPrivateController.DigestCallback {

    private static final String TAG = CTVDeleteAllSeriesRecordingController.class.getSimpleName();

    private String mUrl;

    /**
     * Delete all Series Recordings of a specific seriesId.
     *
     * @param seriesId  The series ID of the recordings to delete
     * @param channelId The channelId of the recordings to delete
     */
    public CTVDeleteAllSeriesRecordingController(String seriesId, String channelId) {
        // Because the IDs are part of mUrl, authentication and both sends use the same URL string.
        mUrl = CTVUrlFactory.deleteAllSeriesRecordingsUrl(seriesId, channelId);

        setAuthForRequestParams("DELETE", mUrl);
        setDigestCallback(this);

    }

    @Override
    public void start() {
        CTVApi api = buildRetrofit().create(CTVApi.class);
        mCall = api.deleteAllSeriesRecordings(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<Void> response) {

    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.DELETE_ALL_SERIES_RECORDINGS, t);
        }
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        CTVApi api = retrofit.create(CTVApi.class);
        // Rebuilds the request from the stored URL on the Retrofit the base class provides.
        mCall = api.deleteAllSeriesRecordings(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object obj) {
        if (mListener != null) {
            CTVResponse libResponse = new CTVResponse<>(
                    CTVResponseType.DELETE_ALL_SERIES_RECORDINGS,
                    obj,
                    getExtra()
            );
            mListener.onSuccess(libResponse);
        }
    }
}
