/*
 * Collects the device, subscriber, content, error and network-speed figures for one playback
 * session and turns them into a flat HashMap report. Both constructors run initReport first. It
 * takes a snapshot of the user session, device identity, start time, MAC address and Wi-Fi state,
 * and builds the playback and playout IDs from them. While playback runs, callers push bitrate
 * samples through addSpeedResult and fill in counters and metadata through setters.
 * playerReportToJson then turns the samples into min, avg and max values and five percentage
 * buckets, stamps the end time, and copies every field into the map.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models;

import android.os.Build;
import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaDevice;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVNetworkUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class KPlayerReport {

    /**
     * Log tag used when buildPlaybackId logs the MAC address.
     */
    private final static String TAG = KPlayerReport.class.getSimpleName();

    /**
     * Replaced by initReport with the network MAC address. buildPlaybackId reads this field, so it
     * has to be set before that call.
     */
    private String deviceMac = "";
    private String deviceSoftware = Build.VERSION.RELEASE;
    private String deviceUniqueId = "";
    /**
     * Placeholder only. getDeviceUptime overwrites it each time the report map is built.
     */
    private String deviceUptime = "0.0";
    /**
     * initReport sets this from the client type, and playerReportToJson sets it again, so a value
     * passed to setDeviceType never reaches the map.
     */
    private String deviceType = "android tv";
    private String appVersion = CellcomTvSDK.getAppVersion();
    private String subscriberId = "";
    private String name = "";
    private String instance = "portal"; // hard code
    private String url = "";
    private String streamerUrl = "";
    /**
     * Stays null when the session has no user details and setHouseholdId is not called; the map
     * then holds null for it.
     */
    private String houseHoldId;
    private String playbackId = "";
    private String playbackInitTime = "";
    private String playbackStartPosition = "";
    private String playbackStartTime = "";
    private String playbackEndTime = "";
    private String playbackWatchTime = "";
    private String streamType = "";
    private int playlistChanges = 0;
    private double playlistChangesPerMin = 0;
    private int pauseCount = 0;
    private int bufferingDuration = 0;
    private int bufferingCount = 0;
    private int freezeDuration = 0;
    private int freezeCount = 0;
    //errors
    private int BROKEN_DOWN = 0;
    /**
     * These six error counters change only through their setters and are sent under the same
     * upper-case keys.
     */
    private int DATA_TIMEOUT = 0;
    private int VIDEO_STOPPED = 0;
    private int AUDIO_STOPPED = 0;
    private int BITRATE_TOO_SLOW = 0;
    private int BITRATE_POPUP = 0;

    /**
     * When vodId is empty, playerReportToJson leaves out the vodTitle, vodProvider, vodQuality,
     * vodRunTime, vodGenre and vodCategory keys. The asset constructor fills vodId only for
     * non-live assets.
     */
    private String vodId = "";
    private String vodTitle = "";
    private String vodProvider = "";
    private String vodQuality = "";
    /**
     * Expected to hold a whole number of milliseconds as text; playerReportToJson formats it as
     * HH:MM:SS.
     */
    private String vodRunTime = "";
    private String vodGenre = "";
    private String vodCategory = "";
    /**
     * Sent only when it is not null.
     */
    private String vodPlaylistId;

    private String recordingShowingID = "";

    /**
     * A speedMin of 0 means no minimum has been taken yet. Only finaliseSpeedResults fills
     * speedMin, speedAvg and speedMax from the samples.
     */
    private long speedMin = 0;
    private long speedAvg = 0;
    private long speedMax = 0;
    private int speedSampleCounter = 0;
    /**
     * Count of samples in each of five speed bands. finaliseSpeedResults fills them and the map
     * reports each one as a whole-number percentage of the total.
     */
    private long speedProfile1 = 0;
    private long speedProfile2 = 0;
    private long speedProfile3 = 0;
    private long speedProfile4 = 0;
    private long speedProfile5 = 0;
    /**
     * Set by addWifiInfo to 1 when Wi-Fi is on and 0 otherwise.
     */
    private int wirelessEnabled = 0;
    private String wirelessSsid = "";
    private String wirelessBand = "";
    private String wirelessChannel = "";
    private String wirelessEncryption = "";

    /**
     * Null when the session has no current device (see getDeviceId).
     */
    private String equipmentId;
    private String deviceModel;
    /**
     * initReport sets this to 1, and the map holds it as a Byte.
     */
    private byte portalType;
    private String refType;

    /**
     * 1 for a touch device and 0 otherwise, as KDataUtils.isTouch reports at init.
     */
    private int isTouch = 0;
    /**
     * initReport gives it a default of subscriberId, a dash and the epoch milliseconds;
     * setPlayoutId can replace it.
     */
    private String playoutId;
    /**
     * channelName through broadcastDate stay null until their setters run, and the map then holds
     * null for them.
     */
    private String channelName;
    private String programName;
    private String programId;
    private String playoutArea;
    private String playoutCategory;
    private String broadcastDate;

    /**
     * Raw bitrate samples, at most BITRATE_MAX_SIZE of them, oldest first.
     */
    private ArrayList<Long> speedResults = new ArrayList<>();
    private ArrayList<Long> mediaPlaylists = new ArrayList<>();

    /**
     * Wall-clock milliseconds captured in initReport at the same moment as the playbackStartTime
     * string.
     */
    private long playbackStartTimeInMillis;
    private long mStartTimeInMillis;

    public static final String BACKGROUND = "background";
    /**
     * Cap on speedResults; addSpeedResult drops the oldest sample once the list holds this many.
     */
    public static final int BITRATE_MAX_SIZE = 2000;

    /**
     * Fills only what initReport provides, so all content fields keep their defaults and live or
     * VOD details must come from setters.
     */
    public KPlayerReport() {
        initReport();
    }

    /**
     * The asset must not be null. VOD fields are copied only for non-live assets, so a live
     * channel leaves vodId empty and the VOD keys drop out of the map. Quality is copied for both
     * kinds.
     */
    public KPlayerReport(KalturaMediaAsset asset) {
        initReport();
        if (!asset.isLiveChannel()) {
            vodId = asset.getId();
            vodTitle = asset.getTitle();
            vodRunTime = asset.getDuration();
            vodGenre = asset.getGenere();
            vodProvider = asset.getProviderFromTag();
        }
        setVodQuality(asset.getQuality());
    }

    /**
     * Step order matters here. subscriberId is read before playoutId is built, and deviceMac is
     * read before buildPlaybackId uses it.
     */
    private void initReport() {
        // Without user details, subscriberId and name stay empty and houseHoldId stays null.
        if (KalturaSessionManager.getInstance().getUserDetails() != null) {
            subscriberId = KalturaSessionManager.getInstance().getUserDetails().getExternalId();
            houseHoldId = String.valueOf(KalturaSessionManager.getInstance().getUserDetails().getHouseholdId());
            // Java string concatenation turns a null first or last name into the text "null".
            name = KalturaSessionManager.getInstance().getUserDetails().getFirstName() + " " + KalturaSessionManager.getInstance().getUserDetails().getLastName();
        }
        deviceUniqueId = CTVSharedPrefsManager.getInstance().getUserUniqueID();
        deviceType = getClientIdType();
        playbackStartTime = CTVTimeUtils.getCurrentTimeAsString();
        playbackStartTimeInMillis = System.currentTimeMillis();
        // Has to come before buildPlaybackId below, which takes its prefix from this value.
        deviceMac = CTVNetworkUtils.getMacAddr();
        equipmentId = getDeviceId();
        deviceModel = Build.MODEL;
        portalType = 1;
        // With subscriberId "123" this gives "123-" followed by the current epoch milliseconds;
        // with no user details the ID starts with a dash.
        playoutId = subscriberId + "-" + System.currentTimeMillis();
        isTouch = KDataUtils.isTouch(CellcomTvSDK.getAppContext()) ? 1 : 0;
        playbackId = buildPlaybackId();
        // Runs last and overwrites the Wi-Fi fields, setting SSID and band to null when Wi-Fi is
        // off.
        addWifiInfo();
    }

    public void setPlayoutId(String playoutId) {
        this.playoutId = playoutId;
    }

    public void setHouseholdId(String houseHoldId) {
        this.houseHoldId = houseHoldId;
    }

    /**
     * Unboxing a null Integer here throws NullPointerException.
     */
    public void setPauseCount(Integer pauseCount) {
        this.pauseCount = pauseCount;
    }

    /**
     * Builds "prefix-udid-userId-activatedOn" from the session's current device, or returns null
     * when there is none.
     */
    private String getDeviceId() {
        KalturaDevice currentDevice = KalturaSessionManager.getInstance().getCurrentDevice();
        if (currentDevice != null) {

            // Stays "AndroidTV" when the client type matches none of the three cases.
            String clientPrefix = "AndroidTV";
            switch (CellcomTvSDK.getClientType()) {
                case TV:
                    clientPrefix = "AndroidTV";
                    break;
                case MOBILE:
                    clientPrefix = "AndroidNXP";
                    break;
                case TABLET:
                    clientPrefix = "AndroidNXP";
                    break;
            }

            return clientPrefix + "-" + currentDevice.getUdid() + "-" + KalturaSessionManager.getInstance().getUserId() + "-" + currentDevice.getActivatedOn();
        }
        return null;
    }

    /**
     * Maps TV to "android tv" and MOBILE or TABLET to "android"; any other type gives an empty
     * string.
     */
    private String getClientIdType() {
        switch (CellcomTvSDK.getClientType()) {
            case TV:
                return "android tv";
            case MOBILE:
                return "android";
            case TABLET:
                return "android";
        }
        return "";
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setPlayoutArea(String playoutArea) {
        this.playoutArea = playoutArea;
    }

    public void setPlayoutCategory(String playoutCategory) {
        this.playoutCategory = playoutCategory;
    }

    public void setBroadcastDate(String broadcastDate) {
        this.broadcastDate = broadcastDate;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Reads a fresh uptime from KDataUtils on every call, stores it and returns it.
     */
    private String getDeviceUptime() {
        deviceUptime = KDataUtils.getDeviceUptime();
        return deviceUptime;
    }

    /**
     * Walks every stored sample and updates max, min, the five band counts and the average. The
     * band counts and min/max are added to the fields and never reset here, so each call counts
     * every stored sample again.
     */
    private void finaliseSpeedResults() {
        int speedSampleSum = 0;
        for (int i = 0; i < speedResults.size(); i++) {
            speedSampleSum += speedResults.get(i);


            if (speedResults.get(i) > speedMax) {
                speedMax = speedResults.get(i);
            }

            // A speedMin of 0 is treated as unset, so the first sample always becomes the minimum.
            if (speedResults.get(i) < speedMin || speedMin == 0) {
                speedMin = speedResults.get(i);
            }

            // Bands: below 2000, 2000 to 3499, 3500 to 4499, 4500 to 5499, and 5500 or more. For
            // example, 3600 lands in speedProfile3.
            if (speedResults.get(i) < 2000) {
                speedProfile1++;
            } else if (speedResults.get(i) < 3500) {
                speedProfile2++;
            } else if (speedResults.get(i) < 4500) {
                speedProfile3++;
            } else if (speedResults.get(i) < 5500) {
                speedProfile4++;
            } else {
                speedProfile5++;
            }
        }

        // Integer division truncates: samples 1000 and 1001 sum to 2001 and give an average of
        // 1000. With no samples, speedAvg keeps its old value.
        if (speedResults.size() > 0) {
            speedAvg = speedSampleSum / speedResults.size();
        }
    }

    /**
     * Builds the report as a raw HashMap. Speed stats are finalised first, then the end time is
     * stamped, and the device type is recomputed before the keys are written.
     */
    public HashMap playerReportToJson() {

        // Must run before the speed keys below are written, or they would hold the defaults.
        finaliseSpeedResults();

        // Stamped on every call, so the end time and watch time reflect the moment the map is
        // built.
        playbackEndTime = CTVTimeUtils.getCurrentTimeAsString();
        HashMap map = new HashMap<>();
        switch (CellcomTvSDK.getClientType()) {
            case TV:
                deviceType = "android tv";
                break;
            case MOBILE:
                deviceType = "android";
                break;
            case TABLET:
                deviceType = "android";
                break;
        }
        // Any exception stops the filling and is swallowed, and the map built so far is returned.
        try {
            map.put("deviceMac", deviceMac);
            map.put("deviceSoftware", deviceSoftware);
            map.put("deviceUniqueId", deviceUniqueId);
            map.put("deviceUptime", getDeviceUptime());
            map.put("deviceType", deviceType);
            // A fixed Double value, not read from the device.
            map.put("deviceHdmiStates", 1.4d);
            map.put("subscriberId", subscriberId);
            map.put("name", name);
            map.put("appVersion", appVersion);
            map.put("instance", instance);
            map.put("url", url);
            map.put("streamerUrl", streamerUrl);
            map.put("houseHoldId", houseHoldId);
            map.put("playbackId", playbackId);
            map.put("playbackInitTime", playbackInitTime);
            map.put("playbackStartPosition", playbackStartPosition);
            map.put("playbackStartTime", playbackStartTime);
            map.put("playbackEndTime", playbackEndTime);
            // Computed from the start and end strings on each call; the playbackWatchTime field is
            // not used for this key.
            map.put("playbackWatchTime", CTVTimeUtils.getDiffTimeByString(playbackStartTime, playbackEndTime, 1));
            map.put("streamType", streamType);
            map.put("playlistChanges", playlistChanges);
            map.put("playlistChangesPerMin", playlistChangesPerMin);
            map.put("pauseCount", pauseCount);
            // The same ArrayList objects go into the map, so samples added later through
            // addSpeedResult also show up in a map already returned.
            map.put("speedResults", speedResults);
            map.put("mediaPlaylists", mediaPlaylists);

            //errors
            map.put("BROKEN_DOWN", BROKEN_DOWN);
            map.put("DATA_TIMEOUT", DATA_TIMEOUT);
            map.put("VIDEO_STOPPED", VIDEO_STOPPED);
            map.put("AUDIO_STOPPED", AUDIO_STOPPED);
            map.put("BITRATE_TOO_SLOW", BITRATE_TOO_SLOW);
            map.put("BITRATE_POPUP", BITRATE_POPUP);

            // Live reports, where vodId is empty, carry none of these VOD keys.
            if (!TextUtils.isEmpty(vodId)) {
                map.put("vodId", vodId);
                map.put("vodTitle", vodTitle);
                map.put("vodProvider", vodProvider);
                map.put("vodQuality", vodQuality);

                // Kept when the run time parses to 0.
                String timeDisplay = "00:00:00";
                // get from ms to string time
                try {
                    // Example: "5025000" gives 1 hour, 23 minutes and 45 seconds, shown as
                    // "01:23:45". A null or non-numeric string throws NumberFormatException.
                    Long mili = Long.parseLong(vodRunTime);
                    if (mili != 0) {
                        int hours = (int) (mili / (1000 * 60 * 60));
                        int minutes = (int) ((mili / (1000 * 60)) % 60);
                        int seconds = (int) ((mili / 1000) % 60);
                        timeDisplay = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                    }
                    // Reached only when parsing succeeds; otherwise the vodRunTime key is left out
                    // and the rest of the VOD keys are still added.
                    map.put("vodRunTime", timeDisplay);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                map.put("vodGenre", vodGenre);
                map.put("vodCategory", vodCategory);
            }
            map.put("speedMin", speedMin);
            map.put("speedAvg", speedAvg);
            map.put("speedMax", speedMax);
            // Each band is sent as a share of all banded samples. Counts of 3, 1, 0, 0 and 0 give
            // a total of 4 and percentages of 75, 25, 0, 0 and 0.
            long speedProfileSum = speedProfile1 + speedProfile2 + speedProfile3 + speedProfile4 + speedProfile5;
            map.put("speedProfile1", calaPrecentAfromB(speedProfile1, speedProfileSum));
            map.put("speedProfile2", calaPrecentAfromB(speedProfile2, speedProfileSum));
            map.put("speedProfile3", calaPrecentAfromB(speedProfile3, speedProfileSum));
            map.put("speedProfile4", calaPrecentAfromB(speedProfile4, speedProfileSum));
            map.put("speedProfile5", calaPrecentAfromB(speedProfile5, speedProfileSum));
            map.put("wirelessEnabled", wirelessEnabled);
            map.put("wirelessSsid", wirelessSsid);
            map.put("wirelessBand", wirelessBand);
            map.put("wirelessChannel", wirelessChannel);
            map.put("wirelessEncryption", wirelessEncryption);

            map.put("equipmentId", equipmentId);
            map.put("deviceModel", deviceModel);
            map.put("portalType", portalType);

            // Optional keys are added only when set, unlike the other fields, which are sent even
            // when null.
            if (refType != null) {
                map.put("refType", refType);
            }

            if (vodPlaylistId != null) {
                map.put("vodPlaylistId", vodPlaylistId);
            }

            map.put("isTouch", isTouch);

            map.put("playoutId", playoutId);
            map.put("channelName", channelName);
            map.put("programName", programName);
            map.put("programId", programId);
            map.put("playoutArea", playoutArea);
            map.put("playoutCategory", playoutCategory);
            map.put("broadcastDate", broadcastDate);
        } catch (Exception e) {
        }

        return map;
    }


    /**
     * Negative samples are ignored. Once the list already holds BITRATE_MAX_SIZE samples, the
     * oldest is removed before the new one is added.
     */
    public void addSpeedResult(long speed) {
        if (speed >= 0) {
            // size > 1999 means the list already holds 2000 samples.
            if (speedResults.size() > (BITRATE_MAX_SIZE - 1)) {
                speedResults.remove(0);
            }
            speedResults.add(speed);
        }
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceSoftware() {
        return deviceSoftware;
    }

    public void setDeviceSoftware(String deviceSoftware) {
        this.deviceSoftware = deviceSoftware;
    }

    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public void setDeviceUniqueId(String deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
    }

    public void setDeviceUptime(String deviceUptime) {
        this.deviceUptime = deviceUptime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInstance() {
        return instance;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStreamerUrl() {
        return streamerUrl;
    }

    public void setStreamerUrl(String streamerUrl) {
        this.streamerUrl = streamerUrl;
    }

    public String getPlaybackInitTime() {
        return playbackInitTime;
    }

    public void setPlaybackInitTime(String playbackInitTime) {
        this.playbackInitTime = playbackInitTime;
    }

    public void setStartTimeInMillis(long startTimeInMillis) {
        this.mStartTimeInMillis = startTimeInMillis;
    }

    public String getPlaybackStartPosition() {
        return playbackStartPosition;
    }

    public void setPlaybackStartPosition(String playbackStartPosition) {
        this.playbackStartPosition = playbackStartPosition;
    }

    public String getPlaybackStartTime() {
        return playbackStartTime;
    }

    public void setPlaybackStartTime(String playbackStartTime) {
        this.playbackStartTime = playbackStartTime;
    }

    public long getPlaybackStartTimeInMillis() {
        return playbackStartTimeInMillis;
    }

    public String getPlaybackEndTime() {
        return playbackEndTime;
    }

    public void setPlaybackEndTime(String playbackEndTime) {
        this.playbackEndTime = playbackEndTime;
    }

    public String getPlaybackWatchTime() {
        return playbackWatchTime;
    }

    public void setPlaybackWatchTime(String playbackWatchTime) {
        this.playbackWatchTime = playbackWatchTime;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public int getPlaylistChanges() {
        return playlistChanges;
    }

    public void setPlaylistChanges(int playlistChanges) {
        this.playlistChanges = playlistChanges;
    }

    public double getPlaylistChangesPerMin() {
        return playlistChangesPerMin;
    }

    public void setPlaylistChangesPerMin(double playlistChangesPerMin) {
        this.playlistChangesPerMin = playlistChangesPerMin;
    }

    public int getBrokenDown() {
        return BROKEN_DOWN;
    }

    public void setBrokenDown(int BROKEN_DOWN) {
        this.BROKEN_DOWN = BROKEN_DOWN;
    }

    public int getDataTimeout() {
        return DATA_TIMEOUT;
    }

    public void setDataTimeout(int DATA_TIMEOUT) {
        this.DATA_TIMEOUT = DATA_TIMEOUT;
    }

    public int getVideoStopped() {
        return VIDEO_STOPPED;
    }

    public void setVideoStopped(int VIDEO_STOPPED) {
        this.VIDEO_STOPPED = VIDEO_STOPPED;
    }

    public int getAudioStopped() {
        return AUDIO_STOPPED;
    }

    public void setAudioStopped(int AUDIO_STOPPED) {
        this.AUDIO_STOPPED = AUDIO_STOPPED;
    }

    public int getBitrateTooSlow() {
        return BITRATE_TOO_SLOW;
    }

    public void setBitrateTooSlow(int BITRATE_TOO_SLOW) {
        this.BITRATE_TOO_SLOW = BITRATE_TOO_SLOW;
    }

    public int getBitratePopup() {
        return BITRATE_POPUP;
    }

    public void setBitratePopup(int BITRATE_POPUP) {
        this.BITRATE_POPUP = BITRATE_POPUP;
    }

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public String getVodTitle() {
        return vodTitle;
    }

    public void setVodTitle(String vodTitle) {
        this.vodTitle = vodTitle;
    }

    public String getVodProvider() {
        return vodProvider;
    }

    public void setVodProvider(String vodProvider) {
        this.vodProvider = vodProvider;
    }

    public String getVodQuality() {
        return vodQuality;
    }

    public void setVodQuality(String vodQuality) {
        this.vodQuality = vodQuality;
    }

    public String getVodRunTime() {
        return vodRunTime;
    }

    public void setVodRunTime(String vodRunTime) {
        this.vodRunTime = vodRunTime;
    }

    public String getVodGenre() {
        return vodGenre;
    }

    public void setVodGenre(String vodGenre) {
        this.vodGenre = vodGenre;
    }

    public String getVodPlaylistId() {
        return vodPlaylistId;
    }

    public void setVodPlaylistId(String vodPlaylistId) {
        this.vodPlaylistId = vodPlaylistId;
    }

    public String getVodCategory() {
        return vodCategory;
    }

    public void setVodCategory(String vodCategory) {
        this.vodCategory = vodCategory;
    }

    public long getSpeedMin() {
        return speedMin;
    }

    public void setSpeedMin(long speedMin) {
        this.speedMin = speedMin;
    }

    public long getSpeedAvg() {
        return speedAvg;
    }

    public void setSpeedAvg(long speedAvg) {
        this.speedAvg = speedAvg;
    }

    public long getSpeedMax() {
        return speedMax;
    }

    public void setSpeedMax(long speedMax) {
        this.speedMax = speedMax;
    }

    public int getSpeedSampleCounter() {
        return speedSampleCounter;
    }

    public void setSpeedSampleCounter(int speedSampleCounter) {
        this.speedSampleCounter = speedSampleCounter;
    }

    public long getSpeedProfile1() {
        return speedProfile1;
    }

    public void setSpeedProfile1(long speedProfile1) {
        this.speedProfile1 = speedProfile1;
    }

    public long getSpeedProfile2() {
        return speedProfile2;
    }

    public void setSpeedProfile2(long speedProfile2) {
        this.speedProfile2 = speedProfile2;
    }

    public long getSpeedProfile3() {
        return speedProfile3;
    }

    public void setSpeedProfile3(long speedProfile3) {
        this.speedProfile3 = speedProfile3;
    }

    public long getSpeedProfile4() {
        return speedProfile4;
    }

    public void setSpeedProfile4(long speedProfile4) {
        this.speedProfile4 = speedProfile4;
    }

    public long getSpeedProfile5() {
        return speedProfile5;
    }

    public void setSpeedProfile5(long speedProfile5) {
        this.speedProfile5 = speedProfile5;
    }

    /**
     * Any result from isWifiEnabled other than 1 is stored as 0. SSID and band are looked up only
     * when Wi-Fi is on, and are null otherwise.
     */
    public void addWifiInfo() {

        int hasWifiEnabled = CTVNetworkUtils.isWifiEnabled();
        if (hasWifiEnabled == 1) {
            hasWifiEnabled = 1;
        } else {
            hasWifiEnabled = 0;
        }
        setWirelessEnabled(hasWifiEnabled);

        setWirelessSsid(hasWifiEnabled == 0 ? null : CTVNetworkUtils.getWifiSsid());

        setWirelessBand(hasWifiEnabled == 0 ? null : CTVNetworkUtils.getWifiBand());

    }

    public void setWirelessEnabled(int wirelessEnabled) {
        this.wirelessEnabled = wirelessEnabled;
    }

    public void setWirelessSsid(String wirelessSsid) {
        this.wirelessSsid = wirelessSsid;
    }

    public void setWirelessBand(String wirelessBand) {
        this.wirelessBand = wirelessBand;
    }

    /**
     * Builds "macPrefix-date-time" from the first eight characters of deviceMac with colons
     * removed, followed by the current date and the current time as formatted by CTVTimeUtils.
     */
    private String buildPlaybackId() {
        CTVLogUtils.d(TAG, "deviceMac: " + deviceMac);
        String deviceString = "";

        // A MAC such as "01:23:45:67:89:ab" gives "01:23:45" and then "012345". A MAC shorter than
        // eight characters gives an empty prefix, so the ID starts with a dash.
        if (deviceMac.length() > 7) {
            deviceString = deviceMac.substring(0,8);
        }

        deviceString = deviceString.replaceAll(":","");

        return  deviceString + "-" + CTVTimeUtils.convertDateToDayMonthYear(System.currentTimeMillis()) + "-" + CTVTimeUtils.convertDateToHoursMinutesSeconds(System.currentTimeMillis());
    }

    public String getPlayoutId() {
        return playoutId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getIsTouch() {
        return isTouch;
    }

    public void setIsTouch(int isTouch) {
        this.isTouch = isTouch;
    }

    /**
     * Returns A as a whole-number percentage of B, or 0 when B is 0.
     */
    public long calaPrecentAfromB(long A, long B) {

        if(B == 0){
            return 0;
        }

        // Float math, then truncation toward zero: A=1, B=3 gives 33.33, which becomes 33.
        return (long)(A*100F/B);
    }
}
