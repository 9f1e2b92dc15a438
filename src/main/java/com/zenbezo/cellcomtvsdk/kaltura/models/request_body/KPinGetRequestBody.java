/*
 * Holds two strings, by and type, and the constructor stores both of them unchanged.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class KPinGetRequestBody extends AbsKalturaRequestBody
{
	private String by;
	private String type;


	/**
	 * Constructor
	 *
	 * @param by the by
	 */
	public KPinGetRequestBody(String by, String type)
	{
		this.by = by;
		this.type = type;
	}
}
