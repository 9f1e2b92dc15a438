/*
 * Receives left and right key events and returns a boolean for each.
 */
package com.zenbezo.cellcomtv.interfaces;

import android.view.KeyEvent;

public interface IMoveableRows {
    public boolean onLeftClick(KeyEvent event);
    public boolean onRightClick(KeyEvent event);
}
