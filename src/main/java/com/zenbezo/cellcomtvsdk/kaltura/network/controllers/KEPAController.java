/*
 * Posts a report to a URL read from the EPA server config and tells the listener how it went. Both
 * startSync and start go through buildCallRequest, which resets the Retrofit setup, builds the URL
 * for the report type and picks the endpoint. startSync then executes on the calling thread, while
 * start enqueues with this controller as the callback.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVEPAReportType;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.AbsCTVController;

import java.util.HashMap;

import retrofit2.Response;

public class KEPAController extends AbsCTVController<Void> {

    private CTVEPAReportType dataType;
    private HashMap requestBody;

    /**
     * Holds the same map as requestBody, wrapped so that the error endpoint receives a one-element
     * array while other report types send the bare map.
     */
    private HashMap[] errorBody = new HashMap[1];

    public KEPAController(CTVEPAReportType type, HashMap body) {
        dataType = type;
        requestBody = body;
        errorBody[0] = body;
    }

    @Override
    public Void startSync() {
        try {
            buildCallRequest();
            Response<Void> response = mCall.execute();
            return response.body();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void start() {
        buildCallRequest();
        mCall.enqueue(this);
    }

    private void buildCallRequest() {
        long TIMEOUT = 100000;
        // Runs before buildRetrofit so that the call is built after the reset.
        resetRetrofit(TIMEOUT,true);
        CTVApi networkAPI = buildRetrofit().create(CTVApi.class);

        String url = epaUrlFromString(dataType);

        if(dataType == CTVEPAReportType.error){
            mCall = networkAPI.sendEPAError(url, errorBody);
        }else{
            mCall = networkAPI.sendEPAReport(url, requestBody);
        }
    }

    @Override
    public void onResponse(Response<Void> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<Void> mResponse = new CTVResponse<>(CTVResponseType.EPA_REPORT, response.body(), getExtra());
                mListener.onSuccess(mResponse);
            } else {
                mListener.onError(CTVResponseType.EPA_REPORT, new Exception(response.errorBody().toString()));
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.EPA_REPORT, t);
        }
    }
    private String epaUrlFromString(CTVEPAReportType type) {
        try {
            // The URL is the configured base plus a fixed instance and the type's string form; if
            // reading the config throws, the URL is empty.
            return KCustomConfigManager.getInstance().getValueForEpaServerConfig("url") + "?instance=prod&reportType="+type;
        } catch (Exception e) {
            return "";
        }
    }
}
