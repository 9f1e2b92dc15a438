/*
 * Carries only the id of the favorite to delete; it sets no filter or pager on the parent.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class FavoriteActionDeleteBody extends AbsKalturaRequestBody
{
    private String id;

    public FavoriteActionDeleteBody(String id)
    {
        this.id = id;
    }
}
