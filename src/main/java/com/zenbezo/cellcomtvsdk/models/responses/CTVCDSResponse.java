package com.zenbezo.cellcomtvsdk.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class CTVCDSResponse
{
	@SerializedName ("notifications")
	private List<HashMap<String, Object>> mNotifications;
	
	/**
	 * Used to get notification as hashmap list
	 * @return	- List<HashMap<String, Object>>
	 */
	public List<HashMap<String, Object>> getNotifications()
	{
		return  mNotifications;
	}
}
