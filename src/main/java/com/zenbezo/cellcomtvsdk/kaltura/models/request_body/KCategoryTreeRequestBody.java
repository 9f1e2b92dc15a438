/*
 * Carries one category item id, stored in categoryItemId from the constructor parameter named
 * categoryItem.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class KCategoryTreeRequestBody extends AbsKalturaRequestBody
{
	private String categoryItemId;

	public KCategoryTreeRequestBody(final String categoryItem)
	{
		categoryItemId = categoryItem;
	}
}
