/*
 * Carries two ids, id and epgId, in package-private fields; both constructor arguments are stored
 * as given.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class KSeriesScheduledRecordCancelBody extends AbsKalturaRequestBody
{
	String id;
	String epgId;


	/**
	 * Constructor
	 *
	 * @param id id
	 */
	public KSeriesScheduledRecordCancelBody(String id, String epgId)
	{
		this.id = id;
		this.epgId = epgId;
	}
}
