/*
 * Persists SDK state between runs in one private SharedPreferences file, reached through a lazily
 * created singleton. This covers login values, devices, session tokens, restricted-user timers,
 * settings, bookmarks, error report queues and app package lists. Primitive values go straight
 * into the file, while objects, maps and lists are written as Gson JSON strings and parsed back
 * with their full generic type. Every call looks up the file through the application context from
 * CellcomTvSDK, so that context must exist before any getter or setter runs. Writes use apply, so
 * the in-memory values change at once and the disk write follows later.
 */
package com.zenbezo.cellcomtvsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.models.KErrorReport;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AddTokenResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetHistoryObject;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KLoginSession;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KUser;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaDevice;
import com.zenbezo.cellcomtvsdk.models.CTVAccount;
import com.zenbezo.cellcomtvsdk.models.CTVDevice;
import com.zenbezo.cellcomtvsdk.models.CTVEquipment;
import com.zenbezo.cellcomtvsdk.models.CTVErrorReport;
import com.zenbezo.cellcomtvsdk.models.CTVMostWatchedChannel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The values the SDK keeps on the device between runs, in one SharedPreferences file; objects
 * are stored as JSON. List getters return a fresh copy that is never null.
 */
public class CTVSharedPrefsManager {

    private static final String PREFS_NAME = "cellcomtv_sdk_prefs";

    private static final String KEY_USER_UNIQUE_ID = "user_unique_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_DEVICE = "device";
    private static final String KEY_EQUIPMENT = "equipment";
    private static final String KEY_ACCOUNT_INFO = "account_info";
    private static final String KEY_LAST_WATCHED_CHANNEL = "last_watched_channel_id";
    private static final String KEY_BLOCKED_USER_TIMESTAMP = "blocked_user_timestamp";
    private static final String KEY_BLOCKED_USER_ENTERED_PHONE = "blocked_user_entered_phone";
    private static final String KEY_ENTER_PHONE_NEXT_TIME = "enter_phone_next_time_show";
    private static final String KEY_PAUSED_USER_NEXT_TIME = "paused_user_next_time_show";
    private static final String KEY_PAUSED_USER_REMIND_LATER = "paused_user_remind_me_later";
    private static final String KEY_CINEMA_PROTECTION = "cinema_protection";
    private static final String KEY_LAUNCHER_APP = "launcher_app";
    private static final String KEY_ITG = "itg";
    private static final String KEY_LOW_LATE = "low_late";
    private static final String KEY_PAKAAR_ACTIVE = "pakaar_active";
    private static final String KEY_SHOULD_SILENT_UPDATE = "should_silent_update";
    private static final String KEY_REBOOT_COUNT = "reboot_count";
    private static final String KEY_LAST_REBOOT_TIME = "last_reboot_time";
    private static final String KEY_PROGRAM_BOOKMARK = "program_bookmark";
    private static final String KEY_RADIO_BOOKMARK = "radio_bookmark";
    private static final String KEY_RADIO_BOOKMARK_TIMESTAMP = "radio_bookmark_timestamp";
    private static final String KEY_BOOKMARKS = "recording_bookmarks";
    private static final String KEY_ERROR_REPORTS = "error_reports";
    private static final String KEY_KALTURA_ERROR_REPORTS = "kaltura_error_reports";
    private static final String KEY_MOST_WATCHED = "most_watched_channels";
    private static final String KEY_ALL_APPS = "all_apps_packages";
    private static final String KEY_APPS = "apps_packages";
    private static final String KEY_GAMES = "games_packages";
    private static final String KEY_KALTURA_CUSTOM_CONFIGS = "kaltura_custom_configs";
    private static final String KEY_KALTURA_DEVICE = "kaltura_device";
    private static final String KEY_KALTURA_KS = "kaltura_ks";
    private static final String KEY_KALTURA_APP_TOKEN = "kaltura_app_token";
    private static final String KEY_KALTURA_APP_TOKEN_ID = "kaltura_app_token_id";
    private static final String KEY_USER_DATA = "user_data";
    private static final String KEY_NOTIFICATIONS_TOKEN = "notifications_token";

    /**
     * One Gson instance serves every key, and a Gson instance can be shared between threads.
     */
    private final Gson mGson = new Gson();

    public static CTVSharedPrefsManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * The holder class, and with it the instance, is initialised only on the first getInstance
     * call; JVM class initialisation makes that happen once even when several threads call at the
     * same time.
     */
    private static class LazyHolder {
        private static final CTVSharedPrefsManager INSTANCE = new CTVSharedPrefsManager();
    }

    private SharedPreferences prefs() {
        // MODE_PRIVATE limits the file to this app, and the system caches the SharedPreferences
        // object per name, so repeated calls return the same instance.
        return CellcomTvSDK.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void putString(String key, String value) {
        // Passing null to putString removes the key; the clear and reset methods below rely on
        // this.
        prefs().edit().putString(key, value).apply();
    }

    private String getString(String key) {
        return prefs().getString(key, null);
    }

    private void putObject(String key, Object value) {
        putString(key, value == null ? null : mGson.toJson(value));
    }

    private <T> T getObject(String key, Type type) {
        String json = getString(key);
        // A missing key reads as null, not as an empty object.
        if (json == null) {
            return null;
        }
        try {
            return mGson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private <T> ArrayList<T> getList(String key, Type type) {
        // The element type comes from the TypeToken the caller passes, and the cast is unchecked;
        // a missing or unreadable value yields a new empty list, so callers can add to the result
        // without a null check.
        ArrayList<T> list = getObject(key, type);
        return list != null ? list : new ArrayList<T>();
    }

    private void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    //region user and device

    public String getUserUniqueID() {
        return getString(KEY_USER_UNIQUE_ID);
    }

    public void setUserUniqueID(String userUniqueID) {
        putString(KEY_USER_UNIQUE_ID, userUniqueID);
    }

    public String getUserName() {
        return getString(KEY_USER_NAME);
    }

    public void setUserName(String userName) {
        putString(KEY_USER_NAME, userName);
    }

    public String getPassword() {
        return getString(KEY_PASSWORD);
    }

    public void setPassword(String password) {
        putString(KEY_PASSWORD, password);
    }

    public CTVDevice getDevice() {
        // Each object getter parses a new instance from JSON, so changes to the returned object
        // are stored only when the matching setter is called.
        return getObject(KEY_DEVICE, CTVDevice.class);
    }

    public void setDevice(CTVDevice device) {
        putObject(KEY_DEVICE, device);
    }

    public CTVEquipment getEquipment() {
        return getObject(KEY_EQUIPMENT, CTVEquipment.class);
    }

    public void setEquipment(CTVEquipment equipment) {
        putObject(KEY_EQUIPMENT, equipment);
    }

    public CTVAccount getAccountInfo() {
        return getObject(KEY_ACCOUNT_INFO, CTVAccount.class);
    }

    public void setAccountInfo(CTVAccount account) {
        putObject(KEY_ACCOUNT_INFO, account);
    }

    public KUser getUserData() {
        return getObject(KEY_USER_DATA, KUser.class);
    }

    public void setUserData(KUser user) {
        putObject(KEY_USER_DATA, user);
    }

    public KalturaDevice getKalturaDevice() {
        return getObject(KEY_KALTURA_DEVICE, KalturaDevice.class);
    }

    public void setKalturaDevice(KalturaDevice device) {
        putObject(KEY_KALTURA_DEVICE, device);
    }

    public String getKalturaKs() {
        return getString(KEY_KALTURA_KS);
    }

    public void setKalturaSessionData(KLoginSession session) {
        // Only the string from getKs is kept; a null session removes it.
        putString(KEY_KALTURA_KS, session == null ? null : session.getKs());
    }

    public String getKalturaAppToken() {
        return getString(KEY_KALTURA_APP_TOKEN);
    }

    public String getKalturaAppTokenID() {
        return getString(KEY_KALTURA_APP_TOKEN_ID);
    }

    public void setAppTokenData(AddTokenResult tokenResult) {
        // Both token values are written in one edit, so they always change together, and a null
        // result removes both.
        prefs().edit()
                .putString(KEY_KALTURA_APP_TOKEN, tokenResult == null ? null : tokenResult.getToken())
                .putString(KEY_KALTURA_APP_TOKEN_ID, tokenResult == null ? null : tokenResult.getId())
                .apply();
    }

    public String getNotificationsToken() {
        return getString(KEY_NOTIFICATIONS_TOKEN);
    }

    public HashMap<String, Object> getKalturaCustomConfigs() {
        // The anonymous TypeToken subclass keeps the generic type at runtime; because the values
        // are Object, Gson reads JSON numbers back as Double, so a stored 3 returns as 3.0, and a
        // missing map returns null.
        return getObject(KEY_KALTURA_CUSTOM_CONFIGS, new TypeToken<HashMap<String, Object>>() {}.getType());
    }

    public void setKalturaCustomConfigs(HashMap<String, Object> customConfigs) {
        putObject(KEY_KALTURA_CUSTOM_CONFIGS, customConfigs);
    }

    //endregion

    //region restricted user

    public long getBlockedUserTimestamp() {
        // 0 means that no timestamp was stored.
        return prefs().getLong(KEY_BLOCKED_USER_TIMESTAMP, 0);
    }

    public void setBlockedUserTimestamp(long timestamp) {
        putLong(KEY_BLOCKED_USER_TIMESTAMP, timestamp);
    }

    public boolean getBlockedUserAlreadyEnteredPhone() {
        return prefs().getBoolean(KEY_BLOCKED_USER_ENTERED_PHONE, false);
    }

    public void setBlockedUserAlreadyEnteredPhone(boolean enteredPhone) {
        putBoolean(KEY_BLOCKED_USER_ENTERED_PHONE, enteredPhone);
    }

    public long getEnterPhoneNextTimeShow() {
        return prefs().getLong(KEY_ENTER_PHONE_NEXT_TIME, 0);
    }

    public void setEnterPhoneNextTimeShow(long nextTimeShow) {
        putLong(KEY_ENTER_PHONE_NEXT_TIME, nextTimeShow);
    }

    public long getPausedUserNextTimeShow() {
        return prefs().getLong(KEY_PAUSED_USER_NEXT_TIME, 0);
    }

    public void setPausedUserNextTimeShow(long nextTimeShow) {
        putLong(KEY_PAUSED_USER_NEXT_TIME, nextTimeShow);
    }

    /**
     * Stored as an int counter, 0 when never set.
     */
    public int getPausedUserRemindMeLaterHandle() {
        return prefs().getInt(KEY_PAUSED_USER_REMIND_LATER, 0);
    }

    public void setPausedUserRemindMeLaterHandle(int count) {
        prefs().edit().putInt(KEY_PAUSED_USER_REMIND_LATER, count).apply();
    }

    /** Forgets the restricted-user (debt) state of the user that logged out. */
    public void clearUserDebtData() {
        // The blocked-user timestamp is not among the removed keys, so it survives this call.
        prefs().edit()
                .remove(KEY_BLOCKED_USER_ENTERED_PHONE)
                .remove(KEY_ENTER_PHONE_NEXT_TIME)
                .remove(KEY_PAUSED_USER_NEXT_TIME)
                .remove(KEY_PAUSED_USER_REMIND_LATER)
                .apply();
    }

    //endregion

    //region settings

    public boolean getCinemaProtection() {
        // Cinema protection defaults to on when never set, as does isPakaarActive; the other flags
        // in this region default to off.
        return prefs().getBoolean(KEY_CINEMA_PROTECTION, true);
    }

    public void setCinemaProtection(boolean protection) {
        putBoolean(KEY_CINEMA_PROTECTION, protection);
    }

    public boolean isLauncherApp() {
        return prefs().getBoolean(KEY_LAUNCHER_APP, false);
    }

    public void setLauncherApp(boolean launcherApp) {
        putBoolean(KEY_LAUNCHER_APP, launcherApp);
    }

    public boolean isITG() {
        return prefs().getBoolean(KEY_ITG, false);
    }

    public void setItg(boolean itg) {
        putBoolean(KEY_ITG, itg);
    }

    public boolean isLowLate() {
        return prefs().getBoolean(KEY_LOW_LATE, false);
    }

    public void setLowLate(boolean lowLate) {
        putBoolean(KEY_LOW_LATE, lowLate);
    }

    public boolean isPakaarActive() {
        return prefs().getBoolean(KEY_PAKAAR_ACTIVE, true);
    }

    public void setPakaarActive(boolean active) {
        putBoolean(KEY_PAKAAR_ACTIVE, active);
    }

    public boolean getShouldSilentUpdate() {
        return prefs().getBoolean(KEY_SHOULD_SILENT_UPDATE, false);
    }

    public void setShouldSilentUpdate(boolean shouldSilentUpdate) {
        putBoolean(KEY_SHOULD_SILENT_UPDATE, shouldSilentUpdate);
    }

    public int getRebootCount() {
        // The count and the last reboot time are separate keys, each written by its own call, and
        // both read 0 when never set.
        return prefs().getInt(KEY_REBOOT_COUNT, 0);
    }

    public void setRebootCount(int count) {
        prefs().edit().putInt(KEY_REBOOT_COUNT, count).apply();
    }

    public long getLastRebootTime() {
        return prefs().getLong(KEY_LAST_REBOOT_TIME, 0);
    }

    public void setLastRebootTime(long time) {
        putLong(KEY_LAST_REBOOT_TIME, time);
    }

    //endregion

    //region watching

    public String getLastWatchedChannelId() {
        return getString(KEY_LAST_WATCHED_CHANNEL);
    }

    public void setLastWatchedChannelId(String channelId) {
        putString(KEY_LAST_WATCHED_CHANNEL, channelId);
    }

    public AssetHistoryObject getProgramBookmark() {
        return getObject(KEY_PROGRAM_BOOKMARK, AssetHistoryObject.class);
    }

    public void setProgramBookmark(AssetHistoryObject bookmark) {
        putObject(KEY_PROGRAM_BOOKMARK, bookmark);
    }

    public void clearProgramBookmark() {
        putString(KEY_PROGRAM_BOOKMARK, null);
    }

    /** The id of the last radio station played, "" when none. */
    public String getRadioBookmark() {
        return prefs().getString(KEY_RADIO_BOOKMARK, "");
    }

    public long getRadioBookmarkTimestemp() {
        return prefs().getLong(KEY_RADIO_BOOKMARK_TIMESTAMP, 0);
    }

    public void setRadioBookmark(String stationId) {
        // A null station stores "" with timestamp 0; otherwise the current epoch milliseconds are
        // stored, and both keys change in one edit.
        prefs().edit()
                .putString(KEY_RADIO_BOOKMARK, stationId == null ? "" : stationId)
                .putLong(KEY_RADIO_BOOKMARK_TIMESTAMP, stationId == null ? 0 : System.currentTimeMillis())
                .apply();
    }

    public HashMap<String, Long> getAllBookmarks() {
        // Maps each showing id to its bookmark value; unlike getKalturaCustomConfigs, a missing
        // map comes back empty rather than null.
        HashMap<String, Long> bookmarks = getObject(KEY_BOOKMARKS, new TypeToken<HashMap<String, Long>>() {}.getType());
        return bookmarks != null ? bookmarks : new HashMap<String, Long>();
    }

    public void addBookmark(String showingId, long bookmark) {
        // Reads the whole map, replaces any earlier value for the same id and writes the whole map
        // back, so the stored JSON holds one entry per distinct id until clearBookmarksList runs.
        HashMap<String, Long> bookmarks = getAllBookmarks();
        bookmarks.put(showingId, bookmark);
        putObject(KEY_BOOKMARKS, bookmarks);
    }

    public void clearBookmarksList() {
        putString(KEY_BOOKMARKS, null);
    }

    public ArrayList<CTVMostWatchedChannel> getMostWatchedChannelsList() {
        return getList(KEY_MOST_WATCHED, new TypeToken<ArrayList<CTVMostWatchedChannel>>() {}.getType());
    }

    public void setMostWatchedChannelsList(ArrayList<CTVMostWatchedChannel> list) {
        // A null list removes the key, and the getter then returns an empty list.
        putObject(KEY_MOST_WATCHED, list);
    }

    public void resetMostWatchedChannelsList() {
        putString(KEY_MOST_WATCHED, null);
    }

    public void clearLocalMostWatchedChannelData() {
        // Has the same effect as resetMostWatchedChannelsList.
        resetMostWatchedChannelsList();
    }

    //endregion

    //region error reports

    public ArrayList<CTVErrorReport> getAllErrorReports() {
        return getList(KEY_ERROR_REPORTS, new TypeToken<ArrayList<CTVErrorReport>>() {}.getType());
    }

    public void addErrorReport(CTVErrorReport report) {
        // Appends to the end of the stored list without checking for duplicates, and every add
        // rewrites the whole list as JSON.
        ArrayList<CTVErrorReport> reports = getAllErrorReports();
        reports.add(report);
        putObject(KEY_ERROR_REPORTS, reports);
    }

    public void clearErrorReportsList() {
        putString(KEY_ERROR_REPORTS, null);
    }

    public ArrayList<KErrorReport> getAllKalturaErrorReports() {
        return getList(KEY_KALTURA_ERROR_REPORTS, new TypeToken<ArrayList<KErrorReport>>() {}.getType());
    }

    /**
     * This overload is chosen for a KErrorReport and writes to the list read by
     * getAllKalturaErrorReports, separate from the CTVErrorReport list.
     */
    public void addErrorReport(KErrorReport report) {
        ArrayList<KErrorReport> reports = getAllKalturaErrorReports();
        reports.add(report);
        putObject(KEY_KALTURA_ERROR_REPORTS, reports);
    }

    /** Replaces the stored Kaltura error reports with the given list. */
    public void addErrorReportList(List<KErrorReport> reports) {
        // A null list removes the key, after which getAllKalturaErrorReports returns an empty
        // list.
        putObject(KEY_KALTURA_ERROR_REPORTS, reports);
    }

    public void clearKalturaErrorReportsList() {
        putString(KEY_KALTURA_ERROR_REPORTS, null);
    }

    //endregion

    //region applications

    public List<String> getAllAppsListPackages() {
        // The List returned is an ArrayList parsed from JSON; the matching setters store whatever
        // list they get, and null removes the key.
        return getList(KEY_ALL_APPS, new TypeToken<ArrayList<String>>() {}.getType());
    }

    public void setAllAppsList(List<String> packages) {
        putObject(KEY_ALL_APPS, packages);
    }

    public List<String> getAppsListPackages() {
        return getList(KEY_APPS, new TypeToken<ArrayList<String>>() {}.getType());
    }

    public void setAppsList(List<String> packages) {
        putObject(KEY_APPS, packages);
    }

    public List<String> getGamesListPackages() {
        return getList(KEY_GAMES, new TypeToken<ArrayList<String>>() {}.getType());
    }

    public void setGamesList(List<String> packages) {
        putObject(KEY_GAMES, packages);
    }

    //endregion
}
