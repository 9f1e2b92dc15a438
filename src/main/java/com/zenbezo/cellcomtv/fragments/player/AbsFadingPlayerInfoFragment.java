/*
 * Slides a player info bar up from the bottom edge while fading it in, then slides it down and out
 * after ten seconds without input. tickle() opens the bar or restarts the close timer, and hide()
 * closes it. The fragment is also the listener of the view's animator, so its callbacks turn a
 * finished OPENING or CLOSING animation into the settled flags mFullyVisible and
 * mInfoHiddenAndIdle. The host routes key events through consumeKeyDownEvent, which maps back keys
 * to closing and navigation keys to tickle(). Subclasses supply content through the setData
 * overloads and may intercept back presses.
 */
package com.zenbezo.cellcomtv.fragments.player;

import android.animation.Animator;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.IPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.models.InfoBarMovieItem;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;

import java.util.List;

public abstract class AbsFadingPlayerInfoFragment extends Fragment implements Animator.AnimatorListener {

    /**
     * Auto-close delay in milliseconds: 10 * 1000 = 10,000 ms after the bar starts opening or is
     * last tickled while open.
     */
    private static final int CLOSE_INFO_START_DELAY = 10 * 1000;
    private static final int ANIMATION_DURATION_OPEN = 150;
    private static final int ANIMATION_DURATION_CLOSE = 400;

    private Handler mCloseInfoHandler;
    private Runnable mCloseInfoRunnable;
    private View mViewToAnimate;
    /**
     * Tracks the last animation started; a canceled animation leaves it at OPENING or CLOSING,
     * because onAnimationEnd skips its reset then.
     */
    private AnimationStatus mAnimationStatus = AnimationStatus.IDLE;
    private InfoBarStateCallback mInfoBarStateCallback;
    private boolean mFullyVisible = false;
    /**
     * Set to true only by a completed close animation or by onDestroyView. tickle() clears it
     * before opening, so it stays false across the opening, visible and closing span.
     */
    private boolean mInfoHiddenAndIdle = true;
    private int mContainerHeight, mViewY;
    /**
     * Set by onAnimationCancel so the onAnimationEnd that follows a cancel leaves the state flags
     * untouched.
     */
    private boolean mAnimationCanceled = false;
    /**
     * Guards hide(): disableAutoClose() turns it off so neither the timer nor clear() can close
     * the bar, and any tickle or key event turns it back on.
     */
    private boolean mAutoCloseEnabled = true;
    private boolean mIsInit = false;

    private enum AnimationStatus {
        IDLE,
        OPENING,
        CLOSING
    }

    /**
     * Called when an opening animation completes on an attached fragment, with the endAction given
     * to tickle(Runnable), which may be null.
     */
    public interface InfoBarStateCallback {
        void onInfoBarOpened(Runnable endAction);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCloseInfoHandler = new Handler();
        mCloseInfoRunnable = new Runnable() {
            @Override
            public void run() {
                // The timer can fire after detach, and hide() needs the fragment's view, so it
                // only acts while attached.
                if (isAdded()) {
                    hide();
                }
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewToAnimate = view.findViewById(R.id.layout_main);
        mViewToAnimate.setAlpha(0);
        mViewToAnimate.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so positioning runs once, at the first draw after layout, when
                // heights are known. Example: a 1080 px container and a 300 px bar give a shown Y
                // of 780 and a hidden Y of 1080.
                mViewToAnimate.getViewTreeObserver().removeOnPreDrawListener(this);
                int containerHeight = getView().getHeight();
                int infoBarY = containerHeight - mViewToAnimate.getHeight();
                mViewToAnimate.setY(containerHeight);
                setAnimationView(mViewToAnimate, infoBarY, containerHeight);
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mViewToAnimate != null) {
            // Detaches the listener before cancelling, so this cancel does not reach this
            // fragment's animation callbacks.
            mViewToAnimate.animate().setListener(null).withEndAction(null).cancel();
        }
        mViewToAnimate = null;
        // A recreated view starts hidden, so the state and the close timer start over with it.
        mCloseInfoHandler.removeCallbacks(mCloseInfoRunnable);
        mAnimationStatus = AnimationStatus.IDLE;
        mFullyVisible = false;
        mInfoHiddenAndIdle = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCloseInfoHandler.removeCallbacks(mCloseInfoRunnable);
        mCloseInfoRunnable = null;
        mCloseInfoHandler = null;
    }

    public void setInfoBarStateCallback(InfoBarStateCallback cb) {
        mInfoBarStateCallback = cb;
    }

    protected void setAnimationView(View v, int infoBarY, int containerHeight) {
        mViewToAnimate = v;
        // The listener stays on the view's animator for every later animate() call, which is how
        // both open and close animations reach onAnimationStart/End/Cancel.
        mViewToAnimate.animate().setListener(this);
        // mViewY is the Y the bar opens to, and mContainerHeight is the off-screen Y it closes to.
        mViewY = infoBarY;
        mContainerHeight = containerHeight;
    }

    protected abstract void resetPlayerControlsRowFocus();

    protected abstract boolean consumeInfoBarBackPress();


    public void tickle() {
        tickle(null);
    }

    public void tickle(final Runnable endAction) {
        // The first tickle after the bar has fully closed marks the fragment initialised again.
        if(mInfoHiddenAndIdle) {
            init();
        }
        mAutoCloseEnabled = true;
        if (isAdded()) {
            mInfoHiddenAndIdle = false;
            // Already open: a full 10 s countdown starts again from now.
            if (mFullyVisible) {
                mCloseInfoHandler.removeCallbacks(mCloseInfoRunnable);
                mCloseInfoHandler.postDelayed(mCloseInfoRunnable, CLOSE_INFO_START_DELAY);
            } else if (mViewToAnimate != null && mAnimationStatus != AnimationStatus.OPENING) {
                mCloseInfoHandler.removeCallbacks(mCloseInfoRunnable);

                mAnimationStatus = AnimationStatus.OPENING;
                mViewToAnimate.animate().y(mViewY).alpha(1).setInterpolator(null).setDuration(ANIMATION_DURATION_OPEN).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The end action may run after detach, so the callback is skipped then.
                        if (isAdded()) {
                            onInfoBarOpened(endAction);
                        }
                    }
                }).start();
                // The countdown starts with the opening animation, not when it ends.
                mCloseInfoHandler.postDelayed(mCloseInfoRunnable, CLOSE_INFO_START_DELAY);
            }

        }
    }

    protected void onInfoBarOpened(Runnable endAction) {
        if (mInfoBarStateCallback != null) {
            mInfoBarStateCallback.onInfoBarOpened(endAction);
        }
    }

    public void disableAutoClose() {
        mAutoCloseEnabled = false;
    }

    public void hide() {
        // Does nothing before setAnimationView has run, once the view is gone, or while auto-close
        // is disabled. A second call during a close does not restart the animation.
        if (mViewToAnimate != null && getView() != null && mAutoCloseEnabled) {
            mFullyVisible = false;

            if (mAnimationStatus != AnimationStatus.CLOSING) {
                mAnimationStatus = AnimationStatus.CLOSING;
                mViewToAnimate.animate()
                        .y(mContainerHeight)
                        .alpha(0)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(ANIMATION_DURATION_CLOSE)
                        .start();
            }
        }
    }

    public boolean consumeKeyDownEvent(KeyEvent keyEvent) {
        // Any key re-enables auto-close, so a back press can still hide the bar after
        // disableAutoClose().
        mAutoCloseEnabled = true;
        boolean consume = true;
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK:
                // Acts on key-up only. The down event, and any back press while the bar is hidden,
                // are returned unconsumed. The subclass gets the first chance to use the press.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && !mInfoHiddenAndIdle) {
                    if (!consumeInfoBarBackPress()) {
                        hide();
                    }
                } else {
                    consume = false;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Let the key through only when the bar is already shown and not animating
                consume = mInfoHiddenAndIdle || mAnimationStatus != AnimationStatus.IDLE;
                // Example: a first right press on a hidden bar is consumed and only opens it. A
                // press after the bar is open and idle passes through and resets the 10 s timer.
                tickle();
                break;

            default:
                consume = false;
                break;
        }

        return consume;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        mAnimationCanceled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only a completed close marks the bar hidden and idle, and only a completed open marks it
        // fully visible.
        if (!mAnimationCanceled) {
            if (mAnimationStatus == AnimationStatus.CLOSING) {
                mInfoHiddenAndIdle = true;
                mFullyVisible = false;
            } else if (mAnimationStatus == AnimationStatus.OPENING) {
                mFullyVisible = true;
            }

            mAnimationStatus = AnimationStatus.IDLE;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        mAnimationCanceled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    /**
     * Each data setter throws unless the subclass overrides that overload.
     */
    public void setData(CTVSubscribedChannel channel, int thumbnailWidth) {
        throw new RuntimeException("setChannelData() Should Be Overridden in SubClass!");
    }

    public void setData(List<CTVVodAsset> episodeOrMovie, int thumbnailWidth, String seriesImage) {
        throw new RuntimeException("setVodData() Should Be Overridden in SubClass!");
    }

    public void setData(InfoBarMovieItem infoBarMovieItem) {
        throw new RuntimeException("setMovieData() Should Be Overridden in SubClass!");
    }

    public void init() {
        mIsInit = true;
    }

    public void clear() {
        // Goes through hide(), so it does not close the bar while auto-close is disabled.
        hide();
        setInfoBarStateCallback(null);
        mIsInit = false;
    }

    public boolean isInit(){
        return mIsInit;
    }

    public boolean isInfoBarHidden() {
        return mInfoHiddenAndIdle;
    }

    public void onRecordClicked(IPlayerInfoBarClicked.PlayerInfoBarClickType recordType, CTVSubscribedChannel pickedChannel, CTVEPGProgram pickedProgram){
        throw new RuntimeException("onRecordClicked() Should Be Overridden in SubClass!");
    }

}
