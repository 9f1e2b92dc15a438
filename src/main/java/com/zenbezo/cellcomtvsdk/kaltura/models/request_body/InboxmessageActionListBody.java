/*
 * Inbox message list body that hands a filter and a pager to the generic parent. The pager is
 * either supplied by the caller or defaults to a fixed first page.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaInboxMessageFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.abs.AbsKalturaPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class InboxmessageActionListBody extends AbsKalturaRequestBody<KalturaInboxMessageFilter, AbsKalturaPager>
{
    public InboxmessageActionListBody(KalturaInboxMessageFilter filter)
    {
        // Default paging is 50 items per page at page index 1, with a null pager object type from
        // the two-argument KalturaProgramsPager constructor.
        super(filter, new KalturaProgramsPager(50, 1));
    }

    public InboxmessageActionListBody(KalturaInboxMessageFilter filter, KalturaProgramsPager pager)
    {
        super(filter, pager);
    }
}
