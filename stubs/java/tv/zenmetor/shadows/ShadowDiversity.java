/*
 * Stand-in for the native "multipath" library behind tv.zenmetor.Diversity, which does not ship:
 * a Robolectric shadow (registered in src/test/resources/robolectric.properties) that keeps the
 * library's state. startLib reserves a real local port for the library's proxy (returned as the
 * library does); no multipath download runs behind it, so the stats stay at zero.
 */
package tv.zenmetor.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import tv.zenmetor.Diversity;

/**
 * Stands in for Diversity under Robolectric. startLib opens a loopback socket on a free port and
 * returns that port, but nothing accepts or serves on it. The stats methods echo their arguments
 * into JSON whose byte and timing figures are always zero.
 */
@Implements(Diversity.class)
public class ShadowDiversity {
    private static final String VERSION = "multipath stand-in 1.0";

    private ServerSocket proxySocket;
    private String options;
    private int nbConnection;

    @Implementation
    protected static void __staticInitializer__() {
        // The native library is not loaded.
    }

    @Implementation
    protected String getVersion() {
        return VERSION;
    }

    @Implementation
    protected int setNbConnection(int nbConnection) {
        this.nbConnection = nbConnection;
        return 0;
    }

    /** The proxy's local port once started, -1 when already running or no port is free. */
    @Implementation
    protected int startLib(String options) {
        if (proxySocket != null) {
            return -1;
        }
        try {
            proxySocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            return -1;
        }
        this.options = options;
        return proxySocket.getLocalPort();
    }

    @Implementation
    protected int stopLib() {
        if (proxySocket == null) {
            return -1;
        }
        try {
            proxySocket.close();
        } catch (IOException ignored) {
        }
        proxySocket = null;
        return 0;
    }

    @Implementation
    protected String getStats(String statsType, int interval) {
        return "{\"type\":\"" + statsType + "\",\"interval\":" + interval + ",\"nbConnection\":" + nbConnection + ",\"Bytes\":0}";
    }

    @Implementation
    protected String getJobStats(String bracketText, int clientId) {
        return "{\"id\":" + clientId + ",\"job\":\"" + bracketText + "\",\"Bytes\":0,\"DurationMs\":0,\"Bitratebps\":0,\"ResponseTimeMs\":0,\"Cdn\":[]}";
    }
}
