/*
 * Error categories for login, device limits, connectivity, service outages, content fetching, PIN,
 * recording, bandwidth, blocked users and purchase failures.
 */
package com.zenbezo.cellcomtv.enums;

public enum ErrorType {
    LOGIN_FAILURE,
    HODOR_ENABLING_FAILED,
    CONCURENCY,
    DEVICE_QUOTA_MAX,
    ADD_DEVICE_LIMITED,
    USER_NOT_FOUND,
    CONNECTIVITY,
    GENERAL_CONNECTIVITY,
    SERVICE_IS_DOWN,
    GENERAL_SETTINGS_ERROR,
    PLAYER_IS_PLAYING,
    PLAYER_IS_LOADING,
    CHANNELS_FETCH_ERROR,
    VOD_TREE_ERROR,
    PIN_ERROR,
    JUMBO_ERROR,
    CUSTOM_CONFIGURATION_ERROR,
    RETRY_FAILED_CONTINUE_AS_UNSUBSCRIBED,
    /**
     * Recording failures have four separate values, from general errors to playback errors.
     */
    RECORD_GENERAL_ERROR,
    NPVR_RECORDING_ERROR,
    RECORDING_NO_URL_ERROR,
    RECORDING_PLAYING_ERROR,
    LOW_BANDWIDTH,
    USER_BLOCKED,
    CINEMA_PURCHASE_FAILED
}
