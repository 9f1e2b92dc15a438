/*
 * Receives search key events as the raw KeyEvent.
 */
package com.zenbezo.cellcomtv.interfaces;

import android.view.KeyEvent;

public interface IVoiceSearch {
    void onSearchKeyEvent(KeyEvent event);
}
