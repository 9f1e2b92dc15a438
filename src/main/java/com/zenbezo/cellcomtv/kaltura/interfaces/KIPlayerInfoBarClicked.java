/*
 * Callback contract for a player info bar. A live-program click reports its click type, the
 * current and next program, a record flag and the record button view. Date navigation reports only
 * a ProgramDateIndicator direction, and VOD clicks report only an int type.
 */
package com.zenbezo.cellcomtv.kaltura.interfaces;

import com.zenbezo.cellcomtv.utils.EPGInfoUtils;
import com.zenbezo.cellcomtv.views.player.InfoBarRecordButtonView;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

public interface KIPlayerInfoBarClicked {

    /**
     * Actions an info bar button can stand for; KMovieButtonInfo stores one of these next to its
     * label.
     */
    enum PlayerInfoBarClickType {
        WATCH_LIVE,
        WATCH_PLAYLIST,
        RECORD_PROGRAM,
        RECORD_SERIES,
        CANCEL_RECORDING,
        WATCH_PAST_PROGRAM,
        PURCHASE_CHANNEL,
        NETFLIX, BACK_TO_BROADCAST, WATCH_FROM_BEGINNING
    }

    void onLiveInfoBarItemClicked(PlayerInfoBarClickType clickType, KalturaMediaAsset epgProgram, KalturaMediaAsset nextProgram, boolean isRecord, InfoBarRecordButtonView infoButtonView);

    void onHorizontalNavigate(EPGInfoUtils.ProgramDateIndicator direction);

    void onVODInfoBarItemClicked(int type);
}
