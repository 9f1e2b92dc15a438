/*
 * Part of the stand-in back end (see Backend): the data set it ships with (/backend/data.json),
 * turned at start into OTT assets whose times are relative to the current time, and the state that
 * the calls change (sessions, devices, PINs, favourites, bookmarks, recordings, inbox, purchases).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The catalogue and its state are built from data.json each time this is constructed, with every
 * date taken relative to startedAt, so dates differ between runs. A real OTT back end instead
 * serves stored assets with fixed dates and keeps its state across restarts.
 */
final class DataSet {

    /** One OTT asset: its JSON as the app reads it and the attributes KSQL filters look at. */
    static final class Asset {
        long id;
        String kind;            // media, epg or recording
        int type;
        long start;             // seconds
        long end;
        long create;
        int durationSec;
        long channelId;         // for programmes: the linear asset's id
        String seriesId;        // for programmes that belong to a series
        boolean ppv;
        List<String> audio = Collections.emptyList();
        List<String> subtitles = Collections.emptyList();
        JsonObject json = new JsonObject();
        final Map<String, List<String>> attrs = new HashMap<>();

        void attr(String key, Object... values) {
            List<String> list = attrs.computeIfAbsent(key.toLowerCase(Locale.ROOT), k -> new ArrayList<>());
            for (Object v : values) if (v != null) list.add(String.valueOf(v));
        }

        long fileId(int index) {
            return id * 10 + index;
        }
    }

    static final class Recording {
        long id;
        long programId;
        String type = "SINGLE";
        long seriesRecordingId;
        String status;          // status set by calls (DELETED, CANCELED); null = from the times
        long created;
    }

    final String base;
    final JsonObject data;
    final long startedAt = System.currentTimeMillis() / 1000;
    final Map<String, String> mediaTypes = new LinkedHashMap<>();
    final Map<Long, Asset> assets = new LinkedHashMap<>();
    final List<Asset> programmes = new ArrayList<>();
    final Map<Long, JsonObject> channels = new LinkedHashMap<>();
    final Map<Long, JsonObject> collections = new HashMap<>();

    // state changed by calls
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    final Map<String, String> pins = new HashMap<>();                    // PARENTAL / PURCHASE
    final Map<String, Map<Long, Long>> favorites = new ConcurrentHashMap<>();   // user -> asset -> date
    final Map<String, Map<String, JsonObject>> bookmarks = new ConcurrentHashMap<>(); // user -> type:id
    final Map<Long, Recording> recordings = new LinkedHashMap<>();
    final Map<Long, JsonObject> seriesRecordings = new LinkedHashMap<>();
    final Map<String, JsonObject> inbox = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> personalLists = new ConcurrentHashMap<>();
    final Set<String> paid = ConcurrentHashMap.newKeySet();              // asset or product ids
    final Map<String, Long> purchases = new ConcurrentHashMap<>();       // id -> purchase date
    final Map<String, JsonObject> dynamicData = new ConcurrentHashMap<>(); // user:key -> value
    long nextId = 100_000;

    DataSet(String base) {
        this.base = base;
        try (Reader r = new InputStreamReader(DataSet.class.getResourceAsStream("/backend/data.json"),
                StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("backend data set cannot be read", e);
        }
        // a run's own values: -Dbackend.data.<path>=<JSON> replaces the value at that dotted path of data.json
        for (String name : System.getProperties().stringPropertyNames()) {
            if (!name.startsWith("backend.data.")) continue;
            String[] path = name.substring("backend.data.".length()).split("\\.");
            JsonObject o = data;
            for (int i = 0; i < path.length - 1; i++) o = o.getAsJsonObject(path[i]);
            o.add(path[path.length - 1], JsonParser.parseString(System.getProperty(name)));
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("mediaTypes").entrySet()) {
            mediaTypes.put(e.getKey(), e.getValue().getAsString());
        }
        for (JsonElement c : data.getAsJsonArray("collections")) {
            collections.put(c.getAsJsonObject().get("id").getAsLong(), c.getAsJsonObject());
        }
        buildChannels();
        buildMovies();
        buildSeries();
        buildPackages();
        JsonObject hh = household();
        for (JsonElement d : hh.getAsJsonArray("devices")) {
            JsonObject dev = d.getAsJsonObject();
            devices.put(dev.get("udid").getAsString(), device(dev.get("udid").getAsString(),
                    dev.get("name").getAsString(), dev.get("brandId").getAsInt(), startedAt - 86400 * 30));
        }
        pins.put("PARENTAL", hh.get("parentalPin").getAsString());
        pins.put("PURCHASE", hh.get("purchasePin").getAsString());
        buildRecordings();
        for (JsonElement m : data.getAsJsonArray("inbox")) {
            JsonObject src = m.getAsJsonObject();
            JsonObject msg = new JsonObject();
            msg.addProperty("objectType", "KalturaInboxMessage");
            msg.addProperty("id", src.get("id").getAsString());
            msg.addProperty("title", src.get("title").getAsString());
            msg.addProperty("description", src.get("description").getAsString());
            msg.addProperty("type", src.get("type").getAsString());
            msg.addProperty("status", src.get("status").getAsString());
            // Inbox dates are startup time minus hoursAgo (for example 5 hours gives startedAt -
            // 18000), not the time a message was really sent.
            msg.addProperty("createdAt", startedAt - src.get("hoursAgo").getAsLong() * 3600);
            msg.addProperty("posterUrl", base + "/images/inbox_" + src.get("id").getAsString() + ".png");
            JsonObject inner = new JsonObject();
            inner.addProperty("title", src.get("title").getAsString());
            inner.addProperty("description", src.get("description").getAsString());
            inner.addProperty("posterUrl", msg.get("posterUrl").getAsString());
            msg.add("message", inner);
            inbox.put(src.get("id").getAsString(), msg);
        }
    }

    JsonObject household() {
        return data.getAsJsonObject("household");
    }

    String type(String name) {
        return mediaTypes.get(name);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ----- building the catalogue -----

    private void buildChannels() {
        long dayStart = (startedAt / 86400) * 86400;
        long from = dayStart - 7 * 86400;
        long until = startedAt + 2 * 86400;
        int linear = Integer.parseInt(type("Linear"));
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            long id = c.get("id").getAsLong();
            channels.put(id, c);
            Asset a = media(id, linear, c.get("name").getAsString(), "Live channel " + c.get("name").getAsString());
            a.audio = strings(c.get("audio"));
            a.subtitles = strings(c.get("subtitles"));
            String sub = c.has("subscription") ? c.get("subscription").getAsString() : "ltv";
            a.attr("subscription_type", sub);
            a.attr("long_subscription_id", subscriptionOfChannel(id));
            a.attr("ChannelNumber", c.get("number").getAsString());
            a.json.addProperty("epgChannelId", c.get("epgChannelId").getAsInt());
            a.json.addProperty("enableCatchUp", true);
            a.json.addProperty("enableStartOver", true);
            a.json.addProperty("enableCdvr", true);
            a.json.addProperty("enableTrickPlay", true);
            a.json.addProperty("catchBuffer", 7 * 24 * 60);
            a.json.addProperty("externalIds", c.get("epgChannelId").getAsString());
            a.json.addProperty("objectType", "KalturaLiveAsset");
            meta(a, "ChannelNumber", c.get("number").getAsString());
            String kind = c.has("type") ? c.get("type").getAsString() : "TV";
            a.attr("Linear_channel_type", kind);
            meta(a, "Linear_channel_type", kind);
            meta(a, "Long_subscription_id", subscriptionOfChannel(id));
            meta(a, "Short_subscription_id", subscriptionOfChannel(id));
            meta(a, "Audio_languages", String.join(",", a.audio));
            meta(a, "Subtitle_language", String.join(",", a.subtitles));
            file(a, 0, "Live_Main", 0);
            file(a, 1, "Live_Clear", 0);
            file(a, 2, "Live_Fallback", 0);

            JsonArray schedule = c.getAsJsonArray("schedule");
            long cycle = 0;
            for (JsonElement item : schedule) cycle += item.getAsJsonArray().get(1).getAsInt() * 60L;
            // whole cycles back from a week before today's midnight, a day or more, so that a recording
            // older than a week has its programme at any hour; from that midnight on, the days stay as they were
            long t = from - (86400 + cycle - 1) / cycle * cycle;
            int k = 0;
            while (t < until) {
                JsonArray item = schedule.get(k % schedule.size()).getAsJsonArray();
                int minutes = item.get(1).getAsInt();
                Asset p = new Asset();
                // Programme ids are made from the channel id times 100000 plus the running index,
                // rather than being ids the EPG supplies.
                p.id = id * 100_000 + k;
                p.kind = "epg";
                p.type = 0;
                p.start = t;
                p.end = t + minutes * 60L;
                p.create = t - 86400;
                p.durationSec = minutes * 60;
                p.channelId = id;
                p.audio = a.audio;
                p.subtitles = a.subtitles;
                p.seriesId = item.size() > 3 ? item.get(3).getAsString() : null;
                String name = item.get(0).getAsString();
                common(p, "KalturaProgramAsset", name, name + " on " + c.get("name").getAsString());
                p.json.addProperty("epgChannelId", c.get("epgChannelId").getAsInt());
                p.json.addProperty("epgId", String.valueOf(p.id));
                p.json.addProperty("linearAssetId", id);
                p.json.addProperty("crid", "crid://" + p.id);
                p.json.addProperty("enableCatchUp", true);
                p.json.addProperty("enableStartOver", true);
                p.json.addProperty("enableCdvr", true);
                p.json.addProperty("enableTrickPlay", true);
                p.attr("asset_type", "epg", "0");
                p.attr("epg_id", p.id);
                p.attr("epg_channel_id", c.get("epgChannelId").getAsString());
                p.attr("linear_media_id", id);
                p.attr("enableCatchUp", "1");
                p.attr("enableStartOver", "1");
                p.attr("Genre", item.get(2).getAsString());
                meta(p, "Genre", item.get(2).getAsString());
                meta(p, "Is_program", "true");
                meta(p, "enableCatchUp", "1");
                if (p.seriesId != null) {
                    p.attr("SeriesID", p.seriesId);
                    meta(p, "SeriesID", p.seriesId);
                    p.json.addProperty("seriesId", p.seriesId);
                }
                assets.put(p.id, p);
                programmes.add(p);
                t = p.end;
                k++;
            }
        }
    }

    /** The id of the priced subscription that holds the channel; null for a channel of a free one. */
    String paidSubscriptionOf(long channelId) {
        for (JsonElement e : data.getAsJsonArray("subscriptions")) {
            JsonObject s = e.getAsJsonObject();
            for (JsonElement ch : s.getAsJsonArray("channels")) {
                if (ch.getAsLong() == channelId) return s.get("price").getAsDouble() > 0 ? s.get("id").getAsString() : null;
            }
        }
        return null;
    }

    private String subscriptionOfChannel(long channelId) {
        for (JsonElement s : data.getAsJsonArray("subscriptions")) {
            for (JsonElement ch : s.getAsJsonObject().getAsJsonArray("channels")) {
                if (ch.getAsLong() == channelId) return s.getAsJsonObject().get("id").getAsString();
            }
        }
        return null;
    }

    private void buildMovies() {
        int movie = Integer.parseInt(type("Movie"));
        for (JsonElement e : data.getAsJsonArray("movies")) {
            JsonObject m = e.getAsJsonObject();
            Asset a = media(m.get("id").getAsLong(), movie, m.get("name").getAsString(),
                    m.get("name").getAsString() + ", " + m.get("genre").getAsString() + " (" + m.get("year").getAsInt() + ")");
            vodDetails(a, m);
            a.ppv = m.get("ppv").getAsBoolean();
            a.attr("PPV_module", a.ppv ? "1" : "0");
            a.attr("subscription_type", "vod");
            if (a.ppv) meta(a, "Ppv_module", "1");
            file(a, 0, "VOD_Main", m.get("minutes").getAsInt() * 60);
            file(a, 1, "Trailer", 120);
        }
    }

    private void buildSeries() {
        for (JsonElement e : data.getAsJsonArray("series")) {
            JsonObject s = e.getAsJsonObject();
            String seriesId = s.get("id").getAsString();
            Asset series = media(s.get("id").getAsLong(), Integer.parseInt(type("Series")), s.get("name").getAsString(),
                    s.get("name").getAsString() + ", a " + s.get("genre").getAsString() + " series");
            vodDetails(series, s);
            seriesMeta(series, seriesId, null, null);
            for (JsonElement se : s.getAsJsonArray("seasons")) {
                JsonObject season = se.getAsJsonObject();
                String sn = season.get("number").getAsString();
                Asset sa = media(season.get("id").getAsLong(), Integer.parseInt(type("Season")),
                        s.get("name").getAsString() + " - Season " + sn, "Season " + sn);
                vodDetails(sa, s);
                seriesMeta(sa, seriesId, sn, null);
                for (JsonElement ep : season.getAsJsonArray("episodes")) {
                    JsonObject episode = ep.getAsJsonObject();
                    Asset ea = media(episode.get("id").getAsLong(), Integer.parseInt(type("Episode")),
                            episode.get("name").getAsString(), s.get("name").getAsString() + " S" + sn + "E"
                                    + episode.get("number").getAsString());
                    vodDetails(ea, s);
                    meta(ea, "Duration", String.valueOf(episode.get("minutes").getAsInt() * 60000L));   // as vodDetails gives a movie's
                    ea.durationSec = episode.get("minutes").getAsInt() * 60;
                    seriesMeta(ea, seriesId, sn, episode.get("number").getAsString());
                    file(ea, 0, "VOD_Main", episode.get("minutes").getAsInt() * 60);
                }
            }
        }
    }

    /** Representative packages: the live page's entries, each naming the collection of its channels. */
    private void buildPackages() {
        for (JsonElement e : data.getAsJsonArray("channelPackages")) {
            JsonObject p = e.getAsJsonObject();
            Asset a = media(p.get("id").getAsLong(), Integer.parseInt(type("RepresentativePackage")),
                    p.get("name").getAsString(), p.get("name").getAsString() + " channels");
            meta(a, "Assets", "MAN_" + p.get("collection").getAsString());
            meta(a, "Color", p.get("color").getAsString());
            meta(a, "Entitled_place_per_platform", p.get("order").getAsString());
            meta(a, "Not_entitled_place_per_platform", p.get("orderNotEntitled").getAsString());
        }
        // a VOD package (SVOD): the asset naming the subscription that the app buys for the items the subscription holds
        for (JsonElement e : data.getAsJsonArray("subscriptions")) {
            JsonObject s = e.getAsJsonObject();
            if (!s.has("package")) continue;
            Asset a = media(s.get("package").getAsLong(), Integer.parseInt(type("Package")),
                    s.get("name").getAsString(), "Every episode of the package's series, as long as the package lasts");
            a.attr("long_subscription_id", s.get("id").getAsString());
            meta(a, "Long_subscription_id", s.get("id").getAsString());
            meta(a, "Short_subscription_id", s.get("id").getAsString());
        }
    }

    private void seriesMeta(Asset a, String seriesId, String season, String episode) {
        a.attr("SeriesID", seriesId);
        meta(a, "SeriesID", seriesId);
        if (season != null) {
            a.attr("SeasonNumber", season);
            meta(a, "SeasonNumber", season);
        }
        if (episode != null) {
            a.attr("EpisodeNumber", episode);
            meta(a, "EpisodeNumber", episode);
        }
        meta(a, "Sorting_order_asc", "true");
    }

    private void vodDetails(Asset a, JsonObject m) {
        a.audio = strings(m.get("audio"));
        a.subtitles = strings(m.get("subtitles"));
        a.attr("Genre", m.get("genre").getAsString());
        a.attr("SearchActors", m.has("actors") ? m.get("actors").getAsString() : null);
        a.attr("Category", m.has("category") ? m.get("category").getAsString() : "TL_VOD");
        a.attr("is_adult", "0");
        a.attr("views", m.has("views") ? m.get("views").getAsString() : "0");
        meta(a, "Genre", m.get("genre").getAsString());
        if (m.has("year")) meta(a, "Year", m.get("year").getAsString());
        if (m.has("country")) meta(a, "Country", m.get("country").getAsString());
        if (m.has("rating")) meta(a, "ParentalRating", m.get("rating").getAsString());
        if (m.has("minutes")) meta(a, "Duration", String.valueOf(m.get("minutes").getAsInt() * 60000L));   // milliseconds, as the app reads it
        meta(a, "Is_adult", "false");
        meta(a, "Audio_languages", String.join(",", a.audio));
        meta(a, "Subtitle_language", String.join(",", a.subtitles));
        tag(a, "Category", m.has("category") ? m.get("category").getAsString() : "TL_VOD");
        if (m.has("actors")) tag(a, "SearchActors", m.get("actors").getAsString().split(",\\s*"));
        tag(a, "SearchTitle", a.json.get("name").getAsString());
        a.durationSec = m.has("minutes") ? m.get("minutes").getAsInt() * 60 : 0;
    }

    private Asset media(long id, int type, String name, String description) {
        Asset a = new Asset();
        a.id = id;
        a.kind = "media";
        a.type = type;
        a.start = startedAt - 365 * 86400L;
        a.end = startedAt + 365 * 86400L;
        // createDate is a made-up value, (id % 97) days before startup; for id 1234 that is 1234 %
        // 97 = 70 days. updateDate is set equal to it in common.
        a.create = startedAt - (id % 97) * 86400L;
        common(a, "KalturaMediaAsset", name, description);
        for (Map.Entry<String, String> t : mediaTypes.entrySet()) {
            if (t.getValue().equals(String.valueOf(type))) a.json.addProperty("typeDescription", t.getKey());
        }
        a.attr("asset_type", type);
        a.attr("media_id", id);
        assets.put(id, a);
        return a;
    }

    private void common(Asset a, String objectType, String name, String description) {
        a.json.addProperty("objectType", objectType);
        a.json.addProperty("id", a.id);
        a.json.addProperty("type", a.type);
        a.json.addProperty("name", name);
        a.json.addProperty("description", description);
        a.json.addProperty("startDate", a.start);
        a.json.addProperty("endDate", a.end);
        a.json.addProperty("createDate", a.create);
        a.json.addProperty("updateDate", a.create);
        a.json.addProperty("externalId", a.kind + "_" + a.id);
        a.json.add("metas", new JsonObject());
        a.json.add("tags", new JsonObject());
        JsonArray images = new JsonArray();
        for (String ratio : new String[]{"16x9", "2x3"}) {
            JsonObject img = new JsonObject();
            img.addProperty("objectType", "KalturaMediaImage");
            img.addProperty("id", a.id + "_" + ratio);
            img.addProperty("ratio", ratio);
            img.addProperty("width", ratio.equals("16x9") ? 640 : 400);
            img.addProperty("height", ratio.equals("16x9") ? 360 : 600);
            // Every asset gets exactly two images, 16x9 at 640x360 and 2x3 at 400x600, each
            // pointing to a file under base, whatever the asset actually is.
            img.addProperty("url", base + "/images/" + a.id + "_" + ratio + ".png");
            img.addProperty("version", 0);
            img.addProperty("isDefault", true);
            images.add(img);
        }
        a.json.add("images", images);
        a.json.add("mediaFiles", new JsonArray());
        a.attr("name", name);
        a.attr("title", name);
        a.attr("SearchTitle", name);
        a.attr("externalId", a.kind + "_" + a.id);
        a.attr("start_date", a.start);
        a.attr("end_date", a.end);
        a.attr("create_date", a.create);
        a.attr("id", a.id);
    }

    private void file(Asset a, int index, String type, int durationSec) {
        JsonObject f = new JsonObject();
        f.addProperty("objectType", "KalturaMediaFile");
        f.addProperty("id", a.fileId(index));
        f.addProperty("assetId", a.id);
        f.addProperty("type", type);
        // Live files have duration 0, and fileSize is always 0, because no real media files exist
        // behind these URLs.
        f.addProperty("duration", durationSec);
        f.addProperty("externalId", "file_" + a.fileId(index));
        f.addProperty("fileSize", 0);
        f.addProperty("url", base + "/streams/" + (a.type == Integer.parseInt(type("Linear")) ? "live_" : "media_")
                + a.id + (type.startsWith("Trailer") ? "_trailer" : "") + ".m3u8");
        a.json.getAsJsonArray("mediaFiles").add(f);
    }

    static void meta(Asset a, String key, String value) {
        JsonObject m = new JsonObject();
        m.addProperty("objectType", "KalturaStringValue");
        m.addProperty("value", value);
        a.json.getAsJsonObject("metas").add(key, m);
    }

    static void tag(Asset a, String key, String... values) {
        JsonObject t = new JsonObject();
        t.addProperty("objectType", "KalturaMultilingualStringValueArray");
        JsonArray objects = new JsonArray();
        for (String v : values) {
            JsonObject o = new JsonObject();
            o.addProperty("objectType", "KalturaMultilingualStringValue");
            o.addProperty("value", v);
            objects.add(o);
        }
        t.add("objects", objects);
        a.json.getAsJsonObject("tags").add(key, t);
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }

    JsonObject device(String udid, String name, int brandId, long activatedOn) {
        JsonObject d = new JsonObject();
        d.addProperty("objectType", "KalturaHouseholdDevice");
        d.addProperty("udid", udid);
        d.addProperty("name", name);
        d.addProperty("brandId", brandId);
        d.addProperty("householdId", household().get("id").getAsInt());
        d.addProperty("activatedOn", activatedOn);
        d.addProperty("state", "activated");
        d.addProperty("status", "ACTIVATED");
        // Every device is reported in the activated state with deviceFamilyId fixed at 5, whatever
        // its brand.
        d.addProperty("deviceFamilyId", 5);
        return d;
    }

    // ----- recordings -----

    private void buildRecordings() {
        for (JsonElement e : data.getAsJsonArray("recordings")) {
            JsonObject r = e.getAsJsonObject();
            // A seeded recording whose time falls outside the generated EPG is skipped without any
            // error. Its status stays null, so it is derived from the programme's times in the
            // same way as a recording made by a call.
            Asset p = programmeAt(r.get("channel").getAsLong(), startedAt + r.get("hoursFromNow").getAsLong() * 3600);
            if (p == null) continue;
            Recording rec = new Recording();
            rec.id = r.get("id").getAsLong();
            rec.programId = p.id;
            rec.created = startedAt - 86400 * 2;
            recordings.put(rec.id, rec);
        }
        for (JsonElement e : data.getAsJsonArray("seriesRecordings")) {
            JsonObject s = e.getAsJsonObject();
            Asset first = null;
            for (Asset p : programmes) {
                if (p.channelId == s.get("channel").getAsLong() && s.get("seriesId").getAsString().equals(p.seriesId)
                        && p.end > startedAt - 86400) {
                    first = p;
                    break;
                }
            }
            if (first != null) addSeriesRecording(s.get("id").getAsLong(), first);
        }
    }

    Asset programmeAt(long channelId, long time) {
        for (Asset p : programmes) {
            if (p.channelId == channelId && p.start <= time && time < p.end) return p;
        }
        return null;
    }

    /** Records the programme and every later one of its series on its channel. */
    JsonObject addSeriesRecording(long id, Asset programme) {
        JsonObject s = new JsonObject();
        s.addProperty("objectType", "KalturaSeriesRecording");
        s.addProperty("id", id);
        s.addProperty("epgId", programme.id);
        s.addProperty("channelId", programme.channelId);
        s.addProperty("seriesId", programme.seriesId);
        s.addProperty("type", "SERIES");
        s.addProperty("createDate", now());
        seriesRecordings.put(id, s);
        for (Asset p : programmes) {
            if (p.channelId == programme.channelId && programme.seriesId != null
                    && programme.seriesId.equals(p.seriesId) && p.start >= programme.start && !isRecorded(p.id)) {
                Recording rec = new Recording();
                rec.id = nextId++;
                rec.programId = p.id;
                rec.type = "SERIES";
                rec.seriesRecordingId = id;
                rec.created = now();
                recordings.put(rec.id, rec);
            }
        }
        return s;
    }

    boolean isRecorded(long programId) {
        for (Recording r : recordings.values()) {
            if (r.programId == programId && r.status == null) return true;
        }
        return false;
    }

    /**
     * The status comes only from the clock compared with the programme's times, or from a status a
     * call set. A programme that has ended always reads RECORDED, and this never yields FAILED,
     * unlike a real recorder.
     */
    String status(Recording r) {
        if (r.status != null) return r.status;
        Asset p = assets.get(r.programId);
        long now = now();
        if (p.end <= now) return "RECORDED";
        if (p.start <= now) return "RECORDING";
        return "SCHEDULED";
    }

    JsonObject recordingJson(Recording r) {
        JsonObject o = new JsonObject();
        Asset p = assets.get(r.programId);
        o.addProperty("objectType", "KalturaRecording");
        o.addProperty("id", r.id);
        o.addProperty("status", status(r));
        o.addProperty("type", r.type);
        o.addProperty("assetId", r.programId);
        o.addProperty("epgId", r.programId);
        if (p.seriesId != null) o.addProperty("seriesId", p.seriesId);
        o.addProperty("createDate", r.created);
        o.addProperty("updateDate", r.created);
        // isProtected is always false and viewableUntilDate is a fixed year after the programme
        // ends; neither follows any retention or protection setting.
        o.addProperty("isProtected", false);
        o.addProperty("viewableUntilDate", p.end + 365 * 86400L);
        return o;
    }

    /** A recording as an asset, as asset/action/list with asset_type='recording' lists it. */
    Asset recordingAsset(Recording r) {
        Asset p = assets.get(r.programId);
        Asset a = new Asset();
        a.id = p.id;
        a.kind = "recording";
        a.type = p.type;
        a.start = p.start;
        a.end = p.end;
        a.create = r.created;
        a.durationSec = p.durationSec;
        a.channelId = p.channelId;
        a.seriesId = p.seriesId;
        a.audio = p.audio;
        a.subtitles = p.subtitles;
        // The recording asset reuses the programme's id and a deep copy of its JSON. A change made
        // to this copy does not reach the programme asset.
        a.json = p.json.deepCopy();
        a.json.addProperty("objectType", "KalturaRecordingAsset");
        a.json.addProperty("recordingId", String.valueOf(r.id));
        a.json.addProperty("recordingType", r.type);
        a.attr("asset_type", "recording");
        a.attr("recording_id", r.id);
        a.attr("epg_id", p.id);
        a.attr("name", p.json.get("name").getAsString());
        a.attr("SearchTitle", p.json.get("name").getAsString());
        a.attr("start_date", p.start);
        a.attr("end_date", p.end);
        a.attr("status", status(r));
        return a;
    }
}
