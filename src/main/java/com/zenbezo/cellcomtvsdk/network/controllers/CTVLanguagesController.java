/*
 * Fetches the language lists, keyed by string, either asynchronously through the listener under
 * LANGUAGES or by a blocking call that returns the map. Both paths take the same URL from
 * CTVUrlFactory.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVLanguage;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class CTVLanguagesController extends AbsCTVController<Map<String, List<CTVLanguage>>> {

    /**
     * Clears the listener, then blocks. It returns the map, or null on any exception or a non-2xx
     * response, since Retrofit's body() is null in that case.
     */
    public Map<String, List<CTVLanguage>> startSync() {
        this.setListener(null);
        mCall = buildRetrofit().create(CTVApi.class).getLanguagesList(CTVUrlFactory.getLanguageUrl());
        try{
            return mCall.execute().body();
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).getLanguagesList(CTVUrlFactory.getLanguageUrl());
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<Map<String, List<CTVLanguage>>> response) {
        if(mListener != null){
            // A 2xx response with a null body is still passed on as success.
            if(response.isSuccessful()){
                CTVResponse<Map<String, List<CTVLanguage>>> ctvResponse = new CTVResponse<>(CTVResponseType.LANGUAGES, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.LANGUAGES, new Exception(response.errorBody().toString()));
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if(mListener != null){
            mListener.onError(CTVResponseType.LANGUAGES, t);
        }
    }


}
