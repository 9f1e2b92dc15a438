package tv.zenmetor.smartlib.player;

import android.os.Handler;
import android.os.Looper;

import com.telvanex.voplayer.VOPlayer;

import tv.zenmetor.smartlib.engine.manager.LoggerManager;

/**
 * VOPlayerStateManager polls the VOPlayer position and notifies position updates and seeks to a listener.
 */
public class VOPlayerStateManager {

    /**
     * Shared by every caller, so init replaces any earlier player and listener.
     */
    public static VOPlayerStateManager instance;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pollRunnable;
    public VOPlayer player;
    public IListener listener;
    public long expectedPosition;
    public long lastPollTime;

    /**
     * Singleton.
     *
     * @return singleton
     */
    public static synchronized VOPlayerStateManager getInstance() {
        if (instance == null) {
            instance = new VOPlayerStateManager();
        }

        return instance;
    }

    /**
     * Listen player and notify events.
     */
    public final void pollPlayerPosition() {
        // Locked so destroy cannot clear player or listener during a poll.
        synchronized (VOPlayerStateManager.this) {
            if (player == null
                    || listener == null
                    || player.getState() == VOPlayer.PlayerState.RELEASED) {
                return;
            }

            if (player != null
                    && listener != null
                    && player.getState() != VOPlayer.PlayerState.RELEASED) {
                long position = getPlayerPosition();

                listener.onUpdatePlayerPosition(player, position);

                // A drift of more than 1000 ms from the expected position is treated as a seek,
                // e.g. expected 10200 with polled 12000.
                if (position < expectedPosition - 1000 || position > (expectedPosition + 1000)) {
                    listener.onSeek(player, expectedPosition, position);
                }

                // Expects a 200 ms advance by the next scheduled poll, matching the repost delay
                // in init.
                expectedPosition = getPlayerPosition() + 200;
            }
        }

        lastPollTime = System.currentTimeMillis();
    }

    /**
     * Stops polling and releases the player and the listener.
     */
    public void destroy() {
        LoggerManager.getInstance().printDebugLogs("BpkStateManager", "Destroying");

        synchronized (VOPlayerStateManager.this) {
            // Removing the callbacks stops the self-reposting loop; after that, polls return early
            // because player is null.
            handler.removeCallbacks(pollRunnable);
            pollRunnable = null;
            player = null;
            listener = null;
        }
    }

    /**
     * Polls the player position immediately.
     */
    public void forcePollPlayerPosition() {
        long now = System.currentTimeMillis();
        // Replaces the assumed 200 ms step with the real elapsed time, e.g. expected 5200 with 80
        // ms since the last poll gives 5080. The lastPollTime of 0 set in init is overwritten by
        // the immediate first poll.
        expectedPosition = expectedPosition - 200 + (now - lastPollTime);

        pollPlayerPosition();
    }

    /**
     * Returns the current player position, or 0 when no player is available.
     */
    public long getPlayerPosition() {
        if (player != null && player.getState() != VOPlayer.PlayerState.RELEASED) {
            if (player.getCurrentPTS() > 1639000000000L) {
                return player.getCurrentPTS();
            }
            else {
                return player.getCurrentPosition();
            }
        } else {
            return 0;
        }
    }

    /**
     * Starts polling the given player every 200 milliseconds.
     */
    public void init(VOPlayer player, IListener listener) {
        this.player = player;
        // Seeds the expected position so the first poll does not report a seek.
        expectedPosition = getPlayerPosition();
        lastPollTime = 0;
        this.listener = listener;

        pollRunnable = new Runnable() {
            public void run() {
                pollPlayerPosition();
                // Reposts itself every 200 ms on the main looper until destroy removes it. The
                // first run happens synchronously on the caller's thread.
                handler.postDelayed(pollRunnable, 200);
            }
        };
        // Directly performs a run to get initial state
        pollRunnable.run();
    }

    /**
     * Player status listeners.
     */
    public interface IListener {
        /**
         * Called when player is initialized.
         *
         * @param player player
         */
        void onInit(VOPlayer player);

        /**
         * Called when player position is updated.
         *
         * @param player   player
         * @param position position in milliseconds.
         */
        void onUpdatePlayerPosition(VOPlayer player, long position);

        /**
         * Called when player is updated.
         *
         * @param player         player
         * @param bufferingStatus buffer
         * @param stalledStatus          stalled
         */
        void onStateChange(VOPlayer player, boolean bufferingStatus, boolean stalledStatus);

        /**
         * Called when a seek is detected.
         *
         * @param player   player
         * @param lastPosition expected position in milliseconds.
         * @param newPosition  polled position in milliseconds.
         */
        void onSeek(VOPlayer player, long lastPosition, long newPosition);
    }
}
