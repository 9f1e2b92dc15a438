/*
 * Fetches the programme list for one channel from a given start time, either blocking via
 * startSync() or asynchronously via start(). Both build the same request from the channel id and
 * time passed to the constructor.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.responses.CTVEPGResponse;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;

public class CTVEPGController extends AbsCTVController<CTVEPGResponse> {

    private String chanId;
    /**
     * Sent as the date query value, in decimal form.
     */
    private long startTime;

    public CTVEPGController(String chanId, long startTime) {
        super();
        this.chanId = chanId;
        this.startTime = startTime;
    }

    @Override
    public CTVEPGResponse startSync() {
        // Clearing the listener lasts for this instance, so a later start() on it reports to
        // nobody unless setListener is called again.
        setListener(null);//no callbacks for a synchronous call
        mCall = buildRetrofit().create(CTVApi.class).getChannelProgramList(CTVUrlFactory.getChannelEPGUrl(chanId, startTime));
        try {
            Response<CTVEPGResponse> response = mCall.execute();
            // A non-2xx reply gives a null body, and any exception also returns null, so null
            // stands for every kind of failure.
            return response.body();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).getChannelProgramList(CTVUrlFactory.getChannelEPGUrl(chanId, startTime));
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<CTVEPGResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<CTVEPGResponse> ctvResponse = new CTVResponse<>(CTVResponseType.EPG, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.EPG, new Exception(response.errorBody().toString()));
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.EPG, t);
        }
    }
}
