/*
 * Submits a request to record a program as a digest-authenticated POST. The constructor packs
 * channel, program and time window into one body object and gets the endpoint from the URL
 * factory. start() and onDigestCallNeeded both send that same body to that same URL. The listener
 * receives the digest result as a MAKE_RECORD_PROGRAM_REQUEST success, or the throwable as an
 * error of that type.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVMakeProgramRecordingRequestBody;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Controller that creates record program request.
 */

public class CTVMakeRecordProgramRequestController extends AbsCTVPrivateController<Void> implements AbsCTVPrivateController.DigestCallback {

    private static final String TAG = "CTVMakeRecordProgramRequestController";

    private String mUrl;
    /**
     * Built once and reused, so the repeated digest request carries exactly the same fields as the
     * first.
     */
    private CTVMakeProgramRecordingRequestBody mCTVMakeProgramRecordingRequestBody;

    public CTVMakeRecordProgramRequestController(String channelId ,String programId , String startTime , String endTime){
        mCTVMakeProgramRecordingRequestBody = new CTVMakeProgramRecordingRequestBody(channelId, programId, startTime, endTime);
        mUrl = CTVUrlFactory.getMakeProgramRecordingRequestUrl();
        // The method is given as POST to match the body-carrying request made in start().
        setAuthForRequestParams("POST", mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).makeProgramRecordingRequest(mUrl, mCTVMakeProgramRecordingRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<Void> response) {

    }

    @Override
    public void onFailure(Throwable t) {

            if (mListener != null)
                mListener.onError(CTVResponseType.MAKE_RECORD_PROGRAM_REQUEST, t);
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {

        mCall = retrofit.create(CTVApi.class).makeProgramRecordingRequest(mUrl, mCTVMakeProgramRecordingRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object obj) {

        if (mListener == null)
            return;

        // The digest callback is implemented raw here, so the payload arrives as Object and is
        // passed through without a cast.
        CTVResponse<Object> ctvResponse = new CTVResponse<>(CTVResponseType.MAKE_RECORD_PROGRAM_REQUEST, obj, getExtra());
        mListener.onSuccess(ctvResponse);
    }
}
