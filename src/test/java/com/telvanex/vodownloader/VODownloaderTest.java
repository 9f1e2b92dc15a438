/*
 * Checks VODownloader against a local HLS origin: one test stops a download midway and resumes it,
 * the other plays the stored asset through the downloader's local server after the origin has shut
 * down. Listener callbacks land in lists or flag arrays that waitUntil polls while it runs the
 * main looper.
 */
package com.telvanex.vodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.telvanex.StreamServer;
import com.telvanex.voplayer.VOPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VODownloaderTest {

    @Test
    public void downloadsWithProgressStopsAndResumes() throws Exception {
        // Holds the response for seg_1 until the test has stopped the download, so the stop falls
        // while exactly one segment is stored.
        CountDownLatch secondSegment = new CountDownLatch(1);
        // Written from listener callbacks and read by the polling loop on the test thread.
        List<Integer> progress = new CopyOnWriteArrayList<>();
        List<Integer> done = new CopyOnWriteArrayList<>();
        try (StreamServer server = new StreamServer()) {
            server.playlist("/dl/movie.m3u8", 3, null);
            // One prefix context serves every segment request.
            server.handle("/dl/seg_", exchange -> {
                if (exchange.getRequestURI().getPath().endsWith("seg_1.ts")) {
                    try {
                        // The wait is bounded at 10 s, so the handler still answers if the latch
                        // is never released.
                        secondSegment.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException ignored) {
                    }
                }
                StreamServer.reply(exchange, 200, "segment " + exchange.getRequestURI().getPath());
            });
            Context context = RuntimeEnvironment.getApplication();
            VODownloader downloader = new VODownloader(context, "movie42");
            boolean[] prepared = new boolean[1];
            downloader.setOnPreparedListener(d -> prepared[0] = true);
            downloader.setOnErrorListener((d, what, extra) -> true);
            downloader.setOnInfoListener((d, what, extra) -> {
                if (what == VODownloader.DOWNLOADER_INFO_DOWNLOAD_PROGRESS) progress.add(extra);
                if (what == VODownloader.DOWNLOADER_INFO_DOWNLOAD_COMPLETED) done.add(extra);
                return true;
            });
            downloader.setDataSource(server.url("/dl/movie.m3u8"));
            downloader.asyncPrepare();
            waitUntil(() -> prepared[0]);
            // 3 segments of 10 s give 30000 ms.
            assertEquals(30000, downloader.getDuration());

            downloader.start();
            // The first progress event arrives after seg_0, while seg_1 is still held.
            waitUntil(() -> progress.size() == 1);
            downloader.stop();
            secondSegment.countDown();
            // Gives the released seg_1 response time to arrive and any late events time to be
            // delivered before checking that only seg_0 counts (10000 ms).
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(10000, downloader.getDownloadedDuration());
            assertTrue(done.isEmpty());

            downloader.start();
            waitUntil(() -> !done.isEmpty());
            // Progress is per segment of three: 33, 66, 100, each once, so the resumed run went on
            // from seg_1 without repeating 33.
            assertEquals(List.of(33, 66, 100), progress);
            assertEquals(30000, downloader.getDownloadedDuration());
            // The three segments and their playlist.
            assertEquals(4, new File(context.getFilesDir(), "movie42").list().length);
        }
    }

    @Test
    public void downloadedAssetPlaysFromTheLocalServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        VODownloader downloader = new VODownloader(context, "movie7");
        // Flags in order: downloader prepared, download completed, player prepared, playback
        // completed.
        boolean[] state = new boolean[4];
        try (StreamServer server = new StreamServer()) {
            server.playlist("/dl/movie.m3u8", 2, null);
            server.handle("/dl/seg_", exchange -> StreamServer.reply(exchange, 200, "segment"));
            downloader.setOnPreparedListener(d -> state[0] = true);
            downloader.setOnErrorListener((d, what, extra) -> true);
            // The |= keeps the flag set once the completion event has been seen.
            downloader.setOnInfoListener((d, what, extra) -> state[1] |= what == VODownloader.DOWNLOADER_INFO_DOWNLOAD_COMPLETED);
            downloader.setDataSource(server.url("/dl/movie.m3u8"));
            downloader.asyncPrepare();
            waitUntil(() -> state[0]);
            downloader.start();
            waitUntil(() -> state[1]);
        }

        // The origin is gone: the player reads the stored asset through the local server.
        VOPlayer player = new VOPlayer(context);
        player.setOnPreparedListener(p -> state[2] = true);
        player.setOnCompletionListener(p -> state[3] = true);
        player.setDataSource(downloader.getLocalServerUrl());
        player.prepareAsync();
        waitUntil(() -> state[2]);
        // 2 segments of 10 s give 20000 ms, read from the stored playlist.
        assertEquals(20000, player.getDuration());
        player.start();
        // 21 s of looper time passes the 20 s end, so completion should have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(state[3]);
        player.release();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Allows up to 30 s of real time, running main-looper messages every 20 ms; the final
        // assertion fails with "timed out" if the condition never held.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
