/*
 * Bundles an intent, an explicit object type and a list of KAdapterData. The list reference is
 * kept as given, so later changes the caller makes to it are seen by this body.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;
import com.zenbezo.cellcomtvsdk.models.KAdapterData;

import java.util.List;

public class KAuthenticateProfileRequestBody extends AbsKalturaRequestBody
{
	String intent;
	String objectType;
	List<KAdapterData> adapterData;

	public KAuthenticateProfileRequestBody(String intent, String objectType, List<KAdapterData> adapterData)
	{
		this.intent = intent;
		this.objectType = objectType;
		this.adapterData = adapterData;
	}
}
