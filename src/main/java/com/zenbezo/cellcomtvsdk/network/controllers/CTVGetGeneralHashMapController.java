/*
 * Fetches the given URL through the Kaltura Retrofit and hands the parsed body, as a map from keys
 * to values, to the listener. The isBaseUrl flag only picks the response type tag, for success and
 * error alike: KALTURA_BASE_URL when set, KALTURA_GENERAL_HASH_MAP otherwise. Retries, the
 * connection check and cleanup are left to the parent classes.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AbsCTVKalturaController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.util.HashMap;

import retrofit2.Response;

public class CTVGetGeneralHashMapController extends AbsCTVKalturaController<HashMap<String, Object>, AbsKalturaRequestBody> {

    /**
     * Defaults to false. It is read only inside the callbacks, so it must be set before the result
     * arrives.
     */
    private boolean isBaseUrl;
    private String mUrl;

    public CTVGetGeneralHashMapController(String url) {
        mUrl = url;
    }

    @Override
    public void start() {
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).getGeneralHashMap(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse ctvResponse = null;
                if (isBaseUrl) {
                    ctvResponse = new CTVResponse<>(CTVResponseType.KALTURA_BASE_URL, response.body(), getExtra());
                } else {
                    ctvResponse = new CTVResponse<>(CTVResponseType.KALTURA_GENERAL_HASH_MAP, response.body(), getExtra());
                }
                mListener.onSuccess(ctvResponse);
            } else {
                if (isBaseUrl) {
                    mListener.onError(CTVResponseType.KALTURA_BASE_URL, new Exception(response.errorBody().toString()));
                } else {
                    mListener.onError(CTVResponseType.KALTURA_GENERAL_HASH_MAP, new Exception(response.errorBody().toString()));
                }
            }
        }
    }

    /**
     * The same flag picks the tag for failures, so a caller waiting for KALTURA_BASE_URL also sees
     * its errors under that type.
     */
    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            if (isBaseUrl) {
                mListener.onError(CTVResponseType.KALTURA_BASE_URL, t);
            } else {
                mListener.onError(CTVResponseType.KALTURA_GENERAL_HASH_MAP, t);
            }
        }
    }

    /**
     * Setting true tags this request's results as a base-URL lookup.
     */
    public void isBaseUrl(boolean flag) {
        isBaseUrl = flag;
    }
}
