/*
 * Fetches the subscription's devices as a list with an authenticated GET and reports them under
 * GET_DEVICES. Unlike the other controllers here, the constructor also passes a device GUID and a
 * user name to setUsernamePassword. Those credentials are therefore set before start or a digest
 * retry sends the request. onDigestCallNeeded resends the same URL through the Retrofit it is
 * given. onDigestCompleted hands the result and getExtra() to the listener.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVDevice;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVGetDevicesController extends AbsCTVPrivateController<List<CTVDevice>> implements AbsCTVPrivateController.DigestCallback {

    private String mUrl;

    public CTVGetDevicesController(String deviceGUID, String userName){
        mUrl = CTVUrlFactory.getSubscriptionDevicesUrl();
        setAuthForRequestParams("GET",mUrl);
        setUsernamePassword(deviceGUID, userName);
        // The digest callback is registered last, after the URL, the auth parameters and the
        // credentials are all set.
        setDigestCallback(this);
    }

    @Override
    public void start() {
        CTVApi ctvApi = buildRetrofit().create(CTVApi.class);
        mCall = ctvApi.getSubscriptionDevices(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null)
            mListener.onError(CTVResponseType.GET_DEVICES,t);
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        CTVApi ctvApi = retrofit.create(CTVApi.class);
        mCall = ctvApi.getSubscriptionDevices(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object o) {
        if (mListener != null) {
            CTVResponse ctvResponse = new CTVResponse(CTVResponseType.GET_DEVICES, o, getExtra());
            mListener.onSuccess(ctvResponse);
        }
    }

    /**
     * In the code shown, the device list reaches the listener through onDigestCompleted, not
     * through this method.
     */
    @Override
    public void onResponse(Response<List<CTVDevice>> response) {

    }

}
