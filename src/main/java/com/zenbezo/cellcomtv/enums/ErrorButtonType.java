/*
 * Outcomes for error handling, such as retry, cancel, restart or going back.
 */
package com.zenbezo.cellcomtv.enums;

public enum ErrorButtonType {
    CONNECT_TO_WIFI,
    CANCEL_PRESSED,
    RETRY_PRESSED,
    RECOVERED,
    NOTHING,
    RESTART_APP,
    CLOSE_ERROR,
    PLAY_LAST_CHANNEL,
    BACK_LAST_SCREEN
}
