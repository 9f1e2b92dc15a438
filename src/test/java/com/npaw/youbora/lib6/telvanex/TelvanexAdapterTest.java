/*
 * Drives a VOPlayer against a local HLS playlist under Robolectric and checks that the adapter's
 * PlaybackFlags follow prepare, play, pause, seek and buffering. The player's events are delivered
 * on the main looper, so every step idles or advances that looper before reading the flags;
 * buffering is simulated by calling the player's static event entry point by reflection.
 */
package com.npaw.youbora.lib6.telvanex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.npaw.youbora.lib6.adapter.PlaybackFlags;
import com.sun.net.httpserver.HttpServer;
import com.telvanex.voplayer.VOPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TelvanexAdapterTest {

    /**
     * Four 10 s segments make a 40 s stream, so the 30 s seek further down lands inside the last
     * segment.
     */
    private static final String PLAYLIST = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n"
            + "#EXTINF:10.0,\na.ts\n#EXTINF:10.0,\nb.ts\n#EXTINF:10.0,\nc.ts\n#EXTINF:10.0,\nd.ts\n#EXT-X-ENDLIST\n";

    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    @Test
    public void adapterReportsPlayPauseSeekAndBufferingOfTheVOPlayer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the data source URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/vod/", exchange -> {
            byte[] body = PLAYLIST.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/vnd.apple.mpegurl");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();

        VOPlayer player = new VOPlayer(RuntimeEnvironment.getApplication());
        TelvanexAdapter adapter = new TelvanexAdapter(player);
        PlaybackFlags flags = adapter.getFlags();
        player.setDataSource("http://127.0.0.1:" + server.getAddress().getPort() + "/vod/movie.m3u8");
        player.prepareAsync();
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s of real time, running queued main-looper messages each round so
        // that the prepared event can reach the adapter while the background prepare runs.
        while (!flags.isStarted() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("prepared starts the view", flags.isStarted());

        player.start();
        advance(2000);
        assertTrue("a moving playhead joins the view", flags.isJoined());

        player.pause();
        advance(800);
        assertTrue(flags.isPaused());
        player.start();
        advance(800);
        assertFalse(flags.isPaused());

        // After the seek, only 10 ms of looper time is run, which is enough for seek completion to
        // set the seeking flag before the buffer update closes it.
        player.seekTo(30000);
        advance(10);
        assertTrue("seek complete opens the seek", flags.isSeeking());
        engineBufferingUpdate(player, 100);
        assertFalse("full buffer closes the seek", flags.isSeeking());

        // A buffer level below 100 (here 40) opens buffering and a return to 100 closes it.
        engineBufferingUpdate(player, 40);
        assertTrue(flags.isBuffering());
        engineBufferingUpdate(player, 100);
        assertFalse(flags.isBuffering());
    }

    private static void advance(long millis) {
        // Advances Robolectric's main-looper clock and runs whatever falls due, without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A buffering event as the player's engine sends it (message 3, percent in arg1). */
    private static void engineBufferingUpdate(VOPlayer player, int percent) {
        // The weak reference is the form postEvent takes for its target player; the trailing 0 and
        // null fill the second argument and the payload.
        ReflectionHelpers.callStaticMethod(VOPlayer.class, "postEvent",
                ClassParameter.from(Object.class, new WeakReference<>(player)),
                ClassParameter.from(int.class, 3),
                ClassParameter.from(int.class, percent),
                ClassParameter.from(int.class, 0),
                ClassParameter.from(Object.class, null));
        // The event is only queued by postEvent; idling delivers it before the caller reads the
        // flags.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
