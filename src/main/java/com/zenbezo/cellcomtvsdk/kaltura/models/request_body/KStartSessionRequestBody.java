/*
 * Gathers a ks, an id, a token hash and a udid, plus the API version read from the
 * KalturaSessionManager singleton at construction time.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;

public class KStartSessionRequestBody
{
	@SerializedName("ks")
	private String mKs;
	@SerializedName("id")
	private String mId;
	@SerializedName("tokenHash")
	private String mTokenHash;
	@SerializedName("udid")
	private String mUdid;
	/**
	 * Without a SerializedName annotation, Gson uses the field name apiVersion as its key.
	 */
	private String apiVersion;

	public KStartSessionRequestBody(String ks, String id, String tokenHash, String udid)
	{
		mKs = ks;
		mId = id;
		mTokenHash = tokenHash;
		mUdid = udid;
		// The version is read only once here, so a later change in the manager does not reach a
		// body that already exists.
		apiVersion = KalturaSessionManager.getInstance().getApiVersion();
	}
}
