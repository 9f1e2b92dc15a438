/*
 * Holds the SDK's fixed values in one holder that cannot be instantiated: request paths for
 * several back ends, object and filter type names, remote-control key codes and intent actions,
 * alarm and job ids, and assorted string keys. Nested classes group the values by service or
 * feature, and nothing here keeps state or runs code. Each field is a static final String or int
 * set from a literal, so it is a compile-time constant that the compiler copies into every caller.
 * Editing a value only takes effect in classes that are recompiled.
 */
package com.zenbezo.cellcomtvsdk.utils;

public class CTVConstants {

    public static final String RESULT = "result";
    public static final String WEB_ANDROID = "WEB_ANDROID";

    /**
     * Private, so the holder cannot be created. The nested classes declare no such constructor, so
     * they could still be instantiated, though they hold only static fields.
     */
    private CTVConstants() {
    }

    /**
     * Integer brand ids, one for each device form named here. The numbers are not derived anywhere
     * in this code, so keep them exactly as given.
     */
    public static class KalturaBrandIds {
        public static final int KALTURA_MOBILE_BRAND_ID = 32;
        public static final int KALTURA_TABLET_BRAND_ID = 31;
        public static final int KALTURA_SEI_BRAND_ID = 106;
        public static final int KALTURA_ANDROID_TV_BRAND_ID = 105;
    }

    /**
     * Apart from SEND_SMS these are relative paths with no leading slash. Placeholders are
     * positional: with String.format each %s takes the next argument in order. The argument is
     * inserted as is, without URL encoding, so a value containing '&' or '#' would split or cut
     * the query string.
     */
    public static class ApiPaths {
        /**
         * An absolute URL with its own scheme, host and port, so unlike the other entries in this
         * class it needs no base to be joined to.
         */
        public static final String SEND_SMS = "https://tv.provider.example:9443/PHP/sms.php";
        public static final String SUBSCRIPTION_INFO = "private/ss/getSubscriptionInfo.ajax";
        public static final String SET_EQUIPMENT_INFORMATION_LIST = "private/conditionalAccess/setEquipmentInformationMap.ajax";
        /**
         * Already carries a query string, so any further parameter must be added with '&', not
         * with a second '?'.
         */
        public static final String GET_EQUIPMENT_INFORMATION_LIST = "private/conditionalAccess/getEquipmentInformationList.ajax?caClientType=VCAS";
        public static final String GET_PROGRAM_INFO_URL = "public/broadcast/programmeInfo.ajax?programId=%s&language=he";
        /**
         * Two placeholders, channel first and date second: String.format(GET_PROGRAM_LIST, "12",
         * "d") yields "...&channelId=12&date=d". Swapping the arguments swaps the fields.
         */
        public static final String GET_PROGRAM_LIST = "public/broadcast/programmeList.ajax?language=he&channelId=%s&date=%s";
        public static final String SUBMIT_SUBSCRIPTION = "private/ss/submitSubscription.ajax";
        public static final String MOBILE_LIGHT_ADD_DEVICE = "private/ss/addDevice.ajax";
        public static final String GET_TOKEN = "private/sport/getToken.ajax?language=he";
        public static final String SUBSCRIPTION_DEVICES = "private/subscription/listDevices.ajax";
        public static final String SUBSCRIPTION_ACCOUNTS = "private/subscription/listAccounts.ajax";
        public static final String ADD_DEVICE = "private/subscription/addDevice.ajax";
        public static final String REMOVE_DEVICE = "private/subscription/removeDevice.ajax";
        public static final String USER_LOGIN = "private/subscription/login.ajax";
        public static final String GET_SUBSCRIBER_INFO = "private/generic/getSubscriberInfo.ajax";
        public static final String GET_RENTALS = "private/vod/vodRentals.ajax";
        public static final String GET_NETFLIX_TOKEN = "private/netflix/getToken.ajax";
        public static final String SET_PREFERENCES = "private/preferences/put.ajax";
        public static final String GET_PREFERENCES = "private/preferences/get.ajax";
        /**
         * Filled in order with the user id and then the preference name.
         */
        public static final String GET_CUSTOM_PREFERENCES = "private/pref/getCustomPreference.ajax?userId=%s&preference=%s";
        public static final String REGISTER_DEVICE = "private/ss/registerDevice.ajax";
        public static final String REMOVE_DEVICE_STB = "private/ss/removeDevice.ajax";
        public static final String GET_HODOR_ELIGIBLE = "private/ss/hodorEligible.ajax";
        public static final String GET_HODOR_DISABLE = "private/ss/hodorDisable.ajax";
        public static final String GET_HODOR_ENABLED = "private/ss/hodorEnable.ajax";
        public static final String CAN_UPDATE_SUBSCRIPTION = "private/ss/canUpdateSubscription.ajax";
        public static final String GET_ALL_CHANNELS = "private/broadcast/allChannels.ajax?streamTypes=DVBT";
        /**
         * Three placeholders filled in order: vodId, mode, viewType. Passing fewer arguments to
         * String.format throws MissingFormatArgumentException.
         */
        public static final String PLAYBACK_INFO = "private/vod/playbackInfo.ajax?language=he&vodId=%s&mode=%s&viewType=%s";
        public static final String VOD_RENT = "private/vod/vodRent.ajax";
        public static final String VOD_RENT_CONFIRM = "private/vod/vodRentConfirm.ajax";
        public static final String EVENT_LOG = "private/statistics/sendEvents.ajax";
        public static final String SET_BOOKMARK = "private/vod/setBookmark.ajax";
        /**
         * Three placeholders in order: category id, sort criteria, sort order. The language
         * parameter is fixed in the template.
         */
        public static final String GET_ASSETS_FOR_CATEGORY = "public/vod/vodListForCategory.ajax?language=he&categoryId=%s&sortCriteria=%s&sortOrder=%s";
        public static final String GET_COUNTIES = "public/extInfo/getCountries.ajax?language=he";
        public static final String GET_LANGUAGES = "public/extInfo/getLanguages.ajax?language=he";
        public static final String FILTER_OFFERINGS = "public/hack/filterOfferings.ajax";
        public static final String GET_CUSTOM_CONFIGS = "public/extInfo/getCustomConfigs.ajax";
        public static final String GET_VOD_CATEGORY_TREE = "public/vod/vodCategoryTree.ajax?language=he";
        public static final String GET_VOD_DETAILS = "public/vod/vodDetails.ajax?language=he&vodId=%s";

        // npvr
        public static final String RECORD_PROGRAM = "program/search/?offset=0&limit=1&channel=%s&program_id=%s";
        public static final String GET_DELETE_RECORDED_PROGRAM = "v2/recordings/delete";
        public static final String GET_MAKE_PROGRAM_RECORDING_REQUEST = "v2/epg_recordings/";
        /**
         * Three placeholders. This and GET_PAST_PROGRAM_URL are identical apart from the final
         * segment, so filling both with the same three arguments gives two paths that differ only
         * after the last slash.
         */
        public static final String GET_PAST_PROGRAM_HLSTV_URL = "rolling_buffer/%s/%s/%s/HLSTV";
        public static final String GET_PAST_PROGRAM_URL = "rolling_buffer/%s/%s/%s/HLS_1";
        /**
         * Two placeholders in the path, and the query string is already present, so extra
         * parameters need '&'.
         */
        public static final String GET_PLAYOUT_URL_NPVR = "v2/playout/%s/%s/HLS?URLType=dynamic";
        public static final String GET_RECORDINGS_SUBSCRIBER_NPVR = "v2/subscribers/%s";
        /**
         * One placeholder in the path, followed by a fixed state query value that is kept as
         * given.
         */
        public static final String GET_RECORDING_SUBSCRIBER_DETAILS_RESPONSE_NPVR = "v2/subscribers/recordings/%s?state=0";
        public static final String GET_SERIES_RECORDING = "v2/series_recordings/%s";
        /**
         * GET_START_SERIES_RECORDING, CONTINUES_SERIES_RECORDING and CANCEL_SERIES_RECORDING hold
         * the same string, so the path alone cannot tell these requests apart. Editing one of them
         * leaves the other two unchanged.
         */
        public static final String GET_START_SERIES_RECORDING = "v2/series_recordings";
        public static final String CONTINUES_SERIES_RECORDING = "v2/series_recordings";
        public static final String CANCEL_SERIES_RECORDING = "v2/series_recordings";
        /**
         * Two path placeholders, then a fixed DeleteAll query value that the template gives
         * callers no way to change.
         */
        public static final String DELETE_ALL_SERIES = "v2/series_recordings/%s/%s?DeleteAll=0";
        public static final String GET_SET_RECORDING_BOOKMARK = "v2/recordings/bookmark";

        // other
        public static final String IAP_TEST = "portal-generic-cellcom-bootloader/public_html/checkConnection.json";
        public static final String APP_CURRENT_VERSION = "portal-application-screens/currentVersion.json";
        public static final String APP_SCREENS = "portal-application-screens/";
        /**
         * Four placeholders: two strings, then two %d integers. With String.format, the %d slots
         * need an integral argument such as an int or long, or IllegalFormatConversionException is
         * thrown. For example, width 300 and height 200 give "...&maxWidth=300&maxHeight=200". The
         * image URL in the second slot sits inside a query, so any '&' or '?' in it must be
         * encoded first.
         */
        public static final String IMAGE_SCALE_URL = "portal-imageprocessor-war-%s/public/imageScaler.ajax?imageURL=%s&maxWidth=%d&maxHeight=%d";
        /**
         * These three values end in a hyphen, so each is only the start of a path segment and
         * needs a suffix appended before it names anything.
         */
        public static final String SERVER_FW_WAR_BACKEND_URL = "portal-fw-war-";
        public static final String SERVER_CELLCOM_BACKEND_URL = "portal-cellcom-backend-iap-war-";
        public static final String SERVER_COREAPPS_BACKEND_URL = "portal-coreapps-backend-iap-war-";
        /**
         * Ends with an empty promotionId parameter and has no placeholder, so an id is supplied by
         * appending it to the string, not through String.format.
         */
        public static final String GET_PROMOTION_LIST = "public/promotion/list.ajax?language=he&promotionId=";
        /**
         * Same shape as GET_PROMOTION_LIST, with two further fixed parameters before the trailing
         * promotionId=.
         */
        public static final String GET_PROMOTION_LIST_TEST = "public/promotion/listTest.ajax?stbType=Testing&language=he&promotionId=";
        public static final String SEND_CDS = "iap-cds";
    }

    // Tag types
    public static class TagType {
        /**
         * Exact, case-sensitive values: String.equals would not match "androidtv" against
         * ANDROID_TV.
         */
        public static final String ANDROID_TV = "AndroidTV";
        public static final String ANDROID = "Android";
    }

    // key codes for handling rcu buttons
    public static class KeyCode_RCU {
        /**
         * Four consecutive values, 5119 to 5122. If they appear as case labels in one switch
         * together with other key constants, any equal value is a compile-time error.
         */
        public static final int RCU_LIVE = 5122;
        public static final int RCU_LC = 5121;
        public static final int RCU_VOD = 5120;
        public static final int RCU_PAST_PROGRAM = 5119;
    }

    // intent action codes for handling rcu buttons
    public static class IntentAction_RCU {
        /**
         * Intent action strings. Android matches actions by exact text, so a sender and an intent
         * filter must use identical strings.
         */
        public static final String Intent_RCU_PAST_VOD = "cellcom.intent.action.VOD";
        public static final String Intent_RCU_PAST_LIVE = "cellcom.intent.action.LIVE";
        public static final String Intent_RCU_PAST_PROGRAM = "cellcom.intent.action.CATCH_UP";
        public static final String Intent_RCU_PAST_LAST_CHANNEL = "cellcom.intent.action.LAST_CHANNEL";
    }

    // Enum for deep link types
    public enum DeepLinkType {
        /**
         * ordinal() follows declaration order, with LIVE at 0 and VOD at 5. Inserting a constant
         * before others shifts every later ordinal, while appending after VOD keeps them. The
         * trailing comma after VOD is legal.
         */
        LIVE,
        ALL_APPS,
        PAST_PROGRAM,
        LAST_CHANNEL,
        HOME,
        VOD,
    }

    /**
     * Distinct values, 122 to 126. When used as PendingIntent request codes, two alarms with the
     * same code and an equal intent resolve to the same PendingIntent, so one would replace the
     * other. Keep new ids unique.
     */
    public static class AlarmManagerIds {
        public static final int SCREEN_SAVER_ALARM_MANAGER_ID = 122;
        public static final int AWAKE_POPUP_ALARM_MANAGER_ID = 123;
        public static final int EVENT_COLLECTION_ALARM_MANAGER_ID = 124;
        public static final int REFRESH_USER_DATA_ALARM_MANAGER_ID = 125;
        public static final int REFRESH_OTT_TREE_ID = 126;
    }

    /**
     * Type names compared as exact strings: "series" would not equal KALTURA_SERIES_TYPE under
     * String.equals.
     */
    public static class KalturaTypeDescription {

        public static final String KALTURA_SERIES_TYPE = "Series";
        public static final String KALTURA_SEASON_TYPE = "Season";
        public static final String KALTURA_MOVIE_TYPE = "Movie";
        public static final String KALTURA_EPISODE_TYPE = "Episode";

        public static final String KALTURA_REPRESENTATIVE_PACKAGE_TYPE = "RepresentativePackage";
    }

    /**
     * Each value repeats a type name exactly, case included. For example, KALTURA_MEDIA_ASSET is
     * "KalturaMediaAsset".
     */
    public static class KalturaObjectTypes {
        public static final String KALTURA_MEDIA_ASSET = "KalturaMediaAsset";
        public static final String KALTURA_PROGRAM_ASSET = "KalturaProgramAsset";
        public static final String KALTURA_LIVE_ASSET = "KalturaLiveAsset";
        public static final String KALTURA_RECORDING_ASSET = "KalturaRecordingAsset";
        public static final String KALTURA_RECORDING = "KalturaRecording";
        public static final String KALTURA_SERIES_RECORDING = "KalturaSeriesRecording";
        public static final String KALTURA_PLAYBACK_CONTEXT = "KalturaPlaybackContextOptions";
    }

    public static class KalturaFilterObjectTypes {
        public static final String KALTURA_APP_TOKEN_FILTER = "KalturaAppToken";
        public static final String KALTURA_BOOKMARK_FILTER = "KalturaBookmarkFilter";
        public static final String KALTURA_ASSET_HISTORY_FILTER = "KalturaAssetHistoryFilter";
        public static final String KALTURA_PAY_PER_VIEW_FILTER = "KalturaPayPerViewFilter";
        public static final String KALTURA_PRODUCT_PRICE_FILTER = "KalturaProductPriceFilter";
        public static final String KALTURA_FILTER_PAGER = "KalturaFilterPager";
    }

    /**
     * Relative paths, most of the form "<service>/action/<name>". IS_USE_LEGACY_SERVER is the one
     * absolute URL in this group.
     */
    public static class KalturaApiPaths {

        public static final String SERVE_BY_DEVICE = "configurations/action/serveByDevice";
        public static final String ADD_TOKEN = "appToken/action/add";
        public static final String DELETE_TOKEN = "apptoken/action/delete";
        public static final String START_SESSION = "appToken/action/startSession";
        public static final String ADAPTER_PROFILE_INVOKE = "ssoAdapterProfile/action/invoke";
        public static final String NEW_ADAPTER_PROFILE_INVOKE = "auth/action/invoke";
        public static final String OTT_USER_ANONYMOUS_LOGIN = "OTTUser/action/anonymousLogin";
        public static final String OTT_USER_ACTION_GET = "OTTUser/action/get";
        public static final String OTT_USER_UPDATE_DYNAMIC_DATA = "OTTUser/action/updateDynamicData";
        public static final String ASSET_ACTION_LIST = "asset/action/list";
        public static final String ASSET_ACTION_GET = "asset/action/get";
        public static final String HOUSEHOLD_DEVICE_ACTION_LIST = "householdDevice/action/list";
        public static final String DELETE_DEVICE = "householdDevice/action/delete";
        public static final String HOUSEHOLD_DEVICE_ACTION_ADD = "householdDevice/action/add";
        public static final String INBOX_ACTION_LIST = "inboxmessage/action/list";
        public static final String INBOX_ACTION_UPDATE = "inboxmessage/action/updateStatus";
        public static final String ASSET_HISTORY_ACTION_LIST = "assetHistory/action/list";
        public static final String ASSET_HISTORY_ACTION_CLEAN = "assetHistory/action/clean";
        public static final String FAVORITE_ACTION_LIST = "favorite/action/list";
        public static final String FAVORITE_ACTION_DELETE = "favorite/action/delete";
        public static final String FAVORITE_ACTION_ADD = "favorite/action/add";
        /**
         * ASSET_FILE_GET_CONTEXT and ASSET_FILE_CONTEXT differ only in the case of one letter
         * (getcontext and getContext). They are separate fields, so changing one does not change
         * the other.
         */
        public static final String ASSET_FILE_GET_CONTEXT = "assetfile/action/getcontext";
        public static final String ASSET_FILE_CONTEXT = "assetfile/action/getContext";
        public static final String HOUSEHOLD_QUOTA_ACTION_GET = "householdquota/action/get";
        public static final String KALTURA_NOTIFICATION_ACTION_SEND_SMS = "notification/action/sendSms";
        public static final String KALTURA_PUSH_NOTIFICATIONS_TOKEN = "notification/action/setDevicePushToken";
        /**
         * Two %d placeholders, width then height, with quality fixed at 100: width 640 and height
         * 360 give "width/640/height/360/quality/100".
         */
        public static final String KALTURA_IMAGE_SCALE_URL = "width/%d/height/%d/quality/100";
        public static final String GET_CATEGORY_TREE = "categoryTree/action/get";
        public static final String GET_OTT_CATEGORY = "ottCategory/action/get";
        public static final String GET_SUBSCRIPTIONS_LIST = "subscription/action/list";
        public static final String AWS_GET_CLIENT_CONFIGURATION = "iot/action/getClientConfiguration";
        public static final String AWS_REGISTER = "iot/action/Register";
        public static final String ASSET_GET_BOOKMARKS = "Bookmark/action/list";
        public static final String ASSET_ADD_BOOKMARK = "Bookmark/action/add";
        public static final String ASSET_GET_LOGIN_USERS = "OTTUser/action/login";
        public static final String ASSET_GET_PLAYBACK_CONTEXT = "asset/action/getPlaybackContext";
        public static final String ASSET_GET_PRODUCT_PRICE = "productprice/action/list";
        public static final String ASSET_GET_PRODUCT_PPV = "ppv/action/list";
        public static final String GET_PERSONAL_LIST = "personallist/action/list";
        public static final String GET_PERSONAL_LIST_DELETE = "personallist/action/delete";
        public static final String GET_PERSONAL_LIST_ADD = "personallist/action/add";
        public static final String PUSH_NOTIFICATIONS_STATE_UPDATE = "notificationssettings/action/update";
        public static final String PUSH_NOTIFICATIONS_STATE_GET = "notificationssettings/action/get";
        public static final String REVOKE_SESSION = "session/action/revoke";
        public static final String PIN_ACTION_GET = "pin/action/get";
        public static final String PIN_ACTION_UPDATE = "pin/action/update";
        public static final String SERIES_SCHEDULED_RECORDING_ACTION_CANCEL = "seriesrecording/action/cancelByEpgId";
        public static final String SERIES_RECORDING_ACTION_DELETE = "seriesrecording/action/delete";
        public static final String SERIES_RECORDING_ACTION_CANCEL = "seriesrecording/action/cancel";
        public static final String SERIES_RECORDING_ACTION_LIST = "seriesrecording/action/list";
        public static final String RECORDING_ACTION_LIST = "recording/action/list";
        public static final String RECORDING_ACTION_CANCEL = "recording/action/cancel";
        public static final String RECORDING_ACTION_DELETE = "recording/action/delete";
        public static final String RECORDING_ACTION_BULK_DELETE = "recording/action/bulkdelete";
        public static final String ADD_SINGLE_RECORDING = "recording/action/add";
        public static final String ADD_SERIES_RECORDING = "seriesrecording/action/add";
        /**
         * An absolute URL naming a JSON file rather than a service action, so it needs no base
         * joined to it.
         */
        public static final String IS_USE_LEGACY_SERVER = "http://config.provider.example/efs/configurations/fallback.json";
        public static final String TRANSACTION_ACTION_PURCHASE = "transaction/action/purchase";
        public static final String KALTURA__HOUSEHOLDPAYMENTGATEWAY_INVOKE = "householdpaymentgateway/action/invoke";
        public static final String KALTURA_ENTITELMENT_LIST = "entitlement/action/list";

    }

    // Volume apis
    public static class VolumeApiPaths {
        /**
         * Shares its field name with ApiPaths.USER_LOGIN but holds a different path, and GET_TOKEN
         * likewise differs between the two classes. Always qualify these with the nested class
         * name.
         */
        public static final String USER_LOGIN = "api/account/login";
        public static final String MUSIC_ROOT_KEY = "root";
        public static final String PACKAGES = "api/packages";
        /**
         * Begins with a slash, as do FAVORITES and PromotionTypes.SCREENS_MENU_IMAGES, while the
         * api/ entries do not.
         */
        public static final String RECENTLY_SEARCHED_KEY = "/RecentlySearch";
        public static final String ROOT_MENU = "api/root";
        public static final String PLAYLIST_KEY = "api/playlist";
        public static final String ALBUM_KEY = "api/album-songs";
        public static final String PLAYLIST_SONGS_KEY = "api/playlist-songs";
        public static final String ALBUM_DETAILS = "api/album";
        public static final String ARTIST_KEY = "api/artist";
        public static final String ARTIST_RADIO_KEY= "api/artist-play-all";
        public static final String FAVORITES= "/Favorites";
        public static final String RECENTLY_PLAYED= "RecentlyPlayed";
        public static final String STATISTICS = "setstatistic";
        public static final String GENRE_PLAY_ALL = "api/genre-play-all";
        public static final String GET_TOKEN = "GetToken";
        public static final String SONGS_PLAYLIST_FOR_USER = "public-playlist-songs";


    }

    // events collection types
    public static class EventsCollection {
        /**
         * Not the same text as TagType.ANDROID_TV ("android_tv" here, "AndroidTV" there) despite
         * the shared name. Referring to the wrong nested class would send the other value.
         */
        public static final String ANDROID_TV = "android_tv";
        public static final String PROD = "prod";
    }

    // Jobs ids for job scheduler
    public static class JobScheduler {
        /**
         * JobScheduler identifies jobs by this id within the app, and scheduling another job with
         * the same id replaces the pending one, so new jobs need different ids.
         */
        public static final int EVENTS_COLLECTION_JOB = 1;
    }

    /**
     * Unlike its siblings this class is not static. Its fields are still reachable as
     * CTVConstants.OTPConstant.LOGIN_TYPE with no enclosing instance, because constant variables
     * are allowed in inner classes.
     */
    public class OTPConstant{
        public static final String LOGIN_TYPE="CREDENTIALS";
        public static final String SCOPE="TV_CREDENTIALS";
    }


    // VOD keys
    public static class VodKEYS {
        /**
         * VOD_CATEGORY is the only mixed-case value here, and PromotionTypes.VIRTUAL_IDENTIFIER is
         * built on the same text.
         */
        public static final String VOD_CATEGORY = "VodCategory";
        public static final String VOD_REF_TYPE_NETFLIX = "NETFLIX";
        public static final String VOD_REF_TYPE_VOD_HEADER = "HEADER";
        public static final String VOD_REF_TYPE_VOD_ENTITY = "VODENTITY";
        public static final String VOD_REF_TYPE_VOD_PLAYOUT = "VODPLAYOUT";
        public static final String VOD_REF_TYPE_VOD_SERIES = "VODSERIES";
        public static final String VOD_REF_TYPE_VOD_SEASON = "VODSEASON";
        public static final String VOD_REF_TYPE_LIVE_PROGRAMME = "LIVEPROGRAMME";
    }


    public static class BroadcastConstants {

        /**
         * Each value equals its field name, so a receiver registered for the string and a sender
         * using the constant agree only while both take it from this field.
         */
        public static final String CODE_403_BROADCAST_ACTION = "CODE_403_BROADCAST_ACTION";
        public static final String USER_LOGGED = "USER_LOGGED";
        public static final String DONWLOAD_APK_PROGRESS_ACTION = "DONWLOAD_APK_PROGRESS_ACTION";

    }

    public static class RecordErrors {
        /**
         * Small error codes, 1 and 2. Keep them distinct so a caller can tell the two cases apart.
         */
        public static final int NO_SHOWING_ID = 1;
        public static final int NO_SCHEDULER_CHANNEL_ID = 2;
    }

    /**
     * Each value repeats its own field name.
     */
    public static class SettingsFocus {
        public static final String FOCUS_SUBSCRIPTION_TYPE = "FOCUS_SUBSCRIPTION_TYPE";
        public static final String FOCUS_PARENTAL_CONTROL = "FOCUS_PARENTAL_CONTROL";
    }

    public static class General {
        /**
         * A package name held as exact text, case included.
         */
        public static final String INSTALLER_PERMISSION_PACKAGE_NAME = "com.google.android.permissioncontroller";
    }


    public static class PromotionTypes {

        public static final String CATEGORY = "CATEGORY";
        public static final String BANNER = "BANNER";
        public static final String NETFLIX_PROMOTIONS_IDENTIFIER = "NETFLIX";
        public static final String SCREENS_MENU_IMAGES ="/ScreensMenuImages";
        /**
         * Equals VodKEYS.VOD_CATEGORY with "V" appended, that is "VodCategoryV". A
         * startsWith(VOD_CATEGORY) test therefore also matches it, while equals does not.
         */
        public static final String VIRTUAL_IDENTIFIER = "VodCategoryV";

    }

    public static class NetflixReport {
        /**
         * Integer page codes 1 and 2. Keep them distinct.
         */
        public static final int HOME_PAGE = 1;
        public static final int CHANNELS_PAGE = 2;
    }
}
