package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

/**
 * this class represents one of the service's parameters.
 * the service expects this body for its execution.
 */
public class KPushNotificationsGetStateBody extends AbsKalturaRequestBody
{
	/**
	 * Has no fields of its own; the body is just the base class state.
	 */
	public KPushNotificationsGetStateBody()
	{
	}
}
