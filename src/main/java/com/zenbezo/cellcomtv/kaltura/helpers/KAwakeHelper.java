/*
 * Schedules one-shot alarms that broadcast to AlarmManagerReceiver, with a boolean extra naming
 * the event. It uses two slots: request code 123 (mPendingIntent) for player inactivity or the
 * awake popup, and 122 (mPendingIntentTL) for the screensaver or stopping the player under it.
 * Android matches PendingIntents by request code and component, not extras, so with
 * FLAG_UPDATE_CURRENT a new event in a slot updates the extras and replaces that slot's pending
 * alarm. The constructor starts both inactivity timers; killTimers() drops the AlarmManager, after
 * which resetAwakePopupTimer does nothing.
 */
package com.zenbezo.cellcomtv.kaltura.helpers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.utils.AlarmManagerReceiver;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;

import java.util.concurrent.TimeUnit;

/**
 * Class body: the overview on the package line describes how the alarm slots work together.
 */
public class KAwakeHelper {

    private static final String TAG = KAwakeHelper.class.getSimpleName();
    private AlarmManager mAlarmManager;
    private PendingIntent mPendingIntent;
    private PendingIntent mPendingIntentTL;

    public KAwakeHelper() {

        scheduleTimerForInactiveTimeout();

    }

    private void scheduleTimerForInactiveTimeout() {

        // Order matters: startTimerForPlayerInactive fetches mAlarmManager, and
        // startTimerForTlInactive uses it without fetching it.
        startTimerForPlayerInactive();
        startTimerForTlInactive();

    }

    private void startTimerForTlInactive() {
        long inactiveTimeMillis = KCustomConfigManager.getInstance().getScreensaverTimeoutSec();
        // The screensaver timeout comes in seconds, e.g. 300 becomes 300000 ms; the player timeout
        // below is passed as is, so it is taken as milliseconds.
        inactiveTimeMillis = TimeUnit.SECONDS.toMillis(inactiveTimeMillis);
        Intent intent = new Intent(App.getAppContext(), AlarmManagerReceiver.class);
        intent.putExtra("KEY_SHOW_SCREEN_SAVER", true);
        mPendingIntentTL = PendingIntent.getBroadcast(App.getAppContext(), 122, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        startAlarmManager(inactiveTimeMillis, mPendingIntentTL);

    }




    private void startTimerForPlayerInactive() {
        long inactiveTimeMillis = KCustomConfigManager.getInstance().getPlayerInactiveTimeout();
        mAlarmManager = (AlarmManager) App.getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(App.getAppContext(), AlarmManagerReceiver.class);
        intent.putExtra("KEY_INACTIVE_TIME", true);
        mPendingIntent = PendingIntent.getBroadcast(App.getAppContext(), 123, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        startAlarmManager(inactiveTimeMillis, mPendingIntent);

    }


    /**
     * Reuses request code 123, so it replaces any pending player-inactivity alarm, and it also
     * cancels the screensaver slot.
     */
    private void scheduleAwakePopupTimer(long durationMillis) {
        mAlarmManager = (AlarmManager) App.getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(App.getAppContext(), AlarmManagerReceiver.class);
        intent.putExtra("KEY_SHOW_POPUP", true);
        mPendingIntent = PendingIntent.getBroadcast(App.getAppContext(), 123, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        startAlarmManager(durationMillis, mPendingIntent);
        if (mPendingIntentTL != null) mAlarmManager.cancel(mPendingIntentTL);

    }


    /**
     * Reuses slot 122 with a different extra and the player inactivity timeout, then cancels slot
     * 123.
     */
    public void scheduleScreenSaverInactiveTimer() {
        long inactiveTimeMillis = KCustomConfigManager.getInstance().getPlayerInactiveTimeout();
        mAlarmManager = (AlarmManager) App.getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(App.getAppContext(), AlarmManagerReceiver.class);
        intent.putExtra("KEY_STOP_PLAYER_UNDER_SCREEN_SAVER", true);
        mPendingIntentTL = PendingIntent.getBroadcast(App.getAppContext(), 122, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        startAlarmManager(inactiveTimeMillis, mPendingIntentTL);

        if (mPendingIntent != null) mAlarmManager.cancel(mPendingIntent);

    }


    /**
     * RTC_WAKEUP counts from wall-clock time, e.g. 60000 ms fires a minute after now. From
     * Marshmallow, setExactAndAllowWhileIdle lets it fire during Doze; older versions fall back to
     * setExact, or to the inexact set.
     */
    private void startAlarmManager(long durationMillis, PendingIntent pendingIntent) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + durationMillis), pendingIntent);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + durationMillis), pendingIntent);
        } else {
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + durationMillis), pendingIntent);
        }

    }


    /**
     * With innerCall true, slot 122 is kept. Both callers call this only when mAlarmManager is
     * set.
     */
    private void cancelAlarmManager(boolean innerCall) {
        if (mAlarmManager != null) {

            if (mPendingIntent != null) {
                mAlarmManager.cancel(mPendingIntent);
            }


        }
        if (mPendingIntentTL != null && !innerCall) {
            mAlarmManager.cancel(mPendingIntentTL);
        }
    }

    /**
     * Restarts both inactivity timers from now, but only while the helper has not been killed.
     */
    public void resetAwakePopupTimer() {

        if (mAlarmManager != null) {
            cancelAlarmManager(false);
            scheduleTimerForInactiveTimeout();
        }
    }

    public void killTimers() {
        killTimers(false);
    }

    /**
     * innerCall true cancels and forgets only slot 123. False cancels both slots and drops slot
     * 122 and the AlarmManager, but keeps the slot 123 reference.
     */
    public void killTimers(boolean innerCall) {

        if (mAlarmManager != null) {
            if (innerCall) {
                cancelAlarmManager(true);
                mPendingIntent = null;
            } else {
                cancelAlarmManager(false);
                mPendingIntentTL = null;
                mAlarmManager = null;
            }

        }

    }

    public void startAwakePopupTimer(long durationMillis) {
        scheduleAwakePopupTimer(durationMillis);
    }
}
