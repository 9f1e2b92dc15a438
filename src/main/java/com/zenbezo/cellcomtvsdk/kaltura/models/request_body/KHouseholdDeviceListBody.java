/*
 * Has no fields of its own; the empty constructor implicitly runs the base no-argument
 * constructor.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class KHouseholdDeviceListBody extends AbsKalturaRequestBody
{

	public KHouseholdDeviceListBody()
	{
	}
}
