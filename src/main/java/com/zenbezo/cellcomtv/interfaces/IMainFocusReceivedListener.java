/*
 * KMainActivity sends focus to the top bar when onUnhandledUp returns true on an up move.
 */
package com.zenbezo.cellcomtv.interfaces;

public interface IMainFocusReceivedListener {

    public boolean onMainFocusReceived();

    public boolean onUnhandledUp();
}
