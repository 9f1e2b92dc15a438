/*
 * Carries one integer id; because it is a primitive it can never be null.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

/**
 * Body
 */
public class KOttCategoryRequestBody extends AbsKalturaRequestBody
{
    private int id;

    /**
     * Constructor
     *
     * @param id        id
     */
    public KOttCategoryRequestBody(int id)
    {
        this.id = id;
    }
}
