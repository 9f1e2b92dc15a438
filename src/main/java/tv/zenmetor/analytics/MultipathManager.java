/*
 * Wraps the native Diversity library as a singleton whose state is held in static fields. init
 * creates Diversity, applies the connection count, starts the library with fixed options plus the
 * log level, and stores the returned port. A positive port marks the library as running.
 * rewriteUrl then redirects matching URLs to that local port and remembers bracketed text, which
 * getJobStats can reuse. The stats getters return empty or placeholder results while the library
 * is not running, and release stops the library so init can start it again.
 */
package tv.zenmetor.analytics;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import tv.zenmetor.Diversity;

public class MultipathManager {
    public static final int MULTIPATH_LOG_LEVEL_PANIC = 1;
    public static final int MULTIPATH_LOG_LEVEL_FATAL = 2;
    public static final int MULTIPATH_LOG_LEVEL_ERROR = 3;
    public static final int MULTIPATH_LOG_LEVEL_WARN = 4;
    public static final int MULTIPATH_LOG_LEVEL_NOTICE = 5;
    public static final int MULTIPATH_LOG_LEVEL_INFO = 6;
    public static final int MULTIPATH_LOG_LEVEL_DEBUG = 7;
    public static final int MULTIPATH_STATS_PERIODIC = 0;
    public static final int MULTIPATH_STATS_SINCE_START = 1;
    public static final String LOGCAT_TAG = "Multipath";
    private static MultipathManager instance;
    private static Diversity diversity;
    /**
     * 0 means not started. A positive value is the local port returned by startLib; zero or a
     * negative value after init is the failure status.
     */
    private static int port = 0;
    private static int logLevel = MULTIPATH_LOG_LEVEL_ERROR;
    private static int nbConnection = 0;
    private static String lastBracketText = null;
    private String diversityStats = "";
    private MultipathManager() {}
    public void setLogLevel(int logLevel) {
        MultipathManager.logLevel = logLevel;
    }
    public static synchronized MultipathManager getInstance() {
        if (instance == null) {
            instance = new MultipathManager();
        }
        return instance;
    }
    /**
     * Runs only while port <= 0. A failed start therefore lets a later call create a fresh
     * Diversity and retry.
     */
    public synchronized void init() {
        if (port <= 0) {
            diversity = new Diversity();
            String versionStr = diversity.getVersion();
            if (versionStr == null) {
                versionStr = "multipath get version not working";
            }
            // set nbconnection if needed before init lib
            diversity.setNbConnection(nbConnection);
            // INFO is 6, so these messages are emitted only at log level 6 or 7.
            if (logLevel >= MULTIPATH_LOG_LEVEL_INFO) {
                diversity.printMultipathLog(MULTIPATH_LOG_LEVEL_INFO, "player", versionStr);
                diversity.printMultipathLog(MULTIPATH_LOG_LEVEL_INFO, "player", "nbconn:" + nbConnection);
            }
            String options = "--lan-if lo --blacklist_timeout_cdn 50 --nb_err_for_exclusion 10000 --log-level " + logLevel;
            port = diversity.startLib(options);
            if (port <= 0) {
                if (logLevel >= MULTIPATH_LOG_LEVEL_ERROR) {
                    diversity.printMultipathLog(MULTIPATH_LOG_LEVEL_ERROR, "player", "Init lib multipath failed, status:" + port);
                }
                return;
            }
            if (logLevel >= MULTIPATH_LOG_LEVEL_INFO) {
                diversity.printMultipathLog(MULTIPATH_LOG_LEVEL_INFO, "player", "Init lib multipath Successfull, port:" + port);
            }
        }
    }
    public String getLogs() {
        if (diversity != null) {
            return diversity.getLastLogs();
        }
        return "";
    }
    public String getVersion() {
        if (diversity != null) {
            return diversity.getVersion();
        }
        return "";
    }
    public String rewriteUrl(String url) {
        if (port > 0) {
            // remember the text between the first brackets
            int start = url.indexOf("[");
            int end = url.indexOf("]");
            if (start > 0 && end > 0) {
                lastBracketText = ""+url.subSequence(start + 1, end);
            }
            // Because of the leading wildcards, each pattern matches any URL containing "us=" or
            // the lowercase encoded "us%3d".
            if (url.matches("(.*)?(.*)(&*)" + "us" + "=(.*)") || url.matches("(.*)?(.*)(&*)" + "us" + "%3d(.*)")) {
                url = url.replaceFirst(":18080/", ":" + port + "/");
            }
        }
        return url;
    }
    /**
     * Stored even before init, so init applies it later. If Diversity already exists, the count is
     * also forwarded at once.
     */
    public void setNbConnection(int nbConnectionp) {
        nbConnection = nbConnectionp;
        if (diversity != null) {
            diversity.setNbConnection(nbConnection);
            diversity.printMultipathLog(MULTIPATH_LOG_LEVEL_INFO, "player", "nbconn:" + nbConnection);
        }
    }
    public int getNbConnection() {
        return nbConnection;
    }
    /**
     * Returns "" unless the library is running. The debug line is logged only when Diversity
     * exists but startLib did not return a port.
     */
    public String getStats(String statsType, int interval) {
        String s = "";
        if (diversity != null && port > 0) {
            s = diversity.getStats(statsType, interval);
        } else {
            if (diversity != null) {
                Log.d(LOGCAT_TAG, "player:diversity not detected, don't get diversity stat");
            }
        }
        return s;
    }
    public String getJobStats(String bracketText, int clientId) {
        String jobStat = "";
        if (diversity != null && port > 0) {
            // fall back to the last bracket text value
            if ("".equals(bracketText) && lastBracketText != null) {
                bracketText = lastBracketText;
            }
            jobStat = diversity.getJobStats(bracketText, clientId);
        }
        // Covers a stopped library as well as a null or empty native result. For example, clientId
        // 3 yields {"id":3,"Bytes":0,...,"Cdn":[] }.
        if (jobStat == null || jobStat.isEmpty()) {
            // return fake stats if no stats yet
            jobStat = "{\"id\":" + clientId + ",\"Bytes\":0,\"DurationMs\":0,\"Bitratebps\":0,\"ResponseTimeMs\":0,\"Cdn\":[] }";
        }
        return jobStat;
    }
    /**
     * Each call appends a line such as "05-03 14:02:11;stats". Nothing in this class clears the
     * text.
     */
    public void saveDiversityStats(String stats) {
        String datetimeStr = new SimpleDateFormat("dd-MM HH:mm:ss").format(new Date());
        diversityStats += datetimeStr + ";" + stats + "\n";
    }
    public String getDiversityStats() {
        return diversityStats;
    }
    /**
     * Resetting the port makes rewriteUrl and the stats getters inactive and allows init to start
     * again. diversity is kept, so getLogs still returns the stored entries.
     */
    public void release() {
        if (diversity != null) {
            diversity.stopLib();
            port = 0;
        }
    }
}
