package com.telvanex.voplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaCrypto;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Base64;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.telvanex.drm.VOMediaDrmAgent;
import com.telvanex.drm.impl.BaseMediaDrmAgent;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.PlayReadyAgent;
import com.telvanex.drm.impl.VOMediaDrmManager;
import com.telvanex.exceptions.VOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public class VOPlayer extends PlayerBase{

    private enum LiveSeekMode {
        LIVESEEK_MODE_POSITION_VARIABLE     ,
        LIVESEEK_MODE_POSITION_FIXED        ,
    };

    private static int personalizationCheckCode = 6;

    private boolean initialized;
    private int bitrateIndex = -1;
    private VOSurfaceView surfaceView = null;
    private VOSurfaceView secondarySurfaceView = null;
    private boolean detached = false;
    private FrameTicker frameCallback = null;
    private PowerManager.WakeLock wakeLock = null;
    private VOSystemInfo systemInfo = null;
    private int alternateRank = -1;
    private String dataSource = null;
    private boolean autoPlay = false;

    private Context appContext = null;

    private InternalState state = InternalState.CREATED;

    private MediaCrypto mediaCrypto = null;
    private String[] altUrls = null;

    private DrmAgent.EDrmType drmType = DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;
    private EDrmEngineType drmEngineType = EDrmEngineType.DefaultEngine;
    private boolean drmReady = false;
    private DrmEventListener drmEventListener = null;
    private VOAdBannerManager adBannerManager = null;
    private Object  castSession = null;

    private String licenseUrl = null;

    AdController adController = null;

    private class LicenseAcquisitionThread extends Thread {
        private boolean cancelled = false;
        private VOMediaDrmAgent.EContentType contentType;

        public LicenseAcquisitionThread(VOMediaDrmAgent.EContentType contentType) {
            this.contentType = contentType;
        }

        private synchronized boolean isCancelled() {
            return cancelled;
        }

        private boolean updateLicenseHeaders() {
            if (isCancelled()) {
                return false;
            }

            boolean updated = false;

            ByteBuffer serverSc = null;

            switch (contentType) {
                case AUDIO:
                    serverSc = createBuffer();
                    break;
                case VIDEO:
                    serverSc = allocateSmallBuffer();
                    break;
                default:
                    return false;
            }

            if (serverSc == null) {
                return false;
            }

            // Copies the remaining bytes, which moves the source buffer's position to its limit.
            byte[] sc = new byte[serverSc.remaining()];

            serverSc.get(sc);

            if (null != altUrls) {
                String url = null;

                for (int i = 0; i < altUrls.length; i++) {
                    url = altUrls[i];
                    boolean replacePerformedOnCurrentUrl = false;

                    // Replace the key id placeholder with the content key UUID
                    if (url.contains("${KEYID}")) {
                        // Reads the first 16 bytes as two big-endian longs to form the key UUID;
                        // fewer than 16 bytes throws BufferUnderflowException.
                        ByteBuffer buf = ByteBuffer.wrap(sc);

                        long high = buf.getLong();
                        long low = buf.getLong();

                        UUID contentUUID = new UUID(high, low);
                        updated             = true;
                        replacePerformedOnCurrentUrl = true;
                        // Every occurrence of the placeholder takes the upper-case, hyphenated
                        // UUID form.
                        url = url.replace("${KEYID}", contentUUID.toString().toUpperCase());
                    }

                    // Base64-encode every "#b64{...}#b64" section, from the last one backwards
                    int offsetEndParsing = url.lastIndexOf("}#b64");

                    // Works from the last closing marker back, so nested sections are encoded
                    // innermost first and the outer section then encodes already-encoded text. A
                    // section whose opening marker sits at index 0 stops the loop, as both
                    // searches need an index above 0.
                    while (offsetEndParsing > 0) {
                        int offsetStartParsing = url.lastIndexOf("#b64{", offsetEndParsing);

                        if (offsetStartParsing > 0) {

                            // Skips the five characters of "#b64{" so only the enclosed text is
                            // encoded.
                            offsetStartParsing += 5;

                            String b64ToReplace = url.substring(offsetStartParsing, offsetEndParsing);
                            byte[] b64Data = Base64.encode(b64ToReplace.getBytes(), Base64.NO_WRAP);

                            updated = true;
                            replacePerformedOnCurrentUrl = true;

                            // Takes the whole section with both five-character markers. For
                            // "a#b64{xy}#b64", the end is 8, the start is 6, "xy" becomes "eHk=",
                            // and the URL becomes "aeHk=".
                            String b64Delimitors = url.substring(offsetStartParsing - 5, offsetEndParsing + 5);

                            // String.replace swaps every identical section at once, not just the
                            // one found.
                            url = url.replace(b64Delimitors, new String(b64Data));

                            // Searches again because the replacement changed the string length, so
                            // the old offsets no longer hold.
                            offsetEndParsing = url.lastIndexOf("}#b64");
                        } else {
                            break;
                        }
                    }

                    // Writes back into the shared altUrls array only the entries that changed.
                    if (replacePerformedOnCurrentUrl) {
                        altUrls[i] = url;
                    }
                }
            }

            return updated;
        }

        public synchronized void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (isCancelled()) {
                return;
            }

            BaseMediaDrmAgent drmAgent = getActiveDrmAgent();

            // Substituted URLs go to the cast session and the DRM agent before any init data is
            // added. A cancel between steps stops further side effects.
            if (true == updateLicenseHeaders()) {
                if (isCancelled()) return;

                if(castSession != null){
                    ((CastManager)castSession).setAltUrls(altUrls);
                }

                if (drmAgent != null) {
                    drmAgent.setLicenseAcquisitionCustomHeaders(altUrls);
                }
            }

            ByteBuffer serverSc = null;

            if (isCancelled()) return;

            switch (contentType) {
                case AUDIO:
                    serverSc = allocateBuffer();
                    break;
                case VIDEO:
                    serverSc = allocateSizedBuffer();
                    break;
                default:
                    return;
            };

            if (serverSc == null) {
                return;
            }

            byte[] sc = new byte[serverSc.remaining()];

            serverSc.get(sc);

            if (drmAgent != null) {
                // The ready flag is taken before init data is added, so onDrmEvent reads the value
                // that held when this acquisition began.
                drmReady = (drmAgent.getRequestType() != BaseMediaDrmAgent.RequestType.UNKNOWN);

                try {
                    if (drmAgent.addInitData(sc, contentType))
                    {
                        // Counted before the listener is attached and the manager added, so a
                        // completion event cannot decrement before this increment.
                        drmEventListener.registerLAEvent();

                        drmAgent.setDrmListener(drmEventListener);

                        if (isCancelled()) return;

                        drmAgent.addManager(sc, contentType);
                    }
                } catch (VOException e) {
                }
            }
        }
    }

    private class PersonalizationThread extends Thread {
        private boolean cancelled = false;
        protected VOPlayer player;

        public PersonalizationThread(VOPlayer player) {
            this.player = player;
        }

        private synchronized boolean isCancelled() {
            return cancelled;
        }

        public synchronized void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (isCancelled()) { return; }

            // Only the MediaDrm engine with PlayReady does any work; every other combination
            // returns without side effects.
            switch (drmEngineType) {
                case MediaDrm:
                    switch (drmType) {
                        case DRM_TYPE_PLAYREADY:
                            if (!Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(personalizationCheckCode)) {
                                return;
                            }

                            if (isCancelled()) { return; }

                            PlayReadyAgent drmAgent = new PlayReadyAgent(appContext, player);

                            try {
                                // Personalization runs only when verification fails. Cancellation
                                // is checked once more just before the request starts.
                                if (false == drmAgent.verifyPersonalization()) {
                                    drmAgent.setPersonalizationURL("https://perso.example/PersoServer/Personalization");
                                    if (isCancelled()) { return; }
                                    drmAgent.performPersonalization();
                                }
                            } catch (VOException e) {
                            }
                            break;
                    }
                    break;
            }
        }
    }

    private class OpenThread extends Thread {
        @Override
        public void run() {
            // On success the next step is posted to the handler and the thread returns.
            if (prepareSession()) {
                Handler handler = eventHandler;
                if (null != handler) {
                    Message message = handler.obtainMessage(11002);
                    eventHandler.sendMessage(message);
                    return;
                }
            }

            // Falls back to CREATED only if the state is still PREOPENING, leaving any state set
            // in the meantime untouched.
            if (InternalState.PREOPENING == state) {
                state = InternalState.CREATED;
            }
        }
    }

    private class BufferThread extends Thread {
        @Override
        public void run() {
            if (waitForSurface()) {
                Handler handler = eventHandler;
                if (null != handler) {
                    Message message = handler.obtainMessage(11001);
                    eventHandler.sendMessage(message);
                    return;
                }
            }

            // Same fallback as the open thread: only a state still at PREOPENING is reset.
            if (InternalState.PREOPENING == state) {
                state = InternalState.CREATED;
            }
        }
    }

    /**
     * Counts outstanding license acquisitions. Events 1, 2, 5 and 6 each close one, and a pending
     * MediaCrypto waits on that count.
     */
    private class DrmEventListener
            implements VOMediaDrmManager.OnDrmManagerListener {
        private boolean mediaCryptoPending = false;
        private int drmHeaderCount = 0;

        public synchronized void registerLAEvent() {
            ++drmHeaderCount;
        }

        public synchronized void unregisterLAEvent() {
            --drmHeaderCount;
        }

        public synchronized boolean isDrmHeaderProcessingIsOngoing() {
            return (0 < drmHeaderCount);
        }

        public synchronized void setMediaCryptoPending(boolean pending) {
            mediaCryptoPending = pending;
        }

        public synchronized boolean isMediaCryptoPending() {
            return mediaCryptoPending;
        }

        /**
         * Synchronized with the counter methods, so events from several agents are handled one at
         * a time.
         */
        @Override
        public synchronized void onDrmEvent(int event) {
            Message message;
            switch (event) {
                case 1:
                    // When not ready, a pending MediaCrypto is fetched and installed once, and the
                    // pending flag is cleared first. When ready, the event is posted to the
                    // handler instead.
                    if (false == drmReady) {
                        if (isMediaCryptoPending()) {
                            setMediaCryptoPending(false);

                            BaseMediaDrmAgent drmAgent = getActiveDrmAgent();
                            if (drmAgent != null) {
                                mediaCrypto = drmAgent.getMediaCrypto();
                                setupCrypto(mediaCrypto);
                            }
                        }
                    }
                    else {
                        message = eventHandler.obtainMessage(200, 3000, 3002, null);
                        eventHandler.sendMessage(message);
                    }

                    unregisterLAEvent();
                    break;

                case 2:
                    unregisterLAEvent();

                    // The seek mode changes only after the last outstanding acquisition has ended
                    // and a MediaCrypto is still awaited.
                    if ((drmHeaderCount < 1) && isMediaCryptoPending()) {
                        setSeekMode(3102);
                    }
                    break;

                case 3:
                    message = eventHandler.obtainMessage(200, 3000, 3001, null);
                    eventHandler.sendMessage(message);
                    break;

                case 4:
                    // This message is posted only while the agent was not ready. Event 3 posts its
                    // message unconditionally.
                    if (false == drmReady) {
                        message = eventHandler.obtainMessage(200, 3000, 3002, null);
                        eventHandler.sendMessage(message);
                    }
                    break;

                case 5:
                    unregisterLAEvent();

                    if ((drmHeaderCount < 1) && isMediaCryptoPending()) {
                        setSeekMode(3109);
                    }
                    break;

                case 6:
                    unregisterLAEvent();
                    if ((drmHeaderCount < 1) && isMediaCryptoPending()) {
                        setSeekMode(3105);
                    }
                    break;

                case 7:
                    message = eventHandler.obtainMessage(200, 3000, 3007, null);
                    eventHandler.sendMessage(message);
                    break;

                case 8:
                    message = eventHandler.obtainMessage(200, 3000, 3008, null);
                    eventHandler.sendMessage(message);
                    break;
            }
        }
    }

    public enum EUniqueIdentifierType {
        VOPLAYER_ID,
        LEGACY_CSP_ID,
        LEGACY_QUICKPLAYER_ID,
        DEFAULT_ID,
        VOPLAYER_EXTENDED_ID,
        VOPLAYER_LONG_ID
    }

    public enum EDrmType {
        PLAYREADY,
        WIDEVINE,
        VODRM,
        FAIRPLAY,
        VERIMATRIX
    }

    public enum EDrmEngineType {
        DefaultEngine,
        Embedded,
        MediaDrm
    }

    public enum VOVolumeType {
        VOVolumeTypePlayer,
        VOVolumeTypeDevice
    }

    public enum VOMediaType {
        VOMediaTypeUnkwown,
        VOMediaTypeVideo,
        VOMediaTypeAudio
    }

    public enum DRMAgentVersion {
        UNKNOWN,
        VERSION_1,
        VERSION_2
    }

    public enum PlayerState {
        IDLE,
        INITIALIZED,
        PREPARING,
        PREPARED,
        PLAYING,
        PLAYBACK_COMPLETE,
        PAUSED,
        ERROR,
        RELEASED,
        CASTING
    }

    public static class VOQuarterInfo {
        public VOPlayerQuarterDisplay quarter;
        public boolean isAnimationEnable;
        public int animationDuration;
    }

    public enum VOPlayerQuarterDisplay {
        FULL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    public enum VOPlayerPlaybackSpeed {
        SPEED_0_25,
        SPEED_0_50,
        SPEED_0_80,
        SPEED_1_00,
        SPEED_1_10,
        SPEED_1_20,
        SPEED_1_50,
        SPEED_2_00,
        SPEED_4_00
    }

    public enum VOPlayerSeverity {
        SEVERITY_INFO,
        SEVERITY_WARNING,
        SEVERITY_ERROR
    }

    public enum VOPlayerEnabledReports {
        REPORT_NONE,
        REPORT_CRASHES,
        REPORT_ERRORS,
        REPORT_ALL
    }

    private enum InternalState {
        CREATED,
        PREOPENING,
        OPENING,
        PREPARED,
        PLAYING,
        PAUSED,
        BUFFERING,
        STOPPED,
        RELEASING
    }

    /**
     * ON_STOP suspends and ON_START resumes. Other lifecycle events are ignored, so each suspend
     * is paired with the next start.
     */
    private class VOLifecycleObserver implements LifecycleEventObserver {
        @Override
        public void onStateChanged(LifecycleOwner arg0, Lifecycle.Event arg1) {
            if (Lifecycle.Event.ON_STOP == arg1) {
                setSuspended(true);
            } else if (Lifecycle.Event.ON_START == arg1) {
                setSuspended(false);
            }
        }
    }

    /**
     * Holds the player weakly so queued messages do not keep it alive. Messages arriving after
     * collection are dropped.
     */
    private static final class PlayerHandler2 extends Handler {
        WeakReference<VOPlayer> playerRef;

        public PlayerHandler2(WeakReference<VOPlayer> ref)
        {
            playerRef = ref;
        }

        @Override
        public void handleMessage(Message msg)
        {
            if(playerRef.get() != null) {
                playerRef.get().dispatchMessage(msg);
            }
        }
    }

    private static final class HdmiAudioReceiver extends BroadcastReceiver {
        private static final String ACTION_NAME = "android.media.action.HDMI_AUDIO_PLUG";
        private static final String EXTRA_NAME = "android.media.extra.AUDIO_PLUG_STATE";
        static final int STATE_UNPLUGGED = 0;
        WeakReference<VOPlayer> playerRef;
        Context appContext = null;
        /**
         * Starts as plugged, so an initial plugged state changes nothing and only a real change
         * reaches the player.
         */
        boolean hdmiPlugged = true;

        public HdmiAudioReceiver(VOPlayer player)
        {
            if (null != player) {
                String tag = player.logTag;
                playerRef = new WeakReference<VOPlayer>(player);
                if (null != player.appContext) {
                    // Registered on the application context so the receiver is not tied to an
                    // activity's lifetime.
                    appContext = player.appContext.getApplicationContext();
                }

                if (null != appContext) {
                    // For this sticky action, registerReceiver returns the last broadcast intent,
                    // or null when none has been sent.
                    Intent intent = appContext.registerReceiver(this, new IntentFilter(ACTION_NAME));
                    if (null != intent) {
                        // Sticky broadcast: apply the current plug state right away
                        onReceive(appContext, intent);
                    } else {
                        boolean isTV = player.systemInfo.isTV;
                    }
                }
            }
        }

        /**
         * Can be called more than once. After the first call appContext is null, so unregistering
         * is skipped, and a receiver that was never registered is tolerated.
         */
        public void dispose()
        {
            if (null != appContext) {
                try {
                    appContext.unregisterReceiver(this);
                } catch (IllegalArgumentException ignored) {
                }
                appContext=null;
            }

            playerRef.clear();
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            boolean hdmiPlug;
            // A missing extra defaults to 1, which counts as plugged; only an explicit 0 means
            // unplugged.
            hdmiPlug = (intent.getIntExtra(EXTRA_NAME, 1) != STATE_UNPLUGGED);

            if (hdmiPlug != hdmiPlugged) {
                hdmiPlugged = hdmiPlug;

                VOPlayer player = playerRef.get();
                if (null != player) {
                    player.setDebugFlag(hdmiPlugged);
                }
            }
        }

    }

    protected PlayerHandler eventHandler;
    private String logTag;
    private Handler mainHandler = null;
    private Lifecycle lifecycle = null;
    /**
     * Listeners may be added or removed while being iterated, because iteration sees a snapshot.
     * Adding the same listener twice keeps one entry.
     */
    private CopyOnWriteArraySet<OnVideoSizeChangedListener> videoSizeListeners;
    private enum WmkFlag {
        WMK_SURFACE_CHECKED,
        ENABLE_WMK_FOR_CLEAR_CONTENT
    }
}
