/*
 * Fetches a page of series recordings and passes it to the inherited listener. It uses the same
 * list body and response model as the plain recording list. It differs in sending to the series
 * list URL and in reporting under KALTURA_SERIES_RECORDING_ACTION_LIST, so listeners can tell the
 * two lists apart though the payload type is the same. The constructor fixes the body and URL, and
 * start() sends and queues the call.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KRecordActionListBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.RecordingActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class SeriesRecordingActionListController extends AbsCTVKalturaController<RecordingActionListResponse, KRecordActionListBody> {

    private String mUrl;

    /**
     * Only the caller's pager goes into the body. No filter or sort order is set here.
     */
    public SeriesRecordingActionListController(KalturaProgramsPager pager) {

        mBody = new KRecordActionListBody(pager);
        mUrl = CTVKalturaUrlFactory.getSeriesRecordingActionListUrl();
    }

    @Override
    public void start() {

        // the series list shares the recording list call and response model, only the url differs
        mCall = buildKalturaRetrofit()
                .create(CTVKalturaApi.class)
                .recordingActionListGet(mUrl, mBody);
        // Queued, so the page arrives later through onResponse or onFailure.
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<RecordingActionListResponse> response) {

        // Without a listener the page is discarded and no error is raised.
        if (mListener != null) {

            if (response.isSuccessful()) {

                // The response type, not the payload class, marks this reply as the series list.
                CTVResponse<RecordingActionListResponse> ctvResponse = new CTVResponse<>(
                        CTVResponseType.KALTURA_SERIES_RECORDING_ACTION_LIST,
                        response.body(),
                        getExtra()
                );
                mListener.onSuccess(ctvResponse);
            }
            else {
                // The server's error text becomes the message when readable. An IOException while
                // reading it is replaced by a fixed message.
                try {

                    mListener.onError(
                            CTVResponseType.KALTURA_SERIES_RECORDING_ACTION_LIST,
                            new Exception(response.errorBody().string())
                    );
                } catch (IOException e) {

                    mListener.onError(
                            CTVResponseType.KALTURA_SERIES_RECORDING_ACTION_LIST,
                            new Exception("Failed to fetch Series recordings")
                    );
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {

        // Errors from calls that never got a reply are forwarded unchanged.
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_SERIES_RECORDING_ACTION_LIST, t);
        }
    }
}
