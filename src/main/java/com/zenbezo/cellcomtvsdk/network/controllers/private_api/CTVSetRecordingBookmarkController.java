/*
 * Saves a playback bookmark position for a recording, together with the last channel id, by
 * POSTing a request body built once in the constructor. start enqueues the call with a Retrofit
 * from buildRetrofit. onDigestCallNeeded sends the identical URL and body on a Retrofit it is
 * given. The response type is Void, so onDigestCompleted passes whatever object it receives into a
 * CTVResponse tagged SET_RECORDING_BOOKMARK, and onFailure sends errors to onError under the same
 * tag.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVRecordingBookmarkRequestBody;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVSetRecordingBookmarkController extends AbsCTVPrivateController<Void> implements AbsCTVPrivateController.DigestCallback {

    //fields
    private static final String TAG = CTVSetRecordingBookmarkController.class.getSimpleName();
    private String mUrl;

    private CTVRecordingBookmarkRequestBody mCTVRecordingBookmarkRequestBody;

    public CTVSetRecordingBookmarkController(String recordingId, String lastChannelId, long bookmarkPos){
        mCTVRecordingBookmarkRequestBody = new CTVRecordingBookmarkRequestBody(recordingId, lastChannelId, bookmarkPos);
        mUrl = CTVUrlFactory.getSetRecordingBookmarkUrl();
        setAuthForRequestParams("POST", mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).setBookmarkForRecording(mUrl, mCTVRecordingBookmarkRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onFailure(Throwable t) {
        // With no listener set, the failure is dropped without any trace.
        if(mListener != null) mListener.onError(CTVResponseType.SET_RECORDING_BOOKMARK, t);
    }

    @Override
    public void onResponse(Response<Void> response) {
    }

    //DIGESTCALLBACK Implementations
    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        // Reuses the body built in the constructor, so a repeat carries the same recording id,
        // channel id and position.
        mCall = retrofit.create(CTVApi.class).setBookmarkForRecording(mUrl, mCTVRecordingBookmarkRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object response) {
        if(mListener != null) {
            CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.SET_RECORDING_BOOKMARK, response, getExtra());
            mListener.onSuccess(ctvResponse);
        }
    }
}
