package com.zenbezo.cellcomtvsdk.kaltura.managers;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManagerTest;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AwsMessageNew;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Alerts: client configuration and device registration from the OTT API, sign-in, and the alert
 * published on the announcement topic reaching the screens. The test's own server answers the
 * OTT calls and, at the end point that registration hands out, the IoT stand-in's broker calls.
 */
@RunWith(RobolectricTestRunner.class)
public class AWSConnectionManagerAlertsTest {

    private static final String ALERT = "{\"name\":\"PO01\",\"title\":\"Alert\",\"alert\":[{\"title\":\"Rockets in the north\"}]}";

    private HttpServer mServer;

    private static void answer(HttpExchange ex, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @After
    public void stopServer() {
        mServer.stop(0);
    }

    @Test
    public void alertPublishedOnTheAnnouncementTopicReachesTheScreens() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mServer.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            String query = String.valueOf(ex.getRequestURI().getQuery());
            if (path.endsWith("iot/action/getClientConfiguration")) {
                answer(ex, "{\"result\":{\"objectType\":\"KalturaIotClientConfiguration\",\"announcementTopic\":\"announcements/h1\","
                        + "\"json\":\"{\\\"Version\\\":\\\"1.0\\\"}\"}}");
            } else if (path.endsWith("iot/action/Register")) {
                answer(ex, "{\"result\":{\"objectType\":\"KalturaIot\",\"endPoint\":\"" + base + "/iot\",\"thingArn\":\"thing-1\","
                        + "\"username\":\"device-1\",\"userPassword\":\"pw-1\"}}");
            } else if (path.equals("/iot/status")) {
                answer(ex, "{}");
            } else if (path.equals("/iot/messages") && query.contains("topic=announcements/h1") && query.contains("after=0")) {
                JsonObject published = new JsonObject();
                published.addProperty("seq", 1);
                published.addProperty("payload", ALERT);
                JsonArray messages = new JsonArray();
                messages.add(published);
                answer(ex, messages.toString());
            } else {
                answer(ex, "[]");
            }
        });
        mServer.start();
        CellcomTvSDK.init(RuntimeEnvironment.getApplication(), CTVClientType.TV)
                .baseUrl(base + "/").kalturaBaseUrl(base + "/api_v3/service/");

        final CountDownLatch arrived = new CountDownLatch(1);
        final AtomicReference<AwsMessageNew> message = new AtomicReference<>();
        EventsBus.getInstance().registerEvent(EventType.NEW_MESSAGE_ARRIVED, new EventObserver() {
            @Override
            public void onEvent(EventType eventType, Object arg) {
                message.set((AwsMessageNew) arg);
                arrived.countDown();
            }
        });

        AWSConnectionManager.getInstance().connectToAWS();
        CTVMusicManagerTest.await(arrived);
        assertEquals("Rockets in the north", message.get().getAlert().get(0).getTitle());
    }
}
