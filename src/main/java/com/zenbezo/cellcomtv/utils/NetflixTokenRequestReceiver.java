/*
 * Reacts to two broadcast actions: a token request, which is handed to NetflixManager, and a
 * status change. While the app is in the foreground, a status change sends an analytics event and
 * a report for the last recorded Netflix launch and then clears the pending report. Any other
 * action, or no action at all, is ignored.
 */
package com.zenbezo.cellcomtv.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.data.NetflixManager;
import com.zenbezo.cellcomtvsdk.enums.CTVNetflixType;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KEPAManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

public class NetflixTokenRequestReceiver extends BroadcastReceiver {

    private final static String TAG = "NetflixTokenRequestReceiver";

    public NetflixTokenRequestReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        CTVLogUtils.i(TAG, "action:" + action);
        switch (action) {
            case "com.netflix.ninja.intent.action.TOKEN_REQUEST":
                NetflixManager.getInstance().getNetflixToken();
                break;

            case "com.netflix.action.STATUS_CHANGE":

                if(App.isAppInForeground()) {

                    CTVNetflixType netflixType = NetflixManager.getInstance().getLastNetflixType();
                    String netflixTitle = NetflixManager.getInstance().getLastNetflixTitle();

                    // When no launch type is recorded, it is treated as a remote-control launch:
                    // an RCU key event is logged to Firebase first and the type defaults to
                    // TYPE_RCU.
                    if (netflixType == null) {
                        FireBaseAnalyticsManager.getInstance().setRCUEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_RCU_NETFLIX);
                        netflixType = CTVNetflixType.TYPE_RCU;
                    }

                    // The placement event depends on where Netflix was opened; other types get no
                    // placement event but still get the report below.
                    switch (netflixType) {
                        case TYPE_RCU:
                            FireBaseAnalyticsManager.getInstance().setNetflix(KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_RCU);
                            break;

                        case TYPE_HOME_PAGE_APP_NETFLIX:
                            FireBaseAnalyticsManager.getInstance().setNetflix(KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_HOME_APP_SLIDER);
                            break;
                        default:
                            break;
                    }
                    KEPAManager.getInstance().sendNetflixReport(netflixTitle, netflixType.getType());
                    // The report is sent before the pending state is reset, so it uses the title
                    // and type read above.
                    NetflixManager.getInstance().resetPendingNetflixReport();
                }
                break;
            default:
                break;
        }
    }
}
