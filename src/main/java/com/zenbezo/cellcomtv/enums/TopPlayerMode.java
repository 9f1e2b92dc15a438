/*
 * Top player states: none, playing, paused or stopped.
 */
package com.zenbezo.cellcomtv.enums;

public enum TopPlayerMode {
    NONE,
    PLAYING,
    PAUSE,
    STOP,
}
