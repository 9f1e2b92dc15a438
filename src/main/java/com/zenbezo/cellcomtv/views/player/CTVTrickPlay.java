/*
 * Shows and drives a trick-play overlay for a video player. It has three bars: a background seek
 * bar with the played position, a transparent bar whose thumb is a seek cursor moved by remote
 * keys, and a buffer bar that grows while live playback is paused. consumeKeyEvent turns D-pad and
 * media keys into cursor steps, play/pause toggles and seeks, and reports each to the host through
 * the TrickPlayCallbacks set with setListener. mCurrentPosition holds the cursor between key
 * events and is -1 when no step is pending; hiding the overlay resets it. Runnables fade the
 * overlay after inactivity, tick the pause buffer every second, and commit a seek after a long
 * press is released.
 */
package com.zenbezo.cellcomtv.views.player;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.PlayerMode;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.concurrent.TimeUnit;

/**
 * Registers itself as listener of the transparent bar only, so onProgressChanged follows the
 * cursor and not the background bar; the two touch callbacks are left empty.
 */
public class CTVTrickPlay extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Minutes a live pause must last before notifyBackToBroadcast reports it, so a pause started
     * 75 minutes ago reports 75 and one of 59 reports nothing.
     */
    public static final int PAUSE_LIVE_BACK_TO_BROADCAST_IN_MINUTES = 60;
    /**
     * Twelve seconds, i.e. 12,000 ms; a forward step that leaves the cursor within this distance
     * of the end counts as reaching the broadcast edge.
     */
    public static final long TIME_OF_BUFFER_TURN_BROADCAST = TimeUnit.SECONDS.toMillis(12);

    private static final int TIME_SKIP_MILIS_2 = 60000;
    private static final long SEEK_DURATION_MILLIS = 3000;
    /**
     * Period in milliseconds at which mBufferTimerRunnable reschedules itself while a live pause
     * is active.
     */
    private static final int BUFFER_TIMER_INTERVAL = 1000;
    /**
     * Delay in milliseconds after the last auto-closing reveal before mFadeTimerRunnable hides the
     * overlay; each reveal restarts it.
     */
    private static final int FADE_OUT_TIMER_INTERVAL = 3000;

    /**
     * Starts true so the first Enter, Play or Pause key reveals the overlay instead of acting on a
     * cursor that was never placed.
     */
    private boolean mTrickPlayHidden = true;
    private CTVTrickPlaySeekBar mCtvTrickPlaySeekBar;
    private SeekBar mCtvTrickPlaySeekBarBuffer;
    private CTVTrickPlaySeekBar mCtvTrickPlaySeekBarTransparent;
    private CTVTextView mCtvTrickPlaySeekBarTextView;
    private CTVTextView mCtvTrickPlayEndTimeTextView;
    private CTVProgressBar mLoadingProgress;
    private boolean mEndTimeFadedOut = false;
    /**
     * One hundredth of the current max, by integer division: a max of 3,600,000 ms gives 36,000,
     * while any max below 100 gives 0.
     */
    private int mProgressPercent;
    private TrickPlayCallbacks mListener;
    private boolean mFastForwardActive = false;
    /**
     * Static, so its value is shared by every instance and can be read without a reference to the
     * overlay; true between key-down and key-up of a seek key.
     */
    public static boolean isRewindOrFastForwardKeyDown = false;
    /**
     * Wall-clock time at which the live pause began, or 0 when no pause is tracked; every
     * pause-related check treats 0 as inactive.
     */
    private long mPauseStartTimeMs;
    /**
     * When true, each step uses the larger configured seek step instead of the normal one.
     */
    private boolean mFastForwardInAction = false;
    /**
     * Set after a seek key has been held past LONG_PRESS_TIMER; cleared only by
     * mBackToLiveRunnableWithUpdatedSekkBar, not by resetFastForwardSeekMode.
     */
    private boolean mLongPressActive = false;
    private int LONG_PRESS_TIMER = 1000;
    /**
     * Local time of the first step in the current hold, or 0 before it; checkFastForward measures
     * the hold length from it.
     */
    private long mSeekStartTime;
    /**
     * Seek cursor in milliseconds, with -1 meaning no step has been taken since the overlay was
     * last hidden.
     */
    private int mCurrentPosition = -1;

    public CTVTrickPlay(Context context) {
        super(context);
        init();
    }

    public CTVTrickPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CTVTrickPlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CTVTrickPlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Minutes are truncated, so 3,599,999 ms of pause counts as 59 and does not notify, while
     * 3,600,000 ms counts as 60 and does.
     */
    private void notifyBackToBroadcast() {
        long currentTimeMillis = System.currentTimeMillis();
        long diffMillis = currentTimeMillis - mPauseStartTimeMs;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(diffMillis);
        if (mPauseStartTimeMs > 0 && minutes >= PAUSE_LIVE_BACK_TO_BROADCAST_IN_MINUTES) {
            if (mListener != null) {
                mListener.backToBroadcast(minutes);
            }
        }
    }

    private void init() {
        // Inflates the layout into this view itself, so the findViewById calls in initView must
        // run after this line.
        inflate(App.getAppContext(), R.layout.ctv_trick_play,
                this);

        initView();
        initListeners();
    }

    public long getPauseStartTimeMs() {
        return mPauseStartTimeMs;
    }


    public void setFastForwardActive(boolean fastForwardActive) {
        mFastForwardActive = fastForwardActive;
    }

    /**
     * Only forwards a tick to the host; the icon itself is updated by the listener.
     */
    private void updatePauseIcon() {
        if (mListener != null)
            mListener.onTimerTick();
    }

    /**
     * Sets the buffer bar to the time elapsed since the current program started, rounded down to a
     * whole percent of the max. With a max of 3,600,000 (so a percent of 36,000) and 100,000 ms
     * elapsed, div is 2 and the bar shows 72,000. It does nothing without a listener, outside a
     * pause, when the start time is not positive, or when the percent is 0.
     */
    private void updateBufferSeekBar() {
        if (mListener != null && mCtvTrickPlaySeekBarBuffer != null) {
            if (mPauseStartTimeMs > 0) {
                long currentProgramStartTime = mListener.getLivePauseCurrentProgramStartTime();
                if (currentProgramStartTime > 0) {
                    long diffMillis = ((int) (System.currentTimeMillis() - currentProgramStartTime));
                    int progress = (int) diffMillis;
                    if (mProgressPercent > 0) {
                        int div = progress / mProgressPercent;
                        mCtvTrickPlaySeekBarBuffer.setProgress(div * mProgressPercent);
                    }
                }
            }
        }
    }

    public void setListener(TrickPlayCallbacks listener) {
        this.mListener = listener;
    }

    /**
     * Clears both position bars and hides the overlay without auto-close; hiding also resets
     * mCurrentPosition to -1.
     */
    public void resetTrickPlay() {
        mCtvTrickPlaySeekBar.setProgress(0);
        mCtvTrickPlaySeekBarTransparent.setProgress(0);
        toggleVisibility(false, false);
    }

    /**
     * During construction the view has not been laid out, so the width and Y read here are still
     * 0; fillBackgroundSeekBar, revealTrickPlay and onProgressChanged repeat the same placement
     * once real sizes exist.
     */
    private void initView() {
        mCtvTrickPlaySeekBar = findViewById(R.id.trick_play_seek_bar);
        mCtvTrickPlaySeekBar.setThumb(ContextCompat.getDrawable(App.getAppContext(), R.drawable.trick_play_large_vertical_line));
        mCtvTrickPlaySeekBarTransparent = findViewById(R.id.trick_play_seek_bar_transparent);
        mCtvTrickPlaySeekBarTransparent.setThumb(ContextCompat.getDrawable(App.getAppContext(), R.drawable.trick_play_large_vertical_line));

        mCtvTrickPlaySeekBarBuffer = findViewById(R.id.trick_play_seek_bar_buffer);
        mCtvTrickPlaySeekBarTextView = findViewById(R.id.trick_play_seek_bar_text_view);
        mCtvTrickPlayEndTimeTextView = findViewById(R.id.trick_play_end_time_text_view);
        mLoadingProgress = findViewById(R.id.trick_play_progress);

        int width = getResources().getDimensionPixelSize(R.dimen.trick_play_current_time_text_view_width);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        Rect rect = mCtvTrickPlaySeekBarTransparent.getSeekBarThumb().getBounds();

        // The labels sit below the transparent bar's top edge by a dimen margin.
        int topMargin = (int) mCtvTrickPlaySeekBarTransparent.getY() + getResources().getDimensionPixelSize(R.dimen.trick_play_current_time_text_view_top_margin);
        relativeLayoutParams.setMargins(0, topMargin, 0, 0);
        mCtvTrickPlaySeekBarTextView.setLayoutParams(relativeLayoutParams);
        // The label x comes from the bar width minus a dimen offset minus the thumb's horizontal
        // center, so it shifts whenever the thumb bounds change.
        float xPosition = mCtvTrickPlaySeekBarTransparent.getWidth() - getResources().getDimensionPixelSize(R.dimen.trick_play_current_time_text_view_offset) - rect.centerX();
        mCtvTrickPlaySeekBarTextView.setX(xPosition);
        mLoadingProgress.setX(xPosition);
        mCtvTrickPlayEndTimeTextView.setLayoutParams(relativeLayoutParams);
    }

    private void initListeners() {
        mCtvTrickPlaySeekBarTransparent.setOnSeekBarChangeListener(this);
    }

    /**
     * Syncs both position bars to the player and refreshes the labels, but never changes overlay
     * visibility or mCurrentPosition. Times are passed to CTVTimeUtils in whole seconds, so 90,500
     * ms becomes 90.
     */
    public void fillBackgroundSeekBar(int currentPositionMsec, int totalDuration) {
        if (mCtvTrickPlaySeekBar != null) {
            mCtvTrickPlaySeekBar.setMax(totalDuration);
            mCtvTrickPlaySeekBarTransparent.setMax(totalDuration);
            mProgressPercent = totalDuration / 100;
            mCtvTrickPlaySeekBar.setProgress(currentPositionMsec);
            mCtvTrickPlaySeekBarTransparent.setProgress(currentPositionMsec);

            int width = getResources().getDimensionPixelSize(R.dimen.trick_play_current_time_text_view_width);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            Rect rect = mCtvTrickPlaySeekBarTransparent.getSeekBarThumb().getBounds();

            int topMargin = (int) mCtvTrickPlaySeekBarTransparent.getY() + getResources().getDimensionPixelSize(R.dimen.trick_play_current_time_text_view_top_margin);
            relativeLayoutParams.setMargins(0, topMargin, 0, 0);
            mCtvTrickPlaySeekBarTextView.setLayoutParams(relativeLayoutParams);
            float xPosition = mCtvTrickPlaySeekBarTransparent.getWidth() - getResources().getDimensionPixelSize(R.dimen.trick_play_current_time_text_view_offset) - rect.centerX();
            mCtvTrickPlaySeekBarTextView.setX(xPosition);
            mLoadingProgress.setX(xPosition);
            mCtvTrickPlayEndTimeTextView.setLayoutParams(relativeLayoutParams);

            if (mCtvTrickPlayEndTimeTextView != null)
                mCtvTrickPlayEndTimeTextView.setText(CTVTimeUtils.getDurationMinusProgressString(currentPositionMsec / 1000, totalDuration / 1000));

            if (mCtvTrickPlaySeekBarTextView != null)
                mCtvTrickPlaySeekBarTextView.setText(CTVTimeUtils.getProgressAndDurationStringFromSeconds(currentPositionMsec / 1000, 3600)[1]);
        }
    }

    /**
     * Moves the cursor one step forward. If mCurrentPosition is still -1 afterwards, it returns
     * before anything is shown; this happens when liveDataPaused is true or when the first
     * buffer-bounded step is refused. When isEpg is false, the overlay is shown without
     * auto-close.
     */
    private void moveTransparentSeekBarForward(int curProgress, int maxProgress, boolean isEpg, boolean liveDataPaused) {
        checkFastForward();
        mCtvTrickPlaySeekBar.setMax(maxProgress);
        mCtvTrickPlaySeekBarTransparent.setMax(maxProgress);
        mProgressPercent = maxProgress / 100;
        int duration;
        if (isEpg) {
            if (!liveDataPaused) {
                // Steps from the cursor if one exists, else from the player position. The step is
                // accepted only if it stays within the buffer bar, so with a 10,000 ms step, a
                // cursor at 50,000 and a buffer of 55,000, the cursor does not move.
                duration = (mCurrentPosition == -1 ? curProgress : mCurrentPosition) + getTimeSkipMillis();
                if (duration <= mCtvTrickPlaySeekBarBuffer.getProgress()) {
                    mCurrentPosition = duration;
                    if (mCurrentPosition > maxProgress)
                        mCurrentPosition = maxProgress;
                }
            }
        } else {
            // The first step starts from the player's current position and also syncs the
            // background bar to that position, so a confirm seeks to the step.
            if (mCurrentPosition == -1) {
                duration = curProgress;
                mCurrentPosition = duration + getTimeSkipMillis();
                mCtvTrickPlaySeekBar.setProgress(curProgress);
            } else {
                // Later steps accumulate on the cursor and stop at maxProgress, so repeated
                // presses near the end keep it pinned there.
                mCurrentPosition += getTimeSkipMillis();
                if (mCurrentPosition > maxProgress)
                    mCurrentPosition = maxProgress;
            }
        }

        if (mCurrentPosition < 0)
            return;

        // Every accepted step reveals the overlay again, which also restarts the fade timer when
        // auto-close is on.
        toggleVisibility(true, !isEpg);
        if (mCtvTrickPlaySeekBarTransparent != null) {
            mCtvTrickPlaySeekBarTransparent.setProgress(mCurrentPosition);
        }

        if (mCtvTrickPlayEndTimeTextView != null)
            mCtvTrickPlayEndTimeTextView.setText(CTVTimeUtils.getDurationMinusProgressString(mCurrentPosition / 1000, maxProgress / 1000));

        if (mCtvTrickPlaySeekBarTextView != null)
            mCtvTrickPlaySeekBarTextView.setText(CTVTimeUtils.getProgressAndDurationStringFromSeconds(mCurrentPosition / 1000, 3600)[1]);
    }

    private int getTimeSkipProgressPercentMillis() {
        int retVal = mProgressPercent;
        if (mFastForwardInAction)
            retVal = mProgressPercent * 3;

        return retVal;
    }

    /**
     * Reads the step size from the shared config on every call, so a config change applies to the
     * next key press; the larger step is used once checkFastForward has switched fast mode on.
     */
    private int getTimeSkipMillis() {
        return mFastForwardInAction ? KCustomConfigManager.getInstance().getSeekStep2Millis() : KCustomConfigManager.getInstance().getSeekStep1Millis();
    }

    private int getSeekVectorInterval(int seekDuration) {
        return KCustomConfigManager.getInstance().getSeekStep2Millis();
    }

    /**
     * Mirror of the forward move: steps are clamped at 0 instead of maxProgress. In the
     * buffer-bounded branch, a clamped 0 is always at or below the buffer progress.
     */
    private void moveTransparentSeekBarBackward(int curProgress, int maxProgress, boolean isEpg, boolean liveDataPaused) {
        checkFastForward();
        mCtvTrickPlaySeekBar.setMax(maxProgress);
        mCtvTrickPlaySeekBarTransparent.setMax(maxProgress);
        mProgressPercent = maxProgress / 100;
        int duration;
        if (isEpg) {
            if (!liveDataPaused) {
                duration = (mCurrentPosition == -1 ? curProgress : mCurrentPosition) - getTimeSkipMillis();
                if (duration < 0)
                    duration = 0;

                if (duration <= mCtvTrickPlaySeekBarBuffer.getProgress()) {
                    mCurrentPosition = duration;
                    if (mCurrentPosition > maxProgress)
                        mCurrentPosition = maxProgress;
                }
            }
        } else {
            if (mCurrentPosition == -1) {
                // With a 10,000 ms step and the player at 4,000 ms, the first step lands on 0
                // rather than -6,000.
                mCurrentPosition = curProgress - getTimeSkipMillis();
                if (mCurrentPosition < 0)
                    mCurrentPosition = 0;

                mCtvTrickPlaySeekBar.setProgress(curProgress);
            } else {
                mCurrentPosition -= getTimeSkipMillis();
                if (mCurrentPosition < 0)
                    mCurrentPosition = 0;
            }

        }

        if (mCurrentPosition < 0)
            return;

        toggleVisibility(true, !isEpg);
        if (mCtvTrickPlaySeekBarTransparent != null) {
            mCtvTrickPlaySeekBarTransparent.setProgress(mCurrentPosition);
        }

        if (mCtvTrickPlayEndTimeTextView != null)
            mCtvTrickPlayEndTimeTextView.setText(CTVTimeUtils.getDurationMinusProgressString(mCurrentPosition / 1000, maxProgress / 1000));

        if (mCtvTrickPlaySeekBarTextView != null)
            mCtvTrickPlaySeekBarTextView.setText(CTVTimeUtils.getProgressAndDurationStringFromSeconds(mCurrentPosition / 1000, 3600)[1]);
    }

    /**
     * Returns true when the key is consumed. Back and Escape only act on key-up when isEpg is
     * true, and they return false if the overlay is already fully transparent. While the loading
     * spinner is visible, every other key is swallowed so no seek starts during a load.
     */
    public boolean consumeKeyEvent(KeyEvent event, boolean isEpg, int curProgress, int maxProgress, PlayerMode playerMode) {
        boolean isLive = playerMode == PlayerMode.LIVE;
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) && isEpg) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return closeTrickPlayAnimation();
            }
        }

        if (isProgressBarShown()) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (isEpg) {
                    if (mListener != null)
                        mListener.togglePlayerActivityState(false);
                    // A live pause starts the buffer timer and stamps the pause start, which
                    // drives the buffer bar and the back-to-broadcast check.
                    if (isLive)
                        startBufferTimer();
                    if (mTrickPlayHidden) {
                        revealTrickPlay(curProgress, maxProgress, false);
                        return true;
                    }
                } else {
                    if (isLive) {
                        if (mListener != null) {
                            // Hands the cursor, the buffered progress and the max to the host to
                            // load from that point, then shows the overlay without auto-close.
                            // Nothing happens when no listener is set.
                            mListener.loadProgramFromPosition(mCurrentPosition, mCtvTrickPlaySeekBarBuffer.getProgress(), maxProgress);
                            revealTrickPlay(curProgress, maxProgress, false);
                        }
                    } else {
                        if (mListener != null)
                            mListener.togglePlayerActivityState(true);

                        toggleVisibility(true, true);
                        // Seeks only when the cursor differs from the played position, so pressing
                        // Enter without stepping just resumes.
                        if (mCtvTrickPlaySeekBar.getProgress() != mCtvTrickPlaySeekBarTransparent.getProgress()) {
                            moveBackgroundSeekBar();
                        }
                    }

                }
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (mListener != null)
                    mListener.togglePlayerActivityState(true);
                if (mTrickPlayHidden && !isEpg) {
                    // Play reveals with auto-close only when hidden outside EPG; in every other
                    // case it commits a pending cursor by seeking.
                    revealTrickPlay(curProgress, maxProgress);
                    return true;
                } else if (mCtvTrickPlaySeekBar.getProgress() != mCtvTrickPlaySeekBarTransparent.getProgress())
                    moveBackgroundSeekBar();
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (mListener != null)
                    mListener.togglePlayerActivityState(false);
                if (mTrickPlayHidden) {
                    revealTrickPlay(curProgress, maxProgress);
                    return true;
                }
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (mListener != null)
                    mListener.togglePlayerActivityState();
                if (mTrickPlayHidden) {
                    revealTrickPlay(curProgress, maxProgress);
                    return true;
                }
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            if (isLive && isEpg) {
                return true;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                CellcomTvSDK.getMainHandler().removeCallbacks(mBackToLiveRunnableWithUpdatedSekkBar);
                // Passes isLive into the method's isEpg slot and isEpg into its liveDataPaused
                // slot, so for live playback the step is bounded by the buffer bar.
                moveTransparentSeekBarForward(curProgress, maxProgress, isLive, isEpg);
                isRewindOrFastForwardKeyDown = true;
            }

            if (event.getAction() == KeyEvent.ACTION_UP) {
                isRewindOrFastForwardKeyDown = false;
                // After a long press, the seek is deferred 500 ms to
                // mBackToLiveRunnableWithUpdatedSekkBar, and the back-to-broadcast check below is
                // skipped.
                if (mLongPressActive) {
                    resetFastForwardSeekMode();
                    CellcomTvSDK.getMainHandler().postDelayed(mBackToLiveRunnableWithUpdatedSekkBar, 500);
                    return true;
                } else {
                    if (mListener != null)
                        CellcomTvSDK.getMainHandler().postDelayed(() -> mListener.onTogglePresent(true), 500);
                }
                resetFastForwardSeekMode();
                // A short press seeks at once only when isEpg is true; otherwise the cursor stays
                // pending until Enter or Play commits it.
                if (isEpg) {
                    moveBackgroundSeekBar();
                }

                // With a max of 3,600,000 and the cursor at 3,590,000, adding 12,000 reaches the
                // max, so a pause of at least an hour is reported; VOD episodes never take this
                // path.
                if (mCurrentPosition + TIME_OF_BUFFER_TURN_BROADCAST >= maxProgress && playerMode != PlayerMode.VOD_EPISODE) {
                    notifyBackToBroadcast();
                }
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_REWIND) {
            if (isLive && isEpg) {
                return true;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                isRewindOrFastForwardKeyDown = true;
                CellcomTvSDK.getMainHandler().removeCallbacks(mBackToLiveRunnableWithUpdatedSekkBar);
                moveTransparentSeekBarBackward(curProgress, maxProgress, isLive, isEpg);
            }

            if (event.getAction() == KeyEvent.ACTION_UP) {
                isRewindOrFastForwardKeyDown = false;
                if (mLongPressActive) {
                    resetFastForwardSeekMode();
                    CellcomTvSDK.getMainHandler().postDelayed(mBackToLiveRunnableWithUpdatedSekkBar, 500);
                    return true;
                } else {
                    if (mListener != null)
                        CellcomTvSDK.getMainHandler().postDelayed(() -> mListener.onTogglePresent(true), 500);
                }

                resetFastForwardSeekMode();
                if (isEpg) {
                    moveBackgroundSeekBar();
                }
                isRewindOrFastForwardKeyDown = false;
            }
            return true;
        }

        return false;
    }

    /**
     * Runs on every step. It only does anything while fast forward is enabled and not yet in
     * action. The first call of a hold stamps mSeekStartTime; later repeats compare elapsed time
     * against the configured speed-up timer and against LONG_PRESS_TIMER. If fast forward is
     * disabled, neither fast mode nor the long-press flag can ever be set.
     */
    private void checkFastForward() {
        if (!mFastForwardActive) {
            CTVLogUtils.e("TEST", "Fast Forward Not Active");
        } else if (mFastForwardInAction) {
            CTVLogUtils.e("TEST", "Fast Forward Already In Action");
        } else {
            if (mSeekStartTime == 0) {
                mSeekStartTime = CTVTimeUtils.getCurrentLocalTime();
                CTVLogUtils.e("TEST", "mSeekStartTime: " + mSeekStartTime);
            }

            long time = CTVTimeUtils.getCurrentLocalTime() - mSeekStartTime;
            CTVLogUtils.e("TEST", "elapsedTime: " + time);
            if (time > KCustomConfigManager.getInstance().getSeekSpeedIncreaseTimer()) {
                CTVLogUtils.e("TEST", "Fast Forward Now In Action");
                mFastForwardInAction = true;
            }

            if (time > LONG_PRESS_TIMER) {
                mLongPressActive = true;
            }
        }
    }

    /**
     * Posted through the view's own queue rather than the SDK main handler, so stopBufferTimer
     * must use the same removeCallbacks to cancel it.
     */
    private void startBufferTimer() {
        mCtvTrickPlaySeekBarBuffer.setVisibility(VISIBLE);
        mPauseStartTimeMs = System.currentTimeMillis();
        post(mBufferTimerRunnable);
    }

    /**
     * Zeroing mPauseStartTimeMs also stops an already queued run, since the runnable checks it
     * before rescheduling.
     */
    public void stopBufferTimer() {
        mCtvTrickPlaySeekBarBuffer.setVisibility(GONE);
        mPauseStartTimeMs = 0;
        removeCallbacks(mBufferTimerRunnable);
    }

    private void toggleVisibility(boolean isVisible) {
        toggleVisibility(isVisible, true);
    }

    /**
     * The listener is told about every change, even when the state is unchanged. Showing fades
     * alpha in over 400 ms and, with autoClose, restarts the fade timer. Hiding fades out, drops
     * any pending cursor by setting -1, and cancels the fade timer.
     */
    private void toggleVisibility(boolean isVisible, boolean autoClose) {
        if (mListener != null)
            mListener.onTogglePresent(isVisible);

        if (isVisible) {
            animate().alpha(1.0f).setDuration(400);
            mTrickPlayHidden = false;
            if (autoClose) {
                if (mFadeTimerRunnable != null) {
                    CellcomTvSDK.getMainHandler().removeCallbacks(mFadeTimerRunnable);
                    CellcomTvSDK.getMainHandler().postDelayed(mFadeTimerRunnable, FADE_OUT_TIMER_INTERVAL);
                }
            }
        } else {
            animate().alpha(0.0f).setDuration(400);
            mTrickPlayHidden = true;
            mCurrentPosition = -1;
            CellcomTvSDK.getMainHandler().removeCallbacks(mFadeTimerRunnable);
        }
    }

    private void revealTrickPlay(int currentPositionMsec, int totalDuration) {
        revealTrickPlay(currentPositionMsec, totalDuration, true);
    }

    /**
     * A zero duration asks the listener for a fallback, read as index 0 for the duration and 1 for
     * the position, or uses 100 without a listener. The cursor is set to the given position, and
     * the other two bars copy the transparent bar's progress after SeekBar clamps it to its max.
     */
    public void revealTrickPlay(int currentPositionMsec, int totalDuration, boolean autoClose) {
        if (totalDuration == 0) {
            if (mListener != null) {
                int[] values = mListener.onLiveConnectivityFailed();
                totalDuration = values[0];
                currentPositionMsec = values[1];
            } else
                totalDuration = 100;
        }
        mCtvTrickPlaySeekBar.setMax(totalDuration);
        mCtvTrickPlaySeekBarBuffer.setMax(totalDuration);
        mCtvTrickPlaySeekBarTransparent.setMax(totalDuration);
        // Recomputed on every reveal because onProgressChanged and updateBufferSeekBar scale by
        // it.
        mProgressPercent = totalDuration / 100;
        mCurrentPosition = currentPositionMsec;
        if (mCtvTrickPlaySeekBarTransparent != null)
            mCtvTrickPlaySeekBarTransparent.setProgress(currentPositionMsec);

        if (mCtvTrickPlaySeekBar != null) {
            mCtvTrickPlaySeekBar.setProgress(mCtvTrickPlaySeekBarTransparent.getProgress());
        }
        if (mCtvTrickPlaySeekBarBuffer != null) {
            mCtvTrickPlaySeekBarBuffer.setProgress(mCtvTrickPlaySeekBarTransparent.getProgress());
        }

        int width = getResources().getDimensionPixelSize(R.dimen.trick_play_current_time_text_view_width);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        Rect rect = mCtvTrickPlaySeekBarTransparent.getSeekBarThumb().getBounds();

        int topMargin = (int) mCtvTrickPlaySeekBarTransparent.getY() + getResources().getDimensionPixelSize(R.dimen.trick_play_current_time_text_view_top_margin);
        relativeLayoutParams.setMargins(0, topMargin, 0, 0);
        mCtvTrickPlaySeekBarTextView.setLayoutParams(relativeLayoutParams);
        float xPosition = mCtvTrickPlaySeekBarTransparent.getWidth() - getResources().getDimensionPixelSize(R.dimen.trick_play_current_time_text_view_offset) - rect.centerX();
        mCtvTrickPlaySeekBarTextView.setX(xPosition);
        mLoadingProgress.setX(xPosition);
        mCtvTrickPlayEndTimeTextView.setLayoutParams(relativeLayoutParams);

        if (mCtvTrickPlayEndTimeTextView != null)
            mCtvTrickPlayEndTimeTextView.setText(CTVTimeUtils.getDurationMinusProgressString(currentPositionMsec / 1000, totalDuration / 1000));

        if (mCtvTrickPlaySeekBarTextView != null)
            mCtvTrickPlaySeekBarTextView.setText(CTVTimeUtils.getProgressAndDurationStringFromSeconds(currentPositionMsec / 1000, 3600)[1]);
        toggleVisibility(true, autoClose);
    }

    /**
     * Posts to the SDK main handler, so the labels change on that handler's thread whatever thread
     * calls this; nothing is posted if either label is missing.
     */
    public void updateTrickPlayText(String progressText, String durationText) {
        if (mCtvTrickPlayEndTimeTextView != null && mCtvTrickPlaySeekBarTextView != null)
            CellcomTvSDK.getMainHandler().post(() -> {
                mCtvTrickPlaySeekBarTextView.setText(progressText);
                mCtvTrickPlayEndTimeTextView.setText(durationText);

            });
    }

    /**
     * Keeps the overlay visible while the loading spinner shows; toggleLoadingProgress hides it
     * once loading ends.
     */
    private Runnable mFadeTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isProgressBarShown())
                toggleVisibility(false);
        }
    };

    /**
     * Each run ticks the pause icon, updates the buffer bar, queues the next run one second later,
     * and then checks the one-hour limit.
     */
    private Runnable mBufferTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPauseStartTimeMs > 0) {
                updatePauseIcon();
                updateBufferSeekBar();
                postDelayed(mBufferTimerRunnable, BUFFER_TIMER_INTERVAL);

                notifyBackToBroadcast();
            } else {
                removeCallbacks(mBufferTimerRunnable);
            }
        }
    };

    /**
     * Commits the cursor after a long press is released, then clears the long-press flag so the
     * next short press behaves normally.
     */
    private Runnable mBackToLiveRunnableWithUpdatedSekkBar = new Runnable() {
        @Override
        public void run() {
            mLongPressActive = false;
            moveBackgroundSeekBar();

            if (mListener != null)
                mListener.onTogglePresent(true);
        }
    };

    public void cancelFadeTimer() {
        if (mFadeTimerRunnable != null) {
            CellcomTvSDK.getMainHandler().removeCallbacks(mFadeTimerRunnable);
        }
    }

    /**
     * Alpha reads as non-zero while a fade-out is still running, so this can return true during
     * that fade. The fade runnable is posted rather than run directly, so hiding happens on the
     * next main-handler turn.
     */
    public boolean closeTrickPlayAnimation() {
        if (this.getAlpha() == 0.0f) {
            return false;
        }
        if (mFadeTimerRunnable != null) {
            CellcomTvSDK.getMainHandler().removeCallbacks(mFadeTimerRunnable);
            CellcomTvSDK.getMainHandler().post(mFadeTimerRunnable);
        }
        return true;
    }

    /**
     * Copies the cursor to the played bar before asking the host to seek there. Clearing fast mode
     * here makes the next hold start with the normal step.
     */
    private void moveBackgroundSeekBar() {
        resetFastForwardSeekMode();
        if (mCtvTrickPlaySeekBar != null) {
            mCtvTrickPlaySeekBar.setProgress(mCtvTrickPlaySeekBarTransparent.getProgress());
            if (mListener != null)
                mListener.seekToPosition(mCtvTrickPlaySeekBarTransparent.getProgress());
        }
    }

    private void resetFastForwardSeekMode() {
        mSeekStartTime = 0;
        mFastForwardInAction = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for each cursor change, including programmatic setProgress calls, and places the
        // progress label at the thumb's latest bounds.
        int width = getResources().getDimensionPixelSize(R.dimen.trick_play_current_time_text_view_width);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        Rect rect = mCtvTrickPlaySeekBarTransparent.getSeekBarThumb().getBounds();

        int topMargin = (int) mCtvTrickPlaySeekBarTransparent.getY() + getResources().getDimensionPixelSize(R.dimen.trick_play_current_time_text_view_top_margin);
        relativeLayoutParams.setMargins(0, topMargin, 0, 0);
        float xPosition = mCtvTrickPlaySeekBarTransparent.getWidth() - getResources().getDimensionPixelSize(R.dimen.trick_play_current_time_text_view_offset) - rect.centerX();
        mCtvTrickPlaySeekBarTextView.setX(xPosition);
        mLoadingProgress.setX(xPosition);
        mCtvTrickPlaySeekBarTextView.setLayoutParams(relativeLayoutParams);

        //Fade out endTime textview if it intersects with progress textview
        int percentage = mCtvTrickPlaySeekBarTextView.getText().length() > 7 ? (mProgressPercent * 92) : (mProgressPercent * 95);
        if (progress <= percentage) {
            mCtvTrickPlayEndTimeTextView.setLayoutParams(relativeLayoutParams);
            // The flag makes each fade start only once per crossing, instead of restarting the 300
            // ms animation on every progress change.
            if (mEndTimeFadedOut) {
                mEndTimeFadedOut = false;
                mCtvTrickPlayEndTimeTextView.animate().alpha(1f).setDuration(300);
            }
        } else {
            if (!mEndTimeFadedOut) {
                mEndTimeFadedOut = true;
                mCtvTrickPlayEndTimeTextView.animate().alpha(0f).setDuration(300);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Host hooks for player state. onLiveConnectivityFailed must return at least two values, the
     * duration then the position, because revealTrickPlay reads both indexes.
     */
    public interface TrickPlayCallbacks {
        int[] onLiveConnectivityFailed();
        void seekToPosition(int position);

        void onTogglePresent(boolean isVisible);

        void togglePlayerActivityState(boolean isSeek);

        void togglePlayerActivityState();

        void onTimerTick();

        void backToBroadcast(long minutes);

        long getLivePauseCurrentProgramStartTime();

        void loadProgramFromPosition(int position, int progressBuffered, int epgDuration);
    }

    /**
     * Does nothing while detached. Showing makes the whole overlay visible and reveals it without
     * auto-close, so the spinner stays up until called with false. Hiding sets the spinner to
     * INVISIBLE, which isProgressBarShown treats as not shown, and fades the overlay out.
     */
    public void toggleLoadingProgress(boolean show, int curProgress, int maxProgress) {
        if (isAttachedToWindow()) {
            if (show) {
                setVisibility(VISIBLE);

                mLoadingProgress.setVisibility(VISIBLE);
                if (isHidden()) {
                    revealTrickPlay(curProgress, maxProgress, false);
                }
            } else {
                mLoadingProgress.setVisibility(INVISIBLE);
                toggleVisibility(false);
            }
        }
    }

    public boolean isHidden() {
        return mTrickPlayHidden;
    }

    public boolean isProgressBarShown() {
        return mLoadingProgress.getVisibility() == VISIBLE;
    }
}
