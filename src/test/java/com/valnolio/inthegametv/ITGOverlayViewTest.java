package com.valnolio.inthegametv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class ITGOverlayViewTest {

    private static final String USER = "{\"name\":\"viewer\",\"email\":\"\",\"token\":\"tok-1\",\"status\":1,\"level\":1,"
            + "\"updated\":true,\"polls\":{},\"ratings\":{},\"predictionsResults\":{},\"amount_of_credits_won\":0,\"expirience_points\":0}";
    private static final String STREAMER = "{\"name\":\"Channel 42\",\"broadcaster_id\":\"demo\",\"id\":\"42\",\"offers\":[],\"polls\":[],"
            + "\"ratings\":[],\"predictions\":[],\"wikis\":[],\"injections\":[],\"clocks\":[]}";
    private static final String ANSWER = "{\"answer\":{\"userId\":\"u1\",\"questionId\":\"p1\",\"answer\":\"Blue\",\"channelId\":\"42\","
            + "\"isAnswered\":true,\"expoints_given\":10}}";

    private HttpServer api;
    private SocketIOServer sockets;

    @After
    public void tearDown() {
        ITGSettings.setApiBaseUrl(null);
        ITGSettings.setSocketUrl(null);
        if (sockets != null) sockets.stop();
        if (api != null) api.stop(0);
    }

    @Test
    public void overlayJoinsTheRoomShowsTheInjectedPollAndPostsTheAnswer() throws Exception {
        BlockingQueue<String> apiCalls = new LinkedBlockingQueue<>();
        api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/userApi/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            apiCalls.add(path + " " + body);
            String json = path.endsWith("user/login_by_token") ? USER
                    : path.endsWith("streamer/getInfo") ? STREAMER
                    : path.contains("poll/answer_new/") ? ANSWER
                    : "{\"status\":\"success\"}";
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        api.start();

        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(freePort());
        sockets = new SocketIOServer(config);
        BlockingQueue<String> rooms = new LinkedBlockingQueue<>();
        sockets.addEventListener("join_room", String.class, (client, room, ack) -> {
            rooms.add(room);
            client.sendEvent("injectPoll", pollInjection());
        });
        sockets.start();

        ITGSettings.setApiBaseUrl("http://127.0.0.1:" + api.getAddress().getPort() + "/userApi/");
        ITGSettings.setSocketUrl("http://127.0.0.1:" + config.getPort() + "/");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ITGOverlayView overlay = new ITGOverlayView(activity);
        activity.setContentView(overlay);
        overlay.load("42", "demo", null, false, null, null, false);

        ITGPollView pollView = waitFor(() -> find(overlay, ITGPollView.class));
        assertEquals("CH_42", rooms.poll(1, java.util.concurrent.TimeUnit.SECONDS));
        assertNotNull("the login answer is kept", waitFor(() -> new ITGPreferences(activity).getUserToken()));

        pollView.getAnswerViews().get(1).findViewById(R.id.answerButton).performClick();

        String answerCall = waitFor(() -> {
            for (String call : apiCalls) if (call.contains("poll/answer_new/p1")) return call;
            return null;
        });
        assertTrue(answerCall, answerCall.contains("\"answer\":\"Blue\""));
        assertTrue(answerCall, answerCall.contains("\"userToken\":\"tok-1\""));
    }

    private static Map<String, Object> pollInjection() {
        List<Map<String, Object>> answers = new ArrayList<>();
        for (String text : new String[]{"Red", "Blue"}) {
            Map<String, Object> answer = new HashMap<>();
            answer.put("answer", text);
            answer.put("image", "");
            answer.put("reward", 0);
            answer.put("isRewardSent", false);
            answer.put("answerSending", false);
            answer.put("totals", 3);
            answers.add(answer);
        }
        Map<String, Object> poll = new HashMap<>();
        poll.put("name", "Colours");
        poll.put("id", "p1");
        poll.put("question", "Which colour?");
        poll.put("questionType", "poll");
        poll.put("type", "poll");
        poll.put("hideButtons", 0);
        poll.put("image", "");
        poll.put("time_limit", 30);
        poll.put("viewType", "percentage");
        poll.put("status", "active");
        poll.put("answers", answers);
        poll.put("prizes", new ArrayList<>());
        poll.put("expoints", "10");
        Map<String, Object> injection = new HashMap<>();
        injection.put("poll", poll);
        injection.put("smartTV", true);
        injection.put("timeToStay", 30);
        injection.put("starting_time", 1);
        return injection;
    }

    private static <T> T waitFor(Supplier<T> condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null) return value;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
