/*
 * A pause overlay that shows a pause icon at once and, 10 seconds later, fades in a main layer
 * holding a title and description. When that fade-in fires it also starts a second timer, and when
 * that timer ends the callback is asked to leave the player. Both timers are posted on the SDK's
 * main handler, and each is removed before it is posted again, so at most one of each is pending.
 * Hiding the surface or detaching it removes both timers. Key events passed to consumeKeyEvent are
 * only handled while the surface counts as visible.
 */
package com.zenbezo.cellcomtv.views;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

public class CTVPauseSurface extends FrameLayout {
    private static final String TAG = CTVPauseSurface.class.getSimpleName();
    /**
     * Time in ms between showing the pause and fading in the main layer: 10 * 1000 = 10 seconds.
     */
    public static final int TIMER_FADE_DELAY = 10 * 1000;
    /**
     * Fade time in ms, used for both fading the main layer in and fading it out.
     */
    public static final int ENTRANCE_ANIMATION_DURATION = 200;

    private CTVPauseIcon mPauseIcon;
    private FrameLayout mMainLayer;
    /**
     * Set true by togglePause(true) and at the end of a fade-in, and set false on hide and at the
     * end of a fade-out; consumeKeyEvent reads it.
     */
    private boolean mVisible;
    private PauseSurfaceCallback mPauseSurfaceCallback;
    private Runnable mRunnable;
    private Runnable mExitPlayerRunnable;
    private CTVTextView mTitle, mDescription;
    /**
     * Selects which configured delay getExitPlayerDelayTimeMs returns. The delay is read only when
     * the exit timer is posted, so this must be set before the fade timer fires.
     */
    private boolean mIsRecording;

    public CTVPauseSurface(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public CTVPauseSurface(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CTVPauseSurface(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setIsRecording(boolean isRecording) {
        this.mIsRecording = isRecording;
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        inflate(context, R.layout.pause_surface_layout, this);
        mPauseIcon = findViewById(R.id.pause_icon);
        mMainLayer = findViewById(R.id.pause_main_layer);
        mTitle = findViewById(R.id.pause_surface_title);
        mDescription = findViewById(R.id.pause_surface_description);
        // Runs after the fade delay: it shows the main layer and then starts the exit countdown,
        // so the total time to exit is 10 s plus the configured delay.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                toggleMainLayer(true);
                startExitTimer();
            }
        };
        // Does nothing when no callback is set.
        mExitPlayerRunnable = new Runnable() {
            @Override
            public void run() {
                if (mPauseSurfaceCallback != null) {
                    mPauseSurfaceCallback.onExitTimeComplete();
                }
            }
        };
    }

    /**
     * Removing the runnable first means a second call restarts the countdown from zero instead of
     * leaving two exits pending.
     */
    private void startExitTimer() {
        CTVLogUtils.e(TAG, "Start player exit timer: " + getExitPlayerDelayTimeMs() + " ms");
        CellcomTvSDK.getMainHandler().removeCallbacks(mExitPlayerRunnable);
        CellcomTvSDK.getMainHandler().postDelayed(mExitPlayerRunnable, getExitPlayerDelayTimeMs());
    }

    /**
     * Read fresh on each call: recordings use getPauseTimeRecordingMs and all other content uses
     * getVodPauseTimeToGoBackMs.
     */
    public long getExitPlayerDelayTimeMs() {
        CTVLogUtils.d(TAG, "is recording or past program " + mIsRecording);
        if (mIsRecording) {
            return KCustomConfigManager.getInstance().getPauseTimeRecordingMs();
        }
        return KCustomConfigManager.getInstance().getVodPauseTimeToGoBackMs();
    }

    public CTVPauseIcon getPauseIcon() {
        return mPauseIcon;
    }

    /**
     * Has no effect unless the icon is showing. Only the fade runnable is replaced; an exit timer
     * that is already posted keeps counting.
     */
    public void restartPauseSurfaceAnimation() {
        if (getPauseIcon().isShow()) {
            // If the pause animation was shown before, so we will restart the fade
            // timer for the main layer
            startMainLayerFadeTimer();
        }
    }

    /**
     * Cancelling before posting leaves one pending fade, timed from the latest call.
     */
    public void startMainLayerFadeTimer() {
        // Cancel previous timer if any
        CellcomTvSDK.getMainHandler().removeCallbacks(mRunnable);
        CellcomTvSDK.getMainHandler().postDelayed(mRunnable, TIMER_FADE_DELAY);
    }

    public void togglePauseIcon(boolean show) {

        // Does nothing while the view is detached.
        if (isAttachedToWindow()) {
            if (show) {
                mPauseIcon.show();
            } else {
                mPauseIcon.hide();
            }
        }
    }

    /**
     * Each call attaches a fresh listener, so the animation that finishes last decides mVisible
     * and what the callback reports.
     */
    private void toggleMainLayer(boolean show) {
        if (isAttachedToWindow()) {

            if (show) {
                mMainLayer.animate()
                        .alpha(1f)
                        .setListener(new FadeInAnimatorListener())
                        .setDuration(ENTRANCE_ANIMATION_DURATION)
                        .start();
            } else {
                mMainLayer.animate()
                        .alpha(0f)
                        .setListener(new FadeOutAnimatorListener())
                        .setDuration(ENTRANCE_ANIMATION_DURATION)
                        .start();
            }
        }
    }

    /**
     * The whole method does nothing while detached, so a show requested before attach leaves the
     * surface hidden with no timers posted.
     */
    public void togglePause(boolean show) {
        if (isAttachedToWindow()) {
            if (show) {
                mVisible = true;
                setVisibility(VISIBLE);
                togglePauseIcon(true);
                startMainLayerFadeTimer();
            } else {
                setVisibility(GONE);
                // Timers are cancelled before the fade-out starts, so a pending fade-in cannot
                // bring the layer back after the hide.
                cancelRunnableCallbacks();
                togglePauseIcon(false);
                toggleMainLayer(false);
                mVisible = false;
            }
        }
    }

    /**
     * Returns this so calls can be chained; the text is dropped if the view is not attached.
     */
    public CTVPauseSurface setTitle(String text) {
        if (isAttachedToWindow()) {
            mTitle.setText(text);
        }
        return this;
    }

    public CTVPauseSurface setDescription(String text) {
        if (isAttachedToWindow()) {
            mDescription.setText(text);
        }
        return this;
    }


    public void setCallback(PauseSurfaceCallback pauseSurfaceCallback) {
        mPauseSurfaceCallback = pauseSurfaceCallback;
    }

    public boolean isVisible() {
        return mVisible;
    }

    /**
     * Returns true when the event is consumed. Back and Escape are consumed only on key up, and
     * only when the callback returns true. Up and Down are consumed for every action while
     * visible.
     */
    public boolean consumeKeyEvent(KeyEvent event) {
        if (isVisible()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (mPauseSurfaceCallback != null) {
                            if (mPauseSurfaceCallback.onPauseIconBackClick()) {
                                return true;
                            }
                        }
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return true;

            }
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both runnables from firing on the shared handler after the view has left the
        // window.
        cancelRunnableCallbacks();
    }

    private void cancelRunnableCallbacks() {
        CTVLogUtils.e(TAG, "Player exit has canceled ");
        CellcomTvSDK.getMainHandler().removeCallbacks(mRunnable);
        CellcomTvSDK.getMainHandler().removeCallbacks(mExitPlayerRunnable);
    }


    /**
     * Implemented by the player host; onPauseIconBackClick returns whether the back press was
     * handled.
     */
    public interface PauseSurfaceCallback {
        void onPauseIconAnimationComplete(boolean isShown);

        boolean onPauseIconBackClick();

        void onExitTimeComplete();
    }


    private class FadeOutAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Clears the listeners from the finished animator so this listener is not called
            // again.
            animation.removeAllListeners();
            mVisible = false;
            if (mPauseSurfaceCallback != null) {
                mPauseSurfaceCallback.onPauseIconAnimationComplete(false);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    private class FadeInAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animation.removeAllListeners();
            // Marks the surface visible once the main layer has fully faded in.
            mVisible = true;
            if (mPauseSurfaceCallback != null) {
                mPauseSurfaceCallback.onPauseIconAnimationComplete(true);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
