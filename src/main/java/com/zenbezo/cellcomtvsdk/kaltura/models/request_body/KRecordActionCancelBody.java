/*
 * Carries a single id string in a package-private field, set once by the constructor.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class KRecordActionCancelBody extends AbsKalturaRequestBody
{
	String id;


	/**
	 * Constructor
	 *
	 * @param id id
	 */
	public KRecordActionCancelBody(String id)
	{
		this.id = id;
	}
}
