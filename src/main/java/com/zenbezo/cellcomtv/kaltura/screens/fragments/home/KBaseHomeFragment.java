/*
 * Runs the home screen. It hosts the rows in a child fragment under the KHomeRowsFragment.TAG tag,
 * shows a message banner above them, and turns remote-control key presses into focus moves between
 * the tab bar, the message and the rows. onCreate reads the hide-content argument. onViewCreated
 * then sets up the slide animator, the view-model observers and the rows fragment, in that order.
 * onResume and onPause pair up to attach and detach focus callbacks and the NEW_MESSAGE_ARRIVED
 * subscription. Show and hide requests for the rows go through toggleRowsContainer and the view
 * model's LiveData. The mediaToPlay field is shared state: it holds a channel until the rows are
 * actually hidden.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.home;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.data.DataManager;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.BubbleFragment;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.interfaces.IMoveableRows;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.factory.KErrorDialogFactory;
import com.zenbezo.cellcomtv.kaltura.fragments.KHomeFragment;
import com.zenbezo.cellcomtv.kaltura.fragments.KHomeRowsFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.cinema.cinema_asset_fragment.KCinemaAssetFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.KShowMessageDialog;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.vod_asset_fragment.KVodAssetFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.kaltura.screens.player.player_fragment.KPlayerFragment;
import com.zenbezo.cellcomtv.kaltura.screens.topBar.KBaseTopBarCardView;
import com.zenbezo.cellcomtv.kaltura.screens.topBar.KTabBar;
import com.zenbezo.cellcomtv.kaltura.utils.Utils;
import com.zenbezo.cellcomtv.views.BaseFocusManageableHomeRelativeLayout;
import com.zenbezo.cellcomtv.views.CTVMessageView;
import com.zenbezo.cellcomtv.views.RoundedLiveCardView;
import com.zenbezo.cellcomtvsdk.arch.view.LLBaseFragment;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KErrorsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KRestrictedUserManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaInboxMessage;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

/**
 * Most focus and left/right callbacks are forwarded to the child rows fragment, which is looked up
 * by tag on every call, so each one returns false while that fragment is absent or of another
 * type.
 */
public abstract class KBaseHomeFragment extends LLBaseFragment<KBaseHomeViewModel> implements IMainFocusReceivedListener, BaseFocusManageableHomeRelativeLayout.IHomeFocusCallback, IFragmentBackPressed, IMoveableRows, EventObserver, DataManager.CheckConnectionCallback, CTVMessageView.IMessageViewCallback, KShowMessageDialog.dismissDialogCallback {
    public static final String TAG = "KBaseHomeFragment";
    /**
     * The view model receives this callback in onCreateView, and only when the hosting activity
     * implements it; onDetach clears it again.
     */
    public interface IHomeCallback {
        void onHomeContainerFullyHidden();

        void onHomeContainerFullyVisible();
    }

    /**
     * Boolean argument read once in onCreate; when missing or when there are no arguments, content
     * is shown normally.
     */
    public static final String KEY_HIDE_CONTENT_INITIALLY = "KEY_HIDE_CONTENT_INITIALLY";


    /**
     * Recomputed by each toggleRowsContainer call as the show flag ANDed with the view model's
     * first-row-selected state.
     */
    protected boolean isShowTopBar = true;
    /**
     * True from onResume until onPause; onCheckConnectionComplete refreshes the page only while it
     * is true.
     */
    private boolean isHomeInFront = true;
    /**
     * Both this layout and the one below get this fragment as focus callback only while resumed,
     * and lose it in onPause.
     */
    private BaseFocusManageableHomeRelativeLayout main_container;
    private BaseFocusManageableHomeRelativeLayout mFocusManageableHomeRelativeLayout;

    private FrameLayout mRowsContainer;

    /**
     * An invisible full-size view whose measured height is the reference for the expand and
     * collapse sizes in setHomeContainerHeight.
     */
    private View mMacthedParentView;
    private CTVMessageView mMessageView;
    /**
     * Cleared after its first use in onViewCreated, so a recreated view of the same fragment
     * instance does not start hidden again.
     */
    private boolean mHideContentInitially; // Used for checking if home row fragment is first time visible.

    /**
     * Asks KDataManager on every call instead of caching, so banner decisions always use the
     * current message state.
     */
    public boolean getHasMessage() {
        return KDataManager.getInstance().hasNewMessage();
    }

    /**
     * Builds a KHomeFragment and stores the hide flag under KEY_HIDE_CONTENT_INITIALLY for
     * onCreate to read back.
     */
    public static KHomeFragment newInstance(boolean hideContentInitially) {
        Bundle bundle = new Bundle();
        KHomeFragment fragment = new KHomeFragment();
        bundle.putBoolean(KEY_HIDE_CONTENT_INITIALLY, hideContentInitially);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * keepRowsState is passed through unchanged; onResume sets it to true when a background player
     * already exists.
     */
    public void checkForRefreshData(boolean keepRowsState) {
        getViewModel().checkForRefreshData(keepRowsState);
    }

    public void toggleBottomContainerHeight(boolean isShown) {
        setHomeContainerHeight(isShown);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mHideContentInitially = getArguments().getBoolean(KEY_HIDE_CONTENT_INITIALLY);
        }
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState, boolean isViewRecreated) {
        if (getActivity() instanceof IHomeCallback) {
            getViewModel().setCallback((IHomeCallback) getActivity());
        }

        mRowsContainer = view.findViewById(R.id.home_rows_container);
        mMacthedParentView = view.findViewById(R.id.invisible_macthed_parent_view);
        mMessageView = view.findViewById(R.id.home_message_view);

        // The view model needs the child manager so it can work with the hosted rows fragment.
        getViewModel().setChildFragmentManager(getChildFragmentManager());

        mMessageView.setListener(this);

        // When the activity asks to prevent showing rows, the container keeps the visibility given
        // by the layout.
        if (!shouldPreventShowingRows()) {
            mRowsContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFocusManageableHomeRelativeLayout = view.findViewById(R.id.home_container);
        main_container = view.findViewById(R.id.main_container);

        // One-shot: the view model is marked hidden and starts its first-time visibility handling,
        // then the local flag is dropped.
        if (mHideContentInitially) {
            getViewModel().setHideContentInitially(true);
            getViewModel().startFirstTimeVisibility();
            mHideContentInitially = false;
        }

        // The layout listener is registered before the rows load, so the animator is built from
        // the container's measured height after the first layout pass.
        setGlobalListener();
        initObservers();
        loadRows();
    }

    private void setGlobalListener() {
        mRowsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the animator is created only one time per view, even though
                // layout passes repeat.
                mRowsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = mRowsContainer.getHeight();
                // Slides the container down by its own height; for a height of 400 px the
                // animation runs translationY from 0 to 400, moving it fully out of its slot.
                ObjectAnimator slide = ObjectAnimator.ofFloat(mRowsContainer,
                        View.TRANSLATION_Y, 0, height);
                slide.setInterpolator(new AccelerateDecelerateInterpolator());
                getViewModel().setContainerAnimator(slide);

                // When content starts hidden, the container is placed right away at the
                // animation's end point so it never flashes on screen.
                if (getViewModel().isHideContentInitially()) {
                    mRowsContainer.setTranslationY(height);
                }
            }
        });
    }

    /**
     * Sizes are fractions of the matched parent's height, truncated by the int cast; a height of
     * 1080 gives 702 (65%) for expand and 648 (60%) for collapse.
     */
    public void setHomeContainerHeight(boolean isShown) {
        int height = mMacthedParentView.getHeight();

        if(isShown) {
            Utils.expand(mRowsContainer, mRowsContainer.getHeight(), 0, (int) (height * 0.65));
        }else{
            Utils.collapse(mRowsContainer, 0, (int) (height * 0.60));
        }
    }

    @Override
    public boolean onMainFocusReceived() {
        // Main focus is handled by the rows fragment; without it the event is reported as not
        // handled.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(KHomeRowsFragment.TAG);

        if (fragment instanceof IMainFocusReceivedListener) {
            return ((IMainFocusReceivedListener) fragment).onMainFocusReceived();
        } else {
            return false;
        }
    }

    /**
     * The banner is shown only when asked to and a message exists; otherwise it is GONE, so it
     * takes no space in the layout.
     */
    public void toggleMessageView(boolean isShown) {
        if (isShown && getHasMessage()) {
            mMessageView.setVisibility(View.VISIBLE);
        } else {
            mMessageView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onUnhandledUp() {
        Fragment rowsFregment = getChildFragmentManager().findFragmentByTag(KHomeRowsFragment.TAG);

        // Acts only when the rows fragment also reports the up press as unhandled. Focus then
        // toggles between message and rows if the banner is visible, and true is returned even
        // when it is not.
        if (rowsFregment instanceof IMainFocusReceivedListener && ((IMainFocusReceivedListener) rowsFregment).onUnhandledUp()) {
            if (isMessageVisible()) {
                if (mMessageView.hasFocus()) {
                    goToRows();
                } else {
                    goToMessage();
                }
            }

            return true;
        }
        return false;
    }

    @Override
    public void onResume() {

        super.onResume();

        // Focus goes back to the rows whenever the fragment resumes.
        mRowsContainer.requestFocus();

        // Messages are fetched only for a logged-in session.
        if (KalturaSessionManager.getInstance().isLoggedIn()) {
            getViewModel().fetchMessages();
        }

        getViewModel().handleOnResume(this);

        mFocusManageableHomeRelativeLayout.setCallback(this);

        main_container.setCallback(this);

        if (getActivity() instanceof KBaseMainActivity) {
            // Only when content is not initially hidden: the main layout is switched to START and
            // data is refreshed, keeping row state when a background player already exists.
            if (!getViewModel().isHideContentInitially()) {
                if (getActivity() instanceof KBaseMainActivity) {
                    KBaseMainActivity activity = (KBaseMainActivity) getActivity();
                    activity.toggleLayoutState(KBaseMainActivity.MainLayoutState.START);
                }

                boolean hasBackgroundPlayer = ((KBaseMainActivity) getActivity()).getBackgroundPlayerFragment() != null;

                getViewModel().checkForRefreshData(hasBackgroundPlayer);
            }
            ((KBaseMainActivity) getActivity()).verifyPakaarIsShownOnRightSide();
        }

        // Should get called either way
        getViewModel().setHideContentInitially(false);

        // Paired with the unregister in onPause, so new-message events reach this fragment only
        // while it is resumed.
        EventsBus.getInstance().registerEvent(EventType.NEW_MESSAGE_ARRIVED, this);

        FireBaseAnalyticsManager.getInstance().setScreenView(KalturaConstants.FireBaseKeyScreen.KEY_SCREEN_HOME);

        isHomeInFront = true;

        // A channel tuned by number opens the player directly. Otherwise a pending channelToTune
        // is tuned first and then opened the same way.
        if (getActivity() instanceof KBaseMainActivity) {
            if (((KBaseMainActivity) getActivity()).isTunedFromChannelNumber) {
                openFragmentFromChannelTuning();
            } else if (((KBaseMainActivity) getActivity()).channelToTune != null) {
                ((KBaseMainActivity) getActivity()).tuneToChannel(((KBaseMainActivity) getActivity()).channelToTune);
                openFragmentFromChannelTuning();
            }
        }
    }

    /**
     * Marks content as hidden and hides the rows, then tells the main player to behave as if
     * returning from a recording and to rebuild its info bar.
     */
    public void openFragmentFromChannelTuning() {
        getViewModel().setHideContentInitially(true);

        toggleRowsContainer(false);

        // The player is looked up by container id in the activity's manager, so nothing happens to
        // it when another fragment type is there.
        Fragment  fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.main_player_container);

        if(fragment instanceof KPlayerFragment){
            ((KPlayerFragment) fragment).setBackFromRecording(true);
            ((KPlayerFragment) fragment).initInfoBar();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof KBaseMainActivity) {
            // Skipped entirely while KDataManager reports being in a category.
            if (!KDataManager.getInstance().isInCategory) {
                ((KBaseMainActivity) getActivity()).toggleDarkenLayoutViewVisibility(false);
                boolean isNewHoHSetting = KDataManager.getInstance().isHearingImpairedChanged();
                boolean isNewLACSetting = KDataManager.getInstance().getLimitedAgeChanged();
                boolean hasPlayer = ((KBaseMainActivity) getActivity()).getBackgroundPlayerFragment() != null;
                CTVLogUtils.d(TAG, "onStart: hasPlayer = " + hasPlayer);

                // A blocked user gets the error dialog, and background playback is not started.
                boolean isBlockedUser = KRestrictedUserManager.getInstance().isUserStatusIsDefaultDebt();

                if (isBlockedUser) {
                    showUserBlockedError();
                }

                // Background playback starts when no player exists yet, or when the
                // hearing-impaired or limited-age setting changed, so playback picks up the new
                // setting.
                if ((!hasPlayer || isNewHoHSetting || isNewLACSetting) && !isBlockedUser) {
                    ((KBaseMainActivity) getActivity()).startPlayingBackground();
                }

                ((KBaseMainActivity) getActivity()).toggleProgressMain(false);
            }
        }
    }

    /**
     * The dialog cannot be dismissed, and it is committed allowing state loss so adding it does
     * not fail after the activity state has been saved.
     */
    private void showUserBlockedError() {
        AbsUpdatedErrorDialogFragment errorDialog = new KErrorDialogFactory.Builder()
                .setErrorType(ErrorType.USER_BLOCKED)
                .setErrorUpdatedPopUp(KErrorsManager.getInstance().getUserBlockedError())
                .setDismissible(false)
                .buildUpdated();

        getChildFragmentManager().beginTransaction()
                .add(errorDialog, AbsUpdatedErrorDialogFragment.TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Requests focus on the rows container.
     *
     * @return the rows container
     */
    protected View getRowContainer() {
        mRowsContainer.requestFocus();
        return mRowsContainer;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Callbacks are cleared so the layouts stop reporting focus events while the screen is
        // paused.
        mFocusManageableHomeRelativeLayout.setCallback(null);
        main_container.setCallback(null);

        getViewModel().handleOnPause(this);

        EventsBus.getInstance().unregisterEvent(EventType.NEW_MESSAGE_ARRIVED, this);

        // Whatever was started through verifyITGLive is stopped when home leaves the front.
        shutDownITGLive();

        CTVLogUtils.d(TAG, "onPause");
        isHomeInFront = false;

    }

    /**
     * Acts only on a player fragment found by tag that is currently visible; toggleRowsContainer
     * calls this when the rows are hidden.
     */
    private void verifyITGLive() {
        KPlayerFragment playerFragment = (KPlayerFragment) getActivity().getSupportFragmentManager().findFragmentByTag(KPlayerFragment.TAG);

        if (playerFragment != null && playerFragment.isVisible()) {
            playerFragment.verifyIfNeedITGAndLod();
        }
    }

    /**
     * Counterpart of verifyITGLive, called when the rows are shown and on pause.
     */
    private void shutDownITGLive() {
        KPlayerFragment playerFragment = (KPlayerFragment) getActivity().getSupportFragmentManager().findFragmentByTag(KPlayerFragment.TAG);

        if (playerFragment != null && playerFragment.isVisible()) {
            playerFragment.shutDownItgWithCheck();
        }
    }

    @Override
    public View goToRows() {
        // Returns null when not attached. Otherwise it marks the first row as selected, which
        // toggleRowsContainer later reads to decide on the top bar.
        if (isAdded()) {
            getViewModel().setFirstRowSelected(true);
            mRowsContainer.requestFocus();

            return mRowsContainer;
        } else {
            return null;
        }
    }

    @Override
    public void onMessageClick() {
        // Shows the stored message in a dialog whose dismissal calls back into
        // onMessageDialogDismissed, then hides the rows behind it.
        KShowMessageDialog dialog = KShowMessageDialog.newInstance(KDataManager.getInstance().getMessage());
        dialog.setCallback(this);
        dialog.show(getFragmentManager(), KShowMessageDialog.TAG);

        // Need to hide bottom bar in main activity
        toggleRowsContainer(false);
    }

    /**
     * Same as onMessageClick, but shows the given message instead of the stored one.
     */
    private void showNewMessage(KalturaInboxMessage message) {
        KShowMessageDialog dialog = KShowMessageDialog.newInstance(message);
        dialog.setCallback(this);
        dialog.show(getFragmentManager(), KShowMessageDialog.TAG);

        // Need to hide bottom bar in main activity
        toggleRowsContainer(false);

    }

    @Override
    public void onMessageDialogDismissed() {
        // Only hides the banner; the rows container is not shown again here.
        mMessageView.setVisibility(View.GONE);
    }

    @Override
    public View goUpFromRows() {
        // Returns the banner whenever a message exists, even if the banner itself is not visible
        // at that moment.
        if (getHasMessage()) {
            return mMessageView;
        } else {
            return null;
        }
    }

    public void startVodAssetFragment(KalturaMediaAsset mediaAsset, String sourceName) {
        // An SVOD movie opens the cinema screen in FULL layout. Anything else, including a null
        // asset, opens the VOD asset screen; the two differ in back-stack name as well.
        if (mediaAsset != null && mediaAsset.isSvod() && mediaAsset.isMovie()) {
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment_full_container, KCinemaAssetFragment.newInstance(mediaAsset, KBaseMainActivity.MainLayoutState.FULL, sourceName))
                    .addToBackStack(KVodAssetFragment.TAG)
                    .commit();
        } else {
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment_full_container, KVodAssetFragment.newInstance(mediaAsset, false, sourceName))
                    .addToBackStack(TAG)
                    .commit();
        }
    }

    public void startVodAssetFragment(KalturaMediaAsset mediaAsset, KalturaMediaAsset epgAsset, String sourceName) {
        // Routes the same way as the overload above.
        if (mediaAsset != null && mediaAsset.isSvod() && mediaAsset.isMovie()) {
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment_full_container, KCinemaAssetFragment.newInstance(mediaAsset, KBaseMainActivity.MainLayoutState.FULL, sourceName))
                    .addToBackStack(KVodAssetFragment.TAG)
                    .commit();
        } else {
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment_full_container, KVodAssetFragment.newInstance(mediaAsset, false, sourceName))
                    .addToBackStack(TAG)
                    .commit();        }
    }

    public void startCinemaAssetFragment(KalturaMediaAsset mediaAsset, String sourceName) {
        // Unlike the routes above, the cinema screen opens in START layout and is tagged, so it
        // can be found by KCinemaAssetFragment.TAG.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.main_fragment_full_container, KCinemaAssetFragment.newInstance(mediaAsset, KBaseMainActivity.MainLayoutState.START, sourceName), KCinemaAssetFragment.TAG)
                .addToBackStack(TAG)
                .commit();
    }

    @Override
    public boolean onBackPressed() {
        // The view model decides whether the back press is consumed.
        return getViewModel().backPressed();
    }

    public void scrollToTop() {
        // Ignored when the rows fragment is not attached.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(KHomeRowsFragment.TAG);

        if (fragment instanceof KHomeRowsFragment) {
            ((KHomeRowsFragment) fragment).scrollToTop();
        }
    }

    // Handling scenario where second row is focused and shown on screen but message is also visible,
    // in that scenario if first row is scrolled into focus the focus will stay at the current row and not move up.
    // Therefore in that case we should move the focus to the message.
    public boolean dispatchKeyEvent(KeyEvent keyEvent, View currentFocus) {
        // Restart the full screen timeout
        getViewModel().restartFullScreenTimeOut();

        // With a message present, only moves between the banner and the rows are handled. Without
        // one, a down press from the top bar area is sent to the rows.
        if (getHasMessage()) {
            // Clicked down arrow while message view is visible.
            if (currentFocus != null && mMessageView != null && isMessageVisible() && mMessageView.isFocused() && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Only ACTION_DOWN is consumed; the matching key-up falls through and returns
                // false.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    goToRows();
                    return true;
                }
            }

            // Clicked up arrow on any row while message view is visible
            if (currentFocus != null && mMessageView != null && isMessageVisible() && !mMessageView.isFocused() && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // Up moves to the message only from a live card, so up presses from other views
                // keep their normal handling.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && currentFocus instanceof RoundedLiveCardView) {
                    goToMessage();
                    return true;
                }
            }
        } else {
            if (currentFocus != null) {
                boolean isParentTabBar;
                boolean isParentOfTabBarParentTabBar;
                boolean isParentOfFilterCard;

                // Counts as top bar when focus is a direct child or grandchild of a KTabBar, or is
                // itself a top bar card.
                isParentTabBar = currentFocus.getParent() instanceof KTabBar;
                isParentOfTabBarParentTabBar = currentFocus.getParent() != null && currentFocus.getParent().getParent() instanceof KTabBar;
                isParentOfFilterCard = currentFocus instanceof KBaseTopBarCardView;

                if ((isParentTabBar || isParentOfTabBarParentTabBar || isParentOfFilterCard) && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        goToRows();
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public boolean goToMessage(){
        // Returns false when the banner is hidden or already has focus, so callers can tell
        // whether focus moved.
        if (mMessageView != null && isMessageVisible() && !mMessageView.isFocused()) {
            mMessageView.requestFocus();
            return true;
        }
        return false;
    }

    protected boolean isMessageVisible() {
        // mMessageView must already be bound in onCreateView, because it is dereferenced without a
        // null check.
        return mMessageView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Mirrors onCreateView: the callback is cleared only when the activity implements the
        // interface, and any exception is only logged.
        if (getActivity() instanceof KBaseHomeFragment.IHomeCallback) {
            try {
                getViewModel().setCallback(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onRightClick(KeyEvent keyEvent) {
        // Horizontal moves belong to the rows fragment, and the same holds for onLeftClick below.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(KHomeRowsFragment.TAG);

        if (fragment instanceof IMoveableRows) {
            return ((IMoveableRows) fragment).onRightClick(keyEvent);
        } else {
            return false;
        }
    }

    @Override
    public boolean onLeftClick(KeyEvent keyEvent) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(KHomeRowsFragment.TAG);

        if (fragment instanceof IMoveableRows) {
            return ((IMoveableRows) fragment).onLeftClick(keyEvent);
        } else {
            return false;
        }
    }

    public void  loadRows() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(KHomeRowsFragment.TAG);

        // An existing rows fragment is reused so its state is kept; a new one is created only when
        // the tag is free or holds another type.
        if (fragment == null || !(fragment instanceof KHomeRowsFragment)) {
            fragment = KHomeRowsFragment.newInstance();
        }

        getChildFragmentManager().beginTransaction()
                .replace(R.id.home_rows_container, fragment, KHomeRowsFragment.TAG)
                .commit();
    }


    @Override
    public void onEvent(EventType eventType, Object obj) {
        // Every bus event, including NEW_MESSAGE_ARRIVED, is handled by the view model with this
        // fragment passed along.
        getViewModel().handleEventBusOnEvent(eventType, obj, this);
    }

    public void onPlayerStartedPlaying() {
        // Found by container id rather than by tag, then given the current hide state.
        Fragment rowsFragment = getChildFragmentManager().findFragmentById(R.id.home_rows_container);

        if (rowsFragment instanceof KHomeRowsFragment) {
            ((KHomeRowsFragment) rowsFragment).onPlayerStartedPlaying(getViewModel().isHideContentInitially());
        }
    }

    public void refreshChannelsRow() {
        getViewModel().refreshChannelsRow();
    }

    /**
     * Pending channel set by onLinearKalturaMediaAsset. The visibility observer plays it when the
     * rows are hidden and drops it when they are shown.
     */
    private KalturaMediaAsset mediaToPlay;


    /**
     * The asset is stored before hiding the rows, so a later hide signal can start it.
     */
    public void onLinearKalturaMediaAsset(KalturaMediaAsset mediaAsset) {
        mediaToPlay = mediaAsset;

        toggleRowsContainer(false);
    }

    private Observer<? super Boolean> setVisibilityObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isVisible) {
            // Showing clears the pending channel, so it will not play later. Hiding uses
            // INVISIBLE, which keeps the container's layout space.
            if (isVisible) {
                mediaToPlay = null;
                mRowsContainer.setVisibility(View.VISIBLE);
                mRowsContainer.requestFocus();
            } else {
                mRowsContainer.setVisibility(View.INVISIBLE);

                // The background play call casts to KMainActivity, so this path assumes that
                // activity type.
                if (mediaToPlay != null) {
                    ((KMainActivity) getActivity()).startPlayChannelBackgroundKMediaAsset(mediaToPlay, false);
                }
            }
        }
    };

    /**
     * False when not hosted by KBaseMainActivity, so rows are then always allowed.
     */
    public boolean shouldPreventShowingRows() {
        if (getActivity() instanceof KBaseMainActivity)
            return ((KBaseMainActivity) getActivity()).shouldPreventShowingRows();

        return false;
    }

    public void setShouldPreventRows(boolean shouldPreventRows) {
        if (getActivity() instanceof KBaseMainActivity)
            ((KBaseMainActivity) getActivity()).setPreventShowingRows(shouldPreventRows);
    }

    public void toggleRowsContainer(boolean show) {
        // Does nothing outside KBaseMainActivity. For example, show=true with no row selected
        // gives isShowTopBar=false.
        if (getActivity() instanceof KBaseMainActivity) {
            getViewModel().toggleRowsContainer(show);

            isShowTopBar = show && getViewModel().isFirstRowSelected();

            toggleTopBarFromActivity(isShowTopBar);

            ((KBaseMainActivity) getActivity()).toggleHalfScreenContainer(show);

            // The banner is updated before the focus choice below, so isMessageVisible already
            // reflects this call.
            toggleMessageView(show);

            // Showing stops the player work and sends focus to the banner if visible, otherwise to
            // the rows; hiding runs verifyITGLive instead.
            if (show) {
                shutDownITGLive();

                if (isMessageVisible()) {
                    goToMessage();
                } else {
                    mRowsContainer.requestFocus();
                }
            } else {
                verifyITGLive();
            }
        }
    }

    public boolean isBottomContainerHidden() {
        return getViewModel().isBottomContainerHidden();
    }

    /**
     * Forwards the half-container visibility straight to the top bar event.
     */
    private Observer<? super Boolean> setHalfContainerVisibility = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isVisible) {
            toggleTopBarFromActivity(isVisible);
        }
    };

    /**
     * Has the same name as the method it calls; each change runs the full toggleRowsContainer
     * flow.
     */
    private Observer<? super Boolean> toggleRowsContainer = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean show) {
            toggleRowsContainer(show);
        }
    };


    private Observer<? super Boolean> onMessageReceived = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isVisible) {
            // Only a true value acts, by showing the rows; false leaves the screen as it is.
            if (isVisible) {
                toggleRowsContainer(true);
            }
        }
    };

    private Observer<? super BubbleFragment> shoeBubblePopuoObserver = new Observer<BubbleFragment>()
    {
        @Override
        public void onChanged(BubbleFragment contentFragment)
        {
            // The dialog is shown only while the fragment is attached and has an activity.
            if(getActivity() != null && isAdded()){
                contentFragment.show(getActivity().getSupportFragmentManager(), BubbleFragment.TAG);
            }
        }
    };

    private Observer<? super Boolean> loadRowsObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean load) {
            // Rows reload only for a true value while attached.
            if (getActivity() != null && isAdded() && load) {
                loadRows();
            }
        }
    };

    @Override
    public void goToTopMenu() {
        // Needs the host to be KMainActivity when attached.
        if (isAdded()) {
            ((KMainActivity) getActivity()).goToTopBar();
        }
    }

    @Override
    public void onCheckConnectionComplete(boolean connectionSuccess) {
        // A refresh happens only after a successful connection check while attached and while home
        // is in front.
        if (isAdded()) {
            if (connectionSuccess && isHomeInFront) {
                // Refresh Page
                getViewModel().refreshPageIfNeeded();
            }
        }
    }

    private void initObservers()
    {
        // All observers are bound to the view's lifecycle, so they stop together with the view.
        getViewModel().getRowsContainerVisibilityMLD().observe(getViewLifecycleOwner(), setVisibilityObserver);
        getViewModel().showBubblePopupMLD().observe(getViewLifecycleOwner(), shoeBubblePopuoObserver);
        getViewModel().loadRowsMLD().observe(getViewLifecycleOwner(), loadRowsObserver);
        getViewModel().HalfContainerVisibilityInMainActivity().observe(getViewLifecycleOwner(),setHalfContainerVisibility);
        getViewModel().toggleRowsContainerMLD().observe(getViewLifecycleOwner(), toggleRowsContainer);
        getViewModel().getNewMessageMLD().observe(getViewLifecycleOwner(), onMessageReceived);
    }

    public void toggleTopBarFromActivity(Boolean show){
        // The event is sent only when someone is subscribed to TOGGLE_TOP_BAR; the boolean is the
        // payload.
        if(EventsBus.getInstance().hasListeners(EventType.TOGGLE_TOP_BAR))
            EventsBus.getInstance().notifyEvent(EventType.TOGGLE_TOP_BAR, show);
    }

    @Override
    protected int getLayoutID() {
        // Layout inflated by the base fragment, providing the ids bound in onCreateView and
        // onViewCreated.
        return R.layout.kaltura_fragment_home;
    }
}
