/*
 * Fetches the equipment information list with an authenticated GET and reports it to a listener.
 * The constructor sets the URL and its auth parameters and registers itself as digest callback, so
 * start can be called afterwards. A digest retry resends the same GET through the Retrofit passed
 * to onDigestCallNeeded. onDigestCompleted wraps the result with getExtra() for the listener.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVEquipment;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVGetEquipmentInformationListController extends AbsCTVPrivateController<List<CTVEquipment>> implements AbsCTVPrivateController.DigestCallback {

    private final static String TAG = "CTVGetEquipmentInformationListController";
    private String mUrl;

    public CTVGetEquipmentInformationListController(){
        mUrl = CTVUrlFactory.getEquipmentInformationListUrl();
        setAuthForRequestParams("GET",mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {

        CTVApi ctvApi = buildRetrofit().create(CTVApi.class);
        mCall = ctvApi.getEquipmentInformationList(mUrl);
        mCall.enqueue(this);

    }

    @Override
    public void onFailure(Throwable t) {
        // Failures are reported under GET_EQUIPMET_INFORMATION_LIST, the same tag used on success,
        // and are dropped when no listener is set.
        if (mListener != null)
            mListener.onError(CTVResponseType.GET_EQUIPMET_INFORMATION_LIST,t);
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        CTVApi ctvApi = retrofit.create(CTVApi.class);
        mCall = ctvApi.getEquipmentInformationList(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object o) {
        if (mListener != null) {
            CTVResponse ctvResponse = new CTVResponse(CTVResponseType.GET_EQUIPMET_INFORMATION_LIST, o, getExtra());
            mListener.onSuccess(ctvResponse);
        }
    }

    /**
     * In the code shown, the list reaches the listener through onDigestCompleted, not through this
     * method.
     */
    @Override
    public void onResponse(Response<List<CTVEquipment>> response) {

    }

}
