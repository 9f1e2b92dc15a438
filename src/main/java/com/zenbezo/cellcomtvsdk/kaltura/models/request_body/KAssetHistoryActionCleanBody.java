/*
 * Body that uses only the filter, through the one-argument parent constructor, so no pager is
 * supplied. None of the code here uses the AbsKalturaPager type argument.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaAssetHistoryFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.abs.AbsKalturaPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class KAssetHistoryActionCleanBody extends AbsKalturaRequestBody<KalturaAssetHistoryFilter, AbsKalturaPager>
{
	public KAssetHistoryActionCleanBody(KalturaAssetHistoryFilter filter)
	{
		super(filter);
	}
}
