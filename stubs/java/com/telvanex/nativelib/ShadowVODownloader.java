/*
 * Stand-in for the download engine of the player SDK's native library, which does not ship: the
 * VODownloader natives of the download job, as a Robolectric shadow (registered in
 * src/test/resources/robolectric.properties). prepare reads the HLS playlist of the data source
 * (duration, audio renditions); start downloads its segments one after the other into
 * <files dir>/<media id>/, reporting DOWNLOADER_INFO_DOWNLOAD_PROGRESS (percent of the duration)
 * after each and DOWNLOADER_INFO_DOWNLOAD_COMPLETED at the end; stop drops the segment in
 * progress and the next start goes on from it. Events go through VODownloader's event entry point, as the library's do.
 * A completed download gets a playlist of its stored segments (<media id>/index.m3u8, keeping the
 * source's EXT-X-KEY); the local server (an HTTP server on 127.0.0.1, on the port of the base URL
 * set through setLocalServerPort, else a free one) serves the files path, and the local server URL
 * is that playlist's address, null until the download has completed.
 * Natives not listed here return Java defaults.
 */
package com.telvanex.nativelib;

import com.telvanex.vodownloader.VODownloader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

@DoNotInstrument
@Implements(VODownloader.class)
public class ShadowVODownloader {

    private static final int EVENT_PREPARED = 0, EVENT_INFO = 100, EVENT_ERROR = 200;
    private static final AtomicLong sessions = new AtomicLong();
    private static final String PLAYLIST = "index.m3u8";
    /** The local servers running, by the directory they serve. */
    private static final Map<String, HttpServer> servers = new HashMap<>();

    @RealObject
    private VODownloader downloader;

    private Object downloaderRef;
    private String filesPath;
    private String mediaId;
    private String dataSource;
    private String localServerBaseUrl;
    private volatile StreamManifest manifest;
    private volatile int downloadedMs;
    private volatile int nextSegment;
    private volatile Thread worker;

    @Implementation
    protected final void QkUwRDExN0FDRjk4NDA3N0FGMzM1MjgyNEYwMEY1MTE(Object mediaObjectWeakRef, String path, String digit) {
        downloaderRef = mediaObjectWeakRef;
        filesPath = path;
        mediaId = digit;
        // Each setup stores the next value of one counter shared by every downloader in the
        // process (1 for the first, 2 for the next), so no two downloaders in a test run get the
        // same number.
        ReflectionHelpers.setField(downloader, "m329t7p639082847842", sessions.incrementAndGet());
    }

    @Implementation
    protected void NTVDMzJENDIzMUExNEExMkI3Q0NDM0QzMjdCMDIzMDQ(String path) {
        filesPath = path;
    }

    @Implementation
    protected void RjQwRDgxNUMyMzVCNDM4Qzk0QTIxM0QwNkVDOEY3NkM(String source) {
        stopWorker();
        dataSource = source;
        manifest = null;
        downloadedMs = 0;
        nextSegment = 0;
    }

    /** Prepare: reads the playlist off the caller's thread; a live stream cannot be downloaded. */
    @Implementation
    protected void NkNCNTcxNTk0NjcyNDYwNDlEQkM4QzMxMzM2MDExODQ() {
        final String source = dataSource;
        new Thread(() -> {
            if (source == null) {
                post(EVENT_ERROR, VODownloader.DOWNLOADER_ERROR_BAD_URL, 0);
                return;
            }
            try {
                StreamManifest loaded = StreamManifest.load(source);
                if (loaded.live) {
                    post(EVENT_ERROR, VODownloader.DOWNLOADER_ERROR_LIVE_UNSUPPORTED, 0);
                    return;
                }
                manifest = loaded;
                post(EVENT_PREPARED, 0, 0);
            } catch (IOException e) {
                post(EVENT_ERROR, VODownloader.DOWNLOADER_ERROR_BAD_URL, 0);
            }
        }, "vodownloader-prepare").start();
    }

    /** Start (or resume) downloading the segments. */
    @Implementation
    protected synchronized void OERENkEwOTEwNUI4NDNGRThEQjIyNkE3ODJDNkRFMjI() {
        if (manifest == null) throw new IllegalStateException("not prepared");
        if (worker != null) return;
        final StreamManifest stream = manifest;
        final File dir = new File(filesPath, mediaId);
        worker = new Thread(() -> download(stream, dir), "vodownloader-download");
        worker.start();
    }

    private void download(StreamManifest stream, File dir) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            post(EVENT_ERROR, VODownloader.DOWNLOADER_ERROR_NOMORESPACE, 0);
            return;
        }
        int total = stream.durationMs();
        while (nextSegment < stream.segmentUrls.size()) {
            // Stop only clears worker and never interrupts this thread, so the thread notices at
            // this check or the one after the fetch, and then leaves without an event.
            if (Thread.currentThread() != worker) return;
            int index = nextSegment;
            try {
                byte[] data = StreamManifest.fetch(stream.segmentUrls.get(index));
                // Stopped meanwhile: the segment is fetched again by the next start.
                if (Thread.currentThread() != worker) return;
                try (OutputStream out = new FileOutputStream(new File(dir, "segment_" + index))) {
                    out.write(data);
                }
            } catch (IOException e) {
                synchronized (this) {
                    if (worker != Thread.currentThread()) return;
                    worker = null;
                }
                post(EVENT_ERROR, VODownloader.DOWNLOADER_ERROR_NETWORK_BROKEN, 0);
                return;
            }
            downloadedMs += stream.segmentDurationsMs.get(index);
            nextSegment = index + 1;
            // Progress is the share of the total duration stored so far: with segments of 4000,
            // 4000 and 2000 ms, the events carry 40, 80 and then 100.
            post(EVENT_INFO, VODownloader.DOWNLOADER_INFO_DOWNLOAD_PROGRESS,
                    total == 0 ? 100 : (int) (100L * downloadedMs / total));
        }
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:4\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        if (stream.keyLine != null) playlist.append(stream.keyLine).append('\n');
        for (int i = 0; i < stream.segmentUrls.size(); i++) {
            playlist.append("#EXTINF:").append(stream.segmentDurationsMs.get(i) / 1000.0).append(",\nsegment_").append(i).append('\n');
        }
        playlist.append("#EXT-X-ENDLIST\n");
        try {
            Files.write(new File(dir, PLAYLIST).toPath(), playlist.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            post(EVENT_ERROR, VODownloader.DOWNLOADER_ERROR_NOMORESPACE, 0);
            return;
        }
        synchronized (this) {
            if (worker != Thread.currentThread()) return;
            worker = null;
        }
        post(EVENT_INFO, VODownloader.DOWNLOADER_INFO_DOWNLOAD_COMPLETED, 100);
    }

    /** Stop downloading; start resumes with the first segment not yet stored. */
    @Implementation
    protected void MEJBRjFDNEFENjk4NEFDQkJDODdDMzNERTQyMzkxRDA() {
        stopWorker();
    }

    /** Reset: stops and forgets what was downloaded. */
    @Implementation
    protected void MDQ0RkZDM0FEREI4NDg2Rjk3NzIxQ0YzNkUwREIwQ0Q() {
        stopWorker();
        downloadedMs = 0;
        nextSegment = 0;
    }

    @Implementation
    protected int NkRGRDcyRjI1Q0E2NDM0QTgxNTFCOTVBQTAzRDg0QTc() {
        StreamManifest stream = manifest;
        return stream == null ? 0 : stream.durationMs();
    }

    @Implementation
    protected int QTM2NjRBMkE3Rjg2NDhEQTgxMEQ0ODYyNTQ0RDEzRTU() {
        return downloadedMs;
    }

    /** The local server's base URL, "http://127.0.0.1:<port>/". */
    @Implementation
    protected void Q0Q1Q0Y4MjZBMjg1NDgyMUE5MkMwMTZGNTcyRDk2Njg(String url) {
        localServerBaseUrl = url;
    }

    /** The completed download's playlist on the local server (started on first use); null before completion. */
    @Implementation
    protected String QUU4ODExRTI2MEQxNEZDQTg5NTI2Q0ZGNzY4MDY3ODU() {
        if (!new File(new File(filesPath, mediaId), PLAYLIST).isFile()) return null;
        synchronized (servers) {
            HttpServer server = servers.get(filesPath);
            if (server == null) {
                int port = localServerBaseUrl == null ? 0 : URI.create(localServerBaseUrl).getPort();
                try {
                    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                } catch (IOException e) {
                    return null;
                }
                final File root = new File(filesPath);
                // Any file under filesPath is served with status 200; a path that is not a file,
                // or that resolves outside filesPath, gets 404 with no body.
                server.createContext("/", exchange -> {
                    File file = new File(root, exchange.getRequestURI().getPath());
                    boolean found = file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath());
                    byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
                    exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                });
                server.start();
                servers.put(filesPath, server);
            }
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + mediaId + "/" + PLAYLIST;
        }
    }

    /** The worker ends at its next check; a fetch in progress is dropped. */
    private synchronized void stopWorker() {
        worker = null;
    }

    private void post(int what, int arg1, int arg2) {
        Object ref = downloaderRef;
        if (ref == null) return;
        ReflectionHelpers.callStaticMethod(VODownloader.class, "m2yugdva7tpoe4A1",
                ClassParameter.from(Object.class, ref),
                ClassParameter.from(int.class, what),
                ClassParameter.from(int.class, arg1),
                ClassParameter.from(int.class, arg2),
                ClassParameter.from(Object.class, null));
    }
}
