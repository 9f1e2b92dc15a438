/*
 * Shows a full-screen screen-saver dialog with a poster, a clock, a Hebrew date label and a logo
 * block that keeps moving between corners. initListeners hooks dialog keys, registers for three
 * event-bus events and starts an inactivity timer. initViewContent starts a poster runnable that
 * reposts itself every 10 seconds and starts fadeOut, whose end listener moves the text block and
 * fades it back in; a delayed runnable darkens the background. A listed remote key on release, or
 * an APP_RESUMED event, goes through dismissOrReset, which either resets the app or fades out and
 * dismisses. onDestroyView undoes the key listener, animations, event registrations, timers and
 * the poster loop.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.fragments.dialogs.FullScreenDialogFragment;
import com.zenbezo.cellcomtv.kaltura.helpers.KAwakeHelper;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.services.MusicPlayerManager;
import com.zenbezo.cellcomtv.views.CTVImageSwitcher;
import com.zenbezo.cellcomtv.views.ClockView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.concurrent.TimeUnit;

public class KScreenSaverFragment extends FullScreenDialogFragment implements EventObserver, DialogInterface.OnKeyListener, ViewSwitcher.ViewFactory {

    public static final String TAG = "KScreenSaverFragment";

    /**
     * newInstance stores its flag under this key and onCreate reads it back into
     * mShouldStopPlaying; the flag stays false when the fragment has no arguments.
     */
    public static final String KEY_SHOULD_RESET_APP_AFTER_TIMEOUT = "KEY_SHOULD_RESET_APP_AFTER_TIMEOUT";

    private KAwakeHelper mAwakeHelper;
    private CTVImageSwitcher mPoster;

    private View mDarkBackground;

    /**
     * Repeat delay of mRunnableSetPosterImage, assigned in initViewContent before the first post.
     */
    private long mScreenSaverPosterDelay;
    private int mRandomPosterIndex = 1;
    private ClockView mClockView;
    private TextView mDateTime;

    private boolean mShouldStopPlaying = false;
    /**
     * Set only by a PLAYER_INACTIVE_TIME event while the music player is not alive; once true, the
     * next dismiss request resets the app instead of fading out.
     */
    private boolean mShouldRestartApp;
    private ImageView mLogoImage;
    private ConstraintLayout mTextLayout;
    /**
     * Corner state of the text block, both false at start; each toggleTextPosition call flips
     * exactly one of them, so four calls cycle false/false, false/true, true/true, true/false and
     * back.
     */
    private boolean isTop;
    private boolean isLTR;
    /**
     * Both animations are shared for the whole fragment life; fadeOut's end listener, set in
     * initViewContent, chains into fadeIn.
     */
    private final AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
    private final AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);

    public interface ScreenSaverCallback {
        void onScreenSaverDismissed();
    }

    private ScreenSaverCallback mCallback;

    public static KScreenSaverFragment newInstance(boolean shouldStopPlaying) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOULD_RESET_APP_AFTER_TIMEOUT, shouldStopPlaying);
        KScreenSaverFragment fragment = new KScreenSaverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built without newInstance, leaving
        // mShouldStopPlaying false.
        if (getArguments() != null) {
            mShouldStopPlaying = getArguments().getBoolean(KEY_SHOULD_RESET_APP_AFTER_TIMEOUT);
        }
        // Cleared on every creation so a restart request never carries over from an earlier
        // instance.
        mShouldRestartApp = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.zenbezo.cellcomtv.R.layout.fragment_screen_saver, container, false);
    }


    @Override
    protected void initViews(View rootView) {
        mTextLayout = rootView.findViewById(com.zenbezo.cellcomtv.R.id.text_layout);
        mLogoImage = rootView.findViewById(com.zenbezo.cellcomtv.R.id.cellcom_tv_logo);

        mPoster = rootView.findViewById(com.zenbezo.cellcomtv.R.id.screen_saver_poster);
        mClockView = rootView.findViewById(com.zenbezo.cellcomtv.R.id.screen_saver_clock);
        mDateTime = rootView.findViewById(com.zenbezo.cellcomtv.R.id.screen_saver_date_time);
        mDarkBackground = rootView.findViewById(com.zenbezo.cellcomtv.R.id.screen_saver_background_frame);
    }

    @Override
    protected void initListeners() {
        // Routes dialog key events to onKey; onDestroyView clears the listener again.
        getDialog().setOnKeyListener(this);
        EventsBus.getInstance().registerEvent(EventType.DATE_HAS_CHANGED, this);
        EventsBus.getInstance().registerEvent(EventType.APP_RESUMED, this);
        EventsBus.getInstance().registerEvent(EventType.PLAYER_INACTIVE_TIME, this);
        // A fresh helper is made per view and its timers are killed and the reference dropped in
        // onDestroyView.
        mAwakeHelper = new KAwakeHelper();
        mAwakeHelper.scheduleScreenSaverInactiveTimer();
    }

    @Override
    protected void initViewContent() {
        mScreenSaverPosterDelay = 10000L; // Wait 10 seconds before moving to the next poster.
        updateDateLabel();
        // First poster is posted at once; the runnable then reschedules itself.
        CellcomTvSDK.getMainHandler().post(mRunnableSetPosterImage);
        // Configured seconds become milliseconds, e.g. 30 becomes 30000 ms before the darkening
        // starts.
        long darkenTime = TimeUnit.SECONDS.toMillis(KCustomConfigManager.getInstance().getScreenSaverDarkenSec());
        CellcomTvSDK.getMainHandler().postDelayed(mRunnableSetDarkBackground, darkenTime);
        // When the 1.5 s fade-out ends, the block is moved while invisible and then faded in over
        // 0.4 s, so each move takes 1.9 s, well inside the 10 s poster period.
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                toggleTextPosition();
                mTextLayout.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        fadeOut.setDuration(1500);
        fadeIn.setDuration(400);
    }

    public void setCallback(ScreenSaverCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onResume() {
        super.onResume();
        toggleClockViewRegistration(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        toggleClockViewRegistration(false);
    }

    /**
     * Clock ticks only while resumed; the null check covers calls made before initViews has found
     * the clock.
     */
    public void toggleClockViewRegistration(boolean shouldRegister) {
        if (mClockView != null) {
            if (shouldRegister) {
                mClockView.startClock();
            } else {
                mClockView.stopClock();
            }
        }
    }

    private Runnable mRunnableSetDarkBackground = new Runnable() {

        @Override
        public void run() {
            // Fades the dark frame to full opacity over 5 seconds; it runs once per view.
            mDarkBackground.animate().alpha(1f).setDuration(5000).start();
        }
    };

    private Runnable mRunnableSetPosterImage = new Runnable() {

        @Override
        public void run() {
            // Stops the self-repeating loop once the fragment is no longer attached.
            if (!isAdded()) {
                return;
            }
            String imageUrl = KDataManager.getInstance().getBootLoadImage();
            // Boot image URL is rewritten to request a copy scaled to the poster's current width
            // and height.
            imageUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(imageUrl, mPoster.getWidth(), mPoster.getHeight());
            mPoster.setImageDrawable(imageUrl);
            mPoster.setBackgroundColor(Color.BLACK);
            // Every poster tick also moves the text block, so it changes corner once per 10 s
            // period.
            startTextPositionsAnimation();
            // Removing pending copies before reposting keeps exactly one queued run, even if the
            // runnable was posted from elsewhere too.
            CellcomTvSDK.getMainHandler().removeCallbacks(mRunnableSetPosterImage);
            CellcomTvSDK.getMainHandler().postDelayed(mRunnableSetPosterImage, mScreenSaverPosterDelay);
        }

        private void startTextPositionsAnimation() {
            mTextLayout.startAnimation(fadeOut);
        }
    };

    private void updateDateLabel() {
        // Formats the current time as a Hebrew full date; refreshed on DATE_HAS_CHANGED.
        String formatHebrewDateStringFormattedTime = CTVTimeUtils.getFullDateStringFormatHebrew(System.currentTimeMillis());
        mDateTime.setText(formatHebrewDateStringFormattedTime);
    }

    /**
     * Logs the old state, then moves the block one step: from bottom it goes to top, from
     * top-right-to-left it flips to left-to-right, from top-left-to-right it goes to bottom, and
     * from bottom-left-to-right it flips back to right-to-left.
     */
    private void toggleTextPosition() {
        CTVLogUtils.d(TAG, "position: " + isLTR + " - " + isTop);
        if (isLTR) {
            if (isTop) {
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(mTextLayout);
                constraintSet.clear(R.id.cellcom_tv_logo, ConstraintSet.TOP);
                constraintSet.clear(R.id.screen_saver_date_time, ConstraintSet.TOP);
                constraintSet.clear(R.id.screen_saver_date_time, ConstraintSet.BOTTOM);
                // Logo is pinned 44 dp above the parent bottom, and the date label's top and
                // bottom are tied to the logo's, centring it vertically beside the logo.
                constraintSet.connect(R.id.cellcom_tv_logo, ConstraintSet.BOTTOM,  ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, pxFromDp(getContext(), 44));
                constraintSet.connect(R.id.screen_saver_date_time, ConstraintSet.TOP, R.id.cellcom_tv_logo, ConstraintSet.TOP);
                constraintSet.connect(R.id.screen_saver_date_time, ConstraintSet.BOTTOM, R.id.cellcom_tv_logo, ConstraintSet.BOTTOM);
                constraintSet.applyTo(mTextLayout);
                isTop = false;
            } else {
                // Changing the layout direction mirrors the start and end constraints; the clone
                // and applyTo reapply the current constraints under the new direction.
                mTextLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(mTextLayout);
                constraintSet.applyTo(mTextLayout);
                isLTR = false;
            }
        } else {
            if (isTop) {
                mTextLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(mTextLayout);
                constraintSet.applyTo(mTextLayout);
                isLTR = true;
            } else {
                ConstraintSet constraintSet;
                constraintSet = new ConstraintSet();
                constraintSet.clone(mTextLayout);
                constraintSet.clear(R.id.cellcom_tv_logo, ConstraintSet.BOTTOM);
                constraintSet.clear(R.id.screen_saver_date_time, ConstraintSet.TOP);
                constraintSet.clear(R.id.screen_saver_date_time, ConstraintSet.BOTTOM);
                // Logo is pinned 44 dp below the parent top and the date label hangs directly
                // under it.
                constraintSet.connect(R.id.cellcom_tv_logo, ConstraintSet.TOP,  ConstraintSet.PARENT_ID, ConstraintSet.TOP, pxFromDp(getContext(), 44));
                constraintSet.connect(R.id.screen_saver_date_time, ConstraintSet.TOP, R.id.cellcom_tv_logo, ConstraintSet.BOTTOM);
                constraintSet.applyTo(mTextLayout);
                isTop = true;
            }
        }
    }

    /**
     * Scales dp by screen density and truncates, e.g. 44 dp at density 2.0 gives 88 px; any
     * exception, such as from a null context, gives 0.
     */
    public static int pxFromDp(final Context context, final float dp)
    {
        try {
            float density = context.getResources().getDisplayMetrics().density;
            return (int) (dp * density);
        } catch (Exception e) {
           return 0;
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog may already be gone when the view is destroyed.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(null);
        }

        fadeIn.cancel();
        fadeOut.cancel();

        EventsBus.getInstance().unregisterEvent(EventType.DATE_HAS_CHANGED, this);
        EventsBus.getInstance().unregisterEvent(EventType.APP_RESUMED, this);
        EventsBus.getInstance().unregisterEvent(EventType.PLAYER_INACTIVE_TIME, this);
        if (mAwakeHelper != null) {
            mAwakeHelper.killTimers();
            mAwakeHelper = null;
        }

        // Ends the poster loop so no further runs are queued after the view is gone.
        CellcomTvSDK.getMainHandler().removeCallbacks(mRunnableSetPosterImage);

        super.onDestroyView();
    }

    @Override
    public void onEvent(EventType eventType, Object eventObject) {
        CTVLogUtils.d(TAG, "--> onEvent" + eventType);
        switch (eventType) {
            case DATE_HAS_CHANGED:
                updateDateLabel();
                break;
            case APP_RESUMED: // dismisses the screensaver when the app resumes
                dismissOrReset();
                break;
            case PLAYER_INACTIVE_TIME:
                // Only marks the restart; the reset itself waits for the next dismiss request.
                if (!MusicPlayerManager.getInstance().isAlive()) {
                    mShouldRestartApp = true;
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (mCallback != null) {
            mCallback.onScreenSaverDismissed();
            mCallback = null;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_F1:
            case KeyEvent.KEYCODE_VOICE_ASSIST:
            case KeyEvent.KEYCODE_STEM_2:
            case KeyEvent.KEYCODE_CHANNEL_UP:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }

                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dismissOrReset();
                    return true;
                }
        }

        return false;
    }

    private void dismissOrReset() {
        // Both a key release and APP_RESUMED can arrive, so only the first request acts.
        if (mWasDismmesed) {
            // Ignore repeated dismiss requests
            return;
        }
        mWasDismmesed = true;

        if (mShouldRestartApp) {
            restartApp();
        } else {
            smoothDismiss();
        }
    }

    /**
     * Fades the root view to transparent over 500 ms and dismisses when the fade ends; with no
     * view it dismisses at once, and exceptions are only printed.
     */
    private void smoothDismiss() {
        try {
            View view = getView();
            if (view != null) {
                view.animate().alpha(0).setDuration(500).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        dismissAllowingStateLoss();
                    }
                }).start();
            } else {
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        return imageView;
    }

    /**
     * Does nothing unless the host activity is a KAbsBaseActivity.
     */
    public void restartApp() {
        if (getActivity() instanceof KAbsBaseActivity) {
            ((KAbsBaseActivity) getActivity()).resetApp();
        }
    }
}
