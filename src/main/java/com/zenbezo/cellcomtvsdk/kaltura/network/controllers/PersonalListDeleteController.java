/*
 * Removes one program from the user's personal list on the Kaltura backend and reports the result
 * to the inherited listener. The program id is put into the request body at construction. start()
 * enqueues the request with this controller as the callback. onResponse wraps a successful body as
 * KALTURA_PERSONAL_LIST_DELETE, and HTTP errors and transport failures go to onError with the same
 * tag.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KPersonalListDeleteRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KPersonalListDeleteResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class PersonalListDeleteController extends AbsCTVKalturaController<KPersonalListDeleteResponse, KPersonalListDeleteRequestBody>{

    private String mUrl;

    /**
     * The id string is passed to the body unchecked, so an empty or null id is sent as given.
     */
    public PersonalListDeleteController(String kProgramId) {
        super();

        mBody = new KPersonalListDeleteRequestBody(kProgramId);
        mUrl = CTVKalturaUrlFactory.getPersonalListDeleteUrl();
    }

    @Override
    public void start() {
        // A new Retrofit instance and API proxy are built per start(), and mCall holds the most
        // recent call.
        CTVKalturaApi api = buildKalturaRetrofit().create(CTVKalturaApi.class);

        mCall = api.personalListDelete(mUrl, mBody);

        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<KPersonalListDeleteResponse> response) {
        // With no listener the outcome is lost.
        if (mListener != null) {
            if (response.isSuccessful()) {
                CTVResponse<KPersonalListDeleteResponse> stateAddResponse =
                        new CTVResponse<>(CTVResponseType.KALTURA_PERSONAL_LIST_DELETE,
                                response.body(), getExtra());
                mListener.onSuccess(stateAddResponse);
            }
            else {
                // The error body text is reported when it can be read. Otherwise the fixed
                // fallback exception is sent, so each failed response yields one onError.
                try {
                    mListener.onError(CTVResponseType.KALTURA_PERSONAL_LIST_DELETE,
                            new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_PERSONAL_LIST_DELETE,
                            new Exception("Failed to get Server Configuration"));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_PERSONAL_LIST_DELETE, t);
        }
    }
}
