/*
 * Part of the stand-in for the player SDK's native library (libvoplayer), which does not ship:
 * what the stand-in engine knows about a stream, read from the HLS playlist its URL serves
 * (audio and subtitle renditions, segments and their durations, live or VOD). A master playlist
 * gives its first variant's bandwidth and resolution, and that variant's segments.
 */
package com.telvanex.nativelib;

import org.robolectric.annotation.internal.DoNotInstrument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@DoNotInstrument
final class StreamManifest {

    /** One EXT-X-MEDIA rendition. */
    static final class Rendition {
        final String language;
        final String name;
        final boolean isDefault;

        Rendition(String language, String name, boolean isDefault) {
            this.language = language;
            this.name = name;
            this.isDefault = isDefault;
        }
    }

    private static final Pattern ATTR = Pattern.compile("([A-Z-]+)=(\"[^\"]*\"|[^,]*)");

    final List<Rendition> audio = new ArrayList<>();
    final List<Rendition> subtitles = new ArrayList<>();
    final List<String> segmentUrls = new ArrayList<>();
    final List<Integer> segmentDurationsMs = new ArrayList<>();
    boolean live = true;
    /** The variant's EXT-X-STREAM-INF BANDWIDTH (bit/s) and RESOLUTION; 0 when the playlist names none. */
    int bandwidth, width, height;
    /** The EXT-X-KEY line of a protected stream, null for a clear one. */
    String keyLine;

    /** Total duration in ms; 0 for a live stream, which has no end. */
    int durationMs() {
        if (live) return 0;
        int total = 0;
        for (int d : segmentDurationsMs) total += d;
        return total;
    }

    static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Reads the playlist at url; IOException when it cannot be had or is no HLS playlist. */
    static StreamManifest load(String url) throws IOException {
        String text = new String(fetch(url), StandardCharsets.UTF_8);
        if (!text.startsWith("#EXTM3U")) throw new IOException("not an HLS playlist: " + url);
        StreamManifest manifest = new StreamManifest();
        URL base = new URL(url);
        Integer pendingDuration = null;
        boolean pendingVariant = false;
        for (String raw : text.split("\r?\n")) {
            String line = raw.trim();
            // Only the first variant with a nonzero BANDWIDTH is read, because a later
            // EXT-X-STREAM-INF is skipped once bandwidth is set. Nothing here chooses or switches
            // among variants as an adaptive HLS player does.
            if (line.startsWith("#EXT-X-STREAM-INF:") && manifest.bandwidth == 0) {
                String resolution = attr(line, "RESOLUTION");
                manifest.bandwidth = Integer.parseInt(attr(line, "BANDWIDTH"));
                if (resolution != null) {
                    manifest.width = Integer.parseInt(resolution.substring(0, resolution.indexOf('x')));
                    manifest.height = Integer.parseInt(resolution.substring(resolution.indexOf('x') + 1));
                }
                pendingVariant = true;
            } else if (pendingVariant && !line.isEmpty() && !line.startsWith("#")) {
                StreamManifest variant = load(new URL(base, line).toString());
                manifest.segmentUrls.addAll(variant.segmentUrls);
                manifest.segmentDurationsMs.addAll(variant.segmentDurationsMs);
                manifest.live = variant.live;
                manifest.keyLine = variant.keyLine;
                pendingVariant = false;
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                // Only a rendition's TYPE, LANGUAGE, NAME and DEFAULT are kept. Its URI is never
                // read, so no alternate audio or subtitle playlist is fetched.
                String type = attr(line, "TYPE");
                Rendition rendition = new Rendition(attr(line, "LANGUAGE"), attr(line, "NAME"),
                        "YES".equals(attr(line, "DEFAULT")));
                if ("AUDIO".equals(type)) manifest.audio.add(rendition);
                else if ("SUBTITLES".equals(type)) manifest.subtitles.add(rendition);
            } else if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                int comma = value.indexOf(',');
                pendingDuration = Math.round(Float.parseFloat(comma < 0 ? value : value.substring(0, comma)) * 1000);
            } else if (line.startsWith("#EXT-X-KEY:")) {
                // One EXT-X-KEY line stands for the whole stream: a later one overwrites an
                // earlier one. In HLS, each key applies to the segments after it, up to the next
                // key.
                manifest.keyLine = line;
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                manifest.live = false;
            } else if (!line.isEmpty() && !line.startsWith("#") && pendingDuration != null) {
                manifest.segmentUrls.add(new URL(base, line).toString());
                manifest.segmentDurationsMs.add(pendingDuration);
                pendingDuration = null;
            }
        }
        return manifest;
    }

    private static String attr(String line, String name) {
        Matcher m = ATTR.matcher(line.substring(line.indexOf(':') + 1));
        while (m.find()) {
            if (m.group(1).equals(name)) {
                String v = m.group(2);
                return v.startsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }
}
