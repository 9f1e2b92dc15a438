/*
 * Sends one dynamic data item for a user action update to Kaltura and reports the reply to the
 * listener as KALTURA_USER_ACTION_UPDATE_DYNAMIC_DATA. The constructor packs the token, id and
 * item into the inherited body and fixes the URL. start sends the request asynchronously, and
 * onResponse or onFailure turns the reply into a success with the parsed body or an error.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KUserActionUpdateDynamicDataRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KDynamicDataItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.UserActionUpdateDynamicDataResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class UserActionUpdateDynamicDataController extends AbsCTVKalturaController<UserActionUpdateDynamicDataResponse, KUserActionUpdateDynamicDataRequestBody> {
    private String mUrl;

    public UserActionUpdateDynamicDataController(String token, String id, KDynamicDataItem item) {
        // The token, id and item are passed into the body as given, and this class does not check
        // them.
        mBody = new KUserActionUpdateDynamicDataRequestBody(token, id, item);
        mUrl = CTVKalturaUrlFactory.getUserActionUpdateDynamicDataUrl();
    }

    @Override
    public void start() {
        // Sent asynchronously with this controller as the callback, so the outcome arrives only
        // through the overrides below.
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).userActionUpdateDynamicDataUrl(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<UserActionUpdateDynamicDataResponse> response) {
        // A missing listener means the reply is discarded.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse ctvResponse = new CTVResponse<>(
                        CTVResponseType.KALTURA_USER_ACTION_UPDATE_DYNAMIC_DATA,
                        response.body(),
                        getExtra()
                );
                mListener.onSuccess(ctvResponse);
            } else {
                // A non-2xx status reports the raw error body text, falling back to a fixed
                // message when reading it throws IOException.
                try {
                    mListener.onError(
                            CTVResponseType.KALTURA_USER_ACTION_UPDATE_DYNAMIC_DATA,
                            new Exception(response.errorBody().string())
                    );
                } catch (IOException e) {
                    mListener.onError(
                            CTVResponseType.KALTURA_USER_ACTION_UPDATE_DYNAMIC_DATA,
                            new Exception("Failed to get pin")
                    );
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Network or conversion failures forward the original Throwable unchanged.
        if (mListener != null) {
            mListener.onError(
                    CTVResponseType.KALTURA_USER_ACTION_UPDATE_DYNAMIC_DATA,
                    t
            );
        }
    }

}
