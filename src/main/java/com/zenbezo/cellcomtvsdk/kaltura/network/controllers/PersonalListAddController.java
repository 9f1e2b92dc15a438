/*
 * Adds one item to the user's personal list on the Kaltura backend and reports the outcome to the
 * inherited listener. The KPersonalListObject is wrapped into the request body at construction.
 * start() enqueues the request with this controller as the callback. onResponse wraps a successful
 * body as KALTURA_PERSONAL_LIST_ADD, and HTTP errors and transport failures reach onError with the
 * same tag.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KPersonalListAddRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KPersonalListAddResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.models.KPersonalListObject;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class PersonalListAddController extends AbsCTVKalturaController<KPersonalListAddResponse, KPersonalListAddRequestBody>{

    private String mUrl;

    /**
     * The object is passed to the body as is. Adding another item needs a new controller.
     */
    public PersonalListAddController(KPersonalListObject kPersonalListObject) {
        super();

        mBody = new KPersonalListAddRequestBody(kPersonalListObject);
        mUrl = CTVKalturaUrlFactory.getPersonalListAddUrl();
    }

    @Override
    public void start() {
        // A new Retrofit instance and API proxy are built each time, and mCall is overwritten with
        // the new request.
        CTVKalturaApi api = buildKalturaRetrofit().create(CTVKalturaApi.class);

        mCall = api.personalListAdd(mUrl, mBody);

        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<KPersonalListAddResponse> response) {
        // Results arriving with no listener attached are discarded.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<KPersonalListAddResponse> stateAddResponse =
                        new CTVResponse<>(CTVResponseType.KALTURA_PERSONAL_LIST_ADD,
                                response.body(), getExtra());
                mListener.onSuccess(stateAddResponse);
            }
            else {
                // The error body can be read as text once. If reading throws IOException, the
                // fixed fallback exception is reported so the caller still gets one onError.
                try {
                    mListener.onError(CTVResponseType.KALTURA_PERSONAL_LIST_ADD,
                            new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_PERSONAL_LIST_ADD,
                            new Exception("Failed to get Server Configuration"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_PERSONAL_LIST_ADD, t);
        }
    }
}
