/*
 * Pager built through the parent's two-argument constructor, which passes null as the object type.
 * This class declares its own objectType field, fixed to "KalturaFilterPager".
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.pager;

public class KalturaAssetHistoryPager extends KalturaProgramsPager
{
	private String objectType = "KalturaFilterPager";

	public KalturaAssetHistoryPager(int pageSize, int pageIndex)
	{
		super(pageSize, pageIndex);
	}
}
