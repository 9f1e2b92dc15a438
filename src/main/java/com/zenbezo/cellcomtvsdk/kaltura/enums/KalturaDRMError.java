/*
 * Error codes for Kaltura DRM playback lookups, with no extra data.
 */
package com.zenbezo.cellcomtvsdk.kaltura.enums;

public enum KalturaDRMError
{
	NONE,
    GET_ACTION_LIST_ERROR,
	NOT_LOGED_IN,
	VOD_NOT_FOUND
}
