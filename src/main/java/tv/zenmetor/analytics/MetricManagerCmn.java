/*
 * Collects playback quality figures for one streaming session at a time and sends them to an
 * analytics platform through async request tasks. A player-specific subclass binds its player
 * through initPlayer and initPlayerListener and forwards player events to the protected on*
 * callbacks. Those callbacks keep counters for stalls, buffering, played time, watched position
 * ranges and bitrate ranges. Each session starts through a startStreamingSession variant or
 * startStreamingSessionWithRedirect, and each of these first clears the counters.
 * stopStreamingSession closes the session, builds a Metric and either posts it or sends a teardown
 * request, depending on the teardown flags. A Handler can post periodic metrics while playing, and
 * a static slot holds the active manager.
 */
package tv.zenmetor.analytics;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import tv.zenmetor.analytics.model.BitrateRange;
import tv.zenmetor.analytics.model.CreationMetric;
import tv.zenmetor.analytics.model.Metric;
import tv.zenmetor.analytics.model.PeriodicMetric;
import tv.zenmetor.analytics.model.WatchingRange;
import tv.zenmetor.analytics.request.PostMetricsAsyncTask;
import tv.zenmetor.analytics.request.SendKeepAliveAsyncTask;
import tv.zenmetor.analytics.request.SendTeardownAsyncTask;
import tv.zenmetor.analytics.request.Utils;
import tv.zenmetor.logger.LoggerManager;

/**
 * Serves as the listener for all three request task kinds; every callback at the end of the class
 * only logs the URL or result code it receives.
 */
public abstract class MetricManagerCmn
        implements PostMetricsAsyncTask.IListener,
        SendKeepAliveAsyncTask.IListener,
        SendTeardownAsyncTask.IListener {
    /**
     * Process-wide slot for the active manager, null until setMetricManager or useMetricManager
     * runs; the last call wins.
     */
    private static MetricManagerCmn metricManager = null;

    static {

        // Class.forName runs each named class's static initializer if the class is present;
        // preloadClass skips names that are absent, so loading this class never fails for lack of
        // one of them.
        preloadClass("tv.zenmetor.analytics.ExoPlayerMetricManager");
        preloadClass("tv.zenmetor.analytics.NexPlayerMetricManager");
        preloadClass("tv.zenmetor.analytics.GenericPlayerMetricManager");
        preloadClass("tv.zenmetor.analytics.LabgencyMetricManager");
        preloadClass("tv.zenmetor.analytics.SquadeoMetricManager");
        preloadClass("tv.zenmetor.analytics.VOPlayerMetricManager");
    }

    private static String revision = "$Revision: 1737 $";

    public static void setMetricManager(MetricManagerCmn _metricManager) {
        metricManager = _metricManager;
    }

    public static MetricManagerCmn getMetricManager() {
        return metricManager;
    }

    /**
     * Only ClassNotFoundException is swallowed; an error thrown by the loaded class's static
     * initializer still propagates to the static block.
     */
    private static void preloadClass(String className) {
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Replaces whatever manager getMetricManager returned before with this instance.
     */
    public void useMetricManager() {
        setMetricManager(this);
    }

    /**
     * Window in milliseconds after onJump: buffering that starts within it is counted by
     * recordBuffering, later buffering by recordStall. Example: seek at t=0 and buffering starting
     * at t=1500 gives a stall.
     */
    public static final long MAX_TIME_BETWEEN_SEEK_AND_REBUFFERING = 1000;

    /**
     * Set when a session starts and cleared by endSession, so the final metric of a session is
     * built and sent once; startStreamingSessionWithRedirect sets it only when the redirector
     * returns a non-empty URL.
     */
    private boolean sessionStarted = false;

    protected String mCurrentSessionID;
    protected String mContentURL;
    private String streamType;
    protected String mRedirectedURL;
    /**
     * Milliseconds of real playback, folded in from mPlayingStartDate at pause, stop, buffering
     * start and retrieveAndGetMetrics; reported as whole seconds.
     */
    private long playedDuration;
    /**
     * Wall-clock start of the session, set in resetSession, from which the reported session time
     * is measured.
     */
    private long sessionStartTime;
    /**
     * Milliseconds from mPlayingStartDate to onStartup; getStartupTime adds redirectionTime to it.
     */
    private long startupTime;
    /**
     * Milliseconds spent redirecting; resetSession leaves it alone, so each start variant sets or
     * keeps it itself.
     */
    private int redirectionTime = 0;
    /**
     * Per-session flag parsed from the session URL; together with mForceTeardown from init it
     * turns the end-of-session POST into a teardown request and enables keep-alive.
     */
    protected boolean mTeardownActivated = false;
    protected boolean mForceTeardown = false;

    public static final String URLPARAMETER_NANO = "nanocdnhost";
    public static final String URLPARAMETER_METRICSLIB = "bk-ml";

    public static final String NANOCDN_HOST_DEFAULT = "localhost";
    public static final String ZENMETOR_DOMAIN_NAMES_DEFAULT = "*";
    /**
     * Set in init from whether a host argument was given at all.
     */
    protected boolean mAllowNanoCdn = false;



    /**
     * Buffering values count seek-caused waits, stall values count the rest; all times are
     * milliseconds.
     */
    private int maxBufferingTime = 0;
    private int totalBufferingTime = 0;
    private int bufferingCount = 0;
    private int maxStallTime = 0;
    private int totalStallTime = 0;
    private int stallCount = 0;
    /**
     * Position ranges added only while started and only when start is below end;
     * getWatchingPercentage replaces this list with its merged form.
     */
    private List<WatchingRange> watchingRanges = new ArrayList<>();


    /**
     * Start of redirect timing, set by startStreamingSessionWithRedirect and getQuery; zero means
     * no timing was started.
     */
    private long redirectStartTime = 0;

    /**
     * Open range of the current layer with end -1, always kept as the last element of
     * bitrateRanges so updateCurrentBitrate can close it in place.
     */
    private BitrateRange currentBitrateRange = null;
    private List<BitrateRange> bitrateRanges = new ArrayList<>();

    private int minBitrate = 0;
    private int maxBitrate = 0;
    private int averageBitrate = 0;
    /**
     * Last bitrate seen by onLayerChanged, -1 when none; onStartup and onResume replay it because
     * changes before onStartup record no range.
     */
    private float currentBandwidth = -1;


    protected Metric.BPStatusCode mStatusCode;

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * called initPeriodicHandler.
     */
    private Handler periodicHandler;
    private Runnable periodicRunnable;


    /**
     * Player position where the current watching range began; onJump and onStartup move it, pause
     * and resume do not.
     */
    protected long mBeginWatchingPosition;
    /**
     * Player duration read at onStartup; a value of zero or less makes getStreamType report LIVE.
     */
    protected float mTotalDuration;

    private SendKeepAliveAsyncTask keepAliveTask;


    protected boolean mIsBuffering;
    /**
     * Zero means no buffering start is pending, which onBufferingEnd checks before recording
     * anything.
     */
    private long bufferingStartTime;

    protected boolean mWasSeeking;
    protected long mLastSeekTime;

    /**
     * mIsStarted runs from onStartup to onStop; mPlayOnNextBufferingEnd marks buffering that ended
     * while paused, so the play clock restarts when playback resumes.
     */
    protected boolean mIsStarted;
    protected boolean mIsPlaying;
    protected long mPlayingStartDate;
    protected boolean mPlayOnNextBufferingEnd;

    protected Metric mLastSession;

    private SmartLib.Listener sessionListener = null;
    private String analyticsAddress = null;

    /**
     * Metric manager context
     */
    protected Context mContext = null;

    /**
     * The host to use for nanoCDN resource discovery.
     */
    private String nanoCdnHost = NANOCDN_HOST_DEFAULT;

    /**
     * The Zenmetor domain names passed to the redirector.
     */
    private String zenmetorDomainNames = ZENMETOR_DOMAIN_NAMES_DEFAULT;

    /**
     * Zero disables periodic metrics; initPeriodicMetrics stores its millis argument here and
     * postDelayed reads the value as milliseconds.
     */
    protected int mMetricsPeriodInSeconds = 0;

    /**
     * Clears all per-session counters and restarts both clocks; sessionStarted, redirectStartTime,
     * redirectionTime, keepAliveTask and mForceTeardown are left to the callers.
     */
    private void resetSession() {
        LoggerManager.getInstance().resetLogs();
        // Both clocks start here, so the time until onStartup becomes startupTime unless a
        // redirect later restarts mPlayingStartDate.
        sessionStartTime = (System.currentTimeMillis());
        mPlayingStartDate = (System.currentTimeMillis());

        mCurrentSessionID = null;
        mContentURL = null;
        mRedirectedURL = null;
        streamType = null;


        startupTime = 0;

        currentBitrateRange = null;

        mBeginWatchingPosition = 0;
        mTotalDuration = 0.0f;


        mIsPlaying = false;
        currentBandwidth = -1;


        maxBufferingTime = 0;
        totalBufferingTime = 0;
        bufferingCount = 0;

        mWasSeeking = false;
        maxStallTime = 0;
        totalStallTime = 0;
        stallCount = 0;


        playedDuration = 0;

        // Default end status; setStatusCode or the argument of onSessionEndsWithStatusCode
        // overwrites it.
        mStatusCode = Metric.BPStatusCode.BPSessionEndsNormally;
        mIsBuffering = false;
        mIsStarted = false;
        mPlayOnNextBufferingEnd = false;
        watchingRanges = new ArrayList<>();

        bitrateRanges = new ArrayList<>();
        minBitrate = 0;
        maxBitrate = 0;
        averageBitrate = 0;

        mTeardownActivated = false;

        // The handler is rebuilt for each session, and initPeriodicHandler first removes any
        // runnable still queued on the old one.
        if ((mMetricsPeriodInSeconds > 0))
            initPeriodicHandler();
    }

    public String getNanoCdnHost() {
        return nanoCdnHost;
    }

    public void setNanoCdnHost(String nanoCdnHost) {
        this.nanoCdnHost = nanoCdnHost;
    }

    /**
     * Replaces the host exactly as setNanoCdnHost does; earlier hosts are not kept.
     */
    public void addNanoCdnHost(String hostname) {
        this.nanoCdnHost = hostname;
    }

    /**
     * Applies the address, teardown and host settings and then binds the player and its listener.
     * MdnsManager receives mContext as it stands here, so setContext is called before init for
     * discovery to get a context.
     */
    protected void init(final Object player,
                        final Object listener,
                        String analyticsAddressPlatform,
                        boolean allowMultipath,
                        boolean forceTeardown,
                        String nanoCDNHost,
                        String zenmetorDomainNames) {


        LoggerManager.getInstance().printMetricsDebugLogs("Init metrics manager...");
        LoggerManager.getInstance().printMetricsDebugLogs("Version : " + SmartLib.getInstance().getVersion());

        LoggerManager.getInstance().printMetricsDebugLogs("Parameters : " +
                "analyticsAddress=" +
                analyticsAddressPlatform + ", allowMultipath=" + allowMultipath + ", forceTeardown=" + forceTeardown +
                ", nanoCDNHost=" + nanoCDNHost + ", zenmetorDomainNames=" + zenmetorDomainNames);


        setAnalyticsPlatformAddress(analyticsAddressPlatform);
        mForceTeardown = forceTeardown;
        mAllowNanoCdn = (nanoCDNHost != null);
        // A host containing "discover" starts discovery, and the host is cleared to an empty
        // string only when discovery was not yet initialized; otherwise it keeps its previous
        // value. Any other host, null included, releases discovery and is stored as given.
        if (nanoCDNHost != null && nanoCDNHost.contains("discover")) {
            if (!(MdnsManager.getInstance().isInitialized())) {
                this.nanoCdnHost = "";
                MdnsManager.getInstance().init(mContext);
            }

        } else {
            MdnsManager.getInstance().release(mContext);
            this.nanoCdnHost = nanoCDNHost;
        }

        this.zenmetorDomainNames = zenmetorDomainNames;


        initPlayer(player);
        initPlayerListener(listener);

        LoggerManager.getInstance().printMetricsInfoLogs("Metric manager initiated sucessfully");
    }


    protected void setContext(Context context) {
        mContext = context;

    }

    /**
     * Values of zero or less are ignored and the previous period stays; the new period is used
     * from the next resetSession, which builds the handler.
     */
    public void initPeriodicMetrics(final int millis) {
        if (millis > 0) {
            mMetricsPeriodInSeconds = (millis);
        }
    }

    protected abstract void initPlayer(Object player);

    protected abstract void initPlayerListener(final Object listener);

    protected void release() {
        // no-op
    }

    public String getVersion() {
        return getSDKVersion();
    }

    protected void setRedirectUrl(String redirectUrl) {
        mRedirectedURL = redirectUrl;
    }

    public boolean isStarted() {
        return mIsStarted ? true : false;
    }

    public boolean isPlaying() {
        return mIsPlaying ? true : false;
    }

    public boolean isBuffering() {
        return mIsBuffering ? true : false;
    }

    /**
     * True when teardown is forced by init or switched on by the current session URL.
     */
    public boolean isTeardownActive() {
        return (mForceTeardown || mTeardownActivated);
    }

    public void setStatusCode(Metric.BPStatusCode statusCode) {
        mStatusCode = statusCode;
    }

    /**
     * Starts a session with no redirect: ticket and teardown flag come from the content URL
     * itself. The creation metric is skipped when that URL's teardown flag is set or Utils reports
     * the session as already created; mForceTeardown is not checked here.
     */
    protected void startStreamingSession(String contentUrl) {

        LoggerManager.getInstance().printMetricsInfoLogs("Starting streaming session...");
        // Set before resetSession, which does not touch it.
        sessionStarted = true;

        resetSession();
        initSessionPlayerObjects();

        mCurrentSessionID = Utils.getInstance().getTicket(contentUrl);
        mTeardownActivated = Utils.getInstance().getTeardown(contentUrl);
        boolean alreadySent = Utils.getInstance().getSessionCreated(contentUrl);
        mContentURL = contentUrl;
        mRedirectedURL = contentUrl;
        // No redirect took place, so nothing is added to the startup time.
        redirectionTime = 0;
        if (!mTeardownActivated && !alreadySent)
            sendCreationMetrics();

    }


    /**
     * Starts a session whose redirect was done by the caller, for example after getQuery; ticket
     * and teardown flag come from the redirected URL, and no creation metric is sent.
     */
    protected void startStreamingSession(String contentUrl, String redirectUrl) {

        LoggerManager.getInstance().printMetricsInfoLogs("Starting streaming session...");

        // Example: getQuery at t=10000 and this call at t=10350 give redirectionTime 350; with
        // redirectStartTime zero, the previous value stays.
        if (redirectStartTime > 0)
            redirectionTime = (int) (System.currentTimeMillis() - redirectStartTime);

        resetSession();
        initSessionPlayerObjects();

        sessionStarted = true;
        mCurrentSessionID = Utils.getInstance().getTicket(redirectUrl);
        mTeardownActivated = Utils.getInstance().getTeardown(redirectUrl);

        mRedirectedURL = redirectUrl;
        mContentURL = contentUrl;
    }

    protected abstract void initSessionPlayerObjects();

    protected abstract void releaseSessionPlayerObjects();

    /**
     * Runs the redirect through RedirectorCDNManager, times it and returns the URL the player
     * should load. The creation metric is suppressed by either teardown flag or by an earlier
     * creation for the same URL.
     */
    protected String startStreamingSessionWithRedirect(String url) {

        LoggerManager.getInstance().printMetricsInfoLogs("Starting streaming session with redirect...");

        resetSession();
        initSessionPlayerObjects();

        redirectStartTime = System.currentTimeMillis();
        String sourceUrl = RedirectorCDNManager.getInstance().getRedirectedUrl(url, getAnalyticsPlatformAddress(), nanoCdnHost, zenmetorDomainNames);
        // The play clock restarts after the redirect so startupTime excludes it; getStartupTime
        // adds redirectionTime back. Example: 300 ms redirect plus 1200 ms to onStartup reports
        // 1500.
        mPlayingStartDate = (System.currentTimeMillis());

        redirectionTime = (int) (System.currentTimeMillis() - redirectStartTime);
        // With an empty or null result the session is not marked started, so stopStreamingSession
        // sends nothing and only logs an error.
        if ((sourceUrl != null) && (sourceUrl.length() > 0)) {
            sessionStarted = true;
        }
        String redirectedUrl = RedirectorCDNManager.getInstance().patchBkmResult(sourceUrl);

        // Ticket and teardown flag are read from the patched URL; mRedirectedURL keeps the same
        // URL after removeZenmetorParameters.
        mCurrentSessionID = Utils.getInstance().getTicket(redirectedUrl);
        mTeardownActivated = Utils.getInstance().getTeardown(redirectedUrl);
        mRedirectedURL = RedirectorCDNManager.getInstance().removeZenmetorParameters(redirectedUrl);
        mContentURL = url;

        // The already-created check uses the original URL, not the redirected one.
        boolean alreadySent = Utils.getInstance().getSessionCreated(url);
        if (!isTeardownActive()
                && !alreadySent)
            sendCreationMetrics();

        return mRedirectedURL;
    }

    /**
     * Synchronized on the manager. onStop folds final played time and watching range before
     * endSession builds the metric; endSession also releases the periodic runnable.
     */
    protected synchronized void stopStreamingSession() {
        LoggerManager.getInstance().printMetricsDebugLogs("Stopping the streaming session...");
        onStop();
        releaseSessionPlayerObjects();
        endSession();
        stopKeepAlive();
    }


    /**
     * Starts the redirect clock that startStreamingSession(contentUrl, redirectUrl) reads.
     */
    public String getQuery() {
        redirectStartTime = System.currentTimeMillis();
        return RedirectorCDNManager.getInstance().getUrlQuery(getAnalyticsPlatformAddress(), nanoCdnHost, zenmetorDomainNames);
    }

    /**
     * Stores the base with a trailing slash so the post methods can append their path; for example
     * a base ending in "api" becomes "api/". Null or empty input stores null.
     */
    protected void setAnalyticsPlatformAddress(String analyticsAddressPlatform) {
        if ((analyticsAddressPlatform == null)
                || (analyticsAddressPlatform.isEmpty()))
            analyticsAddress = (null);
        else {
            if (analyticsAddressPlatform.endsWith("/"))
                analyticsAddress = (analyticsAddressPlatform);
            else
                analyticsAddress = (analyticsAddressPlatform + "/");
        }
    }

    public String getAnalyticsPlatformAddress() {
        return ((analyticsAddress != null) && !(analyticsAddress.isEmpty())) ? analyticsAddress : null;
    }

    protected void setSessionListener(final SmartLib.Listener listener) {
        sessionListener = listener;
    }

    /**
     * Stops keep-alive, closes any open buffering, builds the final Metric, then posts it or sends
     * a teardown and passes its text to the session listener.
     */
    protected void onSessionEndsWithStatusCode(Metric.BPStatusCode statusCode) {
        LoggerManager.getInstance().printMetricsDebugLogs("Session ends with status code : " + statusCode);

        stopKeepAlive();

        mStatusCode = (statusCode);
        // Closing the open buffering first puts its duration into the stall or buffering totals of
        // the final metric.
        if (mIsBuffering)
            onBufferingEnd(false);

        Metric session = retrieveMetrics();
        if (session != null) {
            if (!mForceTeardown && !mTeardownActivated) {
                postMetrics(session);

            } else {
                sendTeardown(session);
            }
        }
        if (sessionListener != null && session != null) {
            sessionListener.onSessionEndsWithMetric(session.toString());
        }
        // Only cancels pending periodic posts; counters stay until the next resetSession.
        releaseManager();
    }


    /**
     * Sends only the ticket and the current startupTime cast to int.
     */
    private void sendCreationMetrics() {
        LoggerManager.getInstance().printMetricsDebugLogs("sending creation metrics to platform...");

        CreationMetric creationSession = new CreationMetric(mCurrentSessionID, (int) startupTime, true);
        postCreationMetric(creationSession);
    }

    /**
     * sessionStarted makes a second call within the same session log an error instead of sending
     * again.
     */
    private void endSession() {
        LoggerManager.getInstance().printMetricsDebugLogs("Stopping metrics manager.");

        if (sessionStarted) {
            onSessionEndsWithStatusCode(mStatusCode);
            sessionStarted = false;
        } else
            LoggerManager.getInstance().printMetricsErrorLogs("can't send metrics twice in a session");
    }

    public void setSessionID(String sessionID) {
        mCurrentSessionID = (sessionID);
    }

    public void setContentURL(String url) {
        mContentURL = (url);
    }

    /**
     * Any level outside the three known ones falls back to BASIC.
     */
    public void setLogLevel(int logLevel) {
        switch (logLevel) {
            case LoggerManager.LOG_LEVEL_OUTPUT_NONE:
            case LoggerManager.LOG_LEVEL_OUTPUT_BASIC:
            case LoggerManager.LOG_LEVEL_OUTPUT_VERBOSE:
                LoggerManager.getInstance().setLogLevel(logLevel);
                break;
            default:
                LoggerManager.getInstance().setLogLevel(LoggerManager.LOG_LEVEL_OUTPUT_BASIC);
                break;
        }

    }

    protected void retrieveTicketFromURL(String url) {
        String ticket = Utils.getInstance().getTicket(url);
        LoggerManager.getInstance().printMetricsInfoLogs("ticket : " + ticket);
        mCurrentSessionID = (ticket);


    }

    private void releaseManager() {
        LoggerManager.getInstance().printMetricsDebugLogs("Releasing metric manager...");

        if (periodicHandler != null)
            periodicHandler.removeCallbacks(periodicRunnable);
    }


    /**
     * Sum of startup and redirection time; a sum of zero or less is reported as -1, so a session
     * that never reached onStartup and had no redirect reports -1.
     */
    private int getStartupTime() {
        int startupTimeToSend = ((int) startupTime + redirectionTime);
        if (startupTimeToSend <= 0) {
            LoggerManager.getInstance().printMetricsDebugLogs("error while retrieving startup time...");
            startupTimeToSend = -1;
        }
        return startupTimeToSend;
    }


    /**
     * Also stores streamType in the field that getWatchingPercentage reads, so this must run first
     * after each resetSession, as retrieveMetrics does.
     */
    private String getStreamType() {
        if (mTotalDuration <= 0)
            streamType = "LIVE";
        else
            streamType = "VOD";
        return streamType;
    }

    /**
     * Smartphone is reported when no context is set.
     */
    private String getDeviceType() {
        String deviceType = Metric.DeviceType.smartphone.toString();
        if (mContext != null)
            deviceType = (tv.zenmetor.analytics.model.Utils.getInstance().isTablet(mContext)) ? Metric.DeviceType.tablet.toString() : Metric.DeviceType.smartphone.toString();
        return deviceType;
    }

    /**
     * Negative times become -1; zero is kept.
     */
    private int getRedirectionTime() {

        int redirectionTimeToSend = redirectionTime;
        if (redirectionTimeToSend < 0) {
            LoggerManager.getInstance().printMetricsDebugLogs("error while retrieving redirection time...");
            redirectionTimeToSend = -1;
        }
        return redirectionTimeToSend;
    }


    private int getBufferingCount() {
        return bufferingCount;
    }

    private int getMaxBufferingTime() {
        return maxBufferingTime;
    }

    private int getTotalBufferingTime() {
        return totalBufferingTime;
    }

    /**
     * Each range's duration is truncated to int before being summed.
     */
    private int sumWatchingDuration(List<WatchingRange> ranges) {
        int sum = 0;
        for (WatchingRange i : ranges) {
            sum += (int) i.getDuration();
        }
        return sum;
    }

    /**
     * Returns tenths of a percent; LIVE streams always report 1000. Watched time is the merged
     * range total, and it must be in the same unit as mTotalDuration.
     */
    private int getWatchingPercentage() {

        if (streamType.equals("LIVE"))
            return 1000;
        List<WatchingRange> mergedWatchingRanges = new ArrayList<>();

        List<WatchingRange> watchingRangesCopy = tv.zenmetor.analytics.model.Utils.getInstance().copyWatchingRanges(watchingRanges);
        boolean shouldMerge = true;
        while (shouldMerge) {
            mergedWatchingRanges = tv.zenmetor.analytics.model.Utils.getInstance().mergeWatchingRanges(watchingRangesCopy);
            // Merges the copy again and compares the two results; the loop ends when two merges of
            // the copy are equal.
            shouldMerge = !mergedWatchingRanges.equals(tv.zenmetor.analytics.model.Utils.getInstance().mergeWatchingRanges(watchingRangesCopy));


        }

        // The merged list replaces watchingRanges, so later snapshots start from merged ranges.
        watchingRanges = mergedWatchingRanges;
        // sum watching range duration
        float watchedDuration = sumWatchingDuration(mergedWatchingRanges);
        // use watchedDuration and mTotalDuration to calculate percentage watched
        // percentage equals duration watched * 100 / total duration
        if (mTotalDuration == 0)
            return 0;

        //multiply percentage * 10 to respect the weight given by server ( % between 0 and 1000 )
        // ex :   int watchPercentageReceived = 0 corresponds to percentage of 0,0%
        //        int watchPercentageReceived = 25 corresponds to percentage of 2,5%
        //        int watchPercentageReceived = 1000 corresponds to percentage of 100%
        // after converting to int, result is clamped to ensure it cannot be greater than 1000 or less than 1.
        int percentage = Math.round((watchedDuration * 100 / mTotalDuration) * 10);
        // Example: 30000 watched of 120000 gives 25 percent, times 10 is 250. Results are clamped
        // to 1..1000, and a zero total duration returns 0 before this point.
        if (percentage > 1000) {
            percentage = 1000;
        } else if (percentage < 1) {
            percentage = 1;
        }
        return percentage;
    }

    /**
     * Integer division truncates, for example 2999 ms reports 2 seconds.
     */
    private int getDurationWatchedSeconds(boolean isPeriodic) {
        long durationWatchedMillis = playedDuration;
        if (durationWatchedMillis < 0) {
            LoggerManager.getInstance().printMetricsErrorLogs("error while retrieving duration watched");
            durationWatchedMillis = -1;
        }
        //millis / 1000
        return (int) (durationWatchedMillis / 1000);
    }

    /**
     * Whole seconds since resetSession, truncated.
     */
    private long getSessionElapsedSeconds() {
        return (int) ((System.currentTimeMillis() - sessionStartTime) / 1000);
    }

    private int getStallCount() {
        return stallCount;
    }

    /**
     * Index of the last range, 0 for a null or empty list; three ranges give 2.
     */
    private int getLastBitrateIndex(List<BitrateRange> bitrateRanges) {
        return (bitrateRanges == null) ? 0 : (bitrateRanges == null) ? 0 : ((bitrateRanges.size() == 0) ? 0 : bitrateRanges.size() - 1);
    }

    /**
     * Logs when the URL is missing but returns it unchanged, null included.
     */
    private String getRedirectedURL() {
        String redirectedURLToSend = mRedirectedURL;
        if (mRedirectedURL == null || mRedirectedURL.isEmpty()) {
            LoggerManager.getInstance().printMetricsDebugLogs("error while retrieving redirected URL");

        }
        return redirectedURLToSend;
    }

    private String getContentURL() {
        String contentURLToSend = mContentURL;
        if (mContentURL == null || mContentURL.isEmpty()) {
            LoggerManager.getInstance().printMetricsDebugLogs("error while retrieving content URL");
        }
        return contentURLToSend;
    }

    /**
     * Computes min, max and a duration-weighted average and stores them in the fields
     * retrieveMetrics reads right after. Example: 1000 kbps for 2000 ms and 3000 kbps for 1000 ms
     * average 1666. An average below zero or outside min..max becomes -1.
     */
    private void computeBitrateStats(List<BitrateRange> bitrateRanges) {
        minBitrate = 0;
        maxBitrate = 0;
        averageBitrate = 0;

        if (bitrateRanges.size() == 0) {
            LoggerManager.getInstance().printMetricsDebugLogs("no switching bitrate");
            return;
        }

        minBitrate = bitrateRanges.get(0).getBitrate();
        float averageSumBitrate = 0;
        int sumDurationBitrate = 0;
        for (BitrateRange range : bitrateRanges) {
            if (range.getBitrate() < minBitrate)
                minBitrate = range.getBitrate();
            if (range.getBitrate() > maxBitrate)
                maxBitrate = range.getBitrate();
            averageSumBitrate += (range.getBitrate() * range.getDuration());
            sumDurationBitrate += range.getDuration();
        }
        float computedAverage = (averageSumBitrate / sumDurationBitrate);
        if (computedAverage < 0) {
            LoggerManager.getInstance().printMetricsErrorLogs("failed retrieving average bitrate");
            computedAverage = -1;
        } else if (computedAverage > maxBitrate) {
            LoggerManager.getInstance().printMetricsErrorLogs("average bitrate can't be greater than max bitrate");
            computedAverage = -1;
        } else if (computedAverage < minBitrate) {
            LoggerManager.getInstance().printMetricsErrorLogs("average bitrate can't be less than min bitrate");
            computedAverage = -1;
        }

        averageBitrate = (int) computedAverage;
    }


    /**
     * Both helpers return an empty list for a null list instead of calling Utils.
     */
    private List<BitrateRange> getMergedBitrateRanges() {
        return (bitrateRanges == null) ? new ArrayList<BitrateRange>() : Utils.getInstance().mergeDuplicateBitrateRange(bitrateRanges);
    }

    private List<BitrateRange> getTimeSpentPerLayer() {
        return (bitrateRanges == null) ? new ArrayList<BitrateRange>() : Utils.getInstance().timeSpentPerLayerFromAdaptivePath(bitrateRanges);
    }


    private int getMaxStallTime() {
        return maxStallTime;
    }

    private int getTotalStallTime() {
        return totalStallTime;
    }


    /**
     * Snapshot during playback: closes the current bitrate range at now, adds a range up to the
     * player position and folds played time while restarting the clock. mBeginWatchingPosition is
     * left as is, so later ranges start from the same position.
     */
    public Metric retrieveAndGetMetrics() {
        updateCurrentBitrate();
        addWatchingRange(mBeginWatchingPosition, this.getPlayerPosition());

        if (mIsPlaying && !mIsBuffering) {
            long updateDuration = System.currentTimeMillis() - mPlayingStartDate;
            playedDuration += updateDuration;
            mPlayingStartDate = (System.currentTimeMillis());
        }

        return retrieveMetrics();
    }

    /**
     * Builds a full Metric from the counters without folding ongoing play time; getStreamType runs
     * before getWatchingPercentage because the latter reads the field it sets. The result is also
     * kept as mLastSession.
     */
    public Metric retrieveMetrics() {

        LoggerManager.getInstance().printMetricsDebugLogs("Retrieving metrics...");
        int redirectionTime = getRedirectionTime();

        //will retrieve startup time in millis
        int startupTime = getStartupTime();

        String streamType = getStreamType();

        String contentUrl = getContentURL();
        String redirectedUrl = getRedirectedURL();
        int watchingPercentage = getWatchingPercentage();
        int durationWatched = getDurationWatchedSeconds(false);

        //will retrieve total session duration
        long sessionTime = getSessionElapsedSeconds();

        int stallCount = getStallCount();
        int maxStallTime = getMaxStallTime();
        int totalStallTime = getTotalStallTime();
        int bufferingCount = getBufferingCount();
        int maxBufferingTime = getMaxBufferingTime();
        int totalBufferingTime = getTotalBufferingTime();
        List<BitrateRange> mergedBitrateRanges = getMergedBitrateRanges();
        // Writes the bitrate fields that the next three lines copy into locals.
        computeBitrateStats(mergedBitrateRanges);
        int maxBitrate = this.maxBitrate;
        int minBitrate = this.minBitrate;
        int averageBitrate = this.averageBitrate;
        int bitrateIndex = getLastBitrateIndex(mergedBitrateRanges);

        List<BitrateRange> timespentPerLayer = getTimeSpentPerLayer();

        String playerName = retrievePlayerName();
        String playerVersion = retrievePlayerVersion();

        // Platform is fixed; the OS version comes from Build.VERSION.RELEASE.
        String platform = "android";
        String osVersion = Build.VERSION.RELEASE;
        String deviceType = getDeviceType();

        Metric metric = new Metric(mCurrentSessionID,
                mStatusCode,
                redirectionTime,
                startupTime,
                streamType,
                watchingPercentage,
                durationWatched,
                sessionTime,
                stallCount,
                maxStallTime,
                totalStallTime,
                bufferingCount,
                maxBufferingTime,
                totalBufferingTime,
                contentUrl,
                redirectedUrl,
                maxBitrate,
                minBitrate,
                averageBitrate,
                bitrateIndex,
                timespentPerLayer,
                -1L,
                playerName,
                playerVersion,
                platform,
                osVersion,
                deviceType);

        LoggerManager.getInstance().printMetricsDebugLogs(metric.toString());
        LoggerManager.getInstance().printMetricsDebugLogs("Metrics are retrieved. Ready to be sent.");

        mLastSession = metric;
        return metric;

    }

    public Metric getLastSession() {
        return mLastSession;
    }

    protected abstract String retrievePlayerName();

    protected abstract String retrievePlayerVersion();

    protected abstract String getSDKVersion();


    /**
     * Lighter periodic snapshot: bitrate is the current layer's or 0 if none, and played seconds
     * are those already folded, without the time since mPlayingStartDate.
     */
    private PeriodicMetric createPeriodicMetric() {

        LoggerManager.getInstance().printMetricsDebugLogs("Retrieving periodic metrics...");

        List<BitrateRange> mergedBitrateRanges = getMergedBitrateRanges();

        int bitrate = (currentBitrateRange != null) ? currentBitrateRange.getBitrate() : 0;

        PeriodicMetric periodicMetric = new PeriodicMetric(
                mCurrentSessionID,
                getStallCount(),
                getTotalStallTime(),
                getBufferingCount(),
                getTotalBufferingTime(),
                bitrate,
                getLastBitrateIndex(mergedBitrateRanges),
                getDurationWatchedSeconds(true));

        LoggerManager.getInstance().printMetricsDebugLogs(periodicMetric.toString());
        LoggerManager.getInstance().printMetricsDebugLogs("Periodic metrics are retrieved. Ready to be sent.");
        return periodicMetric;
    }

    /**
     * Builds the runnable without posting it; onStartup queues the first run one period later, and
     * each run queues the next.
     */
    private void initPeriodicHandler() {
        if (periodicHandler != null)
            periodicHandler.removeCallbacks(periodicRunnable);
        periodicHandler = new Handler();
        periodicRunnable = new Runnable() {
            @Override
            public void run() {
                LoggerManager.getInstance().printMetricsDebugLogs("running time frame handler");
                PeriodicMetric periodicMetric = createPeriodicMetric();
                if (periodicMetric != null) {
                    postPeriodicMetric(periodicMetric);
                    // The runnable posts itself again each time. releaseManager or a new
                    // initPeriodicHandler removes it.
                    periodicHandler.postDelayed(periodicRunnable, mMetricsPeriodInSeconds);
                } else
                    LoggerManager.getInstance().printMetricsErrorLogs("Failed to retrieve metrics timeframe");
            }
        };
    }

    /**
     * Builds the teardown URL from mRedirectedURL: the query is dropped when '?' is past index 0,
     * a slash is ensured, then "teardown/", the status string and "?metrics=" with the metric's
     * teardown string. Example: "a/b?x=1" becomes "a/b/teardown/<status>?metrics=...".
     */
    private void sendTeardown(Metric metric) {
        String teardownURL;
        String url = mRedirectedURL;
        int index = url.indexOf("?");
        if (index > 0)
            url = url.substring(0, index);
        if (url.endsWith("/"))
            teardownURL = url;
        else
            teardownURL = url + "/";
        teardownURL += "teardown/";
        teardownURL += metric.getStatusCode().getStringValue();
        teardownURL += "?metrics=";
        teardownURL += metric.getTeardownMetricsString();
        SendTeardownAsyncTask task = new SendTeardownAsyncTask(teardownURL, this);
        task.execute(metric);
    }

    /**
     * Runs only in teardown mode and starts a task only when none is active; the URL is
     * mRedirectedURL without its query plus "/keepalive".
     */
    private void startKeepAlive() {
        if (mForceTeardown || mTeardownActivated)
            if (keepAliveTask == null || !keepAliveTask.isActive()) {
                String keepAliveURL;
                String url = mRedirectedURL;
                int index = url.indexOf("?");
                if (index > 0)
                    url = url.substring(0, index);
                if (url.endsWith("/"))
                    keepAliveURL = url;
                else
                    keepAliveURL = url + "/";
                keepAliveURL += "keepalive";
                keepAliveTask = new SendKeepAliveAsyncTask(keepAliveURL, this, this);
                keepAliveTask.execute();
            }
    }

    private void stopKeepAlive() {
        if (keepAliveTask != null)
            keepAliveTask.stopKeepAlive();
    }

    /**
     * Creation, periodic and final metrics all go to the same receiver path; with no address set
     * nothing is sent and a line is logged.
     */
    private void postMetrics(Metric metricToSend) {
        String platformURL = getAnalyticsPlatformAddress();
        if (platformURL != null) {
            platformURL += "fservices/metricsReceiver";
            PostMetricsAsyncTask task = new PostMetricsAsyncTask(platformURL, this);
            task.execute(metricToSend);
        } else
            LoggerManager.getInstance().printMetricsDebugLogs("metrics platform URL is null... metrics won't be posted anywhere !");
    }

    private void postPeriodicMetric(PeriodicMetric metricToSend) {
        String platformURL = getAnalyticsPlatformAddress();
        if (platformURL != null) {
            platformURL += "fservices/metricsReceiver";
            PostMetricsAsyncTask task = new PostMetricsAsyncTask(platformURL, this);
            task.execute(metricToSend);
        } else
            LoggerManager.getInstance().printMetricsDebugLogs("metrics platform URL is null... metrics won't be posted anywhere !");
    }

    private void postCreationMetric(CreationMetric metricToSend) {
        String platformURL = getAnalyticsPlatformAddress();
        if (platformURL != null) {
            platformURL += "fservices/metricsReceiver";
            PostMetricsAsyncTask task = new PostMetricsAsyncTask(platformURL, this);
            task.execute(metricToSend);
        } else
            LoggerManager.getInstance().printMetricsDebugLogs("metrics platform URL is null... metrics won't be posted anywhere !");
    }

    /**
     * Keeps only forward ranges recorded while started; an equal or backward pair such as 5000 to
     * 5000 is ignored.
     */
    private void addWatchingRange(long start, long end) {
        LoggerManager.getInstance().printMetricsDebugLogs("try to add watching range from " + start + " to " + end);
        if (watchingRanges == null)
            return;
        if (mIsStarted && start < end) {

            WatchingRange range = new WatchingRange(start, end);
            LoggerManager.getInstance().printMetricsDebugLogs("added watching range, duration " + range.getDuration());
            watchingRanges.add(range);
        }
    }

    /**
     * Opens a range at now with end -1 and the bitrate truncated to int, and makes it the current
     * range.
     */
    private void addBitrateRange(float bitrate) {
        currentBandwidth = bitrate;
        BitrateRange currentRange = new BitrateRange(System.currentTimeMillis(), -1L, (int) bitrate);
        LoggerManager.getInstance().printMetricsDebugLogs("Adding bitrate : " + currentRange.toString());
        bitrateRanges.add(currentRange);
        currentBitrateRange = (currentRange);
        currentBandwidth = bitrate;

    }

    /**
     * Replaces the last list element with a copy of the current range ending now;
     * currentBitrateRange keeps its start, so repeated calls move only the end.
     */
    private void updateCurrentBitrate() {
        LoggerManager.getInstance().printMetricsVerboseLogs("updating bitrate...");
        if (currentBitrateRange == null) {
            LoggerManager.getInstance().printMetricsDebugLogs("last layer is null, cannot update...");
            return;
        }

        BitrateRange updatedBitrateRange = new BitrateRange(currentBitrateRange.getStart(), System.currentTimeMillis(), currentBitrateRange.getBitrate());
        LoggerManager.getInstance().printMetricsDebugLogs("updated bitrate :" + updatedBitrateRange);

        bitrateRanges.set((bitrateRanges.size() - 1), updatedBitrateRange);
    }

    protected abstract long getPlayerTotalDuration();

    protected abstract long getPlayerPosition();

    /**
     * Closes the watching range at the jump source and starts a new one at the target, then opens
     * the seek window that onStartBuffering checks.
     */
    protected void onJump(long pos, long newmBeginWatchingPos) {
        addWatchingRange(mBeginWatchingPosition, pos);
        mBeginWatchingPosition = newmBeginWatchingPos;

        // next rebuffering will be due to seek
        mWasSeeking = true;
        mLastSeekTime = System.currentTimeMillis();
    }


    /**
     * Before onStartup only currentBandwidth is stored. After it, the first report opens a range,
     * an equal bitrate changes nothing, and a different one closes the current range and opens a
     * new one.
     */
    protected void onLayerChanged(float bitrateAfterChange) {
        LoggerManager.getInstance().printMetricsDebugLogs("player changed layer");
        if (mIsStarted) {
            if (bitrateRanges.size() == 0) {
                LoggerManager.getInstance().printMetricsDebugLogs("bitrate updated for the first time, current bandwidth :" + bitrateAfterChange + " kbps");
                addBitrateRange(bitrateAfterChange);

            } else if (bitrateAfterChange == currentBandwidth) {
                // same bandwidth as the current layer, nothing to record

            } else {

                LoggerManager.getInstance().printMetricsDebugLogs("player changed layer, before: " + currentBitrateRange.getBitrate() + "now: " + bitrateAfterChange + " kbps");

                updateCurrentBitrate();
                addBitrateRange(bitrateAfterChange);
            }

        }
        currentBandwidth = bitrateAfterChange;

    }

    protected void onStartBuffering() {
        long now = System.currentTimeMillis();
        if (!mIsBuffering && mIsStarted) {
            mIsBuffering = true;
            // Seek attribution expires when buffering starts more than the window after the last
            // jump.
            if (mWasSeeking && ((now - mLastSeekTime) > MAX_TIME_BETWEEN_SEEK_AND_REBUFFERING))
                mWasSeeking = false;
            bufferingStartTime = now;
            mPlayOnNextBufferingEnd = false;
            // Folds play time up to the buffering start; mPlayingStartDate is reset in
            // onBufferingEnd, not here.
            if (mIsPlaying) {
                long updateDuration = now - mPlayingStartDate;
                playedDuration += updateDuration;

            }

        }
    }

    /**
     * Turns a buffering start into a stall or a seek buffering record, then restarts the play
     * clock or defers the restart to playback resuming.
     */
    protected void onBufferingEnd(boolean isPlaying) {
        long now = System.currentTimeMillis();
        // This covers buffering that ended while paused (mPlayOnNextBufferingEnd set below): the
        // play clock restarts when the player later reports playing.
        if (isPlaying && mPlayOnNextBufferingEnd && !mIsBuffering) { // playback restarts after an earlier buffering end
            mPlayingStartDate = (System.currentTimeMillis());
            mPlayOnNextBufferingEnd = false;
        }
        // bufferingStartTime is set back to 0 below, so a second end event without a new start
        // records nothing.
        if (mIsStarted && bufferingStartTime > 0) { // only when a buffering start was recorded

            mIsBuffering = false;

            long duration = now - bufferingStartTime;
            if (mWasSeeking) {
                mWasSeeking = false;
                recordBuffering(isPlaying, duration);

            } else {
                recordStall(isPlaying, duration);

            }

            // If still paused, the play clock is restarted by a later call with isPlaying true.
            if (isPlaying) {
                mPlayingStartDate = (System.currentTimeMillis());
            } else {
                mPlayOnNextBufferingEnd = true;
            }
            bufferingStartTime = 0;
        }
    }

    /**
     * Adds one seek-caused buffering of duration milliseconds and updates the maximum.
     */
    private void recordBuffering(boolean isPlaying, long duration) {
        LoggerManager.getInstance().printMetricsDebugLogs("player buffered during " + duration + "secs");
        bufferingCount++;
        totalBufferingTime += duration;
        if (duration > maxBufferingTime)
            maxBufferingTime = (int) duration;
    }


    /**
     * Adds one stall of duration milliseconds and updates the maximum.
     */
    private void recordStall(boolean isPlaying, long duration) {
        LoggerManager.getInstance().printMetricsDebugLogs("player stalled during " + duration + "ms");
        stallCount++;
        totalStallTime += duration;
        if (duration > maxStallTime)
            maxStallTime = (int) duration;
    }


    /**
     * Each call fills the first missing value in order: content URL, then redirected URL, then the
     * ticket read from the URL. Once all three are set the call only logs.
     */
    protected void onStartDownload(String url) {
        LoggerManager.getInstance().printMetricsDebugLogs("on start download url : " + url);

        if (mContentURL == null) {
            mContentURL = (url);
        } else if (mContentURL != null && mRedirectedURL == null) {
            mRedirectedURL = (url);
        } else if (mContentURL != null && mRedirectedURL != null && mCurrentSessionID == null) {
            retrieveTicketFromURL(url);
        }
    }

    /**
     * Marks playback started, reads the duration and start position, measures startup time, then
     * starts the periodic posts and keep-alive.
     */
    protected void onStartup() {
        LoggerManager.getInstance().printMetricsDebugLogs("onStartup");
        mIsStarted = true;
        mIsPlaying = true;

        mTotalDuration = getPlayerTotalDuration();

        mBeginWatchingPosition = 0;
        if (getPlayerPosition() >= 0)
            mBeginWatchingPosition = getPlayerPosition();
        // Example: clock reset at 1000 and onStartup at 2400 give a startupTime of 1400 ms.
        startupTime = (System.currentTimeMillis() - mPlayingStartDate);
        mPlayingStartDate = (System.currentTimeMillis());

        // A bitrate reported before start is replayed so the first range opens now that mIsStarted
        // is true.
        if (currentBandwidth != -1)
            onLayerChanged(currentBandwidth);


        if (periodicHandler != null && periodicRunnable != null) {
            periodicHandler.postDelayed(periodicRunnable, mMetricsPeriodInSeconds);
        }
        startKeepAlive();
    }

    /**
     * Folds play time unless buffering, since buffering start already folded it, and records the
     * range and bitrate up to the pause.
     */
    protected void onPause() {
        if (mIsPlaying) {
            LoggerManager.getInstance().printMetricsDebugLogs("player is paused.");
            mIsPlaying = false;
            if (!mIsBuffering) {
                long updateDuration = System.currentTimeMillis() - mPlayingStartDate;
                playedDuration += updateDuration;
            }
            // The begin position is not moved, so the range after resuming starts from the same
            // position.
            addWatchingRange(mBeginWatchingPosition, this.getPlayerPosition());
            updateCurrentBitrate();

        }
    }

    /**
     * Restarts the play clock; mIsBuffering is cleared without recording a duration. With ranges
     * present and the same bandwidth, the replayed layer change adds nothing.
     */
    protected void onResume() {
        if (mIsStarted && !mIsPlaying) {
            mIsPlaying = true;

            mIsBuffering = false;
            LoggerManager.getInstance().printMetricsDebugLogs("player is resumed.");
            mPlayingStartDate = (System.currentTimeMillis());
            if (currentBandwidth != -1)
                onLayerChanged(currentBandwidth);

        }
    }

    /**
     * Records a range up to the full duration before stopping.
     */
    protected void onEndOfContent() {
        LoggerManager.getInstance().printMetricsDebugLogs("on end of content");
        addWatchingRange(mBeginWatchingPosition, (long) mTotalDuration);
        onStop();
    }

    /**
     * Play time is folded before onBufferingEnd, which resets mPlayingStartDate; buffering is then
     * closed, the last range and bitrate recorded, and mIsStarted cleared, so a second call only
     * stops keep-alive.
     */
    protected void onStop() {
        LoggerManager.getInstance().printMetricsDebugLogs("on player stop");
        LoggerManager.getInstance().printMetricsDebugLogs("player start date :" + mPlayingStartDate);
        stopKeepAlive();
        if (mIsStarted) {
            LoggerManager.getInstance().printMetricsDebugLogs("player is stopped while playing. ");

            if (mIsPlaying && !mIsBuffering) {
                long updateDuration = System.currentTimeMillis() - mPlayingStartDate;

                playedDuration += updateDuration;
            }
            if (mIsBuffering)
                onBufferingEnd(mIsPlaying);
            if (mIsPlaying) {
                addWatchingRange(mBeginWatchingPosition, this.getPlayerPosition());
                mIsPlaying = false;
            }
            updateCurrentBitrate();
            mIsStarted = false;
        }

    }

    @Override
    public void onPostMetricsRequestBegins(String url) {
        LoggerManager.getInstance().printMetricsDebugLogs("Creation metrics are posting to " + url + "...");
    }

    @Override
    public void onPostMetricsRequestEnds(int resultCode) {
        LoggerManager.getInstance().printMetricsInfoLogs("Metrics request post ends with status code : " + resultCode);
    }

    @Override
    public void onTeardownRequestBegins(String url) {
        LoggerManager.getInstance().printMetricsDebugLogs("Teardown posting to " + url + "...");
    }

    @Override
    public void onTeardownRequestEnds(int resultCode) {
        LoggerManager.getInstance().printMetricsInfoLogs("Teardown post ends with status code : " + resultCode);
    }

    @Override
    public void onKeepAliveRequestBegin(String url) {
        LoggerManager.getInstance().printMetricsDebugLogs("Keep alive posting to " + url + "...");
    }

    @Override
    public void onKeepAliveRequestRetry(int resultCode) {
        LoggerManager.getInstance().printMetricsInfoLogs("Keep alive post retry with status code : " + resultCode);
    }

    @Override
    public void onKeepAliveRequestsEnds(int resultCode) {
        LoggerManager.getInstance().printMetricsInfoLogs("Keep alive post ends with status code : " + resultCode);
    }

    /**
     * Blocks the calling thread for five seconds.
     */
    public void onAppKilled() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which catching InterruptedException clears, so callers
            // can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Logs the shutdown and blocks the calling thread for five seconds.
     */
    public void onDeviceOff() {
        LoggerManager.getInstance().printMetricsInfoLogs("device is shutting down");
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }


}
