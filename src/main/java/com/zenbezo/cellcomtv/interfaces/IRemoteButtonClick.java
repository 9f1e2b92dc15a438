/*
 * Hooks for focusing the remote button and handling record-button clicks.
 */
package com.zenbezo.cellcomtv.interfaces;

public interface IRemoteButtonClick {
    void requestFocusForRemoteButton();

    void onRemoteRecordButtonClicked();
}
