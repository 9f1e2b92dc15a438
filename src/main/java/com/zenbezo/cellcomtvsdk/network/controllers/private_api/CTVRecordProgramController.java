/*
 * Asks the server to record one scheduled airing, identified by channel and schedule id, through a
 * digest-authenticated GET. Both ids are built into the URL by the factory, so the request has no
 * body. start() sends it, onDigestCallNeeded repeats it on the supplied Retrofit, and
 * onDigestCompleted forwards the payload to the listener as RECORD_PROGRAM. Failures reach the
 * listener as RECORD_PROGRAM errors when a listener is set.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.responses.CTVRecordProgramResponse;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Controller that requests a program recording.
 */

public class CTVRecordProgramController extends AbsCTVPrivateController<CTVRecordProgramResponse> implements AbsCTVPrivateController.DigestCallback{

    private static final String TAG = "CTVRecordProgramController";

    private String mUrl;

    public CTVRecordProgramController(String channelID, String scheduleId){

        // The URL fixes both ids at construction, so one controller instance records one airing.
        this.mUrl = CTVUrlFactory.getRecordProgramUrl(channelID, scheduleId);
        this.setAuthForRequestParams("GET",mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).recordProgramRequest(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<CTVRecordProgramResponse> response) {


    }

    @Override
    public void onFailure(Throwable t) {

        if (mListener != null)
            mListener.onError(CTVResponseType.RECORD_PROGRAM, t);
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {

        mCall = retrofit.create(CTVApi.class).recordProgramRequest(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object obj) {

        if (mListener == null)
            return;

        CTVResponse<Object> ctvResponse = new CTVResponse<>(CTVResponseType.RECORD_PROGRAM, obj, getExtra());
        mListener.onSuccess(ctvResponse);

    }
}
