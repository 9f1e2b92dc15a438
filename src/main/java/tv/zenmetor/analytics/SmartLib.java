/*
 * Forwards every call to the process-wide MetricManagerCmn and keeps no metrics state of its own.
 * Each method fetches the manager afresh rather than holding a reference, so all calls act on
 * whatever MetricManagerCmn.getMetricManager returns at that moment. init hands the manager the
 * player, listener and host settings, setContext supplies the Android context, and getURL,
 * stopStreamingSession and release open, close and free the manager's session.
 */
package tv.zenmetor.analytics;

import android.content.Context;

/**
 * Entry point of the metrics library: it drives the process-wide MetricManagerCmn (the VOPlayer
 * one selects itself when the class loads). getURL resolves a stream URL through the CDN
 * redirector and opens a metrics session; stopStreamingSession closes it with the end-of-session
 * metrics or the teardown.
 */
public class SmartLib {

    /**
     * Created lazily by getInstance; the synchronized method keeps two threads from each building
     * one.
     */
    private static SmartLib instance;

    public static synchronized SmartLib getInstance() {
        if (instance == null) {
            instance = new SmartLib();
        }
        return instance;
    }

    /**
     * Protected rather than private, so subclasses can exist, though callers normally go through
     * getInstance.
     */
    protected SmartLib() {
    }

    private MetricManagerCmn manager() {
        return MetricManagerCmn.getMetricManager();
    }

    /**
     * @param player              the player to follow (a VOPlayer)
     * @param listener            receives the player events the manager takes over; a
     *                            {@link Listener} also gets the end-of-session metrics
     * @param analyticsAddress    base URL of the analytics collector, null or empty for none
     * @param allowMultipath      kept by the manager as given
     * @param forceTeardown       end sessions with a teardown on the stream host instead of posts
     * @param nanoCDNHost         the nanoCDN host, null for none
     * @param zenmetorDomainNames comma-separated hosts sent to the redirector, "*" for all
     */
    public synchronized void init(Object player, Object listener, String analyticsAddress, boolean allowMultipath,
                                  boolean forceTeardown, String nanoCDNHost, String zenmetorDomainNames) {
        MetricManagerCmn manager = manager();
        // Only a null domain list is replaced by MetricManagerCmn.ZENMETOR_DOMAIN_NAMES_DEFAULT;
        // an empty string is passed on unchanged.
        manager.init(player, listener, analyticsAddress, allowMultipath, forceTeardown, nanoCDNHost,
                zenmetorDomainNames != null ? zenmetorDomainNames : MetricManagerCmn.ZENMETOR_DOMAIN_NAMES_DEFAULT);
        // Any listener object still reaches manager.init, but only one implementing Listener is
        // also registered for the end-of-session metrics string.
        if (listener instanceof Listener) {
            manager.setSessionListener((Listener) listener);
        }
    }

    public void setContext(Context context) {
        manager().setContext(context);
    }

    /**
     * Starts a session for the given stream URL and returns the URL to play: the redirector's
     * answer, the URL itself when no redirection applies, or an empty string on failure.
     */
    public String getURL(String url) {
        return manager().startStreamingSessionWithRedirect(url);
    }

    public void stopStreamingSession() {
        manager().stopStreamingSession();
    }

    public void release() {
        manager().release();
    }

    public String getVersion() {
        return manager().getSDKVersion();
    }

    /**
     * Receives the end-of-session metrics as one string.
     */
    public interface Listener {
        void onSessionEndsWithMetric(String metrics);
    }
}
