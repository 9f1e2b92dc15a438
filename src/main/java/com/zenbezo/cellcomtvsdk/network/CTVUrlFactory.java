/*
 * Builds the request addresses that the SDK's network controllers use, through static string
 * builders that keep no state of their own. Each method reads a root from CellcomTvSDK at call
 * time and appends a fixed path, putting the caller's identifiers into the path or query with
 * String.format. The root is the Cellcom back end, the core-apps back end, the framework back end
 * or the base URL. A few addresses are fixed absolute strings, one takes its host from
 * CTVCustomConfigsManager, one can be overridden by a system property, and the CDS one is a
 * relative path that Retrofit resolves.
 */
package com.zenbezo.cellcomtvsdk.network;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVCustomConfigsManager;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVPlaybackRequestBody;

public class CTVUrlFactory {

    /**
     * Everything here is static, so the constructor is private to stop instances.
     */
    private CTVUrlFactory() {
    }


    /**
     * A path relative to the base URL; getIAPTestUrl appends it directly, so the base URL must end
     * with a slash for the two to join.
     */
    public static final String PORTAL_GENERIC_CELLCOM_BOOTLOADER_PUBLIC_HTML_CHECK_CONNECTION_JSON = "portal-generic-cellcom-bootloader/public_html/checkConnection.json";


    /**
     * Delegates to the non-forced variant, so the test-STB preference decides which promotion list
     * is used.
     */
    public static String getPromotionsUrl(String appId) {
        return getPromotionsUrl(appId, false);
    }

    /**
     * With bCheckPublic true, the regular public list is always chosen. Otherwise a device flagged
     * as a test STB in CTVPreferencesManager gets the listTest endpoint with stbType=Testing, and
     * every other device gets the regular list. The appId is appended after the chosen path,
     * separated by a slash.
     */
    public static String getPromotionsUrl(String appId, boolean bCheckPublic) {
        String urlPart = bCheckPublic ? "public/promotion/list.ajax?language=he&promotionId=" :
                (CTVPreferencesManager.getInstance().isTestSTB() ? "public/promotion/listTest.ajax?stbType=Testing&language=he&promotionId=" : "public/promotion/list.ajax?language=he&promotionId=");
        return String.format("%s/%s/%s", CellcomTvSDK.getCellcomBackEndUrl(), urlPart, appId);
    }

    public static String getGetCustomConfigsUrl() {
        return String.format("%s/%s", CellcomTvSDK.getCellcomBackEndUrl(), "public/extInfo/getCustomConfigs.ajax");
    }

    public static String getVodCategoryTreeUrl() {
        return String.format("%s/%s", CellcomTvSDK.getCellcomBackEndUrl(), "public/vod/vodCategoryTree.ajax?language=he");
    }

    /**
     * Returns null until CellcomTvSDK holds a server configuration, which
     * CTVCurrentVersionController stores after a successful fetch, so callers must handle null.
     * The scaler version from that configuration becomes part of the path, and imageUrl is
     * inserted as given, without encoding.
     */
    public static String getImageScaleUrl(String imageUrl, int width, int height) {
        return CellcomTvSDK.getServerConfiguration() != null ? String.format(CellcomTvSDK.getBaseUrl() + "portal-imageprocessor-war-%s/public/imageScaler.ajax?imageURL=%s&maxWidth=%d&maxHeight=%d", CellcomTvSDK.getServerConfiguration().getImageScalerVersion(), imageUrl, width, height) : null;
    }

    /**
     * queryTokens is appended verbatim after an ampersand, so it must already be one or more
     * key=value pairs joined with '&'. The other three arguments fill categoryId, sortCriteria and
     * sortOrder, in that order.
     */
    public static String getAssetsForCategoryUrl(String categoryId, String sortingType, String sortingDirection, String queryTokens) {
        return String.format(CellcomTvSDK.getCoreAppsBackEndUrl() + "/public/vod/vodListForCategory.ajax?language=he&categoryId=%s&sortCriteria=%s&sortOrder=%s", categoryId, sortingType, sortingDirection) + "&" + queryTokens;
    }

    public static String getVODDetailsForAsset(String vodId) {
        return String.format(CellcomTvSDK.getCoreAppsBackEndUrl() + "/public/vod/vodDetails.ajax?language=he&vodId=%s", vodId);
    }

    public static String getSubscriptionDevicesUrl() {
        return String.format(CellcomTvSDK.getCoreAppsBackEndUrl() + "/private/subscription/listDevices.ajax");
    }

    public static String getSubscriptionAccountsUrl() {
        return String.format(CellcomTvSDK.getCoreAppsBackEndUrl() + "/private/subscription/listAccounts.ajax");
    }

    public static String getUserLoginUrl() {
        return String.format(CellcomTvSDK.getCoreAppsBackEndUrl() + "/private/subscription/login.ajax");
    }

    public static String getEquipmentInformationListUrl() {
        return String.format(CellcomTvSDK.getCoreAppsBackEndUrl() + "/private/conditionalAccess/getEquipmentInformationList.ajax?caClientType=VCAS");
    }

    /**
     * The long date goes through %s, so it appears as its plain decimal digits; for example,
     * channel "12" and date 1500 give ...channelId=12&date=1500.
     */
    public static String getChannelEPGUrl(String channelId, long date) {
        return String.format(CellcomTvSDK.getCoreAppsBackEndUrl() + "/public/broadcast/programmeList.ajax?language=he&channelId=%s&date=%s", channelId, date);
    }

    public static String getLanguageUrl() {
        return String.format(CellcomTvSDK.getCellcomBackEndUrl() + "/public/extInfo/getLanguages.ajax?language=he");
    }

    public static String getRentalsUrl() {
        return String.format(CellcomTvSDK.getCoreAppsBackEndUrl() + "/private/vod/vodRentals.ajax");
    }

    public static String getCountriesUrl() {
        return String.format(CellcomTvSDK.getCellcomBackEndUrl() + "/public/extInfo/getCountries.ajax?language=he");
    }

    public static String getAllChannelsUrl() {
        return String.format(CellcomTvSDK.getCoreAppsBackEndUrl() + "/private/broadcast/allChannels.ajax?streamTypes=DVBT");
    }

    public static String getSetEquipmentInformationListUrl() {
        return String.format(CellcomTvSDK.getCoreAppsBackEndUrl() + "/private/conditionalAccess/setEquipmentInformationMap.ajax");
    }

    public static String getAddDeviceUrl() {
        return String.format(CellcomTvSDK.getCoreAppsBackEndUrl() + "/private/subscription/addDevice.ajax");
    }

    public static String getRemoveDeviceUrl() {
        return String.format(CellcomTvSDK.getCoreAppsBackEndUrl() + "/private/subscription/removeDevice.ajax");
    }

    public static String getPrefrencesUrl() {
        return String.format(CellcomTvSDK.getFwWarBackEndUrl() + "/private/preferences/get.ajax");
    }

    public static String getSetPrefrencesUrl() {
        return String.format(CellcomTvSDK.getFwWarBackEndUrl() + "/private/preferences/put.ajax");
    }

    public static String setVodBookmarkUrl() {
        return String.format(CellcomTvSDK.getCoreAppsBackEndUrl() + "/private/vod/setBookmark.ajax");
    }

    public static String getDRMUrl() {
        return String.format(CellcomTvSDK.getCellcomBackEndUrl() + "/private/sport/getToken.ajax?language=he");
    }

    /**
     * body must not be null; its vodId, mode and viewType fill the query in that order, each in
     * its string form.
     */
    public static String getPlaybackInfo(CTVPlaybackRequestBody body) {
        return String.format(CellcomTvSDK.getCoreAppsBackEndUrl() + "/private/vod/playbackInfo.ajax?language=he&vodId=%s&mode=%s&viewType=%s", body.getVodId(), body.getMode(), body.getViewType());
    }

    /**
     * This and the recording addresses below join the base URL to a path with no leading slash, so
     * they rely on the base URL ending with '/'.
     */
    public static String getRecordingsSubscriberUrl(String subscriberId) {
        return String.format(CellcomTvSDK.getBaseUrl() + "v2/subscribers/%s", subscriberId);
    }

    public static String getRecordingsSubcriberDetailsResponseUrl(String subscriberId) {
        return String.format(CellcomTvSDK.getBaseUrl() + "v2/subscribers/recordings/%s?state=0", subscriberId);
    }

    public static String getPlayOutUrlUrl(String subscriberId, String epgId) {
        return String.format(CellcomTvSDK.getBaseUrl() + "v2/playout/%s/%s/HLS?URLType=dynamic", subscriberId, epgId);
    }

    public static String getPastProgramUrl(String channel, String startTime, String epgId) {
        return String.format(CellcomTvSDK.getBaseUrl() + "rolling_buffer/%s/%s/%s/HLS_1", channel, startTime, epgId);
    }

    public static String getSetRecordingBookmarkUrl() {
        return CellcomTvSDK.getBaseUrl() + "v2/recordings/bookmark";
    }

    public static String getDeleteRecordedProgramUrl() {
        return CellcomTvSDK.getBaseUrl() + "v2/recordings/delete";
    }

    public static String getSeriesRecordingsUrl(String seriesId) {
        return String.format(CellcomTvSDK.getBaseUrl() + "v2/series_recordings/%s", seriesId);
    }

    /**
     * Returns the same address as cancelSeriesRecordingUrl and continuesSeriesRecordingUrl, so
     * those requests cannot be told apart by URL.
     */
    public static String getStartSeriesRecordingUrl() {
        return CellcomTvSDK.getBaseUrl() + "v2/series_recordings";
    }

    public static String cancelSeriesRecordingUrl() {
        return CellcomTvSDK.getBaseUrl() + "v2/series_recordings";
    }

    public static String getMakeProgramRecordingRequestUrl() {
        return CellcomTvSDK.getBaseUrl() + "v2/epg_recordings/";
    }

    public static String getRecordProgramUrl(String subscriberId, String eventId) {
        return String.format(CellcomTvSDK.getBaseUrl() + "program/search/?offset=0&limit=1&channel=%s&program_id=%s", subscriberId, eventId);
    }

    /**
     * Both ids go into the path, series id first, and DeleteAll is always sent as 0.
     */
    public static String deleteAllSeriesRecordingsUrl(String seriesId, String subscriberId) {
        return String.format(CellcomTvSDK.getBaseUrl() + "v2/series_recordings/%s/%s?DeleteAll=0", seriesId, subscriberId);
    }

    public static String continuesSeriesRecordingUrl() {
        return String.format(CellcomTvSDK.getBaseUrl() + "v2/series_recordings");
    }

    public static String getRegisterDeviceUrl() {
        return String.format(CellcomTvSDK.getCellcomBackEndUrl() + "/private/ss/registerDevice.ajax");
    }

    public static String getSubscriptionInfoUrl() {
        return String.format(CellcomTvSDK.getCellcomBackEndUrl() + "/private/ss/getSubscriptionInfo.ajax");
    }

    public static String getCanUpdateSubscription() {
        return String.format(CellcomTvSDK.getCellcomBackEndUrl() + "/private/ss/canUpdateSubscription.ajax");
    }

    public static String getSubmitSubscription() {
        return String.format(CellcomTvSDK.getCellcomBackEndUrl() + "/private/ss/submitSubscription.ajax");
    }

    public static String getEventLogUrl() {
        return String.format(CellcomTvSDK.getBaseUrl() + CellcomTvSDK.getCellcomBackEndUrl() + "/private/statistics/sendEvents.ajax");
    }

    /**
     * The host is read from CTVCustomConfigsManager on each call, and the scheme is always plain
     * http. If no host is stored, string concatenation writes the text null in its place.
     */
    public static String getEventsCollectionUrl() {
        return "http://" + CTVCustomConfigsManager.getInstance().getAmazonHost() + "/CollectEvents.php";
    }

    public static String getIAPTestUrl() {
        return String.format(CellcomTvSDK.getBaseUrl() + PORTAL_GENERIC_CELLCOM_BOOTLOADER_PUBLIC_HTML_CHECK_CONNECTION_JSON);
    }

    public static String getFilterOfferingsUrl() {
        return String.format(CellcomTvSDK.getBaseUrl() + CellcomTvSDK.getCellcomBackEndUrl() + "/public/hack/filterOfferings.ajax");
    }

    public static String getVodRentUrl() {
        return String.format(CellcomTvSDK.getCoreAppsBackEndUrl() + "/private/vod/vodRent.ajax");
    }

    public static String getVodRentConfirmUrl() {
        return String.format(CellcomTvSDK.getCoreAppsBackEndUrl() + "/private/vod/vodRentConfirm.ajax");
    }

    public static String getNetflixTokenUrl() {
        return String.format(CellcomTvSDK.getCellcomBackEndUrl() + "/private/netflix/getToken.ajax");
    }

    public static String getCheckConnectionUrl() {
        return "http://stboot.isp-provider.example/checkConnection.json";
    }

    public static String getEULAUrl() {
        return "http://tv.tvprovider.example/bootstrap-cellcom-eula/";
    }

    /**
     * This is a relative path, not a full URL: CTVCDSController passes it to a Retrofit instance
     * whose base URL supplies the rest.
     */
    public static String getSendCDSUrl() {
        return "iap-cds";
    }
    /**
     * Name of the setting (a system property) that points the SMS service at another server;
     * unset, the operator's own host.
     */
    public static final String SMS_URL_SETTING = "sms.url";

    /**
     * The system property is read on every call, so setting or clearing it at runtime affects the
     * next request. Any non-null value is returned as is, in place of the default.
     */
    public static String getSendSMSUrl() {
        String url = System.getProperty(SMS_URL_SETTING);
        if (url != null) {
            return url;
        }
        return "https://tv.tvprovider.example:9443/PHP/sms.php";
    }
}
