/*
 * Enumerates the three client device kinds as plain constants.
 */
package com.zenbezo.cellcomtvsdk.enums;

public enum CTVClientType {

    TV,
    MOBILE,
    TABLET
}
