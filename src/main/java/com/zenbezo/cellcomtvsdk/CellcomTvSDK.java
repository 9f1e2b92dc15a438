/*
 * Keeps one process-wide holder for SDK settings: the app context, client type, back-end URLs,
 * version info, flags and the server configuration. init must run before any getter that goes
 * through getInstance, which throws otherwise. The chainable setters write to the single instance
 * and return it. The back-end URL getters join a fixed path with a version taken from the server
 * configuration, when one is set.
 */
package com.zenbezo.cellcomtvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.models.CTVServerConfiguration;
import com.zenbezo.cellcomtvsdk.utils.CTVConstants;

public class CellcomTvSDK {
    private static CellcomTvSDK sInstance;
    private boolean mDebuggable = false;
    private boolean mPrivateLoggingInterceptor = false;
    private String mBaseUrl;
    private String mKalturaBaseUrl;
    private boolean mKalturaEnvironmentProd;
    private String mKalturaLocalBaseUrl;
    private String CELLCOM_DEBUG_URL = "https://test-gateway.example:443/";
    private Context mAppContext;
    private int mAppVersionCode;
    private String mAppVersionName;
    /**
     * Static, so getClientType reads it without the initialization check.
     */
    private static CTVClientType mClientType;

    private boolean mStb;
    private static Handler sMainHandler;
    /**
     * Set when the instance is built. getAppStartTime reads it directly and returns 0 before init.
     */
    private static long mAppStartTime;
    private CTVServerConfiguration mServerConfiguration;

    private CellcomTvSDK(Context context) {
        mAppStartTime = System.currentTimeMillis();
        sMainHandler = new Handler(Looper.getMainLooper());
        mAppContext = context;
    }

    /**
     * Only the first call builds the instance and checks the client type, and a null type throws
     * there. Later calls return the existing instance and ignore both arguments.
     */
    public static CellcomTvSDK init(Context context, CTVClientType clientType) {
        if (sInstance == null) {
            sInstance = new CellcomTvSDK(context);
            if (clientType != null) {
                mClientType = clientType;
            } else {
                throw new RuntimeException("one must provide clientType...");
            }
        }
        return sInstance;
    }

    public static boolean isInitialized() {
        return sInstance != null;
    }

    /**
     * Package-private gate used by most getters; it throws if init never ran or was given a null
     * context.
     */
    static CellcomTvSDK getInstance() {
        if (sInstance == null || sInstance.mAppContext == null) {
            throw new RuntimeException("CellcomTvSDK must be initialized");
        }
        return sInstance;
    }

    /**
     * Returns null before init, because it skips getInstance.
     */
    public static Handler getMainHandler() {
        return sMainHandler;
    }

    public static Context getAppContext() {
        return getInstance().mAppContext;
    }

    public static int getAppVersionCode() {
        return getInstance().mAppVersionCode;
    }

    public static String getAppVersionName() {
        return getInstance().mAppVersionName;
    }

    public static String getAppVersion() {
        // E.g. code 42 and name "3.1" give "42 - 3.1".
        return getAppVersionCode() + " - " + getAppVersionName();
    }

    /**
     * The setters write to this object but return getInstance(); the private constructor lets only
     * init create an instance, so both are the same object.
     */
    public CellcomTvSDK baseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        return getInstance();
    }

    public CellcomTvSDK versionCode(int appVersionCode) {
        mAppVersionCode = appVersionCode;
        return getInstance();
    }

    public CellcomTvSDK versionName(String appVersionName) {
        mAppVersionName = appVersionName;
        return getInstance();
    }

    public CellcomTvSDK kalturaBaseUrl(String kalturaBaseUrl) {
        mKalturaBaseUrl = kalturaBaseUrl;
        return getInstance();
    }

    public CellcomTvSDK kalturaLocaleBaseUrl(String kalturaLocalBaseUrl) {
        mKalturaLocalBaseUrl = kalturaLocalBaseUrl;
        return getInstance();
    }

    public CellcomTvSDK kalturaEnvironment(boolean isProd) {
        mKalturaEnvironmentProd = isProd;
        return getInstance();
    }

    public static boolean isKalturaEnvironmentProd() {
        return getInstance().mKalturaEnvironmentProd;
    }

    public CellcomTvSDK debuggable(boolean debuggable) {
        mDebuggable = debuggable;
        return getInstance();
    }

    public CellcomTvSDK privateLoggingInterceptor(boolean enable) {
        mPrivateLoggingInterceptor = enable;
        return getInstance();
    }

    public static CTVClientType getClientType() {
        return mClientType;
    }

    public static String getBaseUrl() {
        return getInstance().mBaseUrl;
    }

    public static String getKalturaBaseUrl() {
        return getInstance().mKalturaBaseUrl;
    }

    public static String getKalturaLocalBaseUrl() {
        return getInstance().mKalturaLocalBaseUrl;
    }

    public static String getCellcomBaseUrl() {
        // Returns the fixed field value. It does not depend on baseUrl or on the debuggable flag.
        return getInstance().CELLCOM_DEBUG_URL;
    }

    /**
     * Static, so the second base URL can be replaced after setup without the builder chain.
     */
    public static void setKalturaBaseUrl(String baseUrl) {
        getInstance().mKalturaBaseUrl = baseUrl;
    }

    public static boolean isDebuggable() {
        return getInstance().mDebuggable;
    }

    public static boolean isPrivateLoggingInterceptor() {
        return getInstance().mPrivateLoggingInterceptor;
    }

    public CellcomTvSDK setStb(boolean stb) {
        mStb = stb;
        return getInstance();
    }

    public static boolean isStb() {
        return getInstance().mStb;
    }

    public static CTVServerConfiguration getServerConfiguration() {
        return getInstance().mServerConfiguration;
    }

    public static void setServerConfiguration(CTVServerConfiguration serverConfiguration) {
        getInstance().mServerConfiguration = serverConfiguration;
    }

    /**
     * The versioned back-end paths below are relative to the base URL; they carry the versions of
     * the server configuration (currentVersion.json).
     */
    public static String getCellcomBackEndUrl() {
        // Without a server configuration, only the bare path is returned. With a back-end version
        // of "v2", the result is the path constant followed directly by "v2".
        CTVServerConfiguration configuration = getServerConfiguration();
        return CTVConstants.ApiPaths.SERVER_CELLCOM_BACKEND_URL + (configuration != null ? configuration.getBackEndVersion() : "");
    }

    public static String getCoreAppsBackEndUrl() {
        CTVServerConfiguration configuration = getServerConfiguration();
        return CTVConstants.ApiPaths.SERVER_COREAPPS_BACKEND_URL + (configuration != null ? configuration.getCoreAppsBackendVersion() : "");
    }

    public static String getFwWarBackEndUrl() {
        CTVServerConfiguration configuration = getServerConfiguration();
        return CTVConstants.ApiPaths.SERVER_FW_WAR_BACKEND_URL + (configuration != null ? configuration.getServerFWVesrion() : "");
    }

    public static long getAppStartTime() {
        return mAppStartTime;
    }
}
