package stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in back end's own rules, over HTTP: KSQL filters and paging, kept state, OTP, billing. */
public class BackendTest {

    private static final HttpClient HTTP = HttpClient.newHttpClient();
    private static String base;

    @BeforeClass
    public static void startServer() {
        base = Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    private static JsonObject post(String path, String body) throws Exception {
        HttpRequest r = HttpRequest.newBuilder(URI.create(base + path))
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        return JsonParser.parseString(HTTP.send(r, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    private static JsonObject ott(String call, String ks, String fields) throws Exception {
        return post(Backend.OTT_PATH + call, "{\"ks\":\"" + ks + "\"" + (fields.isEmpty() ? "" : "," + fields) + "}")
                .getAsJsonObject("result");
    }

    private static String login() throws Exception {
        return ott("OTTUser/action/login", "", "\"username\":\"dana@home.example\",\"password\":\"secret1\",\"udid\":\"t\"")
                .getAsJsonObject("loginSession").get("ks").getAsString();
    }

    private static String error(JsonObject result) {
        return result.has("error") ? result.getAsJsonObject("error").get("code").getAsString() : null;
    }

    @Test
    public void assetListAppliesKsqlOrderAndPaging() throws Exception {
        String ks = ott("OTTUser/action/anonymousLogin", "", "\"udid\":\"t\"").get("ks").getAsString();
        String filter = "\"filter\":{\"objectType\":\"KalturaSearchAssetFilter\",\"orderBy\":\"NAME_ASC\","
                + "\"kSql\":\"(and asset_type='1001' (or SearchActors~'dan cohen' SearchTitle~'night') Category!='TL_KIDS')\"}";
        JsonObject page2 = ott("asset/action/list", ks, filter + ",\"pager\":{\"pageSize\":1,\"pageIndex\":2}");
        assertEquals(3, page2.get("totalCount").getAsInt());
        assertEquals("Night Train", page2.getAsJsonArray("objects").get(0).getAsJsonObject().get("name").getAsString());

        long now = System.currentTimeMillis() / 1000;
        JsonArray onNow = ott("asset/action/list", ks, "\"filter\":{\"objectType\":\"KalturaSearchAssetFilter\","
                + "\"kSql\":\"(and epg_channel_id:'12' start_date<='" + now + "' end_date>'" + now + "')\"}")
                .getAsJsonArray("objects");
        assertEquals(1, onNow.size());
        JsonObject programme = onNow.get(0).getAsJsonObject();
        assertTrue(programme.get("startDate").getAsLong() <= now && programme.get("endDate").getAsLong() > now);
    }

    @Test
    public void stateChangesAreKept() throws Exception {
        String ks = login();
        ott("favorite/action/add", ks, "\"favorite\":{\"assetId\":\"4001\"}");
        JsonObject favs = ott("favorite/action/list", ks, "\"filter\":{\"mediaIdIn\":\"4001,3001\"}");
        assertEquals(1, favs.get("totalCount").getAsInt());
        ott("favorite/action/delete", ks, "\"id\":\"4001\"");
        assertEquals(0, ott("favorite/action/list", ks, "").get("totalCount").getAsInt());

        // two devices ship, the limit is three
        assertNotNull(ott("householdDevice/action/add", ks, "\"device\":{\"udid\":\"new\",\"name\":\"n\"}").get("udid"));
        assertEquals("1014", error(ott("householdDevice/action/add", ks, "\"device\":{\"udid\":\"one-more\"}")));
        ott("householdDevice/action/delete", ks, "\"udid\":\"new\"");
        assertEquals(2, ott("householdDevice/action/list", ks, "").get("totalCount").getAsInt());

        JsonObject scheduled = ott("recording/action/list", ks, "\"filter\":{\"statusIn\":\"SCHEDULED\"}");
        String id = scheduled.getAsJsonArray("objects").get(0).getAsJsonObject().get("id").getAsString();
        assertEquals("3041", error(ott("recording/action/delete", ks, "\"id\":\"" + id + "\"")));
        assertEquals("CANCELED", ott("recording/action/cancel", ks, "\"id\":\"" + id + "\"").get("status").getAsString());
        assertEquals(scheduled.get("totalCount").getAsInt() - 1,
                ott("recording/action/list", ks, "\"filter\":{\"statusIn\":\"SCHEDULED\"}").get("totalCount").getAsInt());
    }

    @Test
    public void otpCodeMustBeTheOneStepOneIssued() throws Exception {
        String who = "\"ClientId\":\"tv-client\",\"IdNumber\":\"123456782\",\"PhoneNumber\":\"0501234567\"";
        JsonObject step1 = post("/otp/api/tvloginStep1", "{" + who + "}");
        String ticket = step1.getAsJsonObject("Body").get("ticketId").getAsString();
        String code = Backend.otpCode("0501234567");
        String wrong = code.equals("000000") ? "000001" : "000000";
        String step2 = "{" + who + ",\"ClientSecret\":\"tv-client-secret\",\"OtpGuid\":\"" + ticket + "\",\"OtpCode\":\"";
        assertEquals("1005", post("/otp/api/tvloginStep2", step2 + wrong + "\"}")
                .getAsJsonObject("Header").get("ReturnCode").getAsString());
        JsonObject ok = post("/otp/api/tvloginStep2", step2 + code + "\"}");
        assertEquals("0", ok.getAsJsonObject("Header").get("ReturnCode").getAsString());
        assertEquals("1004", post("/otp/api/tvloginStep2", step2 + code + "\"}")
                .getAsJsonObject("Header").get("ReturnCode").getAsString());

        String token = ok.getAsJsonObject("Body").get("access_token").getAsString();
        HttpRequest details = HttpRequest.newBuilder(URI.create(base + "/otp/api/tvloginDetails"))
                .header("Authorization", "Bearer " + token).POST(HttpRequest.BodyPublishers.ofString("{}")).build();
        JsonObject product = JsonParser.parseString(HTTP.send(details, HttpResponse.BodyHandlers.ofString()).body())
                .getAsJsonObject().getAsJsonObject("Body").getAsJsonObject("TV_CREDENTIALS").getAsJsonObject("LoginData")
                .getAsJsonArray("ProductList").get(0).getAsJsonObject();
        JsonObject login = ott("OTTUser/action/login", "", "\"username\":\"" + product.get("UserName").getAsString()
                + "\",\"password\":\"" + product.get("Password").getAsString() + "\"");
        assertNotNull(login.get("loginSession"));
    }

    @Test
    public void purchaseStaysUnpaidUntilMarkedPaid() throws Exception {
        String ks = login();
        String purchase = "\"purchase\":{\"objectType\":\"KalturaPurchase\",\"productId\":\"ppv_3002\",\"contentId\":30020,"
                + "\"productType\":\"ppv\"}";
        String prices = "\"filter\":{\"fileIdIn\":\"30020\"}";
        assertEquals("6002", error(ott("transaction/action/purchase", ks, purchase)));
        assertEquals(0, ott("entitlement/action/list", ks, "\"filter\":{\"entitlementTypeEqual\":\"PPV\"}")
                .get("totalCount").getAsInt());
        assertFalse(ott("asset/action/getPlaybackContext", ks, "\"assetId\":\"3002\",\"assetType\":\"media\"")
                .getAsJsonArray("actions").isEmpty());

        Backend.markPaid(3002);
        assertEquals("OK", ott("transaction/action/purchase", ks, purchase).get("state").getAsString());
        assertEquals("ppv_purchased", ott("productprice/action/list", ks, prices).getAsJsonArray("objects")
                .get(0).getAsJsonObject().get("purchaseStatus").getAsString());
        assertEquals(1, ott("entitlement/action/list", ks, "\"filter\":{\"entitlementTypeEqual\":\"PPV\"}")
                .get("totalCount").getAsInt());
    }

    @Test
    public void iotMessagesComeOncePerTopicAfterTheGivenSeq() throws Exception {
        Backend.publish("alerts/777", "{\"name\":\"a1\"}");
        Backend.publish("other", "{\"name\":\"b1\"}");
        Backend.publish("alerts/777", "{\"name\":\"a2\"}");
        String url = base + "/iot/messages?clientId=c&topic=alerts/777&after=";
        JsonArray all = JsonParser.parseString(HTTP.send(HttpRequest.newBuilder(URI.create(url + 0)).build(),
                HttpResponse.BodyHandlers.ofString()).body()).getAsJsonArray();
        assertEquals(2, all.size());
        long first = all.get(0).getAsJsonObject().get("seq").getAsLong();
        JsonArray later = JsonParser.parseString(HTTP.send(HttpRequest.newBuilder(URI.create(url + first)).build(),
                HttpResponse.BodyHandlers.ofString()).body()).getAsJsonArray();
        assertEquals(1, later.size());
        assertEquals("{\"name\":\"a2\"}", later.get(0).getAsJsonObject().get("payload").getAsString());
    }

    @Test
    public void musicKeepsFavouritesAndRecentlyPlayed() throws Exception {
        String url = post("/music/GetToken", "{\"SongId\":\"104\"}").get("URL").getAsString();
        assertTrue(url.endsWith("/streams/song_104.m3u8"));
        HttpRequest recent = HttpRequest.newBuilder(URI.create(base + "/music//RecentlyPlayed/albums/?userId=u&pageLimit=1")).build();
        JsonObject albums = JsonParser.parseString(HTTP.send(recent, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
        assertEquals(12, albums.getAsJsonArray("Content").get(0).getAsJsonObject().get("ID").getAsInt());

        post("/music/Favorites/songs/", "{\"Entities\":[{\"Id\":105}],\"UserId\":\"u\"}");
        HttpRequest root = HttpRequest.newBuilder(URI.create(base + "/music/Favorites/root/?userId=u")).build();
        JsonObject songs = JsonParser.parseString(HTTP.send(root, HttpResponse.BodyHandlers.ofString()).body())
                .getAsJsonObject().getAsJsonArray("Content").get(0).getAsJsonObject();
        assertEquals("Song", songs.get("EntityType").getAsString());
        assertEquals(105, songs.getAsJsonArray("Ids").get(0).getAsInt());
    }
}
