/*
 * Holds a pair of player error codes, what and extra.
 */
package com.zenbezo.cellcomtvsdk.models;

public class CTVPlayerError {
    private int what;
    private int extra;

    public CTVPlayerError(int what, int extra) {
        this.what = what;
        this.extra = extra;
    }
}
