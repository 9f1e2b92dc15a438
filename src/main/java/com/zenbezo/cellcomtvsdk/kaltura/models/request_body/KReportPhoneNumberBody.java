/*
 * Bundles a subscriber id, a phone number and an email address as three strings, each stored
 * unchanged.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class KReportPhoneNumberBody extends AbsKalturaRequestBody
{
	private String subscriberID;
	private String customerPhone;
	private String customerEmail;


	/**
	 * Constructor
	 *
	 * @param customerEmail the customerEmail
	 */
	public KReportPhoneNumberBody(String subscriberID, String customerPhone, String customerEmail)
	{
		// The phone and email values are not format-checked here; any string, including null, is
		// accepted.
		this.subscriberID = subscriberID;
		this.customerPhone = customerPhone;
		this.customerEmail = customerEmail;
	}
}
