/*
 * Singleton that runs the app's startup sign-in against the video backend. It fetches per-device
 * service settings (serve-by-device), then waits for custom configs and checks for forced updates
 * and repeated reboots. After that it either logs in anonymously or checks the stored session
 * against the household device list, adding the device and an app token when needed. Each network
 * step is a controller whose result comes back through onSuccess or onError tagged with a response
 * type, and onSuccess starts the next step by switching on that type, so the flow is a chain of
 * callbacks sharing the fields below. Failures go through handleError, and outcomes are published
 * on the EventsBus.
 */
package com.zenbezo.cellcomtvsdk.kaltura.data.drm;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.enums.CTVLoginState;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.enums.BaseUrlErrorReport;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KAgeLevels;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaCustomerType;
import com.zenbezo.cellcomtvsdk.kaltura.managers.AWSConnectionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KEPAManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KErrorsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KRestrictedUserManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.ForceUpdateItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AddTokenResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AddTokenResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AnonymousLoginResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.HouseholdDeviceActionAddResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.HouseholdDeviceActionAddResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.HouseholdDeviceActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KDynamicDataItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KFallbackResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KGateways;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KLoginSession;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KMediaTypes;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KParameterForBrand;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KParams;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KUser;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaApiExceptionResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaDevice;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.LoginResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.ServeByDeviceResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.StartSessionResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaError;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;
import com.zenbezo.cellcomtvsdk.kaltura.network.KalturaSQLFactory;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AddTokenController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AnonymousLoginController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.DeleteTokenController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.DevicePushTokenController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.HouseholdDeviceActionAddController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.HouseholdDeviceActionListController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.HouseholdDeviceDeleteController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.KFallbackController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.LoginController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.ServeByDeviceController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.StartSessionController;
import com.zenbezo.cellcomtvsdk.kaltura.params.KalturaGeneralParams;
import com.zenbezo.cellcomtvsdk.kaltura.params.KalturaMobileParams;
import com.zenbezo.cellcomtvsdk.kaltura.params.KalturaTvParams;
import com.zenbezo.cellcomtvsdk.kaltura.utils.KParentalControlUtils;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVGetGeneralHashMapController;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVConstants;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSessionUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three callback interfaces: network results arrive through ICTVResponse, bus events
 * through EventObserver, and retry policies call back through IRetryPolicyCallback. The single
 * instance comes from LazyHolder via getInstance.
 */
public class KalturaSessionManager implements ICTVResponse, EventObserver, CTVRetryPolicy.IRetryPolicyCallback {
    /**
     * Delay passed to every CTVRetryPolicy created here, paired with an attempt count of 1, or 2
     * for serve-by-device.
     */
    public static final int DEFAULT_DELAY_TIME = 4000;
    private static final String TAG = "KalturaSessionManager";
    public boolean appIsAlive = false;
    /**
     * Decremented by checkFinishAllChannels on each asset-list response; the initiation flow is
     * reported complete when it reaches exactly zero.
     */
    private int totalCountOfCategoriesToGetChannelsFrom = 0;
    /**
     * Settings from the serve-by-device response. Several getters below (getDrmScheme,
     * getKalturaSsoUrl, getUserPaymentGatewayId and others) dereference it without a null check,
     * so they may only be called after this response has arrived.
     */
    private ServeByDeviceResponse mServeByDeviceResponse;
    /**
     * Set from the user's customer type in the KALTURA_LOGIN branch and in setUserData; it lowers
     * the device limit in checkReachedDeviceLimitation from 5 to 1.
     */
    private boolean mMobileLightFlag = false;
    private boolean mIsLoggedIn = false;
    private AbsKalturaError mError;
    /**
     * Starts true and is overwritten by the serve-by-device response (false when the legacy server
     * is requested); it chooses real versus plain VOD formats in getVodFileFormat.
     */
    private boolean mKalturaSession = true;
    /**
     * Set by login(). It decides whether a TOC prompt is shown, whether the device limit is
     * checked, and how several error codes are handled. It is cleared once root categories are
     * fetched.
     */
    private boolean mUserManualLogin = false;
    /**
     * Set by getListDevices and reset by notifyGetDeviceList. While true, a device-list result is
     * only published instead of driving the login flow.
     */
    private boolean mRefreshDevicesListOnly;
    /**
     * When true, the next handleReboot call returns false without counting. It is set after the
     * minimum reboot limit fires.
     */
    private boolean mSkipRebootOnce = false;
    /**
     * Once set, every later handleReboot call in this process skips counting, so at most one
     * startup is counted per process.
     */
    private boolean mCheckedRebootAlready = false;
    /**
     * Kept so executeRetry can repeat the last removal request.
     */
    private String mRemovedDeviceUniqueId;
    /**
     * Set when a device delete succeeds. While true, the manual-login branch of KALTURA_ADD_TOKEN
     * skips fetching root categories.
     */
    private boolean mDeviceRemoved = false;
    /**
     * Becomes true once the base URL has been switched to the local one, so a second
     * serve-by-device failure goes to the fallback config instead of switching again.
     */
    private boolean mKalturaBaseUrlLocale;
    /**
     * Consumed by the next successful anonymous login, which then publishes the restart event
     * instead of fetching root categories.
     */
    private boolean shouldRestart = false;
    /**
     * Guards startKalturaLogin against overlapping runs; the terminal notify methods clear it.
     */
    private boolean mInProgress;
    /**
     * Only affects non-STB clients in isUpdateNeeded.
     */
    private boolean mShouldCheckUpdateVersion = true;

    private LoginResponse loginResponse;
    private AnonymousLoginResponse mAnonymousLoginResponse;
    private ArrayList<KalturaDevice> devices;
    private KMediaTypes mMediaTypes;

    //data needed from responses;
    private KUser mKUser;
    /**
     * Read from shared preferences when the singleton is built, so a stored session string is
     * available before any request. It is replaced by anonymous login results, by
     * saveSessionDetailsLocally, and during a KS refresh.
     */
    private String mKs = CTVSharedPrefsManager.getInstance().getKalturaKs();
    /**
     * Result of the last successful add-device call; the device it contains is also persisted in
     * preferences.
     */
    private HouseholdDeviceActionAddResult mHouseholdDeviceActionAddResult;

    /**
     * A non-null list means a KS refresh is running (see refreshKsInProgress). onSuccess uses it
     * to tell a refresh apart from a startup anonymous login. The copy-on-write list allows
     * iterating it while callers add to it without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<KsRefreshCallback> mKsRefreshCallback;
    private boolean mPushTokenUpdated;

    /**
     * @return the appIsAlive flag
     */
    public boolean isAppIsAlive() {
        return appIsAlive;
    }

    public void setAppIsAlive(boolean appIsAlive) {
        this.appIsAlive = appIsAlive;
    }

    public void setShouldRestart(boolean shouldRestart) {
        this.shouldRestart = shouldRestart;
    }

    /**
     * Registers for the two events that continue the startup chain, for the lifetime of the
     * singleton. The TOC event is registered separately in startKalturaLogin.
     */
    private KalturaSessionManager() {
        EventsBus.getInstance().registerEvent(EventType.KALTURA_INITIAL_CATEGORIES_COMPLETE, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_CUSTOM_CONFIG_COMPLETE, this);
    }

    public void setSkipRebootOnce(boolean mSkipRebootOnce) {
        this.mSkipRebootOnce = mSkipRebootOnce;
    }

    /**
     * The holder class is initialized on first access, so the instance is created lazily and
     * exactly once by JVM class-initialization rules.
     */
    public static KalturaSessionManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    public void setShouldCheckUpdateVersion(boolean mShouldCheckUpdateVersion) {
        this.mShouldCheckUpdateVersion = mShouldCheckUpdateVersion;
    }

    /**
     * Any value set here is overwritten when a serve-by-device response arrives.
     */
    public void setIsKaltura(boolean kaltura) {
        mKalturaSession = kaltura;
    }

    /**
     * Begin - Flow
     **/
    public void startKalturaLogin() {
        // A second call while a flow is running is logged and ignored until one of the terminal
        // notify methods clears mInProgress.
        if (mInProgress) {
            CTVLogUtils.e(TAG, "startKalturaLogin: InProgress");
            return;
        }

        mInProgress = true;
        // Runs before any request is sent.
        CTVSessionUtils.generateUserUUIDIfNeeded();

        // Lets onEvent receive the TOC choice that resumes a manual TV login through
        // continueLoginFlow.
        EventsBus.getInstance().registerEvent(EventType.KALTURA_TOC_SELECTION_MADE, this);

        // Clears program and favorite data before the new session starts fetching its own.
        KDataManager.getInstance().resetAllPrograms();
        KDataManager.getInstance().resetFavorites();
        // First step of the chain; its result arrives in onSuccess as KALTURA_SERVE_BY_DEVICE.
        fetchServeByDevice();
    }

    /**
     * Requests a platform-to-URL map tagged with the extra "base_url". The KALTURA_BASE_URL branch
     * of onSuccess picks this client's entry and then requests serve-by-device, and handleError
     * switches to the local base URL when the request fails.
     */
    private void fetchBaseUrl() {
        CTVGetGeneralHashMapController baseUrlController;
        baseUrlController = new CTVGetGeneralHashMapController("http://config-host.example/efs/baseUrl.json");
        baseUrlController.isBaseUrl(true);
        baseUrlController.setListener(this);
        baseUrlController.setExtra("base_url");
        baseUrlController.start();
    }

    /**
     * Builds TV params for TV clients and mobile params for every other client type, then sends
     * the request with a retry policy of 2 attempts.
     */
    private void fetchServeByDevice() {
        KalturaGeneralParams params;
        if (CellcomTvSDK.getClientType() == CTVClientType.TV) {
            params = new KalturaTvParams();
        } else {
            params = new KalturaMobileParams();
        }

        ServeByDeviceController ctvServeByDeviceController = new ServeByDeviceController(params.getApplicationName(), params.getPlatform());
        ctvServeByDeviceController.setListener(this);
        ctvServeByDeviceController.setUsingRetry(true, CTVRetryPolicy.create(2, DEFAULT_DELAY_TIME));
        ctvServeByDeviceController.start();

    }

    /**
     * Used both for startup and for KS refresh. The KALTURA_ANONYMOUS_LOGIN branch tells the two
     * apart by whether mKsRefreshCallback is set.
     */
    private void anonymousLogin() {
        AnonymousLoginController anonymousLoginController;
        anonymousLoginController = new AnonymousLoginController();
        anonymousLoginController.setListener(this);
        anonymousLoginController.setUsingRetry(true, CTVRetryPolicy.create(1, DEFAULT_DELAY_TIME));
        anonymousLoginController.start();
    }

    /**
     * The manual flag is stored before the request starts, because the KALTURA_LOGIN branch reads
     * it to choose between the TOC prompt, the mobile-light error state or a silent anonymous
     * fallback.
     */
    public void login(String username, String password, boolean manuallyLogin) {
        mUserManualLogin = manuallyLogin;
        LoginController loginController = new LoginController(username, password);
        loginController.setListener(this);
        loginController.setUsingRetry(true, CTVRetryPolicy.create(1, DEFAULT_DELAY_TIME));
        loginController.start();
    }

    //rest of login flow if needed after login

    private void startSession(String out) {
        // Takes the anonymous KS as input. On success the session is saved and a full (not
        // refresh-only) device-list check follows.
        StartSessionController startSessionController = new StartSessionController(out);
        startSessionController.setListener(this);
        startSessionController.start();
    }

    /**
     * The flag is stored both in a field and as the controller extra; the
     * KALTURA_GET_HOUSEHOLD_DEVICE_LIST branch treats either one being true as a refresh-only
     * request.
     */
    public void getListDevices(boolean isOnlyRefresh) {
        CTVLogUtils.d(TAG, "getListDevices: " + isOnlyRefresh);
        mRefreshDevicesListOnly = isOnlyRefresh;
        HouseholdDeviceActionListController householdDeviceActionListController = new HouseholdDeviceActionListController();
        householdDeviceActionListController.setUsingRetry(true, CTVRetryPolicy.create(1, DEFAULT_DELAY_TIME));
        householdDeviceActionListController.setExtra(isOnlyRefresh);
        householdDeviceActionListController.setListener(this);
        householdDeviceActionListController.start();
    }

    public void addDevice() {
        // The request carries the device built by createCurrentDevice. On success the app token is
        // added next.
        HouseholdDeviceActionAddController householdDeviceActionAddController = new HouseholdDeviceActionAddController(createCurrentDevice());
        householdDeviceActionAddController.setListener(this);
        householdDeviceActionAddController.start();
    }

    public void removeDevice(String udid) {
        // Stored before the request so a retry can send the same udid.
        mRemovedDeviceUniqueId = udid;
        HouseholdDeviceDeleteController householdDeviceDeleteController = new HouseholdDeviceDeleteController(mRemovedDeviceUniqueId);
        householdDeviceDeleteController.setListener(this);
        householdDeviceDeleteController.start();
    }

    private void sendNotificationsToken() {
        // The flag is set even when no token is stored and nothing is sent.
        mPushTokenUpdated = true;
        String token = CTVSharedPrefsManager.getInstance().getNotificationsToken();
        // An empty or missing push token skips the request.
        if (!TextUtils.isEmpty(token)) {
            DevicePushTokenController devicePushTokenController = new DevicePushTokenController(token);
            devicePushTokenController.setListener(this);
            devicePushTokenController.start();
        }
    }


    public boolean isHearingActivated() {
        // Needs the dynamic-data hearing-impaired item to exist and its value not to be the
        // literal text "null". Boolean.parseBoolean gives true only for "true" in any letter case,
        // so for example "yes" gives false.
        if (getUserDetails() != null && getUserDetails().getDynamicData().getHearingImpaired() != null && !getUserDetails().getDynamicData().getHearingImpaired().getValue().equals("null")) {
            try {
                return Boolean.parseBoolean(KalturaSessionManager.getInstance().getUserDetails().getDynamicData().getHearingImpaired().getValue());
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    public String getPrefferdLanguage() {
        // Returns the raw preferred-language value, or null when it is missing or the text "null".
        // Unlike getPreferredLanguage below, it does not require being logged in and has no
        // default.
        if (getUserDetails() != null && getUserDetails().getDynamicData().getPreferredLanguage() != null && !getUserDetails().getDynamicData().getPreferredLanguage().getValue().equals("null")) {
            try {
                return KalturaSessionManager.getInstance().getUserDetails().getDynamicData().getPreferredLanguage().getValue();
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    private void addAppToken() {
        // An app token can only be added for a stored user; without one the flow drops to
        // anonymous login.
        if (CTVSharedPrefsManager.getInstance().getUserData() == null) {
            anonymousLogin();
            return;
        }

        // The result arrives as KALTURA_ADD_TOKEN, which marks the user logged in and fetches root
        // categories.
        AddTokenController addTokenController = new AddTokenController();
        addTokenController.setListener(this);
        addTokenController.setUsingRetry(true, CTVRetryPolicy.create(1, DEFAULT_DELAY_TIME));
        addTokenController.start();
    }

    private void deleteToken() {
        // The result arrives as KALTURA_DELETE_TOKEN, which wipes the local session and restarts
        // the app as anonymous.
        DeleteTokenController deleteTokenController = new DeleteTokenController();
        deleteTokenController.setListener(this);
        deleteTokenController.setUsingRetry(true, CTVRetryPolicy.create(1, DEFAULT_DELAY_TIME));
        deleteTokenController.start();
    }

    public String getPreferredLanguage() {
        // Returns "he" when not logged in, when no user is known, or when the user has no
        // preferred-language item.
        KUser user = KalturaSessionManager.getInstance().getUserDetails();
        if (isLoggedIn() && user != null && user.getDynamicData().getPreferredLanguage() != null) {
            return user.getDynamicData().getPreferredLanguage().getValue();
        } else return "he";
    }

    /**
     * End - Flow
     **/

    @Override
    public void onSuccess(CTVResponse response) {
        // Responses whose parsed body carries a server error are diverted to handleError first.
        // Otherwise the response type picks the next request or the terminal event.
        CTVLogUtils.d(TAG, "onSuccess: " + response.getResponseType());
        String returnedKs;
        //check if absKalturaResponse has error
        if ((response.getResponse() instanceof AbsKalturaResponse) && ((AbsKalturaResponse) response.getResponse()).hasError()) {
            // The error is kept in mError because handleError chooses its recovery by the error
            // code.
            mError = ((AbsKalturaResult) ((AbsKalturaResponse) response.getResponse()).getResult()).getError();
            CTVLogUtils.d(TAG, "onSuccess: WITH ERROR - " + mError.getMessage());
            handleError(response.getResponseType());
            return;
        }

        switch (response.getResponseType()) {
            case KALTURA_BASE_URL:
                HashMap<String, String> result = (HashMap<String, String>) response.getResponse();
                String baseUrl;
                // Picks the map entry by client: "sei" for an STB, "Android" for mobile and
                // tablet, and "AndroidTV" for other clients.
                if (CellcomTvSDK.isStb()) {
                    baseUrl = result.get("sei");
                } else {
                    if (CellcomTvSDK.getClientType() == CTVClientType.MOBILE || CellcomTvSDK.getClientType() == CTVClientType.TABLET) {
                        baseUrl = result.get("Android");
                    } else {
                        baseUrl = result.get("AndroidTV");
                    }
                }

                // A missing or empty entry is reported and the current base URL is kept; the flow
                // still moves on to serve-by-device.
                if (baseUrl != null && !baseUrl.isEmpty()) {
                    CellcomTvSDK.setKalturaBaseUrl(baseUrl);
                } else {
                    reportBaseUrlError(BaseUrlErrorReport.NO_URL);
                }

                fetchServeByDevice();
                break;

            case KALTURA_FALLBACK_CONFIG:
                KFallbackResponse fallbackResponse = (KFallbackResponse) response.getResponse();
                // The fallback config decides between starting on the legacy server and giving up
                // with couldNotConnectToTheServer.
                if (fallbackResponse.shouldUseLegacyServer()) {
                    notifyStartAsEricsson();
                } else {
                    notifyInitiationLoginFlowComplete(CTVLoginState.couldNotConnectToTheServer);
                }
                break;

            case KALTURA_SERVE_BY_DEVICE:
                mServeByDeviceResponse = (ServeByDeviceResponse) response.getResponse();

                // The legacy-server flag is inverted into mKalturaSession before anything else
                // reads it.
                mKalturaSession = !mServeByDeviceResponse.getParams().isUseLegacyServer();

                // Must run before fetching custom configs so that every later request goes to the
                // gateway's REST URL.
                setKalturaBaseUrl(); // switch the base url to the gateway's rest url

                mMediaTypes = mServeByDeviceResponse.getParams().getMediaTypes();

                // On the legacy path the custom configs are not fetched, so onEvent never receives
                // KALTURA_CUSTOM_CONFIG_COMPLETE for this run.
                if (!mKalturaSession) {
                    notifyStartAsEricsson();
                    return;
                }

                // The chain continues in onEvent when KALTURA_CUSTOM_CONFIG_COMPLETE is published.
                KCustomConfigManager.getInstance().fetchCustomConfigs();
                break;

            case KALTURA_ANONYMOUS_LOGIN:
                // A response without a result is handled as an error. With mError null,
                // handleError ends the flow with kalturaloginError.
                if (((AnonymousLoginResponse) response.getResponse()).getResult() == null) {
                    handleError(response.getResponseType());
                    return;
                }
                mAnonymousLoginResponse = (AnonymousLoginResponse) response.getResponse();
                returnedKs = mAnonymousLoginResponse.getResult().getKs();
                CTVLogUtils.d(TAG, "KALTURA_ANONYMOUS_LOGIN mKs received");
                CTVLogUtils.d(TAG, "KALTURA_ANONYMOUS_LOGIN id - " + CTVSharedPrefsManager.getInstance().getKalturaAppTokenID());
                CTVLogUtils.d(TAG, "KALTURA_ANONYMOUS_LOGIN token set - " + !TextUtils.isEmpty(CTVSharedPrefsManager.getInstance().getKalturaAppToken()));

                // Startup path, taken when no refresh is running or when a refresh got a null KS.
                // It stores the KS, fetches boot images, then either publishes the restart event
                // or fetches root categories.
                if (mKsRefreshCallback == null || mAnonymousLoginResponse.getResult().getKs() == null) {
                    mKs = mAnonymousLoginResponse.getResult().getKs();
                    fetchBootImages();
                    // shouldRestart is consumed here. The early return skips the root-categories
                    // fetch, because the app restarts instead.
                    if (shouldRestart) {
                        notifyRestartAppAsAnonymous();
                        shouldRestart = false;
                        return;
                    }
                    // Root categories are fetched only when the service settings are known. Their
                    // completion comes back as KALTURA_INITIAL_CATEGORIES_COMPLETE in onEvent.
                    if (mServeByDeviceResponse != null) {
                        try {
                            KDataManager.getInstance().fetchRootCategories(mServeByDeviceResponse.getParams().getRootCategoryID());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Refresh path. When an app token id is stored, the anonymous KS opens a user
                    // session, whose device-list check later answers the callbacks. Otherwise the
                    // anonymous KS itself is handed to the callbacks.
                    if (!TextUtils.isEmpty(CTVSharedPrefsManager.getInstance().getKalturaAppTokenID())) {
                        startSession(returnedKs);
                    } else {
                        mKs = returnedKs;
                        notifyKSRefreshComplete();
                    }
                }

                break;
            case KALTURA_START_SESSION:
                if (((StartSessionResponse) response.getResponse()).getResult() == null) {
                    handleError(response.getResponseType());
                    return;
                }

                // The session is saved before the device list is requested, so the list call runs
                // with the new KS.
                saveSessionDetailsLocally(((StartSessionResponse) response.getResponse()).getResult());
                getListDevices(false);

                break;

            case KALTURA_GET_HOUSEHOLD_DEVICE_LIST:
                // The list of devices may be null; in that case the log line reports size 0.
                devices = ((HouseholdDeviceActionListResponse) response.getResponse()).getResult().getObjects();

                CTVLogUtils.d(TAG, "devices list size - " + (devices == null ? 0 : devices.size()) + " Unique id - " + CTVSharedPrefsManager.getInstance().getUserUniqueID());

                // The extra is the Boolean passed in getListDevices. If it or the field is true,
                // the list is only published and the login checks below are skipped.
                if ((boolean) response.getExtra() || mRefreshDevicesListOnly) {
                    notifyGetDeviceList(devices);
                    return;
                }

                // A null list with a non-refresh request ends in handleError whether or not the
                // login was manual.
                if (devices == null) {
                    if (mUserManualLogin) {
                        handleError(response.getResponseType());
                    } else {
                        handleError(response.getResponseType());
                    }

                    return;
                }

                // The device count is stored and the push token is sent on every full pass, before
                // the branch on whether this device is registered.
                KDataManager.getInstance().setAmountOfDevices(devices.size());
                setNotificationToken();
                if (deviceExists(devices)) {
                    //log in
                    CTVLogUtils.d(TAG, "KALTURA_GET_HOUSEHOLD_DEVICE_LIST device exists ");
                    // A registered device with no stored app token still needs a token; the flow
                    // continues in KALTURA_ADD_TOKEN.
                    if (TextUtils.isEmpty(CTVSharedPrefsManager.getInstance().getKalturaAppToken())) {
                        addAppToken();
                    } else {
                        // During a refresh, reaching here means the new session is valid, so the
                        // callbacks receive the new KS and no login state changes.
                        if (mKsRefreshCallback != null) {
                            notifyKSRefreshComplete();
                        } else {
                            // Full login: the user is marked logged in, the KSQL factory is reset,
                            // the manual flag is cleared, and categories and fresh user data are
                            // fetched.
                            mIsLoggedIn = true;

                            KalturaSQLFactory.getInstance().resetKSQL();

                            mUserManualLogin = false;

                            KDataManager.getInstance().fetchRootCategories(mServeByDeviceResponse.getParams().getRootCategoryID());
                            //fetch user details every login
                            KDataManager.getInstance().fetchUpdatedUserData();
                        }
                    }

                } else {
                    CTVLogUtils.d(TAG, "KALTURA_GET_HOUSEHOLD_DEVICE_LIST device doesn't exists ");
                    //during a KS refresh, remove the current token instead of adding the device
                    if (mKsRefreshCallback != null) {
                        // Clearing the list first makes the anonymousLogin triggered by the
                        // delete-token result take the startup path, not the refresh path.
                        mKsRefreshCallback = null;
                        deleteToken();
                        return;
                    }
                    // Only a manual login checks the limit. For example, a regular user with 5
                    // devices gets the remove-device prompt, and a mobile-light user hits the
                    // limit at 1. Automatic logins always try to add the device.
                    if (mUserManualLogin && checkReachedDeviceLimitation()) {
                        notifyRemoveDeviceNeeded();
                    } else {
                        addDevice();
                    }
                }
                break;

            case KALTURA_ADD_TOKEN:
                // A token response without a result stops the flow here without an event.
                if (((AddTokenResponse) response.getResponse()).getResult() == null) {
                    break;
                }

                mIsLoggedIn = true;
                // Restricted-user status is updated and the KSQL factory is reset as soon as the
                // user counts as logged in.
                KRestrictedUserManager.getInstance().updateUserStatus();

                KalturaSQLFactory.getInstance().resetKSQL();

                AddTokenResult addTokenResult = ((AddTokenResponse) response.getResponse()).getResult();
                // The token data is persisted, so later device-list passes find it and skip
                // addAppToken.
                CTVSharedPrefsManager.getInstance().setAppTokenData(addTokenResult);


                if (mUserManualLogin) {
                    // When mDeviceRemoved is true, the categories fetch is skipped and
                    // mUserManualLogin stays set.
                    if (!mDeviceRemoved) {
                        mUserManualLogin = false;
                        KDataManager.getInstance().fetchRootCategories(mServeByDeviceResponse.getParams().getRootCategoryID());
                    }

                } else {
                    KDataManager.getInstance().fetchRootCategories(mServeByDeviceResponse.getParams().getRootCategoryID());
                }
                break;

            case KALTURA_ADD_HOUSEHOLD_DEVICE:

                HouseholdDeviceActionAddResponse householdDeviceActionAddResponse = (HouseholdDeviceActionAddResponse) response.getResponse();
                // A response without a result leaves the chain stopped without an event.
                if (householdDeviceActionAddResponse.getResult() != null) {
                    mHouseholdDeviceActionAddResult = householdDeviceActionAddResponse.getResult();
                    // The device is persisted before addAppToken, which needs stored user data to
                    // proceed.
                    CTVSharedPrefsManager.getInstance().setKalturaDevice(mHouseholdDeviceActionAddResult.getKalturaDevice());
                    addAppToken();
                }


                break;

            case KALTURA_ASSET_ACTION_LIST:
                // Each asset-list response counts one category toward completion.
                checkFinishAllChannels();
                break;
            case KALTURA_LOGIN:
                loginResponse = (LoginResponse) response.getResponse();

                // An error flagged on the login response goes to handleError, where codes such as
                // 1011 and 2015 depend on mUserManualLogin.
                if (loginResponse.hasError()) {
                    handleError(response.getResponseType());
                    return;
                }

                mKUser = loginResponse.getResult().getUser();

                if (mKUser != null && mKUser.getId() != null) {
                    // The analytics user id is set only when the returned user has an id.
                    FireBaseAnalyticsManager.getInstance().setUserId(mKUser.getId());
                }

                if (mKUser != null && mKUser.getDynamicData().getCustomerType() != null) {
                    // The customer type number is mapped through KDataUtils; only MOBILE_LIGHT
                    // sets the flag.
                    mMobileLightFlag = KDataUtils.getCustomerTypeByTypeNumber(mKUser.getDynamicData().getCustomerType().getValue()) == KalturaCustomerType.MOBILE_LIGHT;

                    //If user is mobile light and the client is not mobile
                    if (mMobileLightFlag && CellcomTvSDK.getClientType() != CTVClientType.MOBILE) {
                        if (mUserManualLogin) {

                            notifyInitiationLoginFlowComplete(CTVLoginState.mobileLightUser);
                        } else {
                            anonymousLogin();
                        }
                        return;
                    }

                }

                try {
                    // A migrated value other than "true" (case ignored), including a null value,
                    // sends the app to the legacy server. An exception, such as a missing migrated
                    // item, is only logged, and the flow goes on as if migrated.
                    if (!Boolean.valueOf(mKUser.getDynamicData().isMigrated().getValue())) {
                        notifyStartAsEricsson();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mUserManualLogin) {
                    // A manual login on TV waits for the TOC choice, which arrives as
                    // KALTURA_TOC_SELECTION_MADE. Every other case continues at once.
                    if (CellcomTvSDK.getClientType() == CTVClientType.TV) {
                        notifyTOCRequired();
                    } else {
                        continueLoginFlow();
                    }
                } else
                    continueLoginFlow();

                break;

            case KALTURA_DEVICE_PUSH_TOKEN:
                // This response comes as a raw JSON string. A "result" object with an "error" key
                // is turned into mError through Gson, and a Boolean result means success.
                String respo = (String) response.getResponse();
                JSONObject object = null;
                try {
                    object = new JSONObject(respo);
                    Object ob = object.get("result");
                    if (ob instanceof JSONObject && ((JSONObject) ob).has("error")) {
                        mError = new Gson().fromJson(respo, KalturaApiExceptionResponse.class).getError();
                        handleError(response.getResponseType());
                    } else if (ob instanceof Boolean) {
                        //new token for mobile push notifications added
                        CTVLogUtils.d(TAG, "sent push token successfully: ");
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing "result" key throws JSONException, which is only
                    // logged; no event follows.
                    e.printStackTrace();
                }
                break;
            case KALTURA_DELETE_DEVICE:
                // Parsed like the push-token response. An error result goes to handleError, which
                // publishes the removal-error event. A Boolean result sets mDeviceRemoved.
                String res = (String) response.getResponse();
                try {
                    JSONObject jobj = new JSONObject(res);
                    Object kobj = jobj.get("result");
                    if (kobj instanceof JSONObject && ((JSONObject) kobj).has("error")) {
                        mError = new Gson().fromJson(res, KalturaApiExceptionResponse.class).getError();
                        handleError(response.getResponseType());
                        return;
                    } else if (kobj instanceof Boolean) {
                        mDeviceRemoved = true;
                        CTVLogUtils.d(TAG, "device removed succefully: ");
                    }
                } catch (JSONException e) {
                    // After a parse failure the code below still runs as if the removal succeeded.
                    e.printStackTrace();
                }

                // In a manual login the removal made room for this device, so it is added and
                // categories are fetched. Otherwise the removal came from outside the login flow:
                // the flag is reset and KALTURA_REMOVE_DEVICE is published.
                if (mUserManualLogin) {
                    addDevice();
                    mUserManualLogin = false;
                    KDataManager.getInstance().fetchRootCategories(mServeByDeviceResponse.getParams().getRootCategoryID());
                } else {
                    mDeviceRemoved = false;
                    notifyDeviceHasRemoved();
                }

                break;

            case KALTURA_DELETE_TOKEN:
                // An error result goes to handleError. A Boolean result or an unparsable body both
                // fall through to the wipe below.
                String r = (String) response.getResponse();
                try {
                    JSONObject jobj = new JSONObject(r);
                    Object kobj = jobj.get("result");
                    if (kobj instanceof JSONObject && ((JSONObject) kobj).has("error")) {
                        mError = new Gson().fromJson(r, KalturaApiExceptionResponse.class).getError();
                        handleError(response.getResponseType());
                        return;
                    } else if (kobj instanceof Boolean) {
                        CTVLogUtils.d(TAG, "delete token succefully: ");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Clears the token, wipes the local session, publishes the restart event and
                // starts a fresh anonymous login, in that order.
                CTVSharedPrefsManager.getInstance().setAppTokenData(null);
                resetLocalSessionDetails();
                notifyRestartAppAsAnonymous();
                anonymousLogin();
                break;
        }
    }

    /**
     * return if reboot needs to happen. (set skip for a call or notify end if failed)
     *
     * @return true if needs to be rebooted
     */
    private boolean handleReboot() {
        // Returns true when startup must stop for a reboot event. The counter is updated before
        // the limits are checked, and the max limit is checked first so that it wins when both
        // apply. With the defaults min 3 and max 5, the third quick startup publishes the min
        // event and sets mSkipRebootOnce, and the fifth publishes the max event.
        if (mSkipRebootOnce || mCheckedRebootAlready) {
            // A skip consumes the one-time flag, whichever of the two conditions caused it.
            mSkipRebootOnce = false;
            CTVLogUtils.e(TAG, "handleReboot: skip reboot");
            return false;
        }

        mCheckedRebootAlready = true;
        handleRebootCounter();

        if (shouldRebootMax()) {
            CTVLogUtils.e(TAG, "handleReboot: reboot max" + CTVSharedPrefsManager.getInstance().getRebootCount());
            notifyRebootExceededMaxLimit();
            return true;
        }

        if (shouldRebootMin()) {
            CTVLogUtils.e(TAG, "handleReboot: reboot min" + CTVSharedPrefsManager.getInstance().getRebootCount());
            mSkipRebootOnce = true;
            notifyRebootExceededMinLimit();
            return true;
        }
        return false;
    }

    /**
     * Counts startups that follow each other within the check window. With the default window of
     * 60 s, a startup 45 s after the last one raises the count by 1, and one 70 s later resets it
     * to 1. The last time is always set to now, so each window starts from the latest startup.
     */
    private void handleRebootCounter() {
        long lastRebootTime = CTVSharedPrefsManager.getInstance().getLastRebootTime();
        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();

        if (currentTime - lastRebootTime >= getRebootCheckTimeMs()) {
            CTVSharedPrefsManager.getInstance().setRebootCount(1);
        } else {
            CTVSharedPrefsManager.getInstance().setRebootCount(CTVSharedPrefsManager.getInstance().getRebootCount() + 1);
        }

        CTVSharedPrefsManager.getInstance().setLastRebootTime(currentTime);
    }

    private boolean shouldRebootMin() {
        // Compares the count in preferences with the configured minimum, default 3.
        return CTVSharedPrefsManager.getInstance().getRebootCount() >= getRebootMinCount();
    }

    private boolean shouldRebootMax() {
        // Compares the count in preferences with the configured maximum, default 5.
        return CTVSharedPrefsManager.getInstance().getRebootCount() >= getRebootMaxCount();
    }

    private boolean isUpdateNeeded() {
        // An STB relies on the silent-update flag that onEvent stores just before this call. Other
        // clients use the force-update item from the service settings.
        if (CellcomTvSDK.isStb()) {
            if (CTVSharedPrefsManager.getInstance().getShouldSilentUpdate()) {
                notifyUpdateNeeded(KCustomConfigManager.getInstance().getSEIUpdateUrl());
                return true;
            }
        } else {
            // Read before the version-check flag is tested, so mServeByDeviceResponse must be set
            // even when checks are disabled.
            ForceUpdateItem forceUpdateItem = mServeByDeviceResponse.getParams().getForceUpdate();
            if (!mShouldCheckUpdateVersion) {
                CTVLogUtils.e(TAG, "mShouldCheckUpdateVersion = false");
                return false;
            }
            // For example, with force on, a minimum version of 120 and an app version code of 118,
            // the update event is published and startup stops.
            if (forceUpdateItem.isForceUpdate() && forceUpdateItem.getMinVersion() > CellcomTvSDK.getAppVersionCode()) {
                notifyUpdateNeeded(forceUpdateItem.getForcedUpdateURL());
                return true;
            }
        }

        return false;
    }

    private void notifyUpdateNeeded(String url) {
        // Like the other notify methods, it publishes only when the bus has a listener for the
        // event.
        if (EventsBus.getInstance().hasListeners(EventType.KALTURA_UPDATE_VERSION_NEEDED))
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_UPDATE_VERSION_NEEDED, url);
    }

    /**
     * fetch the boot images channel
     */
    public void fetchBootImages() {
        // Delegated to KDataManager; called on both the anonymous and the registered-user startup
        // paths.
        KDataManager.getInstance().fetchBootImagesChannel();
    }

    public ServeByDeviceResponse getServeByDeviceResponse() {
        return mServeByDeviceResponse;
    }

    private void loadSystemParameters() {
        // Five independent fetches are started without waiting for them; their URLs come from the
        // getters further down.
        KErrorsManager.getInstance().fetchErrors();
        KDataManager.getInstance().fetchCountries();
        KDataManager.getInstance().fetchLanguages();
        KDataManager.getInstance().fetchDictionary();
        KDataManager.getInstance().fetchGenres();
    }

    public void notifyKSRefreshComplete() {
        // Every callback receives the current mKs. The list is then cleared, so
        // refreshKsInProgress turns false.
        if (mKsRefreshCallback != null) {
            for (KsRefreshCallback callback : mKsRefreshCallback) {
                if (callback != null) {
                    callback.onAnonymousComplete(KalturaSessionManager.getInstance().getKs());
                }
            }
            mKsRefreshCallback = null;
        }
    }

    private void notifyTOCRequired() {
        if (EventsBus.getInstance().hasListeners(EventType.KALTURA_TOC_REQUIRED)) {
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_TOC_REQUIRED);
        }
    }

    private void checkFinishAllChannels() {
        // Completion fires only when the count lands exactly on zero.
        totalCountOfCategoriesToGetChannelsFrom--;

        if (totalCountOfCategoriesToGetChannelsFrom == 0) {
            notifyInitiationLoginFlowComplete(null);
        }

    }

    public void resetLocalSessionDetails() {
        // Passing null makes saveSessionDetailsLocally wipe all stored session data.
        saveSessionDetailsLocally(null);
    }

    private boolean checkReachedDeviceLimitation() {
        // The limit is 1 device for mobile-light users and 5 for others, counted on the last
        // fetched list. A null list never hits the limit.
        if (isMobileLight()) {
            if (devices != null && devices.size() >= 1) {
                return true;
            }
        } else {
            if (devices != null && devices.size() >= 5) {
                return true;
            }
        }

        return false;
    }

    public boolean isUnsubscribed() {
        // Reads the KS stored in preferences, not mKs. An empty or missing value sends startup
        // down the anonymous path.
        return TextUtils.isEmpty(CTVSharedPrefsManager.getInstance().getKalturaKs());
    }

    //region Parameters Getter
    private void setKalturaBaseUrl() {
        KParams params = mServeByDeviceResponse.getParams();

        if (params != null) {
            KGateways gateways = params.getGateways();

            if (gateways != null) {
                String restGW = gateways.getRestGW();
                if (!TextUtils.isEmpty(restGW)) {
                    String currentBaseUrl = CellcomTvSDK.getKalturaBaseUrl();

                    if (!TextUtils.isEmpty(currentBaseUrl)) {
                        if (!currentBaseUrl.contains("https")) {
                            restGW = restGW.replace("https", "http");
                        }
                    }

                    CellcomTvSDK.setKalturaBaseUrl(restGW);
                }

            }
        }
    }


    public String getKalturaSsoUrl() {
        // Uses the auth gateway, adding "auth/action/invoke" when missing. Without a gateway
        // value, it falls back to the base URL plus "ssoAdapterProfile/action/invoke".
        KParams params = mServeByDeviceResponse.getParams();

        if (params != null) {
            KGateways gateways = params.getGateways();

            if (gateways != null) {
                String short_link = gateways.getMsAuth();
                if (!TextUtils.isEmpty(short_link) && !short_link.contains("auth/action/invoke")) {
                    short_link += "auth/action/invoke";
                }


                if (!TextUtils.isEmpty(short_link)) {
                    return short_link;
                } else {
                    return String.format(CellcomTvSDK.getKalturaBaseUrl() + "ssoAdapterProfile/action/invoke");
                }
            }
        }

        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "ssoAdapterProfile/action/invoke");
    }

    public String getUserPaymentGatewayId() {
        // Returns "" only when params are missing; mServeByDeviceResponse itself must be set.
        KParams params = mServeByDeviceResponse.getParams();

        if (params != null) {
            return params.getPaymentGatewayId();
        }

        return "";
    }

    public long getRebootCheckTimeMs() {
        // Window in seconds, default 60 when no settings exist, returned in milliseconds (60 gives
        // 60000). When params exist, their value is used even if it is zero.
        long time = 60;

        if (mServeByDeviceResponse != null) {
            KParams params = mServeByDeviceResponse.getParams();

            if (params != null) {
                time = params.getRebootCheckTime();
            }
        }

        return TimeUnit.MILLISECONDS.convert(time, TimeUnit.SECONDS);
    }

    public long getRebootStopTime() {
        // Default 300 s, returned as 300000 ms.
        long time = 300;

        if (mServeByDeviceResponse != null) {
            KParams params = mServeByDeviceResponse.getParams();

            if (params != null) {
                time = params.getRebootStopTime();
            }
        }

        return TimeUnit.MILLISECONDS.convert(time, TimeUnit.SECONDS);
    }


    public long getTimeDelayAfterRebootMs() {
        // Default 20 s, returned as 20000 ms.
        long time = 20;

        if (mServeByDeviceResponse != null) {
            KParams params = mServeByDeviceResponse.getParams();

            if (params != null) {
                time = params.getTimeDelayAfterReboot();
            }
        }

        return TimeUnit.SECONDS.toMillis(time);
    }

    public int getRebootMinCount() {
        // Default 3 when no settings have arrived.
        int count = 3;

        if (mServeByDeviceResponse != null) {
            KParams params = mServeByDeviceResponse.getParams();

            if (params != null) {
                count = params.getRebootMinretry();
            }
        }

        return count;
    }

    public int getRebootMaxCount() {
        // Default 5 when no settings have arrived.
        int count = 5;

        if (mServeByDeviceResponse != null) {
            KParams params = mServeByDeviceResponse.getParams();

            if (params != null) {
                count = params.getRebootMaxRetry();
            }
        }

        return count;
    }

    public String getDrmScheme() {
        // Returns "" only when params are missing; mServeByDeviceResponse must be set.
        KParams params = mServeByDeviceResponse.getParams();

        if (params != null) {
            return params.getDRM();
        }

        return "";
    }

    public String getUpdateUrl() {
        // Returns "" when params or the force-update item are missing.
        KParams params = mServeByDeviceResponse.getParams();
        if (params != null && params.getForceUpdate() != null) {
            return params.getForceUpdate().getForcedUpdateURL();
        }

        return "";
    }

    private void notifyGetDeviceList(Object data) {
        // The payload is the device list, or a Throwable when a refresh-only request failed. The
        // refresh-only flag is reset before listeners run.
        mRefreshDevicesListOnly = false;
        if (EventsBus.getInstance().hasListeners(EventType.KALTURA_DEVICE_LIST)) {
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_DEVICE_LIST, data);
        }
    }

    private void notifyRemoveDeviceNeeded() {
        // Asks the UI to free a slot; the follow-up is removeDevice, whose success during a manual
        // login adds this device.
        if (EventsBus.getInstance().hasListeners(EventType.REMOVE_DEVICE_NEEDED)) {
            EventsBus.getInstance().notifyEvent(EventType.REMOVE_DEVICE_NEEDED, null);
        }
    }

    private void notifyDeviceHasRemoved() {
        // Published after a removal that was not part of a manual login.
        if (EventsBus.getInstance().hasListeners(EventType.KALTURA_REMOVE_DEVICE)) {
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_REMOVE_DEVICE, null);
        }
    }

    private void notifyDeviceHasErrorInRemoved() {
        // Published by handleError for any failed or error-carrying delete-device response.
        if (EventsBus.getInstance().hasListeners(EventType.KALTURA_REMOVE_DEVICE_ERROR)) {
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_REMOVE_DEVICE_ERROR, null);
        }
    }


    private void notifyInitiationLoginFlowComplete(CTVLoginState loginState) {
        // A null state means success. Progress and the stored error are cleared in both cases.
        mInProgress = false;
        mError = null;
        // on success we will notify the login manager that the initiation flow has been completed.
        // if things gone wrong, the loginState will be added.
        // connect to AWS only if Kaltura session was a success
        if (loginState == null) {
            // AWS is connected only on success and only for a logged-in user; anonymous sessions
            // skip it. Any exception there is logged and does not block the event.
            try {
                if (KalturaSessionManager.getInstance().isLoggedIn()) {
                    AWSConnectionManager.getInstance().connectToAWS();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (EventsBus.getInstance().hasListeners(EventType.KALTURA_INITIATION_FLOW_COMPLETE)) {
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_INITIATION_FLOW_COMPLETE, loginState);
        }
    }

    private void notifyStartAsEricsson() {
        // Ends this run without a login-state payload. Listeners are expected to start the legacy
        // flow.
        mInProgress = false;
        if (EventsBus.getInstance().hasListeners(EventType.KALTURA_START_ERICSSON)) {
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_START_ERICSSON);
        }
    }

    private void notifyRebootExceededMaxLimit() {
        // Clears progress because startup stops here.
        mInProgress = false;
        CTVLogUtils.d(TAG, "notifyRebootExceededMaxLimit: ");
        if (EventsBus.getInstance().hasListeners(EventType.REBOOT_EXCEEDED_MAX_LIMIT)) {
            EventsBus.getInstance().notifyEvent(EventType.REBOOT_EXCEEDED_MAX_LIMIT);
        }
    }

    private void notifyRebootExceededMinLimit() {
        // Clears progress because startup stops here; handleReboot has already set the one-time
        // skip.
        mInProgress = false;
        CTVLogUtils.d(TAG, "notifyRebootExceededMinLimit: ");
        if (EventsBus.getInstance().hasListeners(EventType.REBOOT_EXCEEDED_MIN_LIMIT)) {
            EventsBus.getInstance().notifyEvent(EventType.REBOOT_EXCEEDED_MIN_LIMIT);
        }
    }

    private void notifyRestartAppAsAnonymous() {
        // Does not clear mInProgress.
        if (EventsBus.getInstance().hasListeners(EventType.OWN_DEVICE_DELETED_RESTART_APP)) {
            EventsBus.getInstance().notifyEvent(EventType.OWN_DEVICE_DELETED_RESTART_APP);
        }
    }

    @Override
    public void executeRetry(Object data) {
        // Called by a retry policy with the failed response type and reissues the matching
        // request. Types with no entry here go to handleError. KALTURA_START_SESSION is retried
        // only when an anonymous KS is known.
        if (data instanceof CTVResponseType) {
            CTVResponseType type = (CTVResponseType) data;
            CTVLogUtils.e(TAG, "executeRetry: executing retry for " + type.name());
            switch (type) {
                case KALTURA_SERVE_BY_DEVICE:
                    fetchServeByDevice();
                    break;

                case KALTURA_ANONYMOUS_LOGIN:
                    anonymousLogin();
                    break;
                case KALTURA_GET_OTT_CATEGORY:
                    // Category retries also need the service settings to be set.
                    KDataManager.getInstance().fetchRootCategories(mServeByDeviceResponse.getParams().getRootCategoryID());
                    break;
                case KALTURA_GET_HOUSEHOLD_DEVICE_LIST:
                    getListDevices(false);
                    break;
                case KALTURA_ADD_HOUSEHOLD_DEVICE:
                    addDevice();
                    break;
                case KALTURA_START_SESSION:
                    if (mAnonymousLoginResponse != null) {
                        startSession(mAnonymousLoginResponse.getResult().getKs());
                    }
                    break;
                case KALTURA_ADD_TOKEN:
                    addAppToken();
                    break;
                case KALTURA_DELETE_DEVICE:
                    // on retry, remove the last requested device again
                    removeDevice(mRemovedDeviceUniqueId);
                    break;
                case KALTURA_DELETE_TOKEN:
                    deleteToken();
                    // Besides reissuing the delete, it also runs handleError for this type.
                    handleError(type);
                    break;

                default:
                    handleError(type);
                    break;
            }
        }
    }

    @Override
    public void onEvent(EventType eventType, Object extra) {
        // Continues the startup chain from bus events published by other managers.
        switch (eventType) {
            case KALTURA_INITIAL_CATEGORIES_COMPLETE:
                // A non-Boolean extra is ignored, leaving the flow waiting.
                if (extra instanceof Boolean) {
                    boolean success = (Boolean) extra;
                    if (success) {
                        notifyInitiationLoginFlowComplete(null);
                    } else {
                        notifyInitiationLoginFlowComplete(CTVLoginState.ottCategory);
                    }
                }
                break;
            case KALTURA_TOC_SELECTION_MADE:
                // The extra must be a Boolean. A declined TOC does nothing here, so the flow stays
                // waiting.
                boolean tocAccepted = (Boolean) extra;

                if (tocAccepted) {
                    continueLoginFlow();
                }

                break;
            case KALTURA_CUSTOM_CONFIG_COMPLETE:
                // A stored user counts as logged in for the silent-update rollout check.
                boolean isLogged = CTVSharedPrefsManager.getInstance().getUserData() != null;
                boolean shouldSilentUpdate = checkForSEIUpdate(isLogged);
                // Stored before isUpdateNeeded, which reads it back for STB clients.
                CTVSharedPrefsManager.getInstance().setShouldSilentUpdate(shouldSilentUpdate);

                // Order matters: a forced update stops startup before reboot counting, and a
                // reboot event stops it before system parameters and login are started.
                if (isUpdateNeeded()) {
                    return;
                }

                if (handleReboot()) {
                    return;
                }

                loadSystemParameters();

                // if no user details, make anonymous Login
                if (isUnsubscribed()) {
                    anonymousLogin();
                } else {
                    fetchBootImages();
                    getListDevices(false);
                }


                break;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable throwable) {
        // A running KS refresh takes the failure first; its callbacks are told and the startup
        // error handling is skipped.
        CTVLogUtils.e(TAG, "onError: " + responseType.name());
        if (throwable != null) {
            throwable.printStackTrace();
        }

        if (notifyAndResetRefreshCallback(responseType, throwable)) return;

        handleError(responseType);
    }

    public boolean checkForSEIUpdate(boolean isLogged) {
        // A minimum version that cannot be parsed becomes 0, which means no update.
        int updateVersion;
        try {
            updateVersion = KCustomConfigManager.getInstance().getSEIUpdateMinVersion();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            updateVersion = 0;
        }
        CTVLogUtils.d("startDownloadApk", String.valueOf(updateVersion));
        // For example, a minimum of 250 with app version 240 and a logged-out user gives true; app
        // version 250 gives false.
        return updateVersion > 0 && CellcomTvSDK.getAppVersionCode() < updateVersion && isUserIdRequiresUpdate(isLogged);
    }

    private boolean isUserIdRequiresUpdate(boolean isLogged) {
        // Logged-out devices always qualify. A logged-in user qualifies when the last two
        // characters of the external id, read as a number, fall below the target. With target 30,
        // an id ending in "27" qualifies and one ending in "45" does not. A target of 100 or more
        // accepts every user. A missing target, a missing or empty id, or an id that cannot be
        // parsed gives false.
        if (!isLogged) return true;

        Integer target = KCustomConfigManager.getInstance().getSEIUpdateTarget();
        String userId = CTVSharedPrefsManager.getInstance().getUserData().getExternalId();
        CTVLogUtils.d(TAG, userId);
        if (target == null || userId == null || userId.isEmpty())
            return false;
        if (target >= 100)
            return true;
        try {
            int digits = Integer.parseInt(userId.substring(userId.length() - 2));
            return digits < target;
        } catch (Exception ignored) {
        }
        return false;
    }

    private void handleError(CTVResponseType type) {
        // Order of handling: delete-device failures and base-URL failures return early. A stored
        // server error then picks a recovery by code and sets resetSession, so the type-based
        // fallback at the end runs only when there was no server error.
        boolean resetSession = false;
        if (type.name().equals((CTVResponseType.KALTURA_DELETE_DEVICE.name()))) {
            notifyDeviceHasErrorInRemoved();
            return;
        }

        // A failed base-URL request switches to the local base URL, reports it, and still proceeds
        // to serve-by-device. The flag set here stops a later serve-by-device failure from
        // switching again.
        if (type.name().equals(CTVResponseType.KALTURA_BASE_URL.name())) {
            mKalturaBaseUrlLocale = true;
            CellcomTvSDK.setKalturaBaseUrl(CellcomTvSDK.getKalturaLocalBaseUrl());
            reportBaseUrlError(BaseUrlErrorReport.BAD_URL);
            fetchServeByDevice();
            return;
        }

        if (mError != null) {
            CTVLogUtils.e(TAG, "handleError: " + mError.getMessage() + " Error code: " + mError.getCode());
            resetSession = true;
            switch (mError.getCode()) {
                case "1003":
                case "1019":
                case "1026":
                case "2024":
                case "50021":
                case "50022":
                case "50023":
                case "50026":
                case "500003":
                case "500006":
                case "500007":
                case "500055":
                    // For these codes the app token is cleared and an anonymous login follows,
                    // with the restart event published once it succeeds.
                    CTVSharedPrefsManager.getInstance().setAppTokenData(null);
                    anonymousLoginWithRestart();
                    break;
                case "1001":
                    // The stored session is wiped before the anonymous login, so no old KS or user
                    // survives.
                    resetLocalSessionDetails();
                    anonymousLogin();
                    break;
                case "2015":
                    // The error code string itself is the KALTURA_LOGIN_COMPLETE payload.
                    notifyLoginFlowComplete(mError.getCode());
                    break;
                case "1011":
                    // An automatic login falls back to anonymous. A manual one publishes
                    // KALTURA_LOGIN_COMPLETE with false.
                    if (!mUserManualLogin) {
                        resetLocalSessionDetails();
                        anonymousLogin();
                    } else {
                        notifyLoginFlowComplete(false);
                    }
                    break;
                case "500004":
                    // Only automatic logins recover; for a manual login nothing else is published.
                    if (!mUserManualLogin) {
                        anonymousLogin();
                    }
                    break;
                default:
                    // For unlisted codes, three types end differently and return early without
                    // clearing mKsRefreshCallback or mError: serve-by-device asks the fallback
                    // config, fallback config ends with couldNotConnectToTheServer, and the device
                    // list ends with loginError. Any other type falls back to anonymous login.
                    if (TextUtils.equals(type.name(), CTVResponseType.KALTURA_SERVE_BY_DEVICE.name())) {
                        getFallbackConfig();
                        return;
                    } else if (TextUtils.equals(type.name(), CTVResponseType.KALTURA_FALLBACK_CONFIG.name())) {
                        notifyInitiationLoginFlowComplete(CTVLoginState.couldNotConnectToTheServer);
                        return;
                    } else if (TextUtils.equals(type.name(), CTVResponseType.KALTURA_GET_HOUSEHOLD_DEVICE_LIST.name())) {
                        notifyInitiationLoginFlowComplete(CTVLoginState.loginError);
                        return;
                    }
                    anonymousLogin();
            }
        }

        // Refresh callbacks are dropped here without being called.
        mKsRefreshCallback = null;
        mError = null;
        if (!resetSession) {
            switch (type) {
                case KALTURA_FALLBACK_CONFIG:
                    notifyInitiationLoginFlowComplete(CTVLoginState.couldNotConnectToTheServer);
                    break;
                case KALTURA_ANONYMOUS_LOGIN:
                case KALTURA_LOGIN:
                    notifyInitiationLoginFlowComplete(CTVLoginState.kalturaloginError);
                    break;
                case KALTURA_GET_HOUSEHOLD_DEVICE_LIST:
                    // A failed refresh-only request publishes a Throwable as the device-list
                    // payload instead of ending the login flow.
                    if (mRefreshDevicesListOnly) {
                        notifyGetDeviceList(new Throwable());
                    } else
                        notifyInitiationLoginFlowComplete(CTVLoginState.loginError);
                    break;
                case KALTURA_SERVE_BY_DEVICE:
                    // The first network failure of serve-by-device reports the failure, switches
                    // to the local base URL and retries. A failure after that switch asks the
                    // fallback config instead.
                    if (!mKalturaBaseUrlLocale) {
                        reportBaseUrlError(BaseUrlErrorReport.DMS_FAILED);
                        CellcomTvSDK.setKalturaBaseUrl(CellcomTvSDK.getKalturaLocalBaseUrl());
                        fetchServeByDevice();
                        mKalturaBaseUrlLocale = true;
                    } else {
                        getFallbackConfig();
                    }
                    break;
                default:
                    notifyInitiationLoginFlowComplete(CTVLoginState.kalturaloginError);
            }
        }
    }

    private void reportBaseUrlError(BaseUrlErrorReport errorReport) {
        // Reports whichever base URL is current at call time, together with the failure kind.
        KEPAManager.getInstance().sendErrorReportBsseUrl(CellcomTvSDK.getKalturaBaseUrl(), errorReport);
    }

    private void anonymousLoginWithRestart() {
        // The flag makes the next anonymous-login success publish the restart event.
        setShouldRestart(true);
        anonymousLogin();
    }

    private void getFallbackConfig() {
        //the fallback config decides whether to start with the legacy server
        KFallbackController controller = new KFallbackController();
        // The result arrives as KALTURA_FALLBACK_CONFIG in onSuccess.
        controller.setListener(this);
        controller.start();
    }
    //endregion

    public void continueLoginFlow() {
        // Needs the loginResponse stored by the KALTURA_LOGIN branch. It saves that login's
        // session and then runs the full device-list check.
        saveSessionDetailsLocally(loginResponse.getResult().getLoginSession());
        getListDevices(false);
    }

    public void setNotificationToken() {
        // Called on every full device-list pass.
        sendNotificationsToken();
    }

    public boolean notifyAndResetRefreshCallback(CTVResponseType responseType, Throwable throwable) {
        // Returns true when a refresh was running: each callback gets the failure and the list is
        // cleared. Otherwise it returns false, so the caller handles the error itself.
        if (mKsRefreshCallback != null) {
            for (KsRefreshCallback callback : mKsRefreshCallback) {
                if (callback != null) {
                    callback.onAnonymousFailed(responseType, throwable);
                }
            }
            mKsRefreshCallback = null;
            return true;
        }
        return false;
    }

    private void notifyLoginFlowComplete(Object errorCode) {
        // The payload is either an error code string or false.
        mInProgress = false;
        if (EventsBus.getInstance().hasListeners(EventType.KALTURA_LOGIN_COMPLETE)) {
            EventsBus.getInstance().notifyEvent(EventType.KALTURA_LOGIN_COMPLETE, errorCode);
        }
    }

    //region getters
    public boolean isLoggedIn() {
        // Set only by the add-token and registered-device branches of onSuccess.
        return mIsLoggedIn;
    }

    public void refreshKsToken(KsRefreshCallback callback) {
        CTVLogUtils.d(TAG, "refreshKsToken:");
        // A new list replaces any earlier one, so callbacks waiting on an earlier refresh are
        // dropped. addKsRefreshCallback joins a refresh that is already running.
        mKsRefreshCallback = new CopyOnWriteArrayList<>();
        mKsRefreshCallback.add(callback);
        anonymousLogin();
    }

    public void addKsRefreshCallback(KsRefreshCallback callback) {
        // Does nothing when no refresh is running; a callback already in the list is not added
        // twice.
        if (mKsRefreshCallback != null && !mKsRefreshCallback.contains(callback))
            mKsRefreshCallback.add(callback);
    }

    private void saveSessionDetailsLocally(KLoginSession currentSession) {
        // Null wipes the in-memory user and all stored user, token, session, device, bookmark,
        // most-watched and debt data, then resets the KSQL factory.
        if (currentSession == null) {
            CTVLogUtils.e(TAG, "saveSessionDetailsLocally resetting info: ");
            mKUser = null;
            CTVSharedPrefsManager.getInstance().setUserData(mKUser);
            CTVSharedPrefsManager.getInstance().setAppTokenData(null); // reset user's app token data
            CTVSharedPrefsManager.getInstance().setKalturaSessionData(null);
            CTVSharedPrefsManager.getInstance().clearProgramBookmark();
            CTVSharedPrefsManager.getInstance().setKalturaDevice(null);
            CTVSharedPrefsManager.getInstance().clearLocalMostWatchedChannelData();
            CTVSharedPrefsManager.getInstance().clearUserDebtData();

            KalturaSQLFactory.getInstance().resetKSQL();
            return;
        }

        CTVLogUtils.e(TAG, "saveSessionDetailsLocally Saved KS");
        // A non-null session replaces mKs and is persisted.
        mKs = currentSession.getKs();

        // The user kept from the login response is persisted through setUserData, which also
        // recomputes the mobile-light flag.
        if (mKUser != null) {
            setUserData(mKUser);
        }
        CTVSharedPrefsManager.getInstance().setKalturaSessionData(currentSession);

    }

    private boolean deviceExists(ArrayList<KalturaDevice> list) {
        // True when any listed device's udid equals the stored unique id; an empty list gives
        // false.
        String currentUniqueID = CTVSharedPrefsManager.getInstance().getUserUniqueID();
        for (KalturaDevice device : list) {
            if (device.getUdid().equals(currentUniqueID))
                return true;
        }

        return false;
    }

    public boolean refreshKsInProgress() {
        return mKsRefreshCallback != null;
    }

    public String getBgVideoForUnsubscribedPlay() {
        // Returns "" before the service settings arrive.
        if (mServeByDeviceResponse == null)
            return "";

        return mServeByDeviceResponse.getParams().getBgVideo();
    }


    public String getEulaUrl() {
        // Needs mServeByDeviceResponse to be set and returns null only when its params are
        // missing.
        if (mServeByDeviceResponse.getParams() != null) {
            return mServeByDeviceResponse.getParams().getEULA();
        }

        return null;
    }

    private KalturaDevice createCurrentDevice() {
        // The device name joins the build brand and model with a space, for example "Acme X1".
        String udid = CTVSharedPrefsManager.getInstance().getUserUniqueID();
        String name = Build.BRAND + " " + Build.MODEL;
        int deviceBrandId = getClientTypeBrandId();

        return new KalturaDevice(udid, name, deviceBrandId);
    }

    public KalturaDevice getCurrentDevice() {
        // Searches the last fetched device list and returns null when no list was fetched or this
        // device is not in it.
        if (getInstance().getDevices() != null) {
            for (KalturaDevice device : getInstance().getDevices()) {
                if (TextUtils.equals(CTVSharedPrefsManager.getInstance().getUserUniqueID(), device.getUdid())) {
                    return device;
                }
            }
        }
        return null;
    }

    public int getClientTypeBrandId() {
        // TV clients get the STB brand id or the Android TV brand id depending on isStb. Client
        // types without a case get 0.
        int brandId = 0;
        switch (CellcomTvSDK.getClientType()) {
            case MOBILE:
                brandId = CTVConstants.KalturaBrandIds.KALTURA_MOBILE_BRAND_ID;
                break;
            case TABLET:
                brandId = CTVConstants.KalturaBrandIds.KALTURA_TABLET_BRAND_ID;
                break;
            case TV:
                brandId = CellcomTvSDK.isStb() ? CTVConstants.KalturaBrandIds.KALTURA_SEI_BRAND_ID : CTVConstants.KalturaBrandIds.KALTURA_ANDROID_TV_BRAND_ID;
                break;
            default:
                brandId = 0;
                break;
        }

        return brandId;
    }


    public boolean isKalturaSession() {
        // False after a serve-by-device response that requests the legacy server.
        return mKalturaSession;
    }

    public String getKs() {
        // May still hold the value loaded from preferences at construction, before any login.
        return mKs;
    }

    public boolean isMobileLight() {
        return mMobileLightFlag;
    }

    public String getApiVersion() {
        if (mServeByDeviceResponse == null)
            return "";

        return mServeByDeviceResponse.getParams().getApiVersion();
    }

    public String getmBootImageChannelId() {
        if (mServeByDeviceResponse == null)
            return "";

        return mServeByDeviceResponse.getParams().getBootImagesChannel();
    }

    public int getPartnerId() {
        // The partner id comes from the version section of the response, not from params; it is 0
        // before the response arrives.
        if (mServeByDeviceResponse == null)
            return 0;

        return mServeByDeviceResponse.getVersion().getPartnerId();
    }


    public ArrayList<String> getVodFileFormat() {
        // Builds VOD formats in priority order. In a session on this backend it starts as [R]
        // (real VOD); with a logged-in hearing-impaired user, R_HI and then V_HI are inserted at
        // the front, giving [V_HI, R_HI, R], and 4K is appended. On the legacy path the list is
        // [V_HI, V, 4K]. 4K is only added in the hearing case.
        if (mServeByDeviceResponse == null)
            return new ArrayList<>();

        ArrayList<String> list = new ArrayList<>();
        if (isKalturaSession()) {
            list.add(mServeByDeviceResponse.getParams().getFileFormat().getRealVod());
        } else {
            list.add(mServeByDeviceResponse.getParams().getFileFormat().getVod());
        }


        if (isLoggedIn() && KalturaSessionManager.getInstance().isHearingActivated()) {
            if (isKalturaSession()) {
                list.add(0, mServeByDeviceResponse.getParams().getFileFormat().getRealVod() + "_HI");
                list.add(0, mServeByDeviceResponse.getParams().getFileFormat().getVod() + "_HI");
            } else {
                list.add(0, mServeByDeviceResponse.getParams().getFileFormat().getVod() + "_HI");
            }

            list.add(mServeByDeviceResponse.getParams().getFileFormat().get4kVod());
        }

        return list;
    }

    public String getFallbackFileFormat(boolean hearingImpaired) {
        String fallbackFormat = "";
        // Any exception, such as missing settings, yields "".
        try {
            fallbackFormat = hearingImpaired ? mServeByDeviceResponse.getParams().getFileFormat().getLiveFallback() + "_HI" :
                    mServeByDeviceResponse.getParams().getFileFormat().getLiveFallback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fallbackFormat;
    }

    public ArrayList<String> getHIChannelsFileFormat() {
        // Empty unless the user is logged in with hearing support on; otherwise it lists clear2,
        // clear, live and live fallback, each with "_HI".
        if (mServeByDeviceResponse == null)
            return new ArrayList<>();

        ArrayList<String> list = new ArrayList<>();

        if (isLoggedIn() && KalturaSessionManager.getInstance().isHearingActivated()) {
            list.add(mServeByDeviceResponse.getParams().getFileFormat().getClear2() + "_HI");
            list.add(mServeByDeviceResponse.getParams().getFileFormat().getClear() + "_HI");
            list.add(mServeByDeviceResponse.getParams().getFileFormat().getLive() + "_HI");
            list.add(mServeByDeviceResponse.getParams().getFileFormat().getLiveFallback() + "_HI");
        }

        return list;
    }

    public ArrayList<String> getChannelsFileFormat() {
        if (mServeByDeviceResponse == null)
            return new ArrayList<>();

        // Nine formats in fixed order, none of them with the "_HI" suffix.
        ArrayList<String> list = new ArrayList<>();
        list.add(mServeByDeviceResponse.getParams().getFileFormat().getLive());
        list.add(mServeByDeviceResponse.getParams().getFileFormat().getLiveFallback());
        list.add(mServeByDeviceResponse.getParams().getFileFormat().getClear());
        list.add(mServeByDeviceResponse.getParams().getFileFormat().getClear2());
        list.add(mServeByDeviceResponse.getParams().getFileFormat().get4kClear());
        list.add(mServeByDeviceResponse.getParams().getFileFormat().get4kClear2());
        list.add(mServeByDeviceResponse.getParams().getFileFormat().getLowLata());
        list.add(mServeByDeviceResponse.getParams().getFileFormat().getLowLate4K());
        list.add(mServeByDeviceResponse.getParams().getFileFormat().getLowLateHI());

        return list;
    }

    public ArrayList<String> getAllChannelsFileFormat() {
        if (mServeByDeviceResponse == null)
            return new ArrayList<>();

        // Hearing formats first, so they take priority over the regular ones.
        ArrayList<String> list = new ArrayList<>();
        list.addAll(getHIChannelsFileFormat());
        list.addAll(getChannelsFileFormat());

        return list;
    }

    public ArrayList<String> getProgramFileFormat() {
        if (mServeByDeviceResponse == null)
            return new ArrayList<>();

        // With hearing support the order is live_HI, clear_HI, clear2_HI, then clear and live,
        // which are always present.
        ArrayList<String> list = new ArrayList<>();

        if (isLoggedIn() && KalturaSessionManager.getInstance().isHearingActivated()) {
            list.add(mServeByDeviceResponse.getParams().getFileFormat().getLive() + "_HI");
            list.add(mServeByDeviceResponse.getParams().getFileFormat().getClear() + "_HI");
            list.add(mServeByDeviceResponse.getParams().getFileFormat().getClear2() + "_HI");
        }

        list.add(mServeByDeviceResponse.getParams().getFileFormat().getClear());
        list.add(mServeByDeviceResponse.getParams().getFileFormat().getLive());

        return list;
    }

    public ArrayList<String> getTrailerFileFormats() {
        if (mServeByDeviceResponse == null)
            return new ArrayList<>();

        ArrayList<String> fileFormatList = new ArrayList<>();

        // Unlike the other format getters, this one needs the user object in memory, not only in
        // preferences.
        if (mIsLoggedIn && mKUser != null) {
            if (KalturaSessionManager.getInstance().isHearingActivated()) {
                fileFormatList.add(mServeByDeviceResponse.getParams().getFileFormat().getTrailer() + "_HI");
                fileFormatList.add(mServeByDeviceResponse.getParams().getFileFormat().getTrailer2() + "_HI");
            }
        }

        fileFormatList.add(mServeByDeviceResponse.getParams().getFileFormat().getTrailer());
        fileFormatList.add(mServeByDeviceResponse.getParams().getFileFormat().getTrailer2());

        return fileFormatList;
    }

    public ArrayList<String> getHITrailerFileFormats() {
        if (mServeByDeviceResponse == null)
            return new ArrayList<>();

        // Always returns the hearing trailer formats, whatever the user's settings.
        ArrayList<String> fileFormatList = new ArrayList<>();

        fileFormatList.add(mServeByDeviceResponse.getParams().getFileFormat().getTrailer() + "_HI");
        fileFormatList.add(mServeByDeviceResponse.getParams().getFileFormat().getTrailer2() + "_HI");

        return fileFormatList;
    }

    public KMediaTypes getMediaTypes() {
        return mMediaTypes;
    }

    public ArrayList<KalturaDevice> getDevices() {
        return devices;
    }

    public String getUserId() {
        // Reads the persisted user, not mKUser, and returns "" when none is stored.
        KUser user = CTVSharedPrefsManager.getInstance().getUserData();
        if (user == null)
            return "";

        return user.getId();
    }

    public KalturaCustomerType getUserCustomerType() {
        // UNDEFINED when there is no stored user or no customer-type item.
        KUser user = CTVSharedPrefsManager.getInstance().getUserData();
        if (user != null && user.getDynamicData().getCustomerType() != null) {
            return KDataUtils.getCustomerTypeByTypeNumber(user.getDynamicData().getCustomerType().getValue());
        }

        return KalturaCustomerType.UNDEFINED;
    }

    public KAgeLevels getParentalRatingThreshold() {
        // AGE_NONE unless logged in with a stored threshold.
        KUser user = CTVSharedPrefsManager.getInstance().getUserData();

        if (isLoggedIn() && user != null && user.getDynamicData().geParentalRatingThreshold() != null) {
            return KParentalControlUtils.convertStringToAgeLevel(user.getDynamicData().geParentalRatingThreshold().getValue());
        }

        return KAgeLevels.AGE_NONE;
    }

    public String getVolumeEmail() {
        // Null unless logged in with a stored value.
        KUser user = CTVSharedPrefsManager.getInstance().getUserData();

        if (isLoggedIn() && user != null && user.getDynamicData().getVolumeEmail() != null) {
            return user.getDynamicData().getVolumeEmail().getValue();
        }

        return null;
    }

    public String getVolumePassword() {
        // Null unless logged in with a stored value.
        KUser user = CTVSharedPrefsManager.getInstance().getUserData();

        if (isLoggedIn() && user != null && user.getDynamicData().getVolumePassword() != null) {
            return user.getDynamicData().getVolumePassword().getValue();
        }
        return null;
    }

    public boolean isPurchasePinEnabled() {

        // Any exception, such as missing dynamic data, gives false, as does a missing pin item.
        try {
            if (KalturaSessionManager.getInstance().isLoggedIn()) {
                KDynamicDataItem isPinRequired = KalturaSessionManager.getInstance().getUserDetails().getDynamicData().getIsPinRequired();
                return isPinRequired != null && Boolean.parseBoolean(isPinRequired.getValue());
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public KUser getUserDetails() {
        // Prefers the in-memory user and falls back to the persisted one.
        if (mKUser != null) {
            return mKUser;
        } else if (CTVSharedPrefsManager.getInstance().getUserData() != null) {
            return CTVSharedPrefsManager.getInstance().getUserData();
        }

        return null;
    }

    public boolean isTvodBlocked() {
        // Missing user or dynamic data gives false; an exception such as a missing block item also
        // gives false.
        if (getUserDetails() == null || getUserDetails().getDynamicData() == null) {
            return false;
        }
        try {
            return Boolean.parseBoolean(getUserDetails().getDynamicData().getBlockTvod().getValue());
        } catch (Exception ignored) {
            return false;
        }
    }

    public String getSignUpUrl() {
        mServeByDeviceResponse.getParams().getSignUpUrl();

        return null;
    }

    public String getCustomConfigsUrl() {
        // These URL getters return null before the settings arrive; the category id getter returns
        // 0 instead.
        if (mServeByDeviceResponse == null || mServeByDeviceResponse.getParams() == null)
            return null;

        return mServeByDeviceResponse.getParams().getConfigUrl();
    }

    public String getErrorsUrl() {
        if (mServeByDeviceResponse == null || mServeByDeviceResponse.getParams() == null)
            return null;
        return mServeByDeviceResponse.getParams().getUpdatedErrorsUrl();
    }

    public String getDictionaryUrl() {
        if (mServeByDeviceResponse == null || mServeByDeviceResponse.getParams() == null)
            return null;
        return mServeByDeviceResponse.getParams().getDictionary_url();
    }

    public String getCountriesUrl() {
        if (mServeByDeviceResponse == null || mServeByDeviceResponse.getParams() == null)
            return null;
        return mServeByDeviceResponse.getParams().getCountries();
    }

    public int getRootCategoryId() {
        if (mServeByDeviceResponse == null || mServeByDeviceResponse.getParams() == null)
            return 0;
        return mServeByDeviceResponse.getParams().getRootCategoryID();
    }

    public Integer getRefreshPeriod() {
        if (mServeByDeviceResponse == null || mServeByDeviceResponse.getParams() == null)
            return null;
        return mServeByDeviceResponse.getParams().getRefreshPeriod();
    }

    public String getLanguagesUrl() {
        if (mServeByDeviceResponse == null || mServeByDeviceResponse.getParams() == null)
            return null;
        return mServeByDeviceResponse.getParams().getLanguages();
    }

    public String getGenresUrl() {
        if (mServeByDeviceResponse == null || mServeByDeviceResponse.getParams() == null)
            return null;
        return mServeByDeviceResponse.getParams().getGenres();
    }

    public void setUserData(KUser user) {
        // The user is persisted before the flag is recomputed, because getUserCustomerType reads
        // the stored user.
        mKUser = user;
        KRestrictedUserManager.getInstance().updateUserStatus();
        CTVSharedPrefsManager.getInstance().setUserData(user);

        mMobileLightFlag = getUserCustomerType() == KalturaCustomerType.MOBILE_LIGHT;
    }

    public String getPersonalListId() {
        // Returns the "chosen_Search_Results" entry of the personal-lists map, or null when the
        // map or key is missing.
        Map<String, String> mPersonalList = mServeByDeviceResponse.getParams().getmPersonal_lists_enum();
        if (mPersonalList != null && mPersonalList.containsKey("chosen_Search_Results")) {
            return mPersonalList.get("chosen_Search_Results");
        }
        return null;
    }

    //endregion

    public HashMap<String, KParameterForBrand> getFeaturesPerDeviceBrand() {
        // Returns the first element of the features list, cast to a map of brand parameters.
        return (HashMap) mServeByDeviceResponse.getParams().getFeatures().get(0);
    }

    /**
     * Holds the single instance; the JVM creates it the first time getInstance touches this class.
     */
    private static class LazyHolder {
        private static KalturaSessionManager INSTANCE = new KalturaSessionManager();
    }

    /**
     * Callbacks for a KS refresh. On success they receive the new KS; on failure they receive the
     * failing response type and cause.
     */
    public interface KsRefreshCallback {
        void onAnonymousComplete(String ks);

        void onAnonymousFailed(CTVResponseType responseType, Throwable throwable);
    }
}
