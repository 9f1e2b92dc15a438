/*
 * Stand-in for the interactive overlay's API and socket.io servers, which cannot be had here: the
 * REST API under "<base>/userApi/" that ITGService calls (register and login, streamer info, trivia
 * questions, poll, rating and trivia answers, analytics) and the socket.io server whose channel
 * rooms ("CH_<channel id>") get the polls, ratings, trivia and wikis pushed to the viewers. Two
 * small servers on free ports of 127.0.0.1 (HTTP, and socket.io through netty-socketio); users,
 * pushed items and the answers received are kept, and every answer is worked out from them.
 */
package stubs.overlay;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class OverlayServer {

    private static final String API_PATH = "/userApi/";
    private static final String ROOM_PREFIX = "CH_";

    private static OverlayServer sRunning;

    private final Gson mGson = new Gson();
    private final HttpServer mApi;
    private final SocketIOServer mSockets;
    private final int mSocketPort;
    private final Set<String> mRooms = ConcurrentHashMap.newKeySet();
    private final Map<String, Map<String, Object>> mUsers = new ConcurrentHashMap<>();        // token -> user
    private final Map<String, Map<String, Object>> mItems = new ConcurrentHashMap<>();        // id -> pushed item
    private final Map<String, String> mKinds = new ConcurrentHashMap<>();                     // id -> kind
    private final Map<String, String> mItemRooms = new ConcurrentHashMap<>();                 // id -> room
    private final Map<String, Map<String, Integer>> mVotes = new ConcurrentHashMap<>();       // id -> answer -> count

    private OverlayServer() throws IOException {
        mApi = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mApi.createContext(API_PATH, this::handle);
        try (ServerSocket probe = new ServerSocket(0)) {
            mSocketPort = probe.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(mSocketPort);
        mSockets = new SocketIOServer(config);
        mSockets.addEventListener("join_room", String.class, (client, room, ack) -> {
            client.joinRoom(room);
            mRooms.add(room);
        });
    }

    /** Starts both servers; the last one started takes the pushes of {@link #push}. */
    public static synchronized OverlayServer start() throws IOException {
        OverlayServer server = new OverlayServer();
        server.mApi.start();
        server.mSockets.start();
        sRunning = server;
        return server;
    }

    /** The server started last, which takes the pushes of {@link #push}. */
    public static OverlayServer running() {
        return sRunning;
    }

    public synchronized void stop() {
        mSockets.stop();
        mApi.stop(0);
        if (sRunning == this) sRunning = null;
    }

    /** The REST API's base URL, for ITGSettings.apiBaseUrl. */
    public String apiUrl() {
        return "http://127.0.0.1:" + mApi.getAddress().getPort() + API_PATH;
    }

    /** The socket.io server's URL, for ITGSettings.socketUrl. */
    public String socketUrl() {
        return "http://127.0.0.1:" + mSocketPort + "/";
    }

    /** Whether a viewer has joined the room. */
    public boolean joined(String room) {
        return mRooms.contains(room);
    }

    /** The answers received for a poll, rating or trivia question, counted by answer. */
    public Map<String, Integer> votes(String id) {
        return new LinkedHashMap<>(mVotes.getOrDefault(id, Map.of()));
    }

    /**
     * Pushes a "poll", "rating", "trivia" or "wiki" into a channel room, as the overlay's console
     * does; the item is kept for the room's streamer info, its questions and its answers. A trivia
     * item holds its question (id, question, answers, category) and its "correctAnswer".
     */
    public static void push(String room, String kind, Map<String, Object> item) {
        OverlayServer server = sRunning;
        if (server == null) throw new IllegalStateException("no overlay server running");
        server.inject(room, kind, item);
    }

    private synchronized void inject(String room, String kind, Map<String, Object> item) {
        String id = String.valueOf(item.get("id"));
        mItems.put(id, item);
        mKinds.put(id, kind);
        mItemRooms.put(id, room);
        Map<String, Object> payload = new LinkedHashMap<>();
        String event;
        switch (kind) {
            case "poll": event = "injectPoll"; payload.put("poll", withTotals(item)); break;
            case "rating": event = "injectRating"; payload.put("rating", withStats(item)); break;
            case "trivia": event = "injectQuiz"; payload.put("id", id); break;
            case "wiki": event = "injectWiki"; payload.put("wiki", item); break;
            default: throw new IllegalArgumentException("unknown kind " + kind);
        }
        payload.put("smartTV", true);
        payload.put("timeToStay", 30);
        payload.put("starting_time", System.currentTimeMillis() / 1000);
        mSockets.getRoomOperations(room).sendEvent(event, payload);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(API_PATH.length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // Each call is multipart with one part, "request", holding {"data": {...}}.
        int start = body.indexOf('{');
        int end = body.lastIndexOf('}');
        JsonObject data = new JsonObject();
        if (start >= 0 && end > start) {
            JsonElement request = JsonParser.parseString(body.substring(start, end + 1));
            if (request.isJsonObject() && request.getAsJsonObject().has("data")) data = request.getAsJsonObject().getAsJsonObject("data");
        }
        String[] parts = call.split("/");
        String id = parts.length > 2 ? parts[2] : "";
        Object answer;
        synchronized (this) {
            if (call.equals("user/login_by_token")) answer = login(data);
            else if (call.equals("user/register")) answer = register(data);
            else if (call.equals("streamer/getInfo")) answer = streamerInfo(data);
            else if (call.equals("analytics/add")) answer = Map.of("status", data.has("events") ? "success" : "failed");
            else if (user(data) == null) answer = null;
            else if (call.startsWith("trivia/getQuestionById/")) answer = trivia(id, user(data));
            else if (call.startsWith("poll/answer_new/")) answer = answerPoll(id, data);
            else if (call.startsWith("rating/answer_new/")) answer = answerRating(id, data);
            else if (call.startsWith("trivia/answer/")) answer = answerTrivia(id, data);
            else answer = 404;
        }
        int status = answer == null ? 401 : answer instanceof Integer ? (Integer) answer : 200;
        byte[] out = (status == 200 ? mGson.toJson(answer) : "{\"status\":\"failed\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private Map<String, Object> user(JsonObject data) {
        return data.has("userToken") ? mUsers.get(data.get("userToken").getAsString()) : null;
    }

    private static String text(JsonObject data, String name) {
        return data.has(name) && !data.get(name).isJsonNull() ? data.get(name).getAsString() : null;
    }

    /** A login with a known token gives its user; one without a token is refused. */
    private Object login(JsonObject data) {
        return data.has("userToken") ? user(data) : null;
    }

    private Map<String, Object> register(JsonObject data) {
        String token = UUID.randomUUID().toString();
        String name = text(data, "userInitialName");
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("name", name != null ? name : "viewer " + (mUsers.size() + 1));
        user.put("email", "");
        user.put("token", token);
        user.put("userBroadcasterForeignID", text(data, "userBroadcasterForeignID"));
        user.put("status", 1);
        user.put("level", 1);
        user.put("updated", true);
        user.put("polls", new LinkedHashMap<String, String>());
        user.put("ratings", new LinkedHashMap<String, String>());
        user.put("trivias", new LinkedHashMap<String, String>());
        user.put("predictionsResults", new LinkedHashMap<String, Object>());
        user.put("amount_of_credits_won", 0.0);
        user.put("expirience_points", 0.0);
        mUsers.put(token, user);
        return user;
    }

    private Map<String, Object> streamerInfo(JsonObject data) {
        String channel = text(data, "channelId");
        String room = ROOM_PREFIX + channel;
        Map<String, List<Object>> lists = new LinkedHashMap<>();
        for (String list : new String[]{"polls", "ratings", "trivias", "wikis"}) lists.put(list, new ArrayList<>());
        mItems.forEach((id, item) -> {
            if (!room.equals(mItemRooms.get(id))) return;
            switch (mKinds.get(id)) {
                case "poll": lists.get("polls").add(withTotals(item)); break;
                case "rating": lists.get("ratings").add(withStats(item)); break;
                case "trivia": lists.get("trivias").add(Map.of("id", id, "prizes", List.of())); break;
                default: lists.get("wikis").add(item);
            }
        });
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", "Channel " + channel);
        info.put("broadcaster_id", text(data, "broadcasterName"));
        info.put("id", channel);
        info.put("offers", List.of());
        info.putAll(lists);
        info.put("predictions", List.of());
        info.put("injections", List.of());
        info.put("clocks", List.of());
        return info;
    }

    /** A poll whose answers' totals are the votes received. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> withTotals(Map<String, Object> poll) {
        Map<String, Integer> votes = mVotes.getOrDefault(String.valueOf(poll.get("id")), Map.of());
        List<Object> answers = new ArrayList<>();
        for (Object entry : (List<Object>) poll.getOrDefault("answers", List.of())) {
            Map<String, Object> answer = new LinkedHashMap<>((Map<String, Object>) entry);
            answer.put("totals", votes.getOrDefault(String.valueOf(answer.get("answer")), 0));
            answers.add(answer);
        }
        Map<String, Object> copy = new LinkedHashMap<>(poll);
        copy.put("answers", answers);
        return copy;
    }

    /** A rating with its count, points and average worked out from the ratings received. */
    private Map<String, Object> withStats(Map<String, Object> rating) {
        int people = 0;
        int points = 0;
        for (Map.Entry<String, Integer> vote : mVotes.getOrDefault(String.valueOf(rating.get("id")), Map.of()).entrySet()) {
            people += vote.getValue();
            points += Integer.parseInt(vote.getKey()) * vote.getValue();
        }
        Map<String, Object> copy = new LinkedHashMap<>(rating);
        copy.put("totalPeople", people);
        copy.put("totalPoints", points);
        copy.put("averageRate", people == 0 ? null : (double) points / people);
        return copy;
    }

    private Object trivia(String id, Map<String, Object> user) {
        Map<String, Object> question = mItems.get(id);
        if (question == null || !"trivia".equals(mKinds.get(id))) return 404;
        Map<String, Object> trivia = new LinkedHashMap<>();
        trivia.put("question", question);
        trivia.put("answer", triviaAnswer(id, user, (String) mapOf(user, "trivias").get(id)));
        return trivia;
    }

    private Map<String, Object> triviaAnswer(String id, Map<String, Object> user, String answer) {
        if (answer == null) return null;
        Map<String, Object> correct = new LinkedHashMap<>();
        correct.put("answer", mItems.get(id).get("correctAnswer"));
        correct.put("image", null);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", id + "_" + user.get("token"));
        result.put("userId", user.get("token"));
        result.put("questionId", id);
        result.put("answer", answer);
        result.put("correctAnswer", correct);
        result.put("isCorrect", answer.equals(correct.get("answer")));
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> mapOf(Map<String, Object> user, String name) {
        return (Map<String, Object>) user.get(name);
    }

    /**
     * Counts the user's answer once: a repeated one is not counted and answers isAnswered false.
     * Returns the experience points given (none when it earns none), or -1 for a repeat.
     */
    private double record(String id, Map<String, Object> user, String list, String channel, String answer, boolean earns) {
        Map<String, Object> answered = mapOf(user, list);
        if (answered.keySet().stream().anyMatch(key -> key.equals(id) || key.startsWith(id + "_"))) return -1;
        answered.put(list.equals("trivias") ? id : id + "_" + channel, answer);
        mVotes.computeIfAbsent(id, key -> new LinkedHashMap<>()).merge(answer, 1, Integer::sum);
        Object given = mItems.get(id).get("expoints");
        double expoints = given == null || !earns ? 0 : Double.parseDouble(String.valueOf(given));
        double total = (Double) user.get("expirience_points") + expoints;
        user.put("expirience_points", total);
        user.put("level", 1 + (int) (total / 100));
        return expoints;
    }

    private Map<String, Object> result(String id, String idName, JsonObject data, Map<String, Object> user, double expoints) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userId", user.get("token"));
        result.put(idName, id);
        result.put("answer", text(data, "answer"));
        result.put("channelId", text(data, "channelId"));
        result.put("isAnswered", expoints >= 0);
        result.put("expoints_given", Math.max(expoints, 0));
        result.put("userLevel", Map.of("level", user.get("level")));
        return result;
    }

    private Object answerPoll(String id, JsonObject data) {
        if (!"poll".equals(mKinds.get(id))) return 404;
        Map<String, Object> user = user(data);
        double expoints = record(id, user, "polls", text(data, "channelId"), text(data, "answer"), true);
        sendTotals(id, data, expoints);
        return Map.of("answer", result(id, "questionId", data, user, expoints));
    }

    private Object answerRating(String id, JsonObject data) {
        if (!"rating".equals(mKinds.get(id))) return 404;
        Map<String, Object> user = user(data);
        double expoints = record(id, user, "ratings", text(data, "channelId"), text(data, "answer"), true);
        sendTotals(id, data, expoints);
        return Map.of("answer", result(id, "ratingId", data, user, expoints));
    }

    /** A counted answer sends the item's room its streamer info again, with the new totals. */
    private void sendTotals(String id, JsonObject data, double expoints) {
        if (expoints >= 0) mSockets.getRoomOperations(mItemRooms.get(id)).sendEvent("streamerInfo", Map.of("streamerInfo", streamerInfo(data)));
    }

    private Object answerTrivia(String id, JsonObject data) {
        if (!"trivia".equals(mKinds.get(id))) return 404;
        Map<String, Object> user = user(data);
        String answer = text(data, "answer") == null ? "" : text(data, "answer");
        boolean correct = answer.equals(mItems.get(id).get("correctAnswer"));
        double expoints = record(id, user, "trivias", null, answer, correct);
        Map<String, Object> result = result(id, "questionId", data, user, expoints);
        result.remove("channelId");
        result.put("correctAnswer", triviaAnswer(id, user, answer).get("correctAnswer"));
        result.put("isCorrect", correct);
        result.put("points", correct && expoints >= 0 ? 1 : 0);
        return Map.of("answer", result);
    }
}
