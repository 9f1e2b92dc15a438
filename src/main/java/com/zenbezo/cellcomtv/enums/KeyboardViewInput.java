/*
 * Keyboard inputs: three languages, plus numbers, symbols and phone-number entry.
 */
package com.zenbezo.cellcomtv.enums;

public enum KeyboardViewInput {
    Hebrew,
    English,
    Russian,
    Numbers,
    Symbols,
    Phone_number
}
