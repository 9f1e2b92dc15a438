/*
 * Groups the fixed strings shared with analytics and the OTT back end into nested types. Each
 * analytics enum stores its key in a final field set by its constructor and read through getKey,
 * which differs from the constant's name(). The same string often appears in several enums, so the
 * enum type, not the string, tells an event key from a screen key. CustomConfigs nests fallback
 * values, and InbixMessageStatus lists inbox states.
 */
package com.zenbezo.cellcomtvsdk.kaltura.enums;

import java.util.Collections;
import java.util.List;

/**
 * Constants of the OTT back end: analytics keys (each enum constant carries the key that is sent),
 * custom-config defaults and inbox message states.
 */
public class KalturaConstants {

    /**
     * Screen keys; several KEY_EVENT_ constants here carry the same strings as the constants of
     * the same names in FireBaseKeyEvent, yet they belong to a different type.
     */
    public enum FireBaseKeyScreen {
        KEY_EVENT_247_CAT("247_cat"),
        KEY_EVENT_CAT("cat"),
        KEY_EVENT_CHANNELA_CAT("channela_cat"),
        KEY_EVENT_CINEMA_CAT("cinema_cat"),
        KEY_EVENT_MUSIC_CAT("music_cat"),
        KEY_EVENT_NAME_ASSET("name_asset"),
        KEY_EVENT_NAME_ASSET_PAGE("name_asset_page"),
        KEY_EVENT_RECORDING_CAT("recording_cat"),
        KEY_EVENT_SEARCH_CAT("search_cat"),
        KEY_SCREEN_APP_PAGE("app_page"),
        KEY_SCREEN_BAR_LANGUAGE("bar_language"),
        KEY_SCREEN_HOME("home"),
        KEY_SCREEN_LOGIN("login"),
        KEY_SCREEN_LOGIN_ERROR_PSW("login_error_psw"),
        KEY_SCREEN_LOGIN_TERM_OF_USE("login_term_of_use"),
        KEY_SCREEN_PARENTAL_CONTROL("parental_control"),
        KEY_SCREEN_PARENTAL_CONTROL_DEVICES("parental_control_devices"),
        KEY_SCREEN_PURCHASE_SUB_1("purchase_sub_1"),
        KEY_SCREEN_PURCHASE_SUB_2("purchase_sub_2"),
        KEY_SCREEN_RESTORE_PSW_1("restore_psw_1"),
        KEY_SCREEN_RESTORE_PSW_2("restore_psw_2"),
        KEY_SCREEN_SUBTITLES("subtitles");

        /**
         * Set once per constant at class initialization and final, so getKey returns the same
         * string for the life of the process.
         */
        private final String key;

        /**
         * Enum constructors are implicitly private; each constant above calls this one once with
         * its key.
         */
        FireBaseKeyScreen(String key) {
            this.key = key;
        }

        /**
         * Returns the string to send: KEY_SCREEN_HOME.getKey() is "home", whereas name() would
         * give "KEY_SCREEN_HOME".
         */
        public String getKey() {
            return key;
        }
    }

    /**
     * The key strings are used as written, so renaming a constant leaves what is sent unchanged,
     * while editing a string, including a spelling such as "prchase_sub_2", changes it.
     */
    public enum FireBaseKeyEvent {
        KEY_EVENT_247_CAT("247_cat"),
        KEY_EVENT_ADD_FAVORITE("add_favorite"),
        KEY_EVENT_CAT("cat"),
        KEY_EVENT_CHANNELA_CAT("channela_cat"),
        KEY_EVENT_CH_ACTION("ch_action"),
        KEY_EVENT_CH_OPEN_INFOBAR("ch_open_infobar"),
        KEY_EVENT_CINEMA_CAT("cinema_cat"),
        KEY_EVENT_CONTINUE_WATCH("continue_watch"),
        KEY_EVENT_CONTINUE_WATCH_REMOVE_ASSET("continue_watch_remove_asset"),
        KEY_EVENT_DEVICE_ACTION("device_action"),
        KEY_EVENT_DOWNLOAD_APP("download_app"),
        KEY_EVENT_FAVORITE_SLIDER("favorite_slider"),
        KEY_EVENT_FOOTER("footer"),
        KEY_EVENT_HARD_HEAR_ACTION("hard_hear_action"),
        KEY_EVENT_LIVE_CHANNEL("live_channel"),
        KEY_EVENT_LOGIN("login"),
        KEY_EVENT_LOGIN_END("login_end"),
        KEY_EVENT_MAIN_MENU("main_menu"),
        KEY_EVENT_MUSIC_CAT("music_cat"),
        KEY_EVENT_NETFLIX("netflix"),
        KEY_EVENT_PLAY_MUSIC("play_music"),
        KEY_EVENT_PRCHASE_SUB_2("prchase_sub_2"),
        KEY_EVENT_PROMOTED_SCROLL("promoted_scroll"),
        KEY_EVENT_PROMOTED_SLIDER("promoted_slider"),
        KEY_EVENT_PURCHASE_CHANNEL("purchase_channel"),
        KEY_EVENT_RCU("rcu"),
        KEY_EVENT_RECORDING_CAT("recording_cat"),
        KEY_EVENT_REMOVE_APP("remove_app"),
        KEY_EVENT_REMOVE_FAVORITE("remove_favorite"),
        KEY_EVENT_REMOVE_PURCHASE_CHANNEL("remove_purchase_channel"),
        KEY_EVENT_RESTORE_PSW_2("restore_psw_2"),
        KEY_EVENT_SEARCH("search"),
        KEY_EVENT_SEARCH_CAT("search_cat"),
        KEY_EVENT_SERIES("series"),
        KEY_EVENT_SETTINGS("settings"),
        KEY_EVENT_SETTINGS_ACTION("settings_action"),
        KEY_EVENT_SETTINGS_PARENTAL_C("settings_parental_c"),
        KEY_EVENT_WATCH_ASSET("watch_asset"),
        KEY_EVENT_WATCH_CHANNEL("watch_channel"),
        KEY_EVENT_WATCH_RECORDS("watch_records"),
        KEY_EVENT_WATCH_TRAILER("watch_trailer"),
        KEY_EVENT_WATCH_TRAILER_ACTION("watch_trailer_action");

        /**
         * Holds the string getKey returns, fixed when the constant is created.
         */
        private final String key;

        FireBaseKeyEvent(String key) {
            this.key = key;
        }

        /**
         * The value to send for this event, such as "add_favorite" for KEY_EVENT_ADD_FAVORITE.
         */
        public String getKey() {
            return key;
        }
    }

    /**
     * Action keys; some strings contain a double underscore, such as
     * "remove_age_limit__purchase_pc", and a match depends on the exact text, so they must stay as
     * written.
     */
    public enum FireBaseKeyAction {
        KEY_ACTION_ADD_FAV("add_fav"),
        KEY_ACTION_ALERT("alert"),
        KEY_ACTION_ALERT_NO("alert_no"),
        KEY_ACTION_ALERT_YES("alert_yes"),
        KEY_ACTION_APP_TYPE("app_type"),
        KEY_ACTION_APP_TYPE_OTHER("app_type_other"),
        KEY_ACTION_ASSET_ID("asset_id"),
        KEY_ACTION_ASSET_ID_ID("asset_id_id"),
        KEY_ACTION_ASSET_INDEX("asset_index"),
        KEY_ACTION_ASSET_TYPE("asset_type"),
        KEY_ACTION_CATEG("categ"),
        KEY_ACTION_CHANGE_CODE_PC("change_code_pc"),
        KEY_ACTION_CHANGE_LANG_PC("change_lang_pc"),
        KEY_ACTION_CHANGE_LANG_PC_HEB("change_lang_pc_heb"),
        KEY_ACTION_CHANGE_LANG_PC_LANGUAGE("change_lang_pc_language"),
        KEY_ACTION_CHANGE_LANG_PC_RUSSIAN("change_lang_pc_russian"),
        KEY_ACTION_CHANNEL_ID("channel_id"),
        KEY_ACTION_CH_OPEN_INFOBAR("ch_open_infobar"),
        KEY_ACTION_CLICK("click"),
        KEY_ACTION_EPISODE("episode"),
        KEY_ACTION_EPISODE_FEW("episode_few"),
        KEY_ACTION_EPISODE_ONE("episode_one"),
        KEY_ACTION_FAV_ACTION("fav_action"),
        KEY_ACTION_FOOTER("footer"),
        KEY_ACTION_HEARING_PC("hearing_pc"),
        KEY_ACTION_INDEX("index"),
        KEY_ACTION_INFOB_LANG("infob_lang"),
        KEY_ACTION_LOGIN_ID("login_id"),
        KEY_ACTION_LOGIN_PURCHASE_SUB("login_purchase_sub"),
        KEY_ACTION_LOGIN_RESTORE_PSW("login_restore_psw"),
        KEY_ACTION_MENU_24_7("menu_24_7"),
        KEY_ACTION_MENU_CHANNEL("menu_channel"),
        KEY_ACTION_MENU_MUSIC("menu_music"),
        KEY_ACTION_MENU_RECORDING("menu_recording"),
        KEY_ACTION_MENU_SEARCH("menu_search"),
        KEY_ACTION_MENU_SETTINGS("menu_settings"),
        KEY_ACTION_MENU_TVOD("menu_tvod"),
        KEY_ACTION_MUSIC("music"),
        KEY_ACTION_MUSIC_PLAYLIST("music_playlist"),
        KEY_ACTION_MUSIC_RADIO("music_radio"),
        KEY_ACTION_PARENTAL_CONTROL("parental_control"),
        KEY_ACTION_QUANTITY_DEVICE("quantity_device"),
        KEY_ACTION_RCU("rcu"),
        KEY_ACTION_RCU_HOME("rcu_home"),
        KEY_ACTION_RCU_LIVE("rcu_live"),
        KEY_ACTION_RCU_NETFLIX("rcu_netflix"),
        KEY_ACTION_RCU_VOICE_SEARCH("rcu_voice_search"),
        KEY_ACTION_REBOOT("reboot"),
        KEY_ACTION_REMOVE_AGE_LIMIT_PC("remove_age_limit_pc"),
        KEY_ACTION_REMOVE_AGE_LIMIT__PURCHASE_PC("remove_age_limit__purchase_pc"),
        KEY_ACTION_REMOVE_DEVICE_PC("remove_device_pc"),
        KEY_ACTION_REMOVE_DEVICE_PC_ACTION("remove_device_pc_action"),
        KEY_ACTION_REMOVE_DEVICE_PC_CURRENT("remove_device_pc_current"),
        KEY_ACTION_REMOVE_DEVICE_PC_DIFF("remove_device_pc_diff"),
        KEY_ACTION_REMOVE_DEVICE_PC_STATUS("remove_device_pc_status"),
        KEY_ACTION_REMOVE_FAV("remove_fav"),
        KEY_ACTION_RESET_CODE_PC("reset_code_pc"),
        KEY_ACTION_SEARCH("search"),
        KEY_ACTION_SEARCH_TOOLS("search_tools"),
        KEY_ACTION_SEARCH_TOOLS_KEYBOARD("search_tools_keyboard"),
        KEY_ACTION_SEARCH_TOOLS_MICROPHONE("search_tools_microphone"),
        KEY_ACTION_SEARCH_TOOLS_VOICE("search_tools_voice"),
        KEY_ACTION_SEQUENCE("sequence"),
        KEY_ACTION_SEQUENCE_NO("sequence_no"),
        KEY_ACTION_SEQUENCE_YES("sequence_yes"),
        KEY_ACTION_SERIES("series"),
        KEY_ACTION_SERIES_ACTION("series_action"),
        KEY_ACTION_SERIES_WATCH_RAW("series_watch_raw"),
        KEY_ACTION_SERIES_WATCH_SINGLE("series_watch_single"),
        KEY_ACTION_SET_AGE_LIMIT_PC("set_age_limit_pc"),
        KEY_ACTION_SET_AGE_LIMIT__PURCHASE_PC("set_age_limit__purchase_pc"),
        KEY_ACTION_SET_APP("set_app"),
        KEY_ACTION_SET_PARENT_CON("set_parent_con"),
        KEY_ACTION_SUBCATEG("subcateg"),
        KEY_ACTION_SUBT("subt"),
        KEY_ACTION_VOD("vod"),
        KEY_ACTION_VOD_ID("vod_id"),
        KEY_ACTION_VOD_SERIE_TYPE("vod_serie_type");

        /**
         * Final, so each constant's key cannot change after initialization.
         */
        private final String key;

        FireBaseKeyAction(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Some constants here share names and strings with FireBaseKeyAction, such as KEY_ACTION_RCU,
     * but equals between constants of the two enums is always false; compare getKey() when the
     * string is what matters.
     */
    public enum FireBaseKeyPlacement {
        KEY_ACTION_24_7("24_7"),
        KEY_ACTION_CATEGORY_VOD("category_vod"),
        KEY_ACTION_CINEMA("cinema"),
        KEY_ACTION_HOME_APP_SLIDER("home_app_slider"),
        KEY_ACTION_HOME_CHANNEL("home_channel"),
        KEY_ACTION_HOME_CONTINUE_WATCH("home_continue_watch"),
        KEY_ACTION_HOME_FAV("home_fav"),
        KEY_ACTION_HOME_NOW_NETFLIX("home_now_netflix"),
        KEY_ACTION_HOME_OTHER("home_other"),
        KEY_ACTION_HOME_PROMOTED("home_promoted"),
        KEY_ACTION_LAST_SEARCH_RES("last_search_res"),
        KEY_ACTION_MENU_APP_PAGE("menu_app_page"),
        KEY_ACTION_MENU_CHANNEL("menu_channel"),
        KEY_ACTION_RCU("rcu"),
        KEY_ACTION_SEARCH_RES("search_res"),
        KEY_ACTION_SETTINGS("settings");

        private final String key;

        FireBaseKeyPlacement(String key) {
            this.key = key;
        }

        /**
         * Returns the placement string, such as "home_fav" for KEY_ACTION_HOME_FAV.
         */
        public String getKey() {
            return key;
        }
    }

    /**
     * Holder classes with only static members; nothing here needs an instance.
     */
    public static class CustomConfigs {
        /**
         * The default list comes from Collections.emptyList(), which is immutable and shared:
         * contains is false for every number, and adding to it throws
         * UnsupportedOperationException, so a caller that needs to add must copy it first.
         */
        public static class Default {
            /** Used when the custom config has no "cellcom.errorNumbersIgnoreChannelTuning" list. */
            public static final List<Integer> ERROR_NUMBERS_ACCEPT_CHANNEL_TUNING = Collections.emptyList();
        }
    }

    /** Inbox message states of inboxmessage/action/updateStatus (sent by name). */
    public enum InbixMessageStatus {
        /**
         * Because the constant's name is the value used, renaming or re-casing a constant changes
         * that value. Enum.valueOf on a received string is case-sensitive and throws
         * IllegalArgumentException for anything other than these three names.
         */
        UNREAD, READ, DELETED
    }
}
