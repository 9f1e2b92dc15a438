/*
 * Enumerates asset kinds as plain constants with no attached values.
 */
package com.zenbezo.cellcomtvsdk.enums;

public enum CTVAssetType {

    MOVIE
    ,SERIES
    ,SEASON
    ,EPISODE
    ,PLAYOUT
    ,LIVE_PROGRAMME
    , NETFLIX
    ,RADIO
    ,CINEMA
    ,AMAZON
    ,UNKNONW
    , FINISH
}
