/*
 * Holds one id string, package-private and stored exactly as the constructor receives it.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class KRecordActionDeleteBody extends AbsKalturaRequestBody
{
	String id;


	/**
	 * Constructor
	 *
	 * @param id id
	 */
	public KRecordActionDeleteBody(String id)
	{
		this.id = id;
	}
}
