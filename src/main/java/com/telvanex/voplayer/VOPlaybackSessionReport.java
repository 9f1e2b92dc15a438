/*
 * Gathers per-session playback statistics into a values map of metrics and a deviceInfo map of
 * device facts, both seeded with defaults by the constructor. Player events arrive as names passed
 * to newValue, while startSession and pauseSession bracket each stretch of active play. Timing
 * arrays filled in between become averages, maxima and deviations when buffering ends or play
 * pauses. sendReportAsync, on its own thread, turns both maps into JSON, XOR- and Base64-encodes
 * it and queues it in SharedPreferences. When the queue fills or a randomized interval passes,
 * sendPsrReport drains the queue and POSTs it gzipped, and the response may reschedule or disable
 * sending.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Base64;

import com.telvanex.common.VOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per playback session. Its getters refresh the running timers before handing back
 * the live maps, so callers see current duration figures and also any later changes.
 */
public class VOPlaybackSessionReport
{

    /**
     * Keys of the values map. The JSON report and the toString outputs use their own upper-case
     * labels, so changing one of these strings changes map lookups but not the field names the
     * report sends. STREAM_URL and SESSION_LAST_POSITION are used as deviceInfo keys instead.
     */
    public final static String NETWORK_TYPE              = "network_type";
    public final static String AVERAGE_BANDWIDTH         = "average_bandwidth";
    public final static String MAX_BANDWIDTH             = "max_bandwidth";
    public final static String MIN_BANDWIDTH             = "min_bandwidth";
    public final static String STDDEV_BANDWIDTH          = "stddev_bandwidth";
    public final static String STDDEV_BUFFERING          = "stddev_buffering";
    public final static String MAX_BUFFERING             = "max_buffering";
    public final static String NO_INTERRUPT_MIN          = "no_interrupt_min";
    public final static String NO_INTERRUPT_MAX          = "no_interrupt_max";
    public final static String NO_INTERRUPT_AVERAGE      = "no_interrupt_average";
    public final static String NO_INTERRUPT_STDDEV       = "no_interrupt_stddev";
    public final static String AVERAGE_BITRATE           = "average_bitrate";
    public final static String NB_ALTERNATE_SWITCH_DN    = "nb_alternate_switch_dn";
    public final static String NB_ALTERNATE_SWITCH_UP    = "nb_alternate_switch_up";
    public final static String SESSION_TYPE              = "session_type";
    public final static String SESSION_DURATION          = "session_duration";
    public final static String CONTENT_DURATION          = "content_duration";
    public final static String REBUFFERING_COUNT         = "rebuffering_count";
    public final static String AVERAGE_TIME_IN_REBUFFERING = "average_time_in_rebuffering";
    public final static String FIRST_BUFFERING_TIME      = "first_buffering_time";
    public final static String SET_DATA_SOURCE_TIME      = "set_data_source_time";
    public final static String RE_BUFFERING_RATIO        = "re_buffering_ratio";
    public final static String VIDEO_START_FAILURE       = "video_start_failure";
    public final static String VIDEO_START_TIME          = "video_start_time";
    public final static String ROOTED_DEVICE             = "rooted_device";
    public final static String LAST_ALTERNATE_SELECT     = "last_alternate_select";
    public final static String SESSION_COMPLETION_PERCENT = "session_completion_percent";
    public static final String MIN_BITRATE               = "min_bitrate";
    public static final String MAX_BITRATE               = "max_bitrate";
    public final static String STDDEV_BITRATE            = "stdev_bitrate";
    public final static String NB_PAUSE                  = "nb_pause";
    public final static String NB_SEEK                   = "nb_seek";
    public final static String STREAM_URL                = "stream_url";
    public final static String SESSION_LAST_POSITION     = "last_position";

    /**
     * Session type labels. newValue stops accepting new session types once SESSION_TYPE equals
     * SESSION_TYPE_EVENT, and computeEndReason picks its reasons by checking against
     * SESSION_TYPE_LIVE.
     */
    public final static String SESSION_TYPE_VOD = "";
    public final static String SESSION_TYPE_LIVE = "LIVE";
    public final static String SESSION_TYPE_EVENT = "EVENT";
    public final static String CDN = "";

    /**
     * Placeholder for fields with no known value yet. When either side of a network-type merge in
     * newValue holds it, the MIXED label is not produced. sendReportAsync leaves DECODER_TYPE out
     * of the report while decoder_type still holds it.
     */
    public final static String UNKNOWN_SVALUE = "Unknown" ;
    /**
     * Network labels written by updateNetworkType. newValue produces MIXED when two different
     * known types are seen, and keeps OFFLINE once it is stored.
     */
    public final static String NETWORK_TYPE_ETHERNET = "ETHERNET";
    public final static String NETWORK_TYPE_WIFI = "WIFI";
    public final static String NETWORK_TYPE_CELLULAR = "CELLULAR";
    public final static String NETWORK_TYPE_OFFLINE = "OFFLINE";
    public final static String NETWORK_TYPE_MIXED = "MIXED";

    /**
     * Key material for xorEncode and xorDecode, which pick the key byte for position pos as
     * XOR_KEY[pos % KEY_SIZE]. KEY_SIZE is 96 (12*8), so byte 100 of a message, for example, uses
     * key index 4.
     */
    private final static byte[] XOR_KEY = {};
    private final static int KEY_SIZE = 12*8;

    /**
     * Application context supplied at construction. It is used for the connectivity and Wi-Fi
     * services, the screen metrics and the SharedPreferences file that holds the report queue.
     */
    private Context context = null;
    /**
     * Metric map keyed by the constants above plus a few literal keys. getValues and getValue hand
     * it out directly after refreshing the timers.
     */
    private Map<String,Object> values = null;

    /**
     * Running sum and count of sampled bandwidth figures, each the incoming value divided by 1024.
     * Only one report in ten is added; see the bandwidth branch of newValue.
     */
    private Integer bandwidthSampleCount = 0;
    private Integer bandwidthSum = 0;
    /**
     * Extremes over every bandwidth report, not only the sampled ones. A value of -1 in
     * minBandwidth means no report has been seen yet.
     */
    private Integer maxBandwidth = 0;
    private Integer minBandwidth = -1;
    /**
     * Distinct bandwidth values seen so far, used for STDDEV_BANDWIDTH. A repeated value is not
     * added again.
     */
    private Integer [] bandwidthHistory  = null;
    /**
     * Average bandwidth captured 40 s after a session starts, where 0 means not yet captured.
     * findClosestBitrate compares the alternates against it.
     */
    private Integer initialBandwidth = 0;
    /**
     * Milliseconds spent with the session active. It grows only through updateTimers and
     * pauseSession.
     */
    private long sessionDurationMs = 0;
    /**
     * Seconds of play counted from the first displayed frame and summed over each start-to-pause
     * stretch. It feeds SESSION_COMPLETION_PERCENT.
     */
    private long watchedSeconds = 0;
    /**
     * Total milliseconds spent rebuffering, including the part of an ongoing rebuffer that
     * updateTimers has already folded in.
     */
    private long rebufferingTimeMs=0;
    /**
     * Delay from on_prepared to the end of the first buffering. A non-zero value means it has
     * already been recorded.
     */
    private long startupBufferingMs = 0;
    private Integer rebufferingCount = 0;
    /**
     * Parallel arrays: entry i says that resolution width[i] x height[i] was shown from begin[i]
     * to end[i]. The times are currentTimeMillis truncated to int, so only the differences between
     * them carry meaning. pauseSession computes the average only when all four arrays have the
     * same length.
     */
    private Integer [] resolutionWidths = null;
    private Integer [] resolutionHeights = null;
    private long [] resolutionBeginTimes = null ;
    private long [] resolutionEndTimes = null ;
    /**
     * Largest and smallest width*height seen, used to decide when the resolution max and min
     * entries change. A value of -1 means none has been seen yet.
     */
    private Integer maxResolutionArea = 0;
    private Integer minResolutionArea = -1;
    private long pauseCount = 0 ;
    private long seekCount = 0 ;
    /**
     * Start and end stamps of rebuffering events, paired by index. The start array is one longer
     * while a rebuffer is in progress.
     */
    private long [] bufferingStartTimes = null ;
    private long [] bufferingEndTimes = null ;
    /**
     * Start and stop stamps of each active stretch, paired by index. startSession appends the
     * starts and pauseSession appends the stops.
     */
    private long [] playStartTimes = null ;
    private long [] playStopTimes = null ;
    /**
     * Device and environment facts plus end-of-session flags. computeEndReason unboxes several of
     * its Boolean entries, which the constructor seeds with false.
     */
    private Map<String, Object> deviceInfo = null;
    /**
     * Free-form key/value pairs set through newValue with the set_analytics_meta_data prefix. They
     * are copied verbatim into the JSON report.
     */
    private Map<String, String> analyticsMetaData = null;
    /**
     * Latest, highest and lowest alternate bitrate, in the units newValue receives them. A
     * currentBitrate of 0 means none is selected yet, and a minBitrate of 0 means no positive
     * bitrate has been seen.
     */
    private int currentBitrate = 0;
    private int maxBitrate =0;
    private int minBitrate = 0;

    /**
     * Countdowns that thin out work in the bandwidth branch. A sample is averaged on every tenth
     * report, and the network type is rechecked on every twelfth sample.
     */
    private int bandwidthSampleCountdown = 0;
    private int networkCheckCountdown = 0;
    /**
     * When true, caught exceptions are rethrown to the caller instead of being dropped.
     */
    private Boolean throwOnError;

    /**
     * Available alternates, set once by setAlternates and read by findClosestBitrate.
     */
    VOAlternateInfo [] alternates = null;

    /**
     * True between startSession and pauseSession; counters and timers advance only while it is
     * set. lastTickTime is the moment up to which sessionDurationMs has been accumulated.
     */
    private Boolean sessionActive = false;
    private long lastTickTime=0;

    /**
     * True between the new_buffering and end_buffering events. rebufferStartTime is the moment up
     * to which the current rebuffer has been added to rebufferingTimeMs.
     */
    private Boolean rebufferingActive = false;
    private long rebufferStartTime=0;

    /**
     * Wall-clock stamps of player lifecycle events, where 0 means the event hasn't happened.
     * firstFrameTime also acts as a once-only guard.
     */
    private long prepareAsyncTime=0;
    private long zappingStartTime=0;
    private long preparedTime = 0;
    private long firstFrameTime=0;
    /**
     * Time intervals at each selected bitrate, in order. The last one stays open, with endTime 0,
     * until a switch or pauseSession closes it.
     */
    BitrateSegment[] bitrateSegments = null;

    /**
     * One interval spent at a single bitrate value, which is the selected bitrate divided by 1000.
     * endTime stays 0 until the interval is closed, so an open segment yields a negative length.
     */
    public class BitrateSegment

        {
            private int bitrateValue;
            private long beginTime;
            private long endTime;

            public BitrateSegment(int bitrateValue,long beginTime) {
                this.bitrateValue = bitrateValue;
                this.beginTime = beginTime;
                this.endTime=0;
            }

            public long getbeginTime() {
                return beginTime;
            }

            public int getbirateValue() {
                return bitrateValue;
            }

            public long getendTime() {
            return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
                
            }

        }

    /**
     * Collects queued report payloads by following back-links from the newest entry. Each stored
     * value has the form previousKey:payload, so splitting at the first colon gives the next key
     * to visit and the Base64 payload, which contains no colon. The walk stops at a key with no
     * stored value or at a value without a colon. Payloads are joined with commas, newest first.
     * The method returns null when nothing was found and an empty string if anything throws. With
     * purge set, every visited entry and the queue pointers and counter are removed.
     */
    static private String takeStoredPsrs(SharedPreferences preferences, boolean purge)
    {
        try
        {
                StringBuilder encoded = new StringBuilder();
                SharedPreferences.Editor editor = preferences.edit();
                String nextKey = preferences.getString("lastPSRkey", "");

                String nextValue = preferences.getString(nextKey, null);
                while(nextValue != null)
                {
                    // Removal is only staged on the editor, so the reads below still see the
                    // stored entries.
                    if(purge)
                    editor.remove(nextKey);
                    String[] parts = nextValue.split(":", 2);
                    if (parts.length != 2) {
                        break;
                    }
                    nextKey = parts[0];

                    if(encoded.length()>0)
                    encoded.append(",");
                    encoded.append(parts[1]); // value
                    
                    nextValue = preferences.getString(nextKey, null);
                }                

                // Resetting the pointers and the counter lets enqueuePsr start a fresh chain with
                // no back-link. Putting a null string on a SharedPreferences editor removes the
                // key.
                if(purge){
                editor.putString("lastPSRkey", null);
                editor.putString("firstPSRkey", null);
                editor.putInt("", 0);
                }

                // commit writes synchronously, so the queue is already emptied on disk when the
                // caller sends the payloads.
                editor.commit();
                return encoded.length() > 0 ? encoded.toString() : null;

        }
        catch (Exception e) {
            return "";
        }   
    }

// get Last index, increment it, stock the PSR and update index
// return true if we need to send a report
static private boolean enqueuePsr(SharedPreferences preferences, String psr) throws Exception
{
    // Stores a payload as the newest queue entry, linked back to the previous newest one, and
    // reports whether a send should be forced. The new key's number is one more than the number
    // after the first seven characters of lastPSRkey. Its value is the previous key, a colon and
    // the payload.
    SharedPreferences.Editor editor = preferences.edit();
    // Number of entries currently held, kept at 45 or below by the branches below.
    int cpt = preferences.getInt("", 0);
    String lastKey = preferences.getString("lastPSRkey", null);
    boolean canSend = false;
    String key = "", value = "null";

    try
    {
            // For example, a previous key whose text from the eighth character on reads 12 gives
            // index 13 for the new entry.
            if (lastKey != null)
            {
                Integer index = Integer.parseInt(lastKey.substring(7));
                index++;
                key += index;
                value = lastKey;
            }
        
    }
    catch(NumberFormatException e)
    {
            // An unparsable previous key is treated like an empty queue, so the new entry becomes
            // the start of a new chain.
            lastKey = null;
    }

    // Handle case where lastIndex is null
    if (lastKey == null)
    {
        // Starting a new chain resets the pointer to the oldest entry.
        editor.putString("firstPSRkey", "");
    }

    // The literal text null stands for "no previous entry". takeStoredPsrs stops when it reaches a
    // key that holds no value.
    editor.putString(key, value + ":" + psr);
    editor.putString("lastPSRkey", key);

    // At exactly 45 entries the count is saved and a send is requested.
    cpt++;
    if(cpt == 45)
    {
        editor.putInt("", cpt);
        canSend = true;
    }
    else if(cpt > 45) // delete first element
    {
        // Past 45 the counter is not saved, so it stays at 45. The oldest entry is dropped by
        // advancing firstPSRkey, and every later report also requests a send until the queue is
        // purged.
        String firstKey = preferences.getString("firstPSRkey", null);
            if (firstKey != null)
            {
                Integer min = Integer.parseInt(firstKey.substring(7));
                min++;
                editor.remove(firstKey);
                editor.putString("firstPSRkey", "" + min);
            }
        canSend = true;
    }
    else // less than 45 elements
    {
        editor.putInt("", cpt);
    }
    // commit rather than apply ensures the queue is on disk before takeStoredPsrs may read it
    // later in the same thread.
    editor.commit();
    return canSend;
}

/**
 * Gzip-compresses the string's bytes in the platform default charset. Closing the GZIPOutputStream
 * writes the gzip trailer into the buffer before toByteArray reads it. Closing a
 * ByteArrayOutputStream has no effect, so closing it first does not cut the output short.
 */
static private byte[] gzip(String s) throws IOException
{
    ByteArrayOutputStream bytes = new ByteArrayOutputStream(s.length());
    GZIPOutputStream gzip = new GZIPOutputStream(bytes);
    gzip.write(s.getBytes());
    bytes.close();
    gzip.close();
    return bytes.toByteArray();
}


 /**
  * Stores the screen size as the larger dimension followed by the smaller, so the value is the
  * same in portrait and landscape. Any failure leaves screen_size unset, and the report then omits
  * it.
  */
 private void addScreenSize()
    {
    try
    {       
        VOSystemInfo systemInfo = VOSystemInfoRetriever.getSystemInfo(context);
        this.deviceInfo.put("screen_size", new String(  Math.max(systemInfo.screenWidth,systemInfo.screenHeight) + "" + Math.min(systemInfo.screenWidth,systemInfo.screenHeight)));
    }
    catch(Exception e){}
    }


    /**
     * Arms a one-shot task that copies the current AVERAGE_BANDWIDTH into initialBandwidth 40 s
     * after the session starts, unless it is already set. The task runs on a newly created Timer
     * thread, so each startSession call creates another Timer.
     */
    private void scheduleBandwidthCapture() {
    TimerTask task = new TimerTask() {
            @Override
            public void run() {
                    if (initialBandwidth == 0) {
                    initialBandwidth = (Integer) values.get(AVERAGE_BANDWIDTH);
                    }
                    // cancel keeps this task from being run again by its Timer.
                    cancel();
            }
    };
    Timer timer = new Timer("Timer");
    timer.schedule(task, 1000*40);
}

     /**
      * Reads which network is connected, preferring Ethernet, then Wi-Fi, then cellular. It passes
      * the result through newValue so the merge rules there apply. With nothing connected, the
      * stored type is left as it was.
      */
     private void updateNetworkType()
    {
        try
        {

            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfoWifi =        cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo networkInfoMobile =      cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo networkInfoEthernet =    cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            String networkType ="";
            if( networkInfoEthernet != null && networkInfoEthernet.isAvailable() && networkInfoEthernet.isConnected() )
            {
                networkType=NETWORK_TYPE_ETHERNET;
            }
            else if( networkInfoWifi != null && networkInfoWifi.isAvailable() && networkInfoWifi.isConnected() )
            {
                networkType=NETWORK_TYPE_WIFI;
            }
            else if( networkInfoMobile != null && networkInfoMobile.isAvailable() && networkInfoMobile.isConnected() )
            {
                networkType=NETWORK_TYPE_CELLULAR ;
            }
            else
                return;

            newValue(NETWORK_TYPE, networkType);
        }
        catch(Exception e)
        {
            // With throwOnError unset, any failure here is dropped silently.
            if (throwOnError)
                throw e;
        }
    }

    /**
     * Brings the running timers up to date without ending anything, so it can be called before
     * every read.
     */
    private void updateTimers()
    {
        synchronized(sessionActive)
        {
            if ( sessionActive )
            {
                long now = System.currentTimeMillis();
                // Adds the time since the last tick and moves the tick forward, so repeated calls
                // do not count the same interval twice. For example, 1,500 ms since the last tick
                // adds 1,500 to sessionDurationMs.
                long offset = now - lastTickTime;
                lastTickTime = System.currentTimeMillis();
                sessionDurationMs += offset;
                
                // Duration is published in whole seconds. The ratio is rebuffering time as an
                // integer percentage of session time; for example, 12,000 ms out of 240,000 ms
                // gives 5.
                values.put(SESSION_DURATION, (int)(sessionDurationMs/1000));

                // The check avoids dividing by zero before any session time has accumulated.
                if (sessionDurationMs > 0)
                    values.put(RE_BUFFERING_RATIO,(int)(100*rebufferingTimeMs/sessionDurationMs));

            }
        }
        synchronized(rebufferingActive)
        {
            // While rebuffering, the elapsed part is folded into the total and the start is moved
            // to now, the same way the session tick works. end_buffering then adds only the
            // remainder.
            if ( rebufferingActive )
            {
                rebufferingTimeMs += System.currentTimeMillis()- rebufferStartTime;
                rebufferStartTime = System.currentTimeMillis();

                // Average rebuffer length in whole seconds. Total seconds are truncated first and
                // then divided by the count; for example, 7,500 ms over 2 events gives 7 / 2 = 3.
                if (rebufferingCount>0)
                    values.put(AVERAGE_TIME_IN_REBUFFERING, (int)(rebufferingTimeMs/1000)/rebufferingCount);

                if (sessionDurationMs > 0)
                    values.put(RE_BUFFERING_RATIO, (int)(100*rebufferingTimeMs/sessionDurationMs) );
            }
        }
    }

    /**
     * Computes the time-weighted average of the bitrate segments and the spread of segment values
     * around it, writing AVERAGE_BITRATE and STDDEV_BITRATE. The argument only gates the work.
     * Example: 2000 for 30,000 ms and 4000 for 10,000 ms give 2000*30000/40000 + 4000*10000/40000
     * = 2500, and a deviation of sqrt((500*500 + 1500*1500) / 2), about 1118.
     */
    public void AverageBitrateCalculation(int sessionDuration) {
        if(sessionDuration > 0 && this.bitrateSegments !=null){
            int totalDuration = 0;
            long meanWeighedBitRate = 0;
            for(int i = 0 ; i<this.bitrateSegments.length;i++){
                int segmentSessionTime = (int) (this.bitrateSegments[i].getendTime() - this.bitrateSegments[i].getbeginTime());
                // Only segments with a positive length add to the total. A still-open segment has
                // endTime 0 and so a negative length.
                if(segmentSessionTime > 0){
                    totalDuration += segmentSessionTime;
                }
            }
            for(int i = 0 ; i<this.bitrateSegments.length;i++){
                int bitRate = this.bitrateSegments[i].getbirateValue();
                int segmentSessionTime = (int) (this.bitrateSegments[i].getendTime() - this.bitrateSegments[i].getbeginTime());

                if(totalDuration >=0) {
                    // Each segment's share is computed in long arithmetic and truncated on its
                    // own, so the mean can fall slightly below the exact weighted value.
                    meanWeighedBitRate += ((long) bitRate) * segmentSessionTime / totalDuration;
                }
            }
            double StandardDeviation = 0;
            for(int i = 0 ; i<this.bitrateSegments.length;i++){
                // The deviation weighs every segment equally, whatever its length.
                StandardDeviation += Math.pow(Math.abs(this.bitrateSegments[i].getbirateValue() - meanWeighedBitRate),2);
            }
            StandardDeviation = StandardDeviation/bitrateSegments.length;
            StandardDeviation = Math.sqrt(StandardDeviation);
            values.put(STDDEV_BITRATE, (int)StandardDeviation);
            values.put(AVERAGE_BITRATE, (int)meanWeighedBitRate );
        }
    }


    /**
     * Counts completed rebuffering events whose start or end lies within the last inSeconds
     * seconds. Only indices present in the end array are examined, so a rebuffer still in progress
     * is not counted. For example, with inSeconds 30, an event that started 45 s ago and ended 20
     * s ago is counted.
     */
    int countEventsWithin(int inSeconds) {
        int counter = 0;

        if ((null != this.bufferingStartTimes) && (null != this.bufferingEndTimes)) {
            // More ends than starts means the pairing is broken. The method then returns 0 rather
            // than reading past the start array.
            if (this.bufferingStartTimes.length < this.bufferingEndTimes.length) {
                return 0;
            }
            long nowMs = System.currentTimeMillis();
            nowMs -= 1000*inSeconds;

            for(int i = 0 ; i<this.bufferingEndTimes.length; ++i){
                if ((this.bufferingStartTimes[i] > nowMs) ||
                    (this.bufferingEndTimes[i] > nowMs))
                {
                    ++counter;
                }
            }
        }

        return counter;
    }

    /**
     * Chooses the label sent as END_REASON. An explicit stop wins over an error. After those,
     * sessions the type check does not treat as live report normal completion, zapping, or whether
     * completion stayed below 90% of the content duration; live sessions can only add zapping.
     * Anything else falls through to the final label. For example, 3000 s watched of 3600 s gives
     * 83% and the below-90% label.
     */
    String computeEndReason(){
        if (null == this.deviceInfo || null == this.values) 
        {return "Internal Error";}

        // These unboxings rely on the constructor having stored false for every flag; a null here
        // would throw.
        boolean endOfStreaming = (Boolean)this.deviceInfo.get("session_media_playback_complete");
        boolean endError = (Boolean)this.deviceInfo.get("session_end_error");
        boolean quit = (Boolean)this.deviceInfo.get("session_media_stop");
        boolean zapping = (Boolean)this.deviceInfo.get("player_reseted_for_zapping");
        // CONTENT_DURATION and SESSION_DURATION are Integers that the constructor seeds with 0.
        int duration = (int)values.get(CONTENT_DURATION);
        int sessionTime = (int)values.get(SESSION_DURATION);

        if(quit) {
            return "Stop";
        }
        if(endError){
            return "Error";
        }
        if(this.deviceInfo.get(VOPlaybackSessionReport.SESSION_TYPE) != VOPlaybackSessionReport.SESSION_TYPE_LIVE){
            if(endOfStreaming){
                return "End of streaming";
            }
            else if (zapping){
                return "Zapping";
            }
            else if(duration > 0){
                // The percentage is refreshed first, because it is only written once a content
                // duration is known.
                updateCompletionPercent();
                if((int)this.values.get(VOPlaybackSessionReport.SESSION_COMPLETION_PERCENT)<90){
                    return "Quit before 90% of the vod duration";
                }
                else
                    return "Quit after 90% of the vod duration";
            }
        }
        else  if(zapping){
            return "Zapping";
        }
        return "Unknow";
    }

    /**
     * Keeps the first non-null array; later calls leave it unchanged.
     */
    void setAlternates(VOAlternateInfo[] alternates)
    {
        if (null == this.alternates) this.alternates = alternates;
    }

    /**
     * Appends one value to the named resolution array by copying it into an array one slot larger.
     * A null array makes Arrays.copyOf throw, which is caught and ignored, so callers create the
     * first element themselves. Values for the time arrays arrive as int and are widened into the
     * long arrays.
     */
    public void add_element (String element, int new_value)
    {
        try{
            if(element == "resolution_width") {
                resolutionWidths = Arrays.copyOf(resolutionWidths, resolutionWidths.length + 1);
                this.resolutionWidths[this.resolutionWidths.length - 1] = new_value;
            }
            else if(element == "resolution_height") {
                resolutionHeights = Arrays.copyOf(resolutionHeights, resolutionHeights.length + 1);
                this.resolutionHeights[this.resolutionHeights.length - 1] = new_value;
            }
            else if(element == "resolution_begin_time") {
                resolutionBeginTimes = Arrays.copyOf(resolutionBeginTimes, resolutionBeginTimes.length + 1);
                this.resolutionBeginTimes[this.resolutionBeginTimes.length - 1] = new_value;
            }
            else if(element == "resolution_end_time") {
                resolutionEndTimes = Arrays.copyOf(resolutionEndTimes, resolutionEndTimes.length + 1);
                this.resolutionEndTimes[this.resolutionEndTimes.length - 1] = new_value;
            }
        }
        catch(Exception e){}
    }

    /**
     * Refreshes the timers and returns the deviceInfo map itself, so callers can see and change
     * the live device fields.
     */
    final Map<String,Object> getInternalValues() throws Exception
    {
        updateTimers();
        return this.deviceInfo;
    }

    /**
     * Searches the alternates for the bitrate closest below initialBandwidth, using a distance of
     * 0 as the not-yet-found marker. For example, initialBandwidth 3000 and alternates 1000, 2500
     * and 4000 give gaps of 2000, 500 and -1000, so 2500 is returned. The method returns 0 when
     * there are no alternates or none fits.
     */
    int findClosestBitrate() {
        int estimatedBandwidth = 0;
        int closestBitrate = 0;

        if (null != alternates) {
            estimatedBandwidth = this.initialBandwidth.intValue();
            int distance=0;
            for (int i=0; i < alternates.length; i++) {
                int bitrate = alternates[i].getBitrate();
                int diff = estimatedBandwidth - bitrate;

                if(diff < 0)
                    continue;

                if (distance == 0 || diff < distance) {
                    distance = diff;
                    closestBitrate = bitrate;
                }
            }
        }

        return closestBitrate;
    }

    /**
     * Counts pauses only while a session is active, so a pause event arriving after pauseSession
     * is ignored.
     */
    void incrementPauseCount()
    {
        synchronized(sessionActive)
        {
            if ( sessionActive )
            {
                pauseCount++;
                values.put(NB_PAUSE, (int)pauseCount);
            }
        }
    }

    /**
     * Refreshes the timer and completion-percent entries in the values map.
     */
    void displayCurrentData()
    {
        updateTimers();
        updateCompletionPercent();
        ((Integer) values.get(SESSION_COMPLETION_PERCENT)).intValue();
        try
        {
            if(analyticsMetaData!=null)
            {
                for (Object key : analyticsMetaData.keySet()) {}
            }
        }
        catch(Exception e)
        {
            if (throwOnError)
                throw e;
        }
    }

    /**
     * Seek counterpart of incrementPauseCount; it is also ignored outside an active session.
     */
    void incrementSeekCount()
    {
        synchronized(sessionActive)
        {
            if ( sessionActive )
            {
                seekCount++;
                values.put(NB_SEEK, (int)seekCount);
            }
        }
    }

    /**
     * Returns the persistent report identity: a random UUID string, Base64-encoded, created on
     * first use. It is then reused for every later report from this preferences file.
     */
    static private String getOrCreateId(SharedPreferences preferences) throws Exception
    {
        String id = preferences.getString("", null);
        if(id == null){
            id = Base64.encodeToString(UUID.randomUUID().toString().getBytes(), Base64.NO_WRAP);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("", id);
            editor. commit();
        }
        return id;
    }

    /**
     * Uploads the gzipped, comma-joined queue payloads and updates the send bookkeeping. The
     * Authorization header is Basic, carrying Base64 of the identity, a colon and the identity's
     * SHA-256 digest. The digest is first turned into a non-negative BigInteger and formatted at a
     * width of twice its byte length. Every exception is swallowed, including the one a null
     * content from an empty queue causes in gzip, so the caller cannot tell whether a send
     * happened.
     */
    static private void sendPsrReport(SharedPreferences preferences, String content) {
        try {
                // The stored identity is Base64 of the UUID text, so decoding it gives the text
                // that the digest is computed over.
                String id = new String(Base64.decode(
                        getOrCreateId(preferences), Base64.NO_WRAP)),

                signature = null;

                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.reset();
                byte[] hashBytes = digest.digest(id.getBytes());
                signature = Base64.encodeToString(
                    (id + ":" + String.format(
                        "%0" + (hashBytes.length * 2) + "",
                        new BigInteger(1, hashBytes))).getBytes(), Base64.NO_WRAP);
                byte[] content_gzip = gzip(content);
                final Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-type", "text/plain");
                headers.put("Authorization", "Basic " + signature);
                headers.put("Content-Encoding", "gzip");
                SharedPreferences.Editor editor = preferences.edit();
                VOUtils.RequestResponse resp = VOUtils.sendHTTPRequest("https://reports.example/psrs/api", "POST", content_gzip, headers, false);

                // A 200 records the send time in seconds and clears the failure count. It may also
                // carry a new mean interval in days under the next field.
                if (resp != null && resp.responseCode == 200) {
                    editor.putLong("lastSentPSR", System.currentTimeMillis()/1000);
                    editor.putInt("sendFailures", 0);

                    try {

                        // The body is Base64 text of XOR-encoded JSON, the reverse of what
                        // xorEncode produces. A body without next leaves the previous interval in
                        // place.
                        String responseBody = xorDecode(resp.data);
                        final JSONObject jsonBody = new JSONObject(responseBody);
                        int meanDays = jsonBody.getInt("next");
                        editor.putInt("sendFreqMeanPSR", meanDays);
                    } catch (JSONException e) {
                        // no value specified
                    }
                }
                else {
                    // No response counts as -1. Codes from 201 to 300 change nothing, and any
                    // other code adds a failure.
                    int respcode = -1;
                    if(resp != null)
                        respcode =  resp.responseCode ;
                    if(!(200 < respcode && respcode <= 300) ) {
                        int failures = preferences.getInt("sendFailures", 0) + 1;
                        editor.putInt("sendFailures", failures);
                        // On the fifth failure since the last 200, the interval is set to -1. That
                        // makes sendReportAsync return before queuing or sending, and nothing in
                        // this class sets it back.
                        if (failures > 4) {
                            editor.putInt("sendFreqMeanPSR" , -1);
                        }
                    }
                }
                // apply writes the edits asynchronously.
                editor.apply();
        }
        catch(Exception e) {}
    }

    /**
     * Builds this session's report on a new thread, queues it, and sends the queue when it is full
     * or the randomized interval has passed. The thread reads values and deviceInfo while the
     * player may still be updating them. Every exception inside the thread is dropped.
     */
    void sendReportAsync()
    {

        try
        {
            (new Thread(new Runnable() {
                @Override
                public void run() {

                    try
                    {
                    SharedPreferences preferences = context.getSharedPreferences("VOPlayerPSRPrefs", Context.MODE_PRIVATE);
                        

                        // Mean number of days between sends, used until the server supplies one.
                        int defaultSendFreq = 15;

                    int sendFreq = preferences.getInt("sendFreqMeanPSR", defaultSendFreq);
                    // A negative interval, set after repeated send failures, disables both queuing
                    // and sending.
                    if(sendFreq < 0)
                    {
                        return;
                    }

                    String userId = getOrCreateId(preferences);

                    // org.json removes a key when put is given null, so metrics missing from the
                    // maps are simply absent from the report.
                    final JSONObject json = new JSONObject();
                    try {
                        json.put("", userId);
                        json.put("TIMESTAMP",System.currentTimeMillis()/1000);
                        json.put("NETWORK_TYPE",values.get(VOPlaybackSessionReport.NETWORK_TYPE));
                        json.put("AVERAGE_BANDWIDTH",values.get(VOPlaybackSessionReport.AVERAGE_BANDWIDTH));
                        json.put("MAX_BANDWIDTH",values.get(VOPlaybackSessionReport.MAX_BANDWIDTH));
                        json.put("MIN_BANDWIDTH",values.get(VOPlaybackSessionReport.MIN_BANDWIDTH));
                        json.put("STDDEV_BANDWIDTH",values.get(VOPlaybackSessionReport.STDDEV_BANDWIDTH));
                        json.put("AVERAGE_BITRATE",values.get(VOPlaybackSessionReport.AVERAGE_BITRATE));
                        json.put("MAX_BITRATE",values.get(VOPlaybackSessionReport.MAX_BITRATE));
                        json.put("MIN_BITRATE",values.get(VOPlaybackSessionReport.MIN_BITRATE));
                        json.put("STDDEV_BITRATE",values.get(VOPlaybackSessionReport.STDDEV_BITRATE));
                        json.put("SESSION_TYPE",values.get(VOPlaybackSessionReport.SESSION_TYPE));
                        json.put("SESSION_DURATION",values.get(VOPlaybackSessionReport.SESSION_DURATION));
                        json.put("CONTENT_DURATION",values.get(VOPlaybackSessionReport.CONTENT_DURATION));
                        json.put("NB_ALTERNATE_SWITCH_UP",values.get(VOPlaybackSessionReport.NB_ALTERNATE_SWITCH_UP));
                        json.put("NB_ALTERNATE_SWITCH_DN",values.get(VOPlaybackSessionReport.NB_ALTERNATE_SWITCH_DN));
                        json.put("REBUFFERING_COUNT",values.get(VOPlaybackSessionReport.REBUFFERING_COUNT));
                        json.put("AVERAGE_TIME_IN_REBUFFERING",values.get(VOPlaybackSessionReport.AVERAGE_TIME_IN_REBUFFERING));
                        json.put("FIRST_BUFFERING_TIME",values.get(VOPlaybackSessionReport.FIRST_BUFFERING_TIME));
                        json.put("RE_BUFFERING_RATIO",values.get(VOPlaybackSessionReport.RE_BUFFERING_RATIO));

                        // VIDEO_START_TIME keeps its -1 default until the first frame is shown.
                        // The start figures are therefore reported only once playback has actually
                        // started.
                        if (((int)values.get(VOPlaybackSessionReport.VIDEO_START_TIME))>-1)
                        {
                        json.put("VIDEO_START_FAILURE", values.get(VOPlaybackSessionReport.VIDEO_START_FAILURE));
                        json.put("VIDEO_START_TIME",values.get(VOPlaybackSessionReport.VIDEO_START_TIME));
                        }
                        json.put("SET_DATA_SOURCE_TIME",values.get(VOPlaybackSessionReport.SET_DATA_SOURCE_TIME));
                        // zapping_time likewise stays at -1 unless a zap came before the first
                        // frame.
                        if ((int)(values.get("zapping_time"))>-1)
                        json.put("ZAPPING_TIME",values.get("zapping_time"));
                        json.put("ROOTED_DEVICE",values.get(VOPlaybackSessionReport.ROOTED_DEVICE));
                        json.put("BUFFERING_STDDEV", values.get(VOPlaybackSessionReport.STDDEV_BUFFERING));
                        json.put("BUFFERING_MAX", values.get(VOPlaybackSessionReport.MAX_BUFFERING));
                        json.put("NO_INTERRUPT_MIN", values.get(VOPlaybackSessionReport.NO_INTERRUPT_MIN));
                        json.put("NO_INTERRUPT_MAX", values.get(VOPlaybackSessionReport.NO_INTERRUPT_MAX));
                        json.put("NO_INTERRUPT_AVERAGE", values.get(VOPlaybackSessionReport.NO_INTERRUPT_AVERAGE));
                        json.put("NO_INTERRUPT_STDDEV", values.get(VOPlaybackSessionReport.NO_INTERRUPT_STDDEV));

                        json.put("TERMINATED_CODE",deviceInfo.get("terminated_code"));
                        // The decoder type is reported only after something other than the
                        // placeholder has been stored.
                        if(!deviceInfo.get("decoder_type").equals(UNKNOWN_SVALUE)){
                        json.put("DECODER_TYPE",deviceInfo.get("decoder_type"));}
                        json.put("OS_VERSION",deviceInfo.get("os_version"));
                        json.put("OS_TYPE",deviceInfo.get("os_type"));
                        json.put("CHIPSET", deviceInfo.get("chipset"));
                        json.put("SCREEN_SIZE", deviceInfo.get("screen_size"));
                        json.put("DEVICE_MODEL", deviceInfo.get("device_model"));
                        json.put("SSID", deviceInfo.get("ssid"));
                        json.put("", deviceInfo.get(""));
                        json.put("URL",deviceInfo.get("stream_url"));
                        json.put("VIDEOSHIELD_STATUS",deviceInfo.get("videoShield"));
                        json.put("PLAYER_RESETED_FOR_ZAPPING", deviceInfo.get("player_reseted_for_zapping"));
                        json.put("DEMO_LICENSE_DETECTED", deviceInfo.get("demo_license_detected"));
                        json.put("DEBUG_NATIVE_SDK",deviceInfo.get("debug_native_sdk"));
                        json.put("SDK_CUSTOMER",deviceInfo.get("sdk_customer"));
                        json.put("SDK_VERSION",deviceInfo.get("sdk_version"));
                        json.put("DEVICE_ID",deviceInfo.get("device_id"));

                        json.put("LAST_PSR_SENT",preferences.getLong("lastSentPSR", System.currentTimeMillis()));

                        json.put("NB_PAUSE",values.get(VOPlaybackSessionReport.NB_PAUSE));
                        json.put("NB_SEEK",values.get(VOPlaybackSessionReport.NB_SEEK));
                        json.put("LAST_ALTERNATE_SELECT",values.get(VOPlaybackSessionReport.LAST_ALTERNATE_SELECT));
                        json.put(  "OPTIMAL_QUALITY_REACHTIME",values.get("optimal_quality_reachtime"));
                        json.put(  "APP_VERSION",values.get("app_version"));
                        // Metadata keys are copied as given and can overwrite any field written
                        // above that has the same name.
                        if(analyticsMetaData!=null)
                        {
                        for (Object key : analyticsMetaData.keySet()) {
                        json.put((String) key,analyticsMetaData.get(key));
}
                        }

                        // Rebuffering event counts over the last 30 s, 1, 2, 5 and 10 minutes.
                        json.put(  "" , countEventsWithin(30)); 
                        json.put(  "" , countEventsWithin(60)); 
                        json.put(  "" , countEventsWithin(120));
                        json.put(  "" , countEventsWithin(300));
                        json.put(  "" , countEventsWithin(600));

                        json.put("END_REASON", computeEndReason());

                        // Completion is refreshed first. It is left out while it holds the -1
                        // default, which is the case when no content duration was ever set.
                        updateCompletionPercent();
                        if (((int) values.get(VOPlaybackSessionReport.SESSION_COMPLETION_PERCENT)) >-1){
                            json.put("SESSION_COMPLETION_PERCENT",values.get(VOPlaybackSessionReport.SESSION_COMPLETION_PERCENT));
                        }
                        // Resolutions are sent as strings built from the width and height entries.
                        json.put("RESOLUTION_MAX",String.valueOf(values.get("resolution_width_max")) + "" + String.valueOf(values.get("resolution_height_max")));
                        json.put("RESOLUTION_MIN",String.valueOf(values.get("resolution_width_min")) + "" + String.valueOf(values.get("resolution_height_min")));
                        json.put("RESOLUTION_AVERAGE",String.valueOf(values.get("resolution_width_average")) + "" + String.valueOf(values.get("resolution_height_average")));
                    }
                    catch (JSONException e) {
                    }

                    // A JSONException ends the field list early, but whatever was already added is
                    // still encoded and queued. The JSON is XOR-encoded and Base64-wrapped before
                    // it enters the queue.
                    String encoded = xorEncode(json.toString());
                    boolean canSend = enqueuePsr(preferences, encoded);

                    // The very first report stamps the current time as the last send, so the
                    // interval is counted from then rather than from the epoch.
                    long lastSent = preferences.getLong("lastSentPSR", -1);

                    if (lastSent == -1 ) {
                        lastSent = System.currentTimeMillis()/1000;
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putLong("lastSentPSR",lastSent);
                        editor.apply();
                    }

                    Random rand = new Random();
                    // The interval in days is drawn from a normal distribution around sendFreq
                    // with spread sqrt(sendFreq/3), where sendFreq/3 is integer division. For
                    // example, sendFreq 15 gives a spread of sqrt(5), about 2.24. A draw of 1.0
                    // then gives about 17.24 days, roughly 1,489,000 s.
                    double days = rand.nextGaussian() * Math.sqrt(sendFreq/3) + sendFreq ;

                    long nextValidPSR = (long)(days *24 * 3600);

                    // Sends when the drawn interval has elapsed since the last recorded send or
                    // when the queue has hit its cap. takeStoredPsrs with purge removes the
                    // entries as it collects them.
                    if((System.currentTimeMillis()/1000 > lastSent + nextValidPSR) || ( canSend )) {
                        sendPsrReport(preferences, takeStoredPsrs(preferences, true));
                    }

                    }
                    catch(Exception e){}
                }
            })).start();
         }
        catch(Exception e){}
    }
    

    /**
     * Short diagnostic string of the main metrics and device fields, built after a timer refresh.
     */
    protected String toSummaryString()
    {
        updateTimers();
        StringBuffer res = new StringBuffer("");
        try
        {
            res.append("," + values.get(NETWORK_TYPE));
            res.append("," + values.get(SESSION_TYPE));
            res.append("" + values.get(AVERAGE_BANDWIDTH));
            res.append("" + values.get(AVERAGE_BITRATE));
            res.append("" + values.get(SESSION_DURATION));
            res.append("" + values.get(CONTENT_DURATION));
            res.append("" + values.get(NB_ALTERNATE_SWITCH_UP));
            res.append("" + values.get(NB_ALTERNATE_SWITCH_DN));
            res.append(",nbRebuf" + values.get(REBUFFERING_COUNT));
            res.append(",avgBufDur:" + values.get(AVERAGE_TIME_IN_REBUFFERING) + "s");
            res.append("\nroot:" + values.get(ROOTED_DEVICE));
            res.append(",api:" + deviceInfo.get("os_version"));
            res.append("" + deviceInfo.get("os_type"));
            res.append(",chips:" + deviceInfo.get("chipset"));
            res.append("" + deviceInfo.get("screen_size"));
            res.append(",mod:" + deviceInfo.get("device_model"));

        }
        catch(Exception e)
        {
            if (throwOnError)
                throw e;
        }
        return res.toString();
    }
    
    /**
     * Refreshes the timers first so the duration and ratio values are current. It then returns the
     * stored object, or null for an unknown name.
     */
    public final Object getValue(String name)
    {
        updateTimers();
        return values.get(name);
    }
    
    /**
     * Returns the live map itself after the same refresh.
     */
    public final Map<String,Object> getValues()
    {
        updateTimers();
        return values;
    }
    
    /**
     * SESSION_COMPLETION_PERCENT is 100*watchedSeconds/contentDuration in whole percent; for
     * example, 1,800 s of 3,600 s gives 50. It is left untouched while the content duration is 0,
     * and nothing caps it at 100.
     */
    void updateCompletionPercent() {
        if (values!=null) {
            int duration = (int)values.get(CONTENT_DURATION);

            if (duration > 0) {
                int complete = (int)(100*(watchedSeconds)/duration);
                values.put(SESSION_COMPLETION_PERCENT,complete);
            }
        }
    }
    
    /**
     * Clears VIDEO_START_FAILURE, which starts as true, when called during an active session less
     * than 10 whole seconds after set_prepare_async. For example, 9,900 ms gives 9 and clears it,
     * while 10,200 ms gives 10 and leaves it set.
     */
    void checkVideoStartFailure() {
        synchronized(sessionActive)
        {
            if ( sessionActive )
            {
                if ((prepareAsyncTime > 0) && ((System.currentTimeMillis() - prepareAsyncTime)/1000)<10)
                {
                    values.put(VIDEO_START_FAILURE,false);
                }
            }
        }
    }

    /**
     * Single entry point for player events and attribute updates, dispatched by name. It returns
     * true when a branch handled the name, and false for an unknown name or when the branch threw
     * and throwOnError is unset. The casts of obj fix the expected type for each name; a wrong
     * type ends up in the catch.
     */
    boolean newValue(String name, Object obj)
    {
        
        try
        {
            if ( name.equals (NETWORK_TYPE))
            {
                // Merges the new network type with the stored one. A stored OFFLINE is kept, an
                // Unknown on either side lets the new value through, equal types are stored as
                // they are, and two different known types become MIXED. For example, WIFI followed
                // by CELLULAR stores MIXED, and a later WIFI keeps it MIXED.
                String previous = (String)values.get(NETWORK_TYPE);
                String current  = (String)obj ;

                if (previous.equalsIgnoreCase(NETWORK_TYPE_OFFLINE))
                    return true;
                else if (previous.equalsIgnoreCase(UNKNOWN_SVALUE) || current.equalsIgnoreCase(UNKNOWN_SVALUE)) {}
                else if (previous.equalsIgnoreCase(current)) {}
                else if (!previous.equalsIgnoreCase(current)) obj = "MIXED";
                values.put(NETWORK_TYPE,obj);
                return true;
            }
            else if ( name.equals (CONTENT_DURATION))
            {
                values.put(CONTENT_DURATION,(Integer)obj);
                return true;
            }
            else if ( name.equals (ROOTED_DEVICE))
            {
                values.put(ROOTED_DEVICE,(Integer)obj);
                return true;
            }
            else if ( name.equals (LAST_ALTERNATE_SELECT))
            {
                values.put(LAST_ALTERNATE_SELECT,(Integer)obj);
                return true;
            }
            else if ( name.equals (SESSION_TYPE))
            {
                // Once the session is marked as an event, later session types are ignored.
                if (values.get(name).equals(SESSION_TYPE_EVENT))
                    return true;
                values.put(SESSION_TYPE,(String)obj);
                return true;
            }
            else if ( name.equals ("bandwidth"))
            {
                // Bandwidth is stored divided by 1024; for example, 5,242,880 becomes 5120.
                Integer value = (Integer)obj;
                value = (value/1024);
                
                // Only every tenth report feeds the average. The countdown starts at 0, so reports
                // 1, 11, 21 and so on are sampled.
                if(bandwidthSampleCountdown==0)
                    {
                    bandwidthSampleCount++ ;
                    bandwidthSum  += value ;
                    Integer Average    = (bandwidthSum/bandwidthSampleCount) ;
                    values.put(AVERAGE_BANDWIDTH  , Average );
                    bandwidthSampleCountdown = 10;

                    // The network type is rechecked on the first sample and then on every twelfth
                    // sample, which is every 120 bandwidth reports.
                    if (networkCheckCountdown == 0)
                    {
                        updateNetworkType();
                        networkCheckCountdown=12;
                    }
                    networkCheckCountdown--;
                }
                bandwidthSampleCountdown--;

                // Max and min follow every report, whether or not it was sampled.
                if (value > maxBandwidth)
                {
                    maxBandwidth = value  ;
                    values.put(MAX_BANDWIDTH  , value    );
                }
                if (((value < minBandwidth) || minBandwidth <0 ))
                {
                    minBandwidth = value  ;
                    values.put(MIN_BANDWIDTH  , value    );
                }
                // STDDEV_BANDWIDTH is the population deviation of the distinct values only; a
                // repeated value returns early and leaves it unchanged. For example, distinct
                // values 4000 and 6000 give mean 5000, variance 1,000,000 and a deviation of 1000.
                Boolean New = true ;
                    if (bandwidthHistory == null)
                    {
                    bandwidthHistory = new Integer[] {value };
                    }
                    else
                    {              
                        for(int i = 0; i< bandwidthHistory.length ; i++)
                        {
                        if (value.equals(bandwidthHistory[i]))
                            {
                            New = false;
                            }
                        }
                    if (New == false)
                    {

                    return true;
                    }

                    bandwidthHistory = Arrays.copyOf(bandwidthHistory, bandwidthHistory.length + 1);
                    bandwidthHistory[bandwidthHistory.length - 1] = value;
                    Integer sum = 0;
                    for (int i = 0; i < bandwidthHistory.length; i++) {
                        sum += bandwidthHistory[i];
                    }
                    // The mean is truncated to an integer before the deviation is computed.
                    Integer mean = (sum)  / bandwidthHistory.length  ;
                    double stddev= 0; 

                    for (int i = 0; i < bandwidthHistory.length; i++) {
                        stddev += Math.pow(bandwidthHistory[i] - mean, 2);
                    }
                    stddev = stddev/bandwidthHistory.length;

                    if (stddev > 0)
                        values.put(STDDEV_BANDWIDTH  , ((int)Math.sqrt(stddev)));
                    else
                        values.put(STDDEV_BANDWIDTH  , (0));
                    }
                return true;
            }
            else if ( name.equals (NB_ALTERNATE_SWITCH_UP))
            {
                // The switch counters ignore obj and add one to the stored count.
                Integer count = (Integer)this.values.get(name) + 1;
                values.put(name,count);
                return true;
            }
            else if ( name.equals (NB_ALTERNATE_SWITCH_DN))
            {
                Integer count = (Integer)this.values.get(name) + 1;
                values.put(name,count);
                return true;
            }
            else if ( name.equals ("new_buffering"))
            {
                synchronized(rebufferingActive)
                {
                    // A second new_buffering while one is in progress is ignored, so each rebuffer
                    // is counted and stamped once.
                    if ( !rebufferingActive )
                    {
                        rebufferingCount++ ;
                        rebufferingActive = true ;
                        rebufferStartTime = System.currentTimeMillis();
                        values.put(REBUFFERING_COUNT, rebufferingCount);

                        if (bufferingStartTimes!=null)
                        {
                            this.bufferingStartTimes = Arrays.copyOf( this.bufferingStartTimes,  this.bufferingStartTimes.length + 1);
                            this.bufferingStartTimes[ this.bufferingStartTimes.length - 1] = System.currentTimeMillis() ;
                        }
                        else
                        {
                            bufferingStartTimes = new long [] {System.currentTimeMillis()} ;
                        }
                    }
                }
                return true;
            }
            else if ( name.equals ("end_buffering_start"))
            {
                // Recorded once per report object. FIRST_BUFFERING_TIME counts whole seconds from
                // on_prepared, and SET_DATA_SOURCE_TIME counts from set_prepare_async. If the
                // delay came out as 0 ms, the guard would stay open for a later call.
                if (startupBufferingMs!=0)return true;
                startupBufferingMs = (int)(System.currentTimeMillis() - preparedTime);
                values.put(FIRST_BUFFERING_TIME, (int)(startupBufferingMs/1000));
                values.put(SET_DATA_SOURCE_TIME, (int)(System.currentTimeMillis()-prepareAsyncTime)/1000);
                return true;
            }
            else if ( name.equals ("end_buffering"))
            {
                synchronized(rebufferingActive)
                {
                    // Ignored unless a rebuffer is in progress, which keeps the start and end
                    // arrays paired.
                    if ( rebufferingActive )
                    {
                        rebufferingActive = false ;
                        // Adds only the time since rebufferStartTime, which updateTimers may have
                        // moved forward, so the total counts each millisecond once.
                        int duration = (int)(System.currentTimeMillis()- rebufferStartTime);
                        rebufferingTimeMs += duration ;

                        if (rebufferingCount>0)
                            values.put(AVERAGE_TIME_IN_REBUFFERING, (int)(rebufferingTimeMs/1000)/rebufferingCount);

                        if (sessionDurationMs>0)
                            values.put(RE_BUFFERING_RATIO, (int)(100*rebufferingTimeMs/sessionDurationMs));

                        if(bufferingEndTimes != null)
                        {
                            this.bufferingEndTimes = Arrays.copyOf( this.bufferingEndTimes,  this.bufferingEndTimes.length + 1);
                            this.bufferingEndTimes[ this.bufferingEndTimes.length - 1] = System.currentTimeMillis() ;
                        }
                        else
                        {
                            bufferingEndTimes = new long [] {System.currentTimeMillis() };
                        }
                        //Standard Deviation/max rebuffering duration calculation
                        double stDev = 0;
                        // Max and deviation are recomputed over all paired events. MAX_BUFFERING
                        // is kept in milliseconds, while the mean and deviation use seconds, with
                        // each event truncated to whole seconds. For example, events of 2,000 and
                        // 6,000 ms give a max of 6000, a mean of 4 s and a deviation of 2.
                        double mean = 0 ;
                        double maxDuration = 0;
                        long diff = 0 ;

                        // The loop is skipped when there are more ends than starts; max and
                        // deviation are then written as 0.
                        if( this.bufferingStartTimes.length >= this.bufferingEndTimes.length)
                        {
                        for(int i=0 ;i < this.bufferingEndTimes.length; i++) {
                            diff = this.bufferingEndTimes[i] - this.bufferingStartTimes[i];
                            mean += (double)diff;
                            if(maxDuration < (this.bufferingEndTimes[i] - this.bufferingStartTimes[i]))
                                maxDuration = (this.bufferingEndTimes[i] - this.bufferingStartTimes[i]);
                        }
                        mean = mean / 1000;
                        mean = mean / this.bufferingEndTimes.length;
                        for (int i=0 ;i < this.bufferingEndTimes.length; i++) {
                            stDev += Math.pow((this.bufferingEndTimes[i] - this.bufferingStartTimes[i])/1000 -mean,2);
                        }
                        stDev = stDev / this.bufferingEndTimes.length;
                        }
                        values.put(MAX_BUFFERING,(int)maxDuration);
                        if(stDev>0)
                            values.put(STDDEV_BUFFERING,(int)Math.sqrt(stDev));
                        else values.put(STDDEV_BUFFERING,(0));

                    }
                }
                return true;
            }

            else if ( name.equals ("set_data_source"))
            {
                long time = System.currentTimeMillis();

                // Records the stream host and the full URL in deviceInfo, with the host under its
                // own key.
                Uri uri = Uri.parse((String)obj);
                String host = uri.getHost();
                this.deviceInfo.put("",host);
                this.deviceInfo.put(VOPlaybackSessionReport.STREAM_URL, uri.toString());
                return true;
            }
            else if ( name.equals ("set_prepare_async"))
            {
                // Start point for SET_DATA_SOURCE_TIME, VIDEO_START_TIME and the 10-second window
                // of checkVideoStartFailure.
                prepareAsyncTime = System.currentTimeMillis();
                return true;
            }

            else if(name.equals("just_zapping"))
            {
                // Marks the session as a zap, which computeEndReason reports, and starts the clock
                // for zapping_time.
                zappingStartTime = System.currentTimeMillis();
                deviceInfo.put("player_reseted_for_zapping",true);
                return true;

            }

            else if ( name.equals ("on_prepared"))
            {
                // Start point for FIRST_BUFFERING_TIME and optimal_quality_reachtime.
                preparedTime = System.currentTimeMillis();
                return true;
            }
            else if ( name.equals ("resolution_width_height"))
            {
                // Expects an int array holding width and height. For example, 1280x720 has an area
                // of 921,600; a later 1920x1080 (2,073,600) replaces the max entries, while the
                // min entries keep 1280x720.
                int[] intArray = (int[])obj;
                Integer[] integerArray = new Integer[intArray.length];
                for(int i = 0; i < intArray.length; i++)
                {
                    integerArray[i] = intArray[i];
                }
                if(integerArray != null && integerArray.length == 2)
                {
                    int Area = 0 ;
                    Area = integerArray[0]  * integerArray[1];
                    if (Area > maxResolutionArea)
                    {
                        maxResolutionArea = Area  ;
                        values.put("resolution_width_max"  , integerArray[0] );
                        values.put("resolution_height_max"  , integerArray[1] );
                    }
                    if ((Area < minResolutionArea) || minResolutionArea <0 )
                    {
                        minResolutionArea =Area ;
                        values.put("resolution_width_min"  , integerArray[0] );
                        values.put("resolution_height_min"  , integerArray[1] );
                    }
                }
                // Width and height are appended on every report. The first report creates each
                // array, because add_element cannot grow a null one.
                Integer width = integerArray[0];
                if(resolutionWidths != null)
                    add_element("resolution_width",width );
                else
                    resolutionWidths = new Integer[] {width};


                Integer height = integerArray[1];

                if(resolutionHeights != null)
                    add_element("resolution_height",height );
                else
                    resolutionHeights = new Integer[] {height};

                // The first report only opens an interval. Each later report opens a new interval
                // and closes the previous one at the same instant, so begin runs one ahead of end
                // until pauseSession closes the last.
                int value = (int)System.currentTimeMillis();

                if(resolutionBeginTimes != null)
                {
                    add_element("resolution_begin_time",value);

                    if(resolutionEndTimes != null)
                        add_element("resolution_end_time",value );
                    else
                        resolutionEndTimes = new long[] {value};
                }
                else
                    resolutionBeginTimes = new long[] {value};

                return true;
            }
            else if ( name.equals ("first_frame_displayed"))
            {
                // Only the first frame is recorded. VIDEO_START_TIME is the seconds from
                // set_prepare_async to that frame; for example, 2,750 ms gives 2. zapping_time is
                // set only after a just_zapping event.
                if(firstFrameTime != 0) return true;
                firstFrameTime = System.currentTimeMillis();
                long offset = firstFrameTime - prepareAsyncTime;
                int zappingTime;
                if(zappingStartTime > 0) {
                    zappingTime = (int)(System.currentTimeMillis() - zappingStartTime);
                    values.put("zapping_time", (zappingTime / 1000));


                }
                values.put(VIDEO_START_TIME, (int)offset / 1000);

                return true;
            }
            else if ( name.equals ("new_alt_bitrate"))
            {
                // The switch counters change only once a previous bitrate is known and the new one
                // differs.
                int bitrate = (Integer)obj;
                if (currentBitrate > 0) {
                    if (bitrate > currentBitrate) {
                        newValue(NB_ALTERNATE_SWITCH_UP, null);
                    } else if (bitrate < currentBitrate) {
                        newValue(NB_ALTERNATE_SWITCH_DN, null);
                    }
                }

                // The first call opens a segment; after that, a change closes the open segment and
                // opens another at bitrate/1000. For example, 800000 then 1500000 count one switch
                // up and leave segments of 800 and 1500, with MIN_BITRATE 800 and MAX_BITRATE
                // 1500.
                if(bitrateSegments!=null) {
                    
                   if (currentBitrate > 0 && bitrate != currentBitrate) {
                           bitrateSegments[bitrateSegments.length - 1].setEndTime(System.currentTimeMillis());
                           bitrateSegments = Arrays.copyOf(bitrateSegments, bitrateSegments.length + 1);
                           bitrateSegments[bitrateSegments.length - 1] = new BitrateSegment(bitrate / 1000, System.currentTimeMillis());
                   }
                }
                 else{
                     bitrateSegments = new BitrateSegment[1];
                     bitrateSegments[0] = new BitrateSegment((bitrate / 1000),System.currentTimeMillis());
                 }

                currentBitrate = bitrate;
                newValue(LAST_ALTERNATE_SELECT, bitrate / 1000);
                // A zero bitrate is never taken as the minimum.
                if(bitrate >0 ){
                if( minBitrate==0 || bitrate < minBitrate)
                    minBitrate = bitrate;
                }

                if(bitrate > maxBitrate)
                    maxBitrate = bitrate;

                values.put(VOPlaybackSessionReport.MAX_BITRATE, maxBitrate / 1000);
                values.put(VOPlaybackSessionReport.MIN_BITRATE, minBitrate / 1000);
                return true;

            }
            else if ( name.equals ("decoder_type"))
            {
                deviceInfo.put("decoder_type",(String)obj);

                return true;
            }
            else if ( name.equals ("terminated_code"))
            {
                deviceInfo.put("terminated_code",(String)obj);
                return true;
            }
            else if ( name.equals ("videoShield"))
            {
                deviceInfo.put("videoShield",(String)obj);
                return true;
            }
            else if ( name.equals ("session_end_error"))
            {
                deviceInfo.put("session_end_error",(Boolean)obj);
                return true;
            }
            else if ( name.equals ("session_media_playback_complete"))
            {
                deviceInfo.put("session_media_playback_complete",(Boolean)obj);
                return true;
            }
            else if  (name.equals ("session_media_stop"))
            {
                deviceInfo.put("session_media_stop",(Boolean)obj);
                return true;
            }
            else if  (name.equals ("demo_license_detected"))
            {
                deviceInfo.put("demo_license_detected",(Boolean)obj);
                return true;
            }
            else if ( name.equals ("debug_native_sdk"))
            {
                deviceInfo.put("debug_native_sdk",(Boolean)obj);
                return true;
            }
            else if ( name.equals ("sdk_customer"))
            {
                deviceInfo.put("sdk_customer",(String)obj);
                return true;
            }
            else if ( name.equals ("sdk_version"))
            {
                deviceInfo.put("sdk_version",(String)obj);
                return true;
            }
            else if ( name.equals ("device_id"))
            {
                // The device ID is stored as the hex SHA-256 of the value passed in, not the value
                // itself.
                String deviceId = VOUtils.bytesToHex(VOUtils.getSHA256Hash((String)obj));
                deviceInfo.put("device_id",deviceId);
                return true;
            }
            else if ( name.equals (SESSION_LAST_POSITION))
            {
                int seconds = (Integer)obj;
                deviceInfo.put(SESSION_LAST_POSITION,seconds);
                return true;
            }
            else if ( name.startsWith ("set_analytics_meta_data"))
            {
                // The prefix and its trailing underscore are stripped, so
                // set_analytics_meta_data_channel is stored under channel.
                name = name.replace("set_analytics_meta_data_", "");
                analyticsMetaData.put(name,(String)obj);
                return true;
            }
            else if ( name.startsWith ("app_version"))
            {
                // Any name beginning with app_version lands here.
                values.put("app_version",(Integer)obj);
                return true;
            }
        }
        catch(Exception e)
        {
            // Rethrows only when requested; otherwise the method falls through to false.
            if (throwOnError)
                throw e;
        }
            return false;
    }

    /**
     * Ends the current active stretch. It folds in the elapsed session time, adds the watched
     * seconds, closes the open resolution and play intervals, and recomputes the averaged and
     * interval statistics. Called while inactive, it skips the timing part but still appends stop
     * stamps and recomputes.
     */
    void pauseSession()
    {
        synchronized(sessionActive)
        {
            if ( sessionActive )
            {
                long now = System.currentTimeMillis();
                long offset = now - lastTickTime;
                sessionDurationMs += offset;
                // Watched time counts from the later of the first frame and this stretch's start.
                // For example, a start at 10,000, a first frame at 12,000 and a pause at 72,000
                // add 60 s.
                if (firstFrameTime>0) {
                    long seconds = System.currentTimeMillis();
                    seconds-=Math.max(firstFrameTime, playStartTimes[playStartTimes.length-1]);
                    seconds/=1000;
                    watchedSeconds += seconds;
                }

                values.put(SESSION_DURATION, (int)(sessionDurationMs/1000));

                if (sessionDurationMs > 0)
                    values.put(RE_BUFFERING_RATIO,(int)(100*rebufferingTimeMs/sessionDurationMs));

                // Clearing the flag stops the counters and updateTimers from advancing until the
                // next startSession.
                sessionActive = false;
            }
        }

        if(resolutionBeginTimes != null)
        {
            // Closes the interval of the resolution still showing, at the pause time.
            int value = (int)System.currentTimeMillis();
            if (resolutionEndTimes != null)
            {
                add_element("resolution_end_time", value);
            }
            else
            {
                resolutionEndTimes = new long[] {value};
            }
            // The average needs every interval closed and paired; startSession reopens one by
            // appending a begin time with a copy of the last width and height. For example,
            // 1280x720 for 30,000 ms and 1920x1080 for 10,000 ms give (1280*30000 +
            // 1920*10000)/40000 = 1440 by (720*30000 + 1080*10000)/40000 = 810.
            if((resolutionBeginTimes.length == resolutionEndTimes.length) && (resolutionBeginTimes.length == resolutionHeights.length) && (resolutionWidths.length == resolutionHeights.length))
            {
            long sumwidth = 0;
            long sumheight = 0;
            int totalTime = 0;

            for (int i = 0; i<resolutionWidths.length; i++) {
                int elapsedTime = (int) resolutionEndTimes[i] - (int) resolutionBeginTimes[i];
                sumwidth += ((long) resolutionWidths[i] * elapsedTime);
                sumheight += ((long) resolutionHeights[i] * elapsedTime);
                totalTime += elapsedTime;
            }
            sumwidth/=totalTime;
            values.put("resolution_width_average",(int) sumwidth);

            sumheight/=totalTime;
            values.put("resolution_height_average",(int) sumheight);

            }

        }
        try {
            // Play stops are recorded only when a start exists, so the two arrays stay paired by
            // index.
            if (this.playStartTimes != null && this.playStopTimes != null) {
                this.playStopTimes = Arrays.copyOf(this.playStopTimes, this.playStopTimes.length + 1);
                this.playStopTimes[this.playStopTimes.length - 1] = System.currentTimeMillis();
            } else if (this.playStartTimes != null)
                this.playStopTimes = new long[]{System.currentTimeMillis()};


            // The open bitrate segment is closed only while its value still matches the current
            // bitrate.
            if (this.bitrateSegments != null && (currentBitrate/1000) == this.bitrateSegments[this.bitrateSegments.length-1].getbirateValue() ) {
                this.bitrateSegments[this.bitrateSegments.length - 1].setEndTime(System.currentTimeMillis());
            }

            AverageBitrateCalculation((int)(sessionDurationMs/1000));
            //Interrupt events calculation
            if (null != this.playStopTimes && null != this.playStartTimes) {
                // Computes uninterrupted-play statistics over each start-to-stop stretch, skipped
                // when there are more stops than starts. Min and max use whole seconds, with 0 as
                // the not-yet-set marker for min; average and deviation use seconds. For example,
                // stretches of 40 s and 100 s give min 40, max 100, average 70 and deviation 30.
                if (this.playStartTimes.length < this.playStopTimes.length) {
                } else { 

                    double totalDuration =0;
                    double maxInterrupt = 0;
                    double minInterrupt = 0;
                    double stdev = 0;

                    for (int i = 0; i < this.playStopTimes.length; ++i) {
                        long duration = (this.playStopTimes[i] - this.playStartTimes[i]);
                        totalDuration += duration;
                        if(maxInterrupt < duration/1000)
                            maxInterrupt = duration/1000;
                        if((minInterrupt > duration/1000) && duration > 0 || minInterrupt==0)
                            minInterrupt = duration/1000;
                    }
                    if(this.playStopTimes.length>0) totalDuration = totalDuration / this.playStopTimes.length/1000;

                    for(int i = 0; i<this.playStopTimes.length;i++){
                        stdev+=Math.pow(((this.playStopTimes[i] - this.playStartTimes[i])/1000.0) - totalDuration,2);
                    }
                    stdev = stdev /this.playStopTimes.length;

                   values.put(NO_INTERRUPT_MIN,(int)minInterrupt);
                   values.put(NO_INTERRUPT_MAX,(int)maxInterrupt);
                   values.put(NO_INTERRUPT_AVERAGE,(int)totalDuration);
                   if(stdev>0)
                       values.put(NO_INTERRUPT_STDDEV,(int)Math.sqrt(stdev));
                }
            }
            //optimal quality reach time calculation
            if(bitrateSegments != null) {
                // Stores the begin time of the segment matching findClosestBitrate, in
                // milliseconds after on_prepared. With several matches the last one wins, and no
                // match leaves the previous value.
                int closestBitrate = findClosestBitrate();
                for (int i = 0; i < this.bitrateSegments.length; ++i) {
                    if (this.bitrateSegments[i].bitrateValue == closestBitrate) {
                        int startTime = (int)(bitrateSegments[i].getbeginTime() - preparedTime);
                        values.put("optimal_quality_reachtime",startTime);
                    }
                }
            }
            
            // Completion is refreshed now that watchedSeconds has grown.
            updateCompletionPercent();

        }
        catch(Exception e){
            if (throwOnError)
                throw e;
        }
    }

    /**
     * Starts or resumes an active stretch, and does nothing if one is already running. Resuming
     * reopens the resolution interval with the last known size, appends a play start and arms the
     * 40-second bandwidth capture.
     */
    void startSession()
    {
        synchronized(sessionActive)
        {
            if ( !sessionActive )
            {
                try{
                // The network type is refreshed before the session is marked active.
                updateNetworkType();
                lastTickTime = System.currentTimeMillis();
                sessionActive = true;

                int value = (int)System.currentTimeMillis();

                // Repeating the last width and height keeps the four resolution arrays the same
                // length once pauseSession adds the matching end.
                if(resolutionBeginTimes != null && resolutionWidths != null && resolutionHeights != null)
                {
                add_element("resolution_begin_time", value);
                add_element("resolution_width", resolutionWidths[resolutionWidths.length-1]);
                add_element("resolution_height", resolutionHeights[resolutionHeights.length-1]);
                }
                if (this.playStartTimes != null)
                {
                    this.playStartTimes = Arrays.copyOf(this.playStartTimes, this.playStartTimes.length + 1);
                    this.playStartTimes[this.playStartTimes.length-1] = System.currentTimeMillis();
                }
                else
                {
                    this.playStartTimes = new long[] {System.currentTimeMillis()};
                }
                //capture the initial bandwidth after 40 seconds
                scheduleBandwidthCapture();
                }
                catch(Exception e){
                    if (throwOnError)
                    throw e;
                }
                }
            }   
    }

    /**
     * Diagnostic dump of the values map, the deviceInfo fields and the analytics metadata. It
     * refreshes the completion percent but not the timers.
     */
    protected String toStringWithInternalValues()
    {
        StringBuffer res = new StringBuffer("");
        try
        {
            res.append("NETWORK_TYPE = " + values.get(NETWORK_TYPE));

            res.append(", AVERAGE_BANDWIDTH = " + values.get(AVERAGE_BANDWIDTH));
            res.append(", MAX_BANDWIDTH = " + values.get(MAX_BANDWIDTH));
            res.append(", MIN_BANDWIDTH = " + values.get(MIN_BANDWIDTH));
            res.append(", STDDEV_BANDWIDTH = " + values.get(STDDEV_BANDWIDTH));
            res.append(", STDDEV_BUFFERING = " + values.get(STDDEV_BUFFERING));
            res.append(", MAX_BUFFERING = " + values.get(MAX_BUFFERING));
            res.append(", NO_INTERRUPT_MIN = " + values.get(NO_INTERRUPT_MIN));
            res.append(", NO_INTERRUPT_MAX = " + values.get(NO_INTERRUPT_MAX));
            res.append(", NO_INTERRUPT_AVERAGE = " + values.get(NO_INTERRUPT_AVERAGE));
            res.append(", NO_INTERRUPT_STDDEV = " + values.get(NO_INTERRUPT_STDDEV));

            res.append(", AVERAGE_BITRATE = " + values.get(AVERAGE_BITRATE));

            res.append(", SESSION_TYPE = " + values.get(SESSION_TYPE));
            res.append(", SESSION_DURATION = " + values.get(SESSION_DURATION));
            res.append(", CONTENT_DURATION = " + values.get(CONTENT_DURATION));

            res.append(", NB_ALTERNATE_SWITCH_UP = " + values.get(NB_ALTERNATE_SWITCH_UP));
            res.append(", NB_ALTERNATE_SWITCH_DN = " + values.get(NB_ALTERNATE_SWITCH_DN));

            res.append(", REBUFFERING_COUNT = " + values.get(REBUFFERING_COUNT));
            res.append(", AVERAGE_TIME_IN_REBUFFERING = " + values.get(AVERAGE_TIME_IN_REBUFFERING));
            res.append(", FIRST_BUFFERING_TIME = " + values.get(FIRST_BUFFERING_TIME));
            res.append(", RE_BUFFERING_RATIO = " + values.get(RE_BUFFERING_RATIO));

            res.append(", VIDEO_START_FAILURE = " + values.get(VIDEO_START_FAILURE));
            res.append(", SET_DATA_SOURCE_TIME = " + values.get(SET_DATA_SOURCE_TIME));
            res.append(", VIDEO_START_TIME = " + values.get(VIDEO_START_TIME));
            res.append(", ZAPPING_TIME = " + values.get("zapping_time"));
            res.append(", ROOTED_DEVICE = " + values.get(ROOTED_DEVICE));

            res.append(", int - TERMINATED_CODE = " + deviceInfo.get("terminated_code"));
            res.append(", int - DECODER_TYPE = " + deviceInfo.get("decoder_type"));
            res.append(", int - OS_VERSION = " + deviceInfo.get("os_version"));
            res.append(", int - OS_TYPE = " + deviceInfo.get("os_type"));
            res.append(", int - CHIPSET = " + deviceInfo.get("chipset"));
            res.append(", int - SCREEN_SIZE = " + deviceInfo.get("screen_size"));
            res.append(", int - DEVICE_MODEL = " + deviceInfo.get("device_model"));
            res.append(", int - SSID = " + deviceInfo.get("ssid"));
            res.append("" + deviceInfo.get(""));
            res.append(", int - URL = " + deviceInfo.get("stream_url"));
            res.append(", int - VIDEOSHIELD_STATUS = " + deviceInfo.get("videoShield"));
            res.append(", int - PLAYER_RESETED_FOR_ZAPPING = " + deviceInfo.get("player_reseted_for_zapping"));
            res.append(", int - DEMO_LICENSE_DETECTED = " + deviceInfo.get("demo_license_detected"));
            res.append(", int - DEBUG_NATIVE_SDK = " + deviceInfo.get("debug_native_sdk"));
            res.append(", int - SDK_CUSTOMER = " + deviceInfo.get("sdk_customer"));
            res.append(", int - SDK_VERSION = " + deviceInfo.get("sdk_version"));
            res.append(", int - DEVICE_ID = " + deviceInfo.get("device_id"));

            res.append(", int - NB_PAUSE = " + deviceInfo.get(NB_PAUSE));
            res.append(", int - NB_SEEK = " + deviceInfo.get(NB_SEEK));
            res.append(", int - LAST_ALTERNATE_SELECT = " + deviceInfo.get(LAST_ALTERNATE_SELECT));

            if(analyticsMetaData!=null)
            {
            for (Object key : analyticsMetaData.keySet()) {
            res.append(", int - " + key + " = " + analyticsMetaData.get((String)key));
            }
            }

            updateCompletionPercent();
            if ((int) values.get(SESSION_COMPLETION_PERCENT) >-1){
                res.append(", int - SESSION_COMPLETION_PERCENT = " + values.get(SESSION_COMPLETION_PERCENT));
            }
            res.append(", RESOLUTION_MAX = " +values.get("resolution_width_max") + ""+values.get("resolution_height_max"));
            res.append(", RESOLUTION_MIN = " +values.get("resolution_width_min") + ""+values.get("resolution_height_min"));
            res.append(", RESOLUTION_AVERAGE = " +values.get("resolution_width_average") + ""+values.get("resolution_height_average"));

        }
        catch(Exception e)
        {
            if (throwOnError)
                throw e;
        }
        return res.toString();
    }
    
    /**
     * Diagnostic dump of the values map only, without refreshing the timers. Duration and ratio
     * may lag until the next getter call or pause.
     */
    @Override
    public String toString()
    {
        StringBuffer res = new StringBuffer("");
        try
        {
            res.append("NETWORK_TYPE = " + values.get(NETWORK_TYPE));

            res.append(", AVERAGE_BANDWIDTH = " + values.get(AVERAGE_BANDWIDTH));
            res.append(", MAX_BANDWIDTH = " + values.get(MAX_BANDWIDTH));
            res.append(", MIN_BANDWIDTH = " + values.get(MIN_BANDWIDTH));
            res.append(", STDDEV_BANDWIDTH = " + values.get(STDDEV_BANDWIDTH));
            res.append(", STDDEV_BUFFERING = " + values.get(STDDEV_BUFFERING));
            res.append(", MAX_BUFFERING = " + values.get(MAX_BUFFERING));
            res.append(", NO_INTERRUPT_MIN = " + values.get(NO_INTERRUPT_MIN));
            res.append(", NO_INTERRUPT_MAX = " + values.get(NO_INTERRUPT_MAX));
            res.append(", NO_INTERRUPT_AVERAGE = " + values.get(NO_INTERRUPT_AVERAGE));
            res.append(", NO_INTERRUPT_STDDEV = " + values.get(NO_INTERRUPT_STDDEV));

            res.append(", AVERAGE_BITRATE = " + values.get(AVERAGE_BITRATE));

            res.append(", SESSION_TYPE = " + values.get(SESSION_TYPE));
            res.append(", SESSION_DURATION = " + values.get(SESSION_DURATION));
            res.append(", CONTENT_DURATION = " + values.get(CONTENT_DURATION));

            res.append(", NB_ALTERNATE_SWITCH_UP = " + values.get(NB_ALTERNATE_SWITCH_UP));
            res.append(", NB_ALTERNATE_SWITCH_DN = " + values.get(NB_ALTERNATE_SWITCH_DN));

            res.append(", REBUFFERING_COUNT = " + values.get(REBUFFERING_COUNT));
            res.append(", AVERAGE_TIME_IN_REBUFFERING = " + values.get(AVERAGE_TIME_IN_REBUFFERING));
            res.append(", FIRST_BUFFERING_TIME = " + values.get(FIRST_BUFFERING_TIME));
            res.append(", RE_BUFFERING_RATIO = " + values.get(RE_BUFFERING_RATIO));

            res.append(", VIDEO_START_FAILURE = " + values.get(VIDEO_START_FAILURE));
            res.append(", SET_DATA_SOURCE_TIME = " + values.get(SET_DATA_SOURCE_TIME));
            res.append(", VIDEO_START_TIME = " + values.get(VIDEO_START_TIME));
            res.append(", ZAPPING_TIME = " + values.get("zapping_time"));
            res.append(", ROOTED_DEVICE = " + values.get(ROOTED_DEVICE));

            res.append(", NB_PAUSE = " + values.get(NB_PAUSE));
            res.append(", NB_SEEK = " + values.get(NB_SEEK));

            res.append(", SSID = " + values.get("ssid"));
            res.append("" + values.get(""));

            res.append(", URL = " + values.get("stream_url"));
            res.append(", LAST_ALTERNATE_SELECT = " + values.get(LAST_ALTERNATE_SELECT));

            res.append(", RESOLUTION_MAX = " +values.get("resolution_width_max") + ""+values.get("resolution_height_max"));
            res.append(", RESOLUTION_MIN = " +values.get("resolution_width_min") + ""+values.get("resolution_height_min"));
            res.append(", RESOLUTION_AVERAGE = " +values.get("resolution_width_average") + ""+values.get("resolution_height_average"));

        }
        catch(Exception e)
        {
            if (throwOnError)
                throw e;
        }
            return res.toString();
    }

    /**
     * Reverses xorEncode: it Base64-decodes, then XORs each byte with the key byte for its
     * position. XOR is its own inverse, so encoding and decoding share the same loop. Arrays.fill
     * over the one-element range from pos to pos+1 writes a single byte and advances pos.
     */
    private static String xorDecode(byte[] data) throws Exception {
        data = Base64.decode(data, Base64.NO_WRAP);

        byte [] res = new byte[data.length];
        int pos = 0;
        for(byte v : data)
        {
            byte xorredValue = (byte)(v ^ XOR_KEY[pos%KEY_SIZE]);
            Arrays.fill(res, pos, ++pos, xorredValue);
        }
        return new String(res);
    }

    /**
     * XORs the string's default-charset bytes with the repeating key and wraps the result in
     * Base64 without line breaks. Base64 text contains neither colons nor commas, so the queue's
     * separators stay unambiguous.
     */
    private static String xorEncode(String s) throws Exception {
        byte [] res = new byte[s.length()];
        int pos = 0;
        byte[] cleartext = s.getBytes();
        for(byte v : cleartext)
        {
            byte xorredValue = (byte)(v ^ XOR_KEY[pos%KEY_SIZE]);
            Arrays.fill(res, pos, ++pos, xorredValue);
        }
        return Base64.encodeToString(res, Base64.NO_WRAP);
    }

    /**
     * Creates the maps and seeds every field that later code reads with a default, because many
     * readers cast or unbox without null checks. VIDEO_START_TIME, zapping_time and
     * SESSION_COMPLETION_PERCENT start at -1 and stay out of the report until set.
     * VIDEO_START_FAILURE starts as true until checkVideoStartFailure clears it.
     */
    VOPlaybackSessionReport(Context context,Boolean throwException)
    {
        try
        {


            this.context = context;

            throwOnError = throwException;

            values = new HashMap<String, Object>();

            values.put(NETWORK_TYPE,UNKNOWN_SVALUE);

            values.put(AVERAGE_BANDWIDTH,0);
            values.put(MAX_BANDWIDTH,0);
            values.put(MIN_BANDWIDTH,0);
            values.put(STDDEV_BANDWIDTH,0);

            values.put(AVERAGE_BITRATE,0);

            values.put(NB_ALTERNATE_SWITCH_UP,0);
            values.put(NB_ALTERNATE_SWITCH_DN,0);

            values.put(STDDEV_BUFFERING,0);
            values.put(MAX_BUFFERING,0);
            values.put(NO_INTERRUPT_MIN,0);
            values.put(NO_INTERRUPT_MAX,0);
            values.put(NO_INTERRUPT_AVERAGE,0);
            values.put(NO_INTERRUPT_STDDEV,0);
            values.put(SESSION_TYPE,UNKNOWN_SVALUE);
            values.put(SESSION_DURATION,0);
            values.put(CONTENT_DURATION,0);
            values.put(ROOTED_DEVICE,0);

            values.put(REBUFFERING_COUNT,0);
            values.put(AVERAGE_TIME_IN_REBUFFERING,0);
            values.put(FIRST_BUFFERING_TIME,0);
            values.put(RE_BUFFERING_RATIO,0);

            values.put(VIDEO_START_FAILURE,true);
            values.put(SET_DATA_SOURCE_TIME,0);
            values.put(VIDEO_START_TIME,-1);
            values.put("zapping_time", -1);

            values.put("resolution_height_max",0);
            values.put("resolution_height_min",0);
            values.put("resolution_height_average",0);
            values.put("resolution_width_max",0);
            values.put("resolution_width_min",0);
            values.put("resolution_width_average",0);

            values.put(SESSION_COMPLETION_PERCENT, -1);
            analyticsMetaData = new HashMap<String, String>();
            this.deviceInfo = new HashMap<String, Object>();

            deviceInfo.put("decoder_type",UNKNOWN_SVALUE);
            deviceInfo.put("terminated_code","");
            // Static device facts come from android.os.Build.
            deviceInfo.put("os_version",Build.VERSION.RELEASE);
            deviceInfo.put("os_type",  "Android");
            deviceInfo.put("chipset", Build.HARDWARE);
            deviceInfo.put("device_model", Build.MODEL);

            // When Wi-Fi is connected, the SSID is stored only as a SHA-256 hex digest; otherwise
            // the entry records whether Wi-Fi is on. With no Wi-Fi network info at all, ssid stays
            // unset.
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo[] infos = connManager.getAllNetworkInfo();
                for (NetworkInfo info : infos) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                                                if (info.getState() == NetworkInfo.State.CONNECTED ) {
                        deviceInfo.put("ssid", "WIFI SSID:"+VOUtils.bytesToHex(VOUtils.getSHA256Hash( wifiManager.getConnectionInfo().getSSID() )) );
                        } else {
                                if (wifiManager.isWifiEnabled()) {
                                        deviceInfo.put("ssid", "WIFI SSID: None" );
                                } else {
                                        deviceInfo.put("ssid", "WIFI OFF" );
                                }
                        }
                    }
                }

            deviceInfo.put("videoShield", UNKNOWN_SVALUE );
            deviceInfo.put("session_end_error",false);
            deviceInfo.put("session_media_playback_complete",false);
            deviceInfo.put("session_media_stop", false);
            deviceInfo.put("player_reseted_for_zapping", false);
            deviceInfo.put("demo_license_detected", false);
            deviceInfo.put("debug_native_sdk", false);


            values.put(NB_PAUSE,0);
            values.put(NB_SEEK,0);

            values.put(LAST_ALTERNATE_SELECT,0);
            values.put(MIN_BITRATE,0);
            values.put(MAX_BITRATE,0);
            values.put(AVERAGE_BITRATE,0);

            values.put("optimal_quality_reachtime", 0);

            values.put("app_version", 0);


            // Screen size is added last. Its failure is swallowed inside addScreenSize and does
            // not affect the rest of construction.
            addScreenSize();



        }
        catch(Exception e)
        {

            // Without throwOnError, a failure partway through leaves the maps partly seeded, and
            // later unboxing of missing entries can then throw.
            if (throwOnError)
                throw e;
        }
    }

}
