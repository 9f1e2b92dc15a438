/*
 * Builds the endpoint URL strings the SDK's network code requests, as static helpers on a class
 * that cannot be instantiated. Most methods append a fixed service/action path to the Kaltura base
 * URL from CellcomTvSDK. That base URL is read again on every call, so nothing is cached and a
 * changed base URL shows up on the next call. The events collection URL takes its host from the
 * KCustomConfigManager singleton, and two methods near the end use the SDK's general base URL
 * instead. The image scaling method is the only one that takes arguments; it turns a Kaltura image
 * URL into a sized variant.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;

/**
 * Connected TV Factory Url class
 */

public class CTVKalturaUrlFactory {


    /**
     * Private and empty, so no instance can be created and every member is reached statically.
     */
    private CTVKalturaUrlFactory() {

    }

    public static String getEventsCollectionUrl() {
        return "http://" + KCustomConfigManager.getInstance().getAmazonHost() + "/CollectEvents.php";
    }

    /**
     * This method provides us with a URL for the Kaltura response according to the scaled size
     *
     * @param originalUrl the original Url that was provide by Kaltura
     * @param width       the required width
     * @param height      the required height
     * @return the Kaltura Scaled Url
     */
    public static String getKalturaImageScaleUrl(String originalUrl, int width, int height) {
        // The original URL is passed as an argument to the format pattern, so a percent sign inside
        // it is copied literally rather than read as a format specifier. Only the two integers fill
        // the %d slots. For example, an original URL "X" with width 300 and height 200 gives
        // "X/width/300/height/200/quality/100". Quality is always fixed at 100, and width and
        // height are inserted as given, including zero or negative values.
        return String.format("%s/width/%d/height/%d/quality/100", originalUrl, width, height);
    }

    public static String getServeByDeviceUrl() {
        // Each Kaltura path here has the form service, "/action/", action name, with no leading
        // slash, so the base URL must already end with a separator; a base of "B/" gives
        // "B/configurations/action/serveByDevice".
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "configurations/action/serveByDevice");
    }


    public static String getAnonymousLoginUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "OTTUser/action/anonymousLogin");
    }

    /**
     * Uses the same appToken service as getAddTokenUrl, but the startSession action.
     */
    public static String getStartSessionUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "appToken/action/startSession");
    }

    public static String getAssetActionListUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "asset/action/list");
    }

    public static String getInboxmessageActionListUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "inboxmessage/action/list");
    }

    public static String getInboxmessageActionUpdateUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "inboxmessage/action/updateStatus");
    }

    /**
     * Single-asset counterpart of getAssetActionListUrl; it differs only in the final action
     * segment, "get" instead of "list".
     */
    public static String getAssetActionGet() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "asset/action/get");
    }

    public static String getPinActionGet() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "pin/action/get");
    }

    public static String getUserActionGet() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "OTTUser/action/get");
    }

    public static String getUserActionUpdateDynamicDataUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "OTTUser/action/updateDynamicData");
    }

    public static String getPinActionUpdate() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "pin/action/update");
    }


    /**
     * Targets the invoke action of the ssoAdapterProfile service, one of two "invoke" endpoints
     * here besides the household payment gateway.
     */
    public static String getAdapterProfileInvoke() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "ssoAdapterProfile/action/invoke");
    }


    public static String getAssetPlaybackContextUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "asset/action/getPlaybackContext");
    }

    public static String getAddTokenUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "appToken/action/add");
    }

    public static String getDeleteTokenUrl() {
        // The service segment is lowercase "apptoken", unlike "appToken" in getAddTokenUrl and
        // getStartSessionUrl, so these strings differ in case and are sent as written.
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "apptoken/action/delete");
    }


    public static String getRevokeSessionUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "session/action/revoke");
    }

    public static String getHouseHoldDeviceListUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "householdDevice/action/list");
    }

    /**
     * Both IoT methods use the Kaltura "iot" service; this one asks for the client configuration,
     * the next one for registration.
     */
    public static String getAWSConfigurationUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "iot/action/getClientConfiguration");
    }

    public static String getAWSRegisterUrl() {
        // The action segment here is capitalised "Register", while the other actions in this class
        // start lowercase.
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "iot/action/Register");
    }

    public static String getHouseHoldDeviceActionAddUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "householdDevice/action/add");
    }

    public static String getHouseHoldQuotaActionGetUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "householdquota/action/get");
    }

    public static String getRecordingActionListUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "recording/action/list");
    }

    public static String getSeriesRecordingActionListUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "seriesrecording/action/list");
    }

    public static String getAddSingleRecordingUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "recording/action/add");
    }

    public static String getAddSeriesRecordingUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "seriesrecording/action/add");
    }

    public static String getRecordingActionDeleteUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "recording/action/delete");
    }

    /**
     * Uses the bulkdelete action of the recording service, next to the single delete action above.
     */
    public static String getRecordingActionBulkDeleteUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "recording/action/bulkdelete");
    }

    public static String getSeriesRecordingActionDeleteUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "seriesrecording/action/delete");
    }

    public static String getRecordingActionCancelUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "recording/action/cancel");
    }

    /**
     * Cancels by EPG id through seriesrecording/action/cancelByEpgId, whereas the next method uses
     * the plain cancel action of the same service.
     */
    public static String getSeriesScheduledRecordingActionCancelUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "seriesrecording/action/cancelByEpgId");
    }

    public static String getSeriesRecordingActionCancelUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "seriesrecording/action/cancel");
    }

    public static String getAssetHistoryActionListUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "assetHistory/action/list");
    }

    public static String getAssetHistoryActionCleanUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "assetHistory/action/clean");
    }

    public static String getDeleteDeviceUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "householdDevice/action/delete");
    }

    /**
     * Despite the getter-style name, this returns the URL of the notificationssettings "get"
     * action, not a state value.
     */
    public static String getPushNotificationsState() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "notificationssettings/action/get");

    }

    /**
     * Also returns a URL, for the "update" action of the same notificationssettings service as the
     * method above.
     */
    public static String updatePushNotificationsState() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "notificationssettings/action/update");

    }

    public static String getOttCategoryUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "ottCategory/action/get");

    }

    public static String getCategoryTreeUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "categoryTree/action/get");
    }

    public static String getTransactionPurchaseUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "transaction/action/purchase");

    }

    /**
     * Routes to the invoke action of householdpaymentgateway rather than a list or get action.
     */
    public static String getHouseholdPayementGatewayUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "householdpaymentgateway/action/invoke");
    }


    public static String getKalturaPayPerViewUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "ppv/action/list");
    }

    public static String getKalturaGetBookmarksUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "Bookmark/action/list");
    }

    public static String getKalturaAddBookmarkUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "Bookmark/action/add");
    }

    /**
     * Builds "assetfile/action/getContext" with a capital C; getKalturaAssetFileContext below
     * builds the same path in lowercase, so the two strings are not equal.
     */
    public static String getAssetFileContextUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "assetfile/action/getContext");
    }

    public static String getSubscriptionsListUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "subscription/action/list");

    }

    public static String getKalturaLoginUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "OTTUser/action/login");
    }

    public static String getKalturaProductPriceUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "productprice/action/list");
    }

    /**
     * Lowercase "getcontext" variant of the asset file context path returned by
     * getAssetFileContextUrl.
     */
    public static String getKalturaAssetFileContext() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "assetfile/action/getcontext");
    }

    public static String getPersonalListUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "personallist/action/list");
    }

    public static String getPersonalListAddUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "personallist/action/add");
    }

    public static String getPersonalListDeleteUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "personallist/action/delete");
    }


    /**
     * The favorite add, delete and list methods share the "favorite" service and differ only in
     * the action segment.
     */
    public static String getFavoriteActionAddUrl() {

        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "favorite/action/add");
    }

    public static String getFavoriteActionDeleteUrl() {

        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "favorite/action/delete");
    }

    public static String getFavoriteActionListUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "favorite/action/list");
    }

    /**
     * Path for the entitlement service's list action.
     */
    public static String getEntitelementList() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "entitlement/action/list");
    }

    /**
     * Both notification methods use the Kaltura "notification" service, with the
     * setDevicePushToken and sendSms actions.
     */
    public static String getDevicePushTokenUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "notification/action/setDevicePushToken");

    }

    public static String getSendSmsUrl() {
        return String.format(CellcomTvSDK.getKalturaBaseUrl() + "notification/action/sendSms");

    }

    /**
     * Under the base URL setting, not the Kaltura base URL, so it can still be built before
     * configuration has loaded.
     */
    public static String getCheckConnectionUrl() {
        // The general base URL also needs a trailing separator, because the file name is appended
        // directly to it.
        return CellcomTvSDK.getBaseUrl() + "checkConnection.json";
    }

    /**
     * Returns a URL string, not a boolean, despite its name: the fallback.json file under
     * efs/configurations of the general base URL, so a base of "B/" gives
     * "B/efs/configurations/fallback.json".
     */
    public static String isUseLegacyServerUrl() {
        return CellcomTvSDK.getBaseUrl() + "efs/configurations/fallback.json";
    }
}
