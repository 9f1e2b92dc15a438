/*
 * Recording kinds: past recordings, future recordings and whole-series recordings.
 */
package com.zenbezo.cellcomtv.enums;

public enum NPVRRecordingType {
    PAST_RECORDINGS,
    FUTURE_RECORDING,
    SERIES_RECORDING
}
