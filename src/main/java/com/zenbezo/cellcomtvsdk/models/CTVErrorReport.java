/*
 * Collects an error report in three steps. The constructor fills subscriber, device and network
 * details from the preference and utility singletons and stamps the start time. Setters then add
 * stream, channel, VOD, retry and error details. errorReportToJson stamps the end time, computes
 * the down time and returns the fields as a map keyed for the payload. The end time is taken on
 * each call, so a second call overwrites the first.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Build;
import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVNetworkUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.HashMap;

public class CTVErrorReport {

    private String appVersion;
    private String streamType = "";
    private String deviceMac = "";
    private String deviceSoftware = Build.VERSION.RELEASE ;
    private String deviceType = "android tv";
    private String deviceUniqueId = "";
    private String channelId;
    private int wirelessEnabled = 0;
    private String deviceUptime = "0.0";
    private String vodId = "";
    private String subscriberId = "";
    private String name = "";
    private String code;
    private String instance = "prod";
    private String startTime = "";
    private String endTime = "";
    private String downTime = "";
    private boolean hasPopUp = false;
    private String equipmentId;
    private String deviceModel;
    private byte portalType;
    private String playoutId;
    private int retry;
    private int errorCode;
    private String errorCause;
    private String url;


    /**
     * initReport runs after the code and popup flag are stored, so the singletons it reads must
     * already be usable whenever a report is created.
     */
    public CTVErrorReport(String code, boolean hasPopUp) {
        this.code = code;
        this.hasPopUp = hasPopUp;
        initReport();
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    private void initReport() {
        // A null subscriber id becomes an empty string here. The name joins first and last name
        // with one space, and a null part appears as the text null, as Java concatenation does.
        subscriberId = CTVPreferencesManager.getInstance().getSubscriberId() != null ? CTVPreferencesManager.getInstance().getSubscriberId() : "";
        name = CTVPreferencesManager.getInstance().getFirstName() + " " + CTVPreferencesManager.getInstance().getLastName();
        deviceUniqueId = CTVDataUtils.getDeviceUniqueId();
        startTime = CTVTimeUtils.getCurrentTimeAsString();
        deviceMac = CTVNetworkUtils.getMacAddr();
        equipmentId = getDeviceId();
        // The playout id joins the raw subscriber id and the creation time in milliseconds:
        // subscriber 123 at 5000 gives 123-5000.
        playoutId = CTVPreferencesManager.getInstance().getSubscriberId() + "-" + System.currentTimeMillis();
        deviceModel = Build.MANUFACTURER;
        portalType = 1;
        wirelessEnabled = CTVNetworkUtils.isWifiEnabled();
    }

    /**
     * Returns null when no device is stored, and equipmentId is then sent as null.
     */
    private String getDeviceId() {
        if (CTVSharedPrefsManager.getInstance().getDevice() != null) {
            return CTVSharedPrefsManager.getInstance().getDevice().getDeviceId();
        }
        return null;
    }

    public HashMap errorReportToJson() {
        // The end time and down time are recomputed on every call, so the reported span runs from
        // construction to this call.
        endTime = CTVTimeUtils.getCurrentTimeAsString();
        downTime = CTVTimeUtils.getDiffTimeByString(startTime, endTime, 1);
        HashMap jsonObject = new HashMap();
        // The device type comes from the SDK client type: TV gives android tv, and MOBILE and
        // TABLET give android. Any other value keeps the current one.
        switch (CellcomTvSDK.getClientType()) {
            case TV:
                deviceType = "android tv";
                break;
            case MOBILE:
            case TABLET:
                deviceType = "android";
                break;
        }

        // Uptime is read when the map is built, not at construction.
        deviceUptime = CTVDataUtils.getDeviceUptime();

        try {
            jsonObject.put("appVersion", appVersion);
            jsonObject.put("streamType", streamType);
            jsonObject.put("deviceMac", deviceMac);
            jsonObject.put("deviceSoftware", String.valueOf(deviceSoftware));
            jsonObject.put("deviceType", deviceType);
            jsonObject.put("deviceUniqueId", deviceUniqueId);
            jsonObject.put("channelId", channelId);
            jsonObject.put("wirelessEnabled", wirelessEnabled);
            jsonObject.put("deviceUptime", deviceUptime);
            jsonObject.put("subscriberId", subscriberId);
            jsonObject.put("name", name);
            jsonObject.put("instance", instance);
            jsonObject.put("code", code);
            // The popup flag goes out as 1 or 0 rather than as a boolean.
            jsonObject.put("hasPopup", hasPopUp ? 1 : 0);
            // vodId is the only key left out when empty or null; every other key is always
            // present, even when its value is null.
            if (!TextUtils.isEmpty(vodId)) {
                jsonObject.put("vodId", vodId);
            }
            jsonObject.put("deviceHdmiStates", 1.4);
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
            jsonObject.put("downTime", downTime);
            jsonObject.put("equipmentId", equipmentId);
            jsonObject.put("deviceModel", deviceModel);
            jsonObject.put("portalType", portalType);
            jsonObject.put("playoutId", playoutId);
            jsonObject.put("retry", retry);
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("errorCause", errorCause);
            jsonObject.put("url", url);
        } catch (Exception ignored) {
        }

        return jsonObject;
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
}
