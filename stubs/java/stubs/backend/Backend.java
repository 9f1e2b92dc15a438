/*
 * Stand-in for the app's back ends, which cannot be had here: the OTT API (CTVKalturaApi's
 * "<service>/action/<action>" calls), the OTP login gateway, the music API behind CTVVolumeApi, the
 * older back end behind CTVApi, the connectivity check, the analytics collector, the SMS and
 * report endpoints, and the AWS IoT broker and device shadows (polled over HTTP under /iot, see
 * the IoT stand-ins in com.amazonaws). One small HTTP server on a free port of 127.0.0.1, answering from the data set
 * in /backend/data.json (times taken relative to the start) and the state that calls change.
 * Billing stays in force: nothing is paid unless a test's own call to markPaid() says so.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    /** The path under which the OTT API's services answer; CellcomTvSDK's kaltura base URL. */
    public static final String OTT_PATH = "/api_v3/service/";

    private static final Pattern OTT_CALL = Pattern.compile(".*/([A-Za-z]+)/action/([A-Za-z]+)/?$");
    private static final Pattern STREAM = Pattern.compile("/streams/([a-z]+)_([A-Za-z0-9]+?)(_trailer)?\\.m3u8");
    private static final Pattern SEGMENT = Pattern.compile("/streams/([a-z]+)_([A-Za-z0-9]+)_(\\d+)\\.ts");
    // a metrics session's keep-alive or teardown, sent to the host of the stream it plays
    private static final Pattern STREAM_REPORT = Pattern.compile("/streams/[^/]+\\.m3u8/(keepalive|teardown/[^/]+)");
    private static final long OTP_LIFETIME_SEC = 300;
    private static final int OTP_MAX_ATTEMPTS = 3;
    // a 1x1 grey PNG: the placeholder for every image URL of the data set
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC");

    private static Backend sRunning;
    private static final AtomicInteger sInFlight = new AtomicInteger();   // requests being answered now

    private final HttpServer mServer;
    private final String mBase;
    private final DataSet mData;
    private final OttApi mOtt;
    private final MusicApi mMusic;
    private final LegacyApi mLegacy;
    private final JsonObject mConfig;
    private final Map<String, List<String>> mReceived = new ConcurrentHashMap<>();
    private final Map<String, Otp> mOtps = new ConcurrentHashMap<>();
    private final Map<String, String> mOtpTokens = new ConcurrentHashMap<>();   // access token -> ID number
    private final SecureRandom mRandom = new SecureRandom();
    private final List<JsonObject> mIotMessages = new ArrayList<>();            // seq, topic, payload; oldest first

    private static final class Otp {
        String code;
        String idNumber;
        String phone;
        long issuedAt;
        int attempts;
        boolean used;
    }

    private Backend(int port) throws IOException {
        // Idle connections kept as long as the app's HTTP client keeps them (5 minutes): its older calls don't retry on a closed one.
        System.setProperty("sun.net.httpserver.idleInterval", "300");
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mData = new DataSet(mBase);
        mOtt = new OttApi(mData);
        mMusic = new MusicApi(mData, mBase);
        try (Reader r = new InputStreamReader(Backend.class.getResourceAsStream("/backend/config.json"),
                StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            for (int n; (n = r.read(buf)) > 0; ) sb.append(buf, 0, n);
            String text = sb.toString().replace("${base}", mBase).replace("${host}", mBase.substring("http://".length()));
            mConfig = JsonParser.parseString(text).getAsJsonObject();
        }
        // a run's own settings: -Dbackend.config.<key>=<JSON> replaces that key's value in config.json's customConfigs
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("backend.config.")) mConfig.getAsJsonObject("customConfigs")
                    .add(name.substring("backend.config.".length()), JsonParser.parseString(System.getProperty(name)));
        }
        mLegacy = new LegacyApi(mData, mOtt, mConfig.getAsJsonObject("customConfigs"));
        mServer.createContext("/", this::serve);
        mServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
    }

    // ----- the Java API for the start command and for tests -----

    /** Starts the server (once) and returns its base URL, http://127.0.0.1:port. */
    public static synchronized String start() {
        return start(0);
    }

    /** Starts the server (once) on the given port of 127.0.0.1 (0: a free one) and returns its base URL. */
    public static synchronized String start(int port) {
        if (sRunning == null) {
            try {
                sRunning = new Backend(port);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in cannot start", e);
            }
            sRunning.mServer.start();
        }
        return sRunning.mBase;
    }

    public static synchronized void stop() {
        if (sRunning != null) {
            sRunning.mServer.stop(0);
            sRunning = null;
        }
    }

    /** http://127.0.0.1:port, or null when stopped. */
    public static synchronized String baseUrl() {
        return sRunning == null ? null : sRunning.mBase;
    }

    /** The value for CellcomTvSDK's kaltura base URL (it ends with "/"). */
    public static synchronized String kalturaBaseUrl() {
        return sRunning == null ? null : sRunning.mBase + OTT_PATH;
    }

    /** The older back end's base URL for CellcomTvSDK.baseUrl() (it ends with "/"). */
    public static synchronized String legacyBaseUrl() {
        return sRunning == null ? null : sRunning.mBase + "/";
    }

    /** How many requests the server is answering now (the start waits for none before a key). */
    public static int inFlight() {
        return sInFlight.get();
    }

    /** Marks an asset id (a movie) or a subscription id as paid; only tests call this. */
    public static void markPaid(Object id) {
        running().mData.paid.add(String.valueOf(id));
    }

    /**
     * Publishes a message on an IoT topic, as the alerts service does; clients polling the topic
     * get it once. A message on "$aws/things/{thing}/shadow/update/accepted" also becomes that
     * thing's shadow. Only tests and the start command call this.
     */
    public static void publish(String topic, String payload) {
        List<JsonObject> messages = running().mIotMessages;
        synchronized (messages) {
            JsonObject m = new JsonObject();
            m.addProperty("seq", messages.size() + 1);
            m.addProperty("topic", topic);
            m.addProperty("payload", payload);
            messages.add(m);
        }
    }

    /** The OTP code that step 1 last issued for this phone number, or null. */
    public static String otpCode(String phoneNumber) {
        Otp last = null;
        for (Otp o : running().mOtps.values()) {
            if (o.phone.equals(phoneNumber) && (last == null || o.issuedAt >= last.issuedAt)) last = o;
        }
        return last == null ? null : last.code;
    }

    /**
     * The bodies received by a collecting endpoint, oldest first: "analytics" (events, statistics,
     * metrics posts, and a stream host's keep-alives and teardowns as path and query),
     * "epa" (error reports), "sms", "report".
     */
    public static List<String> received(String kind) {
        List<String> list = running().mReceived.get(kind);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    static Object received(String kind, Object body) {
        Backend b = sRunning;
        if (b != null) b.mReceived.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<>()))
                .add(String.valueOf(body));
        return body;
    }

    private static synchronized Backend running() {
        if (sRunning == null) throw new IllegalStateException("backend stand-in is not started");
        return sRunning;
    }

    /** The start command: runs the server until the process ends. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend stand-in: " + baseUrl());
        System.out.println("kaltura base URL: " + kalturaBaseUrl());
        System.out.println("legacy base URL:  " + legacyBaseUrl());
        Thread.currentThread().join();
    }

    // ----- dispatch -----

    private void serve(HttpExchange ex) throws IOException {
        sInFlight.incrementAndGet();
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            String query = ex.getRequestURI().getRawQuery();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String method = ex.getRequestMethod();
            Matcher ott = OTT_CALL.matcher(path);
            Matcher stream = STREAM.matcher(path);
            Matcher segment = SEGMENT.matcher(path);
            boolean streamReport = STREAM_REPORT.matcher(path).matches();
            if (ott.matches()) {
                JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                json(ex, 200, mOtt.handle(ott.group(1), ott.group(2), in));
            } else if (stream.matches() && params(query).containsKey("response")) {
                // asked as a CDN redirector (response=200): the body is the URL to play, on this server,
                // with a new metrics session and the teardown mode that the request asks for
                String teardown = params(query).get("bk-teardown");
                // The redirect URL always points back at this server, whatever the stream. A fresh
                // random session id is added on each call.
                send(ex, 200, "text/plain", mBase + path + "?bk-session_id=" + UUID.randomUUID()
                        + (teardown == null ? "" : "&bk-teardown=" + teardown));
            } else if (stream.matches()) {
                String m = manifest(stream.group(1), stream.group(2), stream.group(3) != null);
                send(ex, m == null ? 404 : 200, "application/vnd.apple.mpegurl", m == null ? "" : m);
            } else if (segment.matches()) {
                byte[] ts = segment(segment.group(1), segment.group(2), segment.group(3));
                ex.getResponseHeaders().set("Content-Type", "video/mp2t");
                ex.sendResponseHeaders(ts == null ? 404 : 200, ts == null ? -1 : ts.length);
                if (ts != null) ex.getResponseBody().write(ts);
                ex.close();
            } else if (path.startsWith("/music/")) {
                Object r = mMusic.handle(method, path.substring("/music/".length()), params(query), body);
                if (r == null) send(ex, 404, "text/plain", "not found");
                else json(ex, 200, r);
            } else if (path.startsWith("/iot/")) {
                iot(ex, ex.getRequestURI().getPath().substring("/iot/".length()), params(query));
            } else if (path.startsWith("/otp/")) {
                otp(ex, path.substring("/otp/".length()), body);
            } else if (path.startsWith("/config/")) {
                config(ex, path.substring("/config/".length()));
            } else if (path.startsWith("/images/")) {
                // Every path under /images/ answers 200 with the same picture, even one the data
                // set never names. A broken or missing image link therefore never shows as a load
                // failure here.
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, PNG.length);
                ex.getResponseBody().write(PNG);
                ex.close();
            } else if (path.endsWith("checkConnection.json")) {
                // The check is a fixed answer. It always reports a connection, so a lost network
                // cannot be shown through this endpoint.
                JsonObject r = new JsonObject();
                r.addProperty("status", "OK");
                r.addProperty("connected", true);
                json(ex, 200, r);
            } else if (path.endsWith("/baseUrl.json")) {
                JsonObject r = new JsonObject();
                for (String key : new String[]{"AndroidTV", "Android", "sei"}) r.addProperty(key, mBase + OTT_PATH);
                json(ex, 200, r);
            } else if (path.endsWith("/fallback.json")) {
                JsonObject r = new JsonObject();
                r.addProperty("useLegacyServer", "false");
                json(ex, 200, r);
            } else if (path.endsWith("/CollectEvents.php") || path.startsWith("/collect/")
                    || path.endsWith("/setstatistic") || path.endsWith("/sendEvents.ajax")
                    || path.endsWith("/fservices/metricsReceiver") || streamReport) {
                String kind = path.startsWith("/collect/epa") ? "epa" : "analytics";
                received(kind, !body.isEmpty() ? body : streamReport ? path + "?" + query : String.valueOf(query));
                send(ex, 200, "text/plain", "OK");
            } else if (path.endsWith("/sms.php")) {
                received("sms", body.isEmpty() ? String.valueOf(query) : body);
                send(ex, 200, "text/plain", "OK");
            } else if (path.startsWith("/report/") || path.endsWith("/repo.php")) {
                // the body, with the query's values (report type) that the body does not hold
                JsonObject report = body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
                params(query).forEach((k, v) -> { if (!report.has(k)) report.addProperty(k, v); });
                received("report", report);
                JsonObject r = new JsonObject();
                r.addProperty("status", "OK");
                json(ex, 200, r);
            } else if (path.startsWith("/vimmi/")) {
                // the live redirector: for a token, the servers and ports that serve the channel's stream
                String host = mBase.substring(mBase.indexOf("://") + 3);
                boolean token = params(query).get("token") != null;
                send(ex, token ? 200 : 403, "text/xml", !token ? "" : "<Vimmi><Server>" + host.split(":")[0] + "</Server><Port>"
                        + host.split(":")[1] + "</Port><SmilURL>" + mBase + "/streams/media_" + path.substring(7) + ".m3u8</SmilURL></Vimmi>");
            } else if (path.startsWith("/tv/OpenServices/GetStationsList")) {
                send(ex, 200, "text/xml", mMusic.stationsXml(params(body)));
            } else {
                Object r = mLegacy.handle(method, path, params(query), body);
                if (r == null) send(ex, 404, "text/plain", "not found: " + path);
                else json(ex, 200, r);
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from a handler becomes 400 with the exception's text, for
            // example a request body that is not JSON. The OTT API call path is included.
            // Kaltura's API reports its errors as 200 with an error object in the body instead.
            send(ex, 400, "text/plain", String.valueOf(e));
        } finally {
            sInFlight.decrementAndGet();
        }
    }

    static Map<String, String> params(String query) {
        Map<String, String> out = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return out;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        String text = body instanceof JsonElement ? body.toString() : new com.google.gson.Gson().toJson(body);
        send(ex, status, "application/json; charset=utf-8", text);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    private void config(HttpExchange ex, String name) throws IOException {
        String key = name.replace(".json", "");
        if (mConfig.has(key)) {
            json(ex, 200, mConfig.get(key));
        } else if (name.endsWith(".html")) {
            // Any .html name that config.json lacks gets this same short terms page with 200, not
            // a 404.
            send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>Terms of use</h1><p>The service is for the household's own, private viewing.</p></body></html>");
        } else {
            send(ex, 404, "text/plain", "not found");
        }
    }

    // ----- AWS IoT: broker status, messages on a topic after a sequence number, thing shadows -----

    private void iot(HttpExchange ex, String what, Map<String, String> q) throws IOException {
        String client = q.get("clientId");
        if (what.equals("status")) {
            if (client == null || client.isEmpty()) send(ex, 400, "text/plain", "clientId is missing");
            else json(ex, 200, new JsonObject());
            return;
        }
        String topic;
        long after = 0;
        if (what.equals("messages")) {
            topic = q.get("topic");
            try {
                after = Long.parseLong(q.getOrDefault("after", "0"));
            } catch (NumberFormatException e) {
                send(ex, 400, "text/plain", "after must be a number");
                return;
            }
            if (client == null || client.isEmpty() || topic == null) {
                send(ex, 400, "text/plain", "clientId and topic are required");
                return;
            }
        } else if (what.startsWith("things/") && what.endsWith("/shadow")) {
            topic = "$aws/" + what + "/update/accepted";
        } else {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        com.google.gson.JsonArray found = new com.google.gson.JsonArray();
        synchronized (mIotMessages) {
            for (JsonObject m : mIotMessages) {
                // Messages are never removed. A poll with after=0 returns every message ever
                // published on the topic. An MQTT subscriber would get only non-retained messages
                // published after it subscribed.
                if (m.get("topic").getAsString().equals(topic) && m.get("seq").getAsLong() > after) {
                    JsonObject out = new JsonObject();
                    out.add("seq", m.get("seq"));
                    out.add("payload", m.get("payload"));
                    found.add(out);
                }
            }
        }
        if (what.equals("messages")) {
            json(ex, 200, found);
        } else if (found.isEmpty()) {
            send(ex, 404, "application/json", "{\"message\":\"No shadow exists with name: " + what + "\"}");
        } else {
            // The shadow is just the raw payload of the latest message on that thing's
            // update/accepted topic. AWS IoT instead keeps one shadow document per thing. It
            // merges each update into that document, adds version, metadata and timestamp, and
            // does not build it from what is published on the accepted topic.
            send(ex, 200, "application/json", found.get(found.size() - 1).getAsJsonObject().get("payload").getAsString());
        }
    }

    // ----- OTP gateway: LoginStep1, LoginStep2 and LoginDetails -----

    private void otp(HttpExchange ex, String step, String body) throws IOException {
        JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        JsonObject cfg = mConfig.getAsJsonObject("customConfigs");
        JsonObject out = new JsonObject();
        JsonObject header = new JsonObject();
        out.add("Header", header);
        String code = "0";
        synchronized (mOtps) {
            if (step.endsWith("tvloginDetails")) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String idNumber = auth == null ? null : mOtpTokens.get(auth.replaceFirst("^Bearer ", ""));
                if (idNumber == null) {
                    send(ex, 401, "application/json", "{\"Header\":{\"ReturnCode\":\"401\",\"ReturnCodeMessage\":\"Unauthorized\"}}");
                    return;
                }
                out.add("Body", loginDetails(idNumber));
            } else if (!cfg.get("cellcom.otpClientId").getAsString().equals(OttApi.str(in, "ClientId"))) {
                code = "99";
            } else if (step.endsWith("tvloginStep1")) {
                code = otpStep1(in, out);
            } else if (step.endsWith("tvloginStep2")) {
                code = !cfg.get("cellcom.otpClientSecret").getAsString().equals(OttApi.str(in, "ClientSecret"))
                        ? "99" : otpStep2(in, out);
            } else {
                send(ex, 404, "text/plain", "not found");
                return;
            }
        }
        header.addProperty("ReturnCode", code);
        header.addProperty("ReturnCodeMessage", code.equals("0") ? "OK" : "Error " + code);
        json(ex, 200, out);
    }

    private String otpStep1(JsonObject in, JsonObject out) {
        String idNumber = OttApi.str(in, "IdNumber");
        String phone = OttApi.str(in, "PhoneNumber");
        boolean idKnown = false;
        for (JsonElement e : mData.household().getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!u.get("idNumber").getAsString().equals(idNumber)) continue;
            idKnown = true;
            if (u.get("phone").getAsString().equals(phone)) {
                Otp otp = new Otp();
                otp.code = String.format("%06d", mRandom.nextInt(1_000_000));
                otp.idNumber = idNumber;
                otp.phone = phone;
                otp.issuedAt = DataSet.now();
                String ticket = UUID.randomUUID().toString();
                mOtps.put(ticket, otp);
                // No text message or voice call goes out. The code is only recorded under "sms",
                // where received and otpCode read it. sentType merely echoes SendAsTextToSpeech.
                received("sms", "{\"phoneNumber\":\"" + phone + "\",\"message\":\"Your code is " + otp.code + "\"}");
                JsonObject b = new JsonObject();
                b.addProperty("ticketId", ticket);
                b.addProperty("createDate", String.valueOf(otp.issuedAt));
                b.addProperty("sentType", Boolean.TRUE.equals(bool(in, "SendAsTextToSpeech")) ? "VOICE" : "SMS");
                b.addProperty("isKosher", false);
                b.addProperty("isSmsBlock", false);
                out.add("Body", b);
                return "0";
            }
        }
        return idKnown ? "49" : "38";
    }

    private static Boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsBoolean() : null;
    }

    private String otpStep2(JsonObject in, JsonObject out) {
        Otp otp = mOtps.get(String.valueOf(OttApi.str(in, "OtpGuid")));
        if (otp == null || !otp.idNumber.equals(OttApi.str(in, "IdNumber"))
                || !otp.phone.equals(OttApi.str(in, "PhoneNumber"))) {
            return "1006";
        }
        if (otp.used) return "1004";
        if (DataSet.now() - otp.issuedAt > OTP_LIFETIME_SEC) return "1003";
        if (otp.attempts >= OTP_MAX_ATTEMPTS) return "1002";
        if (!otp.code.equals(OttApi.str(in, "OtpCode"))) {
            otp.attempts++;
            return otp.attempts >= OTP_MAX_ATTEMPTS ? "1002" : "1005";
        }
        otp.used = true;
        String token = UUID.randomUUID().toString().replace("-", "");
        // The token never expires here, in spite of expires_in, because nothing removes it from
        // mOtpTokens.
        mOtpTokens.put(token, otp.idNumber);
        JsonObject b = new JsonObject();
        b.addProperty("access_token", token);
        b.addProperty("expires_in", "3600");
        b.addProperty("token_type", "Bearer");
        b.addProperty("scope", "TV_CREDENTIALS");
        b.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        out.add("Body", b);
        return "0";
    }

    private JsonObject loginDetails(String idNumber) {
        com.google.gson.JsonArray products = new com.google.gson.JsonArray();
        String contact = null;
        for (JsonElement e : mData.household().getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!u.get("idNumber").getAsString().equals(idNumber)) continue;
            if (contact == null) contact = u.get("phone").getAsString();
            JsonObject p = new JsonObject();
            p.addProperty("Ban", u.get("ban").getAsString());
            p.addProperty("FirstName", u.get("firstName").getAsString());
            p.addProperty("LastName", u.get("lastName").getAsString());
            p.addProperty("UserName", u.get("username").getAsString());
            p.addProperty("Password", u.get("password").getAsString());
            p.addProperty("ProductType", "TV");
            p.addProperty("NotifyNumber", u.get("phone").getAsString());
            p.addProperty("Subscriber_no", u.get("subscriberNo").getAsString());
            products.add(p);
        }
        JsonObject data = new JsonObject();
        data.addProperty("IdNumber", idNumber);
        data.addProperty("LoginType", "CREDENTIALS");
        data.addProperty("token_type", "Bearer");
        data.addProperty("ContactValue", contact);
        data.add("ProductList", products);
        JsonObject cred = new JsonObject();
        cred.add("LoginData", data);
        JsonObject body = new JsonObject();
        body.add("TV_CREDENTIALS", cred);
        return body;
    }

    // ----- streams: small HLS-like manifests with duration and tracks, and their segments -----

    private String manifest(String kind, String id, boolean trailer) {
        int duration;
        boolean live = false;
        List<String> audio;
        List<String> subs;
        synchronized (mData) {
            if (kind.equals("song")) {
                JsonObject song = mMusic.song(Long.parseLong(id));
                // a song marked noStream has no stream on this server: its URL answers 404
                if (song == null || song.has("noStream")) return null;
                duration = song.get("seconds").getAsInt();
                // Every song has exactly one audio track, of undetermined language, and no
                // subtitles.
                audio = Collections.singletonList("und");
                subs = Collections.emptyList();
            } else {
                DataSet.Asset a;
                try {
                    if (kind.equals("rec")) {
                        DataSet.Recording r = mData.recordings.get(Long.parseLong(id));
                        a = r == null || r.status != null ? null : mData.assets.get(r.programId);
                    } else {
                        a = mData.assets.get(Long.parseLong(id));
                    }
                } catch (NumberFormatException e) {
                    a = id.equals("background") ? mData.assets.values().iterator().next() : null;
                }
                if (a == null) return null;
                live = kind.equals("live");
                // Every trailer is 120 seconds long and has no subtitles. No other stream is
                // shorter than a minute, whatever the asset's own length.
                duration = trailer ? 120 : Math.max(a.durationSec, 60);
                audio = a.audio;
                subs = trailer ? Collections.emptyList() : a.subtitles;
            }
        }
        StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:4\n");
        for (int i = 0; i < audio.size(); i++) {
            m.append(String.format(Locale.ROOT, "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",LANGUAGE=\"%s\",NAME=\"%s\",DEFAULT=%s,AUTOSELECT=YES\n",
                    audio.get(i), audio.get(i), i == 0 ? "YES" : "NO"));
        }
        for (String s : subs) {
            m.append(String.format(Locale.ROOT, "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",LANGUAGE=\"%s\",NAME=\"%s\",DEFAULT=NO,AUTOSELECT=YES\n", s, s));
        }
        int segment = 10;
        long now = DataSet.now();
        m.append("#EXT-X-TARGETDURATION:").append(segment).append('\n');
        m.append("#EXT-X-MEDIA-SEQUENCE:").append(live ? now / segment : 0).append('\n');
        if (!live) m.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
        int total = live ? 6 * segment : duration;
        for (int t = 0, n = 0; t < total; t += segment, n++) {
            int len = Math.min(segment, total - t);
            m.append(String.format(Locale.ROOT, "#EXTINF:%d.0,\n%s_%s_%d.ts\n", len, kind, id, live ? now / segment + n : n));
        }
        if (!live) m.append("#EXT-X-ENDLIST\n");
        return m.toString();
    }

    /**
     * A segment that the stream's playlist lists (a live one: up to the end of its window): MPEG-TS
     * packets, one for each second of the segment, naming the stream, the segment and the second.
     * Null when there is no such segment.
     */
    private byte[] segment(String kind, String id, String number) {
        String playlist = manifest(kind, id, false);
        int at = playlist == null ? -1 : playlist.indexOf("\n" + kind + "_" + id + "_" + number + ".ts\n");
        int seconds = 10;
        if (at >= 0) {
            String info = playlist.substring(playlist.lastIndexOf('\n', at - 1) + 1, at);
            seconds = (int) Float.parseFloat(info.substring("#EXTINF:".length(), info.indexOf(',')));
        } else if (playlist == null || !kind.equals("live") || Long.parseLong(number) > DataSet.now() / 10 + 6) {
            return null;
        }
        byte[] out = new byte[seconds * 188];
        java.util.Arrays.fill(out, (byte) 0xFF);
        for (int s = 0; s < seconds; s++) {
            int o = s * 188;
            // The segments carry no PAT, PMT or media, only text in a single PID. A player can
            // fetch and count them but cannot decode picture or sound from them.
            out[o] = 0x47;                          // sync byte, PID 0x100, payload only, continuity counter
            out[o + 1] = 0x41;
            out[o + 2] = 0x00;
            out[o + 3] = (byte) (0x10 | (s & 0x0F));
            byte[] text = String.format(Locale.ROOT, "%s_%s segment %s second %d", kind, id, number, s)
                    .getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(text, 0, out, o + 4, Math.min(text.length, 184));
        }
        return out;
    }
}
