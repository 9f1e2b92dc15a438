package tv.zenmetor.smartlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SmartLibTest {

    /** The nanoCDN answers on port 8000 of its host (RedirectorCDNManager's request). */
    @Test
    public void getUrlReturnsTheNanoCdnAnswerUntilReleased() throws Exception {
        BlockingQueue<URI> requests = new LinkedBlockingQueue<>();
        HttpServer nanoCdn = HttpServer.create(new InetSocketAddress("127.0.0.1", 8000), 0);
        nanoCdn.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            requests.add(uri);
            byte[] body = ("http://127.0.0.1:8000/mcast" + uri.getPath() + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        nanoCdn.start();
        try {
            SmartLib smartLib = SmartLib.getInstance();
            smartLib.init(RuntimeEnvironment.getApplication(), "http://collector.test:9000", "127.0.0.1", "");

            assertEquals("http://127.0.0.1:8000/mcast/live/ch1.m3u8", smartLib.getURL("http://cdn.test/live/ch1.m3u8"));
            URI asked = requests.poll(5, TimeUnit.SECONDS);
            assertNotNull(asked);
            assertEquals("/live/ch1.m3u8", asked.getPath());
            assertTrue(asked.getQuery(), asked.getQuery().contains("ssu=collector.test:9000"));
            assertTrue(asked.getQuery(), asked.getQuery().contains("us=cdn.test"));

            smartLib.release();
            assertEquals("http://cdn.test/live/ch1.m3u8", smartLib.getURL("http://cdn.test/live/ch1.m3u8"));
        } finally {
            nanoCdn.stop(0);
        }
    }
}
