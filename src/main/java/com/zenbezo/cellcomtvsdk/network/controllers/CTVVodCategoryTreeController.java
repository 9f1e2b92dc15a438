package com.zenbezo.cellcomtvsdk.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Get the entire category tree for VOD
 * <p>
 */
public class CTVVodCategoryTreeController extends AbsCTVController<CTVCategoryItem> {

    private static final String TAG = "CTVVodCategoryTreeController";

    @Override
    public void start() {
        Retrofit retrofit = buildRetrofit();
        CTVApi api = retrofit.create(CTVApi.class);

        String url = CTVUrlFactory.getVodCategoryTreeUrl();

        // The URL is taken from the factory on each start, not cached in the constructor.
        mCall = api.getVodCategoryTree(url);

        /*Once we enqueue that call, all the work for getting the response callback is done.
         * We don't need to do anything more in this class*/
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<CTVCategoryItem> response) {
        // Non-2xx responses are reported as errors; a successful response may still carry a null
        // body, so callers must check for a null category tree.
        if (mListener != null) {
            if (!response.isSuccessful()) {
                mListener.onError(CTVResponseType.VOD_CATEGORY_TREE,
                        new Exception("HTTP error " + response.code()));
                return;
            }
            CTVResponse<CTVCategoryItem> libResponse = new CTVResponse<>(
                    CTVResponseType.VOD_CATEGORY_TREE,
                    response.body(),
                    getExtra()
            );

            mListener.onSuccess(libResponse);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Network or parsing failures reach the listener only when one is set.
        if (mListener != null) {
            mListener.onError(CTVResponseType.VOD_CATEGORY_TREE, t);
        }
    }
}
