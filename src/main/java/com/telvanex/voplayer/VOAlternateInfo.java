/*
 * Immutable holder for one rendition's bitrate, fixed when the object is built.
 */
package com.telvanex.voplayer;

/**
 * One alternate (rendition) of the opened stream, as the engine reports it.
 */
public class VOAlternateInfo {

    /**
     * Stored exactly as the engine reports it, with no unit conversion.
     */
    private final int bitrate;

    public VOAlternateInfo(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getBitrate() {
        return bitrate;
    }
}
