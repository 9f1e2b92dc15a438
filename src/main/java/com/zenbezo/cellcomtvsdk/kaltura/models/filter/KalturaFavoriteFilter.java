/*
 * Favorite filter keyed on a media type. Ordering always starts from a fixed default, and the
 * longer constructor adds an id list and a current-device flag.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.filter;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.abs.AbsKalturaFilter;

public class KalturaFavoriteFilter extends AbsKalturaFilter
{
	/**
	 * Defaults to "CREATE_DATE_DESC"; no constructor changes it.
	 */
	private String orderBy = "CREATE_DATE_DESC";
	private int mediaTypeEqual;
	private boolean udidEqualCurrent;
	private String mediaIdIn;

	/**
	 * Leaves mediaIdIn null and udidEqualCurrent false.
	 */
	public KalturaFavoriteFilter(String objectType, int mediaTypeEqual) {
		super(objectType);
		this.mediaTypeEqual = mediaTypeEqual;
	}

	public KalturaFavoriteFilter(String objectType, int mediaTypeEqual, String mediaIdIn, boolean udidEqualCurrent) {
		super(objectType);
		this.mediaTypeEqual = mediaTypeEqual;
		this.mediaIdIn = mediaIdIn;
		this.udidEqualCurrent = udidEqualCurrent;
	}
}
