package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVDRMRequestBody;
import com.zenbezo.cellcomtvsdk.models.responses.CTVDRMResponse;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * this controller is used to get the DRM token for a vod item
 */

public class CTVDRMController extends AbsCTVPrivateController<CTVDRMResponse> implements AbsCTVPrivateController.DigestCallback {

    private CTVDRMRequestBody mReqBody;
    private String mUrl;

    /**
     * The request body is kept by reference and sent in both the first call and the digest retry.
     */
    public CTVDRMController(CTVDRMRequestBody reqBody) {

        mReqBody = reqBody;
        mUrl = CTVUrlFactory.getDRMUrl();
        // Digest auth is prepared for POST on the DRM URL, matching getDRMToken in start.
        setAuthForRequestParams("POST", mUrl);
        setDigestCallback(this);

    }

    @Override
    public void start() {

        Retrofit retrofit = buildRetrofit();
        CTVApi api = retrofit.create(CTVApi.class);

        mCall = api.getDRMToken(mUrl, mReqBody);

        /*Once we enqueue that call, all the work for getting the response callback is done.
         * We don't need to do anything more in this class*/
        mCall.enqueue(this);

    }

    @Override
    public void onResponse(Response<CTVDRMResponse> response) {
        // do nothing all the logic is done in OnDigestCompleted
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            // Failures are reported under TOKEN, the same type as success, so listeners handle
            // both by that type.
            mListener.onError(CTVResponseType.TOKEN, t);
        }
    }


    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        CTVApi api = retrofit.create(CTVApi.class);
        mCall = api.getDRMToken(mUrl, mReqBody);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object obj) {
        if (mListener != null) {
            CTVResponse libResponse = new CTVResponse<>(
                    CTVResponseType.TOKEN,
                    obj,
                    getExtra()
            );
            mListener.onSuccess(libResponse);
        }
    }
}
