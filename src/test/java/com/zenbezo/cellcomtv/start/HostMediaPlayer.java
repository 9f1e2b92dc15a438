/*
 * Gives Robolectric's MediaPlayer real media information taken from the URL it is given. install
 * registers a provider that reads the data source's URL, fetches it over HTTP, follows a master
 * playlist to its first variant, and turns the text into a MediaInfo. A playlist ending in
 * #EXT-X-ENDLIST gets the sum of its segment lengths as its duration; any other playlist keeps an
 * unbounded duration; text that is no playlist schedules an unsupported-media error; a failed
 * connection schedules an I/O error. Only install is public, and it must run before a player's
 * data source is prepared.
 */
package com.zenbezo.cellcomtv.start;

import android.media.MediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's media player (android.media.MediaPlayer under Robolectric) reads the media of a URL as
 * a device's player does: an HLS playlist gives its length (a live one has no end), a URL that
 * answers no playlist is unsupported, one that cannot be reached is an I/O error.
 */
public final class HostMediaPlayer {

    /**
     * Holds only static members, so no instance is made.
     */
    private HostMediaPlayer() {
    }

    /**
     * Replaces the provider for every player prepared afterwards; a second call replaces the
     * first.
     */
    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Integer.MAX_VALUE duration with no preparation delay: a playlist without
            // #EXT-X-ENDLIST keeps this, so it never reaches its end.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0);
            try {
                // DataSource keeps the URL in its private dataSource field, read here by
                // reflection; if that field is absent the provider throws IllegalStateException
                // rather than reporting a media error.
                Field field = DataSource.class.getDeclaredField("dataSource");
                field.setAccessible(true);
                String url = (String) field.get(source);
                String text = read(url);
                if (text.contains("#EXT-X-STREAM-INF")) {
                    // A master playlist: the first variant tells the length.
                    for (String line : text.split("\n")) {
                        if (!line.isEmpty() && !line.startsWith("#")) {
                            text = read(new URL(new URL(url), line.trim()).toString());
                            break;
                        }
                    }
                }
                // Robolectric's player raises an event only past the position it starts from (0), so at 1 ms.
                if (!text.startsWith("#EXTM3U")) {
                    // This also covers a non-2xx answer, as read returns an empty string, which
                    // does not start with #EXTM3U.
                    info.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
                } else if (text.contains("#EXT-X-ENDLIST")) {
                    double seconds = 0;
                    for (String line : text.split("\n")) {
                        if (line.startsWith("#EXTINF:")) {
                            // "#EXTINF:" is 8 characters, so "#EXTINF:9.5,Title" yields 9.5;
                            // segments of 10 and 9.5 seconds give 19.5 seconds.
                            seconds += Double.parseDouble(line.substring(8).split(",")[0]);
                        }
                    }
                    // Truncated to whole milliseconds: 19.5 seconds becomes 19500.
                    info.duration = (int) (seconds * 1000);
                }
            } catch (IOException e) {
                // Offset 1 for the same reason as the unsupported case: nothing fires at the start
                // position 0.
                info.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return info;
        });
    }

    private static String read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Integer division groups the status into its class: 204 gives 2 and is read, 404
            // gives 4 and yields an empty string.
            if (connection.getResponseCode() / 100 != 2) {
                return "";
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on every path, including an exception from the read.
            connection.disconnect();
        }
    }
}
