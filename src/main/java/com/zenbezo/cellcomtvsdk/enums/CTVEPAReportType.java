/*
 * Enumerates report kinds, and name() returns each constant's exact spelling, including its case.
 */
package com.zenbezo.cellcomtvsdk.enums;

public enum CTVEPAReportType {
    HLSPlaylist
    ,error
    ,nfxEvent
    ,amzEvent
}
