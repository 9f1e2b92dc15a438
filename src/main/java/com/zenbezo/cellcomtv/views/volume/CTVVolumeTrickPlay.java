/*
 * Shows music playback progress on two stacked seek bars: a solid one for the position that has
 * been applied and a transparent one that previews a seek target. A one-second timer posts to the
 * SDK main handler. While the MusicPlayerManager instance reports alive, each tick copies its
 * position and duration into both bars and the time labels through updateSeekBar. Left and right
 * key-downs stop that timer and step the preview bar by one percent of the duration. The matching
 * key-up copies the preview into the solid bar, reports it through
 * TrickPlayCallbacks.seekToPosition and restarts the timer. OK and enter key-ups ask the listener
 * to toggle the player state, and mCurrentPosition is shared by the polling and stepping paths.
 */
package com.zenbezo.cellcomtv.views.volume;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.services.MusicPlayerManager;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.player.CTVTrickPlaySeekBar;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The time labels divide positions and durations by 1000 to get whole seconds, so both are taken
 * in milliseconds.
 */
public class CTVVolumeTrickPlay extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    private static final String TAG = CTVVolumeTrickPlay.class.getSimpleName();
    private CTVTrickPlaySeekBar mCtvTrickPlaySeekBar;
    private CTVTrickPlaySeekBar mCtvTrickPlaySeekBarTransparent;

    private CTVTextView mRemainingTimeTextView;
    private CTVTextView mElapsedTimeTextView;
    private ProgressBar mProgressBar;

    /**
     * One percent of the current duration, recomputed on every step; integer division makes it
     * zero for durations under 100.
     */
    private int mProgressPercent;
    /**
     * -1 means no position is known yet, so the first step starts from the caller's position;
     * updateSeekBar overwrites it on every poll.
     */
    private int mCurrentPosition = -1;

    private TimerTask mTimerTask;
    private Timer mTimer;
    private TimerTask mStatisticsTimer;
    private TrickPlayCallbacks mListener;


    public CTVVolumeTrickPlay(Context context) {
        this(context, null);
    }

    public CTVVolumeTrickPlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTVVolumeTrickPlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Polling starts as soon as the view is constructed, before it is attached to a window.
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ctv_volume_trick_play, this);
        initView();
        initListeners();
        startTimer();

    }

    private void initView() {

        mCtvTrickPlaySeekBar = findViewById(R.id.volume_trick_play_seek_bar);
        mCtvTrickPlaySeekBar.setThumb(ContextCompat.getDrawable(App.getAppContext(), R.drawable.trick_play_large_vertical_line));

        mCtvTrickPlaySeekBarTransparent = findViewById(R.id.volume_trick_play_seek_bar_transparent);
        mCtvTrickPlaySeekBarTransparent.setThumb(ContextCompat.getDrawable(App.getAppContext(), R.drawable.trick_play_large_vertical_line));

        mElapsedTimeTextView = findViewById(R.id.trick_play_seek_bar_elapsed_time_text_view);
        mRemainingTimeTextView = findViewById(R.id.trick_play_seek_bar_remaining_time_text_view);

        mProgressBar = findViewById(R.id.volume_trick_play_progress_bar);
        int color = ContextCompat.getColor(getContext(), R.color.light_pink);
        mProgressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    private void initListeners() {
        // Touch tracking on the transparent bar pauses polling, so a drag is not overwritten by
        // the next tick.
        mCtvTrickPlaySeekBarTransparent.setOnSeekBarChangeListener(this);
    }

    private void startTimer(){
        CTVLogUtils.d(TAG, "startTimer: ");
        // Replaces both fields with a fresh Timer and task; stopTimer cancels whichever pair is
        // current.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The Timer runs on its own background thread, so the update is posted to the main
                // handler because views may only be changed on the UI thread.
                CellcomTvSDK.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if(MusicPlayerManager.getInstance().isAlive()) {
                            updateSeekBar(MusicPlayerManager.getInstance().getCurrentPosition(),
                                    MusicPlayerManager.getInstance().getDuration());
                        }
                    }
                });
            }
        };
        // First tick runs immediately, then every 1000 ms.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    public void stopTimer(){
        CTVLogUtils.d(TAG, "stopTimer: ");
        if(mTimer != null){
            mTimer.cancel();
            // A cancelled Timer cannot be scheduled again, so the field is cleared and startTimer
            // builds a new one.
            mTimer = null;
        }

        if(mTimerTask != null){
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public void setListener(TrickPlayCallbacks listener) {
        mListener = listener;
    }

    public void resetTrickPlay() {
        // Only bar progress and labels are reset; mCurrentPosition and the bar maxima keep their
        // values.
        mCtvTrickPlaySeekBar.setProgress(0);
        mCtvTrickPlaySeekBarTransparent.setProgress(0);
        mRemainingTimeTextView.setText(R.string.volume_trick_bar_initial_time);
        mElapsedTimeTextView.setText(R.string.volume_trick_bar_initial_time);
    }

    private void moveTransparentSeekBarForward(int position, int duration) {

        mCtvTrickPlaySeekBar.setMax(duration);
        mCtvTrickPlaySeekBarTransparent.setMax(duration);
        // Example: duration 240000 gives a step of 2400, so each press moves 2.4 seconds.
        mProgressPercent = duration / 100;
        if (mCtvTrickPlaySeekBarTransparent != null) {
            //init when first one is pressed
            if (mCurrentPosition == -1) {
                // Example: position 60000 and step 2400 give 62400, placed on the solid bar here
                // and on the preview bar below.
                mCurrentPosition = position + mProgressPercent;
                mCtvTrickPlaySeekBar.setProgress(mCurrentPosition);
            } else {
                // Later steps build on the previous target and are clamped to the duration.
                mCurrentPosition += mProgressPercent;
                if (mCurrentPosition > duration) {
                    mCurrentPosition = duration;
                }
            }
            // Only the preview bar moves here; the solid bar waits for key-up.
            mCtvTrickPlaySeekBarTransparent.setProgress(mCurrentPosition);
        }

        updateDurationTimeText(duration);
    }

    private void moveTransparentSeekBarBackward(int position, int duration) {

        mCtvTrickPlaySeekBar.setMax(duration);
        mCtvTrickPlaySeekBarTransparent.setMax(duration);
        mProgressPercent = duration / 100;
        if (mCtvTrickPlaySeekBarTransparent != null) {
            //init when first one is pressed
            if (mCurrentPosition == -1) {
                // Example: position 1000 with step 2400 gives -1400, clamped to 0.
                mCurrentPosition = position - mProgressPercent;
                if (mCurrentPosition < 0) {
                    mCurrentPosition = 0;
                }
                mCtvTrickPlaySeekBar.setProgress(mCurrentPosition);
            } else {
                mCurrentPosition -= mProgressPercent;
                if (mCurrentPosition < 0) {
                    mCurrentPosition = 0;
                }
            }
            mCtvTrickPlaySeekBarTransparent.setProgress(mCurrentPosition);
        }

        updateDurationTimeText(duration);
    }

    private void updateDurationTimeText(int duration) {
        if (mRemainingTimeTextView != null) {
            // Example: position 62400 and duration 240000 are passed as 62 and 240 seconds.
            mRemainingTimeTextView.setText(CTVTimeUtils.getDurationMinusProgressString(mCurrentPosition / 1000, duration / 1000));
        }
        if (mElapsedTimeTextView != null) {
            // The elapsed label takes element 1 of the returned array.
            mElapsedTimeTextView.setText(CTVTimeUtils.getProgressAndDurationStringFromSeconds(mCurrentPosition / 1000, duration / 1000)[1]);
        }

    }
    public void updateSeekBar(int progress, int maximum) {
        // If either value is -1, nothing is updated and the bars keep their state.
        if (progress != -1 && maximum != -1) {
            mCtvTrickPlaySeekBar.setMax(maximum);
            mCtvTrickPlaySeekBarTransparent.setMax(maximum);

            // Overwrites any pending preview target, which is why the key and touch paths stop the
            // timer first.
            mCurrentPosition = progress;
            mCtvTrickPlaySeekBar.setProgress(progress);
            mCtvTrickPlaySeekBarTransparent.setProgress(mCurrentPosition);

            updateDurationTimeText(maximum);
        }
    }

    public boolean consumeKeyEvent(KeyEvent event, boolean playerIsPlaying, int position, int duration) {

        // Back and escape are not consumed; the method returns false for them.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
            if(event.getAction() == KeyEvent.ACTION_UP) {

            }
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            //ok
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // The listener gets the opposite of playerIsPlaying, so a playing player is asked
                // to become inactive.
                if (playerIsPlaying) {
                    if (mListener != null) {
                        mListener.togglePlayerActivityState(false);
                    }
                } else {
                    if (mListener != null) {
                        mListener.togglePlayerActivityState(true);
                    }
                }
            }

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
            }

            // Both actions of the OK key are consumed, so neither reaches other handlers.
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            //next
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // A held key repeats ACTION_DOWN, and each repeat steps another percent while
                // polling stays stopped.
                moveTransparentSeekBarForward(position, duration);
                stopTimer();
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // On release the preview target is applied before polling resumes.
                moveBackgroundSeekBar();
                startTimer();
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            //previous
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                moveTransparentSeekBarBackward(position, duration);
                stopTimer();
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                moveBackgroundSeekBar();
                startTimer();
            }
            return true;
        }
        return false;
    }

    private void moveBackgroundSeekBar() {
        if (mCtvTrickPlaySeekBar != null) {
            // The preview progress is already clamped to the range from 0 to the duration by the
            // step methods.
            mCtvTrickPlaySeekBar.setProgress(mCtvTrickPlaySeekBarTransparent.getProgress());
            if (mListener != null) {
                mListener.seekToPosition(mCtvTrickPlaySeekBarTransparent.getProgress());
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        stopTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        startTimer();
    }

    public void loading(boolean isLoading) {
        if (isLoading) {
            // INVISIBLE keeps the label's layout space, so the spinner swaps in without shifting
            // the row; the elapsed label stays shown.
            mRemainingTimeTextView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mRemainingTimeTextView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    public interface TrickPlayCallbacks {
        void seekToPosition(int position);
        void togglePlayerActivityState(boolean isActive);
    }
}
