/*
 * Pairs an info-bar button's label with the click type that tells what pressing it does; both can
 * be changed after construction.
 */
package com.zenbezo.cellcomtv.models;

import com.zenbezo.cellcomtv.interfaces.IPlayerInfoBarClicked;

public class MovieButtonInfo {
    private String mButtonLabel;
    private IPlayerInfoBarClicked.PlayerInfoBarClickType mType;

    public MovieButtonInfo(String buttonLabel, IPlayerInfoBarClicked.PlayerInfoBarClickType type) {
        this.mButtonLabel = buttonLabel;
        this.mType = type;
    }

    public String getButtonLabel() {
        return mButtonLabel;
    }

    public void setButtonLabel(String buttonLabel) {
        this.mButtonLabel = buttonLabel;
    }

    public IPlayerInfoBarClicked.PlayerInfoBarClickType getType() {
        return mType;
    }

    public void setType(IPlayerInfoBarClicked.PlayerInfoBarClickType type) {
        this.mType = type;
    }
}
