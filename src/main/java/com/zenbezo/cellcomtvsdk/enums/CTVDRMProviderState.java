/*
 * Enumerates DRM provider states as plain constants, plus an UNKNOWN constant.
 */
package com.zenbezo.cellcomtvsdk.enums;

public enum CTVDRMProviderState {

    PRIMARY,
    SECONDARY,
    HEARING_IMPAIRMENT,
    UNKNOWN
}
