/*
 * Holds a force-update item bound by Gson to the JSON key android, with a getter and setter.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models;

import com.google.gson.annotations.SerializedName;

public class KForceUpdate {

	@SerializedName("android")
	private ForceUpdateItem android;

	public void setAndroid(ForceUpdateItem android) {
		this.android = android;
	}

	public ForceUpdateItem getAndroid() {
		return android;
	}

}
