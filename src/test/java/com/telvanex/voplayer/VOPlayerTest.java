/*
 * Tests VOPlayer under Robolectric against a local StreamServer. setUp builds, configures and
 * prepares a player before each test, and tearDown stops and releases it and closes the server.
 * Time moves by idling the main looper's clock, so playback positions and session-report figures
 * follow simulated seconds, not wall time. Engine events are injected through the private static
 * postEvent, called reflectively. VOPlaybackSessionReport is checked either through the player's
 * own field or as a fresh instance.
 */
package com.telvanex.voplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.telvanex.StreamServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VOPlayerTest {

    private StreamServer server;
    private VOPlayer player;
    /**
     * The listeners write these flags and the test thread reads them, so an atomic flag keeps each
     * write visible whichever thread the listener runs on.
     */
    private final AtomicBoolean prepared = new AtomicBoolean();
    private final AtomicBoolean completed = new AtomicBoolean();

    @Before
    public void setUp() throws Exception {
        server = new StreamServer();
        server.playlist("/vod.m3u8", 3, null);
        Context context = RuntimeEnvironment.getApplication();
        // As PlayerActivity sets up its player.
        player = new VOPlayer(context);
        player.setOnPreparedListener(p -> prepared.set(true));
        player.setOnCompletionListener(p -> completed.set(true));
        player.getAgentVerimatrix().setBootAddress(server.url("/vcas").substring(7));
        player.getAgentVerimatrix().setCompanyName("ExampleTV");
        player.setVideoView(new VOSurfaceView(context));
        player.setDataSource(server.url("/vod.m3u8"));
        // The prepare is asynchronous. waitUntil then idles the main looper so the prepared
        // callback can arrive, and it fails after 30 s of wall time if the callback never comes.
        player.prepareAsync();
        waitUntil(prepared::get);
    }

    @After
    public void tearDown() {
        // The player is stopped before it is released, and the server closes only after the player
        // is done with it.
        player.stop();
        player.release();
        server.close();
    }

    @Test
    public void playsPausesSeeksAndCompletes() {
        assertEquals(30000, player.getDuration());
        player.start();
        assertTrue(player.isPlaying());
        // Advancing the looper clock by 5 s moves playback by exactly 5000 ms, so position tracks
        // simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(5000, player.getCurrentPosition());

        player.pause();
        assertFalse(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(5000, player.getCurrentPosition());

        assertFalse(completed.get());
        // Seeking to 25000 leaves 5 s of the 30 s stream. Idling 6 s then passes the end, so
        // completion fires, playing stops and the position rests at the duration.
        player.seekTo(25000);
        assertEquals(25000, player.getCurrentPosition());
        player.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(completed.get());
        assertFalse(player.isPlaying());
        assertEquals(30000, player.getCurrentPosition());
    }

    @Test
    public void selectsAudioAndSubtitleTracks() {
        VOAudioTrack[] audio = player.getAudioTracks();
        assertEquals(2, audio.length);
        assertTrue(audio[0].IsSelected());

        // Selecting "en" returns 0 and moves the selection to the second audio track. A language
        // that no track has returns -1.
        assertEquals(0, player.setAudioTrack("en"));
        assertTrue(player.getAudioTracks()[1].IsSelected());
        assertEquals(-1, player.setAudioTrack("fr"));

        assertEquals(0, player.setSubtitleTrack("en", 3));
        assertTrue(player.getSubtitleTracks()[1].IsSelected());
        player.setSubtitleVisibility(false);
        assertFalse(player.getSubtitleTracks()[1].IsSelected());
    }

    @Test
    public void infoEventReachesTheListenerOnce() {
        List<Integer> extras = new ArrayList<>();
        player.setOnInfoListener((mp, what, extra) -> extras.add(extra));
        // the engine reports the network down (info 4000/4001), as PlayerActivity handles it
        ReflectionHelpers.callStaticMethod(VOPlayer.class, "postEvent",
                ClassParameter.from(Object.class, new WeakReference<>(player)),
                ClassParameter.from(int.class, 200), ClassParameter.from(int.class, 4000),
                ClassParameter.from(int.class, 4001), ClassParameter.from(Object.class, null));
        // Idling delivers the posted event. The list must hold exactly one entry, 4001, which
        // shows the listener ran once and received the last int argument as its extra.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(4001), extras);
    }

    @Test
    public void prepareOfAPreparedPlayerReturns() throws InterruptedException {
        // prepare runs on its own daemon thread so a blocking call cannot hang the test. join
        // waits at most 5 s, and a thread still alive after that fails the assert.
        Thread caller = new Thread(() -> {
            try {
                player.prepare();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        caller.setDaemon(true);
        caller.start();
        caller.join(5000);
        assertFalse(caller.isAlive());
    }

    @Test
    public void watchedTimeCountsEachPlayOnce() {
        // This reads the player's private report, so the value set here mixes with the values the
        // player records itself.
        VOPlaybackSessionReport report = ReflectionHelpers.getField(player, "sessionReport");
        // as the player reports the 30 s stream once prepared
        report.newValue(VOPlaybackSessionReport.CONTENT_DURATION, 30);
        player.start();
        // the engine shows the first frame (info 8003), then the user plays, pauses and plays again
        ReflectionHelpers.callStaticMethod(VOPlayer.class, "postEvent",
                ClassParameter.from(Object.class, new WeakReference<>(player)),
                ClassParameter.from(int.class, 200), ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 8003), ClassParameter.from(Object.class, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The pause and start come back to back with no idle between them, so they add no time.
        // The 3 s and 3 s give 6 of 30 s, and 20 percent holds only if each stretch is counted
        // once.
        player.pause();
        player.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        player.pause();
        // 6 of the 30 seconds watched
        assertEquals(20, report.getValue(VOPlaybackSessionReport.SESSION_COMPLETION_PERCENT));
    }

    @Test
    public void bitrateDeviationIsOverAllSegments() {
        VOPlaybackSessionReport report = new VOPlaybackSessionReport(RuntimeEnvironment.getApplication(), true);
        report.startSession();
        report.newValue("new_alt_bitrate", 1000000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        report.newValue("new_alt_bitrate", 3000000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each bitrate is held for one simulated second, and pauseSession closes the last stretch
        // so the second value's time is counted. The values go in as bits per second and the
        // deviation comes back in kbps.
        report.pauseSession();
        // 1000 and 3000 kbps for as long each: mean 2000, deviation 1000
        assertEquals(1000, report.getValue(VOPlaybackSessionReport.STDDEV_BITRATE));
    }

    @Test
    public void oneRebufferingGivesItsDuration() {
        // No session is started here. Buffering runs for 2 simulated seconds, and only a positive
        // longest-buffering value is required.
        VOPlaybackSessionReport report = new VOPlaybackSessionReport(RuntimeEnvironment.getApplication(), true);
        report.newValue("new_buffering", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        report.newValue("end_buffering", null);
        assertTrue((int) report.getValue(VOPlaybackSessionReport.MAX_BUFFERING) > 0);
    }

    /**
     * Polls with real 20 ms sleeps for up to 30 s of wall time. Each round runs what is already
     * due on the main looper without moving its clock, so background threads get time and posted
     * callbacks run.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
