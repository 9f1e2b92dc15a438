/*
 * Removes a device from the account with a digest-authenticated POST whose body carries only that
 * device's id. The caller's username and password, then the method and URL, are passed to the base
 * class before the digest callback is set. start() posts the body, onDigestCallNeeded reposts it
 * on the supplied Retrofit, and the listener gets REMOVE_DEVICE on success or failure.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVDevice;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVRemoveDeviceRequestBody;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Controller that removes device.
 */

public class CTVRemoveDeviceController extends AbsCTVPrivateController<Void> implements AbsCTVPrivateController.DigestCallback {

    private String mUrl;
    private CTVRemoveDeviceRequestBody mRemoveDeviceRequestBody;


    public CTVRemoveDeviceController(CTVDevice device,String username, String password){

        // Only the id is taken from the device. The device must be non-null because it is
        // dereferenced straight away.
        this.mRemoveDeviceRequestBody = new CTVRemoveDeviceRequestBody(device.getDeviceId());
        this.mUrl = CTVUrlFactory.getRemoveDeviceUrl();

        this.setUsernamePassword(username, password);
        this.setAuthForRequestParams("POST", mUrl);
        setDigestCallback(this);
    }


    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).removeDevice(mUrl, mRemoveDeviceRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<Void> response) {

    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null)
            mListener.onError(CTVResponseType.REMOVE_DEVICE, t);
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {

        mCall = retrofit.create(CTVApi.class).removeDevice(mUrl, mRemoveDeviceRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object obj) {
        if (mListener == null)
            return;

        CTVResponse<Object> ctvResponse = new CTVResponse<>(CTVResponseType.REMOVE_DEVICE, obj, getExtra());
        mListener.onSuccess(ctvResponse);
    }
}
