/*
 * Requests the asset file context for an id, using the session token and API version held by
 * KalturaSessionManager, and reports the GetContextResponse to a listener. The body is assembled
 * in the constructor, and start enqueues the call with this controller as callback. The result or
 * error arrives in onResponse or onFailure, tagged KALTURA_GET_CONTEXT.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KGetContextRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.GetContextResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class GetContextController extends AbsCTVKalturaController<GetContextResponse, KGetContextRequestBody> {

    private String mUrl;

    public GetContextController(String id) {
        // The session token and API version are read from the singleton once, here. If the session
        // changes later, this controller still sends the values captured at construction, so
        // create a new controller after a session change.
        String ks = KalturaSessionManager.getInstance().getKs();
        mBody = new KGetContextRequestBody(KalturaSessionManager.getInstance().getApiVersion(), ks, id);
        mUrl = CTVKalturaUrlFactory.getKalturaAssetFileContext();
    }

    @Override
    public void start() {
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).getAssetFileContext(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<GetContextResponse> response) {
        if (mListener != null) {
            // On a 2xx status the body goes to onSuccess along with getExtra().
            if (response.isSuccessful()) {
                CTVResponse<GetContextResponse> ctvResponse = new CTVResponse<>(CTVResponseType.KALTURA_GET_CONTEXT, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                // Other statuses report the error body text, and an IOException while reading it
                // yields a fixed message instead.
                try {
                    mListener.onError(CTVResponseType.KALTURA_GET_CONTEXT, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_GET_CONTEXT, new Exception("Failed to get asset get context"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_GET_CONTEXT, t);
        }
    }
}
