package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;
import com.zenbezo.cellcomtvsdk.models.KPinObject;

/**
 * PIN
 */
public class KPinUpdateRequestBody extends AbsKalturaRequestBody
{
    /**
     * These fields are package-private, not private.
     */
    KPinObject pin;
    String by;
    String type;
    int partnerId;


    /**
     * Constructor
     *
     * @param pin       the pin
     * @param by        the by
     * @param partnerId the partnerId
     */
    public KPinUpdateRequestBody(KPinObject pin, String by, String type, int partnerId)
    {
        this.pin = pin;
        this.by = by;
        this.type = type;
        // A primitive int, so it is never null and defaults to 0.
        this.partnerId = partnerId;
    }
}
