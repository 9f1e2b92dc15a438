/*
 * Fetches the series recordings for a subscriber, chosen by user name, with an authenticated GET
 * and reports them under GET_SERIES_RECORDINGS. The constructor builds the user-specific URL and
 * its auth parameters and registers itself as digest callback, all before start runs. A digest
 * retry resends the same GET through the Retrofit given to onDigestCallNeeded. onDigestCompleted
 * hands the result and getExtra() to the listener.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVRecordingsSubscriberSeries;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVGetSeriesRecordingsController extends AbsCTVPrivateController<CTVRecordingsSubscriberSeries> implements AbsCTVPrivateController.DigestCallback {

    private String mUrl;
    private final static String TAG = CTVDeleteRecordedProgramController.class.getSimpleName();

    public CTVGetSeriesRecordingsController(String userName){
        // The user name goes into the URL here, so each instance covers one subscriber's series
        // only.
        mUrl = CTVUrlFactory.getSeriesRecordingsUrl(userName);
        setAuthForRequestParams("GET",mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {

        CTVApi ctvApi = buildRetrofit().create(CTVApi.class);
        mCall = ctvApi.getSeriesRecordings(mUrl);
        mCall.enqueue(this);

    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null)
            mListener.onError(CTVResponseType.GET_SERIES_RECORDINGS,t);
    }


    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        CTVApi ctvApi = retrofit.create(CTVApi.class);
        mCall = ctvApi.getSeriesRecordings(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object o) {
        if (mListener != null) {
            CTVResponse ctvResponse = new CTVResponse(CTVResponseType.GET_SERIES_RECORDINGS, o, getExtra());
            mListener.onSuccess(ctvResponse);
        }
    }

    /**
     * In the code shown, the series data reaches the listener through onDigestCompleted, not
     * through this method.
     */
    @Override
    public void onResponse(Response<CTVRecordingsSubscriberSeries> response) {

    }

}
