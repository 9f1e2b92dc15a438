/*
 * Sends a request to add a device to the household. The constructor pairs the current user id from
 * KalturaSessionManager with the caller's KalturaDevice in the request body, and start enqueues
 * the call against the add-device URL with this controller as callback. onResponse or onFailure
 * then reports the HouseholdDeviceActionAddResponse or an error to the listener under
 * KALTURA_ADD_HOUSEHOLD_DEVICE.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KHouseholdDeviceActionAddBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.HouseholdDeviceActionAddResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaDevice;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class HouseholdDeviceActionAddController extends AbsCTVKalturaController<HouseholdDeviceActionAddResponse, KHouseholdDeviceActionAddBody> {

    private String mUrl;

    public HouseholdDeviceActionAddController(KalturaDevice kalturaDevice) {
        // The user id is taken at construction, so a controller made before a login or a user
        // switch sends whatever id the session held at that moment.
        String userId = KalturaSessionManager.getInstance().getUserId();
        mBody = new KHouseholdDeviceActionAddBody(userId, kalturaDevice);
        mUrl = CTVKalturaUrlFactory.getHouseHoldDeviceActionAddUrl();
    }

    @Override
    public void start() {
        // Each start creates a new API proxy and call from the stored URL and body.
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).householdDeviceActionAdd(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<HouseholdDeviceActionAddResponse> response) {
        // With no listener set, neither success nor error is reported.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<HouseholdDeviceActionAddResponse> ctvResponse = new CTVResponse<>(CTVResponseType.KALTURA_ADD_HOUSEHOLD_DEVICE, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                // For a non-2xx response such as 409, the server's error body text becomes the
                // exception message. A failure to read it falls back to a fixed message.
                try {
                    mListener.onError(CTVResponseType.KALTURA_ADD_HOUSEHOLD_DEVICE, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_ADD_HOUSEHOLD_DEVICE, new Exception("Failed to add HouseHoldDevice"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_ADD_HOUSEHOLD_DEVICE, t);
        }
    }
}
