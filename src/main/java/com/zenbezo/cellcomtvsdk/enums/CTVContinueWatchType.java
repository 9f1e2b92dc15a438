/*
 * Enumerates continue-watching kinds as plain constants with no attached values.
 */
package com.zenbezo.cellcomtvsdk.enums;

public enum CTVContinueWatchType {

    NONE,
    MOVIE,
    SERIES,
    FINISH,
    TVOD,
    PROGRAM,
    RADIO
}
