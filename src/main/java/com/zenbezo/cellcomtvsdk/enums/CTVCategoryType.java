/*
 * Enumerates category kinds by short codes, plus an UNKNOWN constant.
 */
package com.zenbezo.cellcomtvsdk.enums;

public enum CTVCategoryType {

    TL,
    SC,
    SR,
    SN,
    UNKNOWN
}
