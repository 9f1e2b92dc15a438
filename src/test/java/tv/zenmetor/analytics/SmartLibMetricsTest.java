package tv.zenmetor.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.telvanex.voplayer.VOPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.List;

import stubs.backend.Backend;

/** Sessions of the analytics SmartLib over a VOPlayer, against the stand-in back end's redirector and collector. */
@RunWith(RobolectricTestRunner.class)
public class SmartLibMetricsTest {

    @Test
    public void sessionPostsCreationPeriodicAndEndMetrics() throws Exception {
        String url = Backend.start() + "/streams/live_2001.m3u8";
        // Reports recorded before this test are skipped by starting every search at this index.
        int from = Backend.received("analytics").size();
        VOPlayerMetricManager.getInstance().initPeriodicMetrics(1000);
        play(url, url);

        String creation = next(from, "\"start\":\"true\"");
        // Pulls the session id out of the creation report and rebuilds it as a JSON fragment, for
        // example "session_id":"s1", so later searches match only this session's reports.
        String session = "\"session_id\":\"" + creation.replaceFirst(".*\"session_id\":\"([^\"]+)\".*", "$1") + "\"";
        // Advances the fake clock past the 1000 ms period set above, so at least one periodic
        // report is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        next(from, session, "played_time_prd");

        SmartLib.getInstance().stopStreamingSession();
        String end = next(from, session, "\"start\":\"false\"");
        assertTrue(end, end.contains("\"status_code\":0") && end.contains("\"content_url\":\"" + url.replace("/", "\\/") + "\""));
    }

    /** A redirector answer with bk-teardown moves the session's reports to the stream's host. */
    @Test
    public void teardownSessionSendsKeepAlivesAndTeardownToTheStreamHost() throws Exception {
        String url = Backend.start() + "/streams/live_2002.m3u8";
        int from = Backend.received("analytics").size();
        // The redirector is asked with ?bk-teardown=1, yet play asserts that getURL still returns
        // the plain stream URL.
        play(url, url + "?bk-teardown=1");

        next(from, "/streams/live_2002.m3u8/keepalive?metrics=status_code:0");
        SmartLib.getInstance().stopStreamingSession();
        next(from, "/streams/live_2002.m3u8/teardown/0?metrics=");
    }

    /** As PlayerActivity joins them: SmartLib follows the player, which plays the URL that getURL gives. */
    private static void play(String streamUrl, String askedUrl) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VOPlayer player = new VOPlayer(app);
        SmartLib smartLib = SmartLib.getInstance();
        smartLib.init(player, null, Backend.baseUrl(), false, false, null, "*");
        smartLib.setContext(app);
        String playUrl = smartLib.getURL(askedUrl);
        assertEquals(streamUrl, playUrl);

        player.setDataSource(playUrl);
        player.prepareAsync();
        // Pumps the main looper up to 1000 times, 10 ms apart, until preparation finishes; the
        // assertion below fails if it never does.
        for (int i = 0; i < 1000 && player.getState() != VOPlayer.PlayerState.PREPARED; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(VOPlayer.PlayerState.PREPARED, player.getState());
        player.start();
        // the engine reports a full buffer (message 3): playback has started
        ReflectionHelpers.callStaticMethod(VOPlayer.class, "postEvent",
                ClassParameter.from(Object.class, new WeakReference<>(player)),
                ClassParameter.from(int.class, 3), ClassParameter.from(int.class, 100),
                ClassParameter.from(int.class, 0), ClassParameter.from(Object.class, null));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first report received since index from that holds every part (waits up to 15 s). */
    private static String next(int from, String... parts) throws InterruptedException {
        // 300 tries 50 ms apart give the 15 s limit; the list is fetched again on each try because
        // reports keep arriving.
        for (int i = 0; i < 300; i++) {
            List<String> received = Backend.received("analytics");
            // Math.min keeps subList in range when fewer reports are listed than from.
            for (String report : received.subList(Math.min(from, received.size()), received.size())) {
                boolean all = true;
                for (String part : parts) all &= report.contains(part);
                if (all) return report;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not received: " + String.join(" ", parts) + " in " + Backend.received("analytics"));
    }
}
