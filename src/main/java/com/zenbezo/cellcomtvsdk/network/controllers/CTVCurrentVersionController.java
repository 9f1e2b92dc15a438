/*
 * Fetches the server configuration, stores it in CellcomTvSDK and passes it to the listener as a
 * SERVER_CONFIGURATION response. Failures reach the listener as errors of the same type.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVServerConfiguration;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class CTVCurrentVersionController extends AbsCTVController<CTVServerConfiguration> {

    private final static String TAG = "CTVCurrentVersionController";

    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).getServerConfiguration();
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<CTVServerConfiguration> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                // Storing happens inside the listener check, so a start() with no listener set
                // leaves the SDK's configuration unchanged. In that case getImageScaleUrl keeps
                // returning null.
                CellcomTvSDK.setServerConfiguration(response.body());
                CTVResponse<CTVServerConfiguration> ctvResponse = new CTVResponse<>(CTVResponseType.SERVER_CONFIGURATION, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                try {
                    // string() reads the error body's text and can throw IOException; in that case
                    // the error falls back to a fixed message.
                    mListener.onError(CTVResponseType.SERVER_CONFIGURATION, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.SERVER_CONFIGURATION, new Exception("Failed to get Server Configuration"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.SERVER_CONFIGURATION, t);
        }
    }
}
