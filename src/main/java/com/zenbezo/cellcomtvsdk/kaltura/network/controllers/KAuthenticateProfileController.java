/*
 * Asks the SSO adapter to confirm a profile against the last four payment digits, and turns the
 * server's verdict into success or error for the listener. The constructor gathers three key-value
 * entries into the request body: the subscriber id from the session's user details, the profile id
 * and the digits. It also takes the SSO URL from the session manager, so a session with user
 * details must exist before construction. start enqueues the call; onResponse accepts only a
 * message equal to "Success", and every other path reports a CTVAuthenticateProfileResults state
 * string.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVAuthenticateProfileResults;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KAuthenticateProfileRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KAuthenticateProfileResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.models.KAdapterData;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.util.ArrayList;

import retrofit2.Response;

public class KAuthenticateProfileController extends AbsCTVKalturaController<KAuthenticateProfileResponse, KAuthenticateProfileRequestBody> {

    /**
     * Names written into the request body exactly as given; changing any of them changes what is
     * sent.
     */
    private static String INTENT_AUTHENTICATION = "authentication";
    private static String KEY_ID = "ID";
    private static String KEY_SUBSCRIBER = "SubscriberID";
    private static String KEY_PAYMENT = "PaymentLast4Digits";
    private static String OBJECT_TYPE_PROFILE = "KalturaSSOAdapterProfileInvoke";
    private static String OBJECT_TYPE_KEY = "KalturaKeyValue";
    private static String KALTURA_SUCCESS = "Success";
    private String mUrl;

    public KAuthenticateProfileController(String profileId, String last4digits){
        // Entries are added in subscriber, id, payment order, and each is tagged with
        // OBJECT_TYPE_KEY.
        ArrayList<KAdapterData> kAdapterData = new ArrayList<>();
        KAdapterData subscriberId = new KAdapterData(OBJECT_TYPE_KEY,KEY_SUBSCRIBER,KalturaSessionManager.getInstance().getUserDetails().getExternalId());
        KAdapterData id = new KAdapterData(OBJECT_TYPE_KEY,KEY_ID,profileId);
        KAdapterData paymentLastDigits = new KAdapterData(OBJECT_TYPE_KEY,KEY_PAYMENT,last4digits);
        kAdapterData.add(subscriberId);
        kAdapterData.add(id);
        kAdapterData.add(paymentLastDigits);
        mBody = new KAuthenticateProfileRequestBody(INTENT_AUTHENTICATION,OBJECT_TYPE_PROFILE,kAdapterData);
        mUrl = KalturaSessionManager.getInstance().getKalturaSsoUrl();
    }

    @Override
    public void start() {
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).authenticateProfile(mUrl,mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<KAuthenticateProfileResponse> response) {
        if(mListener != null){

            if (response.isSuccessful()) {
                CTVResponse<KAuthenticateProfileResponse> mResponse = new CTVResponse<>(CTVResponseType.KALTURA_AUTHENTICATE_PROFILE, response.body(), getExtra());
                // The instanceof test also fails for a null body, so an empty 2xx reply, or one
                // with no message, reports AUTHENTICATION_REQUEST_ERROR rather than a verdict.
                if(mResponse.getResponse() instanceof  KAuthenticateProfileResponse &&
                        mResponse.getResponse().getResult().getMessage() != null){
                    // Case is ignored, so "SUCCESS" or "success" counts; any other message, e.g.
                    // "Failed", yields AUTHENTICATION_FAILED.
                    if(mResponse.getResponse().getResult().getMessage().equalsIgnoreCase(KALTURA_SUCCESS)){
                        mListener.onSuccess(mResponse);
                    }else{
                        mListener.onError(CTVResponseType.KALTURA_AUTHENTICATE_PROFILE,
                                new Exception(CTVAuthenticateProfileResults.AUTHENTICATION_FAILED.getState()));
                    }
                }else{
                    mListener.onError(CTVResponseType.KALTURA_AUTHENTICATE_PROFILE,
                            new Exception(CTVAuthenticateProfileResults.AUTHENTICATION_REQUEST_ERROR.getState()));
                }

            } else {
                try {
                    mListener.onError(CTVResponseType.KALTURA_AUTHENTICATE_PROFILE,
                            new Exception(CTVAuthenticateProfileResults.AUTHENTICATION_REQUEST_ERROR.getState()));
                } catch (Exception e) {
                    mListener.onError(CTVResponseType.KALTURA_AUTHENTICATE_PROFILE,
                            new Exception(CTVAuthenticateProfileResults.AUTHENTICATION_REQUEST_ERROR.getState()));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // The throwable is dropped; transport failures reach the listener as the same
        // AUTHENTICATION_REQUEST_ERROR used for non-2xx replies.
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_AUTHENTICATE_PROFILE,
                    new Exception(CTVAuthenticateProfileResults.AUTHENTICATION_REQUEST_ERROR.getState()));
        }
    }
}
