/*
 * Carries only a device udid, stored as given with no check for null or empty values.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class KHouseholdDeviceDeleteBody extends AbsKalturaRequestBody
{
	private String udid;


	public KHouseholdDeviceDeleteBody(String udid)
	{
		this.udid = udid;
	}
}
