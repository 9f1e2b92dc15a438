/*
 * Lists inbox messages matching a KalturaInboxMessageFilter, one page at a time as set by a
 * KalturaProgramsPager, and reports the InboxmessageActionListResponse to a listener. The
 * constructor fixes the URL and wraps filter and pager in the body, and start enqueues the call
 * with this controller as callback. onResponse or onFailure then reports under
 * KALTURA_INBOX_MESSAGE_ACTION_LIST.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaInboxMessageFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.InboxmessageActionListBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.InboxmessageActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class InboxmessageActionListController extends AbsCTVKalturaController<InboxmessageActionListResponse, InboxmessageActionListBody> {
    private String mUrl;

    /**
     * To fetch another page, build a new controller with a different pager, since the body is
     * fixed once here and start reuses it.
     */
    public InboxmessageActionListController(KalturaInboxMessageFilter filter, KalturaProgramsPager pager) {
        mUrl = CTVKalturaUrlFactory.getInboxmessageActionListUrl();
        mBody = new InboxmessageActionListBody(filter, pager);
    }

    @Override
    public void start() {
        // The proxy and call are recreated each time start runs.
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).inboxmessageActionList(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<InboxmessageActionListResponse> response)  {
        // With no listener, the outcome is dropped silently.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<InboxmessageActionListResponse> ctvResponse = new CTVResponse<>(CTVResponseType.KALTURA_INBOX_MESSAGE_ACTION_LIST, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                // Non-2xx statuses report the error body text. If reading it throws IOException, a
                // fixed message is used instead.
                try {
                    mListener.onError(CTVResponseType.KALTURA_INBOX_MESSAGE_ACTION_LIST, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_INBOX_MESSAGE_ACTION_LIST, new Exception("Failed to get inbox messages list"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Transport failures forward the original Throwable.
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_INBOX_MESSAGE_ACTION_LIST, t);
        }
    }
}
