/*
 * onReceive lets the base receiver handle its own alarms first, then checks each boolean extra of
 * the intent in turn and turns every one that is true into its event. Several flags on one intent
 * produce several events, in the order listed, and two different keys lead to the same player
 * event.
 */
package com.zenbezo.cellcomtv.utils;

import android.content.Context;
import android.content.Intent;

import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.utils.CTVAlarmReceiver;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

/**
 * Receives the app's alarms: besides the SDK's tree and most-watched refreshes, the inactivity,
 * screensaver, awake popup and user data alarms, each passed on as its event.
 */
public class AlarmManagerReceiver extends CTVAlarmReceiver {

    private static final String TAG = "AlarmManagerReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        notifyIf(intent, "KEY_INACTIVE_TIME", EventType.PLAYER_INACTIVE_TIME);
        notifyIf(intent, "KEY_STOP_PLAYER_UNDER_SCREEN_SAVER", EventType.PLAYER_INACTIVE_TIME);
        notifyIf(intent, "KEY_SHOW_SCREEN_SAVER", EventType.AWAKE_POPUP_INACTIVE_TIMEOUT);
        notifyIf(intent, "KEY_SHOW_POPUP", EventType.AWAKE_POPUP_SHOW_AWAKE_POPUP);
        notifyIf(intent, "KEY_UPDATE_USER_DATA", EventType.UPDATE_USER_DATA);
        notifyIf(intent, "KEY_REFRESH_TREE_DATA_ON_TOGGLE", EventType.RELOAD_OTT_TREE_DATA_ON_TOGGLE);
    }

    private static void notifyIf(Intent intent, String key, EventType eventType) {
        // A missing key counts as false, so intents meant for other alarms pass through without
        // any event.
        if (intent.getBooleanExtra(key, false)) {
            CTVLogUtils.d(TAG, key);
            // Events with no listener are dropped, not queued for a listener that registers later.
            if (EventsBus.getInstance().hasListeners(eventType)) {
                EventsBus.getInstance().notifyEvent(eventType);
            }
        }
    }
}
