/*
 * Notified when the player's mute state changes; true means muted.
 */
package com.zenbezo.cellcomtv.interfaces;

public interface IVolumePlayerStateListener {
    public void volumePlayerStateChanged(boolean muted);
}
