/*
 * Asset list body that passes a KalturaActionListFilter and a pager to the generic parent. When no
 * pager is given, it defaults to the first page of 50.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaActionListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.abs.AbsKalturaPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class KAssetActionListRequestBody extends AbsKalturaRequestBody<KalturaActionListFilter, AbsKalturaPager>
{
    private String orderBy;

    public KAssetActionListRequestBody(KalturaActionListFilter filter, AbsKalturaPager pager)
    {
        super(filter, pager);
    }

    public KAssetActionListRequestBody(KalturaActionListFilter filter)
    {
        // Delegates to the two-argument constructor with a KalturaProgramsPager of size 50 and
        // index 1, so both paths share one initialization.
        this(filter, new KalturaProgramsPager(50, 1));
    }
}
