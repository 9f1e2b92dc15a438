/*
 * Fetches the household's device list. The body is created with no arguments in the constructor,
 * and start enqueues the call against the device-list URL with this controller as the callback.
 * The parsed HouseholdDeviceActionListResponse or an error reaches the listener through onResponse
 * or onFailure under KALTURA_GET_HOUSEHOLD_DEVICE_LIST.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KHouseholdDeviceListBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.HouseholdDeviceActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class HouseholdDeviceActionListController extends AbsCTVKalturaController<HouseholdDeviceActionListResponse, KHouseholdDeviceListBody> {

    private String mUrl;

    public HouseholdDeviceActionListController() {
        // The body takes no caller input, so every instance sends the same request content.
        mBody = new KHouseholdDeviceListBody();
        mUrl = CTVKalturaUrlFactory.getHouseHoldDeviceListUrl();
    }

    @Override
    public void start() {
        // mCall is reassigned on each start, and the controller itself receives the outcome.
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).householdDeviceActionList(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<HouseholdDeviceActionListResponse> response) {
        // Results are dropped when no listener is set.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<HouseholdDeviceActionListResponse> ctvResponse;
                ctvResponse = new CTVResponse<>(CTVResponseType.KALTURA_GET_HOUSEHOLD_DEVICE_LIST, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                // Error statuses forward the error body text, or a fixed message if reading it
                // throws IOException.
                try {
                    mListener.onError(CTVResponseType.KALTURA_GET_HOUSEHOLD_DEVICE_LIST, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_GET_HOUSEHOLD_DEVICE_LIST, new Exception("Failed to get HouseHoldDeviceList"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Network or processing failures forward the Throwable as is.
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_GET_HOUSEHOLD_DEVICE_LIST, t);
        }

    }
}
