/*
 * Offers either an empty body or one whose filter is built from a reference id and a future flag.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaSubscriptionFilter;

public class KSubscriptionActionListRequestBody extends AbsKalturaRequestBody
{

	public KSubscriptionActionListRequestBody()
	{
		super();
	}

	public KSubscriptionActionListRequestBody(String referenceID, boolean isFuture)
	{
		// The filter is created inline inside the super call, because that call must be the first
		// statement in a constructor.
		super(new KalturaSubscriptionFilter(referenceID, isFuture));
	}
}
