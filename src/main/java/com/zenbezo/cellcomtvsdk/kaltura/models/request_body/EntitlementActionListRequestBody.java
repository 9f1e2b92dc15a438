/*
 * Entitlement list body. The filter and pager go to the parent AbsKalturaRequestBody, while
 * orderBy is kept here as a separate field alongside any orderBy the filter already carries.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaEntitlementListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.abs.AbsKalturaPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaPager;

public class EntitlementActionListRequestBody extends AbsKalturaRequestBody<KalturaEntitlementListFilter, AbsKalturaPager>
{
    private String orderBy;

    public EntitlementActionListRequestBody(String orderBy, KalturaEntitlementListFilter filter, KalturaPager pager) {
        super(filter, pager);
        this.orderBy = orderBy;
    }
}
