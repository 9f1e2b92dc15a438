/*
 * Bookmark filter whose object type is always "KalturaBookmarkFilter". The single assetId argument
 * is stored unchanged as assetIdIn.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.filter;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.abs.AbsKalturaFilter;

public class KalturaBookmarkFilter extends AbsKalturaFilter
{
	private String assetTypeEqual;
	private String assetIdIn;

	public KalturaBookmarkFilter(String assetId, String assetTypeEqual)
	{
		super("KalturaBookmarkFilter");

		this.assetIdIn = assetId;
		this.assetTypeEqual = assetTypeEqual;
	}
}
