package tv.zenmetor.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.telvanex.voplayer.VOPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A session of the analytics SmartLib over a VOPlayer, against a local redirector and collector. */
@RunWith(RobolectricTestRunner.class)
public class SmartLibMetricsTest {

    private HttpServer server;
    private String base;
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private volatile String redirectAnswer;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = new byte[0];
            if (exchange.getRequestURI().getPath().startsWith("/live/")) {
                out = (redirectAnswer + "\n").getBytes(StandardCharsets.UTF_8);
            } else {
                received.add(request);
            }
            exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            if (out.length > 0) exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void sessionPostsCreationPeriodicAndEndMetrics() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VOPlayer player = new VOPlayer(app);
        redirectAnswer = base + "/stream/ch1.m3u8?bk-session_id=S1";
        VOPlayerMetricManager.getInstance().initPeriodicMetrics(1000);

        SmartLib smartLib = SmartLib.getInstance();
        smartLib.init(player, null, base, false, false, null, "*");
        smartLib.setContext(app);
        assertEquals(base + "/stream/ch1.m3u8", smartLib.getURL(base + "/live/ch1.m3u8"));

        String creation = next();
        assertTrue(creation, creation.startsWith("POST /fservices/metricsReceiver"));
        assertTrue(creation, creation.contains("\"session_id\":\"S1\"") && creation.contains("\"start\":\"true\""));

        VOPlayerMetricManager.getInstance().onBufferingUpdate(player, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        String periodic = next();
        assertTrue(periodic, periodic.contains("\"session_id\":\"S1\"") && periodic.contains("played_time_prd"));

        smartLib.stopStreamingSession();
        String end = next();
        assertTrue(end, end.contains("\"status_code\":0") && end.contains("\"start\":\"false\"")
                && end.contains("\"content_url\":\"" + base.replace("/", "\\/") + "\\/live\\/ch1.m3u8\""));
    }

    @Test
    public void teardownSessionSendsKeepAlivesAndTeardownToTheStreamHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VOPlayer player = new VOPlayer(app);
        redirectAnswer = base + "/stream/ch2.m3u8?bk-session_id=S2&bk-teardown=1";

        SmartLib smartLib = SmartLib.getInstance();
        smartLib.init(player, null, base, false, false, null, "*");
        smartLib.setContext(app);
        assertEquals(base + "/stream/ch2.m3u8", smartLib.getURL(base + "/live/ch2.m3u8"));

        VOPlayerMetricManager.getInstance().onBufferingUpdate(player, 100);
        String keepAlive = next();
        assertTrue(keepAlive, keepAlive.startsWith("GET /stream/ch2.m3u8/keepalive?metrics=status_code:0"));

        smartLib.stopStreamingSession();
        String teardown = next();
        while (teardown.contains("/keepalive")) teardown = next();
        assertTrue(teardown, teardown.startsWith("GET /stream/ch2.m3u8/teardown/0?metrics="));
    }

    private String next() throws InterruptedException {
        String request = received.poll(15, TimeUnit.SECONDS);
        if (request == null) throw new AssertionError("nothing received");
        return request;
    }
}
