/*
 * Requests one page of recordings in a chosen sort order and gives the reply to the inherited
 * listener. The constructor builds a filter and a pager and wraps both in the list body, then
 * fixes the URL. start() sends that body and queues the call. The reply comes back as a
 * RecordingActionListResponse reported under KALTURA_RECORDING_ACTION_LIST. Errors come either
 * from a non-2xx answer or from a call with no answer.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.abs.KalturaRecordActionListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KRecordActionListBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.RecordingActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class RecordingActionListController extends AbsCTVKalturaController<RecordingActionListResponse, KRecordActionListBody> {

    private String mUrl;
    /**
     * pageSize and pageIndex are passed to the pager unchanged and are not range-checked here, so
     * any paging rule is left to the server.
     */
    public RecordingActionListController(String systemOrderBy, int pageSize, int pageIndex) {

        // The filter's type name is fixed to "KalturaRecordingFilter". Only the sort order comes
        // from the caller.
        KalturaRecordActionListFilter filter = new KalturaRecordActionListFilter("KalturaRecordingFilter", systemOrderBy);
        KalturaProgramsPager pager = new KalturaProgramsPager(pageSize, pageIndex);
        mBody = new KRecordActionListBody(filter, pager);
        mUrl = CTVKalturaUrlFactory.getRecordingActionListUrl();
    }

    @Override
    public void start() {

        // The body is fixed at construction, so another page needs a new controller.
        mCall = buildKalturaRetrofit()
                .create(CTVKalturaApi.class)
                .recordingActionListGet(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<RecordingActionListResponse> response) {

        // Without a listener the reply is discarded silently.
        if (mListener != null) {

            if (response.isSuccessful()) {

                CTVResponse<RecordingActionListResponse> ctvResponse = new CTVResponse<>(
                        CTVResponseType.KALTURA_RECORDING_ACTION_LIST,
                        response.body(),
                        getExtra()
                );
                mListener.onSuccess(ctvResponse);
            }
            else {
                // The server's error text is used when it can be read. An IOException while
                // reading it falls back to a fixed message, so an error is reported either way.
                try {

                    mListener.onError(
                            CTVResponseType.KALTURA_RECORDING_ACTION_LIST,
                            new Exception(response.errorBody().string())
                    );
                } catch (IOException e) {

                    mListener.onError(
                            CTVResponseType.KALTURA_RECORDING_ACTION_LIST,
                            new Exception("Failed to fetch recordings")
                    );
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {

        // Network-level failures pass their Throwable through without wrapping.
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_RECORDING_ACTION_LIST, t);
        }
    }
}
