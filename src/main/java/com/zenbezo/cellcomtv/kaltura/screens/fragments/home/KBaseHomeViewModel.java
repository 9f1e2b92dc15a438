/*
 * Home-screen view model that tracks whether the rows container is shown and drives its slide
 * animation. It publishes each change through LiveData for the host fragment and activity to
 * observe. Row queries and refreshes go to the rows fragment found in the child FragmentManager,
 * which must be set before any of those methods run. An idle CountDownTimer hides the rows. Two
 * event-bus subscriptions are kept: the fragment's observer between handleOnResume and
 * handleOnPause, and this view model itself between onViewResumed and onViewPaused.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.CountDownTimer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.data.DataManager;
import com.zenbezo.cellcomtv.fragments.BubbleFragment;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.kaltura.fragments.KHomeRowsFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.home_rows.KBaseHomeRowsFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.arch.view_model.LLBaseViewModel;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KContinueWatchManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.HashMap;

public class KBaseHomeViewModel extends LLBaseViewModel<KBaseHomeModel> implements EventObserver, BubbleFragment.BubbleCallback {

    private static final String TAG = "KBaseHomeViewModel";

    /**
     * Animation lengths in milliseconds, as ObjectAnimator.setDuration expects. Showing uses 400
     * and hiding uses 600.
     */
    private final int ENTRANCE_CONTAINER_ANIMATION_DURATION = 400;
    private final int EXIT_CONTAINER_ANIMATION_DURATION = 600;

    /**
     * Starts true, so the first toggleRowsContainer(true) runs the show animation. Each branch of
     * toggleRowsContainer acts only when this flag differs from the requested state, so a repeated
     * request does nothing.
     */
    private boolean mHalfContainerHidden = true;
    private ObjectAnimator mContainerAnimator;

    private FragmentManager mChildFragmentManager;

    private boolean mHideContentInitially;
    /**
     * Becomes true only when a hide animation ends while a callback is set, and false when a show
     * animation starts. It tells the show path whether the channel position must be restored.
     */
    private boolean mRowsFullyHidden;

    private KBaseHomeFragment.IHomeCallback mCallback;
    /**
     * Setting true asks the observer to reload the home rows. It is set from loadRowsIfNeeded and
     * refreshPageIfNeeded.
     */
    private MutableLiveData<Boolean> loadRowsMLD = new MutableLiveData<>();
    private MutableLiveData<Boolean> rowsContainerVisibilityMLD = new MutableLiveData<>();
    /**
     * Receives show && isFirstRowSelected() on every toggle, so the activity's half container is
     * visible only while the rows are shown on their first row.
     */
    private MutableLiveData<Boolean> SetHalfContainerVisibilityInMainActivity = new MutableLiveData<>();
    private MutableLiveData<Boolean> toggleRowsContainer = new MutableLiveData<>();
    private MutableLiveData<BubbleFragment> showBubblePopupMLD = new MutableLiveData<>();
    private MutableLiveData<Boolean> newMessageMLD = new MutableLiveData<>();
    private MutableLiveData<KBaseMainActivity.NotificationEvent> notificationEvent =new MutableLiveData<>();





    public KBaseHomeViewModel(Application application) {
        super(application);
    }

    @Override
    public void onViewBind() {
        super.onViewBind();
    }

    MutableLiveData<Boolean> getRowsContainerVisibilityMLD() {
        return rowsContainerVisibilityMLD;
    }

    MutableLiveData<BubbleFragment> showBubblePopupMLD() {
        return showBubblePopupMLD;
    }
    MutableLiveData<Boolean> loadRowsMLD() {
        return loadRowsMLD;
    }

    public MutableLiveData<Boolean> HalfContainerVisibilityInMainActivity() {
        return SetHalfContainerVisibilityInMainActivity;
    }

    public MutableLiveData<Boolean> toggleRowsContainerMLD() {
        return toggleRowsContainer;
    }

    MutableLiveData<Boolean> getNewMessageMLD() {
        return newMessageMLD;
    }

    public void setCallback(KBaseHomeFragment.IHomeCallback callback) {
        this.mCallback = callback;
    }

    boolean isHideContentInitially() {
        return mHideContentInitially;
    }

    public void setHideContentInitially(boolean hide) {
        this.mHideContentInitially = hide;

    }

    void setChildFragmentManager(FragmentManager childFragmentManager) {
        this.mChildFragmentManager = childFragmentManager;
    }

    private boolean isHalfContainerHidden() {
        return mHalfContainerHidden;
    }

    private boolean isRowsFullyHidden() {
        return mRowsFullyHidden;
    }

    /**
     * Finds the rows fragment by tag and falls back to false when it is absent. isPageEmpty
     * instead falls back to true, so a missing fragment counts as an empty page.
     */
    boolean isFirstRowSelected() {
        Fragment fragment = mChildFragmentManager.findFragmentByTag(KHomeRowsFragment.TAG);
        if (fragment instanceof KHomeRowsFragment) {
            return ((KHomeRowsFragment) fragment).isFirstRowSelected();
        }

        return false;
    }
    public boolean isPageEmpty(){
        Fragment fragment = mChildFragmentManager.findFragmentByTag(KHomeRowsFragment.TAG);
        if (fragment instanceof KHomeRowsFragment) {
            return ((KHomeRowsFragment) fragment).isPageEmpty();
        }
        return true;
    }

    public void setFirstRowSelected(boolean selected) {
        Fragment fragment = mChildFragmentManager.findFragmentByTag(KHomeRowsFragment.TAG);
        if (fragment instanceof KHomeRowsFragment) {
            ((KHomeRowsFragment) fragment).setIsFirstRowSelected(selected);
        }
    }
    public boolean getFirstRowSelected() {
        Fragment fragment = mChildFragmentManager.findFragmentByTag(KHomeRowsFragment.TAG);
        if (fragment instanceof KHomeRowsFragment) {
            return ((KHomeRowsFragment) fragment).getIsFirstRowSelected();
        }
        return false;
    }

    void setHalfContainerHidden(boolean mHalfContainerHidden) {
        this.mHalfContainerHidden = mHalfContainerHidden;
    }

    /**
     * Reads the same flag as isHalfContainerHidden, for callers outside the class.
     */
    boolean isBottomContainerHidden() {
        return mHalfContainerHidden;
    }

    void setContainerAnimator(ObjectAnimator containerAnimator) {
        this.mContainerAnimator = containerAnimator;
    }

    /**
     * The order matters: the timer is built by initTimeOutToShowFullScreen before
     * toggleFullScreenTimeOut starts it. Each resume replaces the previous timer, which
     * handleOnPause has already cancelled.
     */
    void handleOnResume(EventObserver eventObserver) {
        registerEvents(eventObserver);
        loadRowsIfNeeded();
        initTimeOutToShowFullScreen();
        toggleFullScreenTimeOut(true);
    }

    void handleOnPause(EventObserver eventObserver) {
        unregisterEvents(eventObserver);
        toggleFullScreenTimeOut(false);
    }

    /**
     * The fragment in home_rows_container gets the back press first. If it does not consume it and
     * the rows are visible, the rows are hidden and the press is consumed. Otherwise false leaves
     * the press to the caller.
     */
    boolean backPressed() {
        Fragment fragment = mChildFragmentManager.findFragmentById(R.id.home_rows_container);
        if (fragment instanceof IFragmentBackPressed && ((IFragmentBackPressed) fragment).onBackPressed()) {
            return true;
        } else {
            if (!isHalfContainerHidden()) {
                toggleRowsContainer.setValue(false);
                return true;
            }
        }
        return false;
    }

    void checkForRefreshData(boolean keepRowsState) {
        if (CTVConnectivityManager.getInstance().isConnectionAvailable() && !keepRowsState){
            CTVLogUtils.d(TAG,"checkForRefreshData condition passed");
        }
    }

    /**
     * Reloads only when the page is empty and a connection is available. A missing rows fragment
     * also counts as empty.
     */
    void refreshPageIfNeeded(){
        if(isPageEmpty()){
            if(CTVConnectivityManager.getInstance().isConnectionAvailable()) {

               loadRowsMLD.setValue(true);
            }
        }
    }

    /**
     * Dispatches the events the fragment's observer receives. ERROR_DIALOG_HAS_DISMISSED starts a
     * connection check that reports back through the caller's callback.
     */
    void handleEventBusOnEvent(EventType eventType, Object data, DataManager.CheckConnectionCallback checkConnectionCallback) {
        switch (eventType) {

            case SHOW_BUBBLE_MESSAGE:
                popBubbleMessage(data);
                break;
            case ERROR_DIALOG_HAS_DISMISSED:
                DataManager.getInstance().checkForInternetConnection(checkConnectionCallback);
                break;
            case NEW_MESSAGE_ARRIVED:
                setNewMessageMLD();
                break;
        }
    }

    /**
     * postValue hands the value to the main thread, so this can run from a background thread.
     */
    private void setNewMessageMLD() {
        newMessageMLD.postValue(KDataManager.getInstance().hasNewMessage());
    }

    /**
     * Must be paired with unregisterEvents using the same observer; handleOnPause does this.
     */
    private void registerEvents(EventObserver eventObserver) {
        EventsBus.getInstance().registerEvent(EventType.SHOW_BUBBLE_MESSAGE, eventObserver);
        EventsBus.getInstance().registerEvent(EventType.ERROR_DIALOG_HAS_DISMISSED, eventObserver);
    }

    private void unregisterEvents(EventObserver eventObserver) {
        EventsBus.getInstance().unregisterEvent(EventType.SHOW_BUBBLE_MESSAGE, eventObserver);
        EventsBus.getInstance().unregisterEvent(EventType.ERROR_DIALOG_HAS_DISMISSED, eventObserver);
    }

    /**
     * The flag is cleared after the reload is requested, so it triggers only one reload.
     */
    private void loadRowsIfNeeded() {
        if (KDataManager.getInstance().isShouldRefreshHomeAfterPlaying()) {
            loadRowsMLD.setValue(true);
            KDataManager.getInstance().setShouldRefreshHomeAfterPlaying(false);
        }
    }

    // Hides the rows container after the configured home page idle time
    private void initTimeOutToShowFullScreen() {
        long homepageTimeout = KCustomConfigManager.getInstance().getHomepageTimeout();
        // Takes the timeout in milliseconds with a one-second tick interval. Only onFinish does
        // any work.
        fullScreenTimerTimeOut = new CountDownTimer(homepageTimeout, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The exception is printed rather than thrown, so a failing setValue does not
                // escape the timer callback.
                try {
                    toggleRowsContainer.setValue(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * A null timer is ignored, which covers calls made before the first handleOnResume.
     */
    private void toggleFullScreenTimeOut(boolean startTimeOut) {
        if (fullScreenTimerTimeOut != null) {
            if (startTimeOut) {
                fullScreenTimerTimeOut.start();
            } else {
                fullScreenTimerTimeOut.cancel();
            }
        }
    }

    /**
     * Cancelling before starting makes the countdown run again from the full timeout after user
     * activity.
     */
    public void restartFullScreenTimeOut() {
        toggleFullScreenTimeOut(false);
        toggleFullScreenTimeOut(true);
    }

    private CountDownTimer fullScreenTimerTimeOut;

    /**
     * Shows or hides the rows container. On hide it may first ask for expired categories to be
     * reloaded. It then updates the activity LiveData and the idle timer, and runs the animation.
     */
    void toggleRowsContainer(boolean show) {
        CTVLogUtils.d(TAG,"filterSelectedChannels KDataManager.getInstance().getRefreshTreeEndEndate()"+KDataManager.getInstance().getNextEndDate());

        if (!show) {
            // A next end date of 0 or less disables the check. For example, with a next end date
            // of 1000 and a local time of 1500, RELOAD_EXPIRED_CATEGORY is sent, but only if
            // someone listens for it.
            if (KDataManager.getInstance().getNextEndDate() > 0 && CTVTimeUtils.getCurrentLocalTime() > KDataManager.getInstance().getNextEndDate()) {
                if (EventsBus.getInstance().hasListeners(EventType.RELOAD_EXPIRED_CATEGORY))
                    EventsBus.getInstance().notifyEvent(EventType.RELOAD_EXPIRED_CATEGORY);
            }
        }

        SetHalfContainerVisibilityInMainActivity.setValue(show && isFirstRowSelected());
        // Showing restarts the idle countdown, and hiding cancels it so an already hidden
        // container is not hidden again.
        toggleFullScreenTimeOut(show);


        if(show) {
            if (mHalfContainerHidden) {
                // The flag flips before the animation runs, so a second request during the
                // animation takes the opposite branch.
                mHalfContainerHidden = false;
                // The channel position is restored only when returning to the first row after a
                // hide animation has fully finished.
                if (isFirstRowSelected()) {
                    if (isRowsFullyHidden()) {
                        updateChannelPosition();
                    }
                }
                if(mContainerAnimator != null) {
                    // Clears the listener added for the previous direction so its end callback
                    // does not fire for this animation.
                    mContainerAnimator.removeAllListeners();
                    mContainerAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (mCallback != null) {
                                mCallback.onHomeContainerFullyVisible();
                                updateProgramsForChannelsRow();
                            }
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            mRowsFullyHidden = false;
                            super.onAnimationStart(animation);
                        }
                    });
                    mContainerAnimator.setDuration(ENTRANCE_CONTAINER_ANIMATION_DURATION);
                    // The animator's forward direction hides the container, so reverse() slides it
                    // into view.
                    mContainerAnimator.reverse();
                }
                // Set at once, so the container is visible while it animates in. The hide path
                // sets false only when its animation ends.
                rowsContainerVisibilityMLD.setValue(true);
            }
        } else {
            if (!mHalfContainerHidden) {
                mHalfContainerHidden = true;
                if(mContainerAnimator != null) {
                    mContainerAnimator.removeAllListeners();
                    mContainerAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            rowsContainerVisibilityMLD.setValue(false);
                            if (mCallback != null) {
                                mCallback.onHomeContainerFullyHidden();
                                mRowsFullyHidden = true;
                            }
                        }
                    });
                    mContainerAnimator.setDuration(EXIT_CONTAINER_ANIMATION_DURATION);

                    // If an animation is still running, reverse() turns it back from its current
                    // point. Otherwise start() plays the hide direction from the beginning.
                    if (mContainerAnimator.isRunning()) {
                        mContainerAnimator.reverse();
                    } else {
                        mContainerAnimator.start();
                    }
                }
            }
        }
    }

    /**
     * Hides the rows without animation when the screen opens with content hidden, so the first
     * show animates in.
     */
    public void startFirstTimeVisibility() {
        if (isHideContentInitially()) {
            rowsContainerVisibilityMLD.setValue(false);
            setHalfContainerHidden(true);
        }
    }

    private void updateChannelPosition() {
        Fragment fragment = mChildFragmentManager.findFragmentById(R.id.home_rows_container);

        if (fragment instanceof KBaseHomeRowsFragment) {
            ((KBaseHomeRowsFragment) fragment).updateChannelPosition();
        }
    }

    private void updateProgramsForChannelsRow() {
        Fragment fragment = mChildFragmentManager.findFragmentById(R.id.home_rows_container);

        if (fragment instanceof KBaseHomeRowsFragment) {
            ((KBaseHomeRowsFragment) fragment).updateProgramsForChannelsRow();
        }
    }

    private void popBubbleMessage(Object data) {

        // Expects a map holding "item", "location", "size" and "image". A null item shows nothing.
        // The location and size arrays each need at least two entries, and a missing one leaves
        // zeros. For example, location {120, 340} with size {200, 100} gives newInstance(120, 340,
        // 200, 100).
        if (data instanceof HashMap) {
            HashMap<String, Object> map = (HashMap<String, Object>) data;
            Object clicked = map.get("item");


            if(clicked != null) {
                Object location = map.get("location");
                Object size = map.get("size");
                // Throws ClassCastException if "image" holds something other than a Bitmap. A null
                // value passes.
                Bitmap image = (Bitmap) map.get("image");

                int x = 0, y = 0, w = 0, h = 0;

                if (location instanceof int[]) {
                    int[] locations = (int[]) location;
                    x = locations[0];
                    y = locations[1];
                }
                if (size instanceof int[]) {
                    int[] sizes = (int[]) size;
                    w = sizes[0];
                    h = sizes[1];
                }

                BubbleFragment bubbleFragment = BubbleFragment.newInstance(x, y, w, h);
                bubbleFragment.setBubbleCallback(this);
                bubbleFragment.setCancelable(true);
                bubbleFragment.setExtra(clicked);
                bubbleFragment.setImage(image);

                // The observer receives the prepared popup. This view model is its callback, so a
                // bubble click returns to onBubbleClicked.
                showBubblePopupMLD.setValue(bubbleFragment);
            }
        }
    }

    protected void refreshChannelsRow() {
        Fragment fragment = mChildFragmentManager.findFragmentById(R.id.home_rows_container);
        if (fragment instanceof KBaseHomeRowsFragment) {
            ((KBaseHomeRowsFragment) fragment).updateChannelsRow();
        }
    }

    @Override
    public void onBubbleClicked(Object item) {
        // Removes the asset from continue-watching after logging the analytics event. An empty id
        // stops before anything is removed.
        if (item instanceof KalturaMediaAsset) {

            FireBaseAnalyticsManager.getInstance().setKeyCustomEventAssetId(KalturaConstants.FireBaseKeyEvent.KEY_EVENT_CONTINUE_WATCH_REMOVE_ASSET, ((KalturaMediaAsset)item).getId());
            String id = ((KalturaMediaAsset)item).getId();
            if(id.isEmpty()){
                return;
            }
            // The checks run in this order, so an asset that matches several types takes the first
            // branch. Radio and program assets also clear their saved bookmark.
            if (((KalturaMediaAsset)item).isRadio()) {
                CTVSharedPrefsManager.getInstance().setRadioBookmark(null);
                KContinueWatchManager.getInstance().removeAssetLocally(id);
            } else if (((KalturaMediaAsset)item).isProgram()) {
                CTVSharedPrefsManager.getInstance().clearProgramBookmark();
                KContinueWatchManager.getInstance().removeAssetProgram(id);
            } else if (((KalturaMediaAsset)item).isEpisode()) {
                // An episode is removed by its series id, which removes the whole series entry.
                KContinueWatchManager.getInstance().removeAssetSeries(((KalturaMediaAsset)item).getSeriesId());
            } else {
                KContinueWatchManager.getInstance().removeAsset(id);
                // Only the general-asset branch fetches the last-watched list again, and only when
                // isStb() is false.
                if(!CellcomTvSDK.isStb()) {
                 KContinueWatchManager.getInstance().fetchLastWatchedAssets();
                }
            }
        }
    }

    public MutableLiveData<KBaseMainActivity.NotificationEvent>getNotificationEvent() {
        return this.notificationEvent;
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        switch (eventType) {
            case LAUNCHER_NOTIFICATION_CHANGED:
                getNotificationEvent().setValue(KBaseMainActivity.NotificationEvent.REFRESH);
                break;
            case LAUNCHER_NOTIFICATION_DISMISSED:
                getNotificationEvent().setValue(KBaseMainActivity.NotificationEvent.DISMISS);
                break;
            case LAUNCHER_NOTIFICATION_DETAILS_CLICKED:
                getNotificationEvent().setValue(KBaseMainActivity.NotificationEvent.DETAILS);
                break;
        }
    }

    /**
     * These three registrations pair with unregisterEventBus. onViewResumed and onViewPaused call
     * them, so events arrive only while the view is resumed.
     */
    public void registerEventBus(){
        EventsBus.getInstance().registerEvent(EventType.LAUNCHER_NOTIFICATION_DISMISSED,this);
        EventsBus.getInstance().registerEvent(EventType.LAUNCHER_NOTIFICATION_DETAILS_CLICKED,this);
        EventsBus.getInstance().registerEvent(EventType.LAUNCHER_NOTIFICATION_CHANGED,this);
    }
    public void unregisterEventBus(){
        EventsBus.getInstance().unregisterEvent(EventType.LAUNCHER_NOTIFICATION_DISMISSED,this);
        EventsBus.getInstance().unregisterEvent(EventType.LAUNCHER_NOTIFICATION_DETAILS_CLICKED,this);
        EventsBus.getInstance().unregisterEvent(EventType.LAUNCHER_NOTIFICATION_CHANGED,this);
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        registerEventBus();


    }

    @Override
    public void onViewPaused() {
        super.onViewPaused();
        unregisterEventBus();
    }
    /**
     * Delegates to the data manager. This class observes no result from it.
     */
    public void fetchMessages() {
        KDataManager.getInstance().fetchMessages();
    }
}
