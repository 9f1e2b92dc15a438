package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.abs.KalturaRecordActionListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

/**
 * The class is not typed, so any filter and pager the base class takes are allowed.
 */
public class KRecordActionListBody extends AbsKalturaRequestBody
{
	//region Constructor

	public KRecordActionListBody() {}

	/**
	 * Constructor
	 *
	 * @param pager to filter
	 */
	public KRecordActionListBody(KalturaProgramsPager pager)
	{
		// Only a pager is sent; the filter is left to the base class.
		super(pager);
	}

	/**
	 * Constructor
	 *
	 * @param filter to use by query
	 * @param pager  to filter
	 */
	public KRecordActionListBody(KalturaRecordActionListFilter filter, KalturaProgramsPager pager)
	{
		super(filter, pager);
	}

	//endregion
}
