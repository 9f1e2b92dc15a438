/*
 * Info-bar click callbacks. A live click carries a PlayerInfoBarClickType action, the channel, the
 * program and a play-from-start flag, while a VOD click carries only a position.
 */
package com.zenbezo.cellcomtv.interfaces;

import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;

public interface IPlayerInfoBarClicked {
    enum PlayerInfoBarClickType {
        WATCH_LIVE,
        WATCH_PLAYLIST,
        RECORD_PROGRAM,
        RECORD_SERIES,
        CANCEL_RECORDING,
        WATCH_PAST_PROGRAM,
        WATCH_CURRENT_LIVE_FROM_START,
        PURCHASE_CHANNEL,
        NETFLIX,
        BACK_TO_BROADCAST,
        WATCH_FROM_BEGINNING
    }

    void onLiveInfoBarItemClicked(PlayerInfoBarClickType clickType, CTVSubscribedChannel subscribedChannel, CTVEPGProgram program, boolean playFromStart);

    void onVODInfoBarItemClicked(int position);
}
