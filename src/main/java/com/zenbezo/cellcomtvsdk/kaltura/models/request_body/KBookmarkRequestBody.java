/*
 * Wraps a KalturaBookmarkFilter in the shared request-body base, binding the filter type to
 * bookmarks and the pager type to AbsKalturaPager.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaBookmarkFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.abs.AbsKalturaPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

/**
 * Body
 */
public class KBookmarkRequestBody extends AbsKalturaRequestBody<KalturaBookmarkFilter, AbsKalturaPager>
{
	/**
	 * Constructor
	 *
	 * @param filter to use by query
	 */
	public KBookmarkRequestBody(KalturaBookmarkFilter filter)
	{
		// Only the filter goes to the base; no pager is passed.
		super(filter);
	}
}
