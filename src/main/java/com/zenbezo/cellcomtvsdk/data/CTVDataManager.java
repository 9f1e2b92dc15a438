/*
 * Holds the process-wide cache of TV data (VOD category tree, homepage categories, jumbo assets,
 * subscribed and unsubscribed channels with programs, radio stations, languages, countries,
 * channel promotions and subscription info) and fills it through network controllers and
 * background threads. Each fetch method either reuses the cached value and notifies listeners at
 * once, or starts one worker and returns. The worker later calls back into this object, which
 * stores the result and passes it on to the CTVDataManagerCallback set or the
 * CTVDataManagerChannelsCallback list. CTVRefreshManager drives periodic refreshes through
 * onDataRefreshRequired, and EPG updates either replace a channel list wholesale or swap a single
 * channel in place. The stored subscription-info response is also filtered here into the list of
 * paid, subscribed packages.
 */
package com.zenbezo.cellcomtvsdk.data;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVPromotionId;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVAbsAsset;
import com.zenbezo.cellcomtvsdk.models.CTVAbsChannel;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItemWithAssets;
import com.zenbezo.cellcomtvsdk.models.CTVCountry;
import com.zenbezo.cellcomtvsdk.models.CTVLanguage;
import com.zenbezo.cellcomtvsdk.models.CTVPromotion;
import com.zenbezo.cellcomtvsdk.models.CTVServiceInfo;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVSubscriptionInfo;
import com.zenbezo.cellcomtvsdk.models.CTVUnsubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.responses.CTVSubscriptionInfoResponse;
import com.zenbezo.cellcomtvsdk.models.volume.CTVRadioStation;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVPromotionsController;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVVodCategoryTreeController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVGetSubscriptionInfoController;
import com.zenbezo.cellcomtvsdk.threads.RefreshTLCategoriesImagesThread;
import com.zenbezo.cellcomtvsdk.threads.UpdateEPGThread;
import com.zenbezo.cellcomtvsdk.threads.homepage.FetchCountriesAndLanguagesThread;
import com.zenbezo.cellcomtvsdk.threads.homepage.FetchHomepageCategoriesThread;
import com.zenbezo.cellcomtvsdk.threads.homepage.FetchHomepageJumboAssetsThread;
import com.zenbezo.cellcomtvsdk.threads.homepage.FetchSubscribedChannelsThread;
import com.zenbezo.cellcomtvsdk.threads.homepage.FetchUnSubscribedChannelsThread;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements every worker's callback interface, so each controller and thread reports straight
 * back to the one shared instance.
 */
public class CTVDataManager implements ICTVResponse, FetchHomepageCategoriesThread.FetchHomepageCategoriesThreadCallback,
        FetchHomepageJumboAssetsThread.FetchHomepageJumboAssetsThreadCallback,
        FetchUnSubscribedChannelsThread.FetchUnSubscribedChannelsThreadCallback,
        FetchCountriesAndLanguagesThread.FetchCountriesAndLanguagesThreadCallback,
        FetchSubscribedChannelsThread.FetchSubscribedChannelsThreadCallback,
        CTVRefreshManager.DataRefreshRequiredCallback, UpdateEPGThread.UpdateEPGThreadCallback {
    private static final String TAG = CTVDataManager.class.getSimpleName();
    private static final String TL_ADULT = "TL_Adult";
    private static final String BASIC = "basic";
    private static final String FREEMIUM = "freemium";
    private static final String PREMIUM = "premium";
    /**
     * Stays null until a caller records a URL, and nothing in this class clears it.
     */
    private String mLastFailedUrl;
    private CTVSubscriptionInfoResponse mSubscriptionInfoResponse;
    /**
     * A single slot, not a list: setting a new callback replaces the previous one, and that one
     * callback receives the success and the error of every subscription-info request.
     */
    private CTVSubscriptionInfoCallback mSubscriptionInfoCallback;

    /**
     * Each worker reference is kept so the matching fetch method can check isInProgress and refuse
     * to start a second worker of the same kind while one is running.
     */
    private FetchHomepageCategoriesThread mFetchHomepageCategoriesThread;
    private FetchHomepageJumboAssetsThread mFetchHomepageJumboAssetsThread;
    private FetchUnSubscribedChannelsThread mFetchUnSubscribedChannelsThread;
    private FetchCountriesAndLanguagesThread mFetchCountriesAndLanguagesThread;
    private FetchSubscribedChannelsThread mFetchSubscribedChannelsThread;
    /**
     * Kept so that a new promotions request can cancel the previous one before it starts.
     */
    private CTVPromotionsController mChannelsPromotionController;

    private CTVCategoryItem mVodCategoryTree;
    private List<CTVCategoryItemWithAssets> mHomePageCategories;
    private List<CTVAbsAsset> mJumboAssets;
    private List<CTVUnsubscribedChannel> mUnSubscribeChannelsWithProgramsList;
    private List<CTVLanguage> mLanguages;
    private List<CTVCountry> mCountries;
    private List<CTVRadioStation> mRadioStations;
    private List<CTVSubscribedChannel> mSubscribeChannelsWithProgramsList;
    private boolean mShouldDeepLinkToChannels;
    /**
     * Retry counters for empty channel results: 0 means no retry has been made, and 1 means the
     * single allowed refetch is done. Both are reset to 0 once listeners are notified.
     */
    private int mGetSubscribedChannelCounter = 0;
    private int mGetUnSubscribedChannelCounter = 0;

    // for update EPG
    private UpdateEPGThread mUpdateEPGThread;

    // Time at which this manager was created
    private long appStartTime = System.currentTimeMillis();
    /**
     * Promotions are keyed by refId. The TreeMap keeps the keys sorted, and a later promotion with
     * the same refId replaces the earlier one.
     */
    private Map<String,CTVPromotion> mChannelsPromotion;
    /**
     * A HashSet, so adding the same listener twice registers it only once, and the order in which
     * listeners are notified is unspecified.
     */
    private final Set<CTVDataManagerCallback> mDataManagerListeners;
    /**
     * A CopyOnWriteArrayList, so a listener may add or remove listeners during a callback without
     * breaking the loop that is notifying it. The same listener added twice is notified twice.
     */
    private final List<CTVDataManagerChannelsCallback> mChannelsListeners;
    /**
     * Ids of channels with a forced single-channel EPG update in flight.
     * forceUpdateSingleChannelEPG adds an id and handleSingleChannelEPGUpdateResponse removes it.
     */
    private Set<String> mForcedEPGUpdateChannelIDs;

    /**
     * Private, so the only instance comes from LazyHolder. Registering with CTVRefreshManager here
     * is what lets refresh events reach onDataRefreshRequired.
     */
    private CTVDataManager() {
        mChannelsPromotion = new TreeMap<>();
        mDataManagerListeners = new HashSet<>();
        mChannelsListeners = new CopyOnWriteArrayList<>();
        mForcedEPGUpdateChannelIDs = new HashSet<>();
        CTVRefreshManager.getInstance().addDataRefreshListener(this);
    }

    /**
     * Synchronized write; the value is kept until the next call overwrites it.
     */
    public synchronized void saveLastFailedUrl(String url) {
        mLastFailedUrl = url;
    }

    public String getLastFailedUrl() {
        return mLastFailedUrl;
    }

    /**
     * A plain flag with no side effect here: callers set it and read it back through
     * isChannelsDeepLinkActivated.
     */
    public void setDeepLinkChannelsFlag(boolean isDeepLinkFlag) {
        mShouldDeepLinkToChannels = isDeepLinkFlag;
    }

    public boolean isChannelsDeepLinkActivated() {
        return mShouldDeepLinkToChannels;
    }

    public long getAppStartTime() {
        return appStartTime;
    }

    /**
     * The holder class is initialised on the first call, so the manager and appStartTime are
     * created at that moment. The JVM's class-initialisation locking ensures the creation happens
     * only once.
     */
    public static CTVDataManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * onSubscriptionInfoCompleted receives the extra passed into the request (a channel or null),
     * not the response itself. The response is read through getSubscriptionInfoResponse.
     */
    public interface CTVSubscriptionInfoCallback {
        void onSubscriptionInfoCompleted(Object response);

        void onSubscriptionInfoError(Throwable t);
    }

    public void setSubscriptionInfoCallback(CTVSubscriptionInfoCallback subscriptionInfoCallback) {
        mSubscriptionInfoCallback = subscriptionInfoCallback;
    }

    public interface CTVDataManagerCallback {
        void onVodCategoryTreeCompleted();

        void onVodCategoryTreeError(String message);

        void onHomepageCategoriesCompleted(boolean success);

        void onJumboAssetsCompleted(boolean success);

        void onCountriesLanguagesTaskCompleted(boolean success);
    }

    /**
     * From this class, isPast can be true only through onEPGUpdateReady. Fresh fetches and cached
     * results always pass false.
     */
    public interface CTVDataManagerChannelsCallback {
        void onUnSubscribedChannelsCompleted(boolean success);

        void onSubscribedChannelsCompleted(boolean success, boolean isPast);
    }

    public void addDataManagerListener(final CTVDataManagerCallback listener) {
        mDataManagerListeners.add(listener);
    }

    public void removeDataManagerListener(final CTVDataManagerCallback listener) {
        mDataManagerListeners.remove(listener);
    }

    public synchronized void addChannelsListeners(final CTVDataManagerChannelsCallback listener) {
        mChannelsListeners.add(listener);
    }

    public synchronized void removeChannelsListeners(final CTVDataManagerChannelsCallback listener) {
        mChannelsListeners.remove(listener);
    }


    /**
     * With a cached tree and no force, listeners get onVodCategoryTreeCompleted synchronously.
     * Otherwise the refresh-required flag is cleared first and a retrying controller is started,
     * whose result arrives in onSuccess or onError.
     */
    public void fetchVodCategoryTree(boolean forceRefresh) {
        if (mVodCategoryTree == null || forceRefresh) {
            CTVRefreshManager.getInstance().setVodCategoryTreeRefreshRequired(false);
            final CTVVodCategoryTreeController vodCategoryTreeController = new CTVVodCategoryTreeController();
            vodCategoryTreeController.setUsingRetry(true);
            vodCategoryTreeController.setListener(this);
            vodCategoryTreeController.start();
        } else {
            for (final CTVDataManagerCallback callback : mDataManagerListeners) {
                if (callback != null) {
                    callback.onVodCategoryTreeCompleted();
                }
            }
        }
    }

    /**
     * The cache counts as missing when it is null or empty. The thread receives whatever tree is
     * cached at this moment, null included, and a tree fetched afterwards does not reach it.
     */
    public void fetchHomepageCategories(final boolean forceRefresh) {
        if (forceRefresh || mHomePageCategories == null || mHomePageCategories.size() <= 0) {
            // A call made while a worker is running is only logged, and this call itself notifies
            // nobody.
            if (mFetchHomepageCategoriesThread != null && mFetchHomepageCategoriesThread.isInProgress()) {
                CTVLogUtils.e(TAG, "FetchHomepageCategoriesThread is already in process");
            } else {
                mFetchHomepageCategoriesThread = new FetchHomepageCategoriesThread(mVodCategoryTree, this);
                mFetchHomepageCategoriesThread.start();
            }
        } else {
            for (final CTVDataManagerCallback callback : mDataManagerListeners) {
                if (callback != null) {
                    callback.onHomepageCategoriesCompleted(true);
                }
            }
        }
    }

    /**
     * Convenience overload that leaves the extra promotion out.
     */
    public void fetchJumboAssets(final boolean forceRefresh, CTVPromotionId promotionId) {
        fetchJumboAssets(forceRefresh, promotionId, false); // by default don't add netflix promotion
    }

    public void fetchJumboAssets(final boolean forceRefresh, CTVPromotionId promotionId, boolean bIsAddNetflixPromotion) {

        // Same cache rule as the homepage categories: a null or empty list, or forceRefresh,
        // starts a worker unless one is already running.
        if (forceRefresh || mJumboAssets == null || mJumboAssets.size() <= 0) {
            if (mFetchHomepageJumboAssetsThread != null && mFetchHomepageJumboAssetsThread.isInProgress()) {
                CTVLogUtils.e(TAG, "FetchJumboAssetsThread is already in process");
            } else {
                mFetchHomepageJumboAssetsThread = new FetchHomepageJumboAssetsThread(promotionId, this);
                mFetchHomepageJumboAssetsThread.setAddNetflix(bIsAddNetflixPromotion);
                mFetchHomepageJumboAssetsThread.start();
            }
        } else {
            for (final CTVDataManagerCallback callback : mDataManagerListeners) {
                if (callback != null) {
                    callback.onJumboAssetsCompleted(true);
                }
            }
        }
    }

    /**
     * Uses the channel listeners rather than the data listeners, both for the cached reply and for
     * the worker's result.
     */
    public void fetchUnSubscribedChannels(final boolean forceRefresh) {
        if (forceRefresh || mUnSubscribeChannelsWithProgramsList == null || mUnSubscribeChannelsWithProgramsList.size() <= 0) {
            if (mFetchUnSubscribedChannelsThread != null && mFetchUnSubscribedChannelsThread.isInProgress()) {
                CTVLogUtils.e(TAG, "FetchUnSubscribedChannelsThread is already in process");
            } else {
                mFetchUnSubscribedChannelsThread = new FetchUnSubscribedChannelsThread(this);
                mFetchUnSubscribedChannelsThread.start();
            }
        } else {
            for (final CTVDataManagerChannelsCallback callback : mChannelsListeners) {
                if (callback != null) {
                    callback.onUnSubscribedChannelsCompleted(true);
                }
            }
        }
    }

    /**
     * Runs only while no promotion is cached, so once any promotion has been stored, later calls
     * do nothing. A previous request is cancelled first.
     */
    public void fetchChannelsPromotions() {
        if (mChannelsPromotion == null || mChannelsPromotion.isEmpty()) {
            if (mChannelsPromotionController != null) {
                mChannelsPromotionController.cancel();
            }
            // Defaults to the screens id, which also covers any client type that the switch does
            // not list.
            String promotionIdName = CTVPromotionId.ScreensLinearChannels.name();
            switch (CellcomTvSDK.getClientType()) {
                case TV:
                    promotionIdName = CTVPromotionId.ScreensLinearChannels.name();
                    break;
                case MOBILE:
                case TABLET:
                    promotionIdName = CTVPromotionId.MobileLinearChannels.name();
                    break;
            }
            mChannelsPromotionController = new CTVPromotionsController(promotionIdName);
            // The extra is always ScreensLinearChannels, even when the mobile id was requested,
            // because onSuccess stores promotions only when the extra equals that constant.
            mChannelsPromotionController.setExtra(CTVPromotionId.ScreensLinearChannels)
                    .setListener(this)
                    .start();
        }
    }

    /**
     * isFetchFromExistingChannelsList forces a fetch and hands the current subscribed list to the
     * worker, so the worker builds on the channels already held; otherwise the worker gets null.
     * The cached radio stations are passed in both cases and may be null.
     */
    public void fetchSubscribedChannels(final boolean forceRefresh, boolean isFetchFromExistingChannelsList) {
        if (forceRefresh || isFetchFromExistingChannelsList || mSubscribeChannelsWithProgramsList == null || mSubscribeChannelsWithProgramsList.size() <= 0) {
            if (mFetchSubscribedChannelsThread != null && mFetchSubscribedChannelsThread.isInProgress()) {
                CTVLogUtils.e(TAG, "FetchSubscribedChannelsThread is already in process");
            } else {

                List<CTVSubscribedChannel> existingChannelsWithProgramList = null;
                if (isFetchFromExistingChannelsList) {
                    existingChannelsWithProgramList = mSubscribeChannelsWithProgramsList;
                }
                mFetchSubscribedChannelsThread = new FetchSubscribedChannelsThread(existingChannelsWithProgramList, mRadioStations, this);
                mFetchSubscribedChannelsThread.start();
            }
        } else {
            for (final CTVDataManagerChannelsCallback callback : mChannelsListeners) {
                if (callback != null) {
                    // A cached result is reported as success with isPast false.
                    callback.onSubscribedChannelsCompleted(true, false);
                }
            }
        }
    }

    /**
     * There is no forceRefresh here. Both lists must be non-empty to reuse the cache; otherwise
     * one worker fetches both.
     */
    public void fetchLanguagesAndCountries() {
        if (mLanguages == null || mLanguages.size() <= 0 || mCountries == null || mCountries.size() <= 0) {
            if (mFetchCountriesAndLanguagesThread != null && mFetchCountriesAndLanguagesThread.isInProgress()) {
                CTVLogUtils.e(TAG, "FetchCountriesAndLanguagesThread is already in process");
            } else {
                mFetchCountriesAndLanguagesThread = new FetchCountriesAndLanguagesThread(this);
                mFetchCountriesAndLanguagesThread.start();
            }
        } else {
            for (final CTVDataManagerCallback callback : mDataManagerListeners) {
                if (callback != null) {
                    callback.onCountriesLanguagesTaskCompleted(true);
                }
            }
        }
    }

    public void getSubscriptionInfoDetails() {
        getSubscriptionInfoDetails(null);
    }

    /**
     * The channel, or null from the no-argument overload, travels as the controller's extra and
     * comes back in onSuccess as the argument of onSubscriptionInfoCompleted.
     */
    public void getSubscriptionInfoDetails(CTVSubscribedChannel ctvSubscribedChannel) {
        CTVGetSubscriptionInfoController controller = new CTVGetSubscriptionInfoController();
        controller.setListener(this);

        controller.setExtra(ctvSubscribedChannel);

        controller.start();
    }

    @Override
    public void onSuccess(CTVResponse ctvResponse) {
        Object response;
        // Dispatches by response type. Any other type falls through the switch and is ignored.
        switch (ctvResponse.getResponseType()) {
            case SUBSCRIPTION_INFO:

                response = ctvResponse.getResponse();
                // A response of another class is dropped: nothing is stored and the callback is
                // not called.
                if (response instanceof CTVSubscriptionInfoResponse) {
                    mSubscriptionInfoResponse = (CTVSubscriptionInfoResponse) response;
                    if (mSubscriptionInfoCallback != null) {
                        Object extra = ctvResponse.getExtra();
                        mSubscriptionInfoCallback.onSubscriptionInfoCompleted(extra);
                    }
                }

                break;

            case VOD_CATEGORY_TREE:
                response = ctvResponse.getResponse();
                // The raw tree is replaced by its filtered form before any listener sees it. The
                // next periodic refresh is scheduled only after a successful load.
                mVodCategoryTree = (CTVCategoryItem) response;
                mVodCategoryTree = CTVDataUtils.filterVODTree(mVodCategoryTree);
                for (final CTVDataManagerCallback callback : mDataManagerListeners) {
                    if (callback != null) {
                        callback.onVodCategoryTreeCompleted();
                    }
                }
                CTVRefreshManager.getInstance().scheduleNextVodTreeRefresh();
                break;
            case PROMOTIONS:
                Object extra = ctvResponse.getExtra();
                // Only the linear-channels promotions are cached, and responses carrying another
                // extra are ignored. New entries are merged into the existing map rather than
                // replacing it.
                if (extra != null && extra instanceof CTVPromotionId && extra == CTVPromotionId.ScreensLinearChannels) {
                    response = ctvResponse.getResponse();
                    if (response != null) {
                        List<CTVPromotion> promotions = (List<CTVPromotion>) response;
                        for (CTVPromotion promotion : promotions) {
                            if (promotion != null && mChannelsPromotion != null) {
                                mChannelsPromotion.put(promotion.getRefId(),promotion);
                            }
                        }
                    }
                }


                break;
        }
    }

    /**
     * Independent of the cached data: each call starts a new thread, and its callback is asked to
     * run on the UI thread.
     */
    public void refreshTLCategoriesImages(RefreshTLCategoriesImagesThread.UpdateTLCategoriesImagesCallback callback) {
        RefreshTLCategoriesImagesThread refreshThread = new RefreshTLCategoriesImagesThread();
        refreshThread.setReturnToUIThread(true);
        refreshThread.setCallback(callback);
        refreshThread.start();
    }

    @Override
    public void onError(CTVResponseType ctvResponseType, Throwable t) {
        // Subscription-info failures go to the single subscription callback. A failure of any
        // other request, promotions included, reaches every data listener as
        // onVodCategoryTreeError with the throwable's message.
        switch (ctvResponseType) {
            case SUBSCRIPTION_INFO:
                if (mSubscriptionInfoCallback != null) {
                    mSubscriptionInfoCallback.onSubscriptionInfoError(t);
                }

                break;
            default:
                for (final CTVDataManagerCallback callback : mDataManagerListeners) {
                    if (callback != null) {
                        callback.onVodCategoryTreeError(t.getMessage());
                    }
                }
                break;
        }
    }

    @Override
    public void onHomepageCategoriesReady(List<CTVCategoryItemWithAssets> categories) {
        // The list is stored even when null, so a failed load leaves the cache missing and the
        // next non-forced fetch tries again. Only null counts as failure here; an empty list is
        // reported as success.
        mHomePageCategories = categories;
        for (final CTVDataManagerCallback callback : mDataManagerListeners) {
            if (callback != null) {
                if (categories == null) {
                    callback.onHomepageCategoriesCompleted(false);
                } else {
                    callback.onHomepageCategoriesCompleted(true);
                }
            }
        }
    }

    @Override
    public void onJumboAssetsReady(List<CTVAbsAsset> assets) {
        // Same rule as the homepage categories: null is stored and reported as failure, while an
        // empty list is stored and reported as success.
        mJumboAssets = assets;
        for (final CTVDataManagerCallback callback : mDataManagerListeners) {
            if (callback != null) {
                if (assets == null) {
                    callback.onJumboAssetsCompleted(false);
                } else {
                    callback.onJumboAssetsCompleted(true);
                }
            }
        }
    }

    @Override
    public void onUnSubscribedChannelsReady(List<CTVUnsubscribedChannel> ctvUnsubscribedChannels) {
        // Example: a first empty result with the counter at 0 raises it to 1 and refetches with
        // force, notifying nobody. A second empty result sees 1, resets the counter to 0 and
        // reports failure. A non-empty result always resets the counter and reports success.
        mUnSubscribeChannelsWithProgramsList = ctvUnsubscribedChannels;
        final boolean isEmptyUnSubscribed = ctvUnsubscribedChannels == null || ctvUnsubscribedChannels.size() == 0;
        if (isEmptyUnSubscribed && mGetUnSubscribedChannelCounter < 1) {
            mGetUnSubscribedChannelCounter++;
            fetchUnSubscribedChannels(true);
            return;
        }
        mGetUnSubscribedChannelCounter = 0;
        for (final CTVDataManagerChannelsCallback callback : mChannelsListeners) {
            if (callback != null) {
                callback.onUnSubscribedChannelsCompleted(!isEmptyUnSubscribed);
            }
        }
    }

    @Override
    public void onCountriesAndLanguagesReady(List<CTVLanguage> languages, List<CTVCountry> countries) {
        // Both lists are stored as received, even when one is empty, so the next call to
        // fetchLanguagesAndCountries fetches them again.
        mLanguages = languages;
        mCountries = countries;
        // Every listener is notified, and a null or empty languages or countries list is
        // reported as a failure.
        for (final CTVDataManagerCallback callback : mDataManagerListeners) {
            if (callback != null) {
                if (languages == null || languages.size() == 0 || countries == null || countries.size() == 0) {
                    callback.onCountriesLanguagesTaskCompleted(false);
                } else {
                    callback.onCountriesLanguagesTaskCompleted(true);
                }
            }
        }
    }

    @Override
    public void onSubscribedChannelsReady(List<CTVSubscribedChannel> ctvChannels, boolean isRefresh) {
        // Same single-retry rule as the unsubscribed list. The retry is a full fetch, not one
        // built on the existing list, and success is reported with isPast false.
        mSubscribeChannelsWithProgramsList = ctvChannels;
        final boolean isEmptySubscribed = ctvChannels == null || ctvChannels.size() == 0;
        if (isEmptySubscribed && mGetSubscribedChannelCounter < 1) {
            mGetSubscribedChannelCounter++;
            fetchSubscribedChannels(true, false);
            return;
        }
        mGetSubscribedChannelCounter = 0;
        for (final CTVDataManagerChannelsCallback callback : mChannelsListeners) {
            if (callback != null) {
                callback.onSubscribedChannelsCompleted(!isEmptySubscribed, false);
            }
        }
    }

    @Override
    public void onRadioChannelsReady(List<CTVRadioStation> ctvRadioChannels, boolean isRefresh) {
        // Only stored, with no listener notified. The value is handed to the next
        // subscribed-channels worker.
        mRadioStations = ctvRadioChannels;
    }

    /**
     * These getters return the cached references themselves, or null before the first load.
     */
    public CTVCategoryItem getVodCategoryTree() {
        return mVodCategoryTree;
    }

    public List<CTVCategoryItemWithAssets> getHomePageCategories() {
        return mHomePageCategories;
    }

    public List<CTVAbsAsset> getJumboAssets() {
        return mJumboAssets;
    }

    public List<CTVCountry> getCountries() {
        return mCountries;
    }

    public List<CTVLanguage> getLanguage() {
        return mLanguages;
    }

    public List<CTVUnsubscribedChannel> getUnSubscribeChannelsWithProgramsList() {
        return mUnSubscribeChannelsWithProgramsList;
    }

    public List<CTVSubscribedChannel> getSubscribeChannelsWithProgramsList() {
        return mSubscribeChannelsWithProgramsList;
    }

    public List<CTVRadioStation> getRadioStations() {
        return mRadioStations;
    }

    public Map<String, CTVPromotion> getChannelsPromotions() {
        return mChannelsPromotion;
    }

    /**
     * Works on the subscribed list when logged in and on the unsubscribed list otherwise. The raw
     * List cast lets either concrete list be passed as a list of base channels, and the result
     * arrives in onEPGUpdateReady.
     */
    public void checkAndUpdateChannelsEPG() {
        if (mUpdateEPGThread != null && mUpdateEPGThread.isInProgress()) { // we have unfinished task, don't try again
            return;
        }
        if (CTVSessionManager.getInstance().isLoggedIn()) {
            mUpdateEPGThread = new UpdateEPGThread((List) mSubscribeChannelsWithProgramsList, this, false, false);
        } else {
            mUpdateEPGThread = new UpdateEPGThread((List) mUnSubscribeChannelsWithProgramsList, this, false, false);
        }
        mUpdateEPGThread.start();
    }

    /**
     * Returns early if the channel has already reached its program limit in the requested
     * direction, or if a forced update for the same channel id is in flight.
     */
    public void forceUpdateSingleChannelEPG(CTVSubscribedChannel channel, boolean isGetPastPrograms) {

        // don't force update if limit for appropriate direction is reached
        if (isGetPastPrograms) {
            if (channel.isDidReachProgramLimitPastPrograms()) {
                return;
            }
        } else {
            if (channel.isDidReachProgramLimitFuturePrograms()) {
                return;
            }
        }

        // skip channels whose forced update is already in progress
        for (String ID : mForcedEPGUpdateChannelIDs) {
            if (TextUtils.equals(channel.getChannelId(), ID)) {
                return;
            }
        }

        // The id is recorded before the thread starts, so a second request for the same channel
        // made while this one runs is dropped.
        mForcedEPGUpdateChannelIDs.add(channel.getChannelId());

        List<CTVAbsChannel> channels = new ArrayList<>();
        channels.add(channel);
        // This single-channel thread is not stored in mUpdateEPGThread, so it does not hold back
        // checkAndUpdateChannelsEPG.
        new UpdateEPGThread(channels, this, true, isGetPastPrograms).start();
    }

    @Override
    public void onDataRefreshRequired(CTVRefreshManager.DataRefreshType refreshType) {
        // An EPG refresh while logged in fetches again from the existing subscribed list.
        // CHANNELS_AND_EPG refetches the subscribed or unsubscribed list from scratch, depending
        // on login state. An EPG refresh while logged out, and any other type, does nothing.
        switch (refreshType) {
            case EPG:
                if (CTVSessionManager.getInstance().isLoggedIn()) {
                    fetchSubscribedChannels(true, true);
                }
                break;
            case CHANNELS_AND_EPG:
                if (CTVSessionManager.getInstance().isLoggedIn()) {
                    fetchSubscribedChannels(true, false);
                } else {
                    fetchUnSubscribedChannels(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both the instance lock and the listener list's lock are held. EPG results are therefore
     * applied one at a time and never interleave with the synchronized add and remove methods for
     * channel listeners.
     */
    @Override
    public synchronized void onEPGUpdateReady(List<CTVAbsChannel> ctvChannels, boolean success, boolean isSingleChannel, boolean isPast) {
        synchronized (mChannelsListeners) {
            boolean isSubscribed = false;
            if (success && ctvChannels != null) {
                // The class of the first element decides which list the result belongs to. A
                // one-element subscribed result swaps just that channel into the current list; a
                // longer one replaces the whole list.
                if (ctvChannels.get(0) instanceof CTVSubscribedChannel) {
                    if (ctvChannels.size() == 1) { // if it's updating one channel, we want to exchange only the updated channel
                        handleSingleChannelEPGUpdateResponse((List<CTVSubscribedChannel>) (List<?>) ctvChannels, success, isPast);
                    } else {
                        mSubscribeChannelsWithProgramsList = (List<CTVSubscribedChannel>) (List<?>) ctvChannels;
                    }
                    isSubscribed = true;
                } else if (ctvChannels.get(0) instanceof CTVUnsubscribedChannel) {
                    mUnSubscribeChannelsWithProgramsList = (List<CTVUnsubscribedChannel>) (List<?>) ctvChannels;
                }

                // Listeners receive subscribed results with the update's isPast flag and
                // unsubscribed results as plain success.
                for (final CTVDataManagerChannelsCallback callback : mChannelsListeners) {
                    if (callback != null) {
                        if (isSubscribed) {
                            callback.onSubscribedChannelsCompleted(true, isPast);
                        } else {
                            callback.onUnSubscribedChannelsCompleted(true);
                        }
                    }
                }
            } else if (!success && isSingleChannel && ctvChannels != null && ctvChannels.size() == 1) { // if it's updating one channel, we want to exchange only the updated channel
                // A failed single-channel update still goes through the handler, so the channel's
                // limit flag is raised and its forced-update id can be released. Listeners are not
                // notified.
                handleSingleChannelEPGUpdateResponse((List<CTVSubscribedChannel>) (List<?>) ctvChannels, success, isPast);
            }
        }
    }

    /**
     * Looks the channel up by id in the current subscribed list. On success the entry at that
     * index is replaced by the updated object, keeping the list order. The forced-update id is
     * released only when the channel is still present.
     */
    private void handleSingleChannelEPGUpdateResponse(List<CTVSubscribedChannel> ctvChannels, boolean success, boolean isPast) {
        String channelId = ctvChannels.get(0).getChannelId();
        int index = -1;
        for (int i = 0; i < mSubscribeChannelsWithProgramsList.size(); i++) {
            if (TextUtils.equals(channelId, mSubscribeChannelsWithProgramsList.get(i).getChannelId())) {
                index = i;
                break;
            }
        }

        // Example: with list [A, B, C] and an update for B, index is 1; B is removed and the new B
        // inserted at 1, giving [A, B', C].
        if (index != -1) { // verify that channel still exists inside subscribed channel list
            if (success) {
                mSubscribeChannelsWithProgramsList.remove(index);
                mSubscribeChannelsWithProgramsList.add(index, ctvChannels.get(0));
            }
            mForcedEPGUpdateChannelIDs.remove(ctvChannels.get(0).getChannelId());
        }

        // The flag is set on the object that came back, so when that same object is passed to
        // forceUpdateSingleChannelEPG again for this direction, it returns early.
        if (!success) {
            // raise appropriate flags for when pre-program / after-program requests for channel reached limit
            if (isPast) {
                ctvChannels.get(0).setDidReachProgramLimitPastPrograms(true);
            } else {
                ctvChannels.get(0).setDidReachProgramLimitFuturePrograms(true);
            }
        }
    }

    /**
     * Initialization-on-demand holder: INSTANCE is built when getInstance first touches this
     * class.
     */
    private static class LazyHolder {
        private static CTVDataManager INSTANCE = new CTVDataManager();
    }

    /**
     * Builds a new list on each call from the stored subscription-info response, keeping the
     * entries that pass filterChannelPackages. The list is empty when no response has been stored
     * yet.
     */
    public ArrayList<CTVSubscriptionInfo> getPremiumChannelsArray() {
        ArrayList<CTVSubscriptionInfo> premiumChannelsArray = new ArrayList<CTVSubscriptionInfo>();
        CTVDataManager ctvDataManager = CTVDataManager.getInstance();

        CTVSubscriptionInfoResponse subscriptionInfoResponse = ctvDataManager.getSubscriptionInfoResponse();
        if (subscriptionInfoResponse != null) {
            for (CTVSubscriptionInfo subscriptionInfo : subscriptionInfoResponse.getSubscriptionInfo()) {
                if (filterChannelPackages(subscriptionInfo)) {
                    premiumChannelsArray.add(subscriptionInfo);
                }
            }
        }

        return premiumChannelsArray;
    }

    /**
     * Returns true only for a non-null entry with service info that passes every check in order:
     * not the basic class, not blocked for screens, not an adult service id, not freemium and not
     * priced below 1, and subscribed. Example: a subscribed entry priced 30 with no options is
     * kept; the same entry with price 0 is dropped.
     */
    private boolean filterChannelPackages(CTVSubscriptionInfo channel) {

        boolean shouldAdd = true;

        if (channel != null && channel.getServiceInfo() != null) {
            final String packageName = channel.getServiceInfo().getServiceClass();

            if (!TextUtils.isEmpty(packageName) && TextUtils.equals(packageName, BASIC)) {
                shouldAdd = false;
            }

            // Packages blocked for screens
            if (shouldAdd && isBlockDevices(channel.getServiceInfo().getOptions())) {
                shouldAdd = false;
            }

            // Adult package
            if (shouldAdd && isAdultPackage(channel)) {
                shouldAdd = false;
            }

            // Free or Priceless package
            if (shouldAdd && isPackageFreeOrPriceless(channel)) {
                shouldAdd = false;
            }

            //Check if package is subscribed
            if (shouldAdd && !channel.isSubscribed()) {
                shouldAdd = false;
            }
        } else {
            shouldAdd = false;
        }
        return shouldAdd;
    }

    /**
     * Parses the options as a JSON object and returns true only when blockedDevices is exactly
     * SCREENS, as in {"blockedDevices":"SCREENS"}. Empty or malformed options give false, because
     * the JSONException is swallowed.
     */
    private static boolean isBlockDevices(String optionsString) {
        boolean result = false;
        if (!TextUtils.isEmpty(optionsString)) {
            // check screen block
            try {
                JSONObject json = new JSONObject(optionsString);
                if (json.has("blockedDevices") && TextUtils.equals(json.getString("blockedDevices"), "SCREENS")) {
                    result = true;
                }
            } catch (JSONException ignored) {

            }
        }
        return result;
    }

    /**
     * The adult service ids come from the custom configs, and a missing service id or a missing id
     * list counts as not adult. The service info is dereferenced without a check, so the caller
     * must pass an entry that has it.
     */
    public static boolean isAdultPackage(CTVSubscriptionInfo channel) {
        ArrayList<String> adultPackages = CTVCustomConfigsManager.getInstance().getAdultServiceIds();
        String currChannelServiceId = channel.getServiceInfo().getServiceId();

        return currChannelServiceId != null && adultPackages != null && adultPackages.contains(currChannelServiceId);
    }

    /**
     * The freemium class is checked first. Otherwise a non-null price below 1, such as 0, marks
     * the package as priceless; a null price, or a price of 1 or more, does not.
     */
    private static boolean isPackageFreeOrPriceless(CTVSubscriptionInfo channel) {

        if (channel.getServiceInfo() != null) {
            CTVServiceInfo channelServiceInfo = channel.getServiceInfo();
            String serviceClass = channelServiceInfo.getServiceClass();
            //	Free Check
            if (!TextUtils.isEmpty(serviceClass) && TextUtils.equals(serviceClass, FREEMIUM)) {
                return true;
            }

            // Priceless Check
            if (channelServiceInfo.getPrice() != null && channelServiceInfo.getPrice() < 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Null until the first successful subscription-info request, and each later success replaces
     * it.
     */
    public CTVSubscriptionInfoResponse getSubscriptionInfoResponse() {
        return mSubscriptionInfoResponse;
    }
}
