/*
 * Loads bookmarks for a given id and type and hands them to the listener. The constructor builds a
 * KalturaBookmarkFilter from both values, wraps it in the request body and takes the URL from
 * CTVKalturaUrlFactory. start builds the call and enqueues it with this controller as the
 * callback. A 2xx reply is wrapped in a CTVResponse tagged KALTURA_GET_BOOKMARKS; anything else
 * reaches the listener as an error with that tag.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaBookmarkFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KBookmarkRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.BookmarkResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import retrofit2.Response;

public class KGetBookmarksController extends AbsCTVKalturaController<BookmarkResponse, KBookmarkRequestBody> {

    private String mUrl;

    public KGetBookmarksController(String id, String type){
        KalturaBookmarkFilter kalturaBookmarkFilter = new KalturaBookmarkFilter(id,type);
        mBody = new KBookmarkRequestBody(kalturaBookmarkFilter);
        mUrl = CTVKalturaUrlFactory.getKalturaGetBookmarksUrl();
    }

    @Override
    public void start() {
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).getBookmarks(mUrl,mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<BookmarkResponse> response) {

        // Replies that arrive while no listener is set are dropped.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<BookmarkResponse> mResponse = new CTVResponse<>(CTVResponseType.KALTURA_GET_BOOKMARKS, response.body(), getExtra());
                mListener.onSuccess(mResponse);
            } else {
                mListener.onError(CTVResponseType.KALTURA_GET_BOOKMARKS, new Exception(response.errorBody().toString()));
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_GET_BOOKMARKS, t);
        }
    }
}
