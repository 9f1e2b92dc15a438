/*
 * Ways to watch an EPG program: live, past week or promotion.
 */
package com.zenbezo.cellcomtv.enums;

public enum EPGProgramWatchType {
    LIVE,
    PAST_WEEK,
    PROMOTION
}
