/*
 * Builds Firebase Analytics events for the app's screens, playback, settings, menus and
 * remote-control actions through one lazily created instance. Each public event method packs
 * string parameters into a fresh Bundle, using keys from the KalturaConstants enums, and passes it
 * to the private logEvent(String, Bundle). That method sends the event only when the shared
 * FirebaseAnalytics handle exists and the custom-config Firebase flag is on. The handle is created
 * by initFireBase, setFirebaseAnalytics, or the Context-taking logEvent and setScreen, so Bundle
 * events fired before any of these are dropped without error.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants.FireBaseKeyAction;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants.FireBaseKeyEvent;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants.FireBaseKeyPlacement;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants.FireBaseKeyScreen;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

public class FireBaseAnalyticsManager {


    /**
     * Shared handle that every method reads; while it is null, each Bundle-based event is dropped.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private String TAG = "FireBaseAnalyticsManager";
    /**
     * Parameter name for where an action happened, shared by the placement-carrying events and
     * setCustomEvent.
     */
    public final static String KEY_CUSTOM_EVENT_PLACEMENT = "placement";
    /**
     * Parameter name for the action value, used by setCustomEvent, setMainMenuCategoryEvent and
     * setLiveChannelEvent.
     */
    public final static String KEY_CUSTOM_EVENT_PARAM = "action";


    /**
     * The JVM initializes LazyHolder only on its first access, so the instance is built on the
     * first call here and every later call returns that same object.
     */
    public static FireBaseAnalyticsManager getInstance() {
        return FireBaseAnalyticsManager.LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static FireBaseAnalyticsManager INSTANCE = new FireBaseAnalyticsManager();
    }

    /**
     * Overwrites the handle without checking the config flag, which unblocks all Bundle events
     * whenever the flag is on.
     */
    public void setFirebaseAnalytics(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }


    /**
     * Sends the standard select_content event with group_id set to key and item_name set to value,
     * for example ("menu", "home") giving {group_id=menu, item_name=home}. Unlike the Bundle
     * overload, it creates the handle if it is missing and does not check the config flag.
     */
    public void logEvent(Context context, String key, String value) {
        if (mFirebaseAnalytics == null) setFirebaseAnalytics(context);

        Bundle bundle = new Bundle();
        bundle.putString("group_id", key);
        bundle.putString("item_name", value);

        mFirebaseAnalytics.logEvent("select_content", bundle);
        CTVLogUtils.d(TAG, "logEvent:  select_content " + bundle.toString());
    }

    public void setScreen(Activity activity,String nameScreen){
        if (mFirebaseAnalytics == null) setFirebaseAnalytics(activity);
        // Passing null as the class override leaves the screen class as the SDK's default for this
        // activity.
        mFirebaseAnalytics.setCurrentScreen(activity,nameScreen,null);
    }

    /**
     * Init FireBase
     *
     * @param context
     */
    public void initFireBase(Context context) {
        // A null context leaves the handle untouched, so events stay dropped.
        if (context != null) {
            // Only the first call made while the flag is on creates the handle. If the flag is
            // off, the handle stays null until a later call finds it on.
            if (KCustomConfigManager.getInstance().getFireBaseEnable() && mFirebaseAnalytics == null) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                CTVLogUtils.d(TAG, "init");
            }
        }
    }

    /**
     * UserID
     *
     * @param userId
     */
    public void setUserId(String userId) {
        CTVLogUtils.d(TAG, "userid" + userId);
        // The id is not kept for later: if the handle is missing or the flag is off at call time,
        // it is lost.
        if (mFirebaseAnalytics != null) {
            if (KCustomConfigManager.getInstance().getFireBaseEnable()) {
                mFirebaseAnalytics.setUserId(userId);
            }
        }
    }

    public void jamboScrollEvent(String idValue) {
        Bundle bundle = new Bundle();
        // The value is the KEY_ACTION_ASSET_ID_ID prefix followed by idValue, the same prefix
        // scheme the asset events use.
        bundle.putString(FireBaseKeyAction.KEY_ACTION_INDEX.getKey(),
                FireBaseKeyAction.KEY_ACTION_ASSET_ID_ID.getKey() + idValue);
        logEvent(FireBaseKeyEvent.KEY_EVENT_PROMOTED_SCROLL.getKey(), bundle);
    }

    /**
     * LogIn
     */
    public void setLoginJoin() {
        Bundle bundle = new Bundle();
        // The login key string serves as both the parameter name and its value.
        bundle.putString(FireBaseKeyAction.KEY_ACTION_LOGIN_ID.getKey(),
                FireBaseKeyAction.KEY_ACTION_LOGIN_ID.getKey());
        logEvent(FireBaseKeyEvent.KEY_EVENT_LOGIN.getKey(), bundle);
    }

    public void setLogInEvent(FireBaseKeyAction action) {
        Bundle bundle = new Bundle();
        bundle.putString(FireBaseKeyAction.KEY_ACTION_LOGIN_ID.getKey(), action.getKey());
        logEvent(FireBaseKeyEvent.KEY_EVENT_LOGIN.getKey(), bundle);
    }

    public void setFavoritesAction(FireBaseKeyAction action) {
        Bundle bundle = new Bundle();
        bundle.putString(FireBaseKeyAction.KEY_ACTION_FAV_ACTION.getKey(), action.getKey());
        logEvent(FireBaseKeyEvent.KEY_EVENT_FAVORITE_SLIDER.getKey(), bundle);
    }

    public void setMainMenuEvent(FireBaseKeyAction action) {
        setCustomEvent(FireBaseKeyEvent.KEY_EVENT_MAIN_MENU, action);
    }

    public void setMainMenuCategoryEvent(String value) {
        if (value != null && !value.isEmpty()) {
            // Spaces become underscores and the click suffix is appended, so "Kids Movies" gives
            // "Kids_Movies" plus that suffix. A null or empty value logs nothing.
            String val = value.replace(" ", "_");
            Bundle bundle = new Bundle();
            bundle.putString(KEY_CUSTOM_EVENT_PARAM, val + FireBaseKeyAction.KEY_ACTION_CLICK.getKey());
            logEvent(FireBaseKeyEvent.KEY_EVENT_MAIN_MENU.getKey(), bundle);
        }
    }

    public void setFooterEvent(FireBaseKeyAction action) {
        Bundle bundle = new Bundle();
        bundle.putString(FireBaseKeyAction.KEY_ACTION_FOOTER.getKey(), action.getKey());
        logEvent(FireBaseKeyEvent.KEY_EVENT_FOOTER.getKey(), bundle);
    }

    public void setHearingAction(FireBaseKeyAction action) {
        Bundle bundle = new Bundle();
        // The hearing event key doubles as the parameter name.
        bundle.putString(FireBaseKeyEvent.KEY_EVENT_HARD_HEAR_ACTION.getKey(), action.getKey());
        logEvent(FireBaseKeyEvent.KEY_EVENT_HARD_HEAR_ACTION.getKey(), bundle);
    }

    public void setCategoryScreen(String value) {
        if (value != null && !value.isEmpty()) {
            String val = value.replace(" ", "_");
            Bundle bundle = new Bundle();
            // Sends two events: a screen_view whose screen name is val plus the category-screen
            // suffix, then a parameterless custom event whose name is val plus the category-event
            // suffix.
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, val + FireBaseKeyScreen.KEY_EVENT_CAT.getKey());
            logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
            bundle = new Bundle();
            logEvent(val + FireBaseKeyEvent.KEY_EVENT_CAT.getKey(), bundle);
        }
    }

    public void setVodAssetScreenWithPlacement(String value, String placement, String assetId) {
        // placement must be non-null but may be empty. The screen name joins value, "_" and the
        // asset key, so "movie" gives "movie_" plus that key.
        if (value != null && !value.isEmpty() && placement != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, value + "_" + FireBaseKeyScreen.KEY_EVENT_NAME_ASSET.getKey());
            logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);


            bundle = new Bundle();
            bundle.putString(KEY_CUSTOM_EVENT_PLACEMENT, placement);
            // The second event uses the asset screen key as its event name and carries only the
            // placement.
            logEvent(FireBaseKeyScreen.KEY_EVENT_NAME_ASSET.getKey(), bundle);
        }
    }

    public void setAssetPageView(String category) {
        Bundle bundle = new Bundle();
        bundle.putString(FireBaseKeyAction.KEY_ACTION_CATEG.getKey(), category);
        logEvent(FireBaseKeyScreen.KEY_EVENT_NAME_ASSET_PAGE.getKey(), bundle);
    }

    public void setVodAssetScreen(String valScreen, String valAsset) {
        // Both strings must be non-empty, otherwise neither event is sent.
        if (valScreen != null && !valScreen.isEmpty()) {
            if (valAsset != null && !valAsset.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, valScreen + "_" + FireBaseKeyScreen.KEY_EVENT_NAME_ASSET.getKey());
                logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

                bundle = new Bundle();
                // The asset id is stored under the VOD-id key with the asset-id prefix in front of
                // valAsset.
                bundle.putString(FireBaseKeyAction.KEY_ACTION_VOD_ID.getKey(),
                        FireBaseKeyAction.KEY_ACTION_ASSET_ID_ID.getKey() + valAsset);

                logEvent(FireBaseKeyScreen.KEY_EVENT_NAME_ASSET.getKey(), bundle);
            }
        }
    }

    /**
     * FireBase - SearchAction EVENT
     */
    public void setSearchEvent(String toolsVal, String value) {

        Bundle bundle = new Bundle();
        // The tools value is always put, even when null. The search term is added only when it is
        // non-empty.
        bundle.putString(FireBaseKeyAction.KEY_ACTION_SEARCH_TOOLS.getKey(), toolsVal);
        if (value != null && !value.isEmpty())
            bundle.putString(FireBaseKeyAction.KEY_ACTION_SEARCH.getKey(), value);
        logEvent(FireBaseKeyEvent.KEY_EVENT_SEARCH.getKey(), bundle);
    }

    public void setWatchChannel(FireBaseKeyPlacement action, String value) {
        if (value != null) {
            // Logged only while the session is logged in. The id gets an "id_" prefix, so "12"
            // becomes "id_12", and action must be non-null.
            if (KalturaSessionManager.getInstance().isLoggedIn()) {

                Bundle bundle = new Bundle();
                bundle.putString(FireBaseKeyAction.KEY_ACTION_CHANNEL_ID.getKey(), "id_" + value);
                bundle.putString(KEY_CUSTOM_EVENT_PLACEMENT, action.getKey());
                logEvent(FireBaseKeyEvent.KEY_EVENT_WATCH_CHANNEL.getKey(), bundle);
            }
        }
    }

    public void setWatchRecord(String value) {
        // Unlike setWatchChannel, this does not check login; it reuses the channel-id key with the
        // same "id_" prefix.
        if (value != null) {

            Bundle bundle = new Bundle();
            bundle.putString(FireBaseKeyAction.KEY_ACTION_CHANNEL_ID.getKey(), "id_" + value);
            logEvent(FireBaseKeyEvent.KEY_EVENT_WATCH_RECORDS.getKey(), bundle);
        }
    }

    /**
     * Logs a watch-asset event; a missing category or sub category falls back to the placement.
     *
     * @param placement
     * @param assetType
     * @param id
     * @param category
     * @param subCategory
     * @param episode
     */

    public void setWatchAsset(String placement, FireBaseKeyAction assetType, String id, String category, String subCategory, String episode) {

        Bundle bundle = new Bundle();
        // placement is optional here, but it is also the fallback below. If category is empty and
        // placement is null, the category parameter is put with a null value.
        if (placement != null)
            bundle.putString(KEY_CUSTOM_EVENT_PLACEMENT, placement);
        // assetType must be non-null because its key is read directly.
        bundle.putString(FireBaseKeyAction.KEY_ACTION_ASSET_TYPE.getKey(), assetType.getKey());
        bundle.putString(FireBaseKeyAction.KEY_ACTION_ASSET_ID.getKey(), FireBaseKeyAction.KEY_ACTION_ASSET_ID_ID.getKey() + id);
        if (category == null || category.isEmpty()) {
            // An empty or null category is replaced by placement; for example category "" with
            // placement "home" logs category "home".
            category = placement;
        }
        bundle.putString(FireBaseKeyAction.KEY_ACTION_CATEG.getKey(), category);

        if (subCategory == null || subCategory.isEmpty())
            subCategory = placement;
        bundle.putString(FireBaseKeyAction.KEY_ACTION_SUBCATEG.getKey(), subCategory);

        // Only a null episode is skipped; an empty string is still sent.
        if (episode != null)
            bundle.putString(FireBaseKeyAction.KEY_ACTION_EPISODE.getKey(), episode);

        logEvent(FireBaseKeyEvent.KEY_EVENT_WATCH_ASSET.getKey(), bundle);
    }

    public void setWatchAsset(String placement, FireBaseKeyAction assetType, String idValue, boolean alert) {
        Bundle bundle = new Bundle();
        // This overload puts placement as-is, even when null, and always adds an alert parameter
        // set to the yes or no key.
        bundle.putString(KEY_CUSTOM_EVENT_PLACEMENT, placement);
        bundle.putString(FireBaseKeyAction.KEY_ACTION_ASSET_TYPE.getKey(), assetType.getKey());
        bundle.putString(FireBaseKeyAction.KEY_ACTION_ASSET_ID.getKey(), FireBaseKeyAction.KEY_ACTION_ASSET_ID_ID.getKey() + idValue);

        if (alert)
            bundle.putString(FireBaseKeyAction.KEY_ACTION_ALERT.getKey(), FireBaseKeyAction.KEY_ACTION_ALERT_YES.getKey());
        else
            bundle.putString(FireBaseKeyAction.KEY_ACTION_ALERT.getKey(), FireBaseKeyAction.KEY_ACTION_ALERT_NO.getKey());

        logEvent(FireBaseKeyEvent.KEY_EVENT_WATCH_ASSET.getKey(), bundle);
    }

    /**
     * Each of the three flags always adds its parameter, choosing between its two enum keys;
     * episode true selects the "few" key and false the "one" key.
     */
    public void setWatchEpisodeAsset(String placement, FireBaseKeyAction assetType, String idValue, boolean alert, boolean sequence, boolean episode) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CUSTOM_EVENT_PLACEMENT, placement);
        bundle.putString(FireBaseKeyAction.KEY_ACTION_ASSET_TYPE.getKey(), assetType.getKey());
        bundle.putString(FireBaseKeyAction.KEY_ACTION_ASSET_ID.getKey(), FireBaseKeyAction.KEY_ACTION_ASSET_ID_ID.getKey() + idValue);

        if (alert)
            bundle.putString(FireBaseKeyAction.KEY_ACTION_ALERT.getKey(), FireBaseKeyAction.KEY_ACTION_ALERT_YES.getKey());
        else
            bundle.putString(FireBaseKeyAction.KEY_ACTION_ALERT.getKey(), FireBaseKeyAction.KEY_ACTION_ALERT_NO.getKey());

        if (sequence)
            bundle.putString(FireBaseKeyAction.KEY_ACTION_SEQUENCE.getKey(), FireBaseKeyAction.KEY_ACTION_SEQUENCE_YES.getKey());
        else
            bundle.putString(FireBaseKeyAction.KEY_ACTION_SEQUENCE.getKey(), FireBaseKeyAction.KEY_ACTION_SEQUENCE_NO.getKey());

        if (episode)
            bundle.putString(FireBaseKeyAction.KEY_ACTION_EPISODE.getKey(), FireBaseKeyAction.KEY_ACTION_EPISODE_FEW.getKey());
        else
            bundle.putString(FireBaseKeyAction.KEY_ACTION_EPISODE.getKey(), FireBaseKeyAction.KEY_ACTION_EPISODE_ONE.getKey());

        logEvent(FireBaseKeyEvent.KEY_EVENT_WATCH_ASSET.getKey(), bundle);
    }

    /**
     * The two setWatchTrailer overloads log different event names. This one stores placement under
     * the VOD key rather than the placement key.
     */
    public void setWatchTrailer(String assetID, String placement) {
        Bundle bundle = new Bundle();
        bundle.putString(FireBaseKeyAction.KEY_ACTION_ASSET_ID.getKey(), FireBaseKeyAction.KEY_ACTION_ASSET_ID_ID.getKey() + assetID);
        bundle.putString(FireBaseKeyAction.KEY_ACTION_VOD.getKey(), placement);

        logEvent(FireBaseKeyEvent.KEY_EVENT_WATCH_TRAILER_ACTION.getKey(), bundle);
    }

    public void setWatchTrailer(String assetID) {
        Bundle bundle = new Bundle();
        bundle.putString(FireBaseKeyAction.KEY_ACTION_ASSET_ID.getKey(), FireBaseKeyAction.KEY_ACTION_ASSET_ID_ID.getKey() + assetID);
        logEvent(FireBaseKeyEvent.KEY_EVENT_WATCH_TRAILER.getKey(), bundle);
    }

    public void setSettingEvent(FireBaseKeyAction event) {
        Bundle bundle = new Bundle();
        // The settings-action event key doubles as the parameter name for the chosen action.
        bundle.putString(FireBaseKeyEvent.KEY_EVENT_SETTINGS_ACTION.getKey(), event.getKey());
        logEvent(FireBaseKeyEvent.KEY_EVENT_SETTINGS.getKey(), bundle);
    }

    public void setDeviceAction(FireBaseKeyAction event) {
        Bundle bundle = new Bundle();
        // Device actions reuse the remove-device action key as their parameter name.
        bundle.putString(FireBaseKeyAction.KEY_ACTION_REMOVE_DEVICE_PC_ACTION.getKey(), event.getKey());
        logEvent(FireBaseKeyEvent.KEY_EVENT_DEVICE_ACTION.getKey(), bundle);
    }

    public void setSettingParentalCEvent(FireBaseKeyAction event) {
        Bundle bundle = new Bundle();
        bundle.putString(FireBaseKeyAction.KEY_ACTION_SET_PARENT_CON.getKey(), event.getKey());
        logEvent(FireBaseKeyEvent.KEY_EVENT_SETTINGS_PARENTAL_C.getKey(), bundle);
    }

    /**
     * Logged under the parental-control settings event. The fixed remove-device value is followed
     * by a status that is the current-device key when currentDevice is true, or the other-device
     * key when false.
     */
    public void setSettingRemoveDeviceEvent(boolean currentDevice) {
        Bundle bundle = new Bundle();
        bundle.putString(FireBaseKeyAction.KEY_ACTION_SET_PARENT_CON.getKey(),
                FireBaseKeyAction.KEY_ACTION_REMOVE_DEVICE_PC.getKey());
        if (currentDevice) {
            bundle.putString(FireBaseKeyAction.KEY_ACTION_REMOVE_DEVICE_PC_STATUS.getKey(),
                    FireBaseKeyAction.KEY_ACTION_REMOVE_DEVICE_PC_CURRENT.getKey());
        } else
            bundle.putString(FireBaseKeyAction.KEY_ACTION_REMOVE_DEVICE_PC_STATUS.getKey(),
                    FireBaseKeyAction.KEY_ACTION_REMOVE_DEVICE_PC_DIFF.getKey());
        logEvent(FireBaseKeyEvent.KEY_EVENT_SETTINGS_PARENTAL_C.getKey(), bundle);
    }

    public void setSettingChangeLanguageEvent(FireBaseKeyAction languageValue) {
        Bundle bundle = new Bundle();
        // A fixed change-language marker is sent alongside the chosen language key, under the same
        // parental-control event.
        bundle.putString(FireBaseKeyAction.KEY_ACTION_SET_PARENT_CON.getKey(), FireBaseKeyAction.KEY_ACTION_CHANGE_LANG_PC.getKey());
        bundle.putString(FireBaseKeyAction.KEY_ACTION_CHANGE_LANG_PC_LANGUAGE.getKey(), languageValue.getKey());
        logEvent(FireBaseKeyEvent.KEY_EVENT_SETTINGS_PARENTAL_C.getKey(), bundle);
    }

    public void setInfobarEvent(FireBaseKeyAction action) {
        Bundle bundle = new Bundle();
        // A live-channel event key doubles as the parameter name for the infobar action.
        bundle.putString(FireBaseKeyEvent.KEY_EVENT_CH_ACTION.getKey(), action.getKey());
        logEvent(FireBaseKeyEvent.KEY_EVENT_CH_OPEN_INFOBAR.getKey(), bundle);
    }

    public void setLiveChannelEvent(FireBaseKeyAction action) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CUSTOM_EVENT_PARAM, action.getKey());
        logEvent(FireBaseKeyEvent.KEY_EVENT_LIVE_CHANNEL.getKey(), bundle);
    }

    public void setSeriesEvent(FireBaseKeyAction action, String assetId) {
        Bundle bundle = new Bundle();
        bundle.putString(FireBaseKeyAction.KEY_ACTION_VOD_SERIE_TYPE.getKey(), action.getKey());
        bundle.putString(FireBaseKeyAction.KEY_ACTION_ASSET_ID.getKey(), FireBaseKeyAction.KEY_ACTION_ASSET_ID_ID.getKey() + assetId);
        logEvent(FireBaseKeyEvent.KEY_EVENT_SERIES.getKey(), bundle);
    }

    /**
     * The three setSeriesEvent overloads share one event name but use different parameter keys:
     * series type with asset id, series value, or series action.
     */
    public void setSeriesEvent(String value) {
        Bundle b = new Bundle();
        b.putString(FireBaseKeyAction.KEY_ACTION_SERIES.getKey(), value);
        logEvent(FireBaseKeyEvent.KEY_EVENT_SERIES.getKey(), b);
    }

    public void setSeriesEvent(FireBaseKeyAction action) {
        Bundle b = new Bundle();
        b.putString(FireBaseKeyAction.KEY_ACTION_SERIES_ACTION.getKey(), action.getKey());
        logEvent(FireBaseKeyEvent.KEY_EVENT_SERIES.getKey(), b);
    }

    public void setMusicEvent(FireBaseKeyAction action) {
        Bundle b = new Bundle();
        b.putString(FireBaseKeyAction.KEY_ACTION_MUSIC.getKey(), action.getKey());
        logEvent(FireBaseKeyEvent.KEY_EVENT_PLAY_MUSIC.getKey(), b);
    }

    public void setRCUEvent(FireBaseKeyAction action) {
        Bundle bundle = new Bundle();
        bundle.putString(FireBaseKeyAction.KEY_ACTION_RCU.getKey(), action.getKey());
        logEvent(FireBaseKeyEvent.KEY_EVENT_RCU.getKey(), bundle);
    }

    /**
     * Sends only the placement key under its own event name; placement must be non-null.
     */
    public void setNetflix(FireBaseKeyPlacement placement) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CUSTOM_EVENT_PLACEMENT, placement.getKey());
        logEvent(FireBaseKeyEvent.KEY_EVENT_NETFLIX.getKey(), bundle);
    }

    /**
     * isFavorite is unboxed, so it must be non-null. The same asset-id bundle goes to the add or
     * the remove event depending on its value.
     */
    public void seFavoriteAction(Boolean isFavorite, String assetId) {
        Bundle bundle = new Bundle();
        bundle.putString(FireBaseKeyAction.KEY_ACTION_ASSET_ID.getKey(), FireBaseKeyAction.KEY_ACTION_ASSET_ID_ID.getKey() + assetId);
        if (isFavorite) {
            logEvent(FireBaseKeyEvent.KEY_EVENT_ADD_FAVORITE.getKey(), bundle);
        } else
            logEvent(FireBaseKeyEvent.KEY_EVENT_REMOVE_FAVORITE.getKey(), bundle);
    }

    public void setDownloadApp(String assetId, FireBaseKeyPlacement placement) {
        Bundle bundle = new Bundle();
        // The assetId argument is stored under the app-type key, not the asset-id key.
        bundle.putString(FireBaseKeyAction.KEY_ACTION_APP_TYPE.getKey(), assetId);
        bundle.putString(KEY_CUSTOM_EVENT_PLACEMENT, placement.getKey());
        logEvent(FireBaseKeyEvent.KEY_EVENT_DOWNLOAD_APP.getKey(), bundle);
    }

    public void setPromotedSliderSwipe(int index) {
        Bundle bundle = new Bundle();
        // The int index is appended to the asset-id prefix, so 3 gives that prefix followed by
        // "3".
        bundle.putString(FireBaseKeyAction.KEY_ACTION_ASSET_INDEX.getKey(), FireBaseKeyAction.KEY_ACTION_ASSET_ID_ID.getKey() + index);
        logEvent(FireBaseKeyEvent.KEY_EVENT_PROMOTED_SLIDER.getKey(), bundle);
    }

    public void setKeyCustomEventAssetId(FireBaseKeyEvent event, String assetId) {
        Bundle bundle = new Bundle();
        bundle.putString(FireBaseKeyAction.KEY_ACTION_ASSET_ID.getKey(), FireBaseKeyAction.KEY_ACTION_ASSET_ID_ID.getKey() + assetId);
        // The event name comes from the caller; the bundle holds only the prefixed asset id.
        logEvent(event.getKey(), bundle);
    }


    public void setCustomEvent(FireBaseKeyEvent event) {
        // Logs the event with an empty bundle.
        setCustomEvent(event, null, null);
    }

    public void setCustomEvent(FireBaseKeyEvent event, FireBaseKeyAction action) {
        setCustomEvent(event, action, null);
    }

    /**
     * A null event logs nothing; a null action or placement just leaves that parameter out.
     */
    public void setCustomEvent(FireBaseKeyEvent event, FireBaseKeyAction action, FireBaseKeyPlacement placement) {
        Bundle b = new Bundle();
        if (event != null) {
            if (action != null)
                b.putString(KEY_CUSTOM_EVENT_PARAM, action.getKey());

            if (placement != null)
                b.putString(KEY_CUSTOM_EVENT_PLACEMENT, placement.getKey());

            logEvent(event.getKey(), b);
        }
    }

    public void setScreenView(FireBaseKeyScreen screen) {
        Bundle bundle = new Bundle();
        // screen must be non-null; the standard screen_view event carries its key as the screen
        // name.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen.getKey());
        logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }


    /**
     * Single gate for all Bundle events: it drops the event silently when the handle is null or
     * the config flag is off. The flag is read for the debug line and again for the check.
     */
    private void logEvent(String eventName, Bundle bundle) {
        CTVLogUtils.d(TAG, "KCustomConfigManager.getInstance().getFireBaseEnable() " + KCustomConfigManager.getInstance().getFireBaseEnable());
        if (mFirebaseAnalytics != null) {
            if (KCustomConfigManager.getInstance().getFireBaseEnable()) {
                CTVLogUtils.d(TAG, "logEvent:  " + eventName + " " + bundle.toString());
                mFirebaseAnalytics.logEvent(eventName, bundle);
            }
        }
    }


}
