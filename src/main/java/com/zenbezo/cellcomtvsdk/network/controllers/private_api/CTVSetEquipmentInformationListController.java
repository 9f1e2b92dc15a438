/*
 * Sends one equipment record to the server as a digest-authenticated POST and reports the outcome
 * to the listener. The equipment object is wrapped in a request body at construction, and start()
 * and onDigestCallNeeded post that same body to the same URL. onDigestCompleted resets the retry
 * counter before checking for a listener, then reports a SET_EQUIPMET_INFORMATION_LIST success.
 * Failures are reported under that type as well.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVEquipment;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVSetEquipmentRequestBody;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVSetEquipmentInformationListController extends AbsCTVPrivateController<List<CTVEquipment>> implements AbsCTVPrivateController.DigestCallback {

    private static final String TAG = "CTVSetEquipmentInformationListController";

    private String mUrl;
    private CTVSetEquipmentRequestBody mSetEquipmentRequestBody;

    private int mNumberOfRetries = 2;
    private int mRetryCounter;

    public CTVSetEquipmentInformationListController(CTVEquipment equipment) {
        // The request body is built once, so the repeated digest request posts the same equipment
        // data as the first.
        this.mSetEquipmentRequestBody = new CTVSetEquipmentRequestBody(equipment);
        this.mUrl = CTVUrlFactory.getSetEquipmentInformationListUrl();
        setAuthForRequestParams("POST", mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).setEquipmentInformationList(mUrl, mSetEquipmentRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<List<CTVEquipment>> response) {
    }

    @Override
    public void onFailure(Throwable t) {

        if (mListener != null)
            mListener.onError(CTVResponseType.SET_EQUIPMET_INFORMATION_LIST, t);
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {

        mCall = retrofit.create(CTVApi.class).setEquipmentInformationList(mUrl, mSetEquipmentRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object obj) {
        // Cleared on every completed exchange, even when no listener is registered, so the count
        // starts again from zero after a success.
        mRetryCounter = 0;

        if (mListener == null) {
            return;
        }

        CTVResponse<Object> ctvResponse = new CTVResponse<>(CTVResponseType.SET_EQUIPMET_INFORMATION_LIST, obj, getExtra());
        mListener.onSuccess(ctvResponse);
    }
}
