/*
 * Continues recording a series from a given EPG program through a digest-authenticated POST. The
 * constructor packs the EPG ID, series ID, channel ID and force-override flag into one body and
 * registers the verb and URL with the base class. start and onDigestCallNeeded enqueue the same
 * call with this as the callback. onResponse does nothing, so results arrive through
 * onDigestCompleted as success or through onFailure as error, both tagged
 * CONTINUES_SERIES_RECORDING.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVContinuesSeriesRecordingRequestBody;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVContinuesSeriesRecordingController extends AbsCTVPrivateController<Void> implements AbsCTVPrivateController.DigestCallback {

    private static final String TAG = CTVContinuesSeriesRecordingController.class.getSimpleName();

    private String mUrl;
    private CTVContinuesSeriesRecordingRequestBody mCTVContinuesSeriesRecordingRequestBody;

    /**
     * Continues a series recording
     *
     * @param epgID           The EPG ID of the program from which the series should continue from
     * @param seriesId
     * @param channelId
     * @param isForceOverride
     */
    public CTVContinuesSeriesRecordingController(String epgID, String seriesId, String channelId, boolean isForceOverride) {
        // The override flag is sent as given, and this class does not act on it itself.
        mCTVContinuesSeriesRecordingRequestBody = new CTVContinuesSeriesRecordingRequestBody(epgID, seriesId, channelId, isForceOverride);

        mUrl = CTVUrlFactory.continuesSeriesRecordingUrl();
        setAuthForRequestParams("POST", mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {
        // Builds a new Retrofit on each start, whereas the repeat in onDigestCallNeeded uses the
        // instance the base class hands over.
        CTVApi api = buildRetrofit().create(CTVApi.class);
        mCall = api.continuesSeriesRecording(mUrl, mCTVContinuesSeriesRecordingRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<Void> response) {

    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.CONTINUES_SERIES_RECORDING, t);
        }
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        // Sends the same request with the same stored body object.
        CTVApi api = retrofit.create(CTVApi.class);
        mCall = api.continuesSeriesRecording(mUrl, mCTVContinuesSeriesRecordingRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object obj) {

        if (mListener != null) {
            CTVResponse libResponse = new CTVResponse<>(
                    CTVResponseType.CONTINUES_SERIES_RECORDING,
                    obj,
                    getExtra()
            );
            mListener.onSuccess(libResponse);
        }
    }
}
