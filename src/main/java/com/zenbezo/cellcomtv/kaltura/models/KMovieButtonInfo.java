/*
 * Pairs a button's label with the PlayerInfoBarClickType it stands for. An info bar item can then
 * carry both the text to show and the action type. Both values come from the constructor and can
 * be replaced through setters.
 */
package com.zenbezo.cellcomtv.kaltura.models;

import com.zenbezo.cellcomtv.kaltura.interfaces.KIPlayerInfoBarClicked;

public class KMovieButtonInfo {

    private String mButtonLabel;
    private KIPlayerInfoBarClicked.PlayerInfoBarClickType mType;


    public KMovieButtonInfo(String buttonLabel, KIPlayerInfoBarClicked.PlayerInfoBarClickType type){
        mButtonLabel = buttonLabel;
        mType = type;
    }

    public String getButtonLabel() {
        return mButtonLabel;
    }

    public void setButtonLabel(String buttonLabel) {
        mButtonLabel = buttonLabel;
    }

    public KIPlayerInfoBarClicked.PlayerInfoBarClickType getType() {
        return mType;
    }

    public void setType(KIPlayerInfoBarClicked.PlayerInfoBarClickType type) {
        mType = type;
    }
}
