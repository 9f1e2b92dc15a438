/*
 * Pairs a pay-per-view filter with a pay-per-view pager by binding both generic slots of the
 * request-body base and forwarding them together.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaPayPerViewFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaPayPerViewPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

/**
 * Body
 */
public class KPayPerViewRequestBody extends AbsKalturaRequestBody<KalturaPayPerViewFilter, KalturaPayPerViewPager>
{
    /**
     * Constructor
     *
     * @param filter to use by query
     * @param pager  to filter
     */
    public KPayPerViewRequestBody(KalturaPayPerViewFilter filter, KalturaPayPerViewPager pager)
    {
        // Both arguments go to the two-argument base constructor, in filter-then-pager order.
        super(filter, pager);
    }
}
