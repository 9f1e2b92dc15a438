package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

import java.util.HashMap;

/**
 * this class represents one of the service's parameters.
 * the service expects this body for its execution.
 */
public class KPushNotificationsUpdateStateBody extends AbsKalturaRequestBody
{
	/**
	 * The JSON key is "settings", not the field name.
	 */
	@SerializedName("settings")
	private HashMap<String, Boolean> settingsMap = new HashMap<>();

	public KPushNotificationsUpdateStateBody(boolean state)
	{
		// The map always holds a single entry, "pushNotificationEnabled", set to the given state.
		settingsMap.put("pushNotificationEnabled", state);
	}
}
