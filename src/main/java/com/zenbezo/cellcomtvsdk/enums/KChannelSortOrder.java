/*
 * Enumerates channel sort orders by field and direction, plus an UNKNOWN constant.
 */
package com.zenbezo.cellcomtvsdk.enums;

public enum KChannelSortOrder {
    RELEVANCY_DESC,
    NAME_ASC,
    NAME_DESC,
    VIEWS_DESC,
    RATINGS_DESC,
    VOTES_DESC,
    START_DATE_DESC,
    START_DATE_ASC,
    LIKES_DESC,
    UNKNOWN
}
