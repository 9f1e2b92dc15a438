/*
 * Registers the current device with the account as a digest-authenticated POST. The body pairs the
 * device's MAC address, read at construction, with a fixed platform string. The caller's username
 * and password go to the base class along with the method and URL. start() posts the body,
 * onDigestCallNeeded posts it again on the supplied Retrofit, and the listener hears
 * REGISTER_DEVICE on success or failure.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVRegisterDeviceRequestBody;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;
import com.zenbezo.cellcomtvsdk.utils.CTVNetworkUtils;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Controller that registers a device.
 */

public class CTVRegisterDeviceController extends AbsCTVPrivateController<Void> implements AbsCTVPrivateController.DigestCallback {

    private String mUrl;
    private CTVRegisterDeviceRequestBody mRegisterDeviceRequestBody;

    public CTVRegisterDeviceController(String username, String password) {

        // The address is read once here, so the first request and any digest repeat send the same
        // value.
        String macAddress = CTVNetworkUtils.getMacAddr();

        this.mRegisterDeviceRequestBody = new CTVRegisterDeviceRequestBody(macAddress, "android");
        this.mUrl = CTVUrlFactory.getRegisterDeviceUrl();
        this.setAuthForRequestParams("POST", mUrl);
        // Credentials come from the caller. The device-removal controller also sets them; none of
        // the other controllers in this package does.
        this.setUsernamePassword(username, password);
        setDigestCallback(this);
    }

    @Override
    public void start() {

        mCall = buildRetrofit().create(CTVApi.class).registerDevice(mUrl, mRegisterDeviceRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<Void> response) {

    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null)
            mListener.onError(CTVResponseType.REGISTER_DEVICE, t);
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {

        mCall = retrofit.create(CTVApi.class).registerDevice(mUrl, mRegisterDeviceRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object obj) {

        if (mListener == null)
            return;

        CTVResponse<Object> ctvResponse = new CTVResponse<>(CTVResponseType.REGISTER_DEVICE, obj, getExtra());
        mListener.onSuccess(ctvResponse);
    }
}
