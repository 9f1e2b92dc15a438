/*
 * Enumerates channel content kinds, live or playlist, plus an UNKNOWN constant.
 */
package com.zenbezo.cellcomtvsdk.enums;

public enum CTVChannelContentType {

    LIVE
    ,PLAYLIST
    ,UNKNOWN
}
