/*
 * Lets a fragment show or hide its progress bar on request.
 */
package com.zenbezo.cellcomtv.interfaces;

public interface IProgressableFragment {

    void toggleProgressBar(boolean setVisible);
}
