/*
 * Part of the stand-in back end (see Backend): the music API behind CTVVolumeApi (root menu,
 * packages, albums, playlists, artists, songs and their stream URLs, favourites, recently played and
 * searched, search) and the radio station list, answered from the "music" part of the data set.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class MusicApi {

    private static final String[] TYPES = {"Song", "Album", "Artist", "Playlist"};

    private final JsonObject music;
    private final String base;
    private final Map<String, Set<Long>> favorites = new LinkedHashMap<>();   // Type -> ids
    private final Map<String, List<Long>> played = new LinkedHashMap<>();     // Type -> latest first
    private final Map<String, List<Long>> searched = new LinkedHashMap<>();

    MusicApi(DataSet data, String base) {
        this.music = data.data.getAsJsonObject("music");
        this.base = base;
        for (String t : TYPES) {
            favorites.put(t, new LinkedHashSet<>());
            played.put(t, new ArrayList<>());
            searched.put(t, new ArrayList<>());
        }
    }

    /** @param path the part after /music/ */
    synchronized Object handle(String method, String path, Map<String, String> q, String body) {
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        long id = q.containsKey("id") ? parse(q.get("id")) : -1;
        switch (p) {
            case "baseUrls.json": return domains();
            case "api/root": return rootMenu();
            case "api/packages": return packageItems(parse(q.get("parentId")), q);
            case "api/album": return one(item("Album", id));
            case "api/album-songs": return page(songsWhere("album", id), q);
            case "api/playlist": return one(item("Playlist", id));
            case "api/playlist-songs":
            case "Favorites/public-playlist-songs": return page(playlistSongs(id), q);
            case "api/artist": return one(item("Artist", id));
            case "api/artist-play-all":
            case "api/artist-songs": return page(artistSongs(id), q);
            case "api/artist-albums": return page(artistAlbums(id), q);
            case "api/artist-playlists": return page(artistPlaylists(id), q);
            case "api/genre-play-all": return page(packageSongs(id), q);
            case "GetToken": return songUrl(JsonParser.parseString(body).getAsJsonObject());
            case "api/account/login": return login(Backend.params(body));
            case "Favorites/root": return favoritesRoot();
            case "search": return search(q);
            default: break;
        }
        String[] parts = p.split("/");
        if (parts.length == 2 && parts[0].equals("Favorites")) return changeFavorites(method, type(parts[1]), body);
        if (parts.length == 2 && parts[0].equals("RecentlyPlayed")) return page(items(type(parts[1]), played.get(type(parts[1]))), q);
        if (parts.length == 2 && parts[0].equals("RecentlySearch")) return page(items(type(parts[1]), searched.get(type(parts[1]))), q);
        if (p.equals("RecentlySearch")) return page(items("Song", searched.get("Song")), q);
        return null;
    }

    private static long parse(String s) {
        try {
            return s == null ? -1 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** "songs", "Song", "albums" ... to the item type name */
    private static String type(String s) {
        for (String t : TYPES) if (s.toLowerCase(Locale.ROOT).startsWith(t.toLowerCase(Locale.ROOT))) return t;
        return "Song";
    }

    private JsonObject domains() {
        JsonObject d = new JsonObject();
        for (String key : new String[]{"promotions_url", "gettoken_url", "versioncheck_url", "favorites_url",
                "offline_url", "history_url", "localization_url", "statistics_url", "deeplink_url", "imageresize_url",
                "auth_url", "offers_url", "system_messages_url", "regulation_response_url", "paypal_return_url"}) {
            d.addProperty(key, base + "/music");
        }
        d.addProperty("search_url", base + "/music/search");
        return d;
    }

    private JsonObject envelope(int total) {
        JsonObject r = new JsonObject();
        r.addProperty("Status", "OK");
        r.addProperty("Message", "");
        r.addProperty("TotalCount", total);
        return r;
    }

    private JsonObject one(JsonObject item) {
        JsonObject r = envelope(item == null ? 0 : 1);
        if (item == null) {
            r.addProperty("Status", "NotFound");
        } else {
            r.add("Content", item);
        }
        return r;
    }

    /** page counts from 1, pageLimit is the page size */
    private JsonObject page(List<JsonObject> all, Map<String, String> q) {
        int limit = q.containsKey("pageLimit") ? (int) parse(q.get("pageLimit")) : all.size();
        int page = q.containsKey("page") ? (int) Math.max(1, parse(q.get("page"))) : 1;
        if (limit <= 0) limit = all.size();
        JsonArray content = new JsonArray();
        for (int i = (page - 1) * limit; i < all.size() && i < page * limit; i++) content.add(all.get(i));
        JsonObject r = envelope(all.size());
        r.add("Content", content);
        return r;
    }

    private JsonArray list(String key) {
        return music.getAsJsonArray(key);
    }

    private JsonObject find(String key, long id) {
        for (JsonElement e : list(key)) if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        return null;
    }

    JsonObject song(long id) {
        return find("songs", id);
    }

    private JsonObject item(String type, long id) {
        switch (type) {
            case "Song": return songJson(find("songs", id));
            case "Album": return albumJson(find("albums", id));
            case "Artist": return artistJson(find("artists", id));
            default: return playlistJson(find("playlists", id));
        }
    }

    private List<JsonObject> items(String type, List<Long> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (long id : ids) {
            JsonObject o = item(type, id);
            if (o != null) out.add(o);
        }
        return out;
    }

    private JsonObject base(JsonObject src, String type) {
        JsonObject o = new JsonObject();
        long id = src.get("id").getAsLong();
        o.addProperty("ID", id);
        o.addProperty("Id", String.valueOf(id));
        o.addProperty("ItemId", String.valueOf(id));
        o.addProperty("Name", src.get("name").getAsString());
        o.addProperty("ItemType", type);
        o.addProperty("ImageUrl", base + "/images/music_" + type.toLowerCase(Locale.ROOT) + "_" + id + ".png");
        o.addProperty("Description", src.get("name").getAsString());
        o.addProperty("IsSocialNetworkShare", false);
        return o;
    }

    private JsonObject artistJson(JsonObject a) {
        if (a == null) return null;
        JsonObject o = base(a, "Artist");
        o.addProperty("TranslatedName", a.get("name").getAsString());
        return o;
    }

    private JsonObject albumJson(JsonObject a) {
        if (a == null) return null;
        JsonObject o = base(a, "Album");
        List<JsonObject> songs = songsWhere("album", a.get("id").getAsLong());
        int seconds = 0;
        for (JsonElement s : list("songs")) {
            if (s.getAsJsonObject().get("album").getAsLong() == a.get("id").getAsLong()) seconds += s.getAsJsonObject().get("seconds").getAsInt();
        }
        o.addProperty("ReleaseYear", a.get("year").getAsInt());
        o.addProperty("TotalTracks", songs.size());
        o.addProperty("TotalDuration", clock(seconds));
        o.addProperty("Label", "Local Records");
        o.add("Artist", artistJson(find("artists", a.get("artist").getAsLong())));
        return o;
    }

    private JsonObject songJson(JsonObject s) {
        if (s == null) return null;
        JsonObject o = base(s, "Song");
        JsonObject album = find("albums", s.get("album").getAsLong());
        o.addProperty("AlbumId", album.get("id").getAsInt());
        o.addProperty("AlbumName", album.get("name").getAsString());
        o.addProperty("Duration", clock(s.get("seconds").getAsInt()));
        o.addProperty("TotalDuration", clock(s.get("seconds").getAsInt()));
        o.addProperty("MediaFileName", "song_" + s.get("id").getAsString() + ".m3u8");
        o.addProperty("IsLyricTextMissing", true);
        o.add("Artist", artistJson(find("artists", album.get("artist").getAsLong())));
        return o;
    }

    private JsonObject playlistJson(JsonObject p) {
        if (p == null) return null;
        JsonObject o = base(p, "Playlist");
        o.addProperty("SourceId", p.get("id").getAsInt());
        o.addProperty("Type", "RegularPlaylist");
        o.addProperty("TotalTracks", p.getAsJsonArray("songs").size());
        o.addProperty("PlaylistUrl", base + "/music/api/playlist-songs?id=" + p.get("id").getAsString());
        return o;
    }

    private static String clock(int seconds) {
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private List<JsonObject> songsWhere(String key, long value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement s : list("songs")) {
            if (s.getAsJsonObject().get(key).getAsLong() == value) out.add(songJson(s.getAsJsonObject()));
        }
        return out;
    }

    private List<JsonObject> playlistSongs(long id) {
        JsonObject p = find("playlists", id);
        List<JsonObject> out = new ArrayList<>();
        if (p != null) for (JsonElement s : p.getAsJsonArray("songs")) out.add(songJson(song(s.getAsLong())));
        return out;
    }

    private List<JsonObject> artistAlbums(long artist) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement a : list("albums")) {
            if (a.getAsJsonObject().get("artist").getAsLong() == artist) out.add(albumJson(a.getAsJsonObject()));
        }
        return out;
    }

    private List<JsonObject> artistSongs(long artist) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject album : artistAlbums(artist)) out.addAll(songsWhere("album", album.get("ID").getAsLong()));
        return out;
    }

    private List<JsonObject> artistPlaylists(long artist) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement p : list("playlists")) {
            for (JsonObject s : playlistSongs(p.getAsJsonObject().get("id").getAsLong())) {
                if (s.getAsJsonObject("Artist").get("ID").getAsLong() == artist) {
                    out.add(playlistJson(p.getAsJsonObject()));
                    break;
                }
            }
        }
        return out;
    }

    private JsonObject rootMenu() {
        JsonArray content = new JsonArray();
        for (JsonElement e : list("packages")) {
            // a package inside another one is listed by its parent (api/packages), not in the root menu
            if (!e.getAsJsonObject().has("parent")) content.add(packageJson(e.getAsJsonObject()));
        }
        JsonObject r = new JsonObject();
        r.add("Content", content);
        return r;
    }

    private JsonObject packageJson(JsonObject p) {
        JsonObject c = new JsonObject();
        c.addProperty("Id", p.get("id").getAsInt());
        c.addProperty("Name", p.get("name").getAsString());
        c.addProperty("Type", p.get("type").getAsString());
        c.addProperty("ContentDescription", p.get("itemType").getAsString());
        c.addProperty("TotalCount", p.getAsJsonArray("items").size());
        c.addProperty("ImageUrl", base + "/images/music_package_" + p.get("id").getAsString() + ".png");
        return c;
    }

    private JsonObject packageItems(long id, Map<String, String> q) {
        JsonObject p = null;
        for (JsonElement e : list("packages")) if (e.getAsJsonObject().get("id").getAsLong() == id) p = e.getAsJsonObject();
        if (p == null) return page(new ArrayList<>(), q);
        List<Long> ids = new ArrayList<>();
        for (JsonElement i : p.getAsJsonArray("items")) ids.add(i.getAsLong());
        if (p.get("itemType").getAsString().equals("Package")) {
            List<JsonObject> children = new ArrayList<>();
            for (JsonElement e : list("packages")) {
                if (ids.contains(e.getAsJsonObject().get("id").getAsLong())) children.add(packageJson(e.getAsJsonObject()));
            }
            return page(children, q);
        }
        return page(items(p.get("itemType").getAsString(), ids), q);
    }

    private List<JsonObject> packageSongs(long id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("packages")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsLong() != id) continue;
            for (JsonElement i : p.getAsJsonArray("items")) {
                String t = p.get("itemType").getAsString();
                long itemId = i.getAsLong();
                if (t.equals("Song")) out.add(songJson(song(itemId)));
                else if (t.equals("Album")) out.addAll(songsWhere("album", itemId));
                else if (t.equals("Artist")) out.addAll(artistSongs(itemId));
                else out.addAll(playlistSongs(itemId));
            }
        }
        return out;
    }

    /** The stream URL of a song; playing it puts the song, its album and artist in recently played. */
    private JsonObject songUrl(JsonObject in) {
        JsonObject s = song(parse(OttApi.str(in, "SongId")));
        JsonObject r = envelope(s == null ? 0 : 1);
        if (s == null) {
            r.addProperty("Status", "NotFound");
            r.addProperty("MessageId", 404);
            return r;
        }
        long album = s.get("album").getAsLong();
        recent(played, "Song", s.get("id").getAsLong());
        recent(played, "Album", album);
        recent(played, "Artist", find("albums", album).get("artist").getAsLong());
        r.addProperty("URL", base + "/streams/song_" + s.get("id").getAsString() + ".m3u8");
        r.addProperty("MessageId", 0);
        return r;
    }

    private static void recent(Map<String, List<Long>> map, String type, long id) {
        List<Long> l = map.get(type);
        l.remove(id);
        l.add(0, id);
    }

    private JsonObject login(Map<String, String> form) {
        JsonObject r = new JsonObject();
        // Any non-empty username logs in here and the password is never read. The access and
        // refresh tokens are derived from the username alone, so every login of the same user
        // returns the same pair. A token endpoint of this bearer and refresh-token shape checks
        // the password before it issues tokens.
        boolean ok = form.get("username") != null && !form.get("username").isEmpty();
        r.addProperty("status", ok ? "OK" : "Failed");
        r.addProperty("message", ok ? "" : "username is missing");
        if (ok) {
            r.addProperty("access_token", OttApi.sha256("music:" + form.get("username")));
            r.addProperty("token_type", "bearer");
            r.addProperty("refresh_token", OttApi.sha256("refresh:" + form.get("username")));
            r.addProperty("userId", form.get("username"));
        }
        return r;
    }

    private JsonObject favoritesRoot() {
        JsonArray content = new JsonArray();
        for (String t : TYPES) {
            JsonObject c = new JsonObject();
            c.addProperty("EntityType", t);
            c.addProperty("TotalCount", favorites.get(t).size());
            JsonArray ids = new JsonArray();
            for (long id : favorites.get(t)) ids.add(id);
            c.add("Ids", ids);
            content.add(c);
        }
        JsonObject r = envelope(content.size());
        r.add("Content", content);
        return r;
    }

    private JsonObject changeFavorites(String method, String type, String body) {
        JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        boolean remove = method.equalsIgnoreCase("DELETE");
        JsonArray changed = new JsonArray();
        if (in.has("Entities")) {
            for (JsonElement e : in.getAsJsonArray("Entities")) {
                long id = parse(OttApi.str(e.getAsJsonObject(), "Id"));
                JsonObject item = item(type, id);
                if (item == null) continue;
                if (remove) favorites.get(type).remove(id);
                else favorites.get(type).add(id);
                changed.add(item);
            }
        }
        JsonObject r = envelope(favorites.get(type).size());
        if (changed.size() == 0) r.addProperty("Status", "NotFound");
        r.add("Content", changed);
        return r;
    }

    /** Finds songs, albums, artists and playlists by name; what is found goes to recently searched. */
    private JsonObject search(Map<String, String> q) {
        String term = q.getOrDefault("term", "").toLowerCase(Locale.ROOT);
        JsonObject r = new JsonObject();
        int total = 0;
        String[][] groups = {{"Songs", "songs", "Song"}, {"Albums", "albums", "Album"}, {"Artists", "artists", "Artist"},
                {"Playlists", "playlists", "Playlist"}};
        for (String[] g : groups) {
            JsonArray found = new JsonArray();
            for (JsonElement e : list(g[1])) {
                JsonObject src = e.getAsJsonObject();
                if (!term.isEmpty() && src.get("name").getAsString().toLowerCase(Locale.ROOT).contains(term)) {
                    found.add(item(g[2], src.get("id").getAsLong()));
                    recent(searched, g[2], src.get("id").getAsLong());
                }
            }
            r.add(g[0], found);
            r.addProperty(g[0] + "TotalCount", found.size());
            total += found.size();
        }
        r.add("TopResults", new JsonArray());
        r.add("Suggestions", new JsonArray());
        r.addProperty("LyricsTotalCount", 0);
        r.addProperty("TotalCount", total);
        r.addProperty("Status", "OK");
        return r;
    }

    /** The radio station list, paged by requestfrom/requestto (from 1). */
    synchronized String stationsXml(Map<String, String> form) {
        JsonArray radio = music.getAsJsonArray("radio");
        int from = form.containsKey("requestfrom") ? (int) Math.max(1, parse(form.get("requestfrom"))) : 1;
        int to = form.containsKey("requestto") ? (int) parse(form.get("requestto")) : radio.size();
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<stations>\n");
        for (int i = from - 1; i < radio.size() && i < to; i++) {
            JsonObject s = radio.get(i).getAsJsonObject();
            x.append("  <station><stationid>").append(s.get("stationid").getAsString())
                    .append("</stationid><arsenalstationid>").append(s.get("arsenalstationid").getAsString())
                    .append("</arsenalstationid><name>").append(s.get("name").getAsString()).append("</name></station>\n");
        }
        return x.append("</stations>\n").toString();
    }
}
