/*
 * Holds two of CTVEPAReportType's names in a different order, so their ordinals differ between the
 * two enums.
 */
package com.zenbezo.cellcomtvsdk.enums;

public enum  CTVEPAReportTypes {

    error,
    HLSPlaylist
}
