/*
 * Starts a VOD rental by POSTing the asset id and media file id. The controller implements the
 * digest callback with the rental response type, so onDigestCompleted receives a typed
 * CTVRentVODResponse and passes it to the listener inside a VOD_RENT response. start() sends the
 * first request and onDigestCallNeeded sends it again. Failures go to the listener as VOD_RENT
 * errors.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVRentVODRequestBody;
import com.zenbezo.cellcomtvsdk.models.responses.CTVRentVODResponse;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * <p>Controller that handles VOD rent.</p>
 */

public class CTVRentVODController extends AbsCTVPrivateController<CTVRentVODResponse> implements AbsCTVPrivateController.DigestCallback<CTVRentVODResponse> {

    private String mUrl;
    private CTVRentVODRequestBody mBody;

    public CTVRentVODController(String assetID, String mediaFileId) {

        // The body is built once and shared by the first request and the repeat, so both carry the
        // same two ids.
        mBody = new CTVRentVODRequestBody(assetID, mediaFileId);
        mUrl = CTVUrlFactory.getVodRentUrl();
        setDigestCallback(this);
        setAuthForRequestParams("POST", mUrl);
    }

    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).rentVOD(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<CTVRentVODResponse> response) {

    }

    @Override
    public void onFailure(Throwable t) {

        if (mListener != null)
            mListener.onError(CTVResponseType.VOD_RENT, t);
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {

        mCall = buildRetrofit().create(CTVApi.class).rentVOD(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(CTVRentVODResponse response) {
        // With a listener set, the typed response is wrapped without a cast; with none, the result
        // is dropped.
        if (mListener != null) {
            CTVResponse<CTVRentVODResponse> ctvResponse = new CTVResponse<>(CTVResponseType.VOD_RENT, response, getExtra());
            mListener.onSuccess(ctvResponse);
        }
    }
}
