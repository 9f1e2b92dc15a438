/*
 * Sends a bookmark for an asset, with its type, user id, position and action, and reports the
 * String reply to a listener. The constructor logs the key inputs and builds the body, and start
 * enqueues the call with this controller as callback. onResponse or onFailure then reports under
 * KALTURA_ADD_BOOKMARK.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KAddBookmarkRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.io.IOException;

import retrofit2.Response;

public class KAddBookmarkController extends AbsCTVKalturaController<String, KAddBookmarkRequestBody> {

    /**
     * Log tag passed to CTVLogUtils.d.
     */
    private static final String TAG = "KAddBookmarkController";

    private String mUrl;

    public KAddBookmarkController(String id, String type, String userId, int position, String action) {
        // Logs id, position and action at debug level, leaving type and userId out of the message.
        CTVLogUtils.d(TAG, "KAddBookmarkController: id: " + id + " position: " + position + " action: " + action);
        // The body constructor takes position before userId, the reverse of this constructor's
        // parameter order, so keep the arguments aligned when editing.
        mBody = new KAddBookmarkRequestBody(id, type, position, userId, action);
        mUrl = CTVKalturaUrlFactory.getKalturaAddBookmarkUrl();
    }

    @Override
    public void start() {
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).addBookmark(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<String> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                // On a 2xx status the String body is wrapped with getExtra() for onSuccess.
                CTVResponse<String> top = new CTVResponse<>(CTVResponseType.KALTURA_ADD_BOOKMARK, response.body(), getExtra());
                mListener.onSuccess(top);
            } else {
                // Other statuses report the error body text, or a fixed message if reading it
                // fails.
                try {
                    mListener.onError(CTVResponseType.KALTURA_ADD_BOOKMARK, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_ADD_BOOKMARK, new Exception("Failed to add bookmark"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_ADD_BOOKMARK, t);
        }
    }
}
