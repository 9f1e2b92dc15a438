/*
 * Animates an info bar that slides up from the bottom of the fragment's view while fading in, and
 * slides back down while fading out. onGlobalLayout measures the container and parks the bar just
 * below it. tickle opens the bar and arms a 10-second timer that calls hide, and
 * consumeKeyDownEvent opens or closes the bar from remote keys. mAnimationStatus, mFullyVisible
 * and mInfoHiddenAndIdle hold the state, which the animator listener updates when an animation
 * ends without being cancelled. Subclasses supply the data setters and the back-press hook.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.interfaces.KIPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.kaltura.models.KInfoBarMovieItem;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaSeasonAssetWithEpisodesAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import java.util.List;

public abstract class KAbsFadingPlayerInfoFragment extends Fragment implements Animator.AnimatorListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Durations are in milliseconds: 400 ms to close, 150 ms to open, and 10000 ms (10 s) before
     * the bar closes by itself.
     */
    private static final int ANIMATION_DURATION_CLOSE = 400;
    private static final int ANIMATION_DURATION_OPEN = 150;
    private static final int CLOSE_INFO_START_DELAY = 10000;
    /**
     * OPENING and CLOSING are set when an animation starts and go back to IDLE in onAnimationEnd
     * unless the animation was cancelled.
     */
    private enum AnimationStatus {
        IDLE,
        OPENING,
        CLOSING
    }
    /**
     * Called only when an open or close animation ends while the fragment is still added. The
     * runnable given to tickle or hide is passed through unchanged, so the callback decides
     * whether and when to run it.
     */
    public interface InfoBarStateCallback {
        void onInfoBarOpened(Runnable runOnEnd);

        void onInfoBarClosed(Runnable runOnEnd);
    }


    /**
     * mContainerHeight is the Y that puts the bar just below the visible area, and mViewY is the
     * resting Y where the bar's bottom meets the container's bottom.
     */
    private int mContainerHeight;
    private int mViewY;
    private AnimationStatus mAnimationStatus = AnimationStatus.IDLE;
    /**
     * True only after an opening animation ends uncancelled; while it is true, tickle just pushes
     * the auto-close deadline back.
     */
    private boolean mFullyVisible = false;
    /**
     * True until the first open, after a close animation finishes, and after the bar is moved off
     * screen on layout; key handling and
     * tickle rely on it to know whether the bar is off screen.
     */
    private boolean mInfoHiddenAndIdle = true;
    /**
     * Set by onAnimationCancel and cleared by onAnimationStart, so onAnimationEnd after a cancel
     * leaves the state fields untouched.
     */
    private boolean mAnimationCanceled = false;
    /**
     * While false, both hide overloads do nothing. tickle, enableAutoClose and consumeKeyDownEvent
     * set it back to true.
     */
    private boolean mAutoCloseEnabled = true;
    private boolean mIsInit = false;
    private View mViewToAnimate;
    private InfoBarStateCallback mInfoBarStateCallback;
    private Handler mCloseInfoHandler;
    private Runnable mCloseInfoRunnable;
    protected KIPlayerInfoBarClicked mPlayerInfoBarClicked;

    public KAbsFadingPlayerInfoFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is bound to the looper of the thread running onCreate, so the auto-close
        // runnable runs there. It calls the no-argument hide, which respects mAutoCloseEnabled.
        mCloseInfoHandler = new Handler();
        mCloseInfoRunnable = new Runnable() {
            @Override
            public void run() {
                if (isAdded())
                hide();
            }
        };
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewToAnimate = view.findViewById(R.id.layout_main);
        // Starts transparent so the bar is not seen before the first layout pass positions it.
        mViewToAnimate.setAlpha(0f);
    }

    public void setPlayerInfoBarClicked(KIPlayerInfoBarClicked playerInfoBarClicked) {
        mPlayerInfoBarClicked = playerInfoBarClicked;
    }
    public void setInfoBarStateCallback(InfoBarStateCallback infoBarStateCallback) {
        mInfoBarStateCallback = infoBarStateCallback;
    }

    @Override
    public void onGlobalLayout() {
        if (isAdded()) {
            ViewTreeObserver obs = mViewToAnimate.getViewTreeObserver();
            // The listener removes itself on the first call, so the measurement runs once per
            // registration. onResume registers it again, so each resume parks the bar off screen
            // again.
            obs.removeOnGlobalLayoutListener(this);

            if(getView() != null) {
                final int containerHeight = getView().getHeight();
                // Example: a container 1080 px high and a bar 300 px high give viewY 780. The bar
                // is placed at Y 1080, just below the bottom edge, and opens to 780.
                final int viewY = containerHeight - mViewToAnimate.getHeight();
                mViewToAnimate.setY(containerHeight);
                mFullyVisible = false;
                mInfoHiddenAndIdle = true;
                setAnimationView(mViewToAnimate, viewY, containerHeight);
            }

        }
    }

    protected void setAnimationView(View viewToAnimate, int y, int height) {
        mViewToAnimate = viewToAnimate;
        // Registers this fragment as the animator listener, so any view passed here by a subclass
        // also drives the state updates in onAnimationStart, onAnimationEnd and onAnimationCancel.
        mViewToAnimate.animate().setListener(this);
        mViewY = y;
        mContainerHeight = height;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mViewToAnimate!= null) {
            ViewTreeObserver obs = mViewToAnimate.getViewTreeObserver();
            obs.removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mViewToAnimate != null) {
            ViewTreeObserver obs = mViewToAnimate.getViewTreeObserver();
            obs.addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mViewToAnimate != null)
            mViewToAnimate.animate().setListener(null).withEndAction(null).cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending auto-close so the runnable cannot fire after the fragment is destroyed.
        mCloseInfoHandler.removeCallbacks(mCloseInfoRunnable);
        mCloseInfoRunnable = null;
        mCloseInfoHandler = null;
        mViewToAnimate = null;
    }

    public void tickle() {
        tickle(null);
    }

    public void tickle(final Runnable endAction) {
        if (mInfoHiddenAndIdle) {
            // Marks the fragment as initialised whenever the bar was hidden, even if the fragment
            // is not attached.
            init();
        }

        mAutoCloseEnabled = true;
        // if not attached, ignore request
        if (!isAdded())
            return;

        mInfoHiddenAndIdle = false;

        if (mFullyVisible) {
            // The bar is already open, so only the auto-close deadline moves 10 s forward.
            mCloseInfoHandler.removeCallbacks(mCloseInfoRunnable);
            mCloseInfoHandler.postDelayed(mCloseInfoRunnable, CLOSE_INFO_START_DELAY);
        } else if (mViewToAnimate != null && mAnimationStatus != AnimationStatus.OPENING) {
            mCloseInfoHandler.removeCallbacks(mCloseInfoRunnable);
            mAnimationStatus = AnimationStatus.OPENING;
            FireBaseAnalyticsManager.getInstance().setInfobarEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_CH_OPEN_INFOBAR);

            mViewToAnimate
                    .animate()
                    .y(mViewY)
                    .alpha(1f)
                    .setInterpolator(null)
                    .setDuration(ANIMATION_DURATION_OPEN)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                onInfoBarOpened(endAction);
                            }
                        }
                    })
                    .start();

            // The timer is armed when the opening starts, so the 10 s count from the tickle, not
            // from the end of the animation.
            mCloseInfoHandler.postDelayed(mCloseInfoRunnable, CLOSE_INFO_START_DELAY);
        }
    }

    protected void onInfoBarOpened(Runnable endAction){
        if (mInfoBarStateCallback != null) {
            mInfoBarStateCallback.onInfoBarOpened(endAction);
        }
    }

    protected void onInfoBarClosed(Runnable endAction){
        if (mInfoBarStateCallback != null) {
            mInfoBarStateCallback.onInfoBarClosed(endAction);
        }
    }

    public void disableAutoClose() {
        mAutoCloseEnabled = false;
        // Cancels the pending auto-close. Until auto-close is enabled again, both hide overloads
        // are no-ops.
        mCloseInfoHandler.removeCallbacks(mCloseInfoRunnable);
    }

    public void enableAutoClose() {
        mAutoCloseEnabled = true;
        tickle();
    }

    public void hide() {
        if (mAutoCloseEnabled) {
            hide(null);
        }
    }

    protected abstract void resetPlayerControlsRowFocus();

    public void hide(final Runnable endAction) {
        // mFullyVisible is cleared at once, so a tickle during the close takes the opening branch
        // instead of only rescheduling the timer.
        if (mViewToAnimate != null && getView() != null && mAutoCloseEnabled) {
            mFullyVisible = false;
            // Repeated hide calls during a close do not restart the animation or its end action.
            if (mAnimationStatus != AnimationStatus.CLOSING) {
                mAnimationStatus = AnimationStatus.CLOSING;
                mCloseInfoHandler.removeCallbacks(mCloseInfoRunnable);

                mViewToAnimate.animate().y(mContainerHeight).alpha(0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(ANIMATION_DURATION_CLOSE).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            onInfoBarClosed(endAction);
                        }
                    }
                }).start();
            }
        }
    }

    protected abstract boolean consumeInfoBarBackPress();

    public boolean consumeKeyDownEvent(KeyEvent event) {
        // Any key routed here re-enables auto-close. The method returns true when the event should
        // not go any further.
        mAutoCloseEnabled = true;

        switch (event.getKeyCode()) {
            // When user presses on one of these keys, we block it if InfoBar isn't visible, so events won't
            // be propagated to 'PlayerControlsRow', which will enter into 'PlayPause' mode and user will
            // then use these keys instead of opening info-bar.
            // When info-bar is visible, we let these keys pass
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Arrow and select keys are swallowed while the bar is hidden or animating, and
                // pass through once it is open and idle. tickle runs only on ACTION_DOWN, so the
                // matching ACTION_UP does not open the bar a second time.
                boolean consume = (mInfoHiddenAndIdle || mAnimationStatus != AnimationStatus.IDLE);
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    tickle();
                }
                return consume;

            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK:
                // Back is handled on key up and only while the bar is showing. The subclass gets
                // the first chance to consume it, otherwise the bar hides. Either way true is
                // returned; when the bar is hidden the method falls through to false.
                if (event.getAction() == KeyEvent.ACTION_UP && !mInfoHiddenAndIdle) {
                    if (!consumeInfoBarBackPress())
                        hide();
                    return true;
                }

                break;
        }
        return false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        mAnimationCanceled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animation leaves the status as it was, for example still CLOSING.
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

    public void setData(KalturaMediaAsset channelData, int channelsCount) {
        // The base setData overloads and onRecordClicked throw, so a subclass must override each
        // one that its callers use.
        throw new RuntimeException("setChannelData() Should Be Overridden in SubClass!");
    }

    public void setData(List<KalturaMediaAsset> vodData, int index, String parentID) {
        throw new RuntimeException("setVodData() Should Be Overridden in SubClass!");
    }

    public void setData(KInfoBarMovieItem movieItem) {
        throw new RuntimeException("setMovieData() Should Be Overridden in SubClass!");
    }

    public void setData(KalturaSeasonAssetWithEpisodesAssets seasonItem) {
        throw new RuntimeException("setMovieData() Should Be Overridden in SubClass!");
    }

    public void onRecordClicked(KIPlayerInfoBarClicked.PlayerInfoBarClickType recordClickType, KalturaMediaAsset mediaAsset, KalturaMediaAsset currentlyPlayingAsset) {
        throw new RuntimeException("onRecordClicked() Should Be Overridden in SubClass!");
    }

    public void init() {
        // Set by tickle when the bar was hidden, and cleared by clear.
        mIsInit = true;
    }

    public void clear() {
        hide();
        // The callback is dropped right after the close animation starts, so when that animation
        // ends onInfoBarClosed finds no callback to notify.
        setInfoBarStateCallback(null);
        mIsInit = false;
    }

    public boolean isInit() {
        return mIsInit;
    }

    public boolean isInfoBarHidden() {
        // True before the first open and again after a close animation completes or a layout pass
        // parks the bar.
        return mInfoHiddenAndIdle;
    }
}
