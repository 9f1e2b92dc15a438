/*
 * Schedules a one-shot wake-up alarm that broadcasts to EventCollectionReceiver after a given
 * delay, and can cancel it. A single lazily created instance keeps the AlarmManager and
 * PendingIntent from scheduleEventCollection so cancel can remove that alarm later.
 */
package com.zenbezo.cellcomtv.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.utils.EventCollectionReceiver;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.concurrent.TimeUnit;

public class EventsCollectionScheduler {
    private static final String TAG = EventsCollectionScheduler.class.getSimpleName();

    private AlarmManager mAlarmManager;
    private PendingIntent mPendingIntent;

    public static EventsCollectionScheduler getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class LazyHolder {
        private static EventsCollectionScheduler INSTANCE = new EventsCollectionScheduler();
    }

    private EventsCollectionScheduler() {
    }

    public void scheduleEventCollection(long delay) {
        // A zero or negative delay schedules nothing and leaves any earlier alarm in place.
        if (delay <= 0) return;

        CTVLogUtils.d(TAG, "scheduleEventCollection: delay: " + delay + "ms (" +
                TimeUnit.MILLISECONDS.toMinutes(delay) + " minutes)");
        mAlarmManager = (AlarmManager) App.getAppContext().getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(App.getAppContext(), EventCollectionReceiver.class);
        intent.putExtra("KEY_SEND_COLLECTION_EVENT", true);
        // A fixed request code with FLAG_UPDATE_CURRENT yields the same PendingIntent on each
        // call, so scheduling again replaces the pending alarm instead of adding a second one.
        mPendingIntent = PendingIntent.getBroadcast(App.getAppContext(),
                124, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        startAlarmManager(delay);
    }

    private void startAlarmManager(long delay) {
        // The delay is added to wall-clock time, e.g. 600000 ms fires ten minutes from now; on M
        // and later the alarm may fire even while the device is idle.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, mPendingIntent);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, mPendingIntent);
        } else {
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, mPendingIntent);
        }
    }

    /**
     * Cancels only an alarm scheduled through this instance; clearing the manager makes a second
     * cancel a no-op.
     */
    public void cancel() {
        if (mAlarmManager != null) {
            if (mPendingIntent != null) {
                mAlarmManager.cancel(mPendingIntent);
            }
            mAlarmManager = null;
        }
    }
}
