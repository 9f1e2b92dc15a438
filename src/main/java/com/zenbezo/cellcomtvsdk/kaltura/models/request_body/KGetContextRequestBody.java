/*
 * Builds a body from an id and a context type fixed to "none", and passes the API version and
 * client tag to the base constructor.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class KGetContextRequestBody extends AbsKalturaRequestBody
{
	private String id;
	private final String CONTEXT_TYPE = "none";
	private String contextType;

	public KGetContextRequestBody(String apiVersion, String clientTag, String id)
	{
		super(apiVersion, clientTag);
		this.id = id;
		// contextType is copied from the constant, so every instance carries "none".
		this.contextType = CONTEXT_TYPE;
	}
}
