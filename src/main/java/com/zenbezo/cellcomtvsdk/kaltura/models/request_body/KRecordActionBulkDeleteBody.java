/*
 * Carries recording ids as one string; the class does no splitting or checking, so how several ids
 * are joined is left to the caller.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class KRecordActionBulkDeleteBody extends AbsKalturaRequestBody
{
	String recordingids;


	/**
	 * Constructor
	 *
	 * @param recordingids ids
	 */
	public KRecordActionBulkDeleteBody(String recordingids)
	{
		this.recordingids = recordingids;
	}
}
