/*
 * Handles alarm broadcasts that request periodic refreshes: one boolean extra triggers a tree-data
 * reload through the event bus, and another triggers a recalculation of the most-watched channels.
 * The two flags are checked independently, so one intent can request both, and a missing extra
 * counts as false.
 */
package com.zenbezo.cellcomtvsdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KMostWatchedChannelsManager;

public class CTVAlarmReceiver extends BroadcastReceiver {

    public static final String KEY_REFRESH_TREE_DATA = "KEY_REFRESH_TREE_DATA";
    public static final String KEY_REFRESH_MOST_WATCHED = "KEY_REFRESH_MOST_WATCHED";
    @Override
    public void onReceive(Context context, Intent intent) {

        boolean refreshTreeData = intent.getBooleanExtra(KEY_REFRESH_TREE_DATA, false);
        if (refreshTreeData) {
            CTVLogUtils.d("AlarmManagerReceiver", "KEY_REFRESH_TREE_DATA");

            // The reload event is posted only when something is registered for it, so without a
            // listener the flag has no effect.
            if (EventsBus.getInstance().hasListeners(EventType.RELOAD_OTT_TREE_DATA))
                EventsBus.getInstance().notifyEvent(EventType.RELOAD_OTT_TREE_DATA);
        }

        //MOST WATCHED
        boolean KEY_REFRESH_MOSRT_WATCHED = intent.getBooleanExtra(KEY_REFRESH_MOST_WATCHED, false);
        if (KEY_REFRESH_MOSRT_WATCHED) {
            KMostWatchedChannelsManager.getInstance().recalculate();
        }
    }
}
