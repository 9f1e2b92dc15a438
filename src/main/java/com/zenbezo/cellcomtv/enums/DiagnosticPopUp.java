/*
 * Three diagnostic pop-up values, each named with a number suffix.
 */
package com.zenbezo.cellcomtv.enums;

public enum DiagnosticPopUp {
    DIAGNOSTIC_POP_UP_429,
    DIAGNOSTIC_POP_UP_427,
    DIAGNOSTIC_POP_UP_602
}
