/*
 * Turns app actions such as menu clicks, screen views, playback, search, settings and favorites
 * into Firebase Analytics events. Nearly every public method builds a fresh Bundle of string
 * parameters and passes it to the private logEvent, which forwards it only when mFirebaseAnalytics
 * is set and the custom config's Firebase flag is on. Before initFireBase has run with a non-null
 * context while that flag is enabled, every event and user id is silently dropped. The only
 * mutable state is mFirebaseAnalytics, set once by initFireBase and read by setUserId and
 * logEvent.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants.FireBaseKeyAction
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants.FireBaseKeyAction.*
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants.FireBaseKeyEvent
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants.FireBaseKeyEvent.*
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants.FireBaseKeyScreen.KEY_EVENT_NAME_ASSET
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants.FireBaseKeyScreen.KEY_EVENT_NAME_ASSET_PAGE
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants.FireBaseKeyScreen.KEY_SCREEN_APP_PAGE
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils

class FireBaseAnalyticsManagerTry {
    /**
     * Log tag for the CTVLogUtils debug lines written by initFireBase, setUserId and logEvent.
     */
    private val TAG="FireBaseAnalyticsManager"

    /**
     * Stays null until initFireBase succeeds; setUserId and logEvent treat null as "analytics off"
     * and do nothing.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics?=null

    /**
     * Kotlin creates this object's INSTANCE on first access, so the manager is built lazily, once,
     * under the JVM's class-initialization lock.
     */
    object LazyHolder {
        val INSTANCE = FireBaseAnalyticsManager()
    }

    companion object {

        @JvmStatic
        val instance: FireBaseAnalyticsManager
            get() = LazyHolder.INSTANCE

        /**
         * Shared bundle key for the action value of most custom events, e.g. setCustomEvent,
         * setSettingEvent and setHearingAction.
         */
        const val KEY_CUSTOM_EVENT_PARAM = "action"
        /**
         * Shared bundle key for where in the UI an event came from, used by the watch, Netflix,
         * download and custom events.
         */
        const val KEY_CUSTOM_EVENT_PLACEMENT = "placement"

    }

    fun initFireBase(context: Context?) {
        // A null context leaves analytics uninitialized, so later events are dropped rather than
        // failing.
        if( context == null){
            return
        }

        // The null check makes repeated calls no-ops once the instance exists. If the flag is off
        // at this moment, the field stays null and events stay dropped even if the flag turns on
        // later, until initFireBase is called again.
        if (KCustomConfigManager.getInstance().fireBaseEnable
            && mFirebaseAnalytics == null) {
            // Obtain the FirebaseAnalytics instance.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            CTVLogUtils.d(TAG, "init");
        }
    }

    fun setUserId(userId: String) {
        // Uses the same guard as logEvent, so the user id is ignored before init or while the
        // config flag is off.
        if(mFirebaseAnalytics != null && KCustomConfigManager.getInstance().fireBaseEnable) {
            CTVLogUtils.d(TAG, "userid$userId");
            mFirebaseAnalytics?.setUserId(userId)
        }
    }

    /**
     * The index arrives as text and is prefixed with the asset-id prefix key, the same prefix used
     * for asset ids elsewhere.
     */
    fun jamboScrollEvent(index: String) {
        val bundle = Bundle()
        bundle.putString(KEY_ACTION_INDEX.key,
            KEY_ACTION_ASSET_ID_ID.key + index)
        logEvent(KEY_EVENT_PROMOTED_SCROLL.key, bundle)
    }

    fun setLoginJoin() {
        val bundle = Bundle()
        // Sends a fixed login action with no caller input, under the same login event used by
        // setLogInEvent.
        bundle.putString(KEY_CUSTOM_EVENT_PARAM, KEY_ACTION_LOGIN_ID.key)
        logEvent(KEY_EVENT_LOGIN.key, bundle)
    }


    /**
     * Delegates with no placement; a null keyAction still logs the login event, with an empty
     * bundle.
     */
    fun setLogInEvent(keyAction: KalturaConstants.FireBaseKeyAction?) {
        setCustomEvent(KEY_EVENT_LOGIN, keyAction)
    }

    /**
     * Same delegation as setLogInEvent, but for the main-menu event.
     */
    fun setMainMenuEvent(keyAction: KalturaConstants.FireBaseKeyAction?) {
        setCustomEvent(KEY_EVENT_MAIN_MENU, keyAction)
    }

    fun setMainMenuCategoryEvent(pageName: String?) {
        // Null or empty page names log nothing.
        if (!pageName.isNullOrEmpty()) {
            // Every space becomes an underscore, e.g. "My Kids Zone" becomes "My_Kids_Zone",
            // before the click suffix is appended.
            val newPageName=pageName.replace(" ","_")
            val bundle = Bundle()
            bundle.putString(
                KEY_CUSTOM_EVENT_PARAM,
                newPageName + KEY_ACTION_CLICK.key
            )
            logEvent(KEY_EVENT_MAIN_MENU.key, bundle)
        }
    }

    fun setFooterEvent(action: FireBaseKeyAction) {
        val bundle = Bundle()
        bundle.putString(
            KEY_ACTION_FOOTER.key,
            action.key
        )
        logEvent(KEY_EVENT_FOOTER.key, bundle)
    }

    fun setHearingAction(action: KalturaConstants.FireBaseKeyAction) {
        val bundle = Bundle()
        bundle.putString(
            KEY_CUSTOM_EVENT_PARAM,
            action.key
        )
        logEvent(KEY_EVENT_HARD_HEAR_ACTION.key, bundle)
    }


    /**
Category pages
 */
    fun setCategoryScreen(pageName: String?) {
        // Null or empty page names log nothing at all.
        if (!pageName.isNullOrEmpty()) {
            val newPageName=pageName.replace(" ","_")

            val bundle = Bundle()
            // The screen name is built from pageName as passed, with any spaces kept.
            bundle.putString(
                FirebaseAnalytics.Param.SCREEN_NAME,
                pageName + KalturaConstants.FireBaseKeyScreen.KEY_EVENT_CAT.key
            )
            logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

            val eventBundle = Bundle()
            // Sends a second event whose name is the page name plus the category suffix, with no
            // parameters, so each category page yields its own event name.
            logEvent(pageName + KalturaConstants.FireBaseKeyEvent.KEY_EVENT_CAT.key, eventBundle)
        }

    }


    /**
Asset/Series name page (screen name)
View for Vod pages
 */
    fun setVodAssetScreenWithPlacement(assetId: String?, placement: String?, name: String) {
        // Needs a non-empty assetId and a non-null placement; an empty placement string still
        // passes. Three events then go out in order: an asset screen view, the asset event
        // carrying the placement, and a screen view keyed by name.
        if (assetId.isNullOrEmpty() == false && placement != null) {
            val bundle = Bundle()
            bundle.putString(
                FirebaseAnalytics.Param.SCREEN_NAME,
                assetId + "_" + KEY_EVENT_NAME_ASSET.key
            )
            logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
            val placementBundle = Bundle()
            placementBundle.putString(
                KEY_CUSTOM_EVENT_PLACEMENT,
                placement
            )
            logEvent(KEY_EVENT_NAME_ASSET.key, placementBundle)

            val pageScreenBundle = Bundle()
            pageScreenBundle.putString(
                FirebaseAnalytics.Param.SCREEN_NAME,
                name + "_" + KEY_EVENT_NAME_ASSET_PAGE.key
            )
            logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, pageScreenBundle)

        }
    }

    /**
     * Category Page in vod
     */
    fun setAssetPageView(category: String?) {
        val bundle = Bundle()
        // A null category is still stored, as a null value under the category key.
        bundle.putString(
            KEY_ACTION_CATEG.key,
            category
        )
        logEvent(KEY_EVENT_NAME_ASSET_PAGE.key, bundle)
    }

    fun setVodAssetScreen(assetName: String?, assetId: String?) {
        // Both the name and the id must be non-empty, otherwise neither event is sent.
        if (assetName.isNullOrEmpty() == false && assetId.isNullOrEmpty() == false) {
            val bundle = Bundle()
            bundle.putString(
                FirebaseAnalytics.Param.SCREEN_NAME,
                assetName + "_" + KEY_EVENT_NAME_ASSET.key
            )
            logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

            val eventBundle = Bundle()
            // The screen view is keyed by the asset name, while this event identifies the asset by
            // its prefixed id.
            eventBundle.putString(
                KEY_ACTION_VOD_ID.key,
                KEY_ACTION_ASSET_ID_ID.key + assetId
            )
            logEvent(KEY_EVENT_NAME_ASSET.key, eventBundle)
        }
    }


    fun setSearchEvent(tool: String?, term: String?) {
        val bundle = Bundle()
        // The tool is always written, even when null, while the term key is added only for a
        // non-empty term.
        bundle.putString(KEY_ACTION_SEARCH_TOOLS.key, tool)
        if (term.isNullOrEmpty() == false) {
            bundle.putString(KEY_ACTION_SEARCH.key, term)
        }
        logEvent(KEY_EVENT_SEARCH.key, bundle)
    }

    fun setWatchChannel(placement: KalturaConstants.FireBaseKeyPlacement, channelId: String?) {
        // Channel watches are recorded only for logged-in users, as reported by
        // KalturaSessionManager, and only with a non-null id.
        if (KalturaSessionManager.getInstance()
               .isLoggedIn &&
            channelId != null
        ) {
            val bundle = Bundle()
            bundle.putString(
                KEY_ACTION_CHANNEL_ID.key,
                "id_$channelId"
            )
            bundle.putString(
                KEY_CUSTOM_EVENT_PLACEMENT,
                placement.key
            )

            logEvent(KEY_EVENT_WATCH_CHANNEL.key, bundle)
        }
    }

    fun setWatchRecord(channelId: String?) {
        // Unlike setWatchChannel, recordings are logged without checking the login state.
        if (channelId != null) {
            val bundle = Bundle()
            bundle.putString(
                KEY_ACTION_CHANNEL_ID.key,
                "id_$channelId"
            )
            logEvent(KEY_EVENT_WATCH_RECORDS.key, bundle)
        }
    }

    /**
     * This overload omits placement and episode when they are null, but always writes the category
     * and sub-category, falling back to placement.
     */
    fun setWatchAsset(placement: String?, assetType: KalturaConstants.FireBaseKeyAction, assetId: String, category: String?, subCategory: String?, episod: String?) {
        val bundle = Bundle()
        if(placement != null) {
            bundle.putString(KEY_CUSTOM_EVENT_PLACEMENT, placement)
        }
        bundle.putString(
            KEY_ACTION_ASSET_TYPE.key,
            assetType.key
        )
        bundle.putString(
            KEY_ACTION_ASSET_ID.key,
            KEY_ACTION_ASSET_ID_ID.key + assetId
        )

        /**
         * If "category tab name" is null, pass the value from placement
         */

        val categoryFixed = if(category.isNullOrEmpty() == false) category else placement
        // For example, category "" with placement "home" sends "home"; if both are null, a null
        // value is stored under the key.
        bundle.putString(
            KEY_ACTION_CATEG.key,
            categoryFixed
        )

        /**
         * If "subCategory tab name" is null, pass the value from placement
         */
        val subCategoryFixed = if (!subCategory.isNullOrEmpty()) subCategory else placement
        bundle.putString(
            KEY_ACTION_SUBCATEG.key,
            subCategoryFixed
        )

        // A null episode leaves the episode key out instead of storing null.
        if (episod != null) {
            bundle.putString(
                KEY_ACTION_EPISODE.key,
                episod
            )
        }
        logEvent(KEY_EVENT_WATCH_ASSET.key, bundle)
    }


    /**
     * Unlike the six-argument overload, placement is written even when null, and an alert flag is
     * always present as either the yes or the no key.
     */
    fun setWatchAsset(
        placement: String?,
        assetType: KalturaConstants.FireBaseKeyAction,
        assetId: String, hasAlert: Boolean,
    ) {
        val bundle = Bundle()
        bundle.putString(
            KEY_CUSTOM_EVENT_PLACEMENT,
            placement
        )
        bundle.putString(
            KEY_ACTION_ASSET_TYPE.key,
            assetType.key
        )
        bundle.putString(
            KEY_ACTION_ASSET_ID.key,
            KEY_ACTION_ASSET_ID_ID.key + assetId
        )
        if (hasAlert) {
            bundle.putString(
                KEY_ACTION_ALERT.key,
                KEY_ACTION_ALERT_YES.key
            )
        } else {
            bundle.putString(
                KEY_ACTION_ALERT.key,
                KEY_ACTION_ALERT_NO.key
            )
        }
        logEvent(KEY_EVENT_WATCH_ASSET.key, bundle)
    }


    /**
     * Each boolean chooses one of two preset values, so every bundle carries an alert, a sequence
     * and an episode key, here marking one versus few episodes.
     */
    fun setWatchEpisodeAsset(
        placement: String?,
        assetType: FireBaseKeyAction,
        assetId: String, hasAlert: Boolean,
        isSequence: Boolean,
        isFewEpisode: Boolean
    ) {
        val bundle = Bundle()
        bundle.putString(
            KEY_CUSTOM_EVENT_PLACEMENT,
            placement
        )
        bundle.putString(
            KEY_ACTION_ASSET_TYPE.key,
            assetType.key
        )
        bundle.putString(
            KEY_ACTION_ASSET_ID.key,
            KEY_ACTION_ASSET_ID_ID.key + assetId
        )
        if (hasAlert) {
            bundle.putString(
                KEY_ACTION_ALERT.key,
                KEY_ACTION_ALERT_YES.key
            )
        } else {
            bundle.putString(
                KEY_ACTION_ALERT.key,
                KEY_ACTION_ALERT_NO.key
            )
        }

        if (isSequence) {
            bundle.putString(
                KEY_ACTION_SEQUENCE.key,
                KEY_ACTION_SEQUENCE_YES.key
            )
        } else {
            bundle.putString(
                KEY_ACTION_SEQUENCE.key,
                KEY_ACTION_SEQUENCE_NO.key
            )
        }

        if (isFewEpisode) {
            bundle.putString(
                KEY_ACTION_EPISODE.key,
                KEY_ACTION_EPISODE_FEW.key
            )
        } else {
            bundle.putString(
                KEY_ACTION_EPISODE.key,
                KEY_ACTION_EPISODE_ONE.key
            )
        }

        logEvent(KEY_EVENT_WATCH_ASSET.key, bundle)
    }

    /**
     * This overload also carries the type, possibly null, under the VOD key and uses the
     * trailer-action event, not the plain trailer event.
     */
    fun setWatchTrailer(assetId: String, type: String?) {
        val bundle = Bundle()
        bundle.putString(
            KEY_ACTION_ASSET_ID.key,
            KEY_ACTION_ASSET_ID_ID.key + assetId
        )
        bundle.putString(KEY_ACTION_VOD.key, type)
        logEvent(KEY_EVENT_WATCH_TRAILER_ACTION.key, bundle)
    }

    fun setWatchTrailer(assetId: String) {
        val bundle = Bundle()
        bundle.putString(
            KEY_ACTION_ASSET_ID.key,
            KEY_ACTION_ASSET_ID_ID.key + assetId
        )
        // Sends only the prefixed asset id under the plain trailer event.
        logEvent(KEY_EVENT_WATCH_TRAILER.key, bundle)
    }

    fun setSettingEvent(action: KalturaConstants.FireBaseKeyAction) {
        val bundle = Bundle()
        bundle.putString(
            KEY_CUSTOM_EVENT_PARAM,
            action.key
        )
        logEvent(KEY_EVENT_SETTINGS.key, bundle)
    }


    fun setDeviceAction(action: KalturaConstants.FireBaseKeyAction) {
        val bundle = Bundle()
        bundle.putString(
            KEY_CUSTOM_EVENT_PARAM,
            action.key
        )
        logEvent(KEY_EVENT_DEVICE_ACTION.key, bundle)
    }


    fun setSettingParentalCEvent(action: KalturaConstants.FireBaseKeyAction) {
        val bundle = Bundle()
        bundle.putString(
            KEY_CUSTOM_EVENT_PARAM,
            action.key
        )
        logEvent(KEY_EVENT_SETTINGS_PARENTAL_C.key, bundle)
    }

    fun setSettingRemoveDeviceEvent(isCurrent: Boolean) {
        val bundle = Bundle()
        // Device removal is reported under the parental-control settings event, with a status
        // naming either the current device or a different one.
        bundle.putString(KEY_CUSTOM_EVENT_PARAM, KEY_ACTION_REMOVE_DEVICE_PC.key)
        if (isCurrent) {
            bundle.putString(
                KEY_ACTION_REMOVE_DEVICE_PC_STATUS.key,
                KEY_ACTION_REMOVE_DEVICE_PC_CURRENT.key
            )
        } else {
            bundle.putString(
                KEY_ACTION_REMOVE_DEVICE_PC_STATUS.key,
                KEY_ACTION_REMOVE_DEVICE_PC_DIFF.key
            )
        }
        logEvent(KEY_EVENT_SETTINGS_PARENTAL_C.key, bundle)
    }

    fun setSettingChangeLanguageEvent(languageSelected: KalturaConstants.FireBaseKeyAction) {
        val bundle = Bundle()
        // A fixed change-language action is paired with the chosen language's key, both under the
        // parental-control settings event.
        bundle.putString(KEY_CUSTOM_EVENT_PARAM, KEY_ACTION_CHANGE_LANG_PC.key)
        bundle.putString(
            KEY_ACTION_CHANGE_LANG_PC_LANGUAGE.key,
            languageSelected.key
        )
        logEvent(KEY_EVENT_SETTINGS_PARENTAL_C.key, bundle)
    }

    fun setInfobarEvent(action: KalturaConstants.FireBaseKeyAction) {
        val bundle = Bundle()
        bundle.putString(
            KEY_CUSTOM_EVENT_PARAM,
            action.key
        )
        // Like the settings, device and live-channel methods, it sends the action's key under the
        // shared action param.
        logEvent(KEY_EVENT_CH_OPEN_INFOBAR.key, bundle)
    }

    fun setLiveChannelEvent(action: KalturaConstants.FireBaseKeyAction) {
        val bundle = Bundle()
        bundle.putString(
            KEY_CUSTOM_EVENT_PARAM,
            action.key
        )
        logEvent(KEY_EVENT_LIVE_CHANNEL.key, bundle)
    }

    /**
     * This overload sends an action plus the prefixed series id; the other overload sends only a
     * free-form type under the series key.
     */
    fun setSeriesEvent(action: KalturaConstants.FireBaseKeyAction, id: String) {
        val bundle = Bundle()
        bundle.putString(
            KEY_CUSTOM_EVENT_PARAM,
            action.key
        )
        bundle.putString(
            KEY_ACTION_ASSET_ID.key,
            KEY_ACTION_ASSET_ID_ID.key + id
        )
        logEvent(KEY_EVENT_SERIES.key, bundle)
    }

    fun setSeriesEvent(type: String?) {
        val bundle = Bundle()
        // A null type is still stored, as a null value under the series key.
        bundle.putString(KEY_ACTION_SERIES.key, type)
        logEvent(KEY_EVENT_SERIES.key, bundle)
    }

    fun setMusicEvent(action: KalturaConstants.FireBaseKeyAction) {
        val bundle = Bundle()
        // Unlike most action events, the music action is stored under its own music key rather
        // than the shared action param.
        bundle.putString(KEY_ACTION_MUSIC.key, action.key)
        logEvent(KEY_EVENT_PLAY_MUSIC.key, bundle)
    }

    fun setRCUEvent(action: KalturaConstants.FireBaseKeyAction) {
        val bundle = Bundle()
        // The remote-control action is likewise stored under its own RCU key.
        bundle.putString(KEY_ACTION_RCU.key, action.key)
        logEvent(KEY_EVENT_RCU.key, bundle)
    }

    fun setNetflix(placement: KalturaConstants.FireBaseKeyPlacement) {
        val bundle = Bundle()
        bundle.putString(KEY_CUSTOM_EVENT_PLACEMENT, placement.key)
        // The only parameter is the placement; no action key is added.
        logEvent(KEY_EVENT_NETFLIX.key, bundle)
    }


    /**
     * Both branches send the same asset-id bundle; isAdded only chooses between the add and remove
     * event names.
     */
    fun seFavoriteAction(
        isAdded: Boolean,
        ID: String
    ) {
        val bundle = Bundle()
        bundle.putString(
            KEY_ACTION_ASSET_ID.key,
            KEY_ACTION_ASSET_ID_ID.key + ID
        )
        if (isAdded) {
            logEvent(FireBaseKeyEvent.KEY_EVENT_ADD_FAVORITE.key, bundle)
        } else {
            logEvent(FireBaseKeyEvent.KEY_EVENT_REMOVE_FAVORITE.key, bundle)
        }

    }

    fun setDownloadApp(
        appType: KalturaConstants.FireBaseKeyAction,
        placement: KalturaConstants.FireBaseKeyPlacement
    ) {
        val bundle = Bundle()
        bundle.putString(
            KEY_ACTION_APP_TYPE.key,
            appType.key
        )
        bundle.putString(
            KEY_CUSTOM_EVENT_PLACEMENT,
            placement.key
        )
        logEvent(KEY_EVENT_DOWNLOAD_APP.key, bundle)

        // The "other" app type sends a second event, a screen view of the app page, after the
        // download event.
        if (appType == KalturaConstants.FireBaseKeyAction.KEY_ACTION_APP_TYPE_OTHER) {
            setScreenView(KEY_SCREEN_APP_PAGE)
        }
    }


    /**
     * The Int index is turned into text by string concatenation, e.g. 3 becomes the asset-id
     * prefix followed by "3".
     */
    fun setPromotedSliderSwipe(index: Int) {
        val bundle = Bundle()
        bundle.putString(
            KEY_ACTION_ASSET_INDEX.key,
            KEY_ACTION_ASSET_ID_ID.key + index
        )
        logEvent(KEY_EVENT_PROMOTED_SLIDER.key, bundle)
    }

    /**
     * Lets callers choose any event key and attach only a prefixed asset id.
     */
    fun setKeyCustomEventAssetId(keyEvent: KalturaConstants.FireBaseKeyEvent, assetId: String) {
        val bundle = Bundle()
        bundle.putString(
            KEY_ACTION_ASSET_ID.key,
            KEY_ACTION_ASSET_ID_ID.key + assetId
        )
        logEvent(keyEvent.key, bundle)
    }

    /**
     * Both short overloads funnel into the three-argument version with the missing parts set to
     * null.
     */
    fun setCustomEvent(keyEvent: KalturaConstants.FireBaseKeyEvent?) {
        setCustomEvent(keyEvent, null, null)
    }

    fun setCustomEvent(
        keyEvent: KalturaConstants.FireBaseKeyEvent?,
        keyAction: KalturaConstants.FireBaseKeyAction?
    ) {
        setCustomEvent(keyEvent, keyAction, null)
    }

    fun setCustomEvent(
        keyEvent: KalturaConstants.FireBaseKeyEvent?,
        keyAction: KalturaConstants.FireBaseKeyAction?,
        keyPlacement: KalturaConstants.FireBaseKeyPlacement?
    ) {
        val bundle = Bundle()
        // A null keyEvent sends nothing, because there is no event name to log.
        if (keyEvent != null) {
            // Null action or placement keys are left out of the bundle rather than stored as null.
            if (keyAction != null) {
                bundle.putString(
                    KEY_CUSTOM_EVENT_PARAM,
                    keyAction.key
                )
            }

            if (keyPlacement != null) {
                bundle.putString(
                    KEY_CUSTOM_EVENT_PLACEMENT,
                    keyPlacement.key
                )
            }

            logEvent(keyEvent.key, bundle)
        }
    }

    /**
     * Uses Firebase's standard screen_view event with the screen-name param, so these show up as
     * screen views instead of custom events.
     */
    fun setScreenView(keyScreen: KalturaConstants.FireBaseKeyScreen) {
        val bundle = Bundle()
        bundle.putString(
            FirebaseAnalytics.Param.SCREEN_NAME,
            keyScreen.key
        )
        logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    private fun logEvent(event: String, bundle: Bundle) {
        // Single gate for all events: dropped before init or while the config flag is off. When
        // sent, the event and its bundle are also written to the debug log.
        if( mFirebaseAnalytics != null && KCustomConfigManager.getInstance().fireBaseEnable) {
            CTVLogUtils.d(TAG, "logEvent:  "+ event + " " + bundle);
            mFirebaseAnalytics?.logEvent(event, bundle)
        }
    }
}
