/*
 * Immutable record of an ad switch point, built from a numeric type code, an id, a duration and a
 * cts value and exposed through plain getters.
 */
package com.telvanex.voplayer;

public class VOAdSwitchPoint {

    public enum SwitchPointType {
        UNKNOWN,
        SCTE35,
        EventStream,
    }

    private final int duration;
    private final double cts;
    private final long id;
    private final SwitchPointType type;

    public VOAdSwitchPoint(int type, long id, int duration, double cts) {
        this.id = id;
        this.duration = duration;
        this.cts = cts;
        // Codes 1 and 2 map to SCTE35 and EventStream, while 0 and any other code, such as 7 or
        // -1, map to UNKNOWN.
        switch (type) {
            case 0:
                this.type = SwitchPointType.UNKNOWN;
                break;
            case 1:
                this.type = SwitchPointType.SCTE35;
                break;
            case 2:
                this.type = SwitchPointType.EventStream;
                break;
            default:
                this.type = SwitchPointType.UNKNOWN;
                break;
        }
    }

    public final double getCts() {
        return this.cts;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final long getID() {
        return this.id;
    }

    public final SwitchPointType getType() {
        return this.type;
    }

}
