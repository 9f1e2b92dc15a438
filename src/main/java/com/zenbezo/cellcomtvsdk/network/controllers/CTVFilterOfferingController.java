/*
 * Sends a filter-offering request built from a type and a list of asset strings, and receives a
 * list of strings. The request body is built once in the constructor. Both start and startSync
 * send its map with a Cache-Control: no-cache header through buildRetrofitWithHeader. Asynchronous
 * outcomes go to the listener under FILTER_OFFERING.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVFilterOfferingRequestBody;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class CTVFilterOfferingController extends AbsCTVController<ArrayList<String>> {

    /**
     * Built once, so repeated calls to start or startSync send the same content.
     */
    private CTVFilterOfferingRequestBody mOfferingRequestBody;

    public CTVFilterOfferingController(String type, ArrayList<String> mAssets) {

        mOfferingRequestBody=new CTVFilterOfferingRequestBody(type,mAssets);

    }

    @Override
    public void start() {

        // The header map is passed to buildRetrofitWithHeader, so the no-cache header goes out on
        // this request.
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("Cache-Control", "no-cache");


        mCall = buildRetrofitWithHeader(headersMap).create(CTVApi.class).getFilterOffering(CTVUrlFactory.getFilterOfferingsUrl(),mOfferingRequestBody.getHashMap());
        mCall.enqueue(this);
    }

    /**
     * Blocking variant. It returns the body, or null on an IOException. Other exceptions propagate
     * because only IOException is caught. Unlike the other startSync methods in these controllers,
     * it leaves the listener in place.
     */
    public ArrayList<String> startSync() {

        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("Cache-Control", "no-cache");


        mCall = buildRetrofitWithHeader(headersMap).create(CTVApi.class).getFilterOffering(CTVUrlFactory.getFilterOfferingsUrl(),mOfferingRequestBody.getHashMap());
        try {
            return mCall.execute().body();
        } catch (IOException e) {
            return  null;
        }
    }

    @Override
    public void onResponse(Response<ArrayList<String>> response) {

        if(mListener != null) {
            CTVResponse responseChannels = new CTVResponse<>(CTVResponseType.FILTER_OFFERING, response, getExtra());
            mListener.onSuccess(responseChannels);

        }
    }

    @Override
    public void onFailure(Throwable t) {
        // A transport failure is reported only when a listener is set; otherwise it is dropped.
        if(mListener != null) {
            mListener.onError(CTVResponseType.FILTER_OFFERING, t);
        }
    }
    private void printArray(ArrayList<String> mArray){

        StringBuilder builder=new StringBuilder();
        builder.append("[");
        for (int i=0;i<mArray.size();i++){

            builder.append("\"");
            builder.append(mArray.get(i));
            builder.append("\"");
            if(i !=mArray.size()-1){
                builder.append(",");
            }
        }
        builder.append("]");

        System.out.println(builder.toString());


    }

}
