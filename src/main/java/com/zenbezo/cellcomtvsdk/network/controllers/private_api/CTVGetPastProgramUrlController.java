/*
 * Asks the server for a playback URL for a past program on a channel, with an authenticated GET,
 * and reports it under PAST_PROGRAM_URL. The constructor turns the program's start and end times
 * into UTC timestamp strings, optionally widening them by a configured buffer. It builds the URL
 * from those strings and the channel id. start and the digest retry both send the GET for that
 * same URL, and onDigestCompleted passes the result and getExtra() to the listener.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.data.CTVCustomConfigsManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.responses.CTVPastProgramUrlResponse;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CTVGetPastProgramUrlController extends AbsCTVPrivateController<CTVPastProgramUrlResponse> implements AbsCTVPrivateController.DigestCallback {

    private final static String TAG = "CTVGetPastProgramUrlCon";
    private String mUrl;
    /**
     * The pattern writes a literal Z after the time, so the strings only read as UTC once the time
     * zone below is set to UTC.
     */
    private final static SimpleDateFormat SDF_PAST_PROGRAM = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    public CTVGetPastProgramUrlController(String channelId, CTVEPGProgram program, boolean shouldAddBackScrollBuffer) {

        long startTime;
        long endTime;

        // With the buffer, the window grows by the buffer on both sides. For example, a program
        // running 10:00:00 to 11:00:00 UTC with a 300000 ms buffer gives 09:55:00 and 11:05:00.
        if (shouldAddBackScrollBuffer) {
            /** remove back scroll buffer from start time */
            startTime = program.getStartTime() - CTVCustomConfigsManager.getInstance().getBackScrollBufferInMS();

            /** Add back scroll buffer to end time */
            endTime = program.getEndTime() + CTVCustomConfigsManager.getInstance().getBackScrollBufferInMS();
        } else {
            startTime = program.getStartTime();
            endTime = program.getEndTime();
        }

        // Setting UTC before formatting makes the hours agree with the literal Z. Without it,
        // SimpleDateFormat would use the device's default time zone.
        SDF_PAST_PROGRAM.setTimeZone(TimeZone.getTimeZone("UTC"));

        mUrl = CTVUrlFactory.getPastProgramUrl(channelId, SDF_PAST_PROGRAM.format(new Date(startTime)), SDF_PAST_PROGRAM.format(new Date(endTime)));

        // The log shows the final URL, including the formatted window.
        CTVLogUtils.d(TAG,"CTVGetPastProgramUrlController: " + mUrl);

        setAuthForRequestParams("GET",mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {
        CTVApi ctvApi = buildRetrofit().create(CTVApi.class);
        mCall = ctvApi.getPastProgramUrl(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null)
            mListener.onError(CTVResponseType.PAST_PROGRAM_URL,t);
    }


    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        CTVApi ctvApi = retrofit.create(CTVApi.class);
        mCall = ctvApi.getPastProgramUrl(mUrl);
        mCall.enqueue(this);
    }


    @Override
    public void onDigestCompleted(Object o) {
        if (mListener != null ) {
            CTVResponse ctvResponse = new CTVResponse(CTVResponseType.PAST_PROGRAM_URL, o, getExtra());
            mListener.onSuccess(ctvResponse);
        }
    }

    @Override
    public void onResponse(Response<CTVPastProgramUrlResponse> response) {

    }
}
