/*
 * Deletes one recording on the server with an authenticated POST and reports the outcome to a
 * listener under DELETE_RECORDED_PROGRAM. The constructor builds the request body and URL, then
 * registers the auth parameters and itself as the digest callback, so all of this is in place
 * before start runs. start sends the request through a Retrofit from buildRetrofit. A digest retry
 * comes through onDigestCallNeeded, which resends the same body and URL with the Retrofit it is
 * given. Success reaches the listener from onDigestCompleted and failure from onFailure.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVDeleteRecordedProgramRequestBody;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVDeleteRecordedProgramController extends AbsCTVPrivateController<Void> implements AbsCTVPrivateController.DigestCallback {

    private CTVDeleteRecordedProgramRequestBody mCTVDeleteRecordedProgramRequestBody;
    private final static String TAG = "CTVDeleteRecordedProgramController";
    private String mUrl;

    public CTVDeleteRecordedProgramController(String userName, String recordingId){
        // The body takes recordingId first and userName second, the reverse of this constructor's
        // own parameter order.
        mCTVDeleteRecordedProgramRequestBody = new CTVDeleteRecordedProgramRequestBody(recordingId,userName);
        mUrl = CTVUrlFactory.getDeleteRecordedProgramUrl();
        setAuthForRequestParams("POST",mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {

        CTVApi ctvApi = buildRetrofit().create(CTVApi.class);
        // The call is kept in mCall, and the retry in onDigestCallNeeded overwrites it with the
        // resent call.
        mCall = ctvApi.deleteRecordedProgram(mUrl,mCTVDeleteRecordedProgramRequestBody);
        mCall.enqueue(this);

    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null)
            mListener.onError(CTVResponseType.DELETE_RECORDED_PROGRAM,t);
    }


    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        CTVApi ctvApi = retrofit.create(CTVApi.class);
        mCall = ctvApi.deleteRecordedProgram(mUrl, mCTVDeleteRecordedProgramRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object o) {
        if (mListener != null ) {
            CTVResponse ctvResponse = new CTVResponse(CTVResponseType.DELETE_RECORDED_PROGRAM, o, getExtra());
            mListener.onSuccess(ctvResponse);
        }

    }

    @Override
    public void onResponse(Response<Void> response) {

    }


}
