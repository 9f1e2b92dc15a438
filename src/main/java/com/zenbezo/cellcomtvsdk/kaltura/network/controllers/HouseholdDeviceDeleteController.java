/*
 * Sends a request to delete the device identified by its udid and reports the outcome. The
 * constructor wraps the udid in the delete body and picks the delete URL, and start enqueues the
 * call with this controller as the callback. onResponse or onFailure then passes a String result
 * or an error to the listener under KALTURA_DELETE_DEVICE.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KHouseholdDeviceDeleteBody;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class HouseholdDeviceDeleteController extends AbsCTVKalturaController<String, KHouseholdDeviceDeleteBody> {

    private String mUrl;

    public HouseholdDeviceDeleteController(String udid) {
        mBody = new KHouseholdDeviceDeleteBody(udid);
        mUrl = CTVKalturaUrlFactory.getDeleteDeviceUrl();
    }

    @Override
    public void start() {
        // A fresh proxy and call are built on each start from the fields set in the constructor.
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).householdDeviceActionDelete(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<String> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                // The String body is wrapped with getExtra() for the listener.
                CTVResponse<String> stringCTVResponse = new CTVResponse<>(CTVResponseType.KALTURA_DELETE_DEVICE, response.body(), getExtra());
                mListener.onSuccess(stringCTVResponse);
            } else {
                // A non-2xx status sends the error body text as the message, and a failure to read
                // it gives a fixed message instead.
                try {
                    mListener.onError(CTVResponseType.KALTURA_DELETE_DEVICE, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_DELETE_DEVICE, new Exception("Failed to delete device"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_DELETE_DEVICE, t);
        }
    }
}
