/*
 * Stand-in for the native "nanocdn" library behind tv.zenmetor.NanoCdnLib, which does not ship:
 * a Robolectric shadow (registered in src/test/resources/robolectric.properties) that keeps the
 * library's state - started or not, its options and log level - instead of running a nanoCDN.
 */
package tv.zenmetor.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import tv.zenmetor.NanoCdnLib;

/**
 * Stands in for NanoCdnLib under Robolectric. It only records a started flag, the options and the
 * log level, so startLib and stopLib toggle that flag and no nanoCDN runs.
 */
@Implements(NanoCdnLib.class)
public class ShadowNanoCdnLib {
    private static final String VERSION = "nanocdn stand-in 1.0";

    private boolean started;
    private String options;
    private int logLevel;

    @Implementation
    protected static void __staticInitializer__() {
        // The native library is not loaded.
    }

    @Implementation
    protected String getVersion() {
        return VERSION;
    }

    @Implementation
    protected int setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return 0;
    }

    /** 0 once started; -1 when already running. */
    @Implementation
    protected int startLib(String options) {
        if (started) {
            return -1;
        }
        this.options = options;
        started = true;
        return 0;
    }

    /** 0 when it was running, -1 otherwise. */
    @Implementation
    protected int stopLib() {
        if (!started) {
            return -1;
        }
        started = false;
        return 0;
    }
}
