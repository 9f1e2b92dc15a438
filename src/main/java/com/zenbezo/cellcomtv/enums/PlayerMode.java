/*
 * Player content modes, from trailers and VOD to live, recordings and commercials.
 */
package com.zenbezo.cellcomtv.enums;

public enum PlayerMode {
    TRAILER,
    VOD_MOVIE,
    VOD_EPISODE,
    LIVE,
    PLAYLIST,
    PAST_PROGRAM,
    RECORDING,
    COMMERCIAL,
    UNKNOWN
}
