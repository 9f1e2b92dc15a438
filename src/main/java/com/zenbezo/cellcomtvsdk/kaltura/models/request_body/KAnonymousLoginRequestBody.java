/*
 * Anonymous login body that does not extend AbsKalturaRequestBody; udid is the only value that
 * comes from the caller.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

public class KAnonymousLoginRequestBody
{
	private String partnerId = "YOUR_PARTNER_ID";
	private String udid;

	public KAnonymousLoginRequestBody(String udid) {
		this.udid = udid;
	}
}
