/*
 * Wraps the native NanoCdnLib as a singleton with static state. The log level, maximum bitrate and
 * advanced options are stored statically and folded into one option string when init starts the
 * library. Only the log level is also pushed to a running library. init acts only while lib is
 * null, and release stops the library and nulls it so init can start it again. getLogs reads this
 * library's logcat entries, and getMulticastNetworkInterface picks the interface named in the
 * options.
 */
package tv.zenmetor.analytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import tv.zenmetor.NanoCdnLib;

public class NanoCdnManager {
    public static final int NANOCDN_LOG_LEVEL_PANIC = 1;
    public static final int NANOCDN_LOG_LEVEL_FATAL = 2;
    public static final int NANOCDN_LOG_LEVEL_ERROR = 3;
    public static final int NANOCDN_LOG_LEVEL_WARN = 4;
    public static final int NANOCDN_LOG_LEVEL_NOTICE = 5;
    public static final int NANOCDN_LOG_LEVEL_INFO = 6;
    public static final int NANOCDN_LOG_LEVEL_DEBUG = 7;
    public static final String LOGCAT_TAG = "NanoCdnLib";

    private static NanoCdnManager instance;
    private static NanoCdnLib lib;
    private static int logLevel = NANOCDN_LOG_LEVEL_ERROR;
    private static int maxBitrate = 0;
    private static String advOptions = "";
    private NanoCdnManager() {}
    /**
     * Changes the default Log Level in Logcat
     * @param logLevel NANOCDN_LOG_LEVEL... (default: NANOCDN_LOG_LEVEL_ERROR)
     */
    public void setLogLevel(int logLevel) {
        // Forwarded at once if the library exists; otherwise it is used as "--log-level" at the
        // next init.
        NanoCdnManager.logLevel = logLevel;
        if (lib != null) {
            lib.setLogLevel(NanoCdnManager.logLevel);
        }
    }

    /**
     * Allow to set advanced options
     * @param advOptions Global advanced options (default: '')
     */
    public void setAdvOptions(String advOptions) {
        // Not forwarded to a running library; it is appended to the options at the next init.
        NanoCdnManager.advOptions = advOptions;
    }

    /**
     * Allow to limit bitrate (in kbps)
     * @param maxBitrate Default: 0
     */
    public void setMaxBitrate(int maxBitrate) {
        // Read only by init, so a change needs release and init to take effect.
        NanoCdnManager.maxBitrate = maxBitrate;
    }

    public static synchronized NanoCdnManager getInstance() {
        if (instance == null) {
            instance = new NanoCdnManager();
        }
        return instance;
    }
    public synchronized void init() {
        // lib remains set even when startLib fails below, so a retry requires release first.
        if (lib == null) {
            lib = new NanoCdnLib();
            String versionStr = lib.getVersion();
            if (versionStr == null) {
                versionStr = "nanocdnlib get version not working";
            }
            if (logLevel >= NANOCDN_LOG_LEVEL_INFO) {
                lib.printNanoCdnLog(NANOCDN_LOG_LEVEL_INFO, LOGCAT_TAG, "NanoCdnManager: " + versionStr);
            }
            // interface: used to receive multicast messages
            String multicastInterface = getMulticastNetworkInterface();
            String options = " --lan-if lo --log-level " + logLevel + " --multicast " + multicastInterface;
            options += " --bkstba_params=SocketMulticastRcvBufSize=1048576;MaxInputRateKbits=32000 ";
            options += " --hls-wait-live 1 --dash-wait-live 1 --dash-obs-factor 2 ";
            if (maxBitrate != 0) {
                // Converts kbps to bps: maxBitrate 8000 gives "--max-wanbps 8000000". A value of 0
                // leaves the rate options out.
                options += " --max-wanbps " + (maxBitrate * 1000) + " --wanbps-rate-ctrl 1 --hls_wan-rate-flt 1 ";
            }
            // Advanced options are appended last, after all built-in options.
            if (!"".equals(advOptions)) {
                options += " " + advOptions;
            }
            int ret = lib.startLib(options);
            // Success here is 0, unlike the multipath library, which returns a port.
            if (ret != 0) {
                if (logLevel >= NANOCDN_LOG_LEVEL_ERROR) {
                    lib.printNanoCdnLog(NANOCDN_LOG_LEVEL_ERROR, LOGCAT_TAG, "NanoCdnManager: Init lib nanocdn failed, status:" + ret + " (options:" + options + ")");
                }
                return;
            }
            if (logLevel >= NANOCDN_LOG_LEVEL_INFO) {
                lib.printNanoCdnLog(NANOCDN_LOG_LEVEL_INFO, LOGCAT_TAG, "NanoCdnManager: Init lib nanocdn Successfull (options:" + options + ")");
            }
        }
    }

    public String getLogs() {
        StringBuilder log = new StringBuilder();
        // No library means no logs, and logcat is not queried.
        if (lib == null) {
            return "";
        }
        try {
            // read this library's entries from logcat
            String command = String.format("logcat -d -v brief " + LOGCAT_TAG + ":" + "*" + " *:S");
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            String line;
            // Reads the process output until end of stream, one line per entry.
            while ((line = bufferedReader.readLine()) != null) {
                log.append(line);
                log.append("\n");
            }
        } catch (IOException e) {
            log.append("getLogs error:" + e.toString());
        }
        return log.toString();
    }

    public String getMulticastNetworkInterface()
    {
        String ifName = "";
        try
        {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // The loop stops once ifName has been assigned, so the first interface that is up and
            // supports multicast wins.
            while (interfaces.hasMoreElements() && ifName == "")
            {
                NetworkInterface ni = interfaces.nextElement();
                if (ni.isUp() && ni.supportsMulticast())
                {
                    ifName = ni.getDisplayName();
                    if (logLevel >= NANOCDN_LOG_LEVEL_DEBUG && lib != null) {
                        lib.printNanoCdnLog(NANOCDN_LOG_LEVEL_DEBUG, LOGCAT_TAG, "NanoCdnManager: getMulticastNetworkInterface found if: " + ifName);
                    }
                }

            }
        }
        catch (SocketException e)
        {
            // On failure, the name found so far is returned, which is empty unless a match came
            // before the exception.
            String errorMessage = e.getMessage();
            if (logLevel >= NANOCDN_LOG_LEVEL_ERROR && lib != null) {
                lib.printNanoCdnLog(NANOCDN_LOG_LEVEL_ERROR, LOGCAT_TAG, "NanoCdnManager: getMulticastNetworkInterface exception: " + errorMessage);
            }
        }
        return ifName;
    }

    public String getVersion() {
        if (lib != null) {
            return lib.getVersion();
        }
        return "";
    }
    /**
     * Nulling lib lets the next init build a new library with the current settings.
     */
    public void release() {
        if (lib != null) {
            lib.printNanoCdnLog(NANOCDN_LOG_LEVEL_INFO, LOGCAT_TAG, "NanoCdnManager: Stopping Lib");
            lib.stopLib();
            lib.printNanoCdnLog(NanoCdnManager.NANOCDN_LOG_LEVEL_WARN, LOGCAT_TAG, "NanoCdnManager: Lib Stopped");
            lib = null;
        }
    }
}
