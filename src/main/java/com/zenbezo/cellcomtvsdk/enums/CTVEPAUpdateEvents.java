/*
 * Enumerates update event kinds as plain constants, with no attached numbers or strings.
 */
package com.zenbezo.cellcomtvsdk.enums;

public enum  CTVEPAUpdateEvents {

    BITRATE_CHANGE, //bit rate changed
    VIDEO_STOPPED,
    AUDIO_STOPPED,
    SLOW_BITRATE,
    SESSION_START,
    SESSION_CLOSE,
    SPEED,
    OFFLINE, // network unreachable
    ONLINE,
    BROKEN_DOWN
}
