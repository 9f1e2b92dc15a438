/*
 * Sends a status update for one inbox message, given its id and the new status string, and reports
 * the String reply to a listener. The constructor sets the URL and body, and start enqueues the
 * call with this controller as the callback. onResponse or onFailure then reports under
 * KALTURA_INBOX_MESSAGE_ACTION_UPDATE.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.InboxMessageActionUpdateBody;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class InboxMessageActionUpdateController extends AbsCTVKalturaController<String, InboxMessageActionUpdateBody> {

    private String mUrl;

    /**
     * The status is passed through as given and is not checked here, so the server decides which
     * values are accepted.
     */
    public InboxMessageActionUpdateController(String id, String status) {
        mUrl = CTVKalturaUrlFactory.getInboxmessageActionUpdateUrl();
        mBody = new InboxMessageActionUpdateBody(id, status);
    }

    @Override
    public void start() {
        // Each start builds a new call from the stored URL and body.
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).inboxmessageActionUpdate(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<String> response) {
        if (mListener != null) {
            // A 2xx status delivers the body with getExtra(). Other statuses deliver the error
            // body text, or a fixed message when that text cannot be read.
            if (response.isSuccessful()) {
                CTVResponse<String> ctvResponse = new CTVResponse<>(CTVResponseType.KALTURA_INBOX_MESSAGE_ACTION_UPDATE, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                try {
                    mListener.onError(CTVResponseType.KALTURA_INBOX_MESSAGE_ACTION_UPDATE, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_INBOX_MESSAGE_ACTION_UPDATE, new Exception("Failed to update message status"));
                }
            }
        }
        
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_INBOX_MESSAGE_ACTION_UPDATE, t);
        }
    }
}
