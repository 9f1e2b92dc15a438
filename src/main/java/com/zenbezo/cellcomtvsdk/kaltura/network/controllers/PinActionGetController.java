/*
 * Requests PIN information for a user from the Kaltura backend and passes the parsed
 * PinActionGetResponse to the inherited listener. The user name and the value passed as ks go into
 * the request body at construction, and the resolved URL is logged. start() enqueues the call with
 * this controller as the callback. Results are tagged KALTURA_PIN_ACTION_GET on both success and
 * error.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KPinGetRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.PinActionGetResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.io.IOException;

import retrofit2.Response;

public class PinActionGetController extends AbsCTVKalturaController<PinActionGetResponse, KPinGetRequestBody> {

    private String mUrl;

    /**
     * Both strings go into the body unchanged and are fixed for the life of the instance.
     */
    public PinActionGetController(String userName, String ks) {
        super();
        mBody = new KPinGetRequestBody(userName, ks);
        mUrl = CTVKalturaUrlFactory.getPinActionGet();
        CTVLogUtils.d("PinActionGetController","calling "+ mUrl);
    }

    @Override
    public void start() {
        // Each start() builds a fresh proxy and overwrites mCall.
        CTVKalturaApi api = buildKalturaRetrofit().create(CTVKalturaApi.class);

        mCall = api.pinActionGet(mUrl, mBody);

        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<PinActionGetResponse> response) {
        // If nothing is listening, the response is dropped.
        if(mListener != null) {
            if(response.isSuccessful()) {
                CTVResponse<PinActionGetResponse> pinActionGetResponse = new CTVResponse<>(CTVResponseType.KALTURA_PIN_ACTION_GET, response.body(), getExtra());
                mListener.onSuccess(pinActionGetResponse);
            } else {
                // The server's error text is used when readable. If reading throws IOException,
                // the fixed fallback message is sent instead.
                try {
                    mListener.onError(CTVResponseType.KALTURA_PIN_ACTION_GET,
                            new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_PIN_ACTION_GET,
                            new Exception("Failed to get pin"));
                }

            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_PIN_ACTION_GET, t);
        }
    }
}
