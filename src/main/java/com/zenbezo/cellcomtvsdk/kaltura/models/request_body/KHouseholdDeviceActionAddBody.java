/*
 * Pairs a user id with a KalturaDevice for a household device add, storing both exactly as passed.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaDevice;

public class KHouseholdDeviceActionAddBody extends AbsKalturaRequestBody
{
	private String user_Id;
	/**
	 * The device reference is held, not copied, so later edits to that object are visible through
	 * this body.
	 */
	private KalturaDevice device;


	public KHouseholdDeviceActionAddBody(String user_Id, KalturaDevice device)
	{
		this.user_Id = user_Id;
		this.device = device;
	}
}
