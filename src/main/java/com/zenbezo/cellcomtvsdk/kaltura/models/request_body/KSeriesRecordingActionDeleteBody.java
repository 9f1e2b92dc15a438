/*
 * Carries one id string in a package-private field, assigned by the single constructor.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class KSeriesRecordingActionDeleteBody extends AbsKalturaRequestBody
{
	String id;


	/**
	 * Constructor
	 *
	 * @param id id
	 */
	public KSeriesRecordingActionDeleteBody(String id)
	{
		this.id = id;
	}
}
