/*
 * Holds an immutable snapshot of one session's metrics and renders it in two ways.
 * getTeardownMetricsString gives the compact query form, and toString gives a multi-line readable
 * dump. Several getters convert rather than return a field as stored: the playback type is derived
 * from the stream type text, the watched share is scaled from tenths to percent, and the session
 * duration is narrowed from long to int. All values are fixed by the constructor, which takes
 * every field positionally, so callers must keep the argument order exactly.
 */
package tv.zenmetor.analytics.model;

import java.util.List;

/**
 * End-of-session metrics of one streaming session, as MetricManagerCmn.retrieveMetrics builds them.
 * The watching percentage is kept in tenths of a percent (1000 = fully watched).
 */
public class Metric {

    /**
     * Status numbers 0 to 5 in declaration order; the teardown string sends the number, not the
     * constant name.
     */
    public enum BPStatusCode {
        BPSessionEndsNormally(0),
        BPFormatNotSupportedError(1),
        BPDecodingError(2),
        BPNetworkingError(3),
        BPAccessRightError(4),
        BPUnspecifiedError(5);

        private final int value;

        BPStatusCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Decimal text of the number, e.g. BPNetworkingError gives "3".
         */
        public String getStringValue() {
            return Integer.toString(value);
        }
    }

    /**
     * deviceType below is a plain String, so values are not limited to these two constants.
     */
    public enum DeviceType {
        smartphone, tablet
    }

    private final String sessionId;
    private final BPStatusCode statusCode;
    /**
     * Milliseconds, as toString labels both this and startUpTime.
     */
    private final int redirectionTime;
    private final int startUpTime;
    private final String streamType;
    /**
     * Tenths of a percent, e.g. 875 means 87.5 % once getDurationWatchedInPercent divides by 10.0.
     */
    private final int watchingPercentage;
    /**
     * Seconds, as toString labels both this and sessionDuration.
     */
    private final int durationPlayed;
    private final long sessionDuration;
    private final int numberOfStalls;
    private final int maxStallDuration;
    /**
     * Total stall time in milliseconds, as toString labels it; maxStallDuration is the longest
     * single stall.
     */
    private final int stallDuration;
    private final int numberOfRebuffering;
    private final int maxRebufferingTime;
    private final int totalRebufferingTime;
    private final String contentURL;
    private final String redirectedURL;
    private final int maxBitrate;
    private final int minBitrate;
    private final int averageBitrate;
    private final int numberOfSwitch;
    /**
     * The constructor stores the list reference it is given, and getAdaptivePath returns that same
     * reference, so changes to the list show through.
     */
    private final List<BitrateRange> adaptivePath;
    private final long remainingTime;
    private final String playerName;
    private final String playerVersion;
    private final String osName;
    private final String osVersion;
    private final String deviceType;

    /**
     * All 27 values are assigned positionally with no checks; null strings or a null list are kept
     * as given.
     */
    public Metric(String sessionId, BPStatusCode statusCode, int redirectionTime, int startUpTime,
                  String streamType, int watchingPercentage, int durationPlayed, long sessionDuration,
                  int numberOfStalls, int maxStallDuration, int stallDuration,
                  int numberOfRebuffering, int maxRebufferingTime, int totalRebufferingTime,
                  String contentURL, String redirectedURL, int maxBitrate, int minBitrate,
                  int averageBitrate, int numberOfSwitch, List<BitrateRange> adaptivePath,
                  long remainingTime, String playerName, String playerVersion, String osName,
                  String osVersion, String deviceType) {
        this.sessionId = sessionId;
        this.statusCode = statusCode;
        this.redirectionTime = redirectionTime;
        this.startUpTime = startUpTime;
        this.streamType = streamType;
        this.watchingPercentage = watchingPercentage;
        this.durationPlayed = durationPlayed;
        this.sessionDuration = sessionDuration;
        this.numberOfStalls = numberOfStalls;
        this.maxStallDuration = maxStallDuration;
        this.stallDuration = stallDuration;
        this.numberOfRebuffering = numberOfRebuffering;
        this.maxRebufferingTime = maxRebufferingTime;
        this.totalRebufferingTime = totalRebufferingTime;
        this.contentURL = contentURL;
        this.redirectedURL = redirectedURL;
        this.maxBitrate = maxBitrate;
        this.minBitrate = minBitrate;
        this.averageBitrate = averageBitrate;
        this.numberOfSwitch = numberOfSwitch;
        this.adaptivePath = adaptivePath;
        this.remainingTime = remainingTime;
        this.playerName = playerName;
        this.playerVersion = playerVersion;
        this.osName = osName;
        this.osVersion = osVersion;
        this.deviceType = deviceType;
    }

    public String getSessionID() { return sessionId; }
    public BPStatusCode getStatusCode() { return statusCode; }
    public int getRedirectionTime() { return redirectionTime; }
    public int getStartUpTime() { return startUpTime; }
    /** 0 for a live stream, 1 for VOD. */
    public int getPlaybackType() { return "VOD".equals(streamType) ? 1 : 0; }
    /**
     * Divides by 10.0 so the result keeps one decimal, e.g. 1000 gives 100.0 and 875 gives 87.5.
     */
    public double getDurationWatchedInPercent() { return watchingPercentage / 10.0; }
    public int getDurationPlayed() { return durationPlayed; }
    /**
     * Narrows the stored long to int; the value is returned as-is, in seconds.
     */
    public int getSessionDuration() { return (int) sessionDuration; }
    public int getNumberOfStalls() { return numberOfStalls; }
    public int getMaxStallDuration() { return maxStallDuration; }
    public int getStallDuration() { return stallDuration; }
    public int getNumberOfRebuffering() { return numberOfRebuffering; }
    public int getMaxRebufferingTime() { return maxRebufferingTime; }
    public int getTotalRebufferingTime() { return totalRebufferingTime; }
    public String getContentURL() { return contentURL; }
    public String getRedirectedURL() { return redirectedURL; }
    public int getMaxBitrate() { return maxBitrate; }
    public int getMinBitrate() { return minBitrate; }
    public int getAverageBitrate() { return averageBitrate; }
    public int getNumberOfSwitch() { return numberOfSwitch; }
    public List<BitrateRange> getAdaptivePath() { return adaptivePath; }
    public String getPlayerName() { return playerName; }
    public String getPlayerVersion() { return playerVersion; }
    public String getOsName() { return osName; }
    public String getOsVersion() { return osVersion; }
    public String getDeviceType() { return deviceType; }

    /**
     * The counters that travel in a keep-alive or teardown query, "name:value" pairs joined by
     * commas (no characters that need escaping).
     */
    public String getTeardownMetricsString() {
        // Example: a normal end with startup 1200, 300 played and 2 stalls begins
        // "status_code:0,startup_time:1200,played_time:300,duration:...,cnt_stall:2". Max values,
        // bitrate bounds and URLs are left out of this string.
        return "status_code:" + statusCode.getValue()
                + ",startup_time:" + startUpTime
                + ",played_time:" + durationPlayed
                + ",duration:" + sessionDuration
                + ",cnt_stall:" + numberOfStalls
                + ",total_stall_time:" + stallDuration
                + ",cnt_rebuffering:" + numberOfRebuffering
                + ",total_rebuffering_time:" + totalRebufferingTime
                + ",average_bitrate:" + averageBitrate
                + ",cnt_layer_switch:" + numberOfSwitch;
    }

    @Override
    public String toString() {
        // Multi-line text for logs; the watched value is printed through
        // getDurationWatchedInPercent, so 875 shows as "87.5 %".
        return "Metric description: \n"
                + " session id: " + sessionId + "\n"
                + " status code: " + statusCode + "\n"
                + " stream type: " + streamType + "\n"
                + " redirection time: " + redirectionTime + " ms\n"
                + " startup time: " + startUpTime + " ms\n"
                + " watched: " + getDurationWatchedInPercent() + " %\n"
                + " played: " + durationPlayed + " s, session: " + sessionDuration + " s\n"
                + " stalls: " + numberOfStalls + " (" + stallDuration + " ms, max " + maxStallDuration + " ms)\n"
                + " rebuffering: " + numberOfRebuffering + " (" + totalRebufferingTime + " ms, max " + maxRebufferingTime + " ms)\n"
                + " bitrate: min " + minBitrate + ", max " + maxBitrate + ", average " + averageBitrate + ", switches " + numberOfSwitch + "\n"
                + " content url: " + contentURL + "\n"
                + " redirected url: " + redirectedURL + "\n"
                + " player: " + playerName + " " + playerVersion + ", " + osName + " " + osVersion + ", " + deviceType + "\n";
    }
}
