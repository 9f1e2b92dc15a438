/*
 * Sets one dynamic-data entry for a user from a user id, the entry's key and a KDynamicDataItem
 * value, all stored as passed with no checks.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KDynamicDataItem;

public class KUserActionUpdateDynamicDataRequestBody extends AbsKalturaRequestBody
{
	private String userId;
	private String key;
	private KDynamicDataItem value;


	public KUserActionUpdateDynamicDataRequestBody(String userId, String key, KDynamicDataItem value)
	{
		this.userId = userId;
		this.key = key;
		this.value = value;
	}
}
