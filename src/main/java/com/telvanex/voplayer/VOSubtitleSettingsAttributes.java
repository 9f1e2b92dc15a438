/*
 * Immutable value object built once through its nine-argument constructor and read through
 * getters. No value is checked or converted, so units and ranges are exactly what the caller
 * passed.
 */
package com.telvanex.voplayer;

/**
 * Layout settings of a subtitle: the WebVTT cue settings (position and size in percent,
 * alignment, line, snap-to-lines) and the region of a bitmap subtitle (x1, y1 to x2, y2).
 */
public class VOSubtitleSettingsAttributes {

    private final int position;
    private final int size;
    private final int alignType;
    private final int line;
    private final boolean snapToLine;
    private final int positionX1;
    private final int positionY1;
    private final int positionX2;
    private final int positionY2;

    /**
     * Argument order matters: the four cue settings and the snap flag come first, then the region
     * corners as x1, y1, x2, y2. Swapping two ints still compiles.
     */
    public VOSubtitleSettingsAttributes(int position, int size, int alignType, int line, boolean snapToLine,
            int positionX1, int positionY1, int positionX2, int positionY2) {
        this.position = position;
        this.size = size;
        this.alignType = alignType;
        this.line = line;
        this.snapToLine = snapToLine;
        this.positionX1 = positionX1;
        this.positionY1 = positionY1;
        this.positionX2 = positionX2;
        this.positionY2 = positionY2;
    }

    public int getPosition() {
        return position;
    }

    public int getSize() {
        return size;
    }

    public int getAlignType() {
        return alignType;
    }

    public int getLine() {
        return line;
    }

    public boolean getSnapToLine() {
        return snapToLine;
    }

    public int getPositionX1() {
        return positionX1;
    }

    public int getPositionY1() {
        return positionY1;
    }

    public int getPositionX2() {
        return positionX2;
    }

    public int getPositionY2() {
        return positionY2;
    }
}
