/*
 * Wraps one KTransactionPurchaseObject in a private field; the caller's object is kept by
 * reference, so edits made to it after construction show in this body.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;
import com.zenbezo.cellcomtvsdk.models.KTransactionPurchaseObject;

/**
 * Purchase
 */
public class KTransactionPurchaseRequestBody extends AbsKalturaRequestBody
{
    private KTransactionPurchaseObject purchase;


    /**
     * Constructor
     *
     * @param purchase the purchase
     */
    public KTransactionPurchaseRequestBody(KTransactionPurchaseObject purchase)
    {
        this.purchase = purchase;
    }
}
