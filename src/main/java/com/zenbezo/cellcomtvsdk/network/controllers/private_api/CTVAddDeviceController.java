/*
 * Registers this device with the server through the digest-authenticated flow of
 * AbsCTVPrivateController. The constructor picks the type and model strings from the SDK client
 * type and builds the request body with the device brand and the credential's client ID. It then
 * passes the POST method, the URL, the username and the password to the base class. start and
 * onDigestCallNeeded both enqueue the same addDevice call with this as the callback. The result
 * reaches the listener only through onDigestCompleted, because onResponse ignores responses;
 * onFailure reports errors as ADD_DEVICE.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import android.os.Build;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVCredential;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVDevice;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVAddDeviceRequestBody;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * this controller is used to add device to the server.
 */
public class CTVAddDeviceController extends AbsCTVPrivateController<CTVDevice> implements AbsCTVPrivateController.DigestCallback {

    private CTVAddDeviceRequestBody mAddDeviceRequestBody;
    private String mUrl;

    /**
     *
     * @param username - The username with which the device registration should take place
     * @param password
     */
    public CTVAddDeviceController(String username, String password) {

        // These defaults stay in force when the client type matches none of the cases below.
        String deviceModel = "AndroidTV";
        String deviceType = "AndroidTV";

        switch (CellcomTvSDK.getClientType()) {

            case TV:
                deviceType = "AndroidTV";
                deviceModel = "AndroidTV";
                break;

            // Phones and tablets share the model string and differ only in type. For example,
            // MOBILE gives type MOD_ANDROID_PHONE with model AndroidNXP, and TABLET gives
            // MOD_ANDROID_TAB with the same model.
            case MOBILE:
                deviceType = "MOD_ANDROID_PHONE";
                deviceModel = "AndroidNXP";
                break;

            case TABLET:
                deviceType = "MOD_ANDROID_TAB";
                deviceModel = "AndroidNXP";

                break;
        }

        // Build.BRAND and Build.MODEL joined by a single space.
        String deviceBrand = Build.BRAND + " " + Build.MODEL;
        String deviceID = CTVCredential.getInstance().getClientID();

        mAddDeviceRequestBody = new CTVAddDeviceRequestBody(deviceType, deviceBrand, deviceModel, deviceID);
        mUrl = CTVUrlFactory.getAddDeviceUrl();
        // Set in the constructor so the base class already holds the method, the URL and the
        // credentials before start() sends the first request.
        setAuthForRequestParams("POST", mUrl);
        setUsernamePassword(username, password);
        setDigestCallback(this);

    }

    @Override
    public void start() {
        Retrofit retrofit = buildRetrofit();
        CTVApi api = retrofit.create(CTVApi.class);

        mCall = api.addDevice(mUrl, mAddDeviceRequestBody);

        /*Once we enqueue that call, all the work for getting the response callback is done.
         * We don't need to do anything more in this class*/
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<CTVDevice> response) {
        //do nothing here. all the logic is here in onDigestCompleted

    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.ADD_DEVICE, t);
        }
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        // Uses the Retrofit supplied by the base class rather than buildRetrofit(), and rebuilds
        // the identical request from the stored URL and body.
        CTVApi api = retrofit.create(CTVApi.class);
        mCall =  api.addDevice(mUrl, mAddDeviceRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object obj) {

        if (mListener != null) {
            // obj is wrapped untyped in a raw CTVResponse, so the payload's runtime type is
            // whatever the base class delivers.
            CTVResponse libResponse = new CTVResponse<>(
                    CTVResponseType.ADD_DEVICE,
                    obj,
                    getExtra()
            );
            mListener.onSuccess(libResponse);
        }
    }
}
