/*
 * Sends a serve-by-device request and reports the ServeByDeviceResponse to the inherited listener.
 * The body is built from adId and the device type, the stored unique user id, a client version
 * chosen by environment and a fixed partner id. Everything is resolved in the constructor: retry
 * is enabled, the stored id is read and the version is picked. start() then sends the body and
 * queues the call. A 2xx reply goes to onSuccess under KALTURA_SERVE_BY_DEVICE, and other replies
 * or failed calls go to onError.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KServeByDeviceRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.ServeByDeviceResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

import java.io.IOException;

import retrofit2.Response;

public class ServeByDeviceController extends AbsCTVKalturaController<ServeByDeviceResponse, AbsKalturaRequestBody> {

    /**
     * Sent as the partner id in every request this controller builds.
     */
    public static final String PARTNER_ID = "3197";
    /**
     * KALTURA_PROD_CLIENT_VERSION is chosen when CellcomTvSDK.isKalturaEnvironmentProd() is true,
     * and this staging value is chosen otherwise.
     */
    public static final String KALTURA_STG_CLIENT_VERSION = "0.0.1";
    public static final String KALTURA_PROD_CLIENT_VERSION = "1.0.0";

    /**
     * Holds the concrete body that start() sends. The inherited mBody is not assigned by this
     * constructor.
     */
    private KServeByDeviceRequestBody mRequestBody;
    private String mUrl;

    public ServeByDeviceController(String adId, String deviceType) {

        // Turns on the inherited retry setting for this request.
        setUsingRetry(true);

        String uuid = CTVSharedPrefsManager.getInstance().getUserUniqueID();
        // Chosen once at construction: in production the body gets "1.0.0", otherwise "0.0.1". A
        // later environment switch is not seen by an existing controller.
        String clientVersion = CellcomTvSDK.isKalturaEnvironmentProd() ?
                KALTURA_PROD_CLIENT_VERSION : KALTURA_STG_CLIENT_VERSION;

        // The arguments go in the order adId, clientVersion, deviceType, uuid, partner id,
        // matching the body constructor.
        mRequestBody = new KServeByDeviceRequestBody(adId, clientVersion, deviceType, uuid, PARTNER_ID);
        mUrl = CTVKalturaUrlFactory.getServeByDeviceUrl();
    }

    @Override
    public void start() {

        // Sends mRequestBody, so anything placed in mBody is ignored by this call.
        mCall = buildKalturaRetrofit()
                .create(CTVKalturaApi.class)
                .serveByDevice(mUrl, mRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<ServeByDeviceResponse> response) {

        // Without a listener the reply is discarded silently.
        if (mListener != null) {

            if (response.isSuccessful()) {

                CTVResponse<ServeByDeviceResponse> ctvResponse = new CTVResponse<>(
                        CTVResponseType.KALTURA_SERVE_BY_DEVICE,
                        response.body(),
                        getExtra()
                );
                mListener.onSuccess(ctvResponse);
            }
            else {
                // The server's error text is reported when readable. An IOException while reading
                // it is swapped for a fixed message.
                try {

                    mListener.onError(
                            CTVResponseType.KALTURA_SERVE_BY_DEVICE,
                            new Exception(response.errorBody().string())
                    );
                } catch (IOException e) {

                    mListener.onError(
                            CTVResponseType.KALTURA_SERVE_BY_DEVICE,
                            new Exception("Failed to get Server Configuration")
                    );
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {

        // Failures without an HTTP reply pass their Throwable through unchanged.
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_SERVE_BY_DEVICE, t);
        }
    }
}
