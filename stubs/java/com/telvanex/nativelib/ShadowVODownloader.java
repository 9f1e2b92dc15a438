/*
 * Stand-in for the download engine of the player SDK's native library, which does not ship: the
 * VODownloader natives of the download job, as a Robolectric shadow (registered in
 * src/test/resources/robolectric.properties). prepare reads the HLS playlist of the data source
 * (duration, audio renditions); start downloads its segments one after the other into
 * <files dir>/<media id>/, reporting DOWNLOADER_INFO_DOWNLOAD_PROGRESS (percent of the duration)
 * after each and DOWNLOADER_INFO_DOWNLOAD_COMPLETED at the end; stop drops the segment in
 * progress and the next start goes on from it. Events go through VODownloader's event entry point, as the library's do.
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;

@DoNotInstrument
@Implements(VODownloader.class)
public class ShadowVODownloader {

    private static final int EVENT_PREPARED = 0, EVENT_INFO = 100, EVENT_ERROR = 200;
    private static final AtomicLong sessions = new AtomicLong();

    @RealObject
    private VODownloader downloader;

    private Object downloaderRef;
    private String filesPath;
    private String mediaId;
    private String dataSource;
    private volatile StreamManifest manifest;
    private volatile int downloadedMs;
    private volatile int nextSegment;
    private volatile Thread worker;

    @Implementation
    protected final void QkUwRDExN0FDRjk4NDA3N0FGMzM1MjgyNEYwMEY1MTE(Object mediaObjectWeakRef, String path, String digit) {
        downloaderRef = mediaObjectWeakRef;
        filesPath = path;
        mediaId = digit;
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
            post(EVENT_INFO, VODownloader.DOWNLOADER_INFO_DOWNLOAD_PROGRESS,
                    total == 0 ? 100 : (int) (100L * downloadedMs / total));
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
