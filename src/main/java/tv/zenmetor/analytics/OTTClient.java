/*
 * Deprecated singleton kept as a subclass of SmartLib. Each init overload forwards to
 * SmartLib.getInstance().init, filling the missing arguments with defaults: multipath off, no
 * nanoCDN host and "*". Its own instance is separate from SmartLib's, but all work happens on
 * SmartLib's instance.
 */
package tv.zenmetor.analytics;

@Deprecated
public class OTTClient extends SmartLib{

    private static OTTClient instance;
    @Deprecated
    public static synchronized OTTClient getInstance() {
        if (instance == null) {
            instance = new OTTClient();
        }
        return instance;
    }

    @Deprecated
    public synchronized void init(Object player, Object playerView, String contentId, boolean enableMetrics) {
        SmartLib.getInstance().init(player, playerView, contentId, enableMetrics, false, null, "*");
    }

    @Deprecated
    public synchronized void init(Object player, Object playerView, String contentId, boolean enableMetrics, boolean enableMultipath) {
        SmartLib.getInstance().init(player, playerView, contentId, enableMetrics, enableMultipath, null, "*");
    }

    @Deprecated
    public synchronized void init(Object player, Object playerView, String contentId, boolean enableMetrics, boolean enableMultipath, boolean enableNanoCDN) {
        // A true flag maps to the host "localhost"; false passes null, as the shorter overloads
        // do.
        SmartLib.getInstance().init(player, playerView, contentId, enableMetrics, enableMultipath, enableNanoCDN ? "localhost" : null, "*");
    }

    /**
     * Adds nothing to SmartLib.Listener.
     */
    @Deprecated
    public interface Listener extends SmartLib.Listener {

    }
}
