/*
 * Stand-in for the player SDK's native library (libvoplayer), which does not ship: the natives of
 * VOPlayer that playback and track selection reach, as a Robolectric shadow (registered in
 * src/test/resources/robolectric.properties). It renders nothing; it keeps the engine state the
 * Java code reads back - the opened stream and its audio/subtitle renditions (read from the HLS
 * playlist the URL serves), prepared, playing or paused, a position that moves with the clock
 * while playing, the duration, the stream URL, the rendition (the variant's resolution and
 * bandwidth, or the bit rate of the first segment, fetched while preparing, and the throughput
 * measured on it), the licence settings handed to it - and posts the engine events
 * (prepared, seek complete, playback complete, error) the way the library does, through
 * VOPlayer.postEvent. Natives not listed here return Java defaults.
 */
package com.telvanex.nativelib;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.telvanex.voplayer.VOAudioTrack;
import com.telvanex.voplayer.VOPlayer;
import com.telvanex.voplayer.VOSubtitleTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

@DoNotInstrument
@Implements(VOPlayer.class)
public class ShadowVOPlayer {

    // Engine states, as VOPlayer.PlayerState ordinals.
    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, PLAYING = 4,
            PLAYBACK_COMPLETE = 5, PAUSED = 6, ERROR = 7, RELEASED = 8;
    // Event codes VOPlayer's handler understands.
    private static final int EVENT_PREPARED = 1, EVENT_COMPLETE = 2, EVENT_SEEK_COMPLETE = 4, EVENT_ERROR = 100;
    private static final int SUBTITLE_TYPE_WEBVTT = 3;
    private static final AtomicLong sessions = new AtomicLong();

    @RealObject
    private VOPlayer player;

    private Object playerRef;
    /**
     * Position and completion follow Robolectric's shadowed SystemClock and main looper, so
     * playback moves only as a test advances that clock, never with wall time.
     */
    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;

    private volatile int state = IDLE;
    private String url;
    private StreamManifest manifest;
    private int openGeneration;
    private int positionMs;
    private int segmentBitrate;
    private int throughput;
    private long playingSinceMs;
    private int selectedAudio = 0;
    private int selectedSubtitle = -1;
    private boolean subtitlesVisible = true;

    // Licence settings handed over before the stream is opened.
    String licenseUrl;
    String licenseCustomData;
    String licenseUrlParameters;
    String bootAddress;
    String companyName;

    /**
     * The features of this library build: 3 a release build (no native debug output), 8 Verimatrix.
     * 7, the embedded DRM engine, is absent, so PlayReady goes through the DRM manager.
     */
    @Implementation
    protected static boolean Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(int policy) {
        return policy == 3 || policy == 8;
    }

    /** Native setup: keeps the player's weak reference for events and opens a session. */
    @Implementation
    protected final void ODI1MEMzNDZDN0JBNDBERUJFRkUyNjM4QUFGN0I2OUI(Object url, String pUrl) {
        playerRef = url;
        ReflectionHelpers.setField(player, "m329t7p639082847842", sessions.incrementAndGet());
    }

    // ---- source and preparation ------------------------------------------------------------

    @Implementation
    protected void Q0M0MTM5NDMyRDUyNDY5NDg4NEUxQjRBMDhDNTkyRkQ(String path) throws IOException, IllegalArgumentException {
        if (state == RELEASED) throw new IllegalStateException("released");
        cancelClock();
        url = path;
        manifest = null;
        positionMs = 0;
        selectedAudio = 0;
        selectedSubtitle = -1;
        state = INITIALIZED;
    }

    @Implementation
    protected void Q0M0MTM5NDMyRDUyNDY5NDg4NEUxQjRBMDhDNTkyRkQ(String path, Map<String, String> headers)
            throws IOException, IllegalArgumentException {
        Q0M0MTM5NDMyRDUyNDY5NDg4NEUxQjRBMDhDNTkyRkQ(path);
    }

    @Implementation
    protected int ODdGQTQzQTNGOUFGNEIwRUE0QzdEMzZCODI5ODVEODM() {
        return state;
    }

    /** Opens the source: reads its playlist off the caller's thread, then reports prepared or an error. */
    @Implementation
    protected void ODU5MDJDRUI1REJGNENBN0I1Mzk0MDcxNzNGRjc1Qzg() {
        if (url == null) throw new IllegalStateException("no source status=0x3");
        state = PREPARING;
        final String source = url;
        // Stop, release and a later prepare each raise openGeneration, so a prepare thread that
        // finishes afterwards drops its result and posts nothing.
        final int generation = ++openGeneration;
        new Thread(() -> {
            try {
                StreamManifest loaded = StreamManifest.load(source);
                int bitrate = 0, measured = 0;
                // A segment that cannot be had leaves the rendition's bit rate unmeasured.
                if (!loaded.segmentUrls.isEmpty()) try {
                    long start = System.nanoTime();
                    long bits = 8L * StreamManifest.fetch(loaded.segmentUrls.get(0)).length;
                    // Bit rate is the segment's bits over its listed length: 500,000 bytes lasting
                    // 4000 ms gives 4,000,000 × 1000 / 4000 = 1,000,000 bits per second.
                    bitrate = (int) (bits * 1000 / Math.max(1, loaded.segmentDurationsMs.get(0)));
                    measured = (int) (bits * 1_000_000_000L / Math.max(1, System.nanoTime() - start));
                } catch (IOException ignored) {
                }
                synchronized (this) {
                    if (generation != openGeneration || state != PREPARING) return;
                    manifest = loaded;
                    segmentBitrate = bitrate;
                    throughput = measured;
                    selectedAudio = 0;
                    for (int i = 0; i < loaded.audio.size(); i++) {
                        if (loaded.audio.get(i).isDefault) selectedAudio = i;
                    }
                    state = PREPARED;
                }
                post(EVENT_PREPARED, 0, 0);
            } catch (IOException | RuntimeException e) {
                synchronized (this) {
                    if (generation != openGeneration) return;
                    state = ERROR;
                }
                post(EVENT_ERROR, VOPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }, "voplayer-open").start();
    }

    // ---- playback ----------------------------------------------------------------------------

    @Implementation
    protected void NzhDNzRDNjlFRTQxNDVBNUIzNUVGQTFBQTlGRTQ3Qzk() {
        play();
    }

    @Implementation
    protected void NzhDNzRDNjlFRTQxNDVBNUIzNUVGQTFBQTlGRTQ3QzkAt(double sec, int preferredTimescale) {
        if (state == PREPARED || state == PAUSED || state == PLAYBACK_COMPLETE) {
            positionMs = clamp((int) Math.round(sec * 1000));
        }
        play();
    }

    private synchronized void play() {
        if (state != PREPARED && state != PAUSED && state != PLAYBACK_COMPLETE) return;
        // Playing again after completion starts from 0, unlike a seek, which keeps its position
        // and leaves the player paused.
        if (state == PLAYBACK_COMPLETE) positionMs = 0;
        state = PLAYING;
        playingSinceMs = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    /** Pause. */
    @Implementation
    protected synchronized void NUQ0MDk2QjI3RjBBNEIwMjkwN0Q5OUQ5MUUwNkM3NDg() {
        if (state != PLAYING) return;
        positionMs = currentPosition();
        state = PAUSED;
        cancelClock();
    }

    /** Seek to position (ms); mode 0 chunk-accurate, 1 frame-accurate - both land exactly here. */
    @Implementation
    protected synchronized void NjFEMDk1RTE1QTE2NEY5Qzg4ODJBNzVBMkE3MzEzNDc(int width, int height) {
        if (state != PREPARED && state != PLAYING && state != PAUSED && state != PLAYBACK_COMPLETE) return;
        positionMs = clamp(width);
        if (state == PLAYBACK_COMPLETE) state = PAUSED;
        if (state == PLAYING) {
            playingSinceMs = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
        post(EVENT_SEEK_COMPLETE, 0, 0);
    }

    @Implementation
    protected synchronized boolean MUY4MjFGQkJFQjUwNDA3OUE3REE5Mzg2NjkwOUM1NTc() {
        return state == PLAYING;
    }

    @Implementation
    protected synchronized int MDFGNkRBNEE1RDZCNEY4NEE1NTJFNkIwQ0QwQjM2RUY() {
        if (state == PREPARING || state == IDLE || state == INITIALIZED || state == RELEASED) {
            throw new IllegalStateException("no position in state " + state);
        }
        return currentPosition();
    }

    @Implementation
    protected synchronized int M0E2Q0E3Q0IyMkVBNDFFNDhEMTFFNkExOEIyNzBGNDk() {
        return manifest == null ? 0 : manifest.durationMs();
    }

    /** The stream URL, handed back in the player's field as the library does. */
    @Implementation
    protected synchronized void QzA1NkYwQUNGNkVGNEEyREI5ODBDMUI5MENCNzQ3Mjk() {
        ReflectionHelpers.setField(player, "lastLicenseUrl", url);
    }

    @Implementation
    protected synchronized int Q0ZCRThGNDg1MDI3NEVERUFEMzZENzk3MjMwNUY5MDU() {
        return manifest == null ? 0 : manifest.width;
    }

    @Implementation
    protected synchronized int QzJERjMwRDY2RjQ5NDA2MkI3Mjg5REY0OTYwMEJCRTgK() {
        return manifest == null ? 0 : manifest.height;
    }

    /** Bit rate of the rendition playing. */
    @Implementation
    protected synchronized int MUJERjY4RTEwQjdBNDhDMjkzNzEwNTg2OUQ0NDA0NTQ() {
        if (manifest == null) return 0;
        return manifest.bandwidth > 0 ? manifest.bandwidth : segmentBitrate;
    }

    /** Throughput measured on the last segment fetched. */
    @Implementation
    protected synchronized int RTU3REI2NzU3RTQ4NDgxODg0N0RGRkFCQTIwNEFDQTA() {
        return throughput;
    }

    /** Stop: the source stays set, so the player can be prepared again. */
    @Implementation
    protected synchronized void QjczODQ2ODQwOTU3NDNBMkE0OThENDA1Mzg1QURCMzU() {
        if (state == RELEASED) return;
        cancelClock();
        openGeneration++;
        positionMs = 0;
        state = url != null ? INITIALIZED : IDLE;
    }

    /** Release of the native player. */
    @Implementation
    protected synchronized void RjM3RURFNzE2NTRENDBEREI5MkIzRTBCQjk0QkMyOUM() {
        cancelClock();
        openGeneration++;
        state = RELEASED;
        manifest = null;
        playerRef = null;
    }

    @Implementation
    protected final void ODkxRUU3ODZDMTJBNEZCN0I0QTM5NUQxQTkyRkM3OUE() {
        RjM3RURFNzE2NTRENDBEREI5MkIzRTBCQjk0QkMyOUM();
    }

    // ---- tracks ------------------------------------------------------------------------------

    @Implementation
    protected synchronized Object[] QzE3NEU1Q0ZGNEI3NDE4RUIxMzUwM0YxRkZERjFFN0E() {
        if (manifest == null) return new VOAudioTrack[0];
        VOAudioTrack[] tracks = new VOAudioTrack[manifest.audio.size()];
        for (int i = 0; i < tracks.length; i++) {
            StreamManifest.Rendition r = manifest.audio.get(i);
            tracks[i] = new VOAudioTrack(r.name, r.language, "mp4a", i == selectedAudio, r.isDefault);
        }
        return tracks;
    }

    /** Selects the audio rendition with that language (or name): 0, or -1 when the stream has none. */
    @Implementation
    protected synchronized int NTMwOTE1NkVDQTZENEU2REJBOEJGMTFDODVBQTM0MDg(String source) {
        if (manifest == null) throw new UnsupportedOperationException("not prepared");
        for (int i = 0; i < manifest.audio.size(); i++) {
            StreamManifest.Rendition r = manifest.audio.get(i);
            if (source.equalsIgnoreCase(r.language) || source.equals(r.name)) {
                selectedAudio = i;
                return 0;
            }
        }
        return -1;
    }

    @Implementation
    protected synchronized Object[] RDNEQkFDODc4RjI2NEI5QUEzMUI0NDBCMjNFQTI5NjETracks() {
        if (manifest == null) return new VOSubtitleTrack[0];
        VOSubtitleTrack[] tracks = new VOSubtitleTrack[manifest.subtitles.size()];
        for (int i = 0; i < tracks.length; i++) {
            StreamManifest.Rendition r = manifest.subtitles.get(i);
            tracks[i] = new VOSubtitleTrack(r.name, r.language, SUBTITLE_TYPE_WEBVTT,
                    i == selectedSubtitle && subtitlesVisible, 0);
        }
        return tracks;
    }

    /** Selects the subtitle rendition with that name or language; 0, or -1 when there is none. */
    @Implementation
    protected synchronized int RkYxQzg4QUUwNkMwNDk0QTg3MUFGNkU4MDc0QUQzRTc(String key, int index) {
        if (manifest == null) throw new UnsupportedOperationException("not prepared");
        if (key == null) return -1;
        for (int i = 0; i < manifest.subtitles.size(); i++) {
            StreamManifest.Rendition r = manifest.subtitles.get(i);
            if (key.equals(r.name) || key.equalsIgnoreCase(r.language)) {
                selectedSubtitle = i;
                return 0;
            }
        }
        return -1;
    }

    /** Subtitle display on or off (the index argument is unused, -1 from VOPlayer). */
    @Implementation
    protected synchronized void N0ZFN0EwOUQzQzQ4NEExNEI4MDQzNjIxMkRDRTIxQzc(boolean resetCard, int timestampFormat) {
        subtitlesVisible = resetCard;
    }

    // ---- licence settings --------------------------------------------------------------------

    @Implementation
    protected void ODE3MjU3ODA4QzY5NEFFM0I0NzhFRUQyOTgzN0VCRjA(String url) {
        licenseUrl = url;
    }

    @Implementation
    protected void MTUwRTdENjdCMDg5NERFMjg3NzBDRjcxQkUwRjg5NTI(String path) {
        licenseCustomData = path;
    }

    @Implementation
    protected void NDZEQTU2RTQxQkEyNDYzQzkyMTY4MjJEQjQ2N0IzMjY(String path) {
        licenseUrlParameters = path;
    }

    @Implementation
    protected void NkM0MkM1RDBEM0E5NEYzMTlGQjI0Q0FEQ0RDQjZCNjg(String path) {
        bootAddress = path;
    }

    @Implementation
    protected void NkY0MkY3QzM3QTdBNDk2NkI2OTQ3MTcyNzAwOTQ1OUE(String path) {
        companyName = path;
    }

    // ---- clock -------------------------------------------------------------------------------

    private int currentPosition() {
        if (state != PLAYING) return positionMs;
        return clamp(positionMs + (int) (SystemClock.uptimeMillis() - playingSinceMs));
    }

    private int clamp(int ms) {
        int duration = manifest == null ? 0 : manifest.durationMs();
        if (ms < 0) return 0;
        return duration > 0 ? Math.min(ms, duration) : ms;
    }

    private void scheduleCompletion() {
        cancelClock();
        int duration = manifest == null ? 0 : manifest.durationMs();
        // Completion fires after the time left: with a 10000 ms duration and the position at 3000,
        // that is 7000 ms of the shadowed clock; when the duration is 0, completion is never
        // posted.
        if (duration > 0) clock.postDelayed(completion, Math.max(0, duration - positionMs));
    }

    private void cancelClock() {
        clock.removeCallbacks(completion);
    }

    private void complete() {
        synchronized (this) {
            if (state != PLAYING) return;
            positionMs = manifest.durationMs();
            state = PLAYBACK_COMPLETE;
        }
        post(EVENT_COMPLETE, 0, 0);
    }

    private void post(int what, int arg1, int arg2) {
        Object ref = playerRef;
        if (ref == null) return;
        ReflectionHelpers.callStaticMethod(VOPlayer.class, "postEvent",
                ClassParameter.from(Object.class, ref),
                ClassParameter.from(int.class, what),
                ClassParameter.from(int.class, arg1),
                ClassParameter.from(int.class, arg2),
                ClassParameter.from(Object.class, null));
    }
}
