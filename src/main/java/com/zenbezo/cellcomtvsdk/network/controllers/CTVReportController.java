/*
 * Posts an external-resource report, held as a raw map, to a PHP endpoint under the SDK base URL,
 * with the report type chosen from an enum. start() builds the full URL and enqueues this
 * controller as the callback. A successful response is forwarded to the listener tagged
 * SEND_EXTERNAL_RESOURCES_REPORT, and a transport failure becomes an onError call.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVEPAReportType;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.responses.CTVExternalReportResponse;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.util.HashMap;

import retrofit2.Response;

public class CTVReportController extends AbsCTVController<CTVExternalReportResponse> {

    private HashMap requestBody;
    private CTVEPAReportType mCurrentReportType;

    public CTVReportController(HashMap requestBody, CTVEPAReportType reportType){
        this.requestBody = requestBody;
        mCurrentReportType = reportType;
    }

    @Override
    public void start() {
        CTVApi api = buildRetrofit().create(CTVApi.class);

        // For amzEvent the request URL is the base URL followed directly by
        // PHP/repo.php?instance=dana&reportType=amzEvent. Nothing is inserted between the two
        // parts, so the base URL supplies any separating slash.
        String repType;
        // Maps the enum to its query value: nfxEvent and amzEvent keep their names, and any other
        // type sends an empty reportType.
        switch (mCurrentReportType){
            case nfxEvent:
                repType = "nfxEvent";
                break;
            case amzEvent:
                repType = "amzEvent";
                break;
            default:
                repType = "";
        }

        // The report endpoint sits under the configured base URL.
        mCall = api.postNetflixReport(CellcomTvSDK.getBaseUrl() + "PHP/repo.php?instance=dana&reportType="+repType, requestBody);

        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<CTVExternalReportResponse> response) {

        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.SEND_EXTERNAL_RESOURCES_REPORT, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            }
        }

    }

    @Override
    public void onFailure(Throwable e) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.SEND_EXTERNAL_RESOURCES_REPORT, e);
        }
    }
}
