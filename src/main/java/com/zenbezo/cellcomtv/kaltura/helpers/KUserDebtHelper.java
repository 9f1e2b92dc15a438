/*
 * Sets an exact wake-up alarm that broadcasts KEY_UPDATE_USER_DATA to AlarmManagerReceiver at the
 * hour from KRestrictedUserManager. The constructor fetches the AlarmManager and schedules the
 * alarm once; nothing here schedules it again after it fires. killTimers cancels it.
 */
package com.zenbezo.cellcomtv.kaltura.helpers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.utils.AlarmManagerReceiver;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KRestrictedUserManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.Calendar;

public class KUserDebtHelper {

    private static final String TAG = KUserDebtHelper.class.getSimpleName();
    private AlarmManager mAlarmManager;
    private PendingIntent mPendingIntentRefreshUserData;

    public KUserDebtHelper() {

        mAlarmManager = (AlarmManager) App.getAppContext().getSystemService(Context.ALARM_SERVICE);

        scheduleTimeForRefreshUserData();

    }

    private void scheduleTimeForRefreshUserData() {
        CTVLogUtils.d(TAG, "scheduleTimeForRefreshUserData :");

        Intent intent = new Intent(App.getAppContext(), AlarmManagerReceiver.class);
        intent.putExtra("KEY_UPDATE_USER_DATA", true);

        // Request code 125 keeps this alarm apart from the 122 and 123 slots used for the other
        // alarms sent to the same receiver.
        mPendingIntentRefreshUserData = PendingIntent.getBroadcast(App.getAppContext(), 125, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        startAlarmManagerAtSpecificHour(KRestrictedUserManager.getInstance().hourToUpdateUserData(), mPendingIntentRefreshUserData);

    }


    /**
     * Example: at 14:37:12 with hour 3, the calendar becomes 03:37:12 today, which has passed, so
     * the alarm is set for 03:37:12 tomorrow.
     */
    private void startAlarmManagerAtSpecificHour(int hourToAlarm, PendingIntent pendingIntent) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Only the hour is replaced; minutes and seconds stay as they are now. If that time has
        // already passed today, it moves to the same time the next day.
        calendar.set(Calendar.HOUR_OF_DAY,hourToAlarm);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        CTVLogUtils.d(TAG, "startAlarmManagerAtSpecificHour :" + hourToAlarm + " " + calendar.getTimeInMillis());

        // A one-shot exact alarm.
        mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

    }


    public void killTimers() {


        if (mAlarmManager != null) {

            if (mPendingIntentRefreshUserData != null) {
                mAlarmManager.cancel(mPendingIntentRefreshUserData);
            }

        }

    }

}
