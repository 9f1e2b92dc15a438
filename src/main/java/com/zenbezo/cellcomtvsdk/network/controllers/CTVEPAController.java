/*
 * Sends an analytics report, error or event log chosen by data type through a Retrofit call, and
 * passes the outcome to the controller's listener. The constructor stores the payload.
 * buildCallRequest picks the endpoint and the body shape from the type. start runs the call
 * asynchronously; startSync runs it on the calling thread. Every success and failure is reported
 * under the EPA_REPORT response type.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.enums.CTVEPADataType;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class CTVEPAController extends AbsCTVController<Void> {

    private CTVEPADataType dataType;
    private HashMap requestBody;
    /**
     * One-element array holding the same map as requestBody, so error and event sends carry the
     * payload wrapped in an array.
     */
    private HashMap[] errorBody = new HashMap[1];


    public CTVEPAController(CTVEPADataType dataType, HashMap requestBody) {
        super();
        this.dataType = dataType;
        this.requestBody = requestBody;
        this.errorBody[0] = requestBody;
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
        CTVApi ctvApi = buildRetrofit().create(CTVApi.class);
        String epaUrl = epaUrlFromString(dataType);
        // Only the error and event types use errorBody; every other type sends requestBody as a
        // plain map. Event posts to the fixed event-log URL and ignores epaUrl.
        if (dataType == CTVEPADataType.error) {//errors and events send the body wrapped in an array
            mCall = ctvApi.sendEPAError(epaUrl, errorBody);
        } else if (dataType == CTVEPADataType.event) {
            mCall = ctvApi.sendEventLog(CTVUrlFactory.getEventLogUrl(), errorBody);
        } else {
            mCall = ctvApi.sendEPAReport(epaUrl, requestBody);
        }
    }

    @Override
    public void onResponse(Response<Void> response) {
        if (mListener != null) {
            // Non-2xx statuses reach onError with the string form of the error body.
            if (response.isSuccessful()) {
                CTVResponse<Void> ctvResponse = new CTVResponse<>(CTVResponseType.EPA_REPORT, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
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


    private String epaUrlFromString(CTVEPADataType reportType) {
        String epaJson = CTVPreferencesManager.getInstance().getAnaliticsServerPref();
        if (epaJson != null) {
            try {
                JSONObject json = new JSONObject(epaJson);
                String epaUrl = json.getString("url");
                return "https://" + json.getString("user") + ":" + json.getString("pass") + "@" + epaUrl.replace("http://", "") + "?instance=prod&reportType=" + reportType;
            } catch (JSONException ignored) {
            }
        }
        // A missing preference or a missing key falls through to an empty URL.
        return "";
    }
}
