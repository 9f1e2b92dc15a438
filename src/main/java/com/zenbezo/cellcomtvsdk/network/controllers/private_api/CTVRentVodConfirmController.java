/*
 * Confirms a VOD rental by POSTing a code, the content price and the content id, all passed as
 * strings. Like the rental controller it uses a typed digest callback, so the confirmation reaches
 * onDigestCompleted as a CTVRentVODConfirmResponse and the listener as a VOD_RENT_CONFIRM success.
 * start() sends the request and onDigestCallNeeded sends it again with the same body. Failures are
 * reported as VOD_RENT_CONFIRM errors.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVRentVODConfirmRequestBody;
import com.zenbezo.cellcomtvsdk.models.responses.CTVRentVODConfirmResponse;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * <p>Controller that handles confirmation of VOD rental.</p>
 */

public class CTVRentVodConfirmController extends AbsCTVPrivateController<CTVRentVODConfirmResponse> implements AbsCTVPrivateController.DigestCallback<CTVRentVODConfirmResponse> {

    private String mUrl;
    private CTVRentVODConfirmRequestBody mBody;

    public CTVRentVodConfirmController(String aigCode, String contentPrice, String contentId){
        // The body is built once in the constructor and reused by every send, so a repeated
        // request carries the same price and ids.
        mBody = new CTVRentVODConfirmRequestBody(aigCode, contentPrice, contentId);
        mUrl = CTVUrlFactory.getVodRentConfirmUrl();
        setDigestCallback(this);
        setAuthForRequestParams("POST", mUrl);
    }

    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).rentVODConfirm(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<CTVRentVODConfirmResponse> response) {

    }

    @Override
    public void onFailure(Throwable t) {
        if(mListener != null)
            mListener.onError(CTVResponseType.VOD_RENT_CONFIRM, t);
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {

        mCall = buildRetrofit().create(CTVApi.class).rentVODConfirm(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(CTVRentVODConfirmResponse response) {
        // Without a listener the confirmation result is discarded; nothing else here stores it.
        if(mListener != null){
            CTVResponse<CTVRentVODConfirmResponse> ctvResponse = new CTVResponse<>(CTVResponseType.VOD_RENT_CONFIRM, response, getExtra());
            mListener.onSuccess(ctvResponse);
        }
    }
}
