/*
 * Wraps a KalturaAppTokenObject as the appToken field. The reference is stored as given, so later
 * changes to that object show up in this body.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;
import com.zenbezo.cellcomtvsdk.models.KalturaAppTokenObject;

public class AddTokenRequestBody extends AbsKalturaRequestBody
{
    private KalturaAppTokenObject appToken;

    public AddTokenRequestBody(KalturaAppTokenObject token){
        appToken = token;
    }
}
