/*
 * Part of the stand-in back end (see Backend): the OTT API's "<service>/action/<action>" calls, in
 * the request and response shapes of the app's Kaltura request bodies and response models.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class OttApi {

    /** An error that the API reports inside "result". */
    static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Session {
        String userId;          // null for an anonymous session
        String udid;
        long expiry;
    }

    private static final Set<String> ANONYMOUS_EMPTY = new HashSet<>(java.util.Arrays.asList("favorite", "bookmark",
            "assethistory", "personallist", "recording", "seriesrecording", "inboxmessage", "entitlement"));

    private final DataSet d;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> appTokens = new ConcurrentHashMap<>();
    private final Map<String, Boolean> notifications = new ConcurrentHashMap<>();

    OttApi(DataSet data) {
        d = data;
        notifications.put("pushNotificationEnabled", true);
        notifications.put("pushFollowEnabled", true);
        notifications.put("mailEnabled", false);
        notifications.put("smsEnabled", true);
    }

    /** @return the whole response body */
    JsonObject handle(String service, String action, JsonObject body) {
        JsonObject out = new JsonObject();
        // The execution time is a fixed 0.01 in this stub, whereas the Kaltura OTT API reports how
        // long the call actually took.
        out.addProperty("executionTime", 0.01);
        try {
            synchronized (d) {
                JsonElement result = call(service.toLowerCase(Locale.ROOT), action.toLowerCase(Locale.ROOT), body, out);
                out.add("result", result);
            }
        } catch (ApiError e) {
            JsonObject err = new JsonObject();
            err.addProperty("objectType", "KalturaAPIException");
            err.addProperty("code", e.code);
            err.addProperty("message", e.getMessage());
            JsonObject result = new JsonObject();
            result.add("error", err);
            out.add("result", result);
        }
        return out;
    }

    private JsonElement call(String service, String action, JsonObject b, JsonObject out) {
        if (action.equals("list") && ANONYMOUS_EMPTY.contains(service) && session(b).userId == null) {
            return list(new ArrayList<>(), b);      // an anonymous session has nothing of its own
        }
        switch (service + "/" + action) {
            case "configurations/servebydevice": return serveByDevice(b, out);
            case "ottuser/anonymouslogin": return newSession(null, str(b, "udid"));
            case "ottuser/login": return login(b);
            case "ottuser/get": return userJson(user(b));
            case "ottuser/updatedynamicdata": return updateDynamicData(b);
            case "apptoken/add": return addAppToken(b);
            case "apptoken/startsession": return startSession(b);
            case "apptoken/delete": user(b); return bool(appTokens.remove(str(b, "tokenId")) != null);
            case "session/revoke": sessions.remove(str(b, "ks")); return bool(true);
            case "householddevice/list": user(b); return list(new ArrayList<>(d.devices.values()), b);
            case "householddevice/add": return addDevice(b);
            case "householddevice/delete": return deleteDevice(b);
            case "householdquota/get": return quota(b);
            case "pin/get": return pin(b, false);
            case "pin/update": return pin(b, true);
            case "asset/list": return assetList(b);
            case "asset/get": return assetGet(b);
            case "asset/getplaybackcontext": return playbackContext(b);
            case "assetfile/getcontext": return fileContext(b);
            case "categorytree/get": return category(num(b, "categoryItemId", d.data.get("rootCategoryId").getAsLong()));
            case "ottcategory/get": return category(num(b, "id", d.data.get("rootCategoryId").getAsLong()));
            case "assethistory/list": return history(b, false);
            case "assethistory/clean": return history(b, true);
            case "bookmark/list": return bookmarks(b);
            case "bookmark/add": return addBookmark(b);
            case "favorite/list": return favorites(b);
            case "favorite/add": return addFavorite(b);
            case "favorite/delete": return deleteFavorite(b);
            case "personallist/list": return personalLists(b);
            case "personallist/add": return addPersonalList(b);
            case "personallist/delete": return deletePersonalList(b);
            case "recording/list": return recordings(b);
            case "recording/add": return addRecording(b, false);
            case "seriesrecording/add": return addRecording(b, true);
            case "recording/delete": return endRecording(b, str(b, "id"), "DELETED");
            case "recording/cancel": return endRecording(b, str(b, "id"), "CANCELED");
            case "recording/bulkdelete": return bulkDelete(b);
            case "seriesrecording/list": return seriesRecordings(b);
            case "seriesrecording/delete": return endSeries(b, false, null);
            case "seriesrecording/cancel": return endSeries(b, true, null);
            case "seriesrecording/cancelbyepgid": return endSeries(b, true, str(b, "epgId"));
            case "productprice/list": return productPrices(b);
            case "ppv/list": return ppvList(b);
            case "entitlement/list": return entitlements(b);
            case "subscription/list": return subscriptions(b);
            case "transaction/purchase": return purchase(b);
            case "householdpaymentgateway/invoke": return cancelSubscription(b);
            case "inboxmessage/list": return inbox(b);
            case "inboxmessage/updatestatus": return inboxStatus(b);
            case "notificationssettings/get": return notificationSettings();
            case "notificationssettings/update": return updateNotificationSettings(b);
            case "notification/setdevicepushtoken": user(b); return bool(true);
            case "notification/sendsms": Backend.received("sms", b); return new JsonPrimitive(true);   // read as a plain boolean "result"
            case "iot/getclientconfiguration": return iotConfiguration(b);
            case "iot/register": return iotRegister(b);
            case "auth/invoke": return authenticateProfile(b);
            default: throw new ApiError("500002", "Unknown action " + service + "/" + action);
        }
    }

    // ----- helpers -----

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String key, long def) {
        String s = str(o, key);
        try {
            return s == null || s.isEmpty() ? def : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static JsonObject bool(boolean value) {
        JsonObject o = new JsonObject();
        o.addProperty("objectType", "KalturaBooleanValue");
        o.addProperty("result", value);
        return o;
    }

    private static JsonObject typed(String objectType) {
        JsonObject o = new JsonObject();
        o.addProperty("objectType", objectType);
        return o;
    }

    /** A list result with paging from the body's pager (pageIndex from 1). */
    private static JsonObject list(List<? extends JsonElement> items, JsonObject b) {
        JsonObject pager = obj(b, "pager");
        int size = (int) num(pager, "pageSize", 500);
        int index = (int) Math.max(1, num(pager, "pageIndex", 1));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < items.size() && i < index * size; i++) page.add(items.get(i));
        JsonObject r = typed("KalturaListResponse");
        r.addProperty("totalCount", items.size());
        r.add("objects", page);
        return r;
    }

    private Session session(JsonObject b) {
        String ks = str(b, "ks");
        Session s = ks == null ? null : sessions.get(ks);
        if (s == null || s.expiry < DataSet.now()) {
            throw new ApiError("500016", "KS expired");
        }
        return s;
    }

    /** The logged-in user's id; anonymous sessions may not make the call. */
    private String user(JsonObject b) {
        Session s = session(b);
        if (s.userId == null) throw new ApiError("500004", "Service forbidden for an anonymous session");
        return s.userId;
    }

    private JsonObject findUser(String id) {
        for (JsonElement u : d.household().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("id").getAsString().equals(id)) return u.getAsJsonObject();
        }
        return null;
    }

    // ----- configuration and sessions -----

    private JsonElement serveByDevice(JsonObject b, JsonObject out) {
        String base = d.base;
        JsonObject params = new JsonObject();
        JsonObject gateways = new JsonObject();
        gateways.addProperty("RestGW", Backend.kalturaBaseUrl());
        gateways.addProperty("MS-Auth", Backend.kalturaBaseUrl());   // the app adds "auth/action/invoke"
        params.add("Gateways", gateways);
        params.addProperty("apiVersion", "5.3.0");
        params.addProperty("useLegacyServer", false);
        params.addProperty("isforceupdate", false);
        params.addProperty("GID", 1);
        params.addProperty("RootCategoryID", d.data.get("rootCategoryId").getAsInt());
        params.addProperty("paymentGatewayId", "1");
        params.addProperty("EPGUpdatesFreqHours", 6);
        params.addProperty("refresh_stb_period", 86400);
        params.addProperty("system_configurations", base + "/config/customConfigs.json");
        params.addProperty("updatedErrors", base + "/config/errors.json");
        params.addProperty("errors", base + "/config/errors.json");
        params.addProperty("dictionary_url", base + "/config/dictionary.json");
        params.addProperty("Countries", base + "/config/countries.json");
        params.addProperty("Languages", base + "/config/languages.json");
        params.addProperty("genres", base + "/config/genres.json");
        params.addProperty("EULA", base + "/config/eula.html");
        params.addProperty("sign_up", base + "/config/signup.html");
        params.addProperty("bg_video", base + "/streams/media_background.m3u8");
        params.addProperty("boot_images_channel", d.data.get("bootImagesChannel").getAsString());   // a channel (collection) id
        params.addProperty("DRM", "none");
        params.addProperty("time_delay_after_reboot", 20);
        params.addProperty("number_of_multiple_reboots_before_retry", 3);
        params.addProperty("limit_number_of_multiple_reboots_before_retry", 5);
        params.addProperty("time_period_for_multiple_reboot_validation", 60);
        params.addProperty("time_delay_after_reboot_limit_reached", 300);
        JsonObject mt = new JsonObject();
        d.mediaTypes.forEach(mt::addProperty);
        params.add("MediaTypes", mt);
        params.add("FilesFormat", d.data.get("filesFormat"));
        JsonObject android = new JsonObject();
        android.addProperty("forceUpdate", d.data.get("androidTvMinVersion").getAsInt() > 0);
        android.addProperty("minVersion", d.data.get("androidTvMinVersion").getAsInt());
        android.addProperty("forcedUpdateURL", base + "/config/update.apk");
        JsonObject force = new JsonObject();
        force.add("android", android);
        params.add("ForceUpdate", force);
        JsonObject suspension = typed("KalturaSuspensionProfiles");
        suspension.addProperty("Partial_suspension_id", "1");
        suspension.addProperty("Full_suspension_id", "2");
        suspension.addProperty("Default_suspension_id", "0");
        params.add("suspensionProfiles", suspension);
        JsonObject lists = new JsonObject();
        lists.addProperty("chosen_Search_Results", "1");     // the list of recent searches
        params.add("personal_lists_enum", lists);
        JsonArray features = new JsonArray();
        features.add(d.data.get("featuresPerDeviceBrand"));
        params.add("FeaturesperDeviceBrand", features);
        out.add("params", params);
        JsonObject version = new JsonObject();
        version.addProperty("id", "1");
        version.addProperty("is_default", true);
        version.addProperty("appname", str(b, "applicationName"));
        version.addProperty("clientversion", str(b, "clientVersion"));
        version.addProperty("isforceupdate", false);
        version.addProperty("platform", 0);
        version.addProperty("partnerid", d.data.get("partnerId").getAsInt());
        version.addProperty("type", "configuration");
        out.add("version", version);
        JsonObject token = new JsonObject();
        token.addProperty("token", UUID.randomUUID().toString());
        token.addProperty("expiry", DataSet.now() + 86400);
        out.add("token", token);
        return typed("KalturaConfigurations");
    }

    private JsonObject newSession(String userId, String udid) {
        Session s = new Session();
        s.userId = userId;
        s.udid = udid;
        s.expiry = DataSet.now() + 86400;
        // The ks is a random UUID behind an "anon-" or "user-" prefix, and only the sessions map
        // of this stub can resolve it. A Kaltura KS is an encoded string signed by the server that
        // carries its own privileges and expiry.
        String ks = (userId == null ? "anon-" : "user-") + UUID.randomUUID();
        sessions.put(ks, s);
        JsonObject r = typed("KalturaLoginSession");
        r.addProperty("ks", ks);
        r.addProperty("expiry", s.expiry);
        r.addProperty("createDate", DataSet.now());
        r.addProperty("partnerId", d.data.get("partnerId").getAsLong());
        r.addProperty("udid", udid);
        r.addProperty("userId", userId == null ? "0" : userId);
        r.addProperty("privileges", userId == null ? "anonymous" : "user");
        return r;
    }

    private JsonElement login(JsonObject b) {
        String username = str(b, "username");
        for (JsonElement e : d.household().getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("username").getAsString().equalsIgnoreCase(String.valueOf(username))
                    && u.get("password").getAsString().equals(str(b, "password"))) {
                JsonObject r = typed("KalturaLoginResponse");
                r.add("loginSession", newSession(u.get("id").getAsString(), str(b, "udid")));
                r.add("user", userJson(u.get("id").getAsString()));
                return r;
            }
        }
        throw new ApiError("1011", "Wrong username or password");
    }

    private JsonObject userJson(String id) {
        JsonObject u = findUser(id);
        JsonObject r = typed("KalturaOTTUser");
        r.addProperty("id", id);
        r.addProperty("username", u.get("username").getAsString());
        r.addProperty("firstName", u.get("firstName").getAsString());
        r.addProperty("lastName", u.get("lastName").getAsString());
        r.addProperty("email", u.get("username").getAsString());
        r.addProperty("phone", u.get("phone").getAsString());
        r.addProperty("externalId", u.get("subscriberNo").getAsString());
        r.addProperty("householdId", d.household().get("id").getAsInt());
        r.addProperty("isHouseholdMaster", u.get("master").getAsBoolean());
        r.addProperty("userState", "ok");
        r.addProperty("suspensionState", "NOT_SUSPENDED");
        r.addProperty("createDate", d.startedAt - 400 * 86400L);
        JsonObject type = typed("KalturaOTTUserType");
        type.addProperty("description", u.get("master").getAsBoolean() ? "Master" : "Regular");
        r.add("userType", type);
        Map<String, String> dyn = new HashMap<>();
        dyn.put("is_migrated", "true");
        dyn.put("customer_type", "1");
        dyn.put("parental_rating_threshold", d.household().get("parentalRating").getAsString());
        dyn.put("preferred_language", "heb");
        dyn.put("hearing-impaired", "false");
        dyn.put("pin_for_purchase", "true");
        dyn.put("user_type", "regular");
        if (u.has("volumeEmail")) {         // the user's music account
            dyn.put("volume_email1", u.get("volumeEmail").getAsString());
            dyn.put("volume_password1", u.get("volumePassword").getAsString());
        }
        JsonObject dynamic = new JsonObject();
        dyn.forEach((k, v) -> dynamic.add(k, stringValue(v)));
        for (Map.Entry<String, JsonObject> e : d.dynamicData.entrySet()) {
            if (e.getKey().startsWith(id + ":")) dynamic.add(e.getKey().substring(id.length() + 1), e.getValue());
        }
        r.add("dynamicData", dynamic);
        return r;
    }

    private static JsonObject stringValue(String v) {
        JsonObject o = typed("KalturaStringValue");
        o.addProperty("value", v);
        return o;
    }

    private JsonElement updateDynamicData(JsonObject b) {
        String id = user(b);
        String key = str(b, "key");
        JsonObject value = obj(b, "value");
        d.dynamicData.put(id + ":" + key, value);
        JsonObject r = typed("KalturaOTTUserDynamicData");
        r.addProperty("userId", id);
        r.addProperty("key", key);
        r.add("value", value);
        return r;
    }

    private JsonElement addAppToken(JsonObject b) {
        String userId = user(b);
        JsonObject in = obj(b, "appToken");
        JsonObject t = typed("KalturaAppToken");
        t.addProperty("id", UUID.randomUUID().toString().substring(0, 8));
        t.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        t.addProperty("expiry", num(in, "expiry", DataSet.now() + 365 * 86400L));
        t.addProperty("sessionDuration", num(in, "sessionDuration", 86400));
        t.addProperty("hashType", in.has("hashType") ? str(in, "hashType") : "SHA256");
        t.addProperty("partnerId", d.data.get("partnerId").getAsInt());
        t.addProperty("sessionUserId", userId);
        t.addProperty("createDate", String.valueOf(DataSet.now()));
        t.addProperty("updateDate", String.valueOf(DataSet.now()));
        appTokens.put(t.get("id").getAsString(), t);
        return t;
    }

    /** The token hash is SHA-256 of the anonymous ks followed by the app token, as the app signs it. */
    private JsonElement startSession(JsonObject b) {
        String ks = str(b, "ks");
        JsonObject token = appTokens.get(String.valueOf(str(b, "id")));
        if (token == null) throw new ApiError("500053", "App token not found");
        if (!sha256(ks + token.get("token").getAsString()).equals(str(b, "tokenHash"))) {
            throw new ApiError("500054", "Invalid app token hash");
        }
        return newSession(token.get("sessionUserId").getAsString(), str(b, "udid"));
    }

    static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ----- household -----

    private JsonElement addDevice(JsonObject b) {
        user(b);
        JsonObject dev = obj(b, "device");
        String udid = str(dev, "udid");
        if (udid == null) throw new ApiError("500003", "udid is missing");
        if (d.devices.containsKey(udid)) throw new ApiError("1015", "Device already exists");
        if (d.devices.size() >= d.household().get("deviceLimit").getAsInt()) {
            throw new ApiError("1014", "Household device limit reached");
        }
        JsonObject added = d.device(udid, str(dev, "name") == null ? udid : str(dev, "name"),
                (int) num(dev, "brandId", 22), DataSet.now());
        d.devices.put(udid, added);
        return added;
    }

    private JsonElement deleteDevice(JsonObject b) {
        user(b);
        if (d.devices.remove(String.valueOf(str(b, "udid"))) == null) {
            throw new ApiError("1003", "Device does not exist in the household");
        }
        return bool(true);
    }

    private JsonElement quota(JsonObject b) {
        user(b);
        long total = d.household().get("quotaSeconds").getAsLong();
        long used = 0;
        for (DataSet.Recording r : d.recordings.values()) {
            String st = d.status(r);
            if (st.equals("RECORDED") || st.equals("RECORDING") || st.equals("SCHEDULED")) {
                used += d.assets.get(r.programId).durationSec;
            }
        }
        JsonObject q = typed("KalturaHouseholdQuota");
        q.addProperty("householdId", d.household().get("id").getAsLong());
        q.addProperty("totalQuota", total);
        q.addProperty("availableQuota", Math.max(0, total - used));
        return q;
    }

    private JsonElement pin(JsonObject b, boolean update) {
        user(b);
        String type = str(b, "type") == null ? "PARENTAL" : str(b, "type").toUpperCase(Locale.ROOT);
        if (update) {
            String pin = str(obj(b, "pin"), "pin");
            if (pin == null || !pin.matches("\\d{4}")) throw new ApiError("5001", "PIN must be 4 digits");
            d.pins.put(type, pin);
        }
        JsonObject p = typed("KalturaPin");
        p.addProperty("pin", d.pins.get(type));
        p.addProperty("origin", str(b, "by") == null ? "household" : str(b, "by").toLowerCase(Locale.ROOT));
        p.addProperty("type", type.toLowerCase(Locale.ROOT));
        return p;
    }

    // ----- assets -----

    private JsonElement assetList(JsonObject b) {
        session(b);
        JsonObject f = obj(b, "filter");
        String objectType = String.valueOf(str(f, "objectType"));
        long now = DataSet.now();
        List<DataSet.Asset> pool = new ArrayList<>();
        if (objectType.equals("KalturaScheduledRecordingProgramFilter")) {
            String want = String.valueOf(str(f, "recordingTypeEqual")).toUpperCase(Locale.ROOT);
            for (DataSet.Recording r : d.recordings.values()) {
                if (d.status(r).equals("SCHEDULED") && (want.equals("ALL") || want.equals("NULL") || r.type.equals(want)
                        || (want.equals("SINGLE") && r.seriesRecordingId == 0))) {
                    // a single recording comes as the recording (its id and type); a series' episode as its programme
                    pool.add(r.seriesRecordingId == 0 ? d.recordingAsset(r) : d.assets.get(r.programId));
                }
            }
        } else {
            String ksql = str(f, "kSql");
            if (objectType.equals("KalturaChannelFilter") && str(f, "idEqual") != null) {
                JsonObject collection = d.collections.get(num(f, "idEqual", -1));
                if (collection == null) throw new ApiError("4018", "Channel does not exist");
                String own = collection.get("ksql").getAsString();
                ksql = ksql == null || ksql.trim().isEmpty() ? own : "(and " + own + " " + ksql + ")";
            }
            Ksql filter = Ksql.parse(ksql);
            Set<String> types = new HashSet<>();
            if (str(f, "typeIn") != null) for (String t : str(f, "typeIn").split(",")) types.add(t.trim());
            List<DataSet.Asset> all = new ArrayList<>(d.assets.values());
            for (DataSet.Recording r : d.recordings.values()) {
                if (r.status == null) all.add(d.recordingAsset(r));
            }
            for (DataSet.Asset a : all) {
                if (!types.isEmpty() && !types.contains(String.valueOf(a.type))) continue;
                if (filter.matches(a.attrs, now)) pool.add(a);
            }
        }
        sort(pool, f);
        List<JsonObject> items = new ArrayList<>();
        for (DataSet.Asset a : pool) items.add(a.json);
        JsonObject r = list(items, b);
        r.addProperty("objectType", "KalturaAssetListResponse");
        return r;
    }

    private static void sort(List<DataSet.Asset> pool, JsonObject f) {
        JsonObject dyn = obj(f, "dynamicOrderBy");
        if (str(dyn, "name") != null) {
            String meta = str(dyn, "name");
            Comparator<DataSet.Asset> c = Comparator.comparingDouble(a -> metaNumber(a, meta));
            pool.sort("META_DESC".equals(str(dyn, "orderBy")) ? c.reversed() : c);
            return;
        }
        String order = String.valueOf(str(f, "orderBy")).toUpperCase(Locale.ROOT);
        Comparator<DataSet.Asset> c;
        if (order.startsWith("NAME")) {
            c = Comparator.comparing(a -> a.json.get("name").getAsString().toLowerCase(Locale.ROOT));
        } else if (order.startsWith("START_DATE")) {
            c = Comparator.comparingLong(a -> a.start);
        } else if (order.startsWith("CREATE_DATE")) {
            c = Comparator.comparingLong(a -> a.create);
        } else if (order.startsWith("VIEWS") || order.startsWith("LIKES") || order.startsWith("RATINGS")
                || order.startsWith("VOTES")) {
            c = Comparator.comparingDouble(a -> first(a, "views"));
        } else {
            return;
        }
        pool.sort(order.endsWith("_DESC") ? c.reversed() : c);
    }

    private static double first(DataSet.Asset a, String attr) {
        List<String> v = a.attrs.get(attr);
        try {
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v.get(0));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double metaNumber(DataSet.Asset a, String meta) {
        return first(a, meta.toLowerCase(Locale.ROOT));
    }

    private DataSet.Asset asset(String id) {
        DataSet.Asset a = null;
        try {
            a = d.assets.get(Long.parseLong(String.valueOf(id)));
        } catch (NumberFormatException ignored) {
        }
        if (a == null) throw new ApiError("4025", "Asset " + id + " does not exist");
        return a;
    }

    private JsonElement assetGet(JsonObject b) {
        session(b);
        String ref = String.valueOf(str(b, "assetReferenceType")).toLowerCase(Locale.ROOT);
        if (ref.equals("npvr")) return d.recordingAsset(recording(str(b, "id"))).json;
        return asset(str(b, "id")).json;
    }

    private DataSet.Recording recording(String id) {
        DataSet.Recording r = null;
        try {
            r = d.recordings.get(Long.parseLong(String.valueOf(id)));
        } catch (NumberFormatException ignored) {
        }
        if (r == null || r.status != null) throw new ApiError("3039", "Recording " + id + " does not exist");
        return r;
    }

    /** Paid for: free items, channels and episodes of a subscription a test marked paid (Backend.markPaid), movies rented (bought). */
    boolean entitled(DataSet.Asset a) {
        String sub = a.kind.equals("media") ? d.paidSubscriptionOf(a.id) : null;
        if (sub != null) return d.paid.contains(sub);
        return !a.ppv || d.purchases.containsKey(String.valueOf(a.id));
    }

    private JsonElement playbackContext(JsonObject b) {
        session(b);
        String type = String.valueOf(str(b, "assetType")).toLowerCase(Locale.ROOT);
        JsonObject ctx = obj(b, "contextDataParams");
        String context = String.valueOf(str(ctx, "context")).toUpperCase(Locale.ROOT);
        JsonObject r = typed("KalturaPlaybackContext");
        JsonArray sources = new JsonArray();
        JsonArray messages = new JsonArray();
        JsonArray actions = new JsonArray();
        String blocked = null;
        if (type.equals("recording")) {
            DataSet.Recording rec = recording(str(b, "assetId"));
            if (!d.status(rec).equals("RECORDED") && !d.status(rec).equals("RECORDING")) {
                blocked = "RecordingNotRecorded";
            } else {
                sources.add(source(d.assets.get(rec.programId), "rec_" + rec.id, "Live_Main",
                        d.assets.get(rec.programId).durationSec, rec.id));
            }
        } else {
            DataSet.Asset a = asset(str(b, "assetId"));
            if (a.kind.equals("epg")) {
                long now = DataSet.now();
                if (a.start > now) {
                    blocked = "ProgramNotStarted";
                } else if (!entitled(d.assets.get(a.channelId))) {
                    blocked = "NotEntitled";
                } else {
                    for (String fileType : new String[]{"Live_Main", "Live_Clear", "Live_Fallback"}) {
                        sources.add(source(a, "epg_" + a.id, fileType, a.durationSec, a.id));
                    }
                }
            } else if (!entitled(a)) {
                blocked = "NotEntitled";
            } else {
                String ids = str(ctx, "assetFileIds");
                Set<String> wanted = new HashSet<>();
                if (ids != null && !ids.isEmpty()) for (String id : ids.split(",")) wanted.add(id.trim());
                boolean live = a.type == Integer.parseInt(d.type("Linear"));
                for (JsonElement fe : a.json.getAsJsonArray("mediaFiles")) {
                    JsonObject f = fe.getAsJsonObject();
                    if (!wanted.isEmpty() && !wanted.contains(f.get("id").getAsString())) continue;
                    boolean trailer = f.get("type").getAsString().startsWith("Trailer");
                    if (context.equals("TRAILER") != trailer && !wanted.contains(f.get("id").getAsString())) continue;
                    String stream = (live ? "live_" : "media_") + a.id + (trailer ? "_trailer" : "");
                    sources.add(source(a, stream, f.get("type").getAsString(), f.get("duration").getAsInt(),
                            f.get("id").getAsLong()));
                }
            }
        }
        JsonObject msg = typed("KalturaAccessControlMessage");
        msg.addProperty("code", blocked == null ? "OK" : blocked);
        msg.addProperty("message", blocked == null ? "OK" : blocked);
        messages.add(msg);
        if (blocked != null) {
            JsonObject action = typed("KalturaRuleAction");
            action.addProperty("type", "BLOCK");
            actions.add(action);
        }
        r.add("sources", sources);
        r.add("messages", messages);
        r.add("actions", actions);
        return r;
    }

    private JsonObject source(DataSet.Asset a, String stream, String fileType, int duration, long fileId) {
        JsonObject s = typed("KalturaPlaybackSource");
        s.addProperty("assetId", a.id);
        s.addProperty("id", fileId);
        s.addProperty("type", fileType);
        s.addProperty("url", d.base + "/streams/" + stream + ".m3u8");
        s.addProperty("duration", duration);
        s.addProperty("externalId", "file_" + fileId);
        s.addProperty("fileSize", 0);
        s.addProperty("format", "applehttp");
        s.addProperty("protocols", "http,https");
        s.addProperty("isTokenized", false);
        s.add("drm", new JsonArray());
        return s;
    }

    private JsonElement fileContext(JsonObject b) {
        session(b);
        JsonObject r = typed("KalturaAssetFileContext");
        // What is left of the 48-hour rental window of the file's movie, whole until it is rented,
        // as the time span ("d.hh:mm:ss") that the app reads.
        Long bought = d.purchases.get(String.valueOf(num(b, "id", -1) / 10));
        long left = bought == null ? 172800 : Math.max(0, bought + 172800 - DataSet.now());
        r.addProperty("viewLifeCycle", String.format(Locale.ROOT, "%d.%02d:%02d:%02d", left / 86400, left / 3600 % 24, left / 60 % 60, left % 60));
        r.addProperty("fullLifeCycle", "2592000");
        r.addProperty("isOfflinePlayBack", false);
        return r;
    }

    private JsonElement category(long id) {
        JsonObject node = findCategory(d.data.getAsJsonObject("categories"), id, null);
        if (node == null) throw new ApiError("4024", "Category " + id + " does not exist");
        return node;
    }

    private JsonObject findCategory(JsonObject src, long id, Long parent) {
        if (src.get("id").getAsLong() == id) return categoryJson(src, parent);
        if (src.has("children")) {
            for (JsonElement c : src.getAsJsonArray("children")) {
                JsonObject found = findCategory(c.getAsJsonObject(), id, src.get("id").getAsLong());
                if (found != null) return found;
            }
        }
        return null;
    }

    private JsonObject categoryJson(JsonObject src, Long parent) {
        JsonObject c = typed("KalturaCategoryTree");
        c.addProperty("id", src.get("id").getAsInt());
        // the app reads a name as "title | component type", and the component type also from dynamicData
        String type = src.get("name").getAsString();
        String title = src.has("title") ? src.get("title").getAsString() : type;
        c.addProperty("name", title + " | " + type);
        c.addProperty("isActive", true);
        c.addProperty("startDateInSeconds", d.startedAt - 30 * 86400L);
        if (parent != null) c.addProperty("parentCategoryId", String.valueOf(parent));
        JsonArray children = new JsonArray();
        if (src.has("children")) {
            for (JsonElement ch : src.getAsJsonArray("children")) {
                children.add(categoryJson(ch.getAsJsonObject(), src.get("id").getAsLong()));
            }
        }
        c.add("children", children);
        c.add("childCategories", children);
        JsonArray channels = new JsonArray();
        if (src.has("channels")) {
            for (JsonElement ch : src.getAsJsonArray("channels")) {
                JsonObject coll = d.collections.get(ch.getAsLong());
                JsonObject k = typed("KalturaUnifiedChannelInfo");
                k.addProperty("id", coll.get("id").getAsInt());
                k.addProperty("name", coll.get("name").getAsString());
                k.addProperty("type", "Internal");
                k.addProperty("isActive", true);
                channels.add(k);
            }
        }
        c.add("unifiedChannels", channels);
        c.add("channels", channels);
        JsonObject dyn = new JsonObject();
        dyn.add("page_name", stringValue(title));
        dyn.add("display_title", stringValue(title));
        dyn.add("component_type", stringValue(type));
        dyn.add("image_type", stringValue("16x9"));
        c.add("dynamicData", dyn);
        c.add("images", new JsonArray());
        return c;
    }

    // ----- watching: bookmarks, history, favourites, personal lists -----

    private Map<String, JsonObject> userBookmarks(String user) {
        return d.bookmarks.computeIfAbsent(user, k -> new java.util.LinkedHashMap<>());
    }

    private JsonElement addBookmark(JsonObject b) {
        String user = user(b);
        JsonObject in = obj(b, "bookmark");
        String id = str(in, "id");
        String type = String.valueOf(str(in, "type")).toLowerCase(Locale.ROOT);
        int position = (int) num(in, "position", 0);
        int duration = 0;
        if (type.equals("recording")) {
            duration = d.assets.get(recording(id).programId).durationSec;
        } else {
            duration = asset(id).durationSec;
        }
        JsonObject bm = typed("KalturaBookmark");
        bm.addProperty("id", id);
        bm.addProperty("type", type);
        bm.addProperty("position", position);
        bm.addProperty("positionOwner", "User");
        bm.addProperty("userId", user);
        bm.addProperty("programId", num(in, "programId", 0));
        bm.addProperty("isReportingMode", false);
        bm.addProperty("finishedWatching", duration > 0 && position >= duration * 95L / 100);
        bm.addProperty("duration", duration);
        bm.addProperty("watchedDate", DataSet.now());
        if (in.has("playerData")) bm.add("playerData", in.get("playerData"));
        userBookmarks(user).remove(type + ":" + id);
        userBookmarks(user).put(type + ":" + id, bm);
        return bool(true);
    }

    private JsonElement bookmarks(JsonObject b) {
        String user = user(b);
        JsonObject f = obj(b, "filter");
        Set<String> ids = csv(str(f, "assetIdIn"));
        String type = str(f, "assetTypeEqual");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject bm : userBookmarks(user).values()) {
            if (!ids.isEmpty() && !ids.contains(bm.get("id").getAsString())) continue;
            if (type != null && !type.equalsIgnoreCase(bm.get("type").getAsString())) continue;
            out.add(bm);
        }
        return list(out, b);
    }

    private static Set<String> csv(String s) {
        Set<String> out = new HashSet<>();
        if (s != null) for (String x : s.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    private JsonElement history(JsonObject b, boolean clean) {
        String user = user(b);
        JsonObject f = obj(b, "filter");
        Set<String> ids = csv(str(f, "assetIdIn"));
        String status = String.valueOf(str(f, "statusEqual")).toLowerCase(Locale.ROOT);
        long days = num(f, "daysLessThanOrEqual", 0);
        Set<String> types = csv(str(f, "typeIn"));
        List<JsonObject> out = new ArrayList<>();
        java.util.Iterator<JsonObject> it = new ArrayList<>(userBookmarks(user).values()).iterator();
        List<JsonObject> all = new ArrayList<>();
        it.forEachRemaining(all::add);
        java.util.Collections.reverse(all);       // latest first
        for (JsonObject bm : all) {
            String id = bm.get("id").getAsString();
            if (!ids.isEmpty() && !ids.contains(id)) continue;
            boolean done = bm.get("finishedWatching").getAsBoolean();
            if (status.equals("done") && !done || status.equals("progress") && done) continue;
            if (days > 0 && bm.get("watchedDate").getAsLong() < DataSet.now() - days * 86400) continue;
            String assetType = "recording".equals(bm.get("type").getAsString()) ? "recording" : null;
            if (!types.isEmpty()) {
                String t = assetType != null ? "recording" : String.valueOf(asset(id).type);
                if (!types.contains(t)) continue;
            }
            if (clean) {
                userBookmarks(user).remove(bm.get("type").getAsString() + ":" + id);
                continue;
            }
            JsonObject h = typed("KalturaAssetHistory");
            h.addProperty("assetId", Long.parseLong(id));
            h.addProperty("assetType", bm.get("type").getAsString());
            h.addProperty("position", bm.get("position").getAsInt());
            h.addProperty("duration", bm.get("duration").getAsInt());
            h.addProperty("finishedWatching", done);
            h.addProperty("watchedDate", bm.get("watchedDate").getAsLong());
            out.add(h);
        }
        return clean ? typed("KalturaAssetHistoryCleanResult") : list(out, b);
    }

    private Map<Long, Long> userFavorites(String user) {
        return d.favorites.computeIfAbsent(user, k -> new java.util.LinkedHashMap<>());
    }

    private JsonElement addFavorite(JsonObject b) {
        String user = user(b);
        JsonObject in = obj(b, "favorite");
        DataSet.Asset a = asset(str(in, "assetId"));
        userFavorites(user).put(a.id, DataSet.now());
        return favoriteJson(a, userFavorites(user).get(a.id), str(in, "extraData"));
    }

    private JsonObject favoriteJson(DataSet.Asset a, long created, String extra) {
        JsonObject fav = typed("KalturaFavorite");
        fav.addProperty("assetId", String.valueOf(a.id));
        fav.addProperty("createDate", created);
        if (extra != null) fav.addProperty("extraData", extra);
        JsonObject info = typed("KalturaAssetInfo");
        info.addProperty("id", a.id);
        info.addProperty("type", a.type);
        info.addProperty("name", a.json.get("name").getAsString());
        fav.add("asset", info);
        return fav;
    }

    private JsonElement deleteFavorite(JsonObject b) {
        String user = user(b);
        if (userFavorites(user).remove(num(b, "id", -1)) == null) {
            throw new ApiError("4026", "Asset is not a favourite");
        }
        return bool(true);
    }

    private JsonElement favorites(JsonObject b) {
        String user = user(b);
        JsonObject f = obj(b, "filter");
        Set<String> ids = csv(str(f, "mediaIdIn"));
        long mediaType = num(f, "mediaTypeEqual", 0);
        List<Map.Entry<Long, Long>> entries = new ArrayList<>(userFavorites(user).entrySet());
        Comparator<Map.Entry<Long, Long>> byDate = Map.Entry.comparingByValue();
        entries.sort("CREATE_DATE_ASC".equals(str(f, "orderBy")) ? byDate : byDate.reversed());
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Long, Long> e : entries) {
            DataSet.Asset a = d.assets.get(e.getKey());
            if (!ids.isEmpty() && !ids.contains(String.valueOf(a.id))) continue;
            if (mediaType > 0 && a.type != mediaType) continue;
            out.add(favoriteJson(a, e.getValue(), null));
        }
        return list(out, b);
    }

    private List<JsonObject> userLists(String user) {
        return d.personalLists.computeIfAbsent(user, k -> new ArrayList<>());
    }

    private JsonElement personalLists(JsonObject b) {
        String user = user(b);
        Set<String> types = csv(str(obj(b, "filter"), "partnerListTypeIn"));
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(userLists(user));
        java.util.Collections.reverse(all);
        for (JsonObject l : all) {
            if (types.isEmpty() || types.contains(l.get("partnerListType").getAsString())) out.add(l);
        }
        return list(out, b);
    }

    private JsonElement addPersonalList(JsonObject b) {
        String user = user(b);
        JsonObject in = obj(b, "personalList");
        List<JsonObject> lists = userLists(user);
        lists.removeIf(l -> l.get("ksql").getAsString().equals(str(in, "ksql")));
        JsonObject l = typed("KalturaPersonalList");
        l.addProperty("id", d.nextId++);
        l.addProperty("name", str(in, "name"));
        l.addProperty("ksql", str(in, "ksql"));
        l.addProperty("partnerListType", (int) num(in, "partnerListType", 1));
        l.addProperty("createDate", DataSet.now());
        lists.add(l);
        return l;
    }

    private JsonElement deletePersonalList(JsonObject b) {
        String user = user(b);
        long id = num(b, "personalListId", -1);
        if (!userLists(user).removeIf(l -> l.get("id").getAsLong() == id)) {
            throw new ApiError("4027", "Personal list does not exist");
        }
        return typed("KalturaPersonalListDeleteResult");
    }

    // ----- recordings -----

    private JsonElement recordings(JsonObject b) {
        user(b);
        Set<String> statuses = new HashSet<>();
        for (String s : csv(str(obj(b, "filter"), "statusIn"))) statuses.add(s.toUpperCase(Locale.ROOT));
        List<JsonObject> out = new ArrayList<>();
        for (DataSet.Recording r : d.recordings.values()) {
            if (r.status != null) continue;
            if (statuses.isEmpty() || statuses.contains(d.status(r))) out.add(d.recordingJson(r));
        }
        JsonObject res = list(out, b);
        res.addProperty("objectType", "KalturaRecordingListResponse");
        return res;
    }

    private JsonElement addRecording(JsonObject b, boolean series) {
        user(b);
        JsonObject in = obj(b, "recording");
        String programId = series ? str(in, "epgId") : str(in, "assetId");
        DataSet.Asset p = asset(programId);
        if (!p.kind.equals("epg")) throw new ApiError("3034", "Only programmes can be recorded");
        if (p.end <= DataSet.now()) throw new ApiError("3035", "Programme already ended");
        if (series) {
            if (p.seriesId == null) throw new ApiError("3036", "Programme is not part of a series");
            for (JsonObject s : d.seriesRecordings.values()) {
                if (s.get("seriesId").getAsString().equals(p.seriesId) && s.get("channelId").getAsLong() == p.channelId) {
                    throw new ApiError("3037", "Series already recorded");
                }
            }
            return nested(d.addSeriesRecording(d.nextId++, p));
        }
        if (d.isRecorded(p.id)) throw new ApiError("3038", "Programme already recorded");
        DataSet.Recording r = new DataSet.Recording();
        r.id = d.nextId++;
        r.programId = p.id;
        r.created = DataSet.now();
        d.recordings.put(r.id, r);
        return nested(d.recordingJson(r));
    }

    /** delete takes recorded ones, cancel takes scheduled or running ones */
    private JsonElement endRecording(JsonObject b, String id, String newStatus) {
        user(b);
        DataSet.Recording r = recording(id);
        String st = d.status(r);
        if (newStatus.equals("CANCELED") && st.equals("RECORDED")) {
            throw new ApiError("3040", "A recorded programme cannot be cancelled");
        }
        if (newStatus.equals("DELETED") && st.equals("SCHEDULED")) {
            throw new ApiError("3041", "A scheduled recording cannot be deleted");
        }
        JsonObject json = d.recordingJson(r);
        r.status = newStatus;
        json.addProperty("status", newStatus);
        return nested(json);
    }

    private JsonElement bulkDelete(JsonObject b) {
        user(b);
        JsonArray results = new JsonArray();
        for (String id : csv(str(b, "recordingids"))) {
            JsonObject one;
            try {
                one = endRecording(b, id, "DELETED").getAsJsonObject();
                one.remove("result");
            } catch (ApiError e) {
                one = typed("KalturaRecording");
                one.addProperty("id", id);
                one.addProperty("status", "FAILED");
            }
            results.add(one);
        }
        return results;
    }

    private JsonElement seriesRecordings(JsonObject b) {
        user(b);
        List<JsonObject> out = new ArrayList<>(d.seriesRecordings.values());
        return list(out, b);
    }

    private JsonElement endSeries(JsonObject b, boolean cancel, String epgId) {
        user(b);
        long id = num(b, "id", -1);
        JsonObject s = d.seriesRecordings.get(id);
        if (s == null) throw new ApiError("3042", "Series recording does not exist");
        for (DataSet.Recording r : d.recordings.values()) {
            if (r.seriesRecordingId != id || r.status != null) continue;
            if (epgId != null && r.programId != Long.parseLong(epgId)) continue;
            String st = d.status(r);
            if (cancel && st.equals("RECORDED")) continue;
            r.status = cancel ? "CANCELED" : "DELETED";
        }
        if (epgId == null) d.seriesRecordings.remove(id);
        return nested(s);
    }

    /** The app's recording result models read the recording both at the top and under "result". */
    private static JsonObject nested(JsonObject recording) {
        JsonObject r = recording.deepCopy();
        r.add("result", recording);
        return r;
    }

    // ----- billing: stays in force, nothing is paid unless a test marks it -----

    private JsonElement productPrices(JsonObject b) {
        session(b);
        List<JsonObject> out = new ArrayList<>();
        for (String fileId : csv(str(obj(b, "filter"), "fileIdIn"))) {
            DataSet.Asset a = d.assets.get(Long.parseLong(fileId) / 10);
            if (a == null) continue;
            // a channel or episode of a paid subscription (Premium, an SVOD package) is priced by that subscription
            String sub = d.paidSubscriptionOf(a.id);
            JsonObject p = typed("KalturaPpvPrice");
            p.addProperty("fileId", Long.parseLong(fileId));
            p.addProperty("productId", a.ppv ? "ppv_" + a.id : sub != null ? sub : "100");
            p.addProperty("productType", a.ppv ? "ppv" : "subscription");
            p.addProperty("ppvModuleId", a.ppv ? String.valueOf(a.id) : null);
            p.addProperty("purchaseStatus", a.ppv ? (d.purchases.containsKey(String.valueOf(a.id)) ? "ppv_purchased" : "for_purchase")
                    : sub == null ? "free" : d.paid.contains(sub) ? "subscription_purchased" : "for_purchase_subscription_only");
            p.add("price", price(a.ppv ? priceOf(a) : sub != null ? subscription(sub).get("price").getAsDouble() : 0));
            out.add(p);
        }
        return list(out, b);
    }

    private double priceOf(DataSet.Asset a) {
        for (JsonElement m : d.data.getAsJsonArray("movies")) {
            if (m.getAsJsonObject().get("id").getAsLong() == a.id && m.getAsJsonObject().has("price")) {
                return m.getAsJsonObject().get("price").getAsDouble();
            }
        }
        return 0;
    }

    private static JsonObject price(double amount) {
        JsonObject p = typed("KalturaPrice");
        p.addProperty("amount", amount);
        p.addProperty("currency", "ILS");
        p.addProperty("currencySign", "\u20aa");
        p.addProperty("countryId", 0);
        return p;
    }

    private JsonElement ppvList(JsonObject b) {
        session(b);
        List<JsonObject> out = new ArrayList<>();
        for (DataSet.Asset a : d.assets.values()) {
            if (!a.ppv) continue;
            JsonObject p = typed("KalturaPpv");
            p.addProperty("id", "ppv_" + a.id);
            p.addProperty("name", a.json.get("name").getAsString());
            p.addProperty("productCode", "ppv_" + a.id);
            p.add("price", price(priceOf(a)));
            p.addProperty("isSubscriptionOnly", false);
            p.addProperty("firstDeviceLimitation", false);
            out.add(p);
        }
        return list(out, b);
    }

    private JsonElement entitlements(JsonObject b) {
        user(b);
        String type = String.valueOf(str(obj(b, "filter"), "entitlementTypeEqual")).toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (String id : d.paid) {
            DataSet.Asset a = null;
            try {
                a = d.assets.get(Long.parseLong(id));
            } catch (NumberFormatException ignored) {
            }
            boolean ppv = a != null && a.ppv;
            boolean sub = a == null && subscription(id) != null;
            if (!(ppv && !type.startsWith("sub") || sub && !type.equals("ppv"))) continue;
            JsonObject e = typed(ppv ? "KalturaPpvEntitlement" : "KalturaSubscriptionEntitlement");
            long when = d.purchases.getOrDefault(id, DataSet.now());
            e.addProperty("id", Math.abs(id.hashCode()));
            e.addProperty("productId", ppv ? "ppv_" + id : id);
            e.addProperty("type", ppv ? "ppv" : "subscription");
            if (ppv) {
                e.addProperty("mediaId", a.id);
                e.addProperty("mediaFileId", a.fileId(0));
            }
            e.addProperty("purchaseDate", when);
            e.addProperty("currentDate", DataSet.now());
            e.addProperty("endDate", when + 2 * 86400);
            e.addProperty("householdId", d.household().get("id").getAsLong());
            e.addProperty("isRenewable", !ppv);
            e.addProperty("paymentMethod", "household_postpaid");
            out.add(e);
        }
        return list(out, b);
    }

    private JsonObject subscription(String id) {
        for (JsonElement s : d.data.getAsJsonArray("subscriptions")) {
            if (s.getAsJsonObject().get("id").getAsString().equals(id)) return s.getAsJsonObject();
        }
        return null;
    }

    private JsonElement subscriptions(JsonObject b) {
        session(b);
        Set<String> ids = csv(str(obj(b, "filter"), "subscriptionIdIn"));
        // a media file's subscriptions are those holding the file's asset (file id = asset id * 10 + index)
        String file = str(obj(b, "filter"), "mediaFileIdEqual");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : d.data.getAsJsonArray("subscriptions")) {
            JsonObject src = e.getAsJsonObject();
            if (!ids.isEmpty() && !ids.contains(src.get("id").getAsString())) continue;
            if (file != null && !src.getAsJsonArray("channels").contains(new JsonPrimitive(Long.parseLong(file) / 10))) continue;
            JsonObject s = typed("KalturaSubscription");
            s.addProperty("id", src.get("id").getAsString());
            s.addProperty("name", src.get("name").getAsString());
            s.addProperty("description", src.get("name").getAsString());
            s.addProperty("isRenewable", true);
            s.addProperty("startDate", d.startedAt - 365 * 86400L);
            s.addProperty("endDate", d.startedAt + 365 * 86400L);
            JsonArray chans = new JsonArray();
            for (JsonElement ch : src.getAsJsonArray("channels")) {
                JsonObject k = typed("KalturaBaseChannel");
                k.addProperty("id", ch.getAsInt());
                k.addProperty("name", d.assets.get(ch.getAsLong()).json.get("name").getAsString());
                chans.add(k);
            }
            s.add("channels", chans);
            JsonObject price = typed("KalturaPriceDetails");
            price.add("price", price(src.get("price").getAsDouble()));
            s.add("price", price);
            out.add(s);
        }
        return list(out, b);
    }

    private JsonElement purchase(JsonObject b) {
        user(b);
        JsonObject p = obj(b, "purchase");
        String productType = String.valueOf(str(p, "productType")).toLowerCase(Locale.ROOT);
        String item;
        if (productType.startsWith("sub")) {
            item = String.valueOf(str(p, "productId"));
            if (subscription(item) == null) throw new ApiError("3014", "Subscription does not exist");
        } else {
            DataSet.Asset a = d.assets.get(num(p, "contentId", -1) / 10);
            if (a == null) a = asset(str(p, "contentId"));
            if (!a.ppv) throw new ApiError("3015", "Item is not for sale");
            item = String.valueOf(a.id);
        }
        if (d.purchases.containsKey(item)) throw new ApiError("3021", "PPV already purchased");
        // No payment is taken here: a purchase succeeds only for an item that a test has already
        // put in the paid set. A Kaltura OTT purchase charges through the household's payment
        // gateway.
        if (!d.paid.contains(item)) {
            throw new ApiError("6002", "Payment was not completed: the item is not paid");
        }
        d.purchases.put(item, DataSet.now());
        JsonObject t = typed("KalturaTransaction");
        t.addProperty("id", "tr_" + item + "_" + DataSet.now());
        t.addProperty("state", "OK");
        t.addProperty("createdAt", DataSet.now());
        t.addProperty("failReasonCode", 0);
        t.addProperty("paymentGatewayReferenceId", "local");
        t.addProperty("paymentGatewayResponseId", "paid");
        return t;
    }

    private JsonElement cancelSubscription(JsonObject b) {
        user(b);
        for (JsonElement e : b.has("extraParameters") ? b.getAsJsonArray("extraParameters") : new JsonArray()) {
            String value = str(e.getAsJsonObject(), "value");
            if (value != null && subscription(value) != null) {
                d.purchases.remove(value);
            }
        }
        return typed("KalturaPaymentGatewayInvokeResponse");
    }

    // ----- inbox, notifications, IoT, profile -----

    private JsonElement inbox(JsonObject b) {
        user(b);
        Set<String> types = new HashSet<>();
        for (String t : csv(str(obj(b, "filter"), "typeIn"))) types.add(t.toLowerCase(Locale.ROOT));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : d.inbox.values()) {
            if (m.get("status").getAsString().equalsIgnoreCase("Deleted")) continue;
            if (!types.isEmpty() && !types.contains(m.get("type").getAsString().toLowerCase(Locale.ROOT))) continue;
            out.add(m);
        }
        out.sort(Comparator.comparingLong((JsonObject m) -> m.get("createdAt").getAsLong()).reversed());
        return list(out, b);
    }

    private JsonElement inboxStatus(JsonObject b) {
        user(b);
        JsonObject m = d.inbox.get(String.valueOf(str(b, "id")));
        if (m == null) throw new ApiError("8020", "Message does not exist");
        String status = String.valueOf(str(b, "status"));
        if (!status.equalsIgnoreCase("Read") && !status.equalsIgnoreCase("Unread") && !status.equalsIgnoreCase("Deleted")) {
            throw new ApiError("500003", "Unknown status " + status);
        }
        m.addProperty("status", status.substring(0, 1).toUpperCase(Locale.ROOT) + status.substring(1).toLowerCase(Locale.ROOT));
        return bool(true);
    }

    private JsonElement notificationSettings() {
        JsonObject r = typed("KalturaNotificationsSettings");
        notifications.forEach(r::addProperty);
        return r;
    }

    private JsonElement updateNotificationSettings(JsonObject b) {
        user(b);
        for (Map.Entry<String, JsonElement> e : obj(b, "settings").entrySet()) {
            if (notifications.containsKey(e.getKey())) notifications.put(e.getKey(), e.getValue().getAsBoolean());
        }
        return bool(true);
    }

    /** "json" is an AWS mobile client configuration whose pools and end point name this machine. */
    private JsonElement iotConfiguration(JsonObject b) {
        user(b);
        String hh = d.household().get("id").getAsString();
        String cfg = "{\"Version\":\"1.0\",\"IdentityManager\":{\"Default\":{}},"
                + "\"CredentialsProvider\":{\"CognitoIdentity\":{\"Default\":{\"PoolId\":\"us-east-1:local-" + hh
                + "\",\"Region\":\"us-east-1\"}}},\"CognitoUserPool\":{\"Default\":{\"PoolId\":\"us-east-1_local\","
                + "\"AppClientId\":\"local\",\"Region\":\"us-east-1\"}},\"IoT\":{\"endPoint\":\"" + d.base + "/iot\"}}";
        JsonObject r = typed("KalturaIotClientConfiguration");
        r.addProperty("announcementTopic", "announcements/" + hh);
        r.addProperty("json", cfg);
        return r;
    }

    private JsonElement iotRegister(JsonObject b) {
        Session s = session(b);
        JsonObject r = typed("KalturaIot");
        r.addProperty("udid", s.udid);
        r.addProperty("thingId", "thing_" + s.udid);
        r.addProperty("thingArn", "arn:local:iot:thing:" + s.udid);
        r.addProperty("principal", "local");
        r.addProperty("endPoint", d.base + "/iot");
        r.addProperty("extendedEndPoint", d.base + "/iot");
        r.addProperty("username", s.udid);
        r.addProperty("userPassword", sha256(s.udid).substring(0, 12));
        r.addProperty("identityId", "local:" + s.udid);
        r.addProperty("identityPoolId", "local");
        return r;
    }

    /** Checks the profile details the user typed: the ID number and the last 4 digits (of the phone: the data set holds no card). */
    private JsonElement authenticateProfile(JsonObject b) {
        user(b);
        Map<String, String> values = new HashMap<>();
        if (b.has("adapterData") && b.get("adapterData").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("adapterData")) {
                JsonObject kv = e.getAsJsonObject();
                String key = str(kv, "key") != null ? str(kv, "key") : str(kv, "name");
                values.put(String.valueOf(key).toLowerCase(Locale.ROOT), str(kv, "value"));
            }
        }
        String id = values.get("id");
        String digits = values.get("paymentlast4digits");
        boolean ok = false;
        for (JsonElement e : d.household().getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (id != null && id.equals(u.get("idNumber").getAsString()) && digits != null && digits.length() == 4
                    && u.get("phone").getAsString().endsWith(digits)) ok = true;
        }
        JsonObject r = typed("KalturaSSOAdapterProfileInvoke");
        r.addProperty("message", ok ? "Success" : "Failure");
        return r;
    }
}
