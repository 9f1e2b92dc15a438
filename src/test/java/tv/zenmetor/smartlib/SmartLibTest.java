/*
 * Stands up a small HTTP server as the nanoCDN and checks that SmartLib.getURL returns the address
 * it answers with, names the collector and the stream's original host in its request, and passes
 * URLs through unchanged after release.
 */
package tv.zenmetor.smartlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SmartLibTest {

    /**
     * The nanoCDN answers on port 8000 of its host (RedirectorCDNManager's request): the test's host
     * is a loopback address whose port 8000 is free.
     */
    @Test
    public void getUrlReturnsTheNanoCdnAnswerUntilReleased() throws Exception {
        BlockingQueue<URI> requests = new LinkedBlockingQueue<>();
        HttpServer nanoCdn = null;
        for (int last = 2; nanoCdn == null; last++) {
            try {
                nanoCdn = HttpServer.create(new InetSocketAddress("127.0.0." + last, 8000), 0);
            } catch (BindException inUse) {
                // another loopback address
            }
        }
        String host = nanoCdn.getAddress().getHostString();
        nanoCdn.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            requests.add(uri);
            byte[] body = ("http://" + host + ":8000/mcast" + uri.getPath() + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        nanoCdn.start();
        try {
            SmartLib smartLib = SmartLib.getInstance();
            smartLib.init(RuntimeEnvironment.getApplication(), "http://collector.test:9000", host, "");

            assertEquals("http://" + host + ":8000/mcast/live/ch1.m3u8", smartLib.getURL("http://cdn.test/live/ch1.m3u8"));
            // Waits up to 5 s for the request getURL made; null means none arrived.
            URI asked = requests.poll(5, TimeUnit.SECONDS);
            assertNotNull(asked);
            assertEquals("/live/ch1.m3u8", asked.getPath());
            // The query must name the collector as host and port (ssu) and the stream's original
            // host (us).
            assertTrue(asked.getQuery(), asked.getQuery().contains("ssu=collector.test:9000"));
            assertTrue(asked.getQuery(), asked.getQuery().contains("us=cdn.test"));

            smartLib.release();
            // After release the asked URL comes back as it was.
            assertEquals("http://cdn.test/live/ch1.m3u8", smartLib.getURL("http://cdn.test/live/ch1.m3u8"));
        } finally {
            // Stopped with no delay in finally, so port 8000 on that address is freed even when an
            // assertion fails.
            nanoCdn.stop(0);
        }
    }
}
