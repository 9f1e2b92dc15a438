/*
 * Holds the server's list of key/value configuration entries and answers typed questions about it,
 * falling back to built-in defaults when the list or a key is missing. loadCustomConfigs starts
 * one network request through a controller that has this object as its listener. onSuccess stores
 * the returned entries in mCustomConfigs, or null, while onError leaves them as they were. Both
 * then clear the in-progress flag and tell every registered callback whether entries are
 * available. Each lookup method scans mCustomConfigs for its key and converts the string value:
 * flags by text comparison, numbers by parsing, and structured values by Gson or by stripping
 * brackets and splitting on commas. Lookups can be called at any time, but they return defaults
 * until a load has succeeded.
 */
package com.zenbezo.cellcomtvsdk.data;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVChannelsGroup;
import com.zenbezo.cellcomtvsdk.models.CTVCustomConfig;
import com.zenbezo.cellcomtvsdk.models.responses.CTVCustomConfigResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVDRMResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVPauseLiveRewindMatrixResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVPriceValueResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVGetCustomConfigsController;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One shared instance, reached through getInstance. It is also the request's response listener, so
 * the controller's result arrives directly in onSuccess or onError.
 */
public class CTVCustomConfigsManager implements ICTVResponse<CTVCustomConfigResponse> {

	private static final String TAG = "CTVCustomConfigsManager";

	/**
	 * Cinema and past-week tabs both default to index 3, and the volume tab to 2. The default is
	 * used when the key is missing or when no entry with the key parses as an int.
	 */
	private static final int DEFAULT_CINEMA_TAB_INDEX = 3;
	/**
	 * Two flags for the same feature: isCinemaOn reads the second one when the SDK reports a
	 * set-top box, and the first one otherwise.
	 */
	private static final String KEY_IS_CINEMA_ON = "cellcom.isCinemaOn";
	private static final String KEY_STB_IS_CINEMA_ON = "cellcom.isCinemaOnSEI";
	private static final String KEY_CINEMA_TAB_INDEX = "cellcom.screens.TVOD.index";
	/**
	 * New-icon values are read as epoch milliseconds, and the icon shows only while that moment is
	 * still in the future.
	 */
	private static final String KEY_CINEMA_NEW_ICON = "cellcom.screens.TVOD.newIcon";
	private static final String KEY_PAST_WEEK_TAB_INDEX = "cellcom.screens.last.week.index";
	private static final int DEFAULT_PAST_WEEK_TAB_INDEX = 3;
	private static final String KEY_PAST_WEEK_NEW_ICON = "cellcom.appletv.lastweek.newIcon";
	/**
	 * The value is a JSON array that getChannelsGroups turns into CTVChannelsGroup objects.
	 */
	private static final String KEY_CHANNELS_GROUP = "cellcom.screensChannelGroups";

	/**
	 * The first two keys are read as flags that match only the exact lowercase "true". The last
	 * two are read as JSON objects that carry an "id" member.
	 */
	private static final String KEY_USE_TOKEN_VIMMI = "cellcom.useGetTokenVimmi";
	private static final String KEY_USE_TOKEN_EW = "cellcom.useGetTokenEW";
	private static final String KEY_DEFAULT_TOKEN_VIMMI = "cellcom.defaultTokenVimmi";
	private static final String KEY_DEFAULT_TOKEN_EW = "cellcom.defaultTokenEW";

	private static final String KEY_ULTRA_HD_ENABLED = "cellcom.androidTV.4k.enabled";

	private static final String KEY_COLLECT_EVENTS_HOST = "cellcom.collectEventsHost";
	private static final String KEY_COLLECT_EVENTS_HOST_INTERVAL_MS = "cellcom.collectEventsIntervalMs";
	private static final String KEY_BIG_PICTURES_HOST = "cellcom.bigPicturesHost";
	/**
	 * This is not a lookup key. The string is returned as the collect-events host when no entry
	 * with KEY_COLLECT_EVENTS_HOST exists.
	 */
	private static final String KEY_DEFAULT_TOKEN_COLLECT_EVENTS_HOST = "collect-events-lb.example";
	/**
	 * 10 * 60 * 1000 = 600000 ms, which is ten minutes.
	 */
	private static final int DEFAULT_COLLECT_EVENTS_HOST_INTERVAL_MS = 10 * 60 * 1000;

	private static final String KEY_HEARING_IMPAIRMENT = "cellcom.screens.show.hearing.impaired";

	private static final String KEY_VOLUME_BASE_URLS = "cellcom.screens.volume.url";
	/**
	 * getHomePageRecentlyPlayedAssetCount expects comma-separated name:count pairs here,
	 * optionally wrapped in brackets or braces.
	 */
	private static final String KEY_VOLUME_RECENT_KEY = "cellcom.screens.volume.recent";
	private static final String KEY_VOLUME_TAB_INDEX = "cellcom.screens.volume.index";
	private static final String KEY_VOLUME_NEW_ICON = "cellcom.androidtv.volume.newIcon";
	private static final int DEFAULT_VOLUME_TAB_INDEX = 2;
	private static final String KEY_BACKSCROLL_BUFFER = "cellcom.backScrollBuffer";
	/**
	 * 15 * 60 * 1000 = 900000 ms, which is fifteen minutes of back-scroll buffer.
	 */
	private static final int DEFAULT_BACK_SCROLL = 15 * 60 * 1000;

	private static final String KEY_PLAYLIST_OFFSET = "cellcom.playlistOffset";

	private static final String KEY_SEARCH_URL = "cellcom.searchUrl";
	private static final String KEY_SEARCH_SORT_BY_PRIZE = "cellcom.searchSortByPrize";
	private static final String KEY_SEARCH_AUTO_COMPLETE_URL = "cellcom.autoCompleteUrl";
	private static final String KEY_SEARCH_AUTO_COMPLETE_LETTERS_NUM = "cellcom.autoCompleteLettersNum";
	private static final String KEY_SEARCH_AUTO_COMPLETE_WEIGHTS = "cellcom.autoCompleteWeights";
	private static final String KEY_SEARCH_SCREENS_AUTO_COMPLETE_RESULTS_NUM = "cellcom.ScreensAutoCompleteResultsNum";
	/**
	 * These result-count defaults apply only when the key is absent. A present value is parsed
	 * with no fallback.
	 */
	private static final int SEARCH_AUTO_COMPLETE_HISTORY_MAX_RESULTS = 20;
	private static final String KEY_SCREENS_SEARCH_NUM_OF_RESULTS = "cellcom.ScreensSearchNumOfResults";
	private static final int SEARCH_HISTORY_MAX_RESULTS = 30;
	private static final String KEY_MULTICAST_ANALYTICS_ADDRESS = "cellcom.multicastAnalyticsAddress";

	/**
	 * A bracketed, comma-separated list of ids, of which only all-digit pieces are kept.
	 */
	private static final String KEY_ADULT_SERVICEIDS = "cellcom.adult.serviceIds";
	/**
	 * A JSON array that getTvodPriceValues turns into CTVPriceValueResponse objects.
	 */
	private static final String KEY_TVOD_PRICE_VALUES = "cellcom.TvodPriceValues";

	private static final String KEY_MULTICAST_ENABLED = "cellcom.Androidtv_MulticastEnabled";
	private static final String KEY_ALLOW_ANDROID_LIVE_PAUSE = "cellcom.allowAndroidLivePause";
	private static final String KEY_ANDROID_PAUSE_TIME_TO_REWIND = "cellcom.AndroidPauseTimeToRewind";
	private static final String KEY_ANDROID_PAUSE_TIME_TO_REWIND_MATRIX = "cellcom.AndroidPauseTimeToRewindMatrix";
	/**
	 * 20 * 1000 = 20000 ms.
	 */
	private static final int DEFAULT_PAUSE_TIME_TO_REWIND = 20 * 1000;

	/**
	 * loadCustomConfigs passes this constant and DEFAULT_GENERAL_TIME_BETWEEN_RETRIES straight
	 * into the config request's own retry policy, whatever the loaded retry entries say.
	 */
	private static final int DEFAULT_GENERAL_NUMBERS_OF_RETRIES = 2;
	private static final String KEY_NUMBER_OF_RETRIES = "cellcom.retriesNumber";
	private static final int DEFAULT_GENERAL_TIME_BETWEEN_RETRIES = 0;
	/**
	 * This one is measured in seconds, unlike the millisecond timeouts that follow.
	 */
	private static final String KEY_TIME_BETWEEN_RETRIES = "cellcom.retriesTimeBetweenSec";
	private static final String KEY_TIMEOUT_FOR_XHR = "cellcom.xhrTimeoutMs";
	/**
	 * 4000 ms for a first request, and 10000 ms for a retry.
	 */
	private static final int DEFAULT_XHR_TIMEOUT = 4 * 1000;
	private static final String KEY_TIMEOUT_FOR_XHR_RETRY = "cellcom.xhrRetryTimeoutMs";
	private static final int DEFAULT_XHR_TIMEOUT_RETRY = 10 * 1000;
	/**
	 * The fallback list of connection-check intervals in seconds, parsed by
	 * CTVDataUtils.getIntegerArray. It has twelve entries, rising from 10 to 900.
	 */
	private static final String DEFAULT_TIME_TO_CHECK_CONNECTION = "[10,10,60,60,60,300,300,300,600,600,600,900]";
	private static final String KEY_TIME_TO_CHECK_CONNECTION = "cellcom.checkConnectionTimesSec";
	/**
	 * Player recovery waits default to 12000 ms and player retry counts to 2. IP channels and VOD,
	 * playlist and NPVR playback each have their own pair of keys.
	 */
	private static final int DEFAULT_RECOVERY_TIME_FOR_IP_CHANNEL = 12 * 1000;
	private static final String KEY_RECOVERY_TIME_FOR_VOD_PLAYLIST_NPVR = "cellcom.playerRecoverTimeVodMs";
	private static final int DEFAULT_PLAYER_RECOVERY_TIME_FOR_VOD_PLAYLIST_NPVR = 12 * 1000;
	private static final String KEY_NUMBER_OF_RETRIES_FOR_VOD_PLAYLIST_NPVR = "cellcom.playerRetriesNumberVod";
	private static final int DEFAULT_NUMBERS_OF_RETRIES_FOR_VOD_PLAYLIST_NPVR = 2;
	private static final String KEY_RECOVERY_TIME_FOR_IP_CHANNELS = "cellcom.playerRecoverTimeIpMs";
	private static final String KEY_NUMBER_OF_RETRIES_FOR_IP_CHANNELS = "cellcom.playerRetriesNumberIp";
	private static final int DEFAULT_NUMBERS_OF_RETRIES_FOR_IP_CHANNELS = 2;
	/**
	 * Continue-watch defaults: 30 check days and a size limit of 15.
	 */
	private static final String KEY_CONTINUE_WATCH_CHECK_DAYS = "cellcom.continueWatchCheckDays";
	private static final int DEFAULT_CONTINUE_WATCH_CHECK_DAYS = 30;
	private static final String KEY_CONTINUE_WATCH_DAYS_LIMIT = "cellcom.continueWatchSizeLimit";
	private static final int DEFAULT_CONTINUE_WATCH_DAYS_LIMIT = 15;
	private static final String KEY_VOD_PAUSE_TIME_TO_GO_BACK_MS = "cellcom.vodPauseTimeToGoBackMs";
	/**
	 * 30 * 60 * 1000 = 1800000 ms, which is thirty minutes.
	 */
	private static final int DEFAULT_VOD_PAUSE_TIME_TO_GO_BACK_MS = 30 * 60 * 1000;

	/**
	 * Each popup key holds a JSON object that its matching getter turns into CTVPlayerErrorPopup.
	 */
	private static final String KEY_NO_CABLE = "cellcom.popup.no.cable";
	private static final String KEY_NO_INTERNET = "cellcom.popup.no.internet";
	private static final String KEY_SERVICE_UNAVAILABLE = "cellcom.popup.service.unavailable";
	private static final String KEY_CHANNEL_NO_URL = "cellcom.popup.channel.no.url";
	private static final String KEY_VOD_NO_URL = "cellcom.popup.vod.no.url";
	private static final String KEY_VOD_PLAYING_ERROR = "cellcom.popup.vod.playing.error";
	private static final String KEY_CHANNEL_PLAYING_ERROR = "cellcom.popup.channel.playing.error";
	private static final String KEY_NPVR_NO_URL= "cellcom.popup.npvr.no.url";
	private static final String KEY_NPVR_PLAYING_ERROR = "cellcom.popup.npvr.playing.error";
	private static final String KEY_CANT_PLAY_TVOD_ASSET = "cellcom.popup.cant.play.tvod.asset";
	private static final String KEY_TVOD_PLAYING_ERROR= "cellcom.popup.tvod.playing.error";
	private static final String KEY_TVOD_PURCHASE_FAILED= "cellcom.popup.tvod.purchase.failed";


	/**
	 * The JVM initializes this holder class only on the first getInstance call, which creates the
	 * instance exactly once.
	 */
	private static class LazyHolder {
		private static CTVCustomConfigsManager INSTANCE = new CTVCustomConfigsManager();
	}

	public static CTVCustomConfigsManager getInstance() {
		return LazyHolder.INSTANCE;
	}

	public interface CTVCustomConfigsCallback {
		void onCustomConfigsCompleted(boolean isSuccessful);
	}

	/**
	 * Callbacks notified on every load completion. Because it is a HashSet, registering the same
	 * callback twice keeps a single entry, and the notification order is unspecified.
	 */
	private Set<CTVCustomConfigsCallback> mCustomConfigsCallbacks;
	/**
	 * Stops loadCustomConfigs from starting a second request while one is pending. Both onSuccess
	 * and onError reset it to false.
	 */
	private boolean mInProgress = false;
	private boolean mUltraHDAvailable;

	/**
	 * The entries from the last successful response. It is null before any load and after a
	 * response with no body, and every lookup method treats null as "use the default".
	 */
	private ArrayList<CTVCustomConfig> mCustomConfigs;

	private CTVCustomConfigsManager() {
		mCustomConfigsCallbacks = new HashSet<>();
	}

	public boolean isInProgress() {
		return mInProgress;
	}

	/**
	 * A callback stays registered across loads until it is removed, so it is notified on each
	 * later completion as well.
	 */
	public void addCustomConfigListener(CTVCustomConfigsCallback callback) {
		mCustomConfigsCallbacks.add(callback);
	}

	public void removedCustomConfigListener(CTVCustomConfigsCallback callback) {
		mCustomConfigsCallbacks.remove(callback);
	}

	/**
	 * Calls made while a request is pending are dropped, not queued. When that request completes,
	 * it notifies every callback registered by then, including callbacks added after this call.
	 */
	public void loadCustomConfigs() {
		if (!isInProgress()) {
			mInProgress = true;
			CTVGetCustomConfigsController controller = new CTVGetCustomConfigsController();
			// The retry policy uses the compile-time defaults, 2 retries with 0 between them,
			// rather than getGeneralNumberOfRetries or getGeneralTimeBetweenRetriesInSec.
			controller.setUsingRetry(true, CTVRetryPolicy.create(DEFAULT_GENERAL_NUMBERS_OF_RETRIES, DEFAULT_GENERAL_TIME_BETWEEN_RETRIES));
			controller.setListener(this);
			controller.start();
		}
	}


	@Override
	public void onSuccess(CTVResponse<CTVCustomConfigResponse> response) {
		mInProgress = false;

		// Clearing first means that a null response, or one with no body, wipes earlier entries.
		// All lookups then fall back to defaults, and callbacks receive false.
		mCustomConfigs = null;
		if (response != null && response.getResponse() != null) {
			CTVCustomConfigResponse configResponse = response.getResponse();
			mCustomConfigs = configResponse.getCustomConfig();
		}
		// A non-null list counts as success even when it is empty, in which case every lookup
		// still returns its default.
		notifyCustomConfigsCompleted(mCustomConfigs != null);
	}


	@Override
	public void onError(CTVResponseType responseType, Throwable error) {
		// Unlike onSuccess, an error leaves mCustomConfigs untouched. Values from an earlier
		// successful load keep being served, although callbacks are told false.
		mInProgress = false;

		notifyCustomConfigsCompleted(false);
	}


	private void notifyCustomConfigsCompleted(boolean isSuccessful) {
		// The loop iterates the set directly. A callback must not add or remove listeners inside
		// onCustomConfigsCompleted, or the HashSet iterator throws
		// ConcurrentModificationException.
		for (CTVCustomConfigsCallback customConfigsCallback : mCustomConfigsCallbacks) {
			if (customConfigsCallback != null) {
				customConfigsCallback.onCustomConfigsCompleted(isSuccessful);
			}
		}
	}


	/**
	 * Takes the first entry with the key and deserializes its value as a list of CTVChannelsGroup.
	 * It returns null when configs are absent, the key is missing or the value is null, and
	 * malformed JSON surfaces as Gson's exception.
	 */
	public List<CTVChannelsGroup> getChannelsGroups() {
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_CHANNELS_GROUP)) {
					String channelGroupsJson = customConfig.getValue();
					if (channelGroupsJson == null) {
						return null;
					}
					// The anonymous TypeToken subclass keeps the generic element type, so Gson
					// builds CTVChannelsGroup objects rather than maps.
					Type listType = new TypeToken<ArrayList<CTVChannelsGroup>>() {}.getType();
					Gson gson = new Gson();
					return gson.fromJson(channelGroupsJson, listType);
				}
			}
		}
		return null;
	}

	/**
	 * The match is case-sensitive: only the exact string "true" turns this on, so "True" gives
	 * false. This differs from the toLowerCase-based flags further down, and the first entry with
	 * the key decides.
	 */
	public boolean getUseTokenVimmi(){
		boolean shouldUse = false;
		if(mCustomConfigs != null){
			for(CTVCustomConfig customConfig:mCustomConfigs){
				if(customConfig != null && TextUtils.equals(customConfig.getKey(),KEY_USE_TOKEN_VIMMI)){
					String shouldUseString = customConfig.getValue();
					shouldUse = TextUtils.equals(shouldUseString,"true");
					break;
				}
			}
		}
		return shouldUse;
	}

	/**
	 * Same exact-"true" rule as getUseTokenVimmi, applied to its own key.
	 */
	public boolean getUseTokenEW(){
		boolean shouldUse = false;
		if(mCustomConfigs != null){
			for(CTVCustomConfig customConfig:mCustomConfigs){
				if(customConfig != null && TextUtils.equals(customConfig.getKey(),KEY_USE_TOKEN_EW)){
					String shouldUseString = customConfig.getValue();
					shouldUse = TextUtils.equals(shouldUseString,"true");
					break;
				}
			}
		}
		return shouldUse;
	}

	/**
	 * Expects a JSON object such as {"id":"abc"} and wraps its id in a new CTVDRMResponse. A null
	 * value, an empty id or a missing key all give null.
	 */
	public CTVDRMResponse getDefaultTokenVimmi(){
		CTVDRMResponse tokenResponse = null;
		if(mCustomConfigs != null){
			for(CTVCustomConfig customConfig:mCustomConfigs){
				if(customConfig != null && TextUtils.equals(customConfig.getKey(),KEY_DEFAULT_TOKEN_VIMMI)){
					String response = customConfig.getValue();
					if(response == null){
						return tokenResponse;
					}
					JsonParser parser = new JsonParser();
					// The value must be a JSON object with an "id" member. Parse errors and shape
					// errors are not caught here, so they reach the caller.
					JsonObject data = parser.parse(response).getAsJsonObject();
					String drm_id = data.get("id").getAsString();
					if(TextUtils.isEmpty(drm_id)){
						return null;
					}else{
						tokenResponse = new CTVDRMResponse();
						tokenResponse.setId(drm_id);
						return tokenResponse;
					}
				}
			}
		}
		return tokenResponse;
	}

	/**
	 * Same parsing as getDefaultTokenVimmi, applied to its own key.
	 */
	public CTVDRMResponse getDefaultTokenEW(){
		CTVDRMResponse tokenResponse = null;
		if(mCustomConfigs != null){
			for(CTVCustomConfig customConfig:mCustomConfigs){
				if(customConfig != null && TextUtils.equals(customConfig.getKey(),KEY_DEFAULT_TOKEN_EW)){
					String response = customConfig.getValue();
					if(response == null){
						return tokenResponse;
					}
					JsonParser parser = new JsonParser();
					JsonObject data = parser.parse(response).getAsJsonObject();
					String drm_id = data.get("id").getAsString();
					if(TextUtils.isEmpty(drm_id)){
						return null;
					}else{
						tokenResponse = new CTVDRMResponse();
						tokenResponse.setId(drm_id);
						return tokenResponse;
					}
				}
			}
		}
		return tokenResponse;
	}

	/**
	 * Returns the first matching value as it is, even when that value is null. The built-in
	 * default host is returned only when no entry has the key.
	 */
	public String getAmazonHost() {
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_COLLECT_EVENTS_HOST)) {
					return customConfig.getValue();
				}
			}
		}
		return KEY_DEFAULT_TOKEN_COLLECT_EVENTS_HOST;
	}

	/**
	 * There is no digit check here, so a null or non-numeric value makes Integer.parseInt throw
	 * NumberFormatException to the caller. The 600000 ms default applies only when the key is
	 * missing.
	 */
	public int getCollectionEventsIntervalMs(){
		if(mCustomConfigs != null){
			for(CTVCustomConfig customConfig:mCustomConfigs){
				if(customConfig != null && TextUtils.equals(customConfig.getKey(),KEY_COLLECT_EVENTS_HOST_INTERVAL_MS)){
					String durationString = customConfig.getValue();
					return Integer.parseInt(durationString);
				}
			}
		}
		return DEFAULT_COLLECT_EVENTS_HOST_INTERVAL_MS;
	}

	/**
	 * Case-insensitive, so "True" and "TRUE" both count. The first entry with the key decides, and
	 * its value must be non-null because toLowerCase is called on it.
	 */
	public boolean hearingImparmentStatus() {
		boolean hearingImparment = false;

		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_HEARING_IMPAIRMENT)) {
					String hearingImparmentValue = customConfig.getValue();
					hearingImparment = TextUtils.equals("true", hearingImparmentValue.toLowerCase());
					break;
				}
			}
		}
		return hearingImparment;
	}

	/**
	 * Pattern shared by the numeric lookups below: the first entry with the key ends the scan, and
	 * only a non-empty all-digit value replaces the default. For example, "-5" or " 60000" leaves
	 * 900000 in place, while "60000" gives 60000.
	 */
	public long getBackScrollBufferInMS() {
		long buffer = DEFAULT_BACK_SCROLL;

		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_BACKSCROLL_BUFFER)) {
					String bufferString = customConfig.getValue();
					if (!TextUtils.isEmpty(bufferString) && TextUtils.isDigitsOnly(bufferString)) {
						buffer = Long.parseLong(bufferString);
					}
					break;
				}
			}
		}
		return buffer;
	}

	/**
	 * The icon shows when the value, read as epoch ms, is later than now. For example, a value
	 * 5000 ms ahead gives timeDiff 5000 > 0, so true. Unparsable text counts as 0 and never shows
	 * the icon. Because the loop breaks only on a future time, a later entry with the same key and
	 * a future time can still turn it on.
	 */
	public boolean shouldAddNewIconToPastWeek() {
		boolean shouldAddNewIcon = false;
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_PAST_WEEK_NEW_ICON)) {
					long fromDate = 0;
					try {
						fromDate = Long.parseLong(customConfig.getValue());
					} catch (NumberFormatException e) {
						// ignore
					}
					long timeDiff = fromDate - System.currentTimeMillis();
					if (timeDiff > 0) {
						shouldAddNewIcon = true;
						break;
					}
				}
			}
		}
		return shouldAddNewIcon;
	}

	/**
	 * A value that fails to parse neither ends the scan nor changes the default. The error is
	 * logged, and a later entry with the same key may still supply the index. For example, entries
	 * "x" then "5" give 5, while "x" alone gives 3.
	 */
	public int getPastWeekTabIndex() {
		int tabIndex = DEFAULT_PAST_WEEK_TAB_INDEX;
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_PAST_WEEK_TAB_INDEX)) {
					try {
						String tabIndexStr = customConfig.getValue();
						tabIndex = Integer.parseInt(tabIndexStr);
						break;
					} catch (NumberFormatException e) {
						CTVLogUtils.e(TAG, "Error parsing server response - " + e);
					}
				}
			}
		}
		return tabIndex;
	}

	/**
	 * Same scan as getPastWeekTabIndex with a default of 2, but parse failures are skipped without
	 * logging.
	 */
	public int getVolumeTabIndex() {
		int tabIndex = DEFAULT_VOLUME_TAB_INDEX;
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_VOLUME_TAB_INDEX)) {
					try {
						String tabIndexStr = customConfig.getValue();
						tabIndex = Integer.parseInt(tabIndexStr);
						break;
					} catch (NumberFormatException e) {

					}
				}
			}
		}
		return tabIndex;
	}

	/**
	 * Same scan with a default of 3, and parse failures are skipped without logging.
	 */
	public int getCinemaTabIndex() {
		int tabIndex = DEFAULT_CINEMA_TAB_INDEX;
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_CINEMA_TAB_INDEX)) {
					try {
						String tabIndexStr = customConfig.getValue();
						tabIndex = Integer.parseInt(tabIndexStr);
						break;
					} catch (NumberFormatException e) {

					}
				}
			}
		}
		return tabIndex;
	}

	/**
	 * Same future-timestamp rule as shouldAddNewIconToPastWeek, applied to the cinema tab key.
	 */
	public boolean shouldAddNewIconToCinema() {
		boolean shouldAddNewIcon = false;
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_CINEMA_NEW_ICON)) {
					long fromDate = 0;
					try {
						fromDate = Long.parseLong(customConfig.getValue());
					} catch (NumberFormatException e) {

					}

					long timeDiff = fromDate - System.currentTimeMillis();
					if (timeDiff > 0) {
						shouldAddNewIcon = true;
						break;
					}
				}
			}
		}
		return shouldAddNewIcon;
	}

	/**
	 * Same future-timestamp rule, applied to the volume tab key.
	 */
	public boolean shouldAddNewIconToVolume() {
		boolean shouldAddNewIcon = false;
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(),KEY_VOLUME_NEW_ICON)) {
					long fromDate = 0;
					try {
						fromDate = Long.parseLong(customConfig.getValue());
					} catch (NumberFormatException e) {

					}

					long timeDiff = fromDate - System.currentTimeMillis();
					if (timeDiff > 0) {
						shouldAddNewIcon = true;
						break;
					}
				}
			}
		}
		return shouldAddNewIcon;
	}

	/**
	 * Returns the raw string of the first matching entry, unparsed, or null when the key is
	 * absent.
	 */
	public String getVolumeBaseUrls() {
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_VOLUME_BASE_URLS)) {
					return customConfig.getValue();
				}
			}
		}
		return null;
	}

	/**
	 * Returns an empty map for an empty value and null when the key is missing, which keeps
	 * "configured as empty" distinct from "not configured".
	 */
	public HashMap<String, Integer> getHomePageRecentlyPlayedAssetCount() {
		HashMap<String, Integer> providerCount = new HashMap<>();
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_VOLUME_RECENT_KEY)) {

					String value = customConfig.getValue();
					if (!TextUtils.isEmpty(value)) {
						// Brackets and braces are removed, then the text is split on commas. For
						// example, "[{vod:5},{npvr:3}]" becomes "vod:5,npvr:3", which yields vod=5
						// and npvr=3.
						String[] SwitchObjects = value.replace("[", "").replace("]", "").replace("{", "").replace("}", "").split(",");
						for (String result : SwitchObjects) {
							// Each piece must be name:count. The name is trimmed, while the count
							// text goes to Integer.parseInt as it is. A piece with no colon or a
							// non-integer count throws.
							String[] results = result.split(":");
							String providerName = results[0].trim();
							int count = Integer.parseInt(results[1]);
							// When a name repeats, the later count overwrites the earlier one.
							providerCount.put(providerName, count);
						}
					}
					return providerCount;
				}
			}
		}

		return null;
	}

	/**
	 * Defaults to 0 and uses the same digits-only rule as the other numeric lookups, so a negative
	 * offset cannot be configured.
	 */
	public int getPlaylistOffset() {
		int playlistOffset = 0;
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_PLAYLIST_OFFSET)) {
					if (!TextUtils.isEmpty(customConfig.getValue()) && TextUtils.isDigitsOnly(customConfig.getValue())) {
						playlistOffset = Integer.parseInt(customConfig.getValue());
					}
					break;
				}
			}
		}

		return playlistOffset;
	}

	public String getSearchAutoCompleteUrl() {
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_SEARCH_AUTO_COMPLETE_URL)) {
					return customConfig.getValue();
				}
			}
		}
		return null;
	}

	/**
	 * Returns 1 only when the key is missing. A present value is parsed with no guard, so null or
	 * non-numeric text throws NumberFormatException.
	 */
	public int getSearchAutoCompleteLettersNum() {
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_SEARCH_AUTO_COMPLETE_LETTERS_NUM)) {
					String lettersNum = customConfig.getValue();
					return Integer.parseInt(lettersNum);
				}
			}
		}

		return 1;
	}

	/**
	 * Case-insensitive "true". The value of the first matching entry must be non-null.
	 */
	public boolean shouldSearchSortByPrize() {
		boolean shouldSearchSortByPrize = false;

		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_SEARCH_SORT_BY_PRIZE)) {
					String sortByPrizeValue = customConfig.getValue();
					shouldSearchSortByPrize = TextUtils.equals("true", sortByPrizeValue.toLowerCase());
					break;
				}
			}
		}

		return shouldSearchSortByPrize;
	}

	public String getSearchAutoCompleteWeights() {
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_SEARCH_AUTO_COMPLETE_WEIGHTS)) {
					return customConfig.getValue();
				}
			}
		}
		return null;
	}

	/**
	 * Defaults to 20 when the key is missing. Like getSearchResultNum, whose default is 30, it
	 * parses a present value with no guard.
	 */
	public int getSearchAutoCompleteResultsNum() {
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_SEARCH_SCREENS_AUTO_COMPLETE_RESULTS_NUM)) {
					String resultsNum = customConfig.getValue();
					return Integer.parseInt(resultsNum);
				}
			}
		}
		return SEARCH_AUTO_COMPLETE_HISTORY_MAX_RESULTS;
	}

	public int getSearchResultNum() {
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_SCREENS_SEARCH_NUM_OF_RESULTS)) {
					String resultsNum = customConfig.getValue();
					return Integer.parseInt(resultsNum);
				}
			}
		}
		return SEARCH_HISTORY_MAX_RESULTS;
	}

	/**
	 * Returns the raw value of the first matching entry, or null.
	 */
	public String getBigPictureHost() {
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_BIG_PICTURES_HOST)) {
					return customConfig.getValue();
				}
			}
		}
		return null;

	}

	/**
	 * Returns the raw value of the first matching entry, or null.
	 */
	public String getSearchUrl() {
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_SEARCH_URL)) {
					return customConfig.getValue();
				}
			}
		}
		return null;
	}

	/**
	 * Returns the raw value of the first matching entry, or null.
	 */
	public String getMulticastAnalyticsAddress() {
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_MULTICAST_ANALYTICS_ADDRESS)) {
					return customConfig.getValue();
				}
			}
		}
		return null;
	}

	/**
	 * Chooses the set-top-box key when the SDK reports running on one, so each device type reads
	 * only its own key. The value is compared case-insensitively and must be non-null.
	 */
	public boolean isCinemaOn() {
		String cinemaKey = KEY_IS_CINEMA_ON;
		if (CellcomTvSDK.isStb()) {
			cinemaKey = KEY_STB_IS_CINEMA_ON;
		}

		boolean cinemaStatus = false;

		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), cinemaKey)) {
					String cinemaOnStr = customConfig.getValue();
					cinemaStatus = TextUtils.equals("true", cinemaOnStr.toLowerCase());
					break;
				}
			}
		}
		return cinemaStatus;
	}

	/**
	 * A JSON syntax error is printed and the scan goes on without breaking. A later entry with the
	 * same key may still succeed; otherwise the result is null.
	 */
	@Nullable
	public ArrayList<CTVPriceValueResponse> getTvodPriceValues() {
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_TVOD_PRICE_VALUES)) {
					String priceValuesString = customConfig.getValue();
					try{
						Type type = new TypeToken<ArrayList<CTVPriceValueResponse>>(){}.getType();
						Gson gson = new Gson();
						return gson.fromJson(priceValuesString,type);
					}catch(JsonSyntaxException e){
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	@Nullable
	public ArrayList<String> getAdultServiceIds() {
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_ADULT_SERVICEIDS)) {
					String adultServiceIds = customConfig.getValue();
					if(!TextUtils.isEmpty(adultServiceIds)){
						// Brackets and braces are stripped before splitting on commas. For
						// example, "[101,102,abc]" gives ["101","102"], because "abc" fails
						// TextUtils.isDigitsOnly.
						String[] SwitchObjects = adultServiceIds.replace("[","").replace("]","").replace("{","").replace("}","").split(",");
						ArrayList<String> ids = new ArrayList<>(SwitchObjects.length);
						for (String result : SwitchObjects) {
							if(TextUtils.isDigitsOnly(result)){
								ids.add(result);
							}
						}
						return ids;
					}
				}
			}
		}

		return null;

	}

	/**
	 * Off unless the first matching entry reads "true" in any case. The value must be non-null.
	 */
	public boolean isMulticastEnabled() {
		boolean multicastEnabled = false;
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_MULTICAST_ENABLED)) {
					String multicastEnabledValue = customConfig.getValue();
					multicastEnabled = TextUtils.equals("true", multicastEnabledValue.toLowerCase());
					break;
				}
			}
		}
		return multicastEnabled;
	}

	/**
	 * Off unless the first matching entry reads "true" in any case. The value must be non-null.
	 */
	public boolean isLivePauseAllowed() {
		boolean livePauseAllowed = false;
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_ALLOW_ANDROID_LIVE_PAUSE)) {
					String livePauseAllowedValue = customConfig.getValue();
					livePauseAllowed = TextUtils.equals("true", livePauseAllowedValue.toLowerCase());
					break;
				}
			}
		}
		return livePauseAllowed;
	}

	/**
	 * Defaults to 20000 ms. Only an all-digit value replaces it.
	 */
	public long getPauseTimeToRewindMs() {
		long pauseTimeToRewindMs = DEFAULT_PAUSE_TIME_TO_REWIND;
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_ANDROID_PAUSE_TIME_TO_REWIND)) {
					String pauseTimeToRewindString = customConfig.getValue();
					if (!TextUtils.isEmpty(pauseTimeToRewindString) && TextUtils.isDigitsOnly(pauseTimeToRewindString)) {
						pauseTimeToRewindMs = Long.parseLong(pauseTimeToRewindString);
					}
					break;
				}
			}
		}
		return pauseTimeToRewindMs;
	}

	/**
	 * Deserializes the value into CTVPauseLiveRewindMatrixResponse and returns its nested string
	 * map. When Gson yields null, the scan stops and null is returned, the same as for a missing
	 * key. Malformed JSON throws JsonSyntaxException.
	 */
	public HashMap<String,HashMap<String,String>> getPauseTimeToRewindMatrix() {
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_ANDROID_PAUSE_TIME_TO_REWIND_MATRIX)) {
					String pauseTimeToRewindMatrixString = customConfig.getValue();
					Gson gson = new Gson();
					CTVPauseLiveRewindMatrixResponse matrixResponse = gson.fromJson(pauseTimeToRewindMatrixString,CTVPauseLiveRewindMatrixResponse.class);
					if(matrixResponse != null){
						return matrixResponse.getContent();
					}
					break;
				}
			}
		}
		return null;
	}

	/**
	 * Starts from true, the opposite of the other flags, so 4K stays enabled when configs were
	 * never loaded or the key is missing. The value of the first matching entry must be non-null.
	 */
	public boolean is4KEnabled() {
		boolean ultraHDEnabled = true;
		if (mCustomConfigs != null) {
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_ULTRA_HD_ENABLED)) {
					String ultraHDEnabledValue = customConfig.getValue();
					// Enabled unless explicitly set to "false"
					ultraHDEnabled = !TextUtils.equals("false", ultraHDEnabledValue.toLowerCase());
					break;
				}
			}
		}
		return ultraHDEnabled;
	}

	/**
	 * Defaults to 4000 ms and uses the digits-only rule.
	 */
	public long getTimeoutForXhr(){
		long timeout = DEFAULT_XHR_TIMEOUT;
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_TIMEOUT_FOR_XHR)) {
					String timeoutString = customConfig.getValue();
					if (!TextUtils.isEmpty(timeoutString) && TextUtils.isDigitsOnly(timeoutString)) {
						timeout = Long.parseLong(timeoutString);
					}
					break;
				}
			}
		}
		return timeout;
	}

	/**
	 * Defaults to 10000 ms and uses the digits-only rule.
	 */
	public long getTimeoutForXhrRetry(){
		long timeout = DEFAULT_XHR_TIMEOUT_RETRY;
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_TIMEOUT_FOR_XHR_RETRY)) {
					String timeoutString = customConfig.getValue();
					if (!TextUtils.isEmpty(timeoutString) && TextUtils.isDigitsOnly(timeoutString)) {
						timeout = Long.parseLong(timeoutString);
					}
					break;
				}
			}
		}
		return timeout;
	}

	/**
	 * Defaults to 2 and uses the digits-only rule. The config request itself does not use this
	 * value.
	 */
	public long getGeneralNumberOfRetries(){
		long numberOfRetries = DEFAULT_GENERAL_NUMBERS_OF_RETRIES;
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_NUMBER_OF_RETRIES)) {
					String numberOfRetriesString = customConfig.getValue();
					if (!TextUtils.isEmpty(numberOfRetriesString) && TextUtils.isDigitsOnly(numberOfRetriesString)) {
						numberOfRetries = Long.parseLong(numberOfRetriesString);
					}
					break;
				}
			}
		}
		return numberOfRetries;
	}

	/**
	 * Measured in seconds with a default of 0, and read with the digits-only rule.
	 */
	public long getGeneralTimeBetweenRetriesInSec(){
		long timePerRetrySec = DEFAULT_GENERAL_TIME_BETWEEN_RETRIES;
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_TIME_BETWEEN_RETRIES)) {
					String timePerRetrySecString = customConfig.getValue();
					if (!TextUtils.isEmpty(timePerRetrySecString) && TextUtils.isDigitsOnly(timePerRetrySecString)) {
						timePerRetrySec = Long.parseLong(timePerRetrySecString);
					}
					break;
				}
			}
		}
		return timePerRetrySec;
	}

	/**
	 * Starts from the parsed default list. A matching entry replaces that list only when
	 * CTVDataUtils.getIntegerArray returns non-null for its value, and the first matching entry
	 * ends the scan either way.
	 */
	public ArrayList<Integer> getConnectionTimesSec(){
		ArrayList<Integer> timesList = CTVDataUtils.getIntegerArray(DEFAULT_TIME_TO_CHECK_CONNECTION,true);
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_TIME_TO_CHECK_CONNECTION)) {
					String arrayString = customConfig.getValue();
					ArrayList<Integer> tempList = CTVDataUtils.getIntegerArray(arrayString,true);
					if(tempList != null){
						return tempList;
					}
					break;
				}
			}
		}
		return timesList;

	}

	/**
	 * Defaults to 12000 ms and uses the digits-only rule.
	 */
	public long getPlayerRecoveryTimeVodMs(){

		long recoverTimeVodMs = DEFAULT_PLAYER_RECOVERY_TIME_FOR_VOD_PLAYLIST_NPVR;
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_RECOVERY_TIME_FOR_VOD_PLAYLIST_NPVR)) {
					String recoverTimeVodMsString = customConfig.getValue();
					if (!TextUtils.isEmpty(recoverTimeVodMsString) && TextUtils.isDigitsOnly(recoverTimeVodMsString)) {
						recoverTimeVodMs = Long.parseLong(recoverTimeVodMsString);
					}
					break;
				}
			}
		}
		return recoverTimeVodMs;
	}

	/**
	 * Defaults to 2 and uses the digits-only rule.
	 */
	public long getPlayerRetriesNumberVodPlaylistNpvr(){
		long numberOfRetries = DEFAULT_NUMBERS_OF_RETRIES_FOR_VOD_PLAYLIST_NPVR;
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_NUMBER_OF_RETRIES_FOR_VOD_PLAYLIST_NPVR)) {
					String numberOfRetriesString = customConfig.getValue();
					if (!TextUtils.isEmpty(numberOfRetriesString) && TextUtils.isDigitsOnly(numberOfRetriesString)) {
						numberOfRetries = Long.parseLong(numberOfRetriesString);
					}
					break;
				}
			}
		}
		return numberOfRetries;
	}

	/**
	 * Defaults to 12000 ms and uses the digits-only rule.
	 */
	public long getPlayerRecoveryTimeIpMs(){
		long recoverTimeIpMs = DEFAULT_RECOVERY_TIME_FOR_IP_CHANNEL;
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_RECOVERY_TIME_FOR_IP_CHANNELS)) {
					String recoverTimeIpMsString = customConfig.getValue();
					if (!TextUtils.isEmpty(recoverTimeIpMsString) && TextUtils.isDigitsOnly(recoverTimeIpMsString)) {
						recoverTimeIpMs = Long.parseLong(recoverTimeIpMsString);
					}
					break;
				}
			}
		}
		return recoverTimeIpMs;
	}

	/**
	 * Defaults to 2 and uses the digits-only rule.
	 */
	public long getPlayerRetriesNumberIp(){
		long numberOfRetries = DEFAULT_NUMBERS_OF_RETRIES_FOR_IP_CHANNELS;
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_NUMBER_OF_RETRIES_FOR_IP_CHANNELS)) {
					String numberOfRetriesString = customConfig.getValue();
					if (!TextUtils.isEmpty(numberOfRetriesString) && TextUtils.isDigitsOnly(numberOfRetriesString)) {
						numberOfRetries = Long.parseLong(numberOfRetriesString);
					}
					break;
				}
			}
		}
		return numberOfRetries;
	}

	/**
	 * Reads the VOD pause key with its 1800000 ms default, even though the local variable names
	 * mention IP recovery.
	 */
	public long getVodPauseTimeToGoBackMs(){
		long recoverTimeIpMs = DEFAULT_VOD_PAUSE_TIME_TO_GO_BACK_MS;
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_VOD_PAUSE_TIME_TO_GO_BACK_MS)) {
					String recoverTimeIpMsString = customConfig.getValue();
					if (!TextUtils.isEmpty(recoverTimeIpMsString) && TextUtils.isDigitsOnly(recoverTimeIpMsString)) {
						recoverTimeIpMs = Long.parseLong(recoverTimeIpMsString);
					}
					break;
				}
			}
		}
		return recoverTimeIpMs;
	}

	/**
	 * Defaults to 30. All-digit values are parsed as int.
	 */
	public int getContinueWatchCheckDays(){
		int continueWatchCheckDays = DEFAULT_CONTINUE_WATCH_CHECK_DAYS;
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs){
				if(customConfig != null && TextUtils.equals(customConfig.getKey(),KEY_CONTINUE_WATCH_CHECK_DAYS)){
					String continueWatchCheckDaysString = customConfig.getValue();
					if (!TextUtils.isEmpty(continueWatchCheckDaysString) && TextUtils.isDigitsOnly(continueWatchCheckDaysString)) {
						continueWatchCheckDays = Integer.parseInt(continueWatchCheckDaysString);
					}
					break;
				}
			}
		}
		return continueWatchCheckDays;
	}

	/**
	 * Defaults to 15. All-digit values are parsed as int.
	 */
	public int getContinueWatchMaxSizeLimit(){
		int continueWatchSizeLimit = DEFAULT_CONTINUE_WATCH_DAYS_LIMIT;
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs){
				if(customConfig != null && TextUtils.equals(customConfig.getKey(),KEY_CONTINUE_WATCH_DAYS_LIMIT)){
					String continueWatchSizeLimitString = customConfig.getValue();
					if (!TextUtils.isEmpty(continueWatchSizeLimitString) && TextUtils.isDigitsOnly(continueWatchSizeLimitString)) {
						continueWatchSizeLimit = Integer.parseInt(continueWatchSizeLimitString);
					}
					break;
				}
			}
		}
		return continueWatchSizeLimit;
	}

	/**
	 * Popup lookups share one pattern. An empty or null value does not end the scan, the first
	 * non-empty value is deserialized into CTVPlayerErrorPopup, and the result is null when there
	 * is none. Malformed JSON throws from Gson.
	 */
	public CTVPlayerErrorPopup getNoCableError(){
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_NO_CABLE)) {
					String errorString = customConfig.getValue();
					if(!TextUtils.isEmpty(errorString)){
						Gson gson = new Gson();
						return gson.fromJson(errorString,CTVPlayerErrorPopup.class);
					}

				}
			}
		}
		return null;
	}

	/**
	 * Same popup pattern as getNoCableError, applied to KEY_NO_INTERNET.
	 */
	public CTVPlayerErrorPopup getNoInternetError(){
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_NO_INTERNET)) {
					String errorString = customConfig.getValue();
					if(!TextUtils.isEmpty(errorString)){
						Gson gson = new Gson();
						return gson.fromJson(errorString,CTVPlayerErrorPopup.class);
					}

				}
			}
		}
		return null;
	}

	/**
	 * Same popup pattern, applied to KEY_SERVICE_UNAVAILABLE.
	 */
	public CTVPlayerErrorPopup getServiceUnavailableError(){
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_SERVICE_UNAVAILABLE)) {
					String errorString = customConfig.getValue();
					if(!TextUtils.isEmpty(errorString)){
						Gson gson = new Gson();
						return gson.fromJson(errorString,CTVPlayerErrorPopup.class);
					}

				}
			}
		}
		return null;
	}

	/**
	 * Same popup pattern, applied to KEY_CHANNEL_NO_URL.
	 */
	public CTVPlayerErrorPopup getChannelNoUrlError(){
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_CHANNEL_NO_URL)) {
					String errorString = customConfig.getValue();
					if(!TextUtils.isEmpty(errorString)){
						Gson gson = new Gson();
						return gson.fromJson(errorString,CTVPlayerErrorPopup.class);
					}

				}
			}
		}
		return null;
	}

	/**
	 * Same popup pattern, applied to KEY_VOD_NO_URL.
	 */
	public CTVPlayerErrorPopup getVodNoUrlError(){
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_VOD_NO_URL)) {
					String errorString = customConfig.getValue();
					if(!TextUtils.isEmpty(errorString)){
						Gson gson = new Gson();
						return gson.fromJson(errorString,CTVPlayerErrorPopup.class);
					}

				}
			}
		}
		return null;
	}

	/**
	 * Same popup pattern, applied to KEY_VOD_PLAYING_ERROR.
	 */
	public CTVPlayerErrorPopup getVodPlayingError(){
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_VOD_PLAYING_ERROR)) {
					String errorString = customConfig.getValue();
					if(!TextUtils.isEmpty(errorString)){
						Gson gson = new Gson();
						return gson.fromJson(errorString,CTVPlayerErrorPopup.class);
					}

				}
			}
		}
		return null;
	}

	/**
	 * Same popup pattern, applied to KEY_CHANNEL_PLAYING_ERROR.
	 */
	public CTVPlayerErrorPopup getChannelPlayingError(){
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_CHANNEL_PLAYING_ERROR)) {
					String errorString = customConfig.getValue();
					if(!TextUtils.isEmpty(errorString)){
						Gson gson = new Gson();
						return gson.fromJson(errorString,CTVPlayerErrorPopup.class);
					}

				}
			}
		}
		return null;
	}

	/**
	 * Same popup pattern, applied to KEY_NPVR_NO_URL.
	 */
	public CTVPlayerErrorPopup getNPVRNoUrlError(){
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_NPVR_NO_URL)) {
					String errorString = customConfig.getValue();
					if(!TextUtils.isEmpty(errorString)){
						Gson gson = new Gson();
						return gson.fromJson(errorString,CTVPlayerErrorPopup.class);
					}

				}
			}
		}
		return null;
	}

	/**
	 * Same popup pattern, applied to KEY_NPVR_PLAYING_ERROR.
	 */
	public CTVPlayerErrorPopup getNPVRPlayingError(){
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_NPVR_PLAYING_ERROR)) {
					String errorString = customConfig.getValue();
					if(!TextUtils.isEmpty(errorString)){
						Gson gson = new Gson();
						return gson.fromJson(errorString,CTVPlayerErrorPopup.class);
					}

				}
			}
		}
		return null;
	}

	/**
	 * Same popup pattern, applied to KEY_CANT_PLAY_TVOD_ASSET.
	 */
	public CTVPlayerErrorPopup getCantPlayTvodAsset(){
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_CANT_PLAY_TVOD_ASSET)) {
					String errorString = customConfig.getValue();
					if(!TextUtils.isEmpty(errorString)){
						Gson gson = new Gson();
						return gson.fromJson(errorString,CTVPlayerErrorPopup.class);
					}

				}
			}
		}
		return null;
	}

	/**
	 * Same popup pattern, applied to KEY_TVOD_PLAYING_ERROR.
	 */
	public CTVPlayerErrorPopup getTvodPlayingError(){
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_TVOD_PLAYING_ERROR)) {
					String errorString = customConfig.getValue();
					if(!TextUtils.isEmpty(errorString)){
						Gson gson = new Gson();
						return gson.fromJson(errorString,CTVPlayerErrorPopup.class);
					}

				}
			}
		}
		return null;
	}

	/**
	 * Same popup pattern, applied to KEY_TVOD_PURCHASE_FAILED.
	 */
	public CTVPlayerErrorPopup getTvodPuchaseFailed(){
		if(mCustomConfigs != null){
			for (CTVCustomConfig customConfig : mCustomConfigs) {
				if (customConfig != null && TextUtils.equals(customConfig.getKey(), KEY_TVOD_PURCHASE_FAILED)) {
					String errorString = customConfig.getValue();
					if(!TextUtils.isEmpty(errorString)){
						Gson gson = new Gson();
						return gson.fromJson(errorString,CTVPlayerErrorPopup.class);
					}

				}
			}
		}
		return null;
	}
}
