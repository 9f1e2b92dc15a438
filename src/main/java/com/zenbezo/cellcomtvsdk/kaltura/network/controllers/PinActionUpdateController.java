/*
 * Sends a PIN update to the Kaltura backend and reports the parsed PinActionUpdateResponse to the
 * inherited listener. The constructor packs the PIN object, user name, the value passed as ks and
 * a serial number into the request body, resolves the URL and logs it. start() enqueues the
 * request with this controller as the callback. Results are tagged KALTURA_PIN_ACTION_UPDATE.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KPinUpdateRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.PinActionUpdateResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.models.KPinObject;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.io.IOException;

import retrofit2.Response;

public class PinActionUpdateController extends AbsCTVKalturaController<PinActionUpdateResponse, KPinUpdateRequestBody> {

    private String mUrl;

    /**
     * All four values are passed straight to the body, with no checks made here.
     */
    public PinActionUpdateController(KPinObject kPinObject, String kUserName, String kKs, int kSerialNumber) {
        super();
        mBody = new KPinUpdateRequestBody(kPinObject, kUserName, kKs, kSerialNumber);
        mUrl = CTVKalturaUrlFactory.getPinActionUpdate();


        CTVLogUtils.d("PinActionGetController","calling "+ mUrl);
    }

    @Override
    public void start() {
        // A new Retrofit instance and API proxy are built each time, and mCall is replaced with
        // the new request.
        CTVKalturaApi api = buildKalturaRetrofit().create(CTVKalturaApi.class);

        mCall = api.pinActionUpdate(mUrl, mBody);

        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<PinActionUpdateResponse> response) {
        // A missing listener means the outcome is discarded.
        if(mListener != null) {
            if(response.isSuccessful()) {
                CTVResponse<PinActionUpdateResponse> PinActionUpdateResponse = new CTVResponse<>(CTVResponseType.KALTURA_PIN_ACTION_UPDATE, response.body(), getExtra());
                mListener.onSuccess(PinActionUpdateResponse);
            } else {
                // The error body can throw while being read as text. In that case the fixed
                // fallback exception is sent, so the listener still gets exactly one onError.
                try {
                    mListener.onError(CTVResponseType.KALTURA_PIN_ACTION_UPDATE,
                            new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_PIN_ACTION_UPDATE,
                            new Exception("Failed to get pin"));
                }

            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_PIN_ACTION_UPDATE, t);
        }
    }

}
