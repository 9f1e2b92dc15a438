/*
 * Describes the calling device (application name, client version, platform, udid and partner id),
 * with Gson annotations mapping each m-prefixed field to a plain JSON key.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.google.gson.annotations.SerializedName;

/**
 * Does not extend AbsKalturaRequestBody, so it carries only these six fields.
 */
public class KServeByDeviceRequestBody
{
	@SerializedName("applicationName")
	private String mApplicationName;
	@SerializedName("clientVersion")
	private String mClientVersion;
	@SerializedName("platform")
	private String mPlatform;
	@SerializedName("udid")
	private String mUdid;
	@SerializedName("tag")
	private String mTag;
	@SerializedName("partnerId")
	private String mPartnerId;

	public KServeByDeviceRequestBody(String applicationName, String clientVersion, String platform, String udid, String partnerId)
	{
		mApplicationName = applicationName;
		mClientVersion = clientVersion;
		mPlatform = platform;
		mUdid = udid;
		// tag has no constructor parameter and is always set to the same constant.
		mTag = "";
		mPartnerId = partnerId;
	}
}
