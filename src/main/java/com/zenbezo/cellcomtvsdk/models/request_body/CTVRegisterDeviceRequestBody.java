/*
 * Pairs a MAC address with a device type for device registration.
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

public class CTVRegisterDeviceRequestBody {

	private String macAddress;
	private String type;

	public CTVRegisterDeviceRequestBody(String macAddress, String type) {
		this.macAddress = macAddress;
		this.type = type;
	}
}
