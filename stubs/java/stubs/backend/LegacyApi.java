/*
 * Part of the stand-in back end (see Backend): the older back end's calls behind CTVApi that the
 * older screens make (server configuration, channels and their programme lists, VOD categories and
 * assets, offered assets, devices, DRM equipment, preferences, rentals, packages, recordings and
 * catch-up), answered from the same data set as the OTT API. Paths are
 * matched after their "portal-...-war-<version>/" prefix.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Routes each request by the end of its path, once the portal prefix is stripped, to a builder
 * that reshapes the shared DataSet into the JSON the older screens read. The whole dispatch holds
 * the DataSet's lock, so the recordings, purchases and series bookings it changes are handled one
 * request at a time. Devices, preferences, bookmarks, rent tokens and the provisioned DRM client
 * are held only in this object, seeded from the household when it is built, and start over
 * whenever it is rebuilt. Nothing here takes a payment: confirming a rental, adding a package and
 * canUpdateSubscription succeed only for ids already in the DataSet's paid set. A path that
 * matches no route gives null.
 */
final class LegacyApi {

    private final DataSet d;
    private final OttApi ott;
    private final Map<String, JsonObject> legacyDevices = new LinkedHashMap<>();
    private final Map<String, String> preferences = new LinkedHashMap<>();
    private final Map<String, Long> vodBookmarks = new LinkedHashMap<>();
    private final Map<String, String> rentTokens = new LinkedHashMap<>();   // purchase token -> vod id
    private String equipmentClient;                                         // set once the DRM client is provisioned

    private final JsonObject configs;

    LegacyApi(DataSet data, OttApi ott, JsonObject customConfigs) {
        this.d = data;
        this.ott = ott;
        this.configs = customConfigs;
        for (JsonElement e : d.household().getAsJsonArray("devices")) {
            JsonObject src = e.getAsJsonObject();
            legacyDevices.put(src.get("udid").getAsString(), device(src.get("udid").getAsString(), src.get("name").getAsString(), "STB"));
        }
        preferences.put("parentalPin", d.household().get("parentalPin").getAsString());
        preferences.put("parentalLevel", d.household().get("parentalRating").getAsString());
        preferences.put("subscriberId", d.household().get("id").getAsString());
    }

    /** @return the JSON answer, or null when the path is not one of the older back end's */
    Object handle(String method, String path, Map<String, String> q, String body) {
        String p = path.replaceFirst("^/portal-[a-z-]+?-war(-[^/]*)?/", "/");
        JsonObject in = body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
        synchronized (d) {
            if (p.endsWith("/currentVersion.json")) return serverConfiguration();
            if (p.endsWith("/broadcast/allChannels.ajax")) return channels();
            if (p.endsWith("/broadcast/programmeList.ajax")) return programmes(q.get("channelId"), q.get("date"));
            if (p.endsWith("/extInfo/getCustomConfigs.ajax")) return customConfigs();
            if (p.endsWith("/extInfo/getLanguages.ajax")) return named("languages", "heb", "Hebrew", "eng", "English", "rus", "Russian");
            if (p.endsWith("/extInfo/getCountries.ajax")) return named("countries", "IL", "Israel", "US", "United States");
            if (p.endsWith("/vod/vodCategoryTree.ajax")) return categoryTree();
            if (p.endsWith("/vod/vodListForCategory.ajax")) return vodList(q.get("categoryId"), q.get("sortCriteria"), q.get("sortOrder"));
            if (p.endsWith("/vod/vodDetails.ajax")) return details(find(q.get("vodId")));
            if (p.endsWith("/subscription/listDevices.ajax")) return new ArrayList<>(legacyDevices.values());
            if (p.endsWith("/subscription/addDevice.ajax")) return addDevice(in);
            if (p.endsWith("/subscription/removeDevice.ajax")) return removeDevice(in);
            if (p.endsWith("/subscription/login.ajax")) return login(in);
            if (p.endsWith("/conditionalAccess/getEquipmentInformationList.ajax")) return equipment();
            if (p.endsWith("/ss/getSubscriptionInfo.ajax")) return subscriptionInfo();
            if (p.endsWith("/ss/canUpdateSubscription.ajax")) return canUpdateSubscription();
            if (p.endsWith("/ss/submitSubscription.ajax")) return submitSubscription(in);
            if (p.endsWith("/conditionalAccess/setEquipmentInformationMap.ajax")) return provision(in);
            if (p.endsWith("/preferences/get.ajax")) return preferences();
            if (p.endsWith("/preferences/put.ajax")) return putPreferences(in);
            if (p.endsWith("/vod/setBookmark.ajax")) return setBookmark(in);
            if (p.endsWith("/hack/filterOfferings.ajax")) return filterOfferings(in);
            if (p.endsWith("/vod/vodRent.ajax")) return rent(in);
            if (p.endsWith("/vod/vodRentConfirm.ajax")) return rentConfirm(in);
            if (p.endsWith("/vod/vodRentals.ajax")) return rentals();
            if (p.endsWith("/vod/playbackInfo.ajax")) return playbackInfo(q.get("vodId"));
            if (p.equals("/search")) return search(in.has("search") ? in : queryAsJson(q));
            if (p.endsWith("/subscription/listAccounts.ajax")) return accounts();
            if (p.endsWith("/sport/getToken.ajax")) return drmToken();
            if (p.contains("/promotion/list")) return promotions(q.get("promotionId"));
            if (p.equals("/program/search/")) return showings(q.get("channel"), q.get("program_id"));
            String[] seg = p.substring(1).split("/");
            if (seg.length >= 2 && seg[0].equals("v2")) return recordings(method, seg, in);
            if (seg.length >= 4 && seg[0].equals("rolling_buffer")) return pastProgramme(seg[1], seg[2]);
        }
        return null;
    }

    private JsonObject serverConfiguration() {
        JsonObject c = new JsonObject();
        c.addProperty("portal-coreapps-backend-iap-war", "1");
        c.addProperty("portal-fw-war", "1");
        c.addProperty("dataLayer", "1");
        c.addProperty("portal-imageprocessor-war", "1");
        c.addProperty("appVer", "1");
        c.addProperty("appUrl", d.base + "/config/update.apk");
        c.addProperty("maxEquipments", d.household().get("deviceLimit").getAsInt());
        c.addProperty("androidTvMinVersion", d.data.get("androidTvMinVersion").getAsInt());
        return c;
    }

    private Map<String, JsonObject> channels() {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject c : d.channels.values()) {
            JsonObject ch = new JsonObject();
            String id = c.get("id").getAsString();
            ch.addProperty("channelId", id);
            ch.addProperty("name", c.get("name").getAsString());
            ch.addProperty("description", "{\"Provider\":\"VIMMI\",\"AllowedDevices\":\"SCREENS\"}");
            ch.addProperty("channelNumber", c.get("number").getAsInt());
            ch.addProperty("channelType", "TV");
            ch.addProperty("channelIcon", d.base + "/images/channel_" + id + ".png");
            ch.addProperty("posterUrl", d.base + "/images/channel_" + id + ".png");
            String sub = d.paidSubscriptionOf(c.get("id").getAsLong());
            ch.addProperty("subscribed", sub == null || d.paid.contains(sub));
            ch.addProperty("hasEpg", true);
            ch.addProperty("rating", "0");
            ch.addProperty("ratingLevel", 0);
            ch.addProperty("positionChangeAllowed", false);
            ch.addProperty("applicationId", "TV");
            JsonObject stream = new JsonObject();
            stream.addProperty("uri", d.base + "/vimmi/" + id + "?channel=" + id);
            JsonArray main = new JsonArray();
            main.add(stream);
            JsonObject streams = new JsonObject();
            streams.add("main", main);
            ch.add("declaredStreams", streams);
            JsonObject attrs = new JsonObject();
            attrs.addProperty("channelName", c.get("name").getAsString());
            attrs.addProperty("schedulerChannelId", id);
            ch.add("attributes", attrs);
            out.put(id, ch);
        }
        for (JsonElement e : d.data.getAsJsonObject("music").getAsJsonArray("radio")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject ch = new JsonObject();
            String id = r.get("arsenalstationid").getAsString();
            ch.addProperty("channelId", id);
            ch.addProperty("name", r.get("name").getAsString());
            ch.addProperty("channelNumber", 900 + out.size());
            ch.addProperty("channelType", "RADIO");
            ch.addProperty("applicationId", "RAD");
            ch.addProperty("description", r.get("name").getAsString());
            ch.addProperty("channelIcon", d.base + "/images/channel_" + id + ".png");
            ch.addProperty("subscribed", true);
            ch.addProperty("hasEpg", false);
            out.put(id, ch);
        }
        return out;
    }

    /** @param date yyyyMMdd (UTC); without it, the day around now */
    private JsonObject programmes(String channelId, String date) {
        long from;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The older app names the day by its start in milliseconds (CTVUrlFactory.getChannelEPGUrl).
            from = date.length() > 8 ? Long.parseLong(date) / 1000 : f.parse(date).getTime() / 1000;
        } catch (Exception e) {
            from = (DataSet.now() / 86400) * 86400;
        }
        long to = from + 86400;
        JsonArray list = new JsonArray();
        long prev = 0;
        long next = 0;
        for (DataSet.Asset p : d.programmes) {
            if (!String.valueOf(p.channelId).equals(channelId)) continue;
            if (p.end > from && p.start < to) {
                JsonObject o = new JsonObject();
                o.addProperty("programId", String.valueOf(p.id));
                o.addProperty("title", p.json.get("name").getAsString());
                o.addProperty("fullTitle", p.json.get("description").getAsString());
                o.addProperty("startTime", p.start * 1000);
                o.addProperty("stopTime", p.end * 1000);
                o.addProperty("duration", p.durationSec * 1000L);
                o.addProperty("rating", "0");
                o.addProperty("ratingLevel", 0);
                list.add(o);
            } else if (p.end <= from) {
                prev = p.start * 1000;
            } else if (next == 0) {
                next = p.start * 1000;
            }
        }
        JsonObject r = new JsonObject();
        r.add("programs", list);
        r.addProperty("previousProgramStart", prev);
        r.addProperty("nextProgramStart", next);
        return r;
    }

    /** The same settings as the OTT configuration, as the older back end's key/value list. */
    private JsonObject customConfigs() {
        JsonArray items = new JsonArray();
        Map<String, String> values = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : configs.entrySet()) {
            values.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        values.put("cellcom.searchUrl", d.base + "/search");
        for (Map.Entry<String, String> kv : values.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("key", kv.getKey());
            o.addProperty("value", kv.getValue());
            items.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("customConfig", items);
        return r;
    }

    private static JsonObject named(String key, String... codeName) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < codeName.length; i += 2) {
            JsonObject o = new JsonObject();
            o.addProperty("code", codeName[i]);
            o.addProperty("name", codeName[i + 1]);
            list.add(o);
        }
        JsonObject r = new JsonObject();
        r.add(key, list);
        return r;
    }

    private static JsonObject queryAsJson(Map<String, String> q) {
        JsonObject o = new JsonObject();
        q.forEach((k, v) -> o.addProperty(k.replace("$", ""), v));
        return o;
    }

    /** Media assets (no programmes) whose name holds the search text, paged by skip/top. */
    private JsonObject search(JsonObject in) {
        String term = String.valueOf(OttApi.str(in, "search")).toLowerCase(Locale.ROOT);
        long skip = OttApi.num(in, "skip", 0);
        long top = OttApi.num(in, "top", 30);
        JsonArray found = new JsonArray();
        int n = 0;
        for (DataSet.Asset a : d.assets.values()) {
            String name = a.json.get("name").getAsString();
            if (!a.kind.equals("media") || a.type == Integer.parseInt(d.type("RepresentativePackage"))
                    || !name.toLowerCase(Locale.ROOT).contains(term)) continue;
            if (n++ < skip || found.size() >= top) continue;
            JsonObject r = new JsonObject();
            r.addProperty("titleHebrew", name);
            r.addProperty("titleEnglish", name);
            r.addProperty("titleRussian", name);
            r.addProperty("vodId", a.id);
            r.addProperty("type", a.type == Integer.parseInt(d.type("Linear")) ? "channel"
                    : a.type == Integer.parseInt(d.type("Movie")) ? "movie" : "series");
            r.addProperty("@search.score", 1.0);
            if (a.attrs.containsKey("seriesid")) r.addProperty("SeriesID", a.attrs.get("seriesid").get(0));
            r.addProperty("posterUrl", a.json.getAsJsonArray("images").get(1).getAsJsonObject().get("url").getAsString());
            r.addProperty("prize", 0);
            if (a.type == Integer.parseInt(d.type("Linear"))) r.addProperty("channelId", String.valueOf(a.id));
            found.add(r);
        }
        JsonObject out = new JsonObject();
        out.add("value", found);
        return out;
    }

    private JsonObject category(String id, String title, int sort) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("title", title);
        c.addProperty("sortIndex", sort);
        c.addProperty("rating", "0");
        c.addProperty("ratingLevel", 0);
        c.add("children", new JsonArray());
        JsonObject meta = new JsonObject();
        JsonArray released = new JsonArray();
        released.add("2000-01-01");
        meta.add("LWS", released);
        c.add("metaData", meta);
        return c;
    }

    /** Each collection is a top-level category ("/TL_<id>") holding one sub category with its assets ("/TL_<id>/SC_<id>"), released since 2000. */
    private JsonObject categoryTree() {
        JsonObject root = category("root", "VOD", 0);
        int i = 0;
        for (JsonElement e : d.data.getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("ksql").getAsString().matches(".*100[59].*")) continue;      // channels and channel packages
            String id = c.get("id").getAsString();
            JsonObject top = category("/TL_" + id, c.get("name").getAsString(), i++);
            JsonObject sub = category("/TL_" + id + "/SC_" + id, c.get("name").getAsString(), 0);
            sub.addProperty("hasPackages", true);
            top.getAsJsonArray("children").add(sub);
            root.getAsJsonArray("children").add(top);
        }
        return root;
    }

    private List<JsonObject> vodList(String categoryId, String sortCriteria, String sortOrder) {
        JsonObject c = null;
        try {
            c = d.collections.get(Long.parseLong(String.valueOf(categoryId).replaceFirst(".*_", "")));
        } catch (NumberFormatException ignored) {
        }
        List<DataSet.Asset> found = new ArrayList<>();
        Ksql filter = Ksql.parse(c == null ? "asset_type='none'" : c.get("ksql").getAsString());
        for (DataSet.Asset a : d.assets.values()) {
            if (a.kind.equals("media") && filter.matches(a.attrs, DataSet.now())) found.add(a);
        }
        if ("title".equalsIgnoreCase(sortCriteria) || "name".equalsIgnoreCase(sortCriteria)) {
            found.sort((x, y) -> x.json.get("name").getAsString().compareToIgnoreCase(y.json.get("name").getAsString()));
        } else {
            found.sort((x, y) -> Long.compare(x.create, y.create));
        }
        if ("desc".equalsIgnoreCase(sortOrder)) java.util.Collections.reverse(found);
        List<JsonObject> out = new ArrayList<>();
        for (DataSet.Asset a : found) out.add(vod(a));
        return out;
    }

    private DataSet.Asset find(String vodId) {
        try {
            DataSet.Asset a = d.assets.get(Long.parseLong(String.valueOf(vodId)));
            return a != null && a.kind.equals("media") ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JsonObject vod(DataSet.Asset a) {
        if (a == null) return null;
        JsonObject v = new JsonObject();
        v.addProperty("id", String.valueOf(a.id));
        v.addProperty("vodId", String.valueOf(a.id));
        v.addProperty("title", a.json.get("name").getAsString());
        v.addProperty("description", a.json.get("description").getAsString());
        v.addProperty("duration", a.durationSec);
        v.addProperty("offeringType", a.ppv ? "TVOD" : "SVOD");
        v.addProperty("serviceType", "VOD");
        v.addProperty("ratingLevel", 0);
        v.addProperty("posterUrl", a.json.getAsJsonArray("images").get(1).getAsJsonObject().get("url").getAsString());
        v.addProperty("thumbnailImage", a.json.getAsJsonArray("images").get(0).getAsJsonObject().get("url").getAsString());
        v.addProperty("start", a.start * 1000);
        v.addProperty("expires", a.end * 1000);
        return v;
    }

    private JsonObject device(String id, String name, String model) {
        JsonObject o = new JsonObject();
        o.addProperty("deviceId", id);
        o.addProperty("clientId", id);
        o.addProperty("clientIdType", "UDID");
        o.addProperty("name", name);
        o.addProperty("modelId", model);
        o.addProperty("creationDate", String.valueOf(d.startedAt * 1000));
        o.addProperty("managed", true);
        o.addProperty("lpvr", false);
        return o;
    }

    private Object addDevice(JsonObject in) {
        String id = OttApi.str(in, "clientId");
        if (id == null || legacyDevices.size() >= d.household().get("deviceLimit").getAsInt() && !legacyDevices.containsKey(id)) {
            return error("DEVICE_LIMIT", "The household has no room for another device");
        }
        JsonObject dev = device(id, String.valueOf(OttApi.str(in, "name")), String.valueOf(OttApi.str(in, "modelId")));
        legacyDevices.put(id, dev);
        return dev;
    }

    private Object removeDevice(JsonObject in) {
        if (legacyDevices.remove(String.valueOf(OttApi.str(in, "deviceId"))) == null) {
            return error("NO_DEVICE", "No such device");
        }
        return new JsonObject();
    }

    /** The device's DRM equipment: provisioned once setEquipmentInformationMap named its client. */
    private JsonArray equipment() {
        JsonObject server = new JsonObject();
        server.addProperty("CA_CS_EQUIPMENT_STATUS", equipmentClient != null ? "PROVISIONED_WITH_ASSIGNED_DRM_SYSTEM" : "NOT_PROVISIONED");
        server.addProperty("caDrmInstanceId", equipmentClient != null ? "drm-1" : "");
        server.addProperty("omiType", "VCAS");
        JsonObject e = new JsonObject();
        e.addProperty("caClientId", equipmentClient);
        e.addProperty("equipmentId", "equipment-1");
        e.addProperty("caClientType", "VCAS");
        e.add("clientMap", new JsonObject());
        e.add("serverMap", server);
        JsonArray list = new JsonArray();
        list.add(e);
        return list;
    }

    private JsonArray provision(JsonObject in) {
        for (String client : OttApi.obj(in, "clientMap").keySet()) equipmentClient = client;
        return equipment();
    }

    /** The packages of the data set; a paid one is subscribed when a test marked it paid. */
    private JsonObject subscriptionInfo() {
        JsonArray list = new JsonArray();
        int order = 0;
        for (JsonElement e : d.data.getAsJsonArray("subscriptions")) {
            JsonObject src = e.getAsJsonObject();
            String id = src.get("id").getAsString();
            boolean free = src.get("price").getAsDouble() == 0;
            boolean subscribed = free || d.paid.contains(id);
            JsonObject service = new JsonObject();
            service.addProperty("isPackage", true);
            service.addProperty("name", src.get("name").getAsString());
            service.addProperty("serviceName", src.get("name").getAsString());
            service.addProperty("description", src.get("name").getAsString());
            service.addProperty("sortOrder", order++);
            service.addProperty("price", src.get("price").getAsDouble());
            service.addProperty("isLinear", true);
            service.addProperty("subscriptionAvailable", true);
            service.addProperty("serviceId", id);
            service.addProperty("options", "");
            JsonObject info = new JsonObject();
            info.addProperty("serviceId", id);
            info.addProperty("subscribed", subscribed);
            info.addProperty("canSubscribe", !subscribed);
            info.addProperty("canUnsubscribe", subscribed && !free);
            info.add("serviceInfo", service);
            list.add(info);
        }
        JsonObject r = new JsonObject();
        r.add("subscriptionInfo", list);
        r.addProperty("subscriptionLocked", false);
        return r;
    }

    /** The account that listAccounts named must be a user of the household; anything else is refused (HTTP 400). */
    private JsonObject login(JsonObject in) {
        for (JsonElement e : d.household().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(OttApi.str(in, "userId"))) return new JsonObject();
        }
        throw new IllegalArgumentException("Not a user of the household: " + OttApi.str(in, "userId"));
    }

    /** "true" once a priced package is paid (only a test's markPaid does that); else the error, as its JSON text. */
    private String canUpdateSubscription() {
        for (JsonElement e : d.data.getAsJsonArray("subscriptions")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("price").getAsDouble() > 0 && d.paid.contains(s.get("id").getAsString())) return "true";
        }
        JsonObject err = new JsonObject();
        err.addProperty("faultId", "NOT_PAID");
        err.addProperty("message", "Payment was not completed: no package is paid");
        return err.toString();
    }

    /** Adding a package needs it paid (only a test's markPaid does that); removing always works. */
    private Object submitSubscription(JsonObject in) {
        JsonArray services = in.has("services") ? in.getAsJsonArray("services") : new JsonArray();
        for (JsonElement e : services) {
            String id = OttApi.str(e.getAsJsonObject(), "serviceId");
            if (!Boolean.parseBoolean(OttApi.str(e.getAsJsonObject(), "added"))) {
                d.purchases.remove(id);
            } else if (!d.paid.contains(id)) {
                return error("NOT_PAID", "Payment was not completed: the package is not paid");
            } else {
                d.purchases.put(id, DataSet.now());
            }
        }
        return "OK";
    }

    private static JsonObject error(String code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("errorCode", code);
        e.addProperty("errorMessage", message);
        return e;
    }

    private JsonObject preferences() {
        JsonObject r = new JsonObject();
        JsonObject map = new JsonObject();
        preferences.forEach(map::addProperty);
        r.add("preferences", map);
        r.add("options", new JsonObject());
        return r;
    }

    private JsonObject putPreferences(JsonObject in) {
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (e.getValue().isJsonArray()) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    JsonObject kv = item.getAsJsonObject();
                    if (kv.has("key")) preferences.put(OttApi.str(kv, "key"), OttApi.str(kv, "value"));
                }
            } else if (e.getValue().isJsonPrimitive()) {
                preferences.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return preferences();
    }

    /** The asked asset ids that the catalogue still offers: media assets whose window holds now. */
    private JsonArray filterOfferings(JsonObject in) {
        JsonArray offered = new JsonArray();
        long now = DataSet.now();
        if (in.has("assets") && in.get("assets").isJsonArray()) {
            for (JsonElement id : in.getAsJsonArray("assets")) {
                DataSet.Asset a = find(id.getAsString());
                if (a != null && a.start <= now && now < a.end) offered.add(id.getAsString());
            }
        }
        return offered;
    }

    private JsonObject setBookmark(JsonObject in) {
        vodBookmarks.put(String.valueOf(OttApi.str(in, "vodId")), OttApi.num(in, "position", 0));
        return new JsonObject();
    }

    /** Renting returns the price and a token; the confirmation fails unless a test marked the item paid. */
    private Object rent(JsonObject in) {
        DataSet.Asset a = find(OttApi.str(in, "vodId"));
        if (a == null || !a.ppv) return error("NOT_FOR_RENT", "The item is not for rent");
        String token = OttApi.sha256("rent:" + a.id + ":" + System.nanoTime()).substring(0, 16);
        rentTokens.put(token, String.valueOf(a.id));
        JsonObject r = new JsonObject();
        r.addProperty("price", ott.entitled(a) ? 0 : priceOf(a));
        r.addProperty("purchaseToken", token);
        return r;
    }

    private double priceOf(DataSet.Asset a) {
        for (JsonElement m : d.data.getAsJsonArray("movies")) {
            JsonObject o = m.getAsJsonObject();
            if (o.get("id").getAsLong() == a.id && o.has("price")) return o.get("price").getAsDouble();
        }
        return 0;
    }

    private Object rentConfirm(JsonObject in) {
        String vodId = rentTokens.get(String.valueOf(OttApi.str(in, "purchaseToken")));
        if (vodId == null) return error("NO_TOKEN", "Unknown purchase token");
        if (!d.paid.contains(vodId)) return error("NOT_PAID", "Payment was not completed: the item is not paid");
        d.purchases.putIfAbsent(vodId, DataSet.now());
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT);
        long from = d.purchases.get(vodId) * 1000;
        JsonArray start = new JsonArray();
        start.add(f.format(new Date(from)));
        JsonArray end = new JsonArray();
        end.add(f.format(new Date(from + 48 * 3600_000L)));
        JsonArray price = new JsonArray();
        price.add(String.valueOf(priceOf(find(vodId))));
        JsonObject r = new JsonObject();
        r.add("StartDate", start);
        r.add("EndDate", end);
        r.add("DisplayPrice", price);
        return r;
    }

    private List<JsonObject> rentals() {
        List<JsonObject> out = new ArrayList<>();
        for (String id : d.purchases.keySet()) {
            JsonObject v = vod(find(id));
            if (v != null) out.add(v);
        }
        return out;
    }

    private JsonObject playbackInfo(String vodId) {
        DataSet.Asset a = find(vodId);
        JsonObject r = new JsonObject();
        if (a == null || !ott.entitled(a)) {
            r.addProperty("errorCode", a == null ? "NO_VOD" : "NOT_ENTITLED");
            return r;
        }
        r.addProperty("url", d.base + "/streams/media_" + a.id + ".m3u8");
        r.addProperty("bookmark", vodBookmarks.getOrDefault(String.valueOf(a.id), 0L));
        r.addProperty("duration", a.durationSec);
        r.addProperty("startTime", new Date().getTime());
        return r;
    }

    private JsonObject details(DataSet.Asset a) {
        if (a == null) return null;
        JsonObject v = new JsonObject();
        JsonObject metas = a.json.getAsJsonObject("metas");
        v.addProperty("id", String.valueOf(a.id));
        v.addProperty("title", a.json.get("name").getAsString());
        v.addProperty("description", a.json.get("description").getAsString());
        v.addProperty("serviceType", "VOD");
        v.addProperty("runtime", a.durationSec / 60);
        v.addProperty("price", a.ppv ? priceOf(a) : 0);
        v.addProperty("rentalDuration", 48);
        v.addProperty("yearOfRelease", metas.has("Year") ? metas.getAsJsonObject("Year").get("value").getAsString() : "");
        v.addProperty("genre", metas.has("Genre") ? metas.getAsJsonObject("Genre").get("value").getAsString() : "");
        v.addProperty("rating", metas.has("ParentalRating") ? metas.getAsJsonObject("ParentalRating").get("value").getAsString() : "0");
        v.addProperty("actors", a.attrs.containsKey("searchactors") ? a.attrs.get("searchactors").get(0) : "");
        JsonArray dubbed = new JsonArray();
        a.audio.forEach(dubbed::add);
        JsonArray subs = new JsonArray();
        a.subtitles.forEach(subs::add);
        v.add("dubbedLanguages", dubbed);
        v.add("subtitleLanguages", subs);
        v.addProperty("videoHd", true);
        v.addProperty("hasPreview", a.json.getAsJsonArray("mediaFiles").size() > 1);
        v.add("movieMetadata", new JsonObject());    // no per-type audio/subtitle metadata: the page reads the languages above
        return v;
    }

    private JsonObject accounts() {
        JsonArray users = new JsonArray();
        for (JsonElement e : d.household().getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject a = new JsonObject();
            a.addProperty("id", u.get("id").getAsString());
            a.addProperty("name", u.get("firstName").getAsString() + " " + u.get("lastName").getAsString());
            a.addProperty("role", u.get("master").getAsBoolean() ? "MASTER" : "USER");
            a.addProperty("mobilePhoneNumber", u.get("phone").getAsString());
            a.addProperty("ratingLevel", 18);
            a.addProperty("hasPin", true);
            users.add(a);
        }
        JsonObject r = new JsonObject();
        r.addProperty("authenticated", true);
        r.add("users", users);
        return r;
    }

    private JsonObject drmToken() {
        JsonObject r = new JsonObject();
        r.addProperty("id", OttApi.sha256("drm:" + DataSet.now()).substring(0, 24));
        r.addProperty("expiration_time", 3600);
        r.addProperty("uses", 1);
        r.addProperty("resultCode", "0");
        r.addProperty("resultStr", "OK");
        return r;
    }

    /**
     * The home page's sliders are the tree's sub categories, the channel rows' the channels; a category's
     * own rows (/VodCategory/...) none, as the tree's sub categories hold its assets; other promotions are the movies.
     */
    private List<JsonObject> promotions(String promotionId) {
        List<JsonObject> out = new ArrayList<>();
        int order = 0;
        if (promotionId != null && promotionId.startsWith("/VodCategory/")) return out;
        if (promotionId != null && promotionId.endsWith("AppleHomeSliders")) {     // asked as "promotionId=/<id>"
            for (JsonElement top : categoryTree().getAsJsonArray("children")) {
                JsonObject sub = top.getAsJsonObject().getAsJsonArray("children").get(0).getAsJsonObject();
                JsonObject p = new JsonObject();
                p.addProperty("title", sub.get("title").getAsString());
                p.addProperty("refId", sub.get("id").getAsString());
                p.addProperty("refType", "CATEGORY");
                p.addProperty("sortOrder", order++);
                out.add(p);
            }
            return out;
        }
        if (promotionId != null && promotionId.endsWith("Channels")) {     // the channel rows: one a channel, in number order
            for (JsonObject c : d.channels.values()) {
                JsonObject p = new JsonObject();
                p.addProperty("title", c.get("name").getAsString());
                p.addProperty("refId", c.get("id").getAsString());
                p.addProperty("refType", "LIVECHANNEL");
                p.addProperty("sortOrder", c.get("number").getAsInt());
                p.addProperty("posterUrl", d.base + "/images/channel_" + c.get("id").getAsString() + ".png");
                out.add(p);
            }
            return out;
        }
        for (DataSet.Asset a : d.assets.values()) {
            if (!a.kind.equals("media") || a.type != Integer.parseInt(d.type("Movie"))) continue;
            JsonObject p = new JsonObject();
            p.addProperty("title", a.json.get("name").getAsString());
            p.addProperty("text", a.json.get("description").getAsString());
            p.addProperty("refId", String.valueOf(a.id));
            p.addProperty("refType", "VODENTITY");
            p.addProperty("sortOrder", order++);
            p.addProperty("posterUrl", a.json.getAsJsonArray("images").get(0).getAsJsonObject().get("url").getAsString());
            out.add(p);
        }
        return out;
    }

    private static long number(String s) {
        try {
            return (long) Double.parseDouble(s);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    /** The showing of a programme on a (scheduler) channel, which the older recording requests name. */
    private JsonObject showings(String channel, String programId) {
        JsonArray list = new JsonArray();
        DataSet.Asset p = d.assets.get(number(programId));
        if (p != null && p.kind.equals("epg") && String.valueOf(p.channelId).equals(channel)) {
            JsonObject s = new JsonObject();
            s.addProperty("showing_id", String.valueOf(p.id));
            s.addProperty("channel", channel);
            s.addProperty("start_time", p.start * 1000);
            s.addProperty("end_time", p.end * 1000);
            list.add(s);
        }
        JsonObject r = new JsonObject();
        r.add("showings", list);
        return r;
    }

    /** @param start yyyy-MM-dd'T'HH:mm:ss'Z', seconds or milliseconds */
    private JsonObject pastProgramme(String channel, String start) {
        long t = number(start);
        if (t > 100_000_000_000L) t /= 1000;
        if (t < 0) {
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                t = f.parse(start).getTime() / 1000;
            } catch (java.text.ParseException e) {
                t = -1;
            }
        }
        DataSet.Asset p;
        try {
            p = d.programmeAt(Long.parseLong(channel), t);
        } catch (NumberFormatException e) {
            p = null;
        }
        JsonObject r = new JsonObject();
        if (p != null && p.start <= DataSet.now()) r.addProperty("url", d.base + "/streams/epg_" + p.id + ".m3u8");
        return r;
    }

    /** The older recordings service (v2/...), over the same recordings as the OTT API. */
    private Object recordings(String method, String[] seg, JsonObject in) {
        String what = seg[1];
        if (what.equals("playout")) {
            JsonObject r = new JsonObject();
            String id = seg.length > 3 ? seg[3] : seg[2];      // v2/playout/{subscriber}/{showing}/HLS
            String stream = d.channels.containsKey(number(id)) ? "live_" + id : "epg_" + id;
            r.addProperty("PlayoutURL", d.base + "/v2/urltoplay/" + stream);
            return r;
        }
        if (what.equals("urltoplay")) {
            JsonObject r = new JsonObject();
            r.addProperty("url", d.base + "/streams/" + seg[2] + ".m3u8");
            return r;
        }
        if (what.equals("subscribers") && seg.length == 3) {
            JsonObject r = new JsonObject();
            r.addProperty("HomeID", seg[2]);
            r.addProperty("Type", 1);
            r.addProperty("State", 1);
            JsonObject box = new JsonObject();
            long total = d.household().get("quotaSeconds").getAsLong();
            long used = 0;
            for (DataSet.Recording rec : d.recordings.values()) {
                if (rec.status == null) used += d.assets.get(rec.programId).durationSec;
            }
            box.addProperty("Total", total);
            box.addProperty("Occupied", used);
            box.addProperty("QuotaType", "TIME");
            r.add("BoxStatus", box);
            return r;
        }
        if (what.equals("subscribers") && seg[2].equals("recordings")) {
            JsonArray list = new JsonArray();
            for (DataSet.Recording rec : d.recordings.values()) {
                if (rec.status != null) continue;
                DataSet.Asset p = d.assets.get(rec.programId);
                JsonObject o = new JsonObject();
                o.addProperty("ShowingID", String.valueOf(p.id));
                o.addProperty("Channel", String.valueOf(p.channelId));
                o.addProperty("ChannelCallLetter", d.channels.get(p.channelId).get("name").getAsString());
                // Times and the bookmark in seconds, as the older recording reads them.
                o.addProperty("ShowStartTime", p.start);
                o.addProperty("ShowEndTime", p.end);
                o.addProperty("StartTime", p.start);
                o.addProperty("EndTime", p.end);
                o.addProperty("BookingTime", rec.created);
                o.addProperty("Bookmark", vodBookmarks.getOrDefault("rec_" + p.id, 0L));
                o.addProperty("IsProtected", false);
                o.addProperty("AlreadyWatched", false);
                JsonObject info = new JsonObject();
                info.addProperty("ProgramID", String.valueOf(p.id));
                info.addProperty("Name", p.json.get("name").getAsString());
                info.addProperty("Description", p.json.get("description").getAsString());
                info.addProperty("Type", p.seriesId != null ? "Series" : "Program");
                info.addProperty("SeriesID", p.seriesId != null ? p.seriesId : "");
                o.add("ProgramInfo", info);
                JsonObject abr = new JsonObject();
                String status = d.status(rec);     // the recording's state: 4 completed, 2 ongoing, 1 scheduled
                abr.addProperty("State", status.equals("RECORDED") ? 4 : status.equals("RECORDING") ? 2 : 1);
                abr.addProperty("Duration", String.valueOf(p.durationSec));
                o.add("ABRDetails", abr);
                list.add(o);
            }
            JsonObject r = new JsonObject();
            r.addProperty("TotalResults", list.size());
            r.addProperty("Offset", 0);
            r.addProperty("Limit", list.size());
            r.add("Recording", list);
            return r;
        }
        DataSet.Asset programme = null;
        String showing = OttApi.str(in, "ShowingID");
        if (showing != null) {
            try {
                programme = d.assets.get(Long.parseLong(showing));
            } catch (NumberFormatException ignored) {
            }
        }
        switch (what) {
            case "epg_recordings":
                if (programme == null || !programme.kind.equals("epg") || programme.end <= DataSet.now()
                        || d.isRecorded(programme.id)) {
                    return error("NOT_RECORDABLE", "The programme cannot be recorded");
                }
                DataSet.Recording rec = new DataSet.Recording();
                rec.id = d.nextId++;
                rec.programId = programme.id;
                rec.created = DataSet.now();
                d.recordings.put(rec.id, rec);
                return new JsonObject();
            case "recordings":
                if (seg.length > 2 && seg[2].equals("bookmark")) {
                    vodBookmarks.put("rec_" + showing, OttApi.num(in, "Bookmark", 0));
                    return new JsonObject();
                }
                for (DataSet.Recording r : d.recordings.values()) {
                    if (programme != null && r.programId == programme.id && r.status == null) r.status = "DELETED";
                }
                return new JsonObject();
            case "series_recordings":
                return seriesRecordings(method, seg, programme, in);
            default:
                return null;
        }
    }

    /**
     * GET lists the series bookings; POST books a series from a showing, or from SeriesID and
     * Channel (continue); PUT (cancel, by SeriesID) and DELETE (series_recordings/{series}/{home})
     * end a booking and cancel its scheduled recordings.
     */
    private Object seriesRecordings(String method, String[] seg, DataSet.Asset programme, JsonObject in) {
        if (method.equals("GET")) {
            JsonArray list = new JsonArray();
            for (JsonObject s : d.seriesRecordings.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("SeriesID", s.get("seriesId").getAsString());
                o.addProperty("Name", s.get("seriesId").getAsString());
                o.addProperty("Channel", s.get("channelId").getAsInt());
                o.addProperty("RecordCriteria", "ALL");
                o.addProperty("BookingTime", s.get("createDate").getAsInt());
                list.add(o);
            }
            JsonObject map = new JsonObject();
            map.add("SeriesData", list);
            JsonObject r = new JsonObject();
            r.add("SeriesDataList", map);
            r.addProperty("TotalResults", list.size());
            return r;
        }
        if (method.equals("DELETE") || method.equals("PUT")) {
            String seriesId = method.equals("DELETE") && seg.length >= 3 ? seg[2] : OttApi.str(in, "SeriesID");
            d.seriesRecordings.values().removeIf(s -> {
                if (!s.get("seriesId").getAsString().equals(seriesId)) return false;
                for (DataSet.Recording r : d.recordings.values()) {
                    if (r.seriesRecordingId == s.get("id").getAsLong() && r.status == null && d.status(r).equals("SCHEDULED")) {
                        r.status = "CANCELED";
                    }
                }
                return true;
            });
            return new JsonObject();
        }
        if (programme == null && in.has("SeriesID")) {
            // continue a series on a channel from its next showing
            for (DataSet.Asset p : d.programmes) {
                if (OttApi.str(in, "SeriesID").equals(p.seriesId) && String.valueOf(p.channelId).equals(OttApi.str(in, "Channel"))
                        && p.end > DataSet.now()) {
                    programme = p;
                    break;
                }
            }
        }
        if (programme == null || programme.seriesId == null) return error("NOT_SERIES", "The programme is not part of a series");
        for (JsonObject s : d.seriesRecordings.values()) {
            if (s.get("seriesId").getAsString().equals(programme.seriesId) && s.get("channelId").getAsLong() == programme.channelId) {
                return new JsonObject();
            }
        }
        d.addSeriesRecording(d.nextId++, programme);
        return new JsonObject();
    }
}
