/*
 * Caches the subscriber's preference map in memory and keeps it in step with the server.
 * loadPreferences replaces the whole map when the reply arrives, while each setter first updates
 * the cache and then sends that single key, so reads see the new value before the server answers.
 * Every network reply returns through onSuccess or onError, which dispatch by response type to
 * three listener lists. Favorites resolve in two steps: the stored ids go to the offering filter,
 * then a background thread turns the filtered ids into assets that reach onGetFavoriteComplete.
 */
package com.zenbezo.cellcomtvsdk.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbezo.cellcomtvsdk.data.assets.CTVRefreshLastWatchedThread;
import com.zenbezo.cellcomtvsdk.enums.CTVAgeLevel;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVContinueWatch;
import com.zenbezo.cellcomtvsdk.models.CTVPreference;
import com.zenbezo.cellcomtvsdk.models.CTVSearchResult;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicUser;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVFilterOfferingController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVGetPreferencesController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVSetPreferencesController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Response;

/**
 * The subscriber's preferences on the older back end (/private/preferences/get|put.ajax): a
 * string map loaded by loadPreferences and written one key at a time. List values (favorites,
 * last watched, continue watching, searches, music users) are stored as JSON arrays.
 */
public class CTVPreferencesManager implements ICTVResponse {

    /**
     * onGetPreferencesComplete fires after every PREFERENCES reply, even one whose body holds no
     * map, and onGetFavoriteComplete carries each favorites result, empty ones included.
     */
    public interface onPreferencesComplete {
        void onGetPreferencesComplete();

        void onGetPreferencesFailed(Throwable throwable);

        void onGetFavoriteComplete(List<CTVVodAsset> vodAssets);

        void onGetLastWatched(List<CTVVodAsset> vodAssets);
    }

    public interface OnSetPreferencesComplete {
        void onSetPreferencesCompleteSuccessfully();

        void onSetPreferencesCompleteFailed();
    }

    public interface OnFavoriteAddedOrRemoved {
        void onFavoriteAdded();

        void onFavoriteRemoved();
    }

    /**
     * These strings are both the keys of the local map and the key sent with each set request, so
     * changing one moves the value to a different server entry.
     */
    public static final String KEY_SUBSCRIBER_ID = "subscriberId";
    public static final String KEY_FIRST_NAME = "firstName";
    public static final String KEY_LAST_NAME = "lastName";
    public static final String KEY_FAVORITES = "favorites";
    public static final String KEY_LAST_WATCHED = "lastWatched";
    public static final String KEY_CONTINUE_WATCH = "continueWatch";
    public static final String KEY_LAST_SEARCHED = "lastSearched";
    public static final String KEY_MUSIC_SEARCHED = "musicSearched";
    public static final String KEY_MUSIC_USERS = "musicUsers";
    public static final String KEY_PARENTAL_PIN = "parentalPin";
    public static final String KEY_PARENTAL_LEVEL = "parentalLevel";
    public static final String KEY_PURCHASE_PIN = "purchasePin";
    public static final String KEY_HEARING_IMPAIRMENT = "hearingImpairment";
    public static final String KEY_LAUNCHER_APP = "launcherApp";
    public static final String KEY_BACKSCROLL_PROGRAM = "backscrollProgramId";
    public static final String KEY_BACKSCROLL_SECONDS = "backscrollSeconds";

    /**
     * Caps on stored lists: last watched keeps the 20 newest ids, and each search history keeps
     * the 10 newest terms; older entries are dropped from the end.
     */
    private static final int MAX_LAST_WATCHED = 20;
    private static final int MAX_SEARCHED = 10;

    private final Gson mGson = new Gson();
    private final Map<String, String> mPreferences = new HashMap<>();
    /**
     * Copy-on-write lists iterate over a snapshot, so a listener may add or remove itself while
     * being called without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<onPreferencesComplete> mPreferencesCallbacks = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnSetPreferencesComplete> mSetCallbacks = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnFavoriteAddedOrRemoved> mFavoriteCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Asset cache passed to the refresh thread and replaced by that thread's allAssets result; it
     * is null until the first favorites refresh completes.
     */
    private Map<String, CTVVodAsset> mFavoriteAssets;

    private CTVPreferencesManager() {
    }

    /**
     * The holder class is loaded on the first getInstance call, and class initialization creates
     * the single instance exactly once without explicit locking.
     */
    public static CTVPreferencesManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final CTVPreferencesManager INSTANCE = new CTVPreferencesManager();
    }

    //region callbacks

    public void addPreferencesCallbacks(onPreferencesComplete callback) {
        // The contains check keeps a listener from being registered twice and so being called
        // twice per event.
        if (!mPreferencesCallbacks.contains(callback)) mPreferencesCallbacks.add(callback);
    }

    public void removePreferencesCallbacks(onPreferencesComplete callback) {
        mPreferencesCallbacks.remove(callback);
    }

    public void addOnSetPreferencesCompleteCallback(OnSetPreferencesComplete callback) {
        if (!mSetCallbacks.contains(callback)) mSetCallbacks.add(callback);
    }

    public void removeOnSetPreferencesCompleteCallback(OnSetPreferencesComplete callback) {
        mSetCallbacks.remove(callback);
    }

    public void addFavoriteAddedOrRemovedCallback(OnFavoriteAddedOrRemoved callback) {
        if (!mFavoriteCallbacks.contains(callback)) mFavoriteCallbacks.add(callback);
    }

    public void removeFavoriteAddedOrRemovedCallback(OnFavoriteAddedOrRemoved callback) {
        mFavoriteCallbacks.remove(callback);
    }

    //endregion

    //region load and save

    public void loadPreferences() {
        // A new controller is made per call with this manager as its listener, so the reply comes
        // back to onSuccess or onError.
        CTVGetPreferencesController controller = new CTVGetPreferencesController();
        controller.setListener(this);
        controller.start();
    }

    /**
     * Synchronized on the manager, so a read cannot interleave with the clear and putAll in
     * onSuccess.
     */
    private synchronized String get(String key) {
        return mPreferences.get(key);
    }

    /** Stores the value locally and sends it; OnSetPreferencesComplete callbacks hear the result. */
    private void put(String key, String value) {
        // The cache is written before the request starts and is not rolled back in onError, so
        // after a failed send the local value differs from the server's.
        synchronized (this) {
            mPreferences.put(key, value);
        }
        CTVSetPreferencesController controller = new CTVSetPreferencesController(key, value);
        controller.setListener(this);
        controller.start();
    }

    @Override
    public void onSuccess(CTVResponse response) {
        switch (response.getResponseType()) {
            case PREFERENCES:
                Object body = response.getResponse();
                // Only a CTVPreference whose map is non-null replaces the cache; any other body
                // keeps the old values, yet listeners are still told the load completed.
                if (body instanceof CTVPreference && ((CTVPreference) body).getPreferences() != null) {
                    synchronized (this) {
                        // Clear and putAll run under one lock so readers never see a half-replaced
                        // map; keys missing from the reply, including ones just put locally, are
                        // dropped.
                        mPreferences.clear();
                        mPreferences.putAll(((CTVPreference) body).getPreferences());
                    }
                }
                for (onPreferencesComplete callback : mPreferencesCallbacks) {
                    callback.onGetPreferencesComplete();
                }
                break;
            case SET_PREFERENCES:
                // Every set listener hears every set reply with no key attached, so
                // setBackscrollBookmark, which sends two keys, produces two notifications.
                for (OnSetPreferencesComplete callback : mSetCallbacks) {
                    callback.onSetPreferencesCompleteSuccessfully();
                }
                break;
            case FILTER_OFFERING:
                // The body is a Retrofit Response whose own body should be the filtered id list;
                // anything that is not an ArrayList becomes an empty list, so no favorites are
                // shown.
                Object payload = ((Response) response.getResponse()).body();
                ArrayList<String> offered = payload instanceof ArrayList ? (ArrayList<String>) payload : new ArrayList<String>();
                // The thread's callback both swaps in the new asset cache and reports the
                // favorites, so listeners hear nothing until that thread finishes.
                new CTVRefreshLastWatchedThread(offered, mFavoriteAssets, new CTVRefreshLastWatchedThread.RefreshLastWatchedThreadCallback() {
                    @Override
                    public void onRefreshLastWatchedThreadComplete(List<CTVVodAsset> favorites, Map<String, CTVVodAsset> allAssets) {
                        mFavoriteAssets = allAssets;
                        notifyFavorites(favorites);
                    }
                }).start();
                break;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable t) {
        switch (responseType) {
            case PREFERENCES:
                for (onPreferencesComplete callback : mPreferencesCallbacks) {
                    callback.onGetPreferencesFailed(t);
                }
                break;
            case SET_PREFERENCES:
                for (OnSetPreferencesComplete callback : mSetCallbacks) {
                    callback.onSetPreferencesCompleteFailed();
                }
                break;
            case FILTER_OFFERING:
                // A failed filter call is reported as an empty favorites list rather than an
                // error, so each getFavorites call ends in onGetFavoriteComplete either way.
                notifyFavorites(new ArrayList<CTVVodAsset>());
                break;
        }
    }

    private void notifyFavorites(List<CTVVodAsset> favorites) {
        for (onPreferencesComplete callback : mPreferencesCallbacks) {
            callback.onGetFavoriteComplete(favorites);
        }
    }

    /**
     * Missing, empty and malformed JSON all yield a new empty list; a stored ["a","b"] yields [a,
     * b]. Each call parses afresh, so callers may edit the result freely, and the change is kept
     * only when they put it back.
     */
    private ArrayList<String> getStringList(String key) {
        String json = get(key);
        ArrayList<String> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = mGson.fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
            } catch (RuntimeException ignored) {
            }
        }
        return list != null ? list : new ArrayList<String>();
    }

    private long getLong(String key, long defaultValue) {
        try {
            // A missing key throws NullPointerException at trim and a non-number throws
            // NumberFormatException; both fall back to the default. A stored " 90 " gives 90.
            return Long.parseLong(get(key).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        String value = get(key);
        // Only "true" in any case, or "1", counts as true; any other non-empty value, such as
        // "yes" or "0", is false, and only a missing or empty value takes the default.
        return TextUtils.isEmpty(value) ? defaultValue : ("true".equalsIgnoreCase(value) || "1".equals(value));
    }

    //endregion

    //region subscriber

    public String getSubscriberId() {
        return get(KEY_SUBSCRIBER_ID);
    }

    public String getFirstName() {
        return get(KEY_FIRST_NAME);
    }

    public String getLastName() {
        return get(KEY_LAST_NAME);
    }

    //endregion

    //region favorites

    public void getFavorites() {
        // With no stored ids, listeners get an empty list at once and no request is made;
        // otherwise the ids are sent with "he" to the filtering call, and the reply arrives as
        // FILTER_OFFERING.
        ArrayList<String> ids = getStringList(KEY_FAVORITES);
        if (ids.isEmpty()) {
            notifyFavorites(new ArrayList<CTVVodAsset>());
            return;
        }
        CTVFilterOfferingController controller = new CTVFilterOfferingController("he", ids);
        controller.setListener(this);
        controller.start();
    }

    public boolean isFavoriteAssetExists(CTVVodAsset asset) {
        // Parses the stored JSON on each call, so it reflects a put made a moment ago, since put
        // updates the cache first.
        return asset != null && getStringList(KEY_FAVORITES).contains(asset.getId());
    }

    public void addAssetToFavorite(CTVVodAsset asset) {
        if (asset == null || isFavoriteAssetExists(asset)) return;
        ArrayList<String> ids = getStringList(KEY_FAVORITES);
        // The newest favorite goes to the front; the existence check above keeps each id in the
        // list once.
        ids.add(0, asset.getId());
        put(KEY_FAVORITES, mGson.toJson(ids));
        for (OnFavoriteAddedOrRemoved callback : mFavoriteCallbacks) {
            callback.onFavoriteAdded();
        }
    }

    public void removeAssestFromFavorite(CTVVodAsset asset) {
        if (asset == null) return;
        ArrayList<String> ids = getStringList(KEY_FAVORITES);
        // remove(Object) drops only the first match and reports whether it found one, so nothing
        // is sent and no listener is called for an id that was not stored.
        if (ids.remove(asset.getId())) {
            put(KEY_FAVORITES, mGson.toJson(ids));
            for (OnFavoriteAddedOrRemoved callback : mFavoriteCallbacks) {
                callback.onFavoriteRemoved();
            }
        }
    }

    //endregion

    //region last watched and continue watching

    /** Newest first; null until the preferences hold the key. */
    public ArrayList<String> getLastWatchedArray() {
        // Separates a key never stored (null) from one stored empty or malformed, which gives an
        // empty list.
        return get(KEY_LAST_WATCHED) == null ? null : getStringList(KEY_LAST_WATCHED);
    }

    public boolean isLastWatched(CTVVodAsset asset) {
        return asset != null && getStringList(KEY_LAST_WATCHED).contains(asset.getId());
    }

    public void addLastWatched(String contentId) {
        ArrayList<String> ids = getStringList(KEY_LAST_WATCHED);
        // Removing before inserting moves an existing id to the front instead of duplicating it:
        // [b, a, c] plus a gives [a, b, c]. The loop then trims the oldest entries beyond 20.
        ids.remove(contentId);
        ids.add(0, contentId);
        while (ids.size() > MAX_LAST_WATCHED) ids.remove(ids.size() - 1);
        put(KEY_LAST_WATCHED, mGson.toJson(ids));
    }

    public ArrayList<CTVContinueWatch> getContinueWatchList() {
        String json = get(KEY_CONTINUE_WATCH);
        ArrayList<CTVContinueWatch> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // Falls back to an empty list on missing or unparsable JSON, the same way
                // getStringList does.
                list = mGson.fromJson(json, new TypeToken<ArrayList<CTVContinueWatch>>() {}.getType());
            } catch (RuntimeException ignored) {
            }
        }
        return list != null ? list : new ArrayList<CTVContinueWatch>();
    }

    /** One entry per id (a series keeps only its current episode), newest first. */
    public void persistContinueWatchItem(CTVContinueWatch item) {
        ArrayList<CTVContinueWatch> list = getContinueWatchList();
        // Entries with the same id are replaced: [x(id 1), y(id 2)] plus z with id 2 gives [z, x].
        removeById(list, item);
        list.add(0, item);
        put(KEY_CONTINUE_WATCH, mGson.toJson(list));
    }

    public void removeContinueWatchItem(CTVContinueWatch item) {
        List<CTVContinueWatch> items = new ArrayList<>();
        items.add(item);
        removeContinueWatchItems(items);
    }

    public void removeContinueWatchItems(List<CTVContinueWatch> items) {
        ArrayList<CTVContinueWatch> list = getContinueWatchList();
        for (CTVContinueWatch item : items) {
            removeById(list, item);
        }
        // The list is written back and sent even when no item matched.
        put(KEY_CONTINUE_WATCH, mGson.toJson(list));
    }

    private static void removeById(List<CTVContinueWatch> list, CTVContinueWatch item) {
        Iterator<CTVContinueWatch> iterator = list.iterator();
        while (iterator.hasNext()) {
            // TextUtils.equals treats two null ids as equal, so an item with a null id removes
            // every stored entry whose id is null.
            if (TextUtils.equals(iterator.next().getId(), item.getId())) {
                iterator.remove();
            }
        }
    }

    //endregion

    //region searches

    public ArrayList<CTVSearchResult> getLastSearchedTerms() {
        ArrayList<CTVSearchResult> results = new ArrayList<>();
        // Each stored title becomes a CTVSearchResult by parsing JSON that holds only
        // "titleHebrew", so its other fields keep Gson's defaults.
        for (String title : getStringList(KEY_LAST_SEARCHED)) {
            JSONObject json = new JSONObject();
            try {
                json.put("titleHebrew", title);
            } catch (JSONException ignored) {
            }
            results.add(mGson.fromJson(json.toString(), CTVSearchResult.class));
        }
        return results;
    }

    public void addLastSearchItemTitle(String title) {
        put(KEY_LAST_SEARCHED, mGson.toJson(addNewest(getStringList(KEY_LAST_SEARCHED), title)));
    }

    /** JSON array of {"title": term}, newest first. */
    public String getRecentlySearchedTerms() {
        JSONArray array = new JSONArray();
        // Entries come out in stored order, newest first, because addNewest inserts at the front.
        for (String term : getStringList(KEY_MUSIC_SEARCHED)) {
            try {
                array.put(new JSONObject().put("title", term));
            } catch (JSONException ignored) {
            }
        }
        return array.toString();
    }

    public void addMusicSearchTermToPreferences(String term) {
        put(KEY_MUSIC_SEARCHED, mGson.toJson(addNewest(getStringList(KEY_MUSIC_SEARCHED), term)));
    }

    /**
     * Mutates and returns the given list: [b, a] plus a gives [a, b], and with 10 entries already
     * stored a new term pushes the oldest one out.
     */
    private static ArrayList<String> addNewest(ArrayList<String> list, String value) {
        list.remove(value);
        list.add(0, value);
        while (list.size() > MAX_SEARCHED) list.remove(list.size() - 1);
        return list;
    }

    public void updateMusicUsersToPreferences(ArrayList<CTVMusicUser> musicUsers) {
        // The whole list is serialized as one value, replacing whatever was stored before.
        put(KEY_MUSIC_USERS, mGson.toJson(musicUsers));
    }

    //endregion

    //region parental control and settings

    public String getParentalPinCode() {
        return get(KEY_PARENTAL_PIN);
    }

    public void setParentalPinCode(String pin) {
        put(KEY_PARENTAL_PIN, pin);
    }

    public CTVAgeLevel getCurrenPrentalLevelDefinedByAge() {
        // The stored rating is compared with each constant's rating; a missing or unmatched value
        // gives AGE_NONE.
        String rating = get(KEY_PARENTAL_LEVEL);
        for (CTVAgeLevel level : CTVAgeLevel.values()) {
            if (TextUtils.equals(level.getRating(), rating)) return level;
        }
        return CTVAgeLevel.AGE_NONE;
    }

    public void setCurrenPrentalLevelDefinedByAge(CTVAgeLevel level) {
        // level must not be null, since its rating is read before anything is stored.
        put(KEY_PARENTAL_LEVEL, level.getRating());
    }

    public boolean isPurchasePinEnabled() {
        // The purchase PIN counts as enabled until a value says otherwise.
        return getBoolean(KEY_PURCHASE_PIN, true);
    }

    public void setPurchasePinEnabled(boolean enabled) {
        put(KEY_PURCHASE_PIN, String.valueOf(enabled));
    }

    public boolean isUserHearingImpairment() {
        return getBoolean(KEY_HEARING_IMPAIRMENT, false);
    }

    public void setUserHearingImpairment(boolean hearingImpairment) {
        put(KEY_HEARING_IMPAIRMENT, String.valueOf(hearingImpairment));
    }

    public boolean isLauncherApp() {
        return getBoolean(KEY_LAUNCHER_APP, false);
    }

    public void setLauncherApp(boolean launcherApp) {
        put(KEY_LAUNCHER_APP, String.valueOf(launcherApp));
    }

    //endregion

    //region backscroll bookmark

    public String getBackscrollBookmarkProgramId() {
        return get(KEY_BACKSCROLL_PROGRAM);
    }

    /** Seconds into the programme; -1 when none is set. */
    public int getBackscrollBookmarkSeconds() {
        // The long is cast to int, so a value above Integer.MAX_VALUE wraps instead of clamping.
        return (int) getLong(KEY_BACKSCROLL_SECONDS, -1);
    }

    public void setBackscrollBookmark(String programId, long seconds) {
        // Two separate puts send two requests, so the cache holds the program id before the
        // seconds arrive.
        put(KEY_BACKSCROLL_PROGRAM, programId);
        put(KEY_BACKSCROLL_SECONDS, String.valueOf(seconds));
    }

    public void resetBackscrollBookmark() {
        // Stores a null program id and "-1" seconds, which getBackscrollBookmarkSeconds reads back
        // as -1, the same as never set.
        setBackscrollBookmark(null, -1);
    }

    //endregion

    //region server-side settings of the subscriber's profile (defaults when absent)

    public boolean isStagingEnabled() {
        // Keys without a constant come only from the server's map; nothing in this class writes
        // them, so they change only when loadPreferences runs.
        return getBoolean("stagingEnabled", false);
    }

    public boolean isTestSTB() {
        return getBoolean("testSTB", false);
    }

    public boolean addUnsortedAtStart() {
        return getBoolean("addUnsortedAtStart", false);
    }

    public boolean cellcomCDSStatusEnabled() {
        return getBoolean("cdsStatusEnabled", false);
    }

    public boolean shouldAddNewIconToNPVR() {
        return getBoolean("npvrNewIcon", false);
    }

    public boolean isChannelInTimeGroup(String channelDescription) {
        // Without time groups every channel is shown; with them, only the channels they name.
        String groups = get("timeGroupChannels");
        // && binds tighter than ||, so an empty group list admits every channel. Otherwise the
        // match is a substring test: with groups "A,B", "A" passes while "C" and "" fail, and
        // "Ch1" would also match inside "Ch10".
        return TextUtils.isEmpty(groups) || !TextUtils.isEmpty(channelDescription) && groups.contains(channelDescription);
    }

    public String getAnaliticsServerPref() {
        return get("analyticsServer");
    }

    public String getConcurrency() {
        return get("concurrency");
    }

    public String getM3U8Postfix() {
        return get("m3u8Postfix");
    }

    public String getLWEDisplay() {
        return get("lweDisplay");
    }

    public long getAwakePopupTimeout() {
        return getLong("awakePopupTimeout", 60000);
    }

    public long getTimerMaxValue() {
        return getLong("timerMaxValue", 120000);
    }

    public long getPlayerInactiveTimeout() {
        // 4 * 60 * 60 * 1000L evaluates to 14,400,000; the L suffix keeps the product in long
        // arithmetic.
        return getLong("playerInactiveTimeout", 4 * 60 * 60 * 1000L);
    }

    public long getScreensbackgroundRefreshTime() {
        return getLong("screensBackgroundRefreshTime", 30 * 60 * 1000L);
    }

    public long getVodCategoryTreeRefreshInterval() {
        return getLong("vodCategoryTreeRefreshInterval", 6 * 60 * 60 * 1000L);
    }

    public long getCellcomCDSTimeInterval() {
        return getLong("cdsTimeInterval", 60 * 60 * 1000L);
    }

    public int getStartLimitSuccess() {
        // Read as a long and cast to int, so a parse failure and a missing key both give 10.
        return (int) getLong("startLimitSuccess", 10);
    }

    public int getEndLimitSuccess() {
        return (int) getLong("endLimitSuccess", 10);
    }

    public int getFallbackProviderNumOfUrls() {
        return (int) getLong("fallbackProviderNumOfUrls", 2);
    }

    public long getNPVRBookmarkEndLimitInSec() {
        return getLong("npvrBookmarkEndLimitSec", 60);
    }

    //endregion
}
