/*
 * Carries a single push token string, set once by the constructor and stored as given.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class KDevicePushTokenRequestBody extends AbsKalturaRequestBody
{
	private String pushToken;

	/**
	 * constructor
	 */
	public KDevicePushTokenRequestBody(String pushToken)
	{
		this.pushToken = pushToken;
	}
}
