/*
 * Keyboard wrapper types: search or phone number entry.
 */
package com.zenbezo.cellcomtv.enums;

public enum KeyboardWrapperType {
    SEARCH,
    PHONE_NUMBER,
}
