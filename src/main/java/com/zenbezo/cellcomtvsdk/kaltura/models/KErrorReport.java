/*
 * Collects diagnostics for one error into a report whose fields are sent as a key-value map. Every
 * constructor runs initReport, which records the signed-in user, device identifiers, network and
 * client-type details and the start time, taken from KalturaSessionManager, CTVSharedPrefsManager
 * and platform helpers. The media-asset constructor then fills vodId or channelId. Callers may
 * change fields through the setters before calling errorReportToJson, which stamps the end time
 * and down time and builds the map. The report's time span therefore runs from construction to
 * that call.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models;

import android.os.Build;
import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaDevice;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.utils.CTVNetworkUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.HashMap;

public class KErrorReport
{
    /**
     * Sets code before initReport runs, so this is the only constructor whose hasPopUp lookup can
     * see a code. Calling setCode later does not refresh hasPopUp.
     */
    public KErrorReport (String code) {
        this.code = code;
        initReport();
    }

    /**
     * For a program asset, a non-empty id becomes vodId. Otherwise the type description decides:
     * Movie or Episode set vodId, and any other description with type 0 and a non-null EPG channel
     * id sets channelId instead. The description must not be null here, since a switch on a null
     * String throws NullPointerException.
     */
    public KErrorReport(KalturaMediaAsset mediaAsset) {
        initReport();

        if (mediaAsset.isProgram()) {
            if (mediaAsset.getId() != null && mediaAsset.getId().length() > 0) {
                vodId = mediaAsset.getId();
            }
        } else {
            switch (mediaAsset.getTypeDescription()) {
                case "Movie":
                case "Episode":
                    if (mediaAsset.getId() != null && mediaAsset.getId().length() > 0) {
                        vodId = mediaAsset.getId();
                    }
                    break;
                default:
                    if (TextUtils.equals(String.valueOf(mediaAsset.getType()), "0")) {
                        if (mediaAsset != null && mediaAsset.getEpgChannelId() != null) {
                            setChannelId(String.valueOf(mediaAsset.getEpgChannelId()));
                        }
                    }
                    break;
            }
        }
    }
    public KErrorReport() {
        initReport();
    }

    private String code;
    private String fallbackBaseUrl ;
    private String appVersion ;
    private String url ;
    private int errorCode;
    private String errorCause;
    private int retry ;

    public void setCode(String code) { this.code = code; }
    public void setFallbackBaseUrl(String fallbackBaseUrl) { this.fallbackBaseUrl = fallbackBaseUrl; }
    public void setStreamerUrl(String streamerUrl) { this.streamerUrl = streamerUrl; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }

    public void setInstance(String instance) {
        this.instance = instance;
    }

    public void setStartTime (String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime (String endTime) {
        this.endTime = endTime;
    }

    /**
     * Field initializers run before any constructor body, so the values initReport assigns replace
     * these defaults and are not overwritten by them.
     */
    private String deviceMac = "";
    private String deviceSoftware = android.os.Build.VERSION.RELEASE;
    private String deviceType = "android tv";
    private String deviceUniqueId = "";
    private String deviceUptime = "0.0";
    private String streamType = "";
    private String vodId = "";

    private String subscriberId = null;
    private String householdID = null;
    private String name = "";
    private String instance = "portal" ;
    private boolean hasPopUp ;

    private String equipmentId ;
    private String deviceModel ;
    private int wirelessEnabled = 0;
    private int isTouch = 0;
    private byte portalType ;
    private String playoutId ;
    private int autoRecovery = 0;

    private String startTime = "";
    private String endTime = "";
    private String downTime = "";
    private String streamerUrl = "";
    private String channelId;

    public void setStreamType (String streamType) {
        this.streamType = streamType;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public int getRetryAmout() {
        return retry;
    }

    public void setVodId (String id) {
        vodId = id;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Reads user, device and network state once, at construction; later session changes reach the
     * report only through the setters.
     */
    private void initReport () {
        if( KalturaSessionManager.getInstance().getUserDetails() != null ){
            // Subscriber and household ids are kept only when user details exist and the external
            // id is non-empty. Otherwise both stay null and errorReportToJson leaves both keys
            // out.
            if( !KalturaSessionManager.getInstance().getUserDetails().getExternalId().isEmpty() ) {
                subscriberId = KalturaSessionManager.getInstance().getUserDetails().getExternalId();
                householdID = String.valueOf(KalturaSessionManager.getInstance().getUserDetails().getHouseholdId());
            }
        }

        name = geErrorName();
        // A failure reading the stored unique id is only logged, which leaves deviceUniqueId at
        // its empty default.
        try {
            deviceUniqueId = CTVSharedPrefsManager.getInstance().getUserUniqueID();
        } catch (Exception e) {
            e.printStackTrace();
        }

        startTime = CTVTimeUtils.getCurrentTimeAsString();
        deviceMac = CTVNetworkUtils.getMacAddr();
        equipmentId = getDeviceId();
        playoutId = getPlayoutId();
        deviceModel = Build.MODEL;

        wirelessEnabled = CTVNetworkUtils.isWifiEnabled();
        isTouch = KDataUtils.isTouch( CellcomTvSDK.getAppContext() ) ? 1 : 0 ;

        // Example: a MOBILE client on a mobile-light session gets portalType 2, and a TABLET
        // client on any other session gets 0. A TV client always gets 1.
        if (CellcomTvSDK.getClientType() != CTVClientType.TV) {
            portalType = (byte)( KalturaSessionManager.getInstance().isMobileLight() ? 2 : 0 );
        } else {
            portalType = 1;
        }

        // hasPopUp changes here only when the lookup returns a matching error number. Otherwise it
        // stays false unless setHasPopUp is called.
        CTVErrorNumber ctvErrorNumber = CTVErrorNumber.getErrorFromNumber(code);
        if ( ctvErrorNumber != null ) hasPopUp = ctvErrorNumber.isHasPopUp();
    }

    /**
     * Returns null when the session is unsubscribed. Otherwise the value includes the current time
     * in milliseconds, so each report gets its own playout id.
     */
    private String getPlayoutId () {
        String ret = null;

        if (!KalturaSessionManager.getInstance().isUnsubscribed()) {
            // id (userId) + epoch (long date)
            ret = "" + KalturaSessionManager.getInstance().getUserId() + "-" + System.currentTimeMillis();
        }

        return ret;
    }

    /**
     * Returns null when the user is not logged in, or when reading user details throws; in that
     * case the exception is only logged.
     */
    private String geErrorName () {
        String ret = null;
        try {
            // The name is built only when isLoggedIn returns true.
            if (KalturaSessionManager.getInstance().isLoggedIn()) {
                // first name + last name
                ret = "" + KalturaSessionManager.getInstance().getUserDetails().getFirstName() + " " + KalturaSessionManager.getInstance().getUserDetails().getLastName();
            }
        } catch (Exception e) { e.printStackTrace(); }
            return ret;
    }

    /**
     * Returns null when no Kaltura device is stored. Example: a MOBILE client with a stored device
     * yields AndroidNXP-<udid>-<userId>-<activatedOn>. TV, and any client type the switch does not
     * list, keep the AndroidTV prefix.
     */
    private String getDeviceId () {
        String ret = null;
        KalturaDevice device = CTVSharedPrefsManager.getInstance().getKalturaDevice();
        if (device != null) {
            String deviceTypeStr = "AndroidTV";
            switch (CellcomTvSDK.getClientType()) {
                case TV:
                    break;
                case TABLET:
                case MOBILE:
                    deviceTypeStr = "AndroidNXP";
                    break;
            }
            ret = "" + deviceTypeStr + "-" + device.getUdid() + "-" + KalturaSessionManager.getInstance().getUserId() + "-" + device.getActivatedOn();
        }
        return ret;
    }

    /**
     * Each call restamps endTime and recomputes downTime from the startTime set at construction,
     * so two calls give different end and down times. deviceType and deviceUptime are also
     * refreshed from the current client type and device uptime.
     */
    public HashMap errorReportToJson () {
        endTime = CTVTimeUtils.getCurrentTimeAsString();
        downTime = CTVTimeUtils.getDiffTimeByString(startTime, endTime, 1);
        HashMap <String,Object> errorReq = new HashMap<>();

        switch (CellcomTvSDK.getClientType()) {
            case TV:
                deviceType = "android tv";
                break;

            case TABLET:
            case MOBILE:
                deviceType = "android";
                break;

        }
        deviceUptime = KDataUtils.getDeviceUptime();
        
        // Any exception while the map is being filled is swallowed, and the entries put so far are
        // returned.
        try {
            errorReq.put("appVersion", appVersion);
            if (!TextUtils.isEmpty(streamType)) errorReq.put("streamType", streamType);
            errorReq.put("deviceMac", deviceMac);
            errorReq.put("deviceSoftware", String.valueOf(deviceSoftware));
            errorReq.put("deviceType", deviceType);
            errorReq.put("deviceUniqueId", deviceUniqueId);
            errorReq.put("deviceUptime", deviceUptime);
            errorReq.put("autoRecovery", autoRecovery);
            errorReq.put("streamType", streamType);
            // Null or empty subscriberId, householdId, vodId, url, fallbackBaseUrl and streamerUrl
            // are left out of the map rather than sent empty.
            if (!TextUtils.isEmpty(subscriberId)) errorReq.put("subscriberId", subscriberId);
            if (!TextUtils.isEmpty(householdID)) errorReq.put("householdId", householdID);
            errorReq.put("name", name);
            errorReq.put("instance", instance);
            errorReq.put("code", code);
            // The boolean is sent as 1 or 0.
            errorReq.put("hasPopup", hasPopUp ? 1 : 0);
            if (!TextUtils.isEmpty(vodId)) errorReq.put("vodId", vodId);
            errorReq.put("deviceHdmiStates", 1.4);
            errorReq.put("startTime", startTime);
            errorReq.put("endTime", endTime);
            errorReq.put("equipmentId", equipmentId);
            errorReq.put("deviceModel", deviceModel);
            // portalType goes into the map as a boxed Byte holding 0, 1 or 2 as set in initReport.
            errorReq.put("portalType", portalType);
            errorReq.put("playoutId", playoutId);
            errorReq.put("errorCause", errorCause);
            if (!TextUtils.isEmpty(appVersion)) errorReq.put("appVersion", appVersion);
            if (!TextUtils.isEmpty(url)) errorReq.put("url", url);
            if (!TextUtils.isEmpty(fallbackBaseUrl)) errorReq.put("fallbackBaseUrl", fallbackBaseUrl);
            if (!TextUtils.isEmpty(streamerUrl)) errorReq.put("streamerUrl", streamerUrl);

            errorReq.put("isTouch", isTouch);
            errorReq.put("downTime", downTime);
            errorReq.put("equipmentId", equipmentId);
            errorReq.put("deviceModel", deviceModel);
            errorReq.put("portalType", portalType);


            if (playoutId != null) errorReq.put("playoutId", playoutId);

            // retry and errorCode are sent only when non-zero, so a zero value looks the same as
            // an unset one.
            if (retry != 0) errorReq.put("retry", retry);
            if (errorCode != 0) errorReq.put("errorCode", errorCode);
            errorReq.put("errorCause", errorCause);

        } catch (Exception e) {
        }

        return errorReq;
    }

    public String getCode() {
        return code;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorCause(String errorCause) {
        this.errorCause = errorCause;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAutoRecovery(int autoRecovery) {
        this.autoRecovery = autoRecovery;
    }

    public void setHasPopUp(boolean hasPopUp) {
        this.hasPopUp = hasPopUp;
    }
}
