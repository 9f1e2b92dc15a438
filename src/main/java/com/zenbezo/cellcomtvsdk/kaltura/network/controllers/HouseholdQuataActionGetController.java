/*
 * Fetches the household quota and hands the HouseholdQuotaActionGetResponse to a listener. The
 * constructor reuses KHouseholdDeviceActionAddBody, with both arguments null, as the request body.
 * start enqueues the call through householdQuotaActionGett with this controller as callback, and
 * onResponse or onFailure reports under KALTURA_GET_HOUSEHOLD_QUOTA.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KHouseholdDeviceActionAddBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.HouseholdQuotaActionGetResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class HouseholdQuataActionGetController extends AbsCTVKalturaController<HouseholdQuotaActionGetResponse, KHouseholdDeviceActionAddBody> {

    private String mUrl;

    public HouseholdQuataActionGetController() {
        // Both the user id and device slots are null, so the body carries no caller-specific data.
        // What it serializes to depends on that body class.
        mBody = new KHouseholdDeviceActionAddBody(null, null);
        mUrl = CTVKalturaUrlFactory.getHouseHoldQuotaActionGetUrl();
    }

    @Override
    public void start() {
        // A new proxy and call replace mCall on each start.
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).householdQuotaActionGett(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<HouseholdQuotaActionGetResponse> response) {
        // Without a listener the result is discarded.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<HouseholdQuotaActionGetResponse> ctvResponse;
                ctvResponse = new CTVResponse<>(CTVResponseType.KALTURA_GET_HOUSEHOLD_QUOTA, response.body(),
                        getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                // For error statuses the message is the server's error body text, or a fixed quota
                // message when reading the body throws.
                try {
                    mListener.onError(CTVResponseType.KALTURA_GET_HOUSEHOLD_QUOTA,
                            new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_GET_HOUSEHOLD_QUOTA,
                            new Exception("Failed to fetch household quota"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Failures that produced no HTTP response forward the Throwable unchanged.
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_GET_HOUSEHOLD_QUOTA, t);
        }
    }
}
