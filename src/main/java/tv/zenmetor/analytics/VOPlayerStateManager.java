package tv.zenmetor.analytics;

import android.os.Handler;
import android.os.Looper;

import com.telvanex.voplayer.VOPlayer;

import tv.zenmetor.logger.LoggerManager;

/**
 * Polls a VOPlayer every 200 ms on the main looper to detect play/pause changes and position jumps
 * the player does not report directly.
 */
public class VOPlayerStateManager {

    /**
     * Player State listener
     */
    public interface IListener {

        /**
         * Triggered once, on the first poll that detects no state change
         *
         * @param player
         */
        void onInit(final VOPlayer player);

        /**
         * Triggered when player is seeked
         * @param player
         * @param lastPosition
         * @param newPosition
         */
        void onSeek(VOPlayer player, long lastPosition, long newPosition);

        /**
         * Triggered when the player did change state
         *
         * @param player
         * @param oldState
         * @param newState
         */
        void onStateChange(final VOPlayer player, final boolean oldState, final boolean newState);

        /**
         * Triggered on each poll with the current player position
         *
         * @param position
         */
        void onUpdatePlayerPosition(final VOPlayer player, final long position);

    }
    // singleton
    private static VOPlayerStateManager instance;

    /**
     * playing state
     */
    private boolean playing = false;

    /**
     * expected play head position of player at the next poll, in milliseconds
     */
    private long expectedPosition;

    private long lastPollTime;

    private boolean initNotified = false;
    private Runnable pollRunnable;
    private IListener listener;
    private VOPlayer player;
    private Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized VOPlayerStateManager getInstance() {
        if (instance == null) {
            instance = new VOPlayerStateManager();
        }
        return instance;
    }
    private VOPlayerStateManager() {
    }

    protected void init(VOPlayer player, IListener listener) {

        this.playing = false;
        this.player = player;

        // Seeds the position so the first poll does not see a jump from zero.
        this.expectedPosition = player.getCurrentPosition();

        this.lastPollTime = 0;
        this.listener = listener;
        pollRunnable = new Runnable() {

            @Override
            public void run() {
                pollPlayer();

                // Reschedules itself; destroy removes the pending callback to end the loop.
                handler.postDelayed(pollRunnable, 200);
            }
        };

        // The first poll runs synchronously on the calling thread.
        pollRunnable.run();
    }

    public void forcePollPlayerPosition() {
        // expectedPosition is stored one tick (200 ms) ahead; this swaps that tick for the real
        // elapsed time, e.g. 120 ms since the last poll moves the expected position back 80 ms.
        expectedPosition = expectedPosition - 200 + (System.currentTimeMillis() - lastPollTime);
        pollPlayer();
    }

    private void pollPlayer() {
        synchronized (this) {

            if (this.player == null) {
                return;
            }

            checkPlayingState();
            checkPosition();

        }
        lastPollTime = System.currentTimeMillis();
    }

    private void checkPosition() {


        if (player == null) {
            return;
        }
        long newPosition = player.getCurrentPosition();

        listener.onUpdatePlayerPosition(player, newPosition);

        // A jump is anything more than 400 ms away from the expected position, which absorbs
        // polling jitter.
        if ((newPosition < expectedPosition - 200 - 200) || (newPosition > (expectedPosition + 200 + 200))) {
            listener.onSeek(player, expectedPosition, newPosition);
        }

        // Stores the expected position at the next tick, assuming playback at normal speed.
        expectedPosition = player.getCurrentPosition() + 200;

    }

    private void checkPlayingState() {

        boolean newPlaying = playing;

        try {
            newPlaying = player.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On a change, the init notice is postponed to the next unchanged poll.
        if (listener != null && playing != newPlaying) {
            // Player changed state
            LoggerManager.getInstance().printMetricsDebugLogs("Player did change state. " + playing + " " + newPlaying);
            listener.onStateChange(player, playing, newPlaying);
        }
        else if (!initNotified) {
            initNotified = true;
            listener.onInit(player);
        }

        playing = newPlaying;

    }

    /**
     * Clears player and listener under the lock so an in-flight poll sees null and returns;
     * initNotified is reset so the next session gets onInit again.
     */
    protected void destroy() {
        LoggerManager.getInstance().printMetricsDebugLogs("Destroying");
        synchronized (this) {
            handler.removeCallbacks(pollRunnable);
            pollRunnable = null;

            playing = false;
            this.initNotified = false;

            player = null;
            listener = null;

        }

    }

}
