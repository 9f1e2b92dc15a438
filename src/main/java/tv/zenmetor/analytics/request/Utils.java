/*
 * Builds the values that metrics requests need: a session ticket, query-parameter flags, condensed
 * bitrate histories and the JSON bodies for creation, end-of-session and periodic reports.
 * getTicket finds the ticket by trying, in order, the bk-session_id query value, a bracketed first
 * path segment, the segment after an IP host, and finally a generated value. The three JSON
 * builders share the put helpers, which skip null, empty or negative values; a missing session_id
 * (or, for end bodies, a negative status code) makes a builder return null. End and periodic
 * bodies also carry multipath stats fetched from MultipathManager, since-start or periodic
 * respectively.
 */
package tv.zenmetor.analytics.request;

import android.util.Base64;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import tv.zenmetor.analytics.MultipathManager;
import tv.zenmetor.analytics.model.BitrateRange;
import tv.zenmetor.analytics.model.CreationMetric;
import tv.zenmetor.analytics.model.Metric;
import tv.zenmetor.analytics.model.PeriodicMetric;
import tv.zenmetor.logger.LoggerManager;

/**
 * Lazily created singleton whose only per-instance state is the two immutable regex patterns used
 * by retrieveTicketFromURL.
 */
public class Utils {

    private static Utils instance = null;
    private final String ipAddressRegex = "^(?:[0-9]{1,3}\\.){3}[0-9]{1,3}(:[0-9]+)?$";
    /**
     * Accepts 30 to 50 characters drawn only from the digits 0 to 5 and lowercase letters.
     */
    private final String ticketRegex = "^[0-5a-z]{30,50}$";

    private Utils() { }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public synchronized static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    /**
     * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
     * IPv4 address; returns null when none exists or when listing interfaces throws
     * SocketException.
     */
    public static String getDeviceIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        if (addr instanceof Inet4Address) {
                            return addr.getHostAddress().toString();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            LoggerManager.getInstance().printMetricsErrorLogs("Socket exception in GetIP Address of Utilities");
        }
        return null;
    }

    public String retrieveSessionIdFromQueryParameters(final String urlStr) {
        return retrieveParameterFromQuery(urlStr, "bk-session_id");
    }

    public String retrieveParameterFromQuery(final String urlStrParam, final String key) {
        String res = "";
        int queryIndex = urlStrParam.indexOf("?");
        if (queryIndex > 0) {
            String query = urlStrParam.substring(queryIndex);
            int keyIndex = query.indexOf(key);
            // Always greater than zero when found, because index 0 of query is the '?'.
            if (keyIndex > 0) {
                int valueEndIndex = query.indexOf("&", keyIndex + key.length());
                if (valueEndIndex > 0)
                    res = query.substring((keyIndex + key.length()) + 1, valueEndIndex);
                else
                    res = query.substring((keyIndex + key.length()) + 1);
            }
        }
        return res;
    }

    /**
     * A '?' after position 0 means a query already exists, so the pair is joined with '&'; key and
     * value are concatenated as given.
     */
    public String addQueryParameterToURL(final String urlStr, final String key, final String value) {
        String urlStrWithParameter = "";

        if (urlStr.indexOf("?") > 0) {
            urlStrWithParameter = urlStr + "&" + key + "=" + value;
        }
        else {
            urlStrWithParameter = urlStr + "?" + key + "=" + value;
        }
        return urlStrWithParameter;
    }

    public String retrieveTicketBetweenBracketsFromURL(final String urlStrParam) {
        LoggerManager.getInstance().saveMetricsLogs("retrieving ticket between brackets...");
        String ticket = "";
        String[] slices = urlStrParam.split("/");

        if (slices.length >= 4) {
            if (slices[3].matches("\\[(.*)\\]")) {
                ticket = slices[3].substring(1, slices[3].length() - 1);
            }
            else if (slices[3].matches("%5B(.*)%5D")) {
                ticket = slices[3].substring(3, slices[3].length() - 3);
            }
        }

        if (ticket.endsWith(".1")) {
            ticket = ticket.substring(0, ticket.length() - 2);
        }

        if (ticket.equals("")) {
            LoggerManager.getInstance().saveMetricsLogs("ticket is not between brackets");
        }
        return ticket;
    }

    public String retrieveTicketFromURL(final String urlStr) {
        LoggerManager.getInstance().saveMetricsLogs("retrieving ticket from bks url...");
        String[] urlParts = urlStr.split("//");
        String urlPath = urlParts[urlParts.length - 1];

        List<String> urlSlices = new ArrayList<String>(Arrays.asList(urlPath.split("/")));
        String ticket = "";

        for (String urlSlice : urlSlices) {
            if (urlSlice.matches(ipAddressRegex)) {
                // Equals the loop position here, since indexOf finds the first equal slice and the
                // loop stops at the first match.
                int indexIp = urlSlices.indexOf(urlSlice);
                int indexTicket = indexIp + 1;
                int sliceCount = urlSlices.size();

                if (indexTicket > 0 && indexTicket < sliceCount && urlSlices.get(indexTicket).matches(ticketRegex)) {
                    ticket = urlSlices.get(indexIp + 1);
                    LoggerManager.getInstance().saveMetricsLogs("ticket detected !");
                    LoggerManager.getInstance().saveMetricsLogs("ticket : " + ticket);
                }
                // Stops at the first IP-like segment whether or not a ticket followed it.
                break;
            }
        }
        if (ticket.equals("")) {
            LoggerManager.getInstance().saveMetricsLogs("ticket is not present in bks url.");
        }
        return ticket;
    }

    public String generateTicket() {
        LoggerManager.getInstance().saveMetricsLogs("Generating ticket...");
        long time = System.currentTimeMillis() / 1000;
        String ip = Utils.getDeviceIPAddress(false);

        if (null == ip || ip.length() == 0) {
            ip = "" + this.randomInt(1000000, 9999999);
        }

        String clear = Long.toString(time) + "|" + ip;
        String ticket = Base64.encodeToString(clear.getBytes(), Base64.DEFAULT);
        if (null != ticket) {
            // Base64.DEFAULT wraps output with line breaks, which are removed so the ticket stays
            // on one line.
            ticket = ticket.replace("\n", "");
        }

        if (null == ticket) {
            LoggerManager.getInstance().printMetricsDebugLogs("cannot encode base 64 ticket.");
            ticket = "";
        }
        return ticket;
    }

    /**
     * nextInt(max - min + 1) yields 0 to max - min, so adding min gives an inclusive range; with
     * 1000000 and 9999999 every result has seven digits. A new Random is created per call.
     */
    private int randomInt(int min, int max) {
        Random random = new Random();
        return random.nextInt((max - min) + 1) + min;
    }

    /**
     * Each fallback runs only while the ticket is still empty, so earlier sources win; an empty
     * result means even generation produced nothing.
     */
    public String getTicket(final String urlStr) {
        String ticket = this.retrieveSessionIdFromQueryParameters(urlStr);

        if (ticket.equals("")) {
            ticket = this.retrieveTicketBetweenBracketsFromURL(urlStr);
        }

        if (ticket.equals("")) {
            ticket = this.retrieveTicketFromURL(urlStr);
        }

        if (ticket.equals("")) {
            ticket = this.generateTicket();
        }

        if (ticket.equals("")) {
            LoggerManager.getInstance().saveMetricsLogs("Failed getting ticket.");
            LoggerManager.getInstance().saveMetricsLogs("metrics library won't be able to post metrics");
        }
        return ticket;
    }

    /**
     * True for values starting with T, t or 1, e.g. "true", "True" or "1"; an absent parameter
     * gives "" and so false.
     */
    public boolean getTeardown(final String urlStr) {
        String res = retrieveParameterFromQuery(urlStr, "bk-teardown");
        return res.startsWith("T") || res.startsWith("t") || res.startsWith("1");
    }

    /**
     * A non-empty bk-session_id alone counts as created. It is checked first because "bk-session"
     * also matches as a substring inside "bk-session_id".
     */
    public boolean getSessionCreated(final String urlStr) {
        if (false == retrieveParameterFromQuery(urlStr, "bk-session_id").isEmpty())
            return true;

        String res = retrieveParameterFromQuery(urlStr, "bk-session");
        return res.startsWith("T") || res.startsWith("t") || res.startsWith("1");
    }



    /**
     * Groups entries by bitrate across the whole path, not only adjacent ones, keeping the first
     * start, the latest end and the summed duration, in order of first appearance. Example:
     * bitrates 500, 1000, 500 with durations 2, 3, 4 give 500 with duration 6 (end taken from the
     * third entry) and 1000 with duration 3.
     */
    public List<BitrateRange> timeSpentPerLayerFromAdaptivePath(List<BitrateRange> adaptivePathRef) {

        List<BitrateRange> res = new ArrayList<BitrateRange>();
        List<BitrateRange> adaptivePath = copyRawLayersList(adaptivePathRef);

        for (int i = 0; i < adaptivePath.size(); i++) {
            boolean exists = false;
            for (int j = 0; j < res.size() && false == exists; j++) {
                if (adaptivePath.get(i).getBitrate() == res.get(j).getBitrate()) {
                    res.get(j).setEnd(adaptivePath.get(i).getEnd());
                    res.get(j).setDuration(res.get(j).getDuration() + adaptivePath.get(i).getDuration());
                    exists = true;
                }
            }
            if (false == exists) {
                // A new range is built from the first occurrence so later accumulation mutates
                // only this result entry.
                res.add(new BitrateRange((adaptivePath.get(i)).getStart(),
                                         (adaptivePath.get(i)).getEnd(),
                                         (adaptivePath.get(i)).getBitrate(),
                                         (adaptivePath.get(i)).getDuration()));
            }

        }

        return res;
    }

    /**
     * Merges only consecutive runs of equal bitrate. Example: 500, 500, 1000, 500 with durations
     * 1, 2, 3, 4 give 500 (3), 1000 (3), 500 (4). An empty input yields an empty list.
     */
    public List<BitrateRange> mergeDuplicateBitrateRange(List<BitrateRange> rawLayersRef) {
        List<BitrateRange> res = new ArrayList<BitrateRange>();
        List<BitrateRange> rawLayers = copyRawLayersList(rawLayersRef);

        if (0 == rawLayers.size()) {
            return res;
        }
        int i = 1;
        BitrateRange currLayer = rawLayers.get(0);
        while (i < rawLayers.size()) {
            BitrateRange b = rawLayers.get(i);
            // Accumulating into currLayer mutates the copied object, which is the one placed in
            // the result.
            if (currLayer.getBitrate() == b.getBitrate()) {
                currLayer.setDuration(currLayer.getDuration() + b.getDuration());
                currLayer.setEnd(b.getEnd());
            }
            else {
                res.add(currLayer);
                currLayer = b;
            }
            i += 1;
        }
        res.add(currLayer);

        return res;
    }

    /**
     * Returns a new list holding each element's copy() result in the same order; every element
     * must be non-null since copy() is called on it.
     */
    public List<BitrateRange> copyRawLayersList(List<BitrateRange> rawLayersRef) {
        List<BitrateRange> res = new ArrayList<BitrateRange>();
        for (BitrateRange b : rawLayersRef)
        {
            res.add(b.copy());
        }
        return res;
    }


    /**
     * Returns null for a null metric or an empty session ID. startup_time is written as a string
     * and only when non-negative, and "start" is the string "true" to mark a creation body.
     */
    protected JSONObject paramsJsonFromCreationMetrics(CreationMetric creationMetric) {
        LoggerManager.getInstance().printMetricsDebugLogs("Creation JSON from creation metric object.");

        JSONObject res = new JSONObject();

        if (null == creationMetric) {
            LoggerManager.getInstance().printMetricsDebugLogs("creation metric object is null");
            return null;
        }

        if (false == this.putStringParameter("session_id",
                                             creationMetric.getSessionID(),
                                             res)) {
            return null;
        }

        if (creationMetric.getStartUpTime() >= 0) {
            this.putStringParameter("startup_time",
                                    Integer.toString(creationMetric.getStartUpTime()),
                                    res);
        }

        this.putStringParameter("start",
                                Boolean.toString(true),
                                res);

        LoggerManager.getInstance().printMetricsDebugLogs("Successfully create JSON");

        return res;
    }

    /**
     * session_id and a non-negative status code are required, otherwise null is returned; every
     * other field is skipped when negative or empty. "start" is the string "false" to mark an end
     * body, and multipath stats are taken since the session start.
     */
    protected JSONObject paramsJsonFromEndSessionMetrics(Metric metric) {
        LoggerManager.getInstance().printMetricsDebugLogs("Creating JSON from end session Metric Object.");
        JSONObject res = new JSONObject();

        if (null == metric) {
            LoggerManager.getInstance().printMetricsErrorLogs("Metric object is null.");
            return null;
        }

        if (false == this.putStringParameter("session_id", metric.getSessionID(), res)) {
            return null;
        }

        if (false == this.putIntParameter("status_code", metric.getStatusCode().getValue(), res)) {
            return null;
        }

        this.putStringParameter("start",
                                Boolean.toString(false),
                                res);

        this.putIntParameter("redirection_time", metric.getRedirectionTime(), res);
        this.putIntParameter("startup_time", metric.getStartUpTime(), res);
        this.putDoubleParameter("completion", metric.getDurationWatchedInPercent(), res);
        this.putIntParameter("played_time", metric.getDurationPlayed(), res);
        this.putIntParameter("duration", metric.getSessionDuration(), res);
        this.putIntParameter("playback_type", metric.getPlaybackType(), res);
        this.putIntParameter("cnt_stall", metric.getNumberOfStalls(), res);
        this.putIntParameter("max_stall_time", metric.getMaxStallDuration(), res);
        this.putIntParameter("total_stall_time", metric.getStallDuration(), res);
        this.putIntParameter("cnt_rebuffering", metric.getNumberOfRebuffering(), res);
        this.putIntParameter("max_rebuffering_time", metric.getMaxRebufferingTime(), res);
        this.putIntParameter("total_rebuffering_time", metric.getTotalRebufferingTime(), res);
        this.putStringParameter("redirect_url", metric.getRedirectedURL(), res);
        this.putStringParameter("content_url", metric.getContentURL(), res);
        this.putIntParameter("max_bitrate", metric.getMaxBitrate(), res);
        this.putDoubleParameter("min_bitrate", metric.getMinBitrate(), res);
        this.putDoubleParameter("average_bitrate", metric.getAverageBitrate(), res);
        this.putIntParameter("cnt_layer_switch", metric.getNumberOfSwitch(), res);
        this.putTimeSpentPerLayer(metric.getAdaptivePath(), res);
        this.putStringParameter("player_name", metric.getPlayerName(), res);
        this.putStringParameter("player_version", metric.getPlayerVersion(), res);
        this.putStringParameter("device_os", metric.getOsName(), res);
        this.putStringParameter("device_version", metric.getOsVersion(), res);
        this.putStringParameter("device_type", metric.getDeviceType(), res);

        this.putMultipathStats(metric.getSessionID(), res, false);

        LoggerManager.getInstance().printMetricsDebugLogs("Sucessfully create JSON.");
        return res;
    }

    /**
     * metric must be non-null. Only session_id is required. Negative counters are omitted.
     */
    public JSONObject paramsJsonFromPeriodicMetrics(PeriodicMetric metric) {
        // Unlike the other builders, a null metric is not checked here and fails on the first
        // getter call.
        LoggerManager.getInstance().printMetricsDebugLogs("Creating JSON from Metric Object.");

        JSONObject res = new JSONObject();

        if (false == this.putStringParameter("session_id", metric.getSessionId(), res)) {
            return null;
        }

        this.putIntParameter("played_time_prd", metric.getDurationPlayed(), res);
        this.putIntParameter("cnt_stall_prd", metric.getNumberOfStalls(), res);
        this.putIntParameter("total_stall_time_prd", metric.getStallDuration(), res);
        this.putIntParameter("cnt_rebuffering_prd", metric.getNumberOfRebuffering(), res);
        this.putIntParameter("total_rebuffering_time_prd", metric.getRebufferingDuration(), res);
        this.putIntParameter("instant_bitrate_prd", metric.getInstantBitrate(), res);
        this.putIntParameter("cnt_layer_switch_prd", metric.getNumberOfSwitch(), res);

        // The string "Periodic" distinguishes this body from the creation ("true") and end
        // ("false") values of the same key.
        this.putStringParameter("start",
                                "Periodic",
                                res);

        // Passing true selects the periodic multipath stats rather than since-start totals.
        this.putMultipathStats(metric.getSessionId(), res, true);

        return res;
    }

    /**
     * Returns false, adding nothing, when key or value is null or empty; a JSONException is only
     * logged and still returns true. Callers test the result only for required fields.
     */
    private boolean putStringParameter(final String key, final String value, JSONObject jsonRef) {

        if (key == null || key.isEmpty()) {
            return false;
        }

        if (value == null || value.isEmpty()) {
            LoggerManager.getInstance().printMetricsDebugLogs("Failed to put parameter: " + key);
            return false;
        }

        try {
            jsonRef.put(key, value);
        }
        catch (JSONException e) {
            LoggerManager.getInstance().saveMetricsLogs(e.toString());
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Zero is kept and only negative values are treated as absent; it returns false without adding
     * the key in that case.
     */
    private boolean putIntParameter(final String key, int value, JSONObject jsonRef) {

        if (key == null || key.isEmpty()) {
            return false;
        }

        if (value < 0) {
            LoggerManager.getInstance().printMetricsDebugLogs("Failed to put parameter: " + key);
            return false;
        }
        try {
            jsonRef.put(key, value);
        }
        catch (JSONException e) {
            LoggerManager.getInstance().saveMetricsLogs(e.toString());
            e.printStackTrace();
        }
        return true;
    }

    /**
     * A NaN value passes the negative check, but JSONObject.put rejects NaN and infinities with
     * JSONException, which is logged while the method still returns true.
     */
    private boolean putDoubleParameter(final String key, double value, JSONObject jsonRef) {

        if (key == null || key.isEmpty()) {
            return false;
        }

        if (value < 0.0d) {
            LoggerManager.getInstance().printMetricsDebugLogs("Failed to put parameter: " + key);
            return false;
        }

        try {
            jsonRef.put(key, value);
        } catch (JSONException e) {
            LoggerManager.getInstance().saveMetricsLogs(e.toString());
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Writes an object whose keys are the bitrates as decimal strings and whose values are
     * durations; a repeated bitrate overwrites the earlier entry, so the last one wins. Nothing is
     * added for an empty list, and the result is always true.
     */
    private boolean putTimeSpentPerLayer(List<BitrateRange> timeSpentPerLayer, JSONObject jsonRef) {
        JSONObject res = new JSONObject();

        for (BitrateRange b : timeSpentPerLayer)
        {
            try {
                res.put(Integer.toString(b.getBitrate()), b.getDuration());
            }
            catch (JSONException e) {
                LoggerManager.getInstance().saveMetricsLogs(e.toString());
                e.printStackTrace();
            }
        }

        if (0 != timeSpentPerLayer.size()) {
            try {
                jsonRef.put("time_spent_per_layer", res);
            } catch (JSONException e) {
                LoggerManager.getInstance().saveMetricsLogs(e.toString());
                e.printStackTrace();
            }
        }

        return true;
    }


    /**
     * End bodies request since-start stats and periodic bodies request periodic ones. Null or
     * empty stats store "multipath" as an empty string; otherwise the string is parsed as a JSON
     * object, and if parsing throws, the key is left out and the error is logged.
     */
    private boolean putMultipathStats(final String sessionID, JSONObject jsonRef, boolean periodic) {
        boolean ended = !periodic;
        final String statsStr = MultipathManager.getInstance().getStats(sessionID, ended ? MultipathManager.MULTIPATH_STATS_SINCE_START : MultipathManager.MULTIPATH_STATS_PERIODIC);

        try {
            if (null == statsStr || statsStr.isEmpty()) {
                jsonRef.put("multipath", "");
            }
            else {
                jsonRef.put("multipath", new JSONObject(statsStr));
            }
        }
        catch (JSONException e) {
            LoggerManager.getInstance().saveMetricsLogs(e.toString());
            e.printStackTrace();
        }
        return true;
    }

}
