/*
 * Holds a purchase request: product and content ids, product type, currency, price, coupon,
 * payment gateway id and optional adapter data, under a fixed object type. It has no getters, so
 * these fields are read only by toString or by tools that read fields through reflection.
 */
package com.zenbezo.cellcomtvsdk.models;

public class KTransactionPurchaseObject {

    /**
     * Set at declaration; no constructor or setter changes it.
     */
    private String objectType = "KalturaPurchase";
    private long productId;
    private long contentId;
    private String productType ;
    private String currency;
    private String price;
    private String coupon;
    private String paymentGatewayId;
    private String adapterData;

    /**
     * adapterData is the only field that can change after construction, and it stays null unless
     * this is called.
     */
    public void setmAdapterData(String adapterData) {
        this.adapterData = adapterData;
    }

    public KTransactionPurchaseObject( long productId, long contentId, String productType,
                                       String currency, String price, String coupon, String paymentGatewayId) {
        this.productId = productId;
        this.contentId = contentId;
        this.productType = productType;
        this.currency = currency;
        this.price = price;
        this.coupon = coupon;
        this.paymentGatewayId = paymentGatewayId;
    }


    /**
     * Builds a single space-separated line of every field, in which null fields print as "null".
     */
    @Override
    public String toString() {
        return " objectType " + objectType +
                " productId " + productId +
                " contentId " + contentId +
                " productType " + productType +
                " currency " + currency +
                "  price " + price +
                " coupon " + coupon +
                " paymentGatewayId " + paymentGatewayId +
                " adapter " + adapterData;
    }
}
