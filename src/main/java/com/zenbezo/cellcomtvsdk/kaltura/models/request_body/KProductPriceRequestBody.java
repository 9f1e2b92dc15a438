package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaProductPriceFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.abs.AbsKalturaPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

/**
 * Body
 */
public class KProductPriceRequestBody extends AbsKalturaRequestBody<KalturaProductPriceFilter, AbsKalturaPager>
{
    /**
     * Constructor
     *
     * @param filter to use by query
     */
    public KProductPriceRequestBody(KalturaProductPriceFilter filter)
    {
        // Leaves the pager to the base class's filter-only constructor.
        super(filter);
    }

    /**
     * Constructor
     *
     * @param filter to use by query
     * @param pager  to filter
     */
    public KProductPriceRequestBody(KalturaProductPriceFilter filter, KalturaProgramsPager pager)
    {
        // Only KalturaProgramsPager is accepted here, though the class is typed on
        // AbsKalturaPager.
        super(filter, pager);
    }
}
