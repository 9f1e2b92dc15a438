package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;
import com.zenbezo.cellcomtvsdk.models.AdapterDataKey;

public class SendSmsRequestBody extends AbsKalturaRequestBody
{
	/**
	 * This field is never set by either constructor, so it keeps its default of false.
	 */
	private boolean ignoreNull;
	/**
	 * the subscriber's phone number.
	 */
	private String phoneNumber;
	private String message;
	/**
	 * optional
	 */
	private AdapterDataKey adapterData;
	/**
	 * optional
	 */
	private int format;

	/**
	 * constructor
	 *
	 * @param phoneNumber the phoneNumber
	 * @param message     the message
	 * @param format      the format.
	 * @param adapterData the adapter data.
	 */
	public SendSmsRequestBody(String phoneNumber, String message, AdapterDataKey adapterData, int format)
	{
		this.phoneNumber = phoneNumber;
		this.message = message;
		this.adapterData = adapterData;
		this.format = format;
	}

	/**
	 * constructor
	 *
	 * @param phoneNumber the phoneNumber
	 * @param message     the message
	 */
	public SendSmsRequestBody(String phoneNumber, String message)
	{
		// adapterData stays null and format stays 0 when this constructor is used.
		this.phoneNumber = phoneNumber;
		this.message = message;
	}
}
