/*
 * Keeps per-day channel viewing minutes in shared preferences and derives a ranked list of most
 * watched channels from them, refreshed by a daily alarm. addChannelToMostWatchedChannelsList
 * merges a viewing record into today's entry at index 0, opens a new day when needed and keeps at
 * most seven days. initMostWatchedChannels reads the stored days. When at least mDaysBack are
 * present, it sums minutes per channel over past days only, keeps purchased channels with enough
 * minutes, sorts, trims to mMaxToShow and replaces the in-memory list; it then schedules the next
 * run. recalculate cancels any pending alarm first, and the settings are read once in the
 * singleton's constructor.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.models.CTVMostWatchedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVMostWatchedChannelInfo;
import com.zenbezo.cellcomtvsdk.utils.CTVAlarmReceiver;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class KMostWatchedChannelsManager {

    public static final String TAG = KMostWatchedChannelsManager.class.getSimpleName();

    public static final int MAX_ITEMS_TO_SAVE = 7;//Maximum number of days kept in storage

    /**
     * Result returned by the getter; it is replaced only when processing yields entries, so an
     * empty calculation keeps the previous ranking.
     */
    private ArrayList<CTVMostWatchedChannelInfo> mMostWatchedChannelsList;
    private int mDaysBack;
    private int mMaxToShow;
    private int mMinimumMinutesPerChannel;

    /**
     * Request code of the broadcast pending intent used for the refresh alarm.
     */
    private static final int ALARM_MANAGER_ID = 112;

    /**
     * Both are set by scheduleNextCalculation and nulled by cancelRecalculateSchedule, so only the
     * latest alarm can be cancelled.
     */
    private PendingIntent pendingIntent;
    private AlarmManager alarmManager;

    private KMostWatchedChannelsManager() {
        mMostWatchedChannelsList = new ArrayList<>();
        mDaysBack = KCustomConfigManager.getInstance().getMostWatchedDaysBack();
        mMaxToShow = KCustomConfigManager.getInstance().getMostWatchedMaxChannelsToShow();
        mMinimumMinutesPerChannel = KCustomConfigManager.getInstance().getMostWatchedMinMinutesPerChannel();
    }

    /**
     * The instance is created when getInstance first touches this holder, through class
     * initialization.
     */
    private static class LazyHolder {
        private static KMostWatchedChannelsManager INSTANCE = new KMostWatchedChannelsManager();
    }

    public static KMostWatchedChannelsManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    public void recalculate() {
        // Cancelling first keeps the scheduling in initMostWatchedChannels from leaving an older
        // alarm registered alongside the new one.
        cancelRecalculateSchedule();
        initMostWatchedChannels();
    }

    public void initMostWatchedChannels() {
        // This local list of stored days shadows the field, which is why the field is reached
        // through this below.
        ArrayList<CTVMostWatchedChannel> mMostWatchedChannelsList = CTVSharedPrefsManager.getInstance().getMostWatchedChannelsList();

        // Stored days, including today's, are counted here; with mDaysBack 3 and two stored days,
        // nothing is calculated and the old ranking remains.
        if (mMostWatchedChannelsList.size() < mDaysBack) {
            CTVLogUtils.d(TAG, "Calculate my most watched channels - not enough days! - " + mMostWatchedChannelsList.size());
        } else {
            List<CTVMostWatchedChannelInfo> processedMostWatchedChannelsList = unifyChannelsDataToArray(mMostWatchedChannelsList);

            if (!processedMostWatchedChannelsList.isEmpty()) {
                if (processedMostWatchedChannelsList.size() > mMaxToShow) {
                    // subList is a view, so its contents are copied into the field before sorting.
                    processedMostWatchedChannelsList = processedMostWatchedChannelsList.subList(0, mMaxToShow);
                }

                this.mMostWatchedChannelsList.clear();
                this.mMostWatchedChannelsList.addAll(processedMostWatchedChannelsList);

                Collections.sort(this.mMostWatchedChannelsList);
            }

            CTVLogUtils.d(TAG, "init most watched channels end: " + this.mMostWatchedChannelsList);
        }

        // Runs on both branches, so every init leaves a next calculation scheduled.
        scheduleNextCalculation();
    }

    private void scheduleNextCalculation() {
        // Moves one day ahead, then takes the rounded start hour the time helper returns for that
        // moment as the base.
        long timeStampForTomorrow = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1);
        long startOfDayRoundedHour = CTVTimeUtils.getStartOfDayRoundedHour(timeStampForTomorrow);
        Random random = new Random();
        // nextInt(60) gives 0 to 59; with 17 the window opens 17 minutes after the base.
        int randomMinute = random.nextInt(60);
        long timeForAlarm = startOfDayRoundedHour + TimeUnit.MINUTES.toMillis(randomMinute);//Start a
        // midnight with a 0-60 minutes random delay

        alarmManager = (AlarmManager) CellcomTvSDK.getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(CellcomTvSDK.getAppContext(), CTVAlarmReceiver.class);
        myIntent.putExtra("KEY_REFRESH_MOST_WATCHED", true);
        pendingIntent = PendingIntent.getBroadcast(CellcomTvSDK.getAppContext(), ALARM_MANAGER_ID, myIntent, 0);
        // setWindow lets the system fire anywhere in the hour after timeForAlarm, so with 17 the
        // alarm lands between minutes 17 and 77 after the base.
        alarmManager.setWindow(AlarmManager.RTC_WAKEUP, timeForAlarm, TimeUnit.HOURS.toMillis(1),
                pendingIntent);

        CTVLogUtils.d(TAG, "Alarm set to " + new Date(timeForAlarm).toString() + " to recalculate " +
                "most watched channels");
    }

    public void cancelRecalculateSchedule() {
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }

        alarmManager = null;
        pendingIntent = null;
    }

    public void addChannelToMostWatchedChannelsList(CTVMostWatchedChannelInfo channel) {
        CTVLogUtils.i(TAG, "Saving channel: " + channel.getChannelId() + ", watched time: " + channel.getMinutesCount() + " minutes.");

        // Read, modified in memory, then written back whole at the end; concurrent callers are not
        // coordinated.
        ArrayList<CTVMostWatchedChannel> mostWatchedChannelsList = CTVSharedPrefsManager.getInstance().getMostWatchedChannelsList();
        CTVLogUtils.i(TAG, "Most watched channels. current list: " + mostWatchedChannelsList);

        if (shouldAddNewDay(mostWatchedChannelsList)) {
            // New days go to the front, which keeps the newest day at index 0 for the code below
            // and for the trimming step.
            mostWatchedChannelsList.add(0, new CTVMostWatchedChannel());//Add a new "day"
        }

        ArrayList<CTVMostWatchedChannelInfo> todayInfo = mostWatchedChannelsList.get(0).getList();

        // Returns false after adding the minutes into an existing entry for the same channel, so
        // each channel appears once per day.
        if (shouldAddNewChannelInfoToList(todayInfo, channel)) {//New channel for this day
            todayInfo.add(channel);
        }

        if (mostWatchedChannelsList.size() > MAX_ITEMS_TO_SAVE) {//Discard extra days
            // Keeps the newest seven; an eighth day at the end is discarded, and a copy is taken
            // before storing.
            mostWatchedChannelsList = new ArrayList<>(mostWatchedChannelsList.subList(0, MAX_ITEMS_TO_SAVE));
        }

        CTVLogUtils.i(TAG, "Most watched channels. final list: " + mostWatchedChannelsList);

        CTVSharedPrefsManager.getInstance().setMostWatchedChannelsList(mostWatchedChannelsList);
    }

    public List<CTVMostWatchedChannelInfo> getMostWatchedChannelsList() {
        return mMostWatchedChannelsList;
    }

    private ArrayList<CTVMostWatchedChannelInfo> unifyChannelsDataToArray(ArrayList<CTVMostWatchedChannel> channelWrapperList) {
        //The most recent day is at index 0

        ArrayList<CTVMostWatchedChannelInfo> mostWatchedChannelsList = new ArrayList<>();
        // Channel id mapped to total minutes summed over the counted days.
        HashMap<String, Integer> countPerChannel = new HashMap<>();
        int validDays = 0;

        for (int i = 0; i < channelWrapperList.size(); i++) {
            CTVMostWatchedChannel today = channelWrapperList.get(i);
            long timeStamp = today.getLastUpdateTimestamp();

            // Entries updated today are skipped and do not count toward validDays, so partial
            // viewing for the current day never affects the ranking.
            if (!CTVTimeUtils.isSameDay(System.currentTimeMillis(), timeStamp)) {//Avoid calculating today's list, if it exists
                validDays++;
                List<CTVMostWatchedChannelInfo> todayList = today.getList();
                for (CTVMostWatchedChannelInfo channelInfo : todayList) {
                    String channelId = channelInfo.getChannelId();
                    int count = channelInfo.getMinutesCount();

                    boolean channelValid = isChannelValid(channelId);

                    CTVLogUtils.d(TAG, "mostWatchedChannelInfo: " + channelInfo.getChannelId() + " min: " + channelInfo.getMinutesCount() + " isValid: " + channelValid);

                    // The minimum applies per day, not to the total; with a minimum of 5, a
                    // channel watched 3 minutes on each of two days is never counted.
                    if (channelValid && count >= mMinimumMinutesPerChannel) {
                        if (countPerChannel.containsKey(channelId)) {
                            int currentCount = countPerChannel.get(channelId);
                            countPerChannel.put(channelId, currentCount + count);
                        } else {
                            countPerChannel.put(channelId, count);
                        }
                    }
                }

                // Stops after mDaysBack past days have been counted, using the newest ones first
                // because of the list order.
                if (validDays >= mDaysBack) {//Only calculate last #{DAYS} days
                    break;
                }
            }
        }

        if (!countPerChannel.isEmpty()) {
            Set<String> keys = countPerChannel.keySet();
            for (String key : keys) {
                int count = countPerChannel.get(key);
                mostWatchedChannelsList.add(new CTVMostWatchedChannelInfo(key, count));
            }

            // Ordering comes from CTVMostWatchedChannelInfo's own comparison; the caller trims
            // this order to mMaxToShow.
            Collections.sort(mostWatchedChannelsList);
        }

        return mostWatchedChannelsList;
    }

    private boolean shouldAddNewDay(ArrayList<CTVMostWatchedChannel> mostWatchedChannelsList) {
        boolean shouldAddDay = false;
        if (mostWatchedChannelsList.isEmpty()) {
            shouldAddDay = true;
        } else {
            CTVMostWatchedChannel ctvMostWatchedChannel = mostWatchedChannelsList.get(0);
            long timeStamp = ctvMostWatchedChannel.getLastUpdateTimestamp();
            // A day is opened whenever the front entry was last updated on a different calendar
            // day than now.
            shouldAddDay = !CTVTimeUtils.isSameDay(System.currentTimeMillis(), timeStamp);
        }

        return shouldAddDay;
    }

    private boolean shouldAddNewChannelInfoToList(ArrayList<CTVMostWatchedChannelInfo> todayList, CTVMostWatchedChannelInfo mostWatchedChannelInfo) {
        boolean addNewChannelInfoToList = true;
        if (todayList.isEmpty()) {
            addNewChannelInfoToList = true;
        } else {
            for (CTVMostWatchedChannelInfo channelInfo : todayList) {
                // Matches on channel id; TextUtils.equals also treats two null ids as equal.
                if (TextUtils.equals(channelInfo.getChannelId(), mostWatchedChannelInfo.getChannelId())) {

                    int minutesCount = channelInfo.getMinutesCount();
                    minutesCount += mostWatchedChannelInfo.getMinutesCount();
                    // Mutates the stored entry in place; the caller persists the change when it
                    // writes the list back.
                    channelInfo.setMinutesCount(minutesCount);

                    addNewChannelInfoToList = false;
                    break;
                }
            }
        }

        return addNewChannelInfoToList;
    }

    private static boolean isChannelValid(String channelId) {
        KalturaMediaAsset channel = KChannelsManager.getInstance().getFilteredChannelByExternalId(channelId);
        // A channel counts only when it is found among the filtered channels and is purchased.
        return channel != null && channel.isPurchased();
    }
}
