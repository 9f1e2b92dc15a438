/*
 * Enumerates the two search request kinds: auto-complete and search.
 */
package com.zenbezo.cellcomtvsdk.enums;

public enum CTVSearchRequestType {
    AUTO_COMPLETE,
    SEARCH
}
