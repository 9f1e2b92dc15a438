/*
 * Submits a purchase transaction to Kaltura and decides success from both the HTTP status and the
 * returned transaction state. The constructors assemble a purchase object in the fixed currency
 * "ILS" with the user's payment gateway id from the session manager, and the longer one adds
 * adapter data. start resets the Retrofit client with an 80 * 1000 timeout and sends the request
 * asynchronously. The reply is reported to the listener as KALTURA_GET_TRANSACTION_PURCHASE.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KTransactionPurchaseRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KTransactionPurchaseResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.models.KTransactionPurchaseObject;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import retrofit2.Response;

public class TransactionPurchaseController extends AbsCTVKalturaController<KTransactionPurchaseResponse, KTransactionPurchaseRequestBody> {

    private String mUrl;

    public TransactionPurchaseController(long ofId, long contextType, String format, String couponCode, String productId) {

        // The payment gateway id is read once at construction, so a later change in the session
        // manager does not affect this request.
        String paymentInfo = KalturaSessionManager.getInstance().getUserPaymentGatewayId();
        KTransactionPurchaseObject object = new KTransactionPurchaseObject(ofId, contextType, couponCode, "ILS", format, productId, paymentInfo);
        mBody = new KTransactionPurchaseRequestBody(object);
        mUrl = CTVKalturaUrlFactory.getTransactionPurchaseUrl();
    }

    public TransactionPurchaseController(long ofId, long contextType, String format, String couponCode, String productId, String longProductId, boolean isPriceChanged, boolean isAdult) {

        String paymentInfo = KalturaSessionManager.getInstance().getUserPaymentGatewayId();
        KTransactionPurchaseObject object = new KTransactionPurchaseObject(ofId, contextType, couponCode, "ILS", format, productId, paymentInfo);
        // Built by plain concatenation: longProductId "P1", isPriceChanged true and isAdult false
        // give "{ longProductId:P1, isPriceChanged:true, isAdult:false}".
        String adapter = "{ longProductId:" + longProductId + ", isPriceChanged:" + isPriceChanged + ", isAdult:" + isAdult + "}";
        object.setmAdapterData(adapter);
        // Sets the timeout to 80,000 and rebuilds the client with it; start resets again with the
        // same value whichever constructor was used.
        mTimeout = 80 * 1000;
        resetRetrofit();
        mBody = new KTransactionPurchaseRequestBody(object);
        mUrl = CTVKalturaUrlFactory.getTransactionPurchaseUrl();
    }

    @Override
    public void start() {
        // Runs before buildKalturaRetrofit so the request is built on the reset client.
        resetRetrofit(80 * 1000, true);
        mCall = buildKalturaRetrofit().create(CTVKalturaApi.class).getTransactionPurchase(mUrl, mBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<KTransactionPurchaseResponse> response) {
        if (mListener != null) {
            // Logs the response headers before any success check, so they appear for failed
            // replies too.
            CTVLogUtils.d("KALTURA_GET_TRANSACTION_PURCHASE", response.headers().toString());
            // Success needs a 2xx status, a body without an error flag, and a non-null state other
            // than "Failed"; for example, a 200 reply whose state is "Failed" goes to the error
            // branch.
            if (response.isSuccessful() && !response.body().hasError() && response.body().getResult().getState() != null && !response.body().getResult().getState().equals("Failed")) {
                CTVResponse ctvResponse = new CTVResponse<>(
                        CTVResponseType.KALTURA_GET_TRANSACTION_PURCHASE,
                        response.body(),
                        getExtra()
                );
                mListener.onSuccess(ctvResponse);
            } else {
                // For a 2xx reply rejected by the body checks, Retrofit's errorBody() is null, so
                // this call throws and the catch of Exception reports the fixed message instead of
                // server text.
                try {
                    mListener.onError(
                            CTVResponseType.KALTURA_GET_TRANSACTION_PURCHASE,
                            new Exception(response.errorBody().string())
                    );
                } catch (Exception e) {
                    mListener.onError(
                            CTVResponseType.KALTURA_GET_TRANSACTION_PURCHASE,
                            new Exception("Failed to get Server Configuration")
                    );
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            // Transport or conversion failures forward the original Throwable unchanged.
            mListener.onError(
                    CTVResponseType.KALTURA_GET_TRANSACTION_PURCHASE,
                    t
            );
        }
    }
}
