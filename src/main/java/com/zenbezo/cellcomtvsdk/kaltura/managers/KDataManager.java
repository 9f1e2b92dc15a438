/*
 * Keeps the app's shared copy of back-end data and starts the requests that fill it. One-shot
 * controllers report to onSuccess and onError, which route each reply by its response type, and by
 * the extra set at request time, into a field; worker threads report through the callback
 * interfaces this class implements or through inline callbacks. Dictionaries, the category tree,
 * cached category rows, programmes by channel, series, subscriptions and the newest unread message
 * live in fields that screens read through getters. Results are announced as EventsBus events,
 * many of them posted to the main handler first, and category rows also go to every registered
 * IFetchCategoryCallback. Most lookups depend on the category tree, so until fetchRootCategories
 * has succeeded, page and row ids resolve to -1 or null.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVAuthenticateProfileResults;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.interfaces.IFetchCategoryCallback;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KAgeLevels;
import com.zenbezo.cellcomtvsdk.kaltura.models.KCategoryRowItemWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaInboxMessage;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaSeasonAssetWithEpisodesAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.MainCategoryRange;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionGetResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AwsMessageNew;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.BookmarkResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KBookmark;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KBookmarkResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KCategoryTreeResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KDynamicDataItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KOttCategoryResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KUser;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaSubscriptionObject;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.PinActionGetResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.ServeByDeviceResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.UserActionGetResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetActionGetController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.InboxMessageActionUpdateController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.KAddBookmarkController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.KAuthenticateProfileController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.KCategoryTreeController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.KGetBookmarksController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.PinActionGetController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.PinActionUpdateController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.UserActionGetController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.UserActionUpdateDynamicDataController;
import com.zenbezo.cellcomtvsdk.kaltura.threads.FetchSubscriptionListThread;
import com.zenbezo.cellcomtvsdk.kaltura.threads.InboxMessagesFetchThread;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchBootImagesChannelThread;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchCategoryThread;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchProductPriceThread;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchProgramsThread;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchSeriesSeasons;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KUpdateEPGThread;
import com.zenbezo.cellcomtvsdk.models.KPinObject;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVGetGeneralHashMapController;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Singleton that holds the OTT back end's shared data (category tree and rows, dictionaries,
 * programmes, subscriptions, messages, user settings) and starts the fetches that fill it. Results
 * reach the screens through EventsBus events and the category callbacks.
 */
public class KDataManager implements ICTVResponse, KFetchCategoryThread.KFetchCategoriesThreadCallback,
        InboxMessagesFetchThread.InboxMessagesFetchCallback, KUpdateEPGThread.KUpdateEPGThreadCallback,
        KFetchBootImagesChannelThread.onFetchBootImagesThreadComplete {

    private static final String TAG = KDataManager.class.getSimpleName();

    /**
     * Request ids passed as the controller extra in fetchHashMap. onSuccess compares the returned
     * extra against them to choose which dictionary field the reply fills.
     */
    private static final String REQ_DICTIONARY = "dictionary";
    private static final String REQ_COUNTRIES = "countries";
    private static final String REQ_LANGUAGES = "languages";
    private static final String REQ_GENRES = "genres";
    private static final String REQ_ERRORS = "errors";

    /**
     * Dynamic-data keys of the user record written by updateDynamicData. Values always go as
     * strings wrapped in the STRING_VALUE type, so booleans are sent as "true" or "false".
     */
    private static final String KEY_HEARING_IMPAIRED = "hearing-impaired";
    private static final String KEY_PREFERRED_LANGUAGE = "preferred_language";
    private static final String KEY_PARENTAL_RATING = "parental_rating_threshold";
    private static final String KEY_PIN_FOR_PURCHASE = "pin_for_purchase";
    private static final String STRING_VALUE = "KalturaStringValue";

    /**
     * The JVM initializes LazyHolder once, on the first call, so the private constructor runs
     * exactly once.
     */
    public static KDataManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final KDataManager INSTANCE = new KDataManager();
    }

    // Dictionaries from the configuration URLs
    private Map<String, Object> mDictionary;
    /**
     * Each dictionary is null until its fetch answers with a map, and onSuccess sets it back to
     * null when a reply body is not a map.
     */
    private Map<String, Object> mCountries;
    private Map<String, Object> mLanguages;
    private Map<String, Object> mGenres;
    private Map<String, Object> mErrors;

    // Categories
    private List<KOttCategoryResult> mRootCategories;
    /**
     * Rows per category id. They are written in onFetchCategoryThreadComplete before the hop to
     * the main thread and read by callers on other threads, hence the concurrent map. An entry
     * lasts until forceRefresh removes it or a newer non-null result replaces it.
     */
    private final Map<Integer, ArrayList<KCategoryRowItemWithAssets>> mCategoryRows = new ConcurrentHashMap<>();
    /**
     * Copy-on-write lists let callbacks register or unregister while a broadcast loop is running,
     * since each loop walks a snapshot.
     */
    private final List<IFetchCategoryCallback> mFetchCategoryCallbacks = new CopyOnWriteArrayList<>();
    private final List<MainCategoryRange> mMainCategoryRanges = new CopyOnWriteArrayList<>();
    /**
     * Milliseconds of the last tree refresh, set both when a refresh starts and when a tree reply
     * arrives; getRefreshTreeEndEndate adds the refresh period to it.
     */
    private long mLastTreeDataUpdateTime;
    public boolean isInCategory;

    // Programmes by channel (external id)
    private final Map<String, ArrayList<KalturaMediaAsset>> mProgramsByChannel = new ConcurrentHashMap<>();
    public List<KalturaMediaAsset> lastPastWeekSelectedDayPrograms;
    private boolean mForceUpdate;
    /**
     * -1 means that no past programme position is stored.
     */
    private int mPastProgramPosition = -1;

    // Series and seasons
    private final Map<String, KalturaMediaAsset> mSeriesMap = new ConcurrentHashMap<>();
    /**
     * The season request whose result may still be delivered; a result from any other thread is
     * dropped.
     */
    private KFetchSeriesSeasons mSeasonsThread;
    private KalturaSeasonAssetWithEpisodesAssets mSeasonAssetWithEpisodesAssets;
    private List<KalturaMediaAsset> mSeriesRecordsList;
    private List<KalturaMediaAsset> mSeriesSeasonsList;
    /**
     * -1 means that no record position is stored.
     */
    private int mLastSeriesRecordWatched = -1;
    private KalturaMediaAsset mLastWatchAllEpisode;

    // Subscriptions and entitlements
    private ArrayList<KalturaSubscriptionObject> mSubscriptionList;
    private List<KalturaMediaAsset> mAssetActionList;
    private ArrayList<KalturaMediaAsset> mKalturaEntitledAssetActionList;
    private List<KalturaMediaAsset> mEntitledPackageToRemove;

    // Devices, favourites, messages, alerts
    private int mAmountOfDevices;
    private ArrayList<KalturaMediaAsset> mFavoritesList;
    private KalturaInboxMessage mNewMessage;
    private AwsMessageNew mAlertList;

    // Boot image
    private String mBootLoadImage;

    // Screen state shared between screens
    private String mJumboDynamicTitle;
    private String mLastFailedUrl;
    private boolean mLimitedAgeChanged;
    private boolean mHearingImpairedChanged;
    private boolean mChannelsDeepLink;
    private boolean mHomeDeepLink;
    private boolean mShouldRefreshHomeAfterPlaying;
    private boolean mIsFromBack;
    private boolean mIsFromKCinemaAndAssetsFragment;
    private boolean mWasInSetting;
    /**
     * -1 means that no selection is stored.
     */
    private int mCinemaCurrentSelectedPosition = -1;
    private KalturaMediaAsset mCurrentCalturaMediaAsset;
    private KalturaMediaAsset mVoiceSearchAsset;

    private KDataManager() {
    }

    // ------------------------------------------------------------------ dictionaries

    /**
     * Reads the dictionary and, with it, the error texts of the device configuration's errors URL.
     */
    public void fetchDictionary() {
        // The dictionary request goes out before the errors request, but each reply arrives on its
        // own and fills its field through the request id, in whatever order the server answers.
        fetchHashMap(KalturaSessionManager.getInstance().getDictionaryUrl(), REQ_DICTIONARY);
        ServeByDeviceResponse config = KalturaSessionManager.getInstance().getServeByDeviceResponse();
        // Without a device configuration only the dictionary is asked for, and getError keeps
        // serving the bundled texts.
        if (config != null && config.getParams() != null) {
            fetchHashMap(config.getParams().getErrorsUrl(), REQ_ERRORS);
        }
    }

    public void fetchCountries() {
        fetchHashMap(KalturaSessionManager.getInstance().getCountriesUrl(), REQ_COUNTRIES);
    }

    public void fetchLanguages() {
        fetchHashMap(KalturaSessionManager.getInstance().getLanguagesUrl(), REQ_LANGUAGES);
    }

    public void fetchGenres() {
        fetchHashMap(KalturaSessionManager.getInstance().getGenresUrl(), REQ_GENRES);
    }

    private void fetchHashMap(String url, String requestId) {
        // A missing URL sends nothing, so the matching field keeps its current value and no reply
        // ever arrives for it.
        if (TextUtils.isEmpty(url)) return;
        CTVGetGeneralHashMapController controller = new CTVGetGeneralHashMapController(url);
        // The request id travels with the controller and comes back in CTVResponse.getExtra, which
        // is how onSuccess knows the target field.
        controller.setExtra(requestId);
        controller.setListener(this);
        controller.start();
    }

    public String getDictionary(String key) {
        // Returns null for a missing or null key, when no dictionary has loaded yet, or when the
        // value is not a string (a list or a nested object).
        Object value = mDictionary != null && key != null ? mDictionary.get(key) : null;
        return value instanceof String ? (String) value : null;
    }

    public ArrayList<String> getDictionaryArray(String key) {
        Object value = mDictionary != null && key != null ? mDictionary.get(key) : null;
        // Each item is turned into text with String.valueOf, so items that are not strings still
        // appear. A value that is not a list gives null rather than an empty list.
        if (!(value instanceof List)) return null;
        ArrayList<String> list = new ArrayList<>();
        for (Object item : (List<?>) value) {
            list.add(String.valueOf(item));
        }
        return list;
    }

    /**
     * Until the errors URL has answered, the popups are those of the bundled updatedErrors.json, so
     * an error met before the device configuration (a back end unreachable at start) has its popup.
     */
    public Object getError(String key) {
        // Loaded lazily on the first call. If the bundled file yields no map, mErrors stays null
        // and the next call tries again. Once the server's errors arrive in onSuccess, they
        // replace these bundled texts.
        if (mErrors == null) {
            mErrors = new Gson().fromJson(KDataUtils.loadJSONFromAsset("updatedErrors.json"), Map.class);
        }
        return mErrors != null && key != null ? mErrors.get(key) : null;
    }

    public String getCountry(String code) {
        return lookup(mCountries, code);
    }

    public String getLanguage(String code) {
        return lookup(mLanguages, code);
    }

    public String getGenre(String genre) {
        return lookup(mGenres, genre);
    }

    /**
     * The lists come either as code -> name, or as {"countries": [{"code": .., "name": ..}, ..]}
     * (items keyed by "code" or "id").
     */
    private String lookup(Map<String, Object> map, String key) {
        // A direct code -> name entry wins: a key mapped straight to a string returns that string
        // without any scan.
        if (map == null || key == null) return null;
        Object value = map.get(key);
        if (value instanceof String) return (String) value;
        // Otherwise every list value of the map is scanned item by item, and the first map item
        // whose "code" or "id" equals the key gives its "name". Example: with {"countries":
        // [{"code": "fr", "name": "France"}]}, looking up "fr" misses the direct get, finds the
        // list, matches the code and returns "France".
        for (Object list : map.values()) {
            if (!(list instanceof List)) continue;
            for (Object item : (List<?>) list) {
                if (item instanceof Map) {
                    Map<?, ?> entry = (Map<?, ?>) item;
                    if (key.equals(entry.get("code")) || key.equals(entry.get("id"))) {
                        Object name = entry.get("name");
                        // A matching item without a name ends the search with null instead of
                        // trying later items.
                        return name != null ? String.valueOf(name) : null;
                    }
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ categories

    public void fetchRootCategories(int rootCategoryId) {
        // The reply is handled in onSuccess under KALTURA_GET_CATEGORY_TREE, which replaces
        // mRootCategories and sends KALTURA_INITIAL_CATEGORIES_COMPLETE.
        KCategoryTreeController controller = new KCategoryTreeController(String.valueOf(rootCategoryId));
        controller.setListener(this);
        controller.start();
    }

    public List<KOttCategoryResult> getRootCategories() {
        // Never returns null. Before the tree arrives, callers get a fresh empty list, so page
        // lookups find nothing and ids resolve to -1.
        return mRootCategories != null ? mRootCategories : new ArrayList<KOttCategoryResult>();
    }

    public void addFetchCategoryCallback(IFetchCategoryCallback callback) {
        // Null and already registered callbacks are ignored, so a screen that registers twice
        // still gets each result once.
        if (callback != null && !mFetchCategoryCallbacks.contains(callback)) {
            mFetchCategoryCallbacks.add(callback);
        }
    }

    public void removeFetchCategoryCallback(IFetchCategoryCallback callback) {
        mFetchCategoryCallbacks.remove(callback);
    }

    public void fetchCategory(String pageName, boolean checkEntitlement) {
        // An unknown page name resolves to -1, and a fetch is still started for that id.
        fetchCategory(getCategoryIdByName(pageName), checkEntitlement);
    }

    public void fetchCategoryWithEntitlement(String pageName, boolean checkEntitlement) {
        // Takes the same path as fetchCategory(String, boolean).
        fetchCategory(getCategoryIdByName(pageName), checkEntitlement);
    }

    public void fetchCategory(int categoryId, boolean checkEntitlement) {
        // Uses the cached rows when they exist.
        fetchCategory(categoryId, checkEntitlement, false);
    }

    /**
     * Fetches the rows of the category and their assets from the server. Rows fetched before are
     * answered at once first, unless forceRefresh tells that they are stale.
     */
    public void fetchCategory(int categoryId, boolean checkEntitlement, boolean forceRefresh) {
        // Dropping the entry first means no cached answer is sent, so callbacks see only the fresh
        // result.
        if (forceRefresh) {
            mCategoryRows.remove(categoryId);
        }
        // A cached answer is delivered synchronously on the caller's thread, and the thread below
        // still runs. A callback can therefore receive the same category twice: once now, and once
        // on the main thread when the fetch completes.
        ArrayList<KCategoryRowItemWithAssets> cached = mCategoryRows.get(categoryId);
        if (cached != null) {
            for (IFetchCategoryCallback callback : mFetchCategoryCallbacks) {
                callback.onFetchCategoryComplete(cached, categoryId);
            }
        }
        // The thread gets the current root list, so it works from whatever tree was loaded at call
        // time.
        KFetchCategoryThread thread = new KFetchCategoryThread(categoryId, getRootCategories(), checkEntitlement);
        thread.setCallback(this);
        thread.start();
    }

    /**
     * Fetches the live channels row of the home page.
     */
    public void fetchHomeLinearChannel() {
        // The row is the child of the "mainPT" page whose component type contains "liveRT"; if
        // either is missing, the id is -1. Entitlement is checked only when a user is logged in.
        KFetchCategoryThread thread = new KFetchCategoryThread(getIDCategoryChildByName("mainPT", "liveRT"),
                getRootCategories(), KalturaSessionManager.getInstance().isLoggedIn());
        thread.setChildName("liveRT");
        thread.setCallback(this);
        thread.start();
    }

    @Override
    public void onFetchCategoryThreadComplete(final ArrayList<KCategoryRowItemWithAssets> rowItems, final int categoryID, final Throwable error) {
        // A null result leaves any earlier cached rows in place rather than clearing them.
        if (rowItems != null) {
            mCategoryRows.put(categoryID, rowItems);
        }
        // Callbacks always run on the main thread from here, unlike the cached answer in
        // fetchCategory.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (IFetchCategoryCallback callback : mFetchCategoryCallbacks) {
                    // Every registered callback receives the outcome of every category, so
                    // callbacks must match on categoryID. A null row list without an error is
                    // reported as an error naming the category id.
                    if (error != null || rowItems == null) {
                        callback.onCategoryError(error != null ? error : new Exception("No rows for category " + categoryID));
                    } else {
                        callback.onFetchCategoryComplete(rowItems, categoryID);
                    }
                }
            }
        });
    }

    public ArrayList<KCategoryRowItemWithAssets> getCategory(int categoryId) {
        // Returns null when no rows are cached for the id.
        return mCategoryRows.get(categoryId);
    }

    /**
     * Id of the page (a child of the root category) whose component type is the given name, or -1.
     */
    public int getCategoryIdByName(String pageName) {
        // Example: getCategoryIdByName("mainPT") looks among the root's direct children for the
        // component type exactly "mainPT" and returns that page's id.
        KOttCategoryResult page = getPageByName(pageName);
        return page != null ? page.getId() : -1;
    }

    private KOttCategoryResult getPageByName(String pageName) {
        if (pageName == null) return null;
        // Only direct children are searched, in list order and with an exact match; nested
        // categories are never reached here.
        for (KOttCategoryResult category : getRootCategories()) {
            if (pageName.equals(category.getComponentType())) {
                return category;
            }
        }
        return null;
    }

    public KOttCategoryResult getCategoryById(int id) {
        return findCategory(getRootCategories(), id);
    }

    private KOttCategoryResult findCategory(List<KOttCategoryResult> categories, int id) {
        // Depth-first with the parent before its children, so the first category with the id in
        // tree order is returned.
        if (categories == null) return null;
        for (KOttCategoryResult category : categories) {
            if (category.getId() == id) return category;
            KOttCategoryResult child = findCategory(category.getChildren(), id);
            if (child != null) return child;
        }
        return null;
    }

    /**
     * The first row of the page whose component type contains the row name.
     */
    public KOttCategoryResult getCategoryChildItemByName(String pageName, String rowName) {
        KOttCategoryResult page = getPageByName(pageName);
        if (page == null || page.getChildren() == null || rowName == null) return null;
        for (KOttCategoryResult child : page.getChildren()) {
            // This is a substring match: the first child in list order whose component type
            // contains the row name wins, so a row name that appears in several types picks the
            // earliest of them.
            if (child.getComponentType().contains(rowName)) {
                return child;
            }
        }
        return null;
    }

    public int getIDCategoryChildByName(String pageName, String rowName) {
        KOttCategoryResult child = getCategoryChildItemByName(pageName, rowName);
        return child != null ? child.getId() : -1;
    }

    public boolean isCategoryIsChildOfPage(String pageName, int id) {
        // True only when a direct child of the page has the id and a non-null name, since a null
        // name counts as not found.
        return getCategoryChildName(pageName, id) != null;
    }

    public String getCategoryChildName(String pageName, int id) {
        KOttCategoryResult page = getPageByName(pageName);
        if (page == null || page.getChildren() == null) return null;
        for (KOttCategoryResult child : page.getChildren()) {
            // Compares ids among the page's direct children only.
            if (child.getId() == id) return child.getName();
        }
        return null;
    }

    public void setInCategory(boolean inCategory) {
        isInCategory = inCategory;
    }

    public void addMainCategoryRange(MainCategoryRange range) {
        // Duplicates are allowed, and every added range counts in the end-date searches below.
        mMainCategoryRanges.add(range);
    }

    public void removeMainCategoryRange(String componentType) {
        // Iterating a copy-on-write list walks a snapshot, so removing inside the loop is allowed
        // and every range of the type is removed.
        for (MainCategoryRange range : mMainCategoryRanges) {
            if (TextUtils.equals(range.getCategoryItemComponentType(), componentType)) {
                mMainCategoryRanges.remove(range);
            }
        }
    }

    /**
     * The earliest end among the ranges of this component type, 0 when there is none.
     */
    public long getEndDateOfRangeForCategory(String componentType) {
        // Example: ranges of the type ending at 500 and 300 give 300. A result of 0 means no range
        // of the type was found.
        long end = 0;
        for (MainCategoryRange range : mMainCategoryRanges) {
            if (TextUtils.equals(range.getCategoryItemComponentType(), componentType)
                    && (end == 0 || range.getEndDateOfRange() < end)) {
                end = range.getEndDateOfRange();
            }
        }
        return end;
    }

    /**
     * The earliest end of all current ranges, when the home rows must be fetched again; 0 if none.
     */
    public long getNextEndDate() {
        long end = 0;
        for (MainCategoryRange range : mMainCategoryRanges) {
            // Ranges with an end of 0 or less are ignored. Example: ends of 900, 0 and 400 give
            // 400.
            if (range.getEndDateOfRange() > 0 && (end == 0 || range.getEndDateOfRange() < end)) {
                end = range.getEndDateOfRange();
            }
        }
        return end;
    }

    public long getRefreshTreeEndEndate() {
        Integer period = KalturaSessionManager.getInstance().getRefreshPeriod();
        // Example: a period of 30 minutes and a last update at time T give T + 1,800,000 ms. With
        // no period configured the result is 0, which shouldUpdateTreeData treats as never due.
        return period == null ? 0 : mLastTreeDataUpdateTime + TimeUnit.MINUTES.toMillis(period);
    }

    public void setLastTreeDataUpdateTime(long time) {
        mLastTreeDataUpdateTime = time;
    }

    public boolean shouldUpdateTreeData() {
        long end = getRefreshTreeEndEndate();
        // Due only once the current time has passed that end.
        return end > 0 && System.currentTimeMillis() > end;
    }

    public void updateTreeData() {
        // The timestamp is set before the request, so shouldUpdateTreeData turns false at once and
        // repeated checks start no more refreshes while this one is in flight. A successful reply
        // sets it again.
        setLastTreeDataUpdateTime(System.currentTimeMillis());
        fetchRootCategories(KalturaSessionManager.getInstance().getRootCategoryId());
    }

    public String getJumboDynamicTitle() {
        return mJumboDynamicTitle;
    }

    public void setJumboDynamicTitle(String title) {
        mJumboDynamicTitle = title;
    }

    // ------------------------------------------------------------------ VOD assets and seasons

    public void fetchVODAssetData(String assetId, String assetType) {
        fetchVODAssetData(assetId, assetType, false);
    }

    /**
     * Fetches one asset; with checkPrice its purchase state is read before the asset is handed on.
     */
    public void fetchVODAssetData(String assetId, String assetType, boolean checkPrice) {
        // Without checkPrice, the reply goes straight to the two asset events. With it, onSuccess
        // first runs the price thread, but only for a logged-in user.
        AssetActionGetController controller = new AssetActionGetController(assetId, assetType);
        // The boolean travels as the controller extra and is read back in onSuccess with
        // Boolean.TRUE.equals, so only true triggers pricing.
        controller.setExtra(checkPrice);
        controller.setListener(this);
        controller.start();
    }

    private void notifySingleAsset(KalturaMediaAsset asset) {
        // Both events carry the same asset, or null after a failure, so listeners of either one
        // learn the outcome.
        sendEvent(EventType.KALTURA_FETCH_SINGLE_ASSET_COMPLETE, asset);
        sendEvent(EventType.KALTURA_FETCH_ASSET_COMPLETE, asset);
    }

    /**
     * Fetches the series assets that the ksql names and keeps them by series id (getSeriesMap).
     */
    public void fetchSeasonsFromSeries(String ksql, int seriesMediaTypeId) {
        // The false flag asks for series rather than episodes.
        KFetchSeriesSeasons thread = new KFetchSeriesSeasons(ksql, String.valueOf(seriesMediaTypeId), false);
        thread.setListener(new KFetchSeriesSeasons.FetchSeriesThreadCallback() {
            @Override
            public void onFetchSeriesThreadComplete(List<KalturaMediaAsset> result, Throwable error) {
                // Failures are dropped without an event, and the map keeps what earlier fetches
                // stored.
                if (result == null) return;
                for (KalturaMediaAsset series : result) {
                    // Each series is stored under its own id and, when it has one, under its
                    // series id too, so lookups work with either. A later fetch overwrites earlier
                    // entries with the same keys.
                    mSeriesMap.put(series.getId(), series);
                    if (series.getSeriesId() != null) {
                        mSeriesMap.put(series.getSeriesId(), series);
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Fetches the seasons (or episodes) and sends them with SEASONS_DETAILS (null on failure).
     */
    public void fetchSeasonsFromSeries(String ksql, String mediaTypeId, boolean isLoadingEpisodes, boolean isSortAsc) {
        final KFetchSeriesSeasons thread = new KFetchSeriesSeasons(ksql, mediaTypeId, isLoadingEpisodes);
        thread.setSortOrderAsc(isSortAsc);
        thread.setListener(new KFetchSeriesSeasons.FetchSeriesThreadCallback() {
            @Override
            public void onFetchSeriesThreadComplete(final List<KalturaMediaAsset> result, Throwable error) {
                // Only the thread stored last may deliver. The result of a superseded request, or
                // of one cancelled by cancelFetchSeason, is dropped here on the worker thread.
                if (mSeasonsThread != thread) return;
                mSeasonsThread = null;
                CellcomTvSDK.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The list is copied, so the listener does not share the thread's list;
                        // null signals failure.
                        sendEvent(EventType.SEASONS_DETAILS,
                                result != null ? new ArrayList<>(result) : null);
                    }
                });
            }
        });
        // Stored before start, so the identity check above sees this thread even if it finishes at
        // once.
        mSeasonsThread = thread;
        thread.start();
    }

    public void cancelFetchSeason() {
        // Clears the token only. The running thread still finishes, but its result is discarded.
        mSeasonsThread = null;
    }

    public Map<String, KalturaMediaAsset> getSeriesMap() {
        return mSeriesMap;
    }

    public void setSeasonAssetWithEpisodesAssets(KalturaSeasonAssetWithEpisodesAssets season) {
        mSeasonAssetWithEpisodesAssets = season;
    }

    public KalturaSeasonAssetWithEpisodesAssets getSeasonAssetWithEpisodesAssets() {
        return mSeasonAssetWithEpisodesAssets;
    }

    public List<KalturaMediaAsset> getSeriesRecordsList() {
        return mSeriesRecordsList;
    }

    public void setSeriesRecordsList(List<KalturaMediaAsset> list) {
        mSeriesRecordsList = list;
    }

    public void setSeriesSeasonsList(List<KalturaMediaAsset> list) {
        mSeriesSeasonsList = list;
    }

    public int getLastSeriesRecordWatched() {
        return mLastSeriesRecordWatched;
    }

    public void setLastSeriesRecordWatched(int position) {
        mLastSeriesRecordWatched = position;
    }

    public KalturaMediaAsset getLastWatchAllEpisode() {
        return mLastWatchAllEpisode;
    }

    // ------------------------------------------------------------------ bookmarks

    /**
     * Reads the bookmarks of the assets (recording ids for "recording", asset ids otherwise) and
     * puts their positions on the assets.
     */
    public void getBookmarks(List<KalturaMediaAsset> assets, String type) {
        // No assets, or no usable ids, means no request and no KALTURA_GET_BOOKMARKS_COMPLETE
        // event.
        if (assets == null || assets.isEmpty()) return;
        ArrayList<String> ids = new ArrayList<>();
        for (KalturaMediaAsset asset : assets) {
            String id = bookmarkId(asset, type);
            // Assets without an id for the chosen type are left out of the request and keep their
            // current positions.
            if (!TextUtils.isEmpty(id)) ids.add(id);
        }
        if (ids.isEmpty()) return;
        // Example: two assets with ids 11 and 12 and a type other than "recording" send the id
        // list "11,12".
        KGetBookmarksController controller = new KGetBookmarksController(TextUtils.join(",", ids), type);
        // The assets and type ride along as the extra, so onBookmarks can match each returned
        // bookmark back to its asset.
        controller.setExtra(new Object[]{assets, type});
        controller.setListener(this);
        controller.start();
    }

    public void getBookmarks(String assetId, String type) {
        // No extra is set, so onBookmarks only forwards the result and updates no asset.
        KGetBookmarksController controller = new KGetBookmarksController(assetId, type);
        controller.setListener(this);
        controller.start();
    }

    private static String bookmarkId(KalturaMediaAsset asset, String type) {
        return "recording".equals(type) ? asset.getRecordId() : asset.getId();
    }

    /**
     * Reports the playing position; the file id and the player action (status) go in the
     * bookmark's player data.
     */
    public void addBookmark(String mediaId, String fileId, String status, int position, String mediaType) {
        KAddBookmarkController controller = new KAddBookmarkController(mediaId, mediaType, fileId, position, status);
        controller.setListener(this);
        controller.start();
    }

    @SuppressWarnings("unchecked")
    private void onBookmarks(BookmarkResponse response, Object extra) {
        KBookmarkResult result = response != null ? response.getResult() : null;
        // Assets are updated only when the request carried them as the extra; the event below is
        // sent either way, with the result or with null.
        if (result != null && result.getObjects() != null && extra instanceof Object[]) {
            List<KalturaMediaAsset> assets = (List<KalturaMediaAsset>) ((Object[]) extra)[0];
            String type = (String) ((Object[]) extra)[1];
            // Every bookmark is compared with every asset, so duplicate assets with the same id
            // all receive the position.
            for (KBookmark bookmark : result.getObjects()) {
                for (KalturaMediaAsset asset : assets) {
                    if (TextUtils.equals(bookmark.getId(), bookmarkId(asset, type))) {
                        asset.setRecordingPosition(bookmark.getPosition());
                        asset.setFinishedWatching(bookmark.isFinishedWatching());
                    }
                }
            }
        }
        sendEvent(EventType.KALTURA_GET_BOOKMARKS_COMPLETE, result);
    }

    // ------------------------------------------------------------------ programmes

    public void insertProgramsByChannelId(String channelId, List<KalturaMediaAsset> programs) {
        // A null channel or list is ignored. The list is copied, so later changes to the caller's
        // list do not reach the stored one.
        if (channelId == null || programs == null) return;
        mProgramsByChannel.put(channelId, new ArrayList<>(programs));
    }

    public ArrayList<KalturaMediaAsset> getPrograms(String channelId) {
        ArrayList<KalturaMediaAsset> programs = channelId != null ? mProgramsByChannel.get(channelId) : null;
        // Returns the stored list itself, or a new empty list for an unknown channel; never null.
        return programs != null ? programs : new ArrayList<KalturaMediaAsset>();
    }

    public void resetAllPrograms() {
        mProgramsByChannel.clear();
    }

    public void startFetchProgramThread() {
        // Covers every channel, not the filtered list, and nothing here waits for its result.
        new KFetchProgramsThread(KChannelsManager.getInstance().getUnfilteredChannelsList()).start();
    }

    public void setForceUpdate(boolean forceUpdate) {
        mForceUpdate = forceUpdate;
    }

    public void forceUpdateSingleChannelEPG(KalturaMediaAsset channel, boolean pastPrograms) {
        if (channel == null) return;
        // don't force update if limit for appropriate direction is reached
        if (pastPrograms ? channel.isDidReachProgramLimitPastPrograms() : channel.isDidReachProgramLimitFuturePrograms()) return;
        // Runs for this one channel only; onEPGUpdateReady receives the outcome.
        new KUpdateEPGThread(Collections.singletonList(channel), this, true, pastPrograms).start();
    }

    @Override
    public void onEPGUpdateReady(List<KalturaMediaAsset> channels, boolean didUpdate, final boolean success, final boolean pastPrograms) {
        // raise appropriate flags for when pre-program / after-program requests for channel reached limit
        if (!didUpdate && channels != null && channels.size() == 1) {
            if (pastPrograms) channels.get(0).setDidReachProgramLimitPastPrograms(true);
            else channels.get(0).setDidReachProgramLimitFuturePrograms(true);
        }
        // The event carries only the direction flag, which is true for past programmes.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                sendEvent(EventType.KALTURA_EPG_UPDATE_COMPLETE, pastPrograms);
            }
        });
    }

    public int getPastProgramPosition() {
        return mPastProgramPosition;
    }

    public void setPastProgramPosition(int position) {
        mPastProgramPosition = position;
    }

    // ------------------------------------------------------------------ boot images

    public void fetchBootImagesChannel() {
        String channelId = KalturaSessionManager.getInstance().getmBootImageChannelId();
        // With no boot channel configured, the completion event is sent at once on the caller's
        // thread with null data, so a waiting start-up flow continues.
        if (TextUtils.isEmpty(channelId)) {
            sendEvent(EventType.KALTURA_BOOT_IMAGES_FETCH_COMPLETE, null);
            return;
        }
        new KFetchBootImagesChannelThread(channelId, this).start();
    }

    @Override
    public void onFetchBootImagesThreadComplete(ArrayList<KalturaMediaAsset> bootImageList, Throwable error) {
        // Only the first asset's poster is kept. An empty list or an error leaves the previous
        // image in place, which is null until one loads.
        if (bootImageList != null && !bootImageList.isEmpty()) {
            mBootLoadImage = bootImageList.get(0).getPosterUrl();
        }
        // The event is sent on every completion, success or not, and carries no data; listeners
        // read getBootLoadImage.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                sendEvent(EventType.KALTURA_BOOT_IMAGES_FETCH_COMPLETE, null);
            }
        });
    }

    public String getBootLoadImage() {
        return mBootLoadImage;
    }

    // ------------------------------------------------------------------ subscriptions and packages

    public void fetchSubscriptionList() {
        FetchSubscriptionListThread thread = new FetchSubscriptionListThread(null);
        thread.setCallback(new FetchSubscriptionListThread.SubscriptionListCallback() {
            @Override
            public void onGetSubscriptionListComplete(ArrayList<KalturaSubscriptionObject> list, ArrayList<KalturaMediaAsset> assets) {
                mSubscriptionList = list;
                // A null or empty asset list keeps the assets from an earlier fetch, while the
                // subscription list is always replaced, even with null.
                if (assets != null && !assets.isEmpty()) {
                    mAssetActionList = assets;
                }
                notifyOnMain(EventType.KALTURA_SUBSCRIPTION_LIST_COMPLETE, list);
            }
        });
        thread.start();
    }

    /**
     * Fetches the packages with their prices and keeps the ones the household is entitled to.
     */
    public void getAssetListPackage() {
        FetchSubscriptionListThread thread = new FetchSubscriptionListThread(null);
        thread.setCallback(new FetchSubscriptionListThread.SubscriptionListCallback() {
            @Override
            public void onGetSubscriptionListComplete(ArrayList<KalturaSubscriptionObject> list, ArrayList<KalturaMediaAsset> assets) {
                mSubscriptionList = list;
                // Unlike fetchSubscriptionList, this replaces the asset list even when the new
                // list is null or empty.
                mAssetActionList = assets;
                ArrayList<KalturaMediaAsset> entitled = new ArrayList<>();
                if (assets != null) {
                    for (KalturaMediaAsset asset : assets) {
                        // Example: three package assets of which one reports isEntitled give a
                        // one-item entitled list. With no assets the list is empty, never null.
                        if (asset.isEntitled()) entitled.add(asset);
                    }
                }
                mKalturaEntitledAssetActionList = entitled;
                notifyOnMain(EventType.KALTURA_ENTILTEMENT_COMPLETE, entitled);
            }
        });
        thread.start();
    }

    public ArrayList<KalturaSubscriptionObject> getSubscriptionList() {
        return mSubscriptionList;
    }

    public KalturaSubscriptionObject getSubscriptionById(String id) {
        // Linear search by id; null when nothing is loaded or no subscription matches.
        if (mSubscriptionList == null || id == null) return null;
        for (KalturaSubscriptionObject subscription : mSubscriptionList) {
            if (id.equals(subscription.getId())) return subscription;
        }
        return null;
    }

    public List<KalturaMediaAsset> getAssetActionList() {
        return mAssetActionList;
    }

    public ArrayList<KalturaMediaAsset> getKalturaEntitledAssetActionList() {
        return mKalturaEntitledAssetActionList;
    }

    public void setEntitledPackageToRemove(List<KalturaMediaAsset> packages) {
        mEntitledPackageToRemove = packages;
    }

    // ------------------------------------------------------------------ user data and settings

    public void fetchUpdatedUserData() {
        UserActionGetController controller = new UserActionGetController();
        controller.setListener(this);
        controller.start();
    }

    public void setHearingForUser(boolean hearingImpaired) {
        // The flag is raised before the request is sent and stays raised, whether or not the
        // update succeeds, until isHearingImpairedChanged reads it.
        mHearingImpairedChanged = true;
        updateDynamicData(KEY_HEARING_IMPAIRED, String.valueOf(hearingImpaired));
    }

    public void setInfoBarLanguage(String language) {
        updateDynamicData(KEY_PREFERRED_LANGUAGE, language);
    }

    public void setCurrentParentalLevelDefinedByAge(KAgeLevels level) {
        mLimitedAgeChanged = true;
        // Sends the level's rating string as the threshold value.
        updateDynamicData(KEY_PARENTAL_RATING, level.getRating());
    }

    public void setPurchaseProtectionApprovementValue(boolean value) {
        updateDynamicData(KEY_PIN_FOR_PURCHASE, String.valueOf(value));
    }

    /**
     * Saves one dynamic data value of the user, then reads the user again so the new value is
     * used (KALTURA_FETCH_USER_DATA_COMPLETE tells when).
     */
    private void updateDynamicData(String key, String value) {
        // The value is wrapped as a string value for the current user id. The reply lands in
        // onSuccess, which starts fetchUpdatedUserData after a successful save.
        UserActionUpdateDynamicDataController controller = new UserActionUpdateDynamicDataController(
                KalturaSessionManager.getInstance().getUserId(), key, new KDynamicDataItem(STRING_VALUE, value));
        controller.setListener(this);
        controller.start();
    }

    public boolean getLimitedAgeChanged() {
        // Read and clear: the first call after a change returns true, and every later call returns
        // false until the next change.
        boolean changed = mLimitedAgeChanged;
        mLimitedAgeChanged = false;
        return changed;
    }

    public boolean isHearingImpairedChanged() {
        boolean changed = mHearingImpairedChanged;
        // Follows the same read-and-clear rule as getLimitedAgeChanged.
        mHearingImpairedChanged = false;
        return changed;
    }

    public String getUserExternaldIDEncrypted() {
        KUser user = KalturaSessionManager.getInstance().getUserDetails();
        // Without a user or an external id, the result is an empty string.
        if (user == null || user.getExternalId() == null) return "";
        // Base64 with the URL-safe alphabet and no line wraps, so the text can go into a query
        // parameter without further escaping.
        return Base64.encodeToString(user.getExternalId().getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public String getUrlForITG() {
        String url = KCustomConfigManager.getInstance().getITGUrl();
        if (url == null) return null;
        // Adds the id as one more query parameter: "&id=" when the URL already has a query string,
        // "?id=" otherwise. A null configured URL gives null.
        return url + (url.contains("?") ? "&" : "?") + "id=" + getUserExternaldIDEncrypted();
    }

    // ------------------------------------------------------------------ parental PIN

    /**
     * Reads the parental PIN; KALTURA_GET_PIN_COMPLETE carries it.
     */
    public void getParentalPinCode() {
        PinActionGetController controller = new PinActionGetController("USER", "PARENTAL");
        controller.setListener(this);
        controller.start();
    }

    public void updateParentalPin(String pin) {
        // The reply sends KALTURA_UPDATE_PIN_SUCCEED, which is true only when a body arrived
        // without an error.
        PinActionUpdateController controller = new PinActionUpdateController(new KPinObject(pin), "USER", "PARENTAL",
                KalturaSessionManager.getInstance().getPartnerId());
        controller.setListener(this);
        controller.start();
    }

    /**
     * Checks the ID number and the last digits of the payment card before a PIN reset.
     */
    public void authenticateProfile(String idNumber, String lastDigits) {
        // The outcome arrives as KALTURA_AUTHENTICATE_PROFILE_SUCCEED with a result of success,
        // refused details, or request error.
        KAuthenticateProfileController controller = new KAuthenticateProfileController(idNumber, lastDigits);
        controller.setListener(this);
        controller.start();
    }

    // ------------------------------------------------------------------ devices and favourites

    public void setAmountOfDevices(int amount) {
        mAmountOfDevices = amount;
    }

    public int getAmountOfDevices() {
        return mAmountOfDevices;
    }

    public void setFavoritesList(ArrayList<KalturaMediaAsset> favorites) {
        mFavoritesList = favorites;
    }

    public void resetFavorites() {
        mFavoritesList = null;
    }

    // ------------------------------------------------------------------ messages and alerts

    public void fetchMessages() {
        // Results come back through onInboxMessagesFetchComplete.
        InboxMessagesFetchThread thread = new InboxMessagesFetchThread();
        thread.setCallback(this);
        thread.start();
    }

    /**
     * The newest unread message becomes the one the home screen shows.
     */
    @Override
    public void onInboxMessagesFetchComplete(ArrayList<KalturaInboxMessage> messages) {
        // Example: unread messages created at 100 and 250 and a read one at 300 give the message
        // at 250. On equal times the earlier one in the list stays, since only a strictly newer
        // time replaces it.
        KalturaInboxMessage newest = null;
        if (messages != null) {
            for (KalturaInboxMessage message : messages) {
                // The status is compared case-insensitively.
                if ("UNREAD".equalsIgnoreCase(message.getStatus())
                        && (newest == null || message.getCreatedAt() > newest.getCreatedAt())) {
                    newest = message;
                }
            }
        }
        // Replaced on every fetch, so a fetch with no unread messages clears the message the home
        // screen was showing.
        mNewMessage = newest;
        // The home reads the message from here; the event's data stays the alerts' own type.
        if (newest != null) {
            notifyOnMain(EventType.NEW_MESSAGE_ARRIVED, null);
        }
    }

    public boolean hasNewMessage() {
        return mNewMessage != null;
    }

    public KalturaInboxMessage getMessage() {
        return mNewMessage;
    }

    public void updateMessageStatus(String id, String status) {
        // The local message is cleared before the server answers, so hasNewMessage turns false at
        // once, even if the update fails.
        if (mNewMessage != null && TextUtils.equals(mNewMessage.getId(), id)) {
            mNewMessage = null;
        }
        InboxMessageActionUpdateController controller = new InboxMessageActionUpdateController(id, status);
        controller.setListener(this);
        controller.start();
    }

    /**
     * A message that came over IoT (not an alert): the inbox is read again to pick it up.
     */
    public void saveNewMessage(AwsMessageNew message) {
        // The message itself is not stored; the inbox fetch decides which message becomes current.
        fetchMessages();
    }

    public AwsMessageNew getAlertList() {
        return mAlertList;
    }

    public void setAlertList(AwsMessageNew alertList) {
        mAlertList = alertList;
    }

    // ------------------------------------------------------------------ screen state

    public String getLastFailedUrl() {
        return mLastFailedUrl;
    }

    public void saveLastFailedUrl(String url) {
        mLastFailedUrl = url;
    }

    public int getmCinemaCurrentSelectedPosition() {
        return mCinemaCurrentSelectedPosition;
    }

    public void setmCinemaCurrentSelectedPosition(int position) {
        mCinemaCurrentSelectedPosition = position;
    }

    public KalturaMediaAsset getmCurrentCalturaMediaAsset() {
        return mCurrentCalturaMediaAsset;
    }

    public void setmCurrentCalturaMediaAsset(KalturaMediaAsset asset) {
        mCurrentCalturaMediaAsset = asset;
    }

    public void setVoiceSearchAsset(KalturaMediaAsset asset) {
        mVoiceSearchAsset = asset;
    }

    public KalturaMediaAsset getVoiceSearchAsset() {
        return mVoiceSearchAsset;
    }

    public void setWasInSetting(boolean wasInSetting) {
        mWasInSetting = wasInSetting;
    }

    /**
     * A remote key pressed outside the app: the live key opens the channels, others the home rows.
     */
    public void setDeepLinkTo(int keyCode) {
        // Only F1 and the TV key open the channels; any other key code raises the home flag.
        // Neither branch clears the other flag.
        if (keyCode == KeyEvent.KEYCODE_F1 || keyCode == KeyEvent.KEYCODE_TV) {
            setDeepLinkChannelsFlag(true);
        } else {
            setDeepLinkHomeFlag(true);
        }
    }

    public boolean isChannelsDeepLinkActivated() {
        return mChannelsDeepLink;
    }

    public void setDeepLinkChannelsFlag(boolean value) {
        mChannelsDeepLink = value;
    }

    public boolean isHomeDeepLinkActivated() {
        return mHomeDeepLink;
    }

    public void setDeepLinkHomeFlag(boolean value) {
        mHomeDeepLink = value;
    }

    public boolean isUserRCUOpenHomeRows() {
        // Reads the same flag as isHomeDeepLinkActivated.
        return mHomeDeepLink;
    }

    public boolean isShouldRefreshHomeAfterPlaying() {
        return mShouldRefreshHomeAfterPlaying;
    }

    public void setShouldRefreshHomeAfterPlaying(boolean value) {
        mShouldRefreshHomeAfterPlaying = value;
    }

    public boolean ismIsFromBack() {
        return mIsFromBack;
    }

    public void setmIsFromBack(boolean value) {
        mIsFromBack = value;
    }

    public boolean ismIsFromKCinemaAndAssetsFragment() {
        return mIsFromKCinemaAndAssetsFragment;
    }

    public void setmIsFromKCinemaAndAssetsFragment(boolean value) {
        mIsFromKCinemaAndAssetsFragment = value;
    }

    // ------------------------------------------------------------------ responses

    private void notifyOnMain(final EventType type, final Object data) {
        // Hops to the main thread, so event listeners run there whatever thread the result came
        // from.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                sendEvent(type, data);
            }
        });
    }

    /** Sends the event when anyone ever registered for it (the bus throws otherwise). */
    private static void sendEvent(EventType type, Object data) {
        // Events with no listener are dropped, not kept for later.
        if (EventsBus.getInstance().hasListeners(type)) {
            EventsBus.getInstance().notifyEvent(type, data);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(CTVResponse response) {
        // Routing depends on the response type. hasError is computed once from the body when the
        // body is a back-end response, and the cases below treat it, or a null body, as a failure.
        Object body = response.getResponse();
        boolean hasError = body instanceof AbsKalturaResponse && ((AbsKalturaResponse) body).hasError();
        switch (response.getResponseType()) {
            case KALTURA_GENERAL_HASH_MAP:
                // A body that is not a map yields null, which erases the field's earlier value;
                // for the errors field, getError then falls back to the bundled file. A map body
                // is copied into a new HashMap.
                Map<String, Object> map = body instanceof Map ? new HashMap<>((Map<String, Object>) body) : null;
                // An extra that matches no request id leaves every field untouched.
                String requestId = String.valueOf(response.getExtra());
                if (REQ_DICTIONARY.equals(requestId)) mDictionary = map;
                else if (REQ_COUNTRIES.equals(requestId)) mCountries = map;
                else if (REQ_LANGUAGES.equals(requestId)) mLanguages = map;
                else if (REQ_GENRES.equals(requestId)) mGenres = map;
                else if (REQ_ERRORS.equals(requestId)) mErrors = map;
                break;

            case KALTURA_GET_CATEGORY_TREE:
                KOttCategoryResult root = body != null && !hasError ? ((KCategoryTreeResponse) body).getResult() : null;
                if (root != null) {
                    // The root's children become the pages. A root without children is itself the
                    // only page, in an immutable one-item list.
                    mRootCategories = root.getChildren() != null ? root.getChildren() : Collections.singletonList(root);
                    mLastTreeDataUpdateTime = System.currentTimeMillis();
                }
                // The event carries true only when a tree was received; otherwise the old tree
                // stays.
                sendEvent(EventType.KALTURA_INITIAL_CATEGORIES_COMPLETE, root != null);
                break;

            case KALTURA_ASSET_ACTION_GET:
                final KalturaMediaAsset asset = body != null && !hasError ? ((AssetActionGetResponse) body).getResult() : null;
                // Pricing runs only when the request asked for it, an asset came back and a user
                // is logged in. Every other case notifies at once, with null on failure.
                if (asset != null && Boolean.TRUE.equals(response.getExtra()) && KalturaSessionManager.getInstance().isLoggedIn()) {
                    KFetchProductPriceThread priceThread = new KFetchProductPriceThread(new ArrayList<>(Collections.singletonList(asset)));
                    priceThread.setListener(new KFetchProductPriceThread.FetchProductPriceCallback() {
                        @Override
                        public void onFetchProductPriceComplete(final ArrayList<KalturaMediaAsset> result, Throwable throwable) {
                            CellcomTvSDK.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Falls back to the unpriced asset when the price thread
                                    // returns nothing.
                                    notifySingleAsset(result != null && !result.isEmpty() ? result.get(0) : asset);
                                }
                            });
                        }
                    });
                    priceThread.start();
                } else {
                    notifySingleAsset(asset);
                }
                break;

            case KALTURA_GET_BOOKMARKS:
                onBookmarks((BookmarkResponse) body, response.getExtra());
                break;

            case KALTURA_USER_ACTION_GET:
                // User data is stored only when a result exists, but the event reports true
                // whenever no error was flagged, including when the body is missing.
                if (body != null && !hasError && ((UserActionGetResponse) body).getResult() != null) {
                    KalturaSessionManager.getInstance().setUserData(((UserActionGetResponse) body).getResult());
                }
                sendEvent(EventType.KALTURA_FETCH_USER_DATA_COMPLETE, !hasError);
                break;

            case KALTURA_USER_ACTION_UPDATE_DYNAMIC_DATA:
                // Step two of updateDynamicData: after a successful save the user is read again,
                // and that read sends the final KALTURA_FETCH_USER_DATA_COMPLETE.
                if (hasError) {
                    sendEvent(EventType.KALTURA_FETCH_USER_DATA_COMPLETE, false);
                } else {
                    fetchUpdatedUserData();
                }
                break;

            case KALTURA_PIN_ACTION_GET:
                String pin = body != null && !hasError && ((PinActionGetResponse) body).getResult() != null
                        ? ((PinActionGetResponse) body).getResult().getPin() : null;
                // Carries the PIN text, or null when the read failed.
                sendEvent(EventType.KALTURA_GET_PIN_COMPLETE, pin);
                break;

            case KALTURA_PIN_ACTION_UPDATE:
                sendEvent(EventType.KALTURA_UPDATE_PIN_SUCCEED, body != null && !hasError);
                break;

            case KALTURA_AUTHENTICATE_PROFILE:
                // Any reply without a body, or with an error, counts as refused details rather
                // than a request error.
                sendEvent(EventType.KALTURA_AUTHENTICATE_PROFILE_SUCCEED,
                        body != null && !hasError ? CTVAuthenticateProfileResults.AUTHENTICATION_SUCCESS
                                : CTVAuthenticateProfileResults.AUTHENTICATION_FAILED);
                break;

            default:
                // Responses of any other type need no handling here and send no event.
                break;
        }
    }

    @Override
    public void onError(CTVResponseType type, Throwable error) {
        // Every failure is logged, then mapped to the same event a failed reply would send, so
        // listeners handle one event per operation.
        CTVLogUtils.e(TAG, "onError: " + type + " " + (error != null ? error.getMessage() : ""));
        switch (type) {
            case KALTURA_GET_CATEGORY_TREE:
                sendEvent(EventType.KALTURA_INITIAL_CATEGORIES_COMPLETE, false);
                break;
            case KALTURA_ASSET_ACTION_GET:
                notifySingleAsset(null);
                break;
            case KALTURA_GET_BOOKMARKS:
                sendEvent(EventType.KALTURA_GET_BOOKMARKS_COMPLETE, null);
                break;
            case KALTURA_USER_ACTION_GET:
            case KALTURA_USER_ACTION_UPDATE_DYNAMIC_DATA:
                sendEvent(EventType.KALTURA_FETCH_USER_DATA_COMPLETE, false);
                break;
            case KALTURA_PIN_ACTION_GET:
                sendEvent(EventType.KALTURA_GET_PIN_COMPLETE, null);
                break;
            case KALTURA_PIN_ACTION_UPDATE:
                sendEvent(EventType.KALTURA_UPDATE_PIN_SUCCEED, false);
                break;
            case KALTURA_AUTHENTICATE_PROFILE:
                // The controller tells details that were refused from a failed request by the error's text.
                sendEvent(EventType.KALTURA_AUTHENTICATE_PROFILE_SUCCEED,
                        CTVAuthenticateProfileResults.AUTHENTICATION_FAILED.getState().equals(error.getMessage())
                                ? CTVAuthenticateProfileResults.AUTHENTICATION_FAILED
                                : CTVAuthenticateProfileResults.AUTHENTICATION_REQUEST_ERROR);
                break;
            // Failed dictionary fetches land here: their fields keep their previous values and no
            // event is sent.
            default:
                break;
        }
    }
}
