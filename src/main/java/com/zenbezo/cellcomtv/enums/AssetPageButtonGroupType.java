/*
 * Three button group types: SESSON, EPISODE and EXPANDED_EPISODE.
 */
package com.zenbezo.cellcomtv.enums;

public enum AssetPageButtonGroupType {
    SESSON,
    EPISODE,
    EXPANDED_EPISODE
}
