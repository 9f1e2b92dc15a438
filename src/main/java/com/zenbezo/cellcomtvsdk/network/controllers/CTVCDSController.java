/*
 * Sends a single CTVCDSItem to the relative iap-cds path through a static Retrofit instance of its
 * own, and reports the outcome to the listener inherited from AbsCTVController. start() enqueues
 * the call. Retrofit later calls onResponse or onFailure, which turn the result into a CDS-typed
 * CTVResponse or a CDS-typed error.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVCDSItem;
import com.zenbezo.cellcomtvsdk.models.responses.CTVCDSResponse;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CTVCDSController extends AbsCTVController<CTVCDSResponse> {

    private CTVCDSItem mCDSItem;

    public CTVCDSController(CTVCDSItem CDSItem) {
        super();
        mCDSItem = CDSItem;
    }

    @Override
    public void start() {
        // Uses the class-wide sRetrofit with its long timeouts, not the buildRetrofit() that the
        // other controllers call.
        CTVApi ctvApi = sRetrofit.create(CTVApi.class);
        mCall = ctvApi.sendCDS(CTVUrlFactory.getSendCDSUrl(), mCDSItem);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<CTVCDSResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<CTVCDSResponse> ctvResponse = new CTVResponse<>(CTVResponseType.CDS, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.CDS, new Exception(response.errorBody().toString()));
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.CDS, t);
        }
    }

    private final static int CDS_TIMEOUT_VALUE_IN_HOURS = 168;//7 days
    /**
     * Built once when the class loads, so it keeps whatever base URL CellcomTvSDK returned at that
     * moment. Retrofit requires that URL to end with '/', or building it throws.
     */
    private static Retrofit sRetrofit;
    static {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(CDS_TIMEOUT_VALUE_IN_HOURS, TimeUnit.HOURS)
                .connectTimeout(CDS_TIMEOUT_VALUE_IN_HOURS, TimeUnit.HOURS)
                .build();
        // Lenient parsing accepts loosely formed JSON replies, and long fields in the CDS item are
        // written as JSON strings instead of numbers.
        Gson gson = new GsonBuilder().setLenient().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
        sRetrofit = new Retrofit.Builder()
                .baseUrl(CellcomTvSDK.getBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}
