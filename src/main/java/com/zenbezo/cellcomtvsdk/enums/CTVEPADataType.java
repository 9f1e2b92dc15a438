/*
 * Lists three data kinds: an HLS playlist, an error and an event.
 */
package com.zenbezo.cellcomtvsdk.enums;

public enum CTVEPADataType {
    HLSPlaylist,
    error,
    event
}
