/*
 * Carries a single user id; the Gson annotation fixes its JSON key as userId, so renaming the
 * field keeps the same key.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

public class RevokeSessionRequestBody extends AbsKalturaRequestBody
{
	@SerializedName("userId")
	private String userId;

	/**
	 * Constructor
	 *  @param userId the user id
	 *
	 */
	public RevokeSessionRequestBody(String userId)
	{
		this.userId = userId;
	}
}
