/*
 * Has no fields of its own; the empty constructor only runs the base no-argument constructor
 * implicitly.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class KUserActionGetRequestBody extends AbsKalturaRequestBody
{
    //region Ctor


    /**
     * Constructor
     *
     */
    public KUserActionGetRequestBody()
    {

    }

    //endregion
}
