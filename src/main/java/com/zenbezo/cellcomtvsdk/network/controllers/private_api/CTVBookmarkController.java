package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVBookmarkRequestBody;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * bookmark logic handling for a vod
 */

public class CTVBookmarkController extends AbsCTVPrivateController<Void> implements AbsCTVPrivateController.DigestCallback {

    private CTVBookmarkRequestBody mBookmarkBody;
    private String mUrl;

    /**
     * @param vod      - The vod id
     * @param duration - the bookmark time
     */
    public CTVBookmarkController(String vod, long duration) {

        mBookmarkBody = new CTVBookmarkRequestBody(vod, duration);
        // The digest parameters below must use this same URL and the POST method used in start.
        mUrl = CTVUrlFactory.setVodBookmarkUrl();

        setAuthForRequestParams("POST", mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {
        Retrofit retrofit = buildRetrofit();
        CTVApi api = retrofit.create(CTVApi.class);

        mCall = api.setVodBookmark(mUrl, mBookmarkBody);

        /*Once we enqueue that call, all the work for getting the response callback is done.
         * We don't need to do anything more in this class*/
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<Void> response) {
    }

    @Override
    public void onFailure(Throwable t) {
        // Failures are printed to the log as well as passed to the listener.
        t.printStackTrace();
        if (mListener != null) {
            mListener.onError(CTVResponseType.BOOKMARK, t);
        }
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit) {
        CTVApi api = retrofit.create(CTVApi.class);
        mCall =  api.setVodBookmark(mUrl, mBookmarkBody);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object obj) {

        if (mListener != null) {
            CTVResponse libResponse = new CTVResponse<>(
                    CTVResponseType.BOOKMARK,
                    obj,
                    getExtra()
            );
            mListener.onSuccess(libResponse);
        }
    }
}
