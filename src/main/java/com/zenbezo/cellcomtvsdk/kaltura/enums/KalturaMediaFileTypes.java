/*
 * Names of media file types, split by DASH or HLS format and by device class.
 */
package com.zenbezo.cellcomtvsdk.kaltura.enums;

public enum KalturaMediaFileTypes
{
	DASH_WV_SMARTTV,
	DASH_WV_ANDROID,
	HLS_BIGSCREEN,
	HLS_TRAILER_BIGSCREEN,
	DASH_WV_MOBILE,
	HLS_MOBILE,
	HLS_TRAILER_MOBILE;
}
