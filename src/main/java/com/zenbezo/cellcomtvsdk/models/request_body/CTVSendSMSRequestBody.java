/*
 * Holds a target, a numeric message id and a device id for an SMS request.
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

public class CTVSendSMSRequestBody {

	private String target;
	private int msgId;
	private String deviceId;

	public CTVSendSMSRequestBody(String target, int msgId, String deviceId) {
		this.target = target;
		this.msgId = msgId;
		this.deviceId = deviceId;
	}
}
