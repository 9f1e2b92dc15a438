/*
 * Connects a VOPlayer to the SmartLib player-adapter base class and translates VOPlayer events
 * into the base class's notify and status methods. attachPlayer registers this object as the
 * player's error, seek-complete, buffering and information listener. initSessionPlayerObjects
 * resets per-session flags and starts VOPlayerStateManager polling with this adapter as listener,
 * and the manager reports detected seeks back through onSeek. releaseSessionPlayerObjects and
 * detachPlayer stop that polling. Polling starts only if attachPlayer has set mPlayer before
 * initSessionPlayerObjects runs.
 */
package tv.zenmetor.smartlib.player;

import com.hippo.quickjs.android.JSObject;
import com.hippo.quickjs.android.JSValue;
import com.telvanex.voplayer.VOPlayer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.zenmetor.motorjs.JSContext;
import tv.zenmetor.smartlib.engine.CoreEngine;
import tv.zenmetor.smartlib.engine.manager.LoggerManager;
import tv.zenmetor.smartlib.engine.player.PlayerAdapterHandler;

public class VOPlayerAdapter extends PlayerAdapterHandler implements VOPlayer.OnErrorListener, VOPlayer.OnSeekCompleteListener, VOPlayer.OnBufferingUpdateListener, VOPlayerStateManager.IListener, VOPlayer.OnInformationListener {
    private final static String TAG = "BpkVOPlayerAdapter";

    private VOPlayer mPlayer;
    private int mBitrate;
    private boolean mPlaying;
    private boolean mBuffering;
    private boolean mStarted;
    private boolean mWasSeeking;

    private Pattern mVersionPattern = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)");

    @Override
    public boolean attachPlayer(JSObject jsPlayerAdapter, Object player, Object listener) {
        // The base attach runs only when checkPlayer accepts the object as a VOPlayer; otherwise
        // nothing is registered and false is returned.
        if (checkPlayer(player, listener)) {
            super.attachPlayer(jsPlayerAdapter, player, listener);

            mPlayer = (VOPlayer) player;
            mPlayer.setOnErrorListener(this);
            mPlayer.setOnSeekCompleteListener(this);
            mPlayer.setOnBufferingUpdateListener(this);
            mPlayer.setOnInformationListener(this);

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean checkPlayer(Object player, Object listener) {
        return ((player instanceof VOPlayer) ? true : false);
    }

    @Override
    public void detachPlayer() {
        // The state manager is destroyed first, so polling stops before the listeners are removed
        // and mPlayer is cleared.
        VOPlayerStateManager.getInstance().destroy();

        if (mPlayer != null) {
            mPlayer.removeOnErrorListener(this);
            mPlayer.removeOnSeekCompleteListener(this);
            mPlayer.removeOnBufferingUpdateListener(this);
            mPlayer.removeOnInformationListener(this);
            mPlayer = null;
        }

        super.detachPlayer();
    }

    @Override
    public int getBitrate() {
        return mBitrate;
    }

    @Override
    public JSValue getCapabilities() {
        JSContext ctx = CoreEngine.getInstance().getJSContext();
        JSObject playerCapas = ctx.createJSObject();

        playerCapas.setProperty("adTracking", ctx.createJSBoolean(true));

        return playerCapas;
    }

    @Override
    public double getDuration() {
        if (mPlayer != null && mPlayer.getState() != VOPlayer.PlayerState.RELEASED) {
            return (double) mPlayer.getDuration();
        }
        return 0.0;
    }

    @Override
    public double getPosition() {
        if (mPlayer != null && mPlayer.getState() != VOPlayer.PlayerState.RELEASED) {
            // Above this fixed threshold the PTS is reported instead of the playback position;
            // VOPlayerStateManager.getPlayerPosition applies the same rule.
            if (mPlayer.getCurrentPTS() > 1639000000000L) {
                return (double) mPlayer.getCurrentPTS();
            }
            else {
                return (double) mPlayer.getCurrentPosition();
            }
        } else {
            return 0.0;
        }
    }

    @Override
    public String getVersion() {
        String playerVer;

        try {
            playerVer = VOPlayer.getSdkVersion(CoreEngine.getInstance().getContext());

            // For an SDK string such as "v3.12.7-release" the match keeps "3.12.7". Without a
            // match, the full string is kept and then cut to its last 30 characters. Any exception
            // yields the fixed fallback.
            final Matcher matcher = mVersionPattern.matcher(playerVer);
            if (matcher.find()) {
                playerVer = matcher.group(0);
            }

            if (playerVer != null) {
                playerVer = playerVer.substring(Math.max(0, playerVer.length() - 30));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback in case of exception raised by SDK
            playerVer = "09.x.x";
        }

        return (playerVer);
    }

    @Override
    public void initSessionPlayerObjects() {
        // Init other data members
        mBitrate = -1;
        mStarted = false;
        mPlaying = true;
        mBuffering = false;
        mWasSeeking = true; // True at init
        // init polls once at once, then reschedules itself every 200 ms on the main looper.
        if (mPlayer != null) {
            VOPlayerStateManager.getInstance().init(mPlayer, this);
        }
    }

    @Override
    public void onBufferingUpdate(VOPlayer voPlayer, int percent) {

        // The first report of 100 percent marks the first image. After that, 100 ends a stall and
        // a lower value starts one, but only once per stall, because mBuffering stays true until
        // the next 100. Values below 100 before the start send nothing. For example, the sequence
        // 100, 40, 60, 100 gives first image, stall start, nothing, stall end.
        if (!mStarted && percent >= 100) {
            mStarted = true;
            notifyFirstImage();
        } else if(mStarted && percent >= 100) {
            notifyStallEnd(true);
            // A forced poll re-bases the expected position on the real elapsed time. With
            // expectedPosition 10200 and 50 ms since the last poll, it becomes 10050 before the
            // seek check.
            VOPlayerStateManager.getInstance().forcePollPlayerPosition();
            mBuffering = false;
        } else if(mStarted && !mBuffering) {
            notifyStallStart();
            VOPlayerStateManager.getInstance().forcePollPlayerPosition();
            mBuffering = true;
        }
    }

    @Override
    public boolean onError(VOPlayer player, int origError, int extError) {
        int errorCode;

        // Both MEDIA_INFO_NETWORK codes map to 3003, MEDIA_INFO_HTTP_STREAMING with
        // MEDIA_INFO_HD_DECODING_NOT_SUPPORTED maps to 3002, and any other pair maps to 3005. The
        // raw pair is also kept as text, so 5 and 12 give "5.12".
        if (origError == VOPlayer.MEDIA_INFO_NETWORK_NO_FILE
            || origError == VOPlayer.MEDIA_INFO_NETWORK) {
            errorCode = 3003;
        }
        else if (origError == VOPlayer.MEDIA_INFO_HTTP_STREAMING && extError == VOPlayer.MEDIA_INFO_HD_DECODING_NOT_SUPPORTED) {
            errorCode = 3002;
        }
        else {
            errorCode = 3005;
        }

        setStatusCode(errorCode);
        setPlayerErrorCode(origError + "." + extError);

        return (false);
    }

    @Override
    public boolean onInformation(VOPlayer player, int what, int extra, Object obj) {

        if(what == VOPlayer.MEDIA_INFO_GENERIC && extra == VOPlayer.MEDIA_PLAYER_STATE_CHANGE) {
            // State changes before the first image are ignored; after it, isPlaying chooses
            // between pause and resume.
            if(mStarted && mPlayer.getState() != VOPlayer.PlayerState.RELEASED) {
                if(!mPlayer.isPlaying()) {
                    notifyPause();
                } else {
                    notifyResume();
                }
            }
        }else if (what == VOPlayer.MEDIA_INFO_HTTP_STREAMING && extra == VOPlayer.MEDIA_INFO_CURRENT_BITRATE) {
            if (mPlayer != null && mPlayer.getState() != VOPlayer.PlayerState.RELEASED) {
                int oldBitrate = mBitrate;
                // The bitrate is divided by 1000, so 2500000 becomes 2500. A layer switch is
                // notified only on a change, and because init sets -1, the first reading is always
                // reported.
                mBitrate = new Integer(mPlayer.getHttpStreamingAlternateBitrate() / 1000);

                if (oldBitrate != mBitrate) {
                    notifyLayerSwitch(mBitrate);
                }
            }
        }

        return false;
    }

    @Override
    public void onSeek(VOPlayer player, long lastPosition, long newPosition) {
        LoggerManager.getInstance().printDebugLogs(TAG, "Player is seeked (" + newPosition + ":" + lastPosition + ")");
        // VOPlayerStateManager calls this when a polled position lands more than 1000 ms from the
        // expected one; lastPosition is that expected value.
        notifySeek(lastPosition, newPosition);
    }


    @Override
    public void onSeekComplete(VOPlayer voPlayer) {
        mWasSeeking = true;
    }

    @Override
    public void releaseSessionPlayerObjects() {
        // Stops polling, but mPlayer and its listeners stay registered until detachPlayer.
        VOPlayerStateManager.getInstance().destroy();
    }

    ////////////////// Overrides of IListener of VOPlayerStateManager

    @Override
    public void onInit(VOPlayer player) {
    }

    @Override
    public void onStateChange(VOPlayer player, boolean bufferingStatus, boolean stalledStatus) {
    }

    /**
     * The state manager calls this on every poll; it does nothing here.
     */
    @Override
    public void onUpdatePlayerPosition(VOPlayer player, long position) {
    }

    @Override
    public String getName() {
        return "VOPlayer";
    }
}
