/*
 * Looks up product prices for one media id on the Kaltura backend and passes the parsed
 * ProductPriceResponse to the inherited listener. Both constructors build a
 * KalturaProductPriceFilter from the media id, and one also adds a pager. start() enqueues the
 * request with this controller as the callback. onResponse wraps a successful body as
 * KALTURA_PRODUCT_PRICE, and HTTP errors and transport failures go to onError with the same tag.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaProductPriceFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KProductPriceRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.ProductPriceResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaApi;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.IOException;

import retrofit2.Response;

public class ProductPriceController extends AbsCTVKalturaController<ProductPriceResponse, KProductPriceRequestBody> {

    private String mUrl;

    public ProductPriceController(String mediaId) {
        super();

        // The filter gets the literal string "KalturaProductPriceFilter" as its first argument,
        // followed by the media id. This form passes no pager to the body.
        KalturaProductPriceFilter filter = new KalturaProductPriceFilter("KalturaProductPriceFilter", mediaId);
        mBody = new KProductPriceRequestBody(filter);
        mUrl = CTVKalturaUrlFactory.getKalturaProductPriceUrl();
    }

    /**
     * This form is the same as the one-argument constructor except that the pager is also handed
     * to the request body.
     */
    public ProductPriceController(String mediaId, KalturaProgramsPager pager) {
        super();

        KalturaProductPriceFilter filter = new KalturaProductPriceFilter("KalturaProductPriceFilter", mediaId);
        mBody = new KProductPriceRequestBody(filter, pager);
        mUrl = CTVKalturaUrlFactory.getKalturaProductPriceUrl();
    }

    @Override
    public void start() {
        // Each start() creates a fresh proxy and replaces mCall, so only the latest request is
        // referenced.
        CTVKalturaApi api = buildKalturaRetrofit().create(CTVKalturaApi.class);

        mCall = api.productPrice(mUrl, mBody);

        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<ProductPriceResponse> response) {
        // If no listener is attached, the response is dropped.
        if(mListener != null) {
            if(response.isSuccessful()) {
                CTVResponse<ProductPriceResponse> productPriceResponse = new CTVResponse<>(CTVResponseType.KALTURA_PRODUCT_PRICE, response.body(), getExtra());
                mListener.onSuccess(productPriceResponse);
            } else {
                // The server's error text becomes the exception message. If reading it throws
                // IOException, the fixed fallback message is used instead.
                try {
                    mListener.onError(CTVResponseType.KALTURA_PRODUCT_PRICE, new Exception(response.errorBody().string()));
                } catch (IOException e) {
                    mListener.onError(CTVResponseType.KALTURA_PRODUCT_PRICE, new Exception("Failed to get product price list"));
                }

            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Transport-level failures are forwarded as they are, with the same response type as HTTP
        // errors.
        if (mListener != null) {
            mListener.onError(CTVResponseType.KALTURA_PRODUCT_PRICE, t);
        }
    }
}
