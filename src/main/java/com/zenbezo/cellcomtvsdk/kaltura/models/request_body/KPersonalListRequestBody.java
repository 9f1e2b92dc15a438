package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaPersonalListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.abs.AbsKalturaPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

/**
 * PersonalList
 */
public class KPersonalListRequestBody extends AbsKalturaRequestBody<KalturaPersonalListFilter, AbsKalturaPager>
{

    //region Constructor

    /**
     * Constructor
     *
     * @param filter to use by query
     */
    public KPersonalListRequestBody(KalturaPersonalListFilter filter)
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
    public KPersonalListRequestBody(KalturaPersonalListFilter filter, AbsKalturaPager pager)
    {
        // Any AbsKalturaPager subclass is accepted here.
        super(filter, pager);
    }

    //endregion
}
