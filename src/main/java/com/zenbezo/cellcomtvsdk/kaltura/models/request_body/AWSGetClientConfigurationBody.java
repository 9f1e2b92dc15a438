/*
 * Request body with fixed settings: the no-argument constructor always sets format to 1 and
 * ignoreNull to true.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class AWSGetClientConfigurationBody extends AbsKalturaRequestBody
{
	private int format;
	private boolean ignoreNull;

	public AWSGetClientConfigurationBody()
	{
		this.ignoreNull = true;
		this.format = 1;
	}
}
