/*
 * Retrieves the radio station list as a raw response body, either asynchronously through the
 * listener or synchronously through startSync(). Both paths build the same XML-capable client
 * against the SDK's base URL with a fixed set of query arguments. They differ only in how the call
 * runs and how the result comes back.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class CTVGetAllRadioStationsController extends AbsCTVVolumeController<ResponseBody> {

    @Override
    public void start() {
        // All arguments are constants, so every call asks for the same list.
        mCall = buildRetrofitWithXmlConverter(CellcomTvSDK.getBaseUrl() + "tv/OpenServices/GetStationsList/")
                .create(CTVVolumeApi.class)
                .getAllRadioStations("", "MusicVolume", "", "STATIONS_APP_ID_PLACEHOLDER", 37, "sdk", 1, "Name", 1, 40, "127.0.0.1", 0, "csp");
        mCall.enqueue(this);
    }

    /**
     * Blocks the calling thread until the call completes and bypasses the listener and the base
     * callbacks, so mCall is left set afterwards. Returns null on an I/O failure, and Retrofit
     * also gives a null body for a non-2xx response.
     */
    public ResponseBody startSync() {
        mCall = buildRetrofitWithXmlConverter(CellcomTvSDK.getBaseUrl() + "tv/OpenServices/GetStationsList/")
                .create(CTVVolumeApi.class)
                .getAllRadioStations("", "MusicVolume", "", "STATIONS_APP_ID_PLACEHOLDER", 37, "sdk", 1, "Name", 1, 40, "127.0.0.1", 0, "csp");

        try {
            return mCall.execute().body();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                // The body reaches the listener unparsed as a ResponseBody.
                CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.GET_ALL_RADIO_STATIONS, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.GET_ALL_RADIO_STATIONS, new Exception(response.errorBody().toString()));
            }
        }
        // Called after the listener so that mListener is still set while reporting.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.GET_ALL_RADIO_STATIONS, t);
        }
        super.onFailure(call, t);
    }
}
