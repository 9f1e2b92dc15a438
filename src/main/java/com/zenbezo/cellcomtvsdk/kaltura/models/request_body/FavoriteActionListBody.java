/*
 * Favorite list body that only forwards its filter and pager to AbsKalturaRequestBody. Because it
 * extends the raw parent type, no generic type arguments are fixed.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaFavoriteFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class FavoriteActionListBody extends AbsKalturaRequestBody
{
    public FavoriteActionListBody(KalturaFavoriteFilter filter, KalturaProgramsPager pager)
    {
        super(filter, pager);
    }
}
