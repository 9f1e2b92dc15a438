/*
 * Collects playback telemetry for one player session and turns it into a flat key-value map. Each
 * constructor first runs initReport to capture subscriber, device, Wi-Fi and start-time data, then
 * adds fields for the content being played (a channel, an EPG program, a recording or a VOD
 * asset), drawn from its metadata and from the subscribed-channel list held by CTVDataManager.
 * While playback runs, callers feed bandwidth samples through addSpeedResult and set the event
 * counters and playback fields through setters. playerReportToJson then summarises the samples,
 * stamps the end time and builds the map.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Build;
import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVCredential;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVNetworkUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fields given an initial value serialise as an empty string or zero when never set. Fields
 * without one (playoutId, equipmentId, deviceModel, channelName, programName, programId,
 * broadcastDate, vodPlaylistId) stay null unless a constructor or initReport assigns them, and
 * null is then what goes into the map.
 */
@SuppressWarnings({"UnusedDeclaration","WeakerAccess"})
public class CTVPlayerReport {

    private static final String TAG = "CTVPlayerReport";

    // Cap on the number of retained speed samples. Once the list holds this many, addSpeedResult
    // drops the oldest before appending, so min, max, average and profiles cover at most the
    // latest 2000 samples.
    public static final int BITRATE_MAX_SIZE = 2000;
    // Subscriber id joined to the construction time in milliseconds, built in initReport and
    // exported as "playoutId".
    private String playoutId;

    // Device Related Fields
    private String deviceMac = "";
    // OS release string of the device, fixed when the object is created.
    private String deviceSoftware = Build.VERSION.RELEASE;
    private String deviceUniqueId = "";
    // Placeholder only; getDeviceUptime overwrites it each time the report is serialised.
    private String deviceUptime = "0.0";
    // This default is replaced twice: initReport sets it to the credential's client id type, and
    // playerReportToJson replaces it again for TV, MOBILE and TABLET clients.
    private String deviceType = "android tv";

    // Credentials Related Fields
    private String subscriberId = "";
    private String name = "";
    private String appVersion = "1.0.80.4";

    // Playback Related Fields
    private String instance = "prod";
    private String url = "";
    private String playbackId = "";
    private String playbackInitTime = "";
    private String playbackStartPosition = "";
    private String playbackStartTime = "";

    // Millisecond twin of playbackStartTime, captured in the same initReport step; it is readable
    // through a getter but not written to the map.
    private long playbackStartTimeInMillis;
    private long mStartTimeInMillis;

    private String playbackEndTime = "";
    private String playbackWatchTime = "";
    private String streamType = "";
    private int playlistChanges = 0;
    private double playlistChangesPerMin = 0.0;

    // Player Events Related Params
    private int BROKEN_DOWN = 0;
    private int DATA_TIMEOUT = 0;
    private int VIDEO_STOPPED = 0;
    private int AUDIO_STOPPED = 0;
    private int BITRATE_TOO_SLOW = 0;
    private int BITRATE_POPUP = 0;

    // VOD Related Fields
    private String vodId = "";
    private String vodTitle = "";
    private String vodProvider = "";
    private String vodQuality = ""; // HD or SD
    private String vodRunTime = "";
    private String vodGenre = "";
    private String vodPlaylistId;
    private String vodCategory = ""; // VOD Main Category

    // Recording
    private String recordingShowingID = "";

    // Speed Test Related Params
    private long speedMin = 0;
    private long speedAvg = 0;
    private long speedMax = 0;
    private int speedSampleCounter = 0;

    // Per-band sample counts filled by finaliseSpeedResults. The map exports them as percentages
    // of all counted samples, not as raw counts.
    private long speedProfile1 = 0;
    private long speedProfile2 = 0;
    private long speedProfile3 = 0;
    private long speedProfile4 = 0;
    private long speedProfile5 = 0;

    // Wireless Related Param
    private int wirelessEnabled = 0;
    private String wirelessSsid = "";
    private String wirelessBand = "";
    private String wirelessChannel = "";
    private String wirelessEncryption = "";

    // Raw bandwidth samples in arrival order, oldest at index 0, bounded by BITRATE_MAX_SIZE.
    private ArrayList<Long> speedResults = new ArrayList<>();

    // Smart TV
    private String equipmentId;
    private String deviceModel;
    private byte portalType;
    private String channelName, broadcastDate;
    private String programName;
    private String programId;

    /**
     * Init Class with channel Id and name in terms of VOD
     * @param currentChannel VOD channel
     */
    public CTVPlayerReport(CTVChannelItem currentChannel) {
        // Only the channel id and name are recorded here; vodId stays empty, so the VOD keys are
        // left out of the exported map.
        this.initReport();
        this.vodPlaylistId = currentChannel.getChannelId();
        this.vodTitle = currentChannel.getName();
    }

    // Combines EPG, channel and optional VOD details. currentChannel and currentEpgProgram are
    // dereferenced without a null check, so both must be non-null; vodDetails may be null, in
    // which case only the EPG VOD id and the channel fields are set.
    public CTVPlayerReport(CTVChannelItem currentChannel, CTVEPGProgram currentEpgProgram, CTVVODDetails vodDetails) {
        this.initReport();

        // Takes the first entry of the program's VOD id list, if there is one. A non-empty vodId
        // is what later makes playerReportToJson include the VOD block.
        if (currentEpgProgram.getAttributes() != null && currentEpgProgram.getAttributes().getVodId() != null && currentEpgProgram.getAttributes().getVodId().size() > 0) {
            this.vodId = currentEpgProgram.getAttributes().getVodId().get(0);
        }

        if (vodDetails != null) {
            if (vodDetails.getMovieMetadata() != null) {
                // The provider key is fixed and does not depend on whether the asset is TVOD or
                // SVOD.
                List<?> provider = vodDetails.getMovieMetadata().get("AMS::Provider");
                if (provider != null && provider.size() > 0) {
                    this.vodProvider = provider.get(0).toString();
                }
                setVodQuality(vodDetails);
            }

            if (vodDetails.getTitleMetadata() != null) {
                // The prefix ("MOD" for TVOD, otherwise "SVOD") selects the title metadata keys.
                // For example, a TVOD asset reads "MOD::Run_Time" and "MOD::Genre".
                String vodPrefix = getVodDetailsAssetPrefix(vodDetails);

                List<?> runTime = vodDetails.getTitleMetadata().get(vodPrefix + "::Run_Time");
                if (runTime != null && runTime.size() > 0) {
                    this.vodRunTime = runTime.get(0).toString();
                }

                List<?> genre = vodDetails.getTitleMetadata().get(vodPrefix + "::Genre");
                if (genre != null && genre.size() > 0) {
                    this.vodGenre = genre.get(0).toString();
                }

                List<?> title = vodDetails.getTitleMetadata().get(vodPrefix + "::Title_Sort_Name");
                if (title != null && title.size() > 0) {
                    this.vodTitle = title.get(0).toString();
                }
            }
        }

        // The channel fields are assigned after all metadata lookups, so the title written to the
        // report is the channel name.
        this.vodPlaylistId = currentChannel.getChannelId();
        this.vodTitle = currentChannel.getName();
    }

    /**
     * Init Class with EPG Program in terms of EPG
     * @param currentEpgProgram EPG Program details
     */
    public CTVPlayerReport(CTVEPGProgram currentEpgProgram) {
        this.initReport();

        if (currentEpgProgram != null) {
            String channelIdArr = currentEpgProgram.getProgramId();
            if (!TextUtils.isEmpty(channelIdArr)) {
                // The program id is expected in the form "<channelId>.<rest>", and only the part
                // before the first dot is compared with scheduler channel ids. For example,
                // "1234.5678" yields "1234".
                String channelIdString = channelIdArr.split("\\.")[0];

                // get channel name by channel Id
                if (CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList() != null) {
                    // Linear scan of the shared subscribed-channel list; the first channel whose
                    // scheduler id matches wins. With no match, or a null list, channelName stays
                    // null.
                    for (CTVSubscribedChannel channel : CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList()) {
                        if (TextUtils.equals(channelIdString, channel.getChannel().getAttributes().getSchedulerChannelId())) {
                            this.setChannelName(channel.getChannel().getName().trim());
                            break;
                        }
                    }
                }
            }

            String programName = currentEpgProgram.getTitle("");
            String programSubtitle = CTVDataUtils.getProgramSubtitle(currentEpgProgram);
            if (!TextUtils.isEmpty(programSubtitle)) {
                // A non-empty subtitle is appended with a separator. Title "News" and subtitle
                // "Evening" give "News - Evening".
                programName += " - " + programSubtitle;
            }
            CTVLogUtils.d(TAG, "title: " + programName);
            this.setProgramName(programName);
            this.setProgramId(currentEpgProgram.getProgramId());
            this.setBroadcastDate(CTVTimeUtils.convertDateToYearMonthDay(currentEpgProgram.getStartTime()));
        }
    }

    // A null recording is accepted: the showing id and vodTitle become empty strings and the
    // remaining live fields stay null.
    public CTVPlayerReport(CTVRecording currentRecording) {
        this.initReport();
        this.recordingShowingID = currentRecording == null ? "" : currentRecording.getShowingId();
        this.vodTitle = this.recordingShowingID;

        if (currentRecording != null) {
            if (CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList() != null) {
                for (CTVSubscribedChannel channel : CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList()) {
                    // The recording's channel id is matched against each subscribed channel's
                    // scheduler channel id, the same key the EPG constructor matches against.
                    if (TextUtils.equals(currentRecording.getChannelId(), channel.getChannel().getAttributes().getSchedulerChannelId())) {
                        // channel found

                        this.setChannelName(channel.getChannel().getName().trim());
                        String id = currentRecording.getProgramInfo().getProgramId();
                        // Rebuilds a program id as "<channelId>.<programId>", the dotted form that
                        // the EPG constructor splits on. It is set only when a matching channel is
                        // found; otherwise programId stays null.
                        this.setProgramId(String.format("%s.%s",channel.getChannel().getChannelId(),id));
                        break;
                    }
                }
            }

            // Program name and broadcast date are set whether or not a channel matched.
            // getProgramInfo() is dereferenced directly, so a recording without program info fails
            // here.
            this.setProgramName(currentRecording.getProgramInfo().getName().trim());
            this.setBroadcastDate(CTVTimeUtils.convertDateToYearMonthDay(currentRecording.getShowStartTime()));
        }
    }

    /**
     * Init Class with VOD model defines
     *
     * @param currentVODAsset VOD Asset - Model of VOD
     */
    public CTVPlayerReport(CTVVodAsset currentVODAsset) {
        this.initReport();

        String assetPrefix = this.getVodAssetPrefix(currentVODAsset);

        // add VOD id
        if (currentVODAsset.getVodId() != null && currentVODAsset.getVodId().length() > 0) {
            this.vodId = currentVODAsset.getVodId();
        } else if (currentVODAsset.getVodDetails() != null && currentVODAsset.getVodDetails().getId() != null && currentVODAsset.getVodDetails().getId().length() > 0) {
            this.vodId = currentVODAsset.getVodDetails().getId();
        }

        // add VOD DATA to Tag
        if (currentVODAsset.getVodDetails() != null) {
            if (currentVODAsset.getVodDetails().getMovieMetadata() != null) {
                List<?> provider = currentVODAsset.getVodDetails().getMovieMetadata().get("AMS::Provider");
                if (provider != null && provider.size() > 0) {
                    this.vodProvider = provider.get(0).toString();
                }
                setVodQuality(currentVODAsset.getVodDetails());
            }

            if (currentVODAsset.getVodDetails().getTitleMetadata() != null) {
                List<?> runTime = currentVODAsset.getVodDetails().getTitleMetadata().get(assetPrefix + "::Run_Time");
                if (runTime != null && runTime.size() > 0) {
                    this.vodRunTime = runTime.get(0).toString();
                }
                List<?> genre = currentVODAsset.getVodDetails().getTitleMetadata().get(assetPrefix + "::Genre");
                if (genre != null && genre.size() > 0) {
                    this.vodGenre = genre.get(0).toString();
                }
                List<?> title = currentVODAsset.getVodDetails().getTitleMetadata().get(assetPrefix + "::Title_Sort_Name");
                if (title != null && title.size() > 0) {
                    this.vodTitle = title.get(0).toString();
                }
            }
        }
    }

    // Reads "<prefix>::HDContent" from the movie metadata: first value "Y" gives "HD" and any
    // other value gives "SD". A missing key or an empty list leaves vodQuality unchanged. The
    // first element is cast to String, so a non-string value throws.
    public void setVodQuality(CTVVODDetails vodDetails) {
        if (vodDetails.getMovieMetadata() != null) {

            String titleSort = this.getVodDetailsAssetPrefix(vodDetails) + "::HDContent";

            List<?> hdContent = (List<?>) vodDetails.getMovieMetadata().get(titleSort);
            if (hdContent != null) {
                String isHdAssetFlag;
                if (hdContent.size() > 0) {
                    isHdAssetFlag = (String) hdContent.get(0);
                    if (TextUtils.equals(isHdAssetFlag, "Y")) {
                        this.vodQuality = "HD";
                    } else {
                        this.vodQuality = "SD";
                    }
                }
            }
        }
    }

    /**
     * Initialize the objects with default data
     */
    private void initReport() {

        // Subscriber id falls back to "" when null. The full name is first and last name joined by
        // a space, with no null handling.
        this.subscriberId = CTVPreferencesManager.getInstance().getSubscriberId() != null ? CTVPreferencesManager.getInstance().getSubscriberId() : "";
        this.name = CTVPreferencesManager.getInstance().getFirstName() + " " + CTVPreferencesManager.getInstance().getLastName();
        this.deviceUniqueId = CTVCredential.getInstance().getDevice().getClientId();
        this.deviceType = CTVCredential.getInstance().getDevice().getClientIdType();
        this.playbackStartTime = CTVTimeUtils.getCurrentTimeAsString();
        this.playbackStartTimeInMillis = System.currentTimeMillis();
        // The MAC must be read before buildPlaybackId below, because the playback id is derived
        // from its first characters; swapping these steps would build the id from the empty
        // default.
        this.deviceMac = CTVNetworkUtils.getMacAddr();
        this.equipmentId = CTVSharedPrefsManager.getInstance().getDevice().getDeviceId();
        this.deviceModel = Build.MANUFACTURER;
        // Portal type is fixed at 1 for every report this class builds.
        this.portalType = 1;
        this.playoutId = CTVPreferencesManager.getInstance().getSubscriberId() + "-" + System.currentTimeMillis();
        this.playbackId = buildPlaybackId();

        // get Wifi Data
        this.addWifiInfo();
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

    public void setBroadcastDate(String broadcastDate) {
        this.broadcastDate = broadcastDate;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Get App's (Device's) uptime
     * @return app's uptime as "minutes.seconds"
     */
    private String getDeviceUptime() {
        int timeInMillis = (int)(System.currentTimeMillis() - CTVDataManager.getInstance().getAppStartTime());
        this.deviceUptime = (timeInMillis / 60000) % 60 + "." + (timeInMillis / 1000) % 60;
        return this.deviceUptime;
    }

    // Returns the metadata key prefix: "MOD" when CTVDataUtils classifies the asset as TVOD,
    // otherwise "SVOD".
    public String getVodAssetPrefix(CTVVodAsset currentVODAsset) {
        return CTVDataUtils.isAssetTvod(currentVODAsset) ? "MOD" : "SVOD";
    }

    // Same prefix rule as getVodAssetPrefix, decided by the details object's own TVOD flag.
    public String getVodDetailsAssetPrefix(CTVVODDetails vodDetails) {
        return vodDetails.isTvod() ? "MOD" : "SVOD";
    }

    /**
     * Compute min, max, average and per-profile counts of the collected speed samples
     */
    private void finaliseSpeedResults() {
        int totalSpeedReportsTime = 0;

        for (int i = 0; i < this.speedResults.size(); i++) {
            totalSpeedReportsTime += this.speedResults.get(i);

            if (this.speedResults.get(i) > this.speedMax) {
                this.speedMax = this.speedResults.get(i);
            }

            if (this.speedResults.get(i) < this.speedMin || this.speedMin == 0)
                this.speedMin = this.speedResults.get(i);

            // Band edges are 2000, 3500, 4500 and 5500. Each bound is exclusive, so a sample of
            // exactly 2000 lands in profile 2.
            if (this.speedResults.get(i) < 2000) {
                this.speedProfile1++;
            } else if (this.speedResults.get(i) < 3500) {
                this.speedProfile2++;
            } else if (this.speedResults.get(i) < 4500) {
                this.speedProfile3++;
            } else if (this.speedResults.get(i) < 5500) {
                this.speedProfile4++;
            } else {
                this.speedProfile5++;
            }
        }

        if (this.speedResults.size() > 0) {
            this.speedAvg = totalSpeedReportsTime / this.speedResults.size();
        }
    }

    // Must be called at the end of playback: it computes the speed summary, sets the end time to
    // now and derives the watch time from the start and end strings. The returned map holds
    // strings, numbers and a byte.
    public HashMap playerReportToJson() {
        this.finaliseSpeedResults();

        this.playbackEndTime = CTVTimeUtils.getCurrentTimeAsString();

        HashMap<String, Object> playerReportObject = new HashMap<>();

        // Client types other than TV, MOBILE and TABLET keep the device type set in initReport.
        switch (CellcomTvSDK.getClientType()) {
            case TV:
                this.deviceType = "android tv";
                break;
            case MOBILE:
            case TABLET:
                this.deviceType = "android";
                break;
        }

        try {
            playerReportObject.put("deviceMac", this.deviceMac);
            playerReportObject.put("deviceSoftware", this.deviceSoftware);
            playerReportObject.put("deviceUniqueId", this.deviceUniqueId);
            playerReportObject.put("deviceUptime", this.getDeviceUptime());
            playerReportObject.put("deviceType", this.deviceType);
            // HDMI state is exported as the constant 1.4, not a measured value.
            playerReportObject.put("deviceHdmiStates", 1.4);
            playerReportObject.put("subscriberId", this.subscriberId);
            playerReportObject.put("name", this.name);
            playerReportObject.put("appVersion", this.appVersion);
            playerReportObject.put("instance", this.instance);
            playerReportObject.put("url", this.url);
            playerReportObject.put("playbackId", this.playbackId);
            playerReportObject.put("playbackInitTime", this.playbackInitTime);
            playerReportObject.put("playbackStartPosition", this.playbackStartPosition);
            playerReportObject.put("playbackStartTime", this.playbackStartTime);
            playerReportObject.put("playbackEndTime", this.playbackEndTime);
            playerReportObject.put("playbackWatchTime", CTVTimeUtils.getDiffTimeByString(this.playbackStartTime, this.playbackEndTime, 1));
            playerReportObject.put("streamType", this.streamType);
            playerReportObject.put("playlistChanges", this.playlistChanges);
            playerReportObject.put("playlistChangesPerMin", this.playlistChangesPerMin);

            // Player Events
            playerReportObject.put("BROKEN_DOWN", this.BROKEN_DOWN);
            playerReportObject.put("DATA_TIMEOUT", this.DATA_TIMEOUT);
            playerReportObject.put("VIDEO_STOPPED", this.VIDEO_STOPPED);
            playerReportObject.put("AUDIO_STOPPED", this.AUDIO_STOPPED);
            playerReportObject.put("BITRATE_TOO_SLOW", this.BITRATE_TOO_SLOW);
            playerReportObject.put("BITRATE_POPUP", this.BITRATE_POPUP);

            // VOD Params
            // Send the VOD Params only in case of if player was opened with VOD asset
            if (!TextUtils.isEmpty(this.vodId)) {
                playerReportObject.put("vodId", this.vodId);
                playerReportObject.put("vodTitle", this.vodTitle);
                playerReportObject.put("vodProvider", this.vodProvider);
                playerReportObject.put("vodQuality", this.vodQuality);
                playerReportObject.put("vodRunTime", this.vodRunTime);
                playerReportObject.put("vodGenre", this.vodGenre);
                playerReportObject.put("vodPlaylistId", this.vodPlaylistId);
                playerReportObject.put("vodCategory", this.vodCategory);
            }

            // Speed Test Report Params
            playerReportObject.put("speedMin", this.speedMin);
            playerReportObject.put("speedAvg", this.speedAvg);
            playerReportObject.put("speedMax", this.speedMax);

            // Speed Test precentage calculation
            long totalProfilesSamples = speedProfile1 + speedProfile2 + speedProfile3 + speedProfile4 + speedProfile5;

            playerReportObject.put("speedProfile1", calaPrecentAfromB(speedProfile1, totalProfilesSamples));
            playerReportObject.put("speedProfile2", calaPrecentAfromB(speedProfile2, totalProfilesSamples));
            playerReportObject.put("speedProfile3", calaPrecentAfromB(speedProfile3, totalProfilesSamples));
            playerReportObject.put("speedProfile4", calaPrecentAfromB(speedProfile4, totalProfilesSamples));
            playerReportObject.put("speedProfile5", calaPrecentAfromB(speedProfile5, totalProfilesSamples));

            // Wireless Info
            playerReportObject.put("wirelessEnabled", this.wirelessEnabled);
            playerReportObject.put("wirelessSsid", this.wirelessSsid);
            playerReportObject.put("wirelessBand", this.wirelessBand);
            playerReportObject.put("wirelessChannel", this.wirelessChannel);
            playerReportObject.put("wirelessEncryption", this.wirelessEncryption);

            // Live/Recording Params
            playerReportObject.put("equipmentId", this.equipmentId);
            playerReportObject.put("deviceModel", this.deviceModel);
            playerReportObject.put("portalType", this.portalType);
            playerReportObject.put("playoutId", this.playoutId);
            playerReportObject.put("channelName", this.channelName);
            playerReportObject.put("programName", this.programName);
            playerReportObject.put("programId", this.programId);
            playerReportObject.put("broadcastDate", this.broadcastDate);
        } catch (Exception e) {
            // return whatever was collected so far
        }

        return playerReportObject;
    }

    public void addSpeedResult(long speed) {
        if (speed < 0) return;

        // keep at most BITRATE_MAX_SIZE samples, dropping the oldest
        if (this.speedResults.size() > CTVPlayerReport.BITRATE_MAX_SIZE - 1) {
            this.speedResults.remove(0);
        }

        this.speedResults.add(speed);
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

    // Reads Wi-Fi enabled state, SSID and band from CTVNetworkUtils. Channel and encryption are
    // not filled here and keep their empty defaults.
    public void addWifiInfo() {
        this.setWirelessEnabled(CTVNetworkUtils.isWifiEnabled());
        this.setWirelessSsid(CTVNetworkUtils.getWifiSsid());
        this.setWirelessBand(CTVNetworkUtils.getWifiBand());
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

    // The id is the first eight characters of the MAC with colons removed, then "-", the date, "-"
    // and the time. For example, "AA:BB:CC:DD:EE:FF" contributes "AABBCC". A MAC shorter than
    // eight characters contributes nothing, so the id starts with "-".
    private String buildPlaybackId() {
        CTVLogUtils.d(TAG, "deviceMac: " + this.deviceMac);
        String calcPlaybackId;
        calcPlaybackId = this.deviceMac.length() > 7 ? this.deviceMac.substring(0, 8) : "";
        calcPlaybackId = calcPlaybackId.replaceAll(":", "");
        calcPlaybackId += "-" + CTVTimeUtils.convertDateToDayMonthYear(System.currentTimeMillis()) + "-" + CTVTimeUtils.convertDateToHoursMinutesSeconds(System.currentTimeMillis());

        return calcPlaybackId;
    }

    public String getPlayoutId() {
        return this.playoutId;
    }

    // Returns a as a whole percentage of b, truncated toward zero, or 0 when b is 0. For example,
    // 1 of 3 samples gives 33.
    public long calaPrecentAfromB(long a, long b) {
        if (b == 0) {
            return 0;
        }

        return (long)(a * 100.0F / b);
    }

}
