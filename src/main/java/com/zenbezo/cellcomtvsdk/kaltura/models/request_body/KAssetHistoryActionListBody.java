/*
 * Asset history list body. The filter and pager go to the parent, and a response profile is
 * optionally kept here, depending on which constructor is used.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaAssetHistoryFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.abs.AbsKalturaPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetHistoryResponseProfile;

public class KAssetHistoryActionListBody extends AbsKalturaRequestBody<KalturaAssetHistoryFilter, AbsKalturaPager>
{
	private AssetHistoryResponseProfile responseProfile;

	/**
	 * This is the only constructor that fills responseProfile; the reference is stored as given.
	 */
	public KAssetHistoryActionListBody(KalturaAssetHistoryFilter filter, KalturaProgramsPager pager, AssetHistoryResponseProfile responseProfile)
	{
		super(filter, pager);
		this.responseProfile = responseProfile;
	}

	/**
	 * Leaves responseProfile null.
	 */
	public KAssetHistoryActionListBody(KalturaAssetHistoryFilter filter, KalturaProgramsPager pager)
	{
		super(filter, pager);
	}
}
