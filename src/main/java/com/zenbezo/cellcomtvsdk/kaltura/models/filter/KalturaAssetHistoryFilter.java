/*
 * Carries asset-history filter values. Every constructor except the one-argument one also sets
 * statusEqual to "all" along with the day limit.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.filter;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.abs.AbsKalturaFilter;

public class KalturaAssetHistoryFilter extends AbsKalturaFilter
{
	private String assetIdIn;
	private String statusEqual;
	private int daysLessThanOrEqual;
	private String typeIn;

	/**
	 * Leaves statusEqual null and daysLessThanOrEqual at 0.
	 */
	public KalturaAssetHistoryFilter(String objectType)
	{

		super(objectType);
	}

	/**
	 * Leaves assetIdIn null, so only typeIn and the day limit narrow the filter.
	 */
	public KalturaAssetHistoryFilter(String objectType, String assetTypeIn, int daysLessThanOrEqual)
	{
		super(objectType);
		this.typeIn = assetTypeIn;
		this.statusEqual = "all";
		this.daysLessThanOrEqual = daysLessThanOrEqual;
	}
	/**
	 * The int comes second here but third in the constructor above. So (type, 7, "x") sets
	 * assetIdIn, while (type, "x", 7) sets typeIn.
	 */
	public KalturaAssetHistoryFilter(String objectType, int daysLessThanOrEqual, String assetIdIn)
	{
		super(objectType);
		this.statusEqual = "all";
		this.daysLessThanOrEqual = daysLessThanOrEqual;
		this.assetIdIn = assetIdIn;
	}
	public KalturaAssetHistoryFilter(String objectType, int daysLessThanOrEqual, String assetIdIn, String assetTypeIn)
	{
		super(objectType);
		this.statusEqual = "all";
		this.daysLessThanOrEqual = daysLessThanOrEqual;
		this.assetIdIn = assetIdIn;
		this.typeIn = assetTypeIn;
	}
}
