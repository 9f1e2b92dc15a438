/*
 * Holds a map of error popups keyed by configuration strings and hands out typed popup objects for
 * them. fetchErrors requests the map from the URL held by KalturaSessionManager, and onSuccess
 * stores the result. A failed request or an unusable response makes initLocalData load the bundled
 * updatedErrors.json instead. Lookups go through getErrorUpdatedPopUp, which reads this map first
 * and falls back to KDataManager's error entries, converting whichever object it finds by a Gson
 * round trip. Until a load finishes the map is empty, so earlier lookups depend on that fallback
 * alone.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.models.ErrorUpdatedPopup;
import com.zenbezo.cellcomtvsdk.models.KPlayerErrorPopup;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVGetGeneralHashMapController;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public class KErrorsManager implements ICTVResponse {

    public static final String TAG = "KErrorsManager";

    public static final String KEY_POPUP_GENERAL_TRY_LATER = "cellcom.popup.general.try.later";
    public static final String KEY_PACKAGE_PURCHASE_ERROR = "cellcom.package.purchase.error";
    public static final String KEY_SERVICE_ACTIVATION_FAILED = "cellcom.service.activation.failed";
    public static final String KEY_NPVR_NO_URL = "cellcom.popup.npvr.no.url";
    public static final String KEY_NPVR_PLAYING_ERROR = "cellcom.popup.npvr.playing.error";
    public static final String KEY_VOD_NO_URL = "cellcom.popup.vod.no.url";
    public static final String KEY_VOD_PLAYING_ERROR = "cellcom.popup.vod.playing.error";
    public static final String KEY_TVOD_PLAYING_ERROR = "cellcom.popup.tvod.playing.error";
    public static final String KEY_TVOD_PURCHASE_FAILED = "cellcom.popup.tvod.purchase.failed";
    public static final String KEY_NO_INTERNET = "cellcom.popup.no.internet";
    public static final String KEY_VOD_TREE_UNAVAILABLE = "cellcom.popup.vod.tree.unavailable";
    public static final String KEY_SERVICE_UNAVAILABLE = "cellcom.popup.service.unavailable";
    public static final String KEY_USER_NOT_FOUND = "cellcom.user.not.found";
    /**
     * Private, so this popup is reachable only through getUserBlockedError below.
     */
    private static final String KEY_USER_BLOCKED = "cellcom.blockedUser";
    public static final String KEY_CLOCK_ERROR = "cellcom.popup.wrong.time";
    public static final String KEY_NO_CABLE = "cellcom.popup.no.cable";
    public static final String KEY_POPUP_GENERAL_UNCOMPLETE = "cellcom.popup.general.uncomplete";
    public static final String KEY_MAX_DEVICES = "cellcom.max.devices";
    public static final String KEY_ADD_DEVICE_REGISTRATION_RESTRICTION = "cellcom.popup.device.registration.restriction";

    public static final String KEY_NPVR_RECORDING_ERROR = "cellcom.popup.npvr.recording.error";
    public static final String KEY_CANT_PLAY_TVOD_ASSET = "cellcom.popup.cant.play.tvod.asset";

    public static final String KEY_POP_UP_VOLUME = "cellcom.popup.volume.no.user";
    public static final String KEY_CHANNEL_NO_URL = "cellcom.popup.channel.no.url";
    private static final String KEY_CHANNEL_PLAYING_ERROR = "cellcom.popup.channel.playing.error";
    public static final String KEY_TVOD_DVBT_CHANNEL_PLAYING_ERROR = "cellcom.popup.dvbt.channel.playing.error";
    public static final String KEY_NO_INTERNET_WIFI = "cellcom.popup.no.internet.wifi";
    public static final String KEY_LOGIN_FAILURE = "cellcom.loginFailure";

    public static final String KEY_TVOD_DVBT_CHANNEL_NOT_SCANNED = "cellcom.popup.dvbt.channels.not.scanned";
    public static final String KEY_TVOD_DVBT2_CHANNEL_NOT_SCANNED = "cellcom.popup.dvbt2.channels.not.scanned";

    private static final String KEY_PORTAL_LOAD_ERROR = "cellcom.portal.load.error";

    private static final String KEY_SWITCH_DEVICE_DIALOG = "cellcom.switchDeviceDialog";

    public static final String KEY_SMART_ERROR_BOTTOM_TEXT = "cellcom.smartErrorBottomText";

    private static final String MOBILE_RESTRICTED = "cellcom.mobile.light.restricted";

    public static final String KEY_FULL_RESTRICTION_TEXT = "cellcom.fullRestrictionText";
    public static final String KEY_PARTIAL_RESTRICTION_TEXT = "cellcom.partialRestrictionText";


    /**
     * Replaced wholesale by onSuccess or initLocalData rather than filled in place; it starts
     * empty, so every lookup before a load gets null from this map.
     */
    private HashMap<String, ErrorUpdatedPopup> mErrorsConfig = new HashMap<>();

    private KErrorsManager() {

    }

    /**
     * The JVM initialises the holder class on the first call, so the instance is created lazily
     * and only once without explicit locking.
     */
    public static KErrorsManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static KErrorsManager INSTANCE = new KErrorsManager();
    }

    public void fetchErrors() {
        String errorsUrl = KalturaSessionManager.getInstance().getErrorsUrl();
        // With no errors URL nothing is requested, and unlike a failed request the bundled asset
        // is not loaded either, so the current map stays in place.
        if (errorsUrl == null) return;
        CTVGetGeneralHashMapController getGeneralHashMapController = new CTVGetGeneralHashMapController(errorsUrl);
        getGeneralHashMapController.setListener(this);
        // The extra is echoed back on the response, and onSuccess stores the result only when it
        // finds this same tag.
        getGeneralHashMapController.setExtra("errors_config");
        getGeneralHashMapController.start();
    }

    @Override
    public void onSuccess(CTVResponse response) {
        String requestID = (String) response.getExtra();
        if (requestID != null) {
            switch (requestID) {
                case "errors_config":
                    try {
                        // Because of type erasure this cast only checks that the response is a
                        // HashMap, and the values are not checked here, which is one reason
                        // lookups convert them through Gson. Any other response type throws and
                        // ends in the local fallback.
                        mErrorsConfig = (HashMap<String, ErrorUpdatedPopup>) response.getResponse();
                        CTVLogUtils.d(TAG, "ErrorsConfig done");
                    } catch (Exception e) {
                        initLocalData();
                    }
                    break;
            }
        }
    }

    @Override
    public void onError(CTVResponseType error, Throwable cause) {
        CTVLogUtils.d(TAG, "onError: " + error + " StackTrace: " + cause.getStackTrace());
        // Any request failure swaps in the bundled JSON, so popups still have content without the
        // server.
        initLocalData();
    }

    private void initLocalData() {
        try {
            String jsonErrors = KDataUtils.loadJSONFromAsset("updatedErrors.json");
            Gson gson = new Gson();

            // The anonymous TypeToken subclass keeps the generic key and value types, which plain
            // HashMap.class could not, so Gson builds ErrorUpdatedPopup values.
            Type type = new TypeToken<HashMap<String, ErrorUpdatedPopup>>() {
            }.getType();

            mErrorsConfig = gson.fromJson(jsonErrors, type);
        } catch (Exception ex) {
            CTVLogUtils.e(TAG, "errors init failed");
        }
    }

    public ErrorUpdatedPopup getMobileLightRestrictedError() {
        return getErrorUpdatedPopUp(MOBILE_RESTRICTED);
    }

    public KPlayerErrorPopup getErrorsConfig(String key) {
        Gson gson = new Gson();
        // A missing key gives null, which Gson writes as the JSON null literal and reads back as
        // null, so callers get null rather than an exception. A present value is serialised and
        // parsed into the target class, which yields a new object on each call whatever class the
        // map actually holds.
        String json = gson.toJson(mErrorsConfig.get(key));
        return gson.fromJson(json, KPlayerErrorPopup.class);
    }

    /**
     * Same round trip as getErrorsConfig but into ErrorUpdatedPopup, so one stored entry can be
     * read as either popup type.
     */
    public ErrorUpdatedPopup getErrorsUpdatedConfig(String key) {
        Gson gson = new Gson();
        String json = gson.toJson(mErrorsConfig.get(key));
        return gson.fromJson(json, ErrorUpdatedPopup.class);
    }

    /**
     * Player-popup variant of getErrorUpdatedPopUp: the configuration map first, then
     * KDataManager's entry for the same key, and null when neither has one.
     */
    private KPlayerErrorPopup getKPlayerPopUp(String key) {
        KPlayerErrorPopup kPlayerErrorPopup = getErrorsConfig(key);
        if (kPlayerErrorPopup != null) {
            Gson gson = new Gson();
            String json = gson.toJson(kPlayerErrorPopup);
            return gson.fromJson(json, KPlayerErrorPopup.class);
        } else if (KDataManager.getInstance().getError(key) != null) {
            Object object = KDataManager.getInstance().getError(key);
            if (object != null) {
                Gson gson = new Gson();
                String json = gson.toJson(object);
                return gson.fromJson(json, KPlayerErrorPopup.class);
            }
        }
        return null;
    }

    private ErrorUpdatedPopup getErrorUpdatedPopUp(String key) {
        // Entries from the configuration map win, and KDataManager is consulted only when the map
        // has nothing for the key.
        ErrorUpdatedPopup errorUpdatedPopup = getErrorsUpdatedConfig(key);
        if (errorUpdatedPopup != null) {
            Gson gson = new Gson();
            // The result is already a fresh object and this round trip makes another copy, so
            // callers never hold an object stored in the map.
            String json = gson.toJson(errorUpdatedPopup);
            return gson.fromJson(json, ErrorUpdatedPopup.class);
        } else if (KDataManager.getInstance().getError(key) != null) {
            Object object = KDataManager.getInstance().getError(key);
            if (object != null) {
                Gson gson = new Gson();
                // The KDataManager entry has no declared popup type here, so it is converted by
                // value through JSON into ErrorUpdatedPopup.
                String json = gson.toJson(object);
                return gson.fromJson(json, ErrorUpdatedPopup.class);
            }
        }
        return null;
    }

    public ErrorUpdatedPopup getFullRestrictionPopUp() {
        return getErrorUpdatedPopUp(KEY_FULL_RESTRICTION_TEXT);
    }

    public ErrorUpdatedPopup getPartialRestrictionPopUp() {
        return getErrorUpdatedPopUp(KEY_PARTIAL_RESTRICTION_TEXT);
    }


    public ErrorUpdatedPopup getServiceUnavailableError() {
        return getErrorUpdatedPopUp(KEY_SERVICE_UNAVAILABLE);
    }

    public ErrorUpdatedPopup getClockError() {
        return getErrorUpdatedPopUp(KEY_CLOCK_ERROR);
    }

    /**
     * Reads the same key as getVodNoUrl.
     */
    public ErrorUpdatedPopup getNoURLError() {
        return getErrorUpdatedPopUp(KEY_VOD_NO_URL);
    }

    public ErrorUpdatedPopup getNpvrNoUrl() {
        return getErrorUpdatedPopUp(KEY_NPVR_NO_URL);
    }

    public ErrorUpdatedPopup getNpvrPlayingError() {
        return getErrorUpdatedPopUp(KEY_NPVR_PLAYING_ERROR);
    }

    public ErrorUpdatedPopup getNpvrRecordingError() {
        return getErrorUpdatedPopUp(KEY_NPVR_RECORDING_ERROR);
    }

    public ErrorUpdatedPopup getUserBlockedError() {
        return getErrorUpdatedPopUp(KEY_USER_BLOCKED);
    }

    public ErrorUpdatedPopup getPackagePurchaseError() {
        return getErrorUpdatedPopUp(KEY_PACKAGE_PURCHASE_ERROR);
    }

    public ErrorUpdatedPopup getGeneralUncompleted() {
        return getErrorUpdatedPopUp(KEY_POPUP_GENERAL_UNCOMPLETE);
    }



    /**
     * Only ERROR_427 maps to the no-cable popup; any other code, null included, gets the Wi-Fi
     * no-internet popup under KEY_NO_INTERNET_WIFI, not KEY_NO_INTERNET.
     */
    public ErrorUpdatedPopup getConnectivityError(CTVErrorNumber errorCode) {
        if (errorCode == CTVErrorNumber.ERROR_427) {
            return getNoCableErrorUpdated();
        }
        return getNoInternetError();
    }

    /**
     * Reads the same key as getNoCableErrorUpdated, so both return equal content.
     */
    public ErrorUpdatedPopup getNoCableError() {
        return getErrorUpdatedPopUp(KEY_NO_CABLE);
    }

    public ErrorUpdatedPopup getNoCableErrorUpdated() {
        return getErrorUpdatedPopUp(KEY_NO_CABLE);
    }

    public ErrorUpdatedPopup getNoInternetError() {
        return getErrorUpdatedPopUp(KEY_NO_INTERNET_WIFI);
    }

    /**
     * Reads the same key as getLoginFailure below.
     */
    public ErrorUpdatedPopup getLoginFailureError() {
        return getErrorUpdatedPopUp(KEY_LOGIN_FAILURE);
    }

    public ErrorUpdatedPopup getPortalLoadError() {
        return getErrorUpdatedPopUp(KEY_PORTAL_LOAD_ERROR);
    }

    public ErrorUpdatedPopup getTryLaterError() {
        return getErrorUpdatedPopUp(KEY_POPUP_GENERAL_TRY_LATER);
    }

    public ErrorUpdatedPopup getCantPlayTvodAsset() {
        return getErrorUpdatedPopUp(KEY_CANT_PLAY_TVOD_ASSET);
    }

    public ErrorUpdatedPopup getTvodPlayingError() {
        return getErrorUpdatedPopUp(KEY_TVOD_PLAYING_ERROR);
    }

    public ErrorUpdatedPopup getVodPlayingError() {
        return getErrorUpdatedPopUp(KEY_VOD_PLAYING_ERROR);
    }

    public ErrorUpdatedPopup getLoginFailure() {
        return getErrorUpdatedPopUp(KEY_LOGIN_FAILURE);
    }

    public ErrorUpdatedPopup getMusicUserError() {

        return getErrorUpdatedPopUp(KEY_POP_UP_VOLUME);
    }

    public ErrorUpdatedPopup getChannelNoUrl() {
        return getErrorUpdatedPopUp(KEY_CHANNEL_NO_URL);
    }

    public ErrorUpdatedPopup getChannelPlayingError() {
        return getErrorUpdatedPopUp(KEY_CHANNEL_PLAYING_ERROR);
    }

    public ErrorUpdatedPopup getVodNoUrl() {
        return getErrorUpdatedPopUp(KEY_VOD_NO_URL);
    }

    public ErrorUpdatedPopup getTvodPuchaseFailed() {
        return getErrorUpdatedPopUp(KEY_TVOD_PURCHASE_FAILED);
    }

    public ErrorUpdatedPopup getTreeUnavailable() {
        return getErrorUpdatedPopUp(KEY_VOD_TREE_UNAVAILABLE);
    }

    public ErrorUpdatedPopup getMaxDevices() {
        return getErrorUpdatedPopUp(KEY_MAX_DEVICES);
    }

    public ErrorUpdatedPopup getAddDeviceLimited() {
        return getErrorUpdatedPopUp(KEY_ADD_DEVICE_REGISTRATION_RESTRICTION);
    }

}
