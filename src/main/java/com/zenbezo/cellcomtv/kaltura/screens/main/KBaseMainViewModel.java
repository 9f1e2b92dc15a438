/*
 * View model for the main TV screen. It publishes UI requests through MutableLiveData fields that
 * the hosting screen observes: which fragment to load into the main container, top-bar visibility,
 * player darkening, screen saver, player removal, login and app reset. Remote key events are
 * routed first to search, then to the home fragment, then to the player. The restart event stays
 * subscribed from onViewBind until onCleared, while the other four events are subscribed only
 * between onViewResumed and onViewPaused. setFragmentManager must be called before getHomeFragment
 * can return anything, and before reselecting a tab or moving focus down from the tab bar.
 */
package com.zenbezo.cellcomtv.kaltura.screens.main;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.interfaces.IVoiceSearch;
import com.zenbezo.cellcomtv.kaltura.fragments.KHomeFragment;
import com.zenbezo.cellcomtv.kaltura.fragments.KalturaFragmentFactory;
import com.zenbezo.cellcomtv.kaltura.models.KTopBarCategoryItem;
import com.zenbezo.cellcomtv.kaltura.screens.player.player_fragment.KPlayerFragment;
import com.zenbezo.cellcomtv.kaltura.screens.topBar.KBaseTopBarView;
import com.zenbezo.cellcomtv.kaltura.screens.topBar.KTabBar;
import com.zenbezo.cellcomtvsdk.arch.view_model.LLBaseViewModel;
import com.zenbezo.cellcomtvsdk.enums.TopBarSelectedType;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

public class KBaseMainViewModel extends LLBaseViewModel<KBaseMainModel> implements EventObserver, KTabBar.KTopBarCallbacks {
    /**
     * onActivityResult tells a returning player screen from a returning login screen only by these
     * request codes, so the launching code must use the same values.
     */
    private final int REQUEST_CODE_PLAYER_ACTIVITY = 1;
    private final int REQUEST_CODE_LOGIN_ACTIVITY = 2;
    /**
     * Equals Activity.RESULT_OK (-1), so a screen that finishes with setResult(RESULT_OK) passes
     * the checks in onActivityResult.
     */
    private final int RESULT_OK = -1;
    public final String EXTRA_RESULT_LOGIN_FROM_TL = "extra_result_login_from_tl";
    public final int NUMBER_OF_COLUMNS = 6;
    protected FragmentManager mFragmentManager;

    public MutableLiveData<Boolean> shouldResetApp = new MutableLiveData<>();
    public MutableLiveData<String> moveToSpecificFragmentAfterLogin = new MutableLiveData<>();

    /**
     * Set when the player screen returns asking for the NPVR page, and cleared again on each
     * resume.
     */
    private boolean mNeedToOpenNPVR = false;
    private MutableLiveData<Boolean> mResumed = new MutableLiveData<>();
    private MutableLiveData<Fragment> loadNewMainFragment = new MutableLiveData<>();
    public MutableLiveData<TopBarSelectedType> mLastSelectedTopBarSelectedType = new MutableLiveData<>();
    private MutableLiveData<Boolean> mPlayerDarkenView = new MutableLiveData<>();
    private MutableLiveData<Boolean> showTopBar = new MutableLiveData<>();
    private MutableLiveData<Boolean> mShowScreenSaver = new MutableLiveData<>();
    private MutableLiveData<Boolean> removePlayerFragment = new MutableLiveData<>();
    private MutableLiveData<TopBarSelectedType> startLogin = new MutableLiveData<>();
    private MutableLiveData<KBaseTopBarView> attachTopBarToContainer = new MutableLiveData<>();

    public MutableLiveData<Boolean> scrollToLastPosition = new MutableLiveData<>();

    private BaseMainViewModelRestartInterface mRestartInterface;

    /**
     * Hides the top bar when run. Because it goes through LiveData.setValue, it must run on the
     * main thread.
     */
    public Runnable mTopBarToggleRunnable = new Runnable() {
        @Override
        public void run() {
            toggleTopBar(false);
        }
    };

    public KBaseMainViewModel(Application application) {
        super(application);
    }

    /**
     * The restart event is subscribed here rather than in registerEventBus, so it still arrives
     * while the screen is paused. onCleared removes it.
     */
    public void onViewBind() {
        super.onViewBind();

        // init event bus
        EventsBus.getInstance().registerEvent(EventType.OWN_DEVICE_DELETED_RESTART_APP, this);
    }

    public void onViewResumed() {
        super.onViewResumed();

        // Player, app-resume and top-bar events are received only while the screen is in the
        // foreground. onViewPaused undoes this.
        registerEventBus();
        mNeedToOpenNPVR = false;
    }

    public void onViewPaused() {
        super.onViewPaused();

        unregisterEventBus();
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        EventsBus.getInstance().unregisterEvent(EventType.OWN_DEVICE_DELETED_RESTART_APP, this);
    }

    public MutableLiveData<Fragment> getLoadNewMainFragment() {
        return loadNewMainFragment;
    }

    public MutableLiveData<Boolean> getPlayerDarkenView() {
        return mPlayerDarkenView;
    }

    public MutableLiveData<Boolean> getShowTopBar() {
        return showTopBar;
    }

    public MutableLiveData<Boolean> getShowScreenSaver() {
        return mShowScreenSaver;
    }

    public MutableLiveData<Boolean> getRemovePlayerFragment() {
        return removePlayerFragment;
    }

    public MutableLiveData<TopBarSelectedType> getStartLogin() {
        return startLogin;
    }

    public MutableLiveData<KBaseTopBarView> getAttachTopBarToContainer() {
        return attachTopBarToContainer;
    }

    /**
     * setValue delivers synchronously to active observers and must be called on the main thread.
     */
    public void toggleTopBar(boolean show) {
        showTopBar.setValue(show);
    }

    /**
     * Must stay in step with unregisterEventBus, or this view model remains subscribed after
     * pause.
     */
    public void registerEventBus() {
        EventsBus.getInstance().registerEvent(EventType.PLAYER_STARTED_PLAYING, this);
        EventsBus.getInstance().registerEvent(EventType.PLAYER_SHOW_LOCKED_IMAGE, this);
        EventsBus.getInstance().registerEvent(EventType.APP_RESUMED, this);
        EventsBus.getInstance().registerEvent(EventType.TOP_BAR_CLICKED, this);
    }

    public void unregisterEventBus() {
        EventsBus.getInstance().unregisterEvent(EventType.PLAYER_STARTED_PLAYING, this);
        EventsBus.getInstance().unregisterEvent(EventType.PLAYER_SHOW_LOCKED_IMAGE, this);
        EventsBus.getInstance().unregisterEvent(EventType.APP_RESUMED, this);
        EventsBus.getInstance().unregisterEvent(EventType.TOP_BAR_CLICKED, this);
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        switch (eventType) {
            case PLAYER_STARTED_PLAYING:
            case PLAYER_SHOW_LOCKED_IMAGE: {
                KHomeFragment homeFragment = getHomeFragment();
                // The home rows are refreshed only when the payload is a Boolean true. A null,
                // false or non-Boolean payload, or no home fragment on screen, does nothing.
                if (homeFragment != null && data instanceof Boolean && ((Boolean) data).booleanValue()) {
                    homeFragment.checkForRefreshData(true);
                }
                break;
            }
            case AWAKE_POPUP_INACTIVE_TIMEOUT:
                mShowScreenSaver.setValue(true);
                break;
            case PLAYER_INACTIVE_TIME:
                removePlayerFragment.setValue(true);
                break;
            case APP_RESUMED:
                mResumed.setValue(true);
                break;
            // A registered restart listener takes precedence. Without one, the host learns of the
            // reset through the shouldResetApp observer.
            case OWN_DEVICE_DELETED_RESTART_APP:
                if (mRestartInterface != null) {
                    mRestartInterface.needToRestartApp();
                } else {
                    shouldResetApp.setValue(true);
                }
                break;
            default:
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent ends here even when the result code is RESULT_OK, so neither the NPVR flag
        // nor the post-login navigation can be set without result data.
        if (data == null) {
            return;
        }

        // handle after player
        if (requestCode == REQUEST_CODE_PLAYER_ACTIVITY) {
            // Both conditions must hold: RESULT_OK and the extra set to true. A cancelled player
            // result leaves the flag false.
            if (resultCode == RESULT_OK && data.getBooleanExtra("extra_result_go_to_npvr_page", false)) {
                mNeedToOpenNPVR = true;
            }
        } else if (requestCode == REQUEST_CODE_LOGIN_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                CTVLogUtils.d(TAG, "===> data.getStringExtra(EXTRA_RESULT_LOGIN_FROM_TL): " + data.getStringExtra(EXTRA_RESULT_LOGIN_FROM_TL));
                // A missing or empty extra leaves moveToSpecificFragmentAfterLogin unchanged, so
                // observers see no navigation request.
                if (!TextUtils.isEmpty(data.getStringExtra(EXTRA_RESULT_LOGIN_FROM_TL))) {
                    moveToSpecificFragmentAfterLogin.setValue(data.getStringExtra(EXTRA_RESULT_LOGIN_FROM_TL));
                }
            }
        }
    }

    /**
     * The key goes through search handling, then the home fragment, then the player. The method
     * returns true as soon as one of them consumes it, and false otherwise so the caller can apply
     * the default handling.
     */
    public boolean dispatchKeyEvent(KeyEvent event, FragmentManager fragmentManager, View topBar) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

            Fragment fragment = fragmentManager.findFragmentById(R.id.main_fragment_full_container);
            // A fragment that supports voice search receives every search-key event, both down and
            // up, and nothing else sees it.
            if (fragment instanceof IVoiceSearch) {
                ((IVoiceSearch) fragment).onSearchKeyEvent(event);
                return true;
            }

            // Otherwise only the key release opens search, so one press triggers it once. The
            // ACTION_DOWN of the search key falls through to the home fragment below.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                deepLinkToSearch();
                return true;
            }
        }

        KHomeFragment homeFragment = getHomeFragment();
        if (homeFragment != null) {
            if (homeFragment.dispatchKeyEvent(event, topBar)) {
                return true;
            }

            // if the bottom container is hidden, send event to player
            if (homeFragment.isBottomContainerHidden()) {
                Fragment fragment = fragmentManager.findFragmentById(R.id.main_player_container);
                if (fragment instanceof KPlayerFragment) {
                    if (((KPlayerFragment) fragment).dispatchKeyEvent(event))
                        return true;
                }
            }
        }

        return false;
    }

    public void setFragmentManager(FragmentManager supportFragmentManager) {
        this.mFragmentManager = supportFragmentManager;
    }

    public void darkenBackgroundPlayer(boolean darkenView) {
        mPlayerDarkenView.setValue(darkenView);
    }

    @Override
    public void onConnectivityError(String connectivityError) {

    }

    /**
     * Returns null when no fragment manager has been set, or when the full container holds any
     * fragment other than the home screen.
     */
    protected KHomeFragment getHomeFragment() {
        if (mFragmentManager != null) {
            Fragment currentFragment = mFragmentManager.findFragmentById(R.id.main_fragment_full_container);
            if (currentFragment instanceof KHomeFragment) {
                return (KHomeFragment) currentFragment;
            }
        }

        return null;
    }

    private void deepLinkToSearch() {
    }

    /**
     * A null asset is ignored. Otherwise the top bar is shown, VOLUME is marked as the selected
     * tab, and the volume fragment receives the asset under "key_radio_station".
     */
    public void deepLinkToVolume(KalturaMediaAsset mediaAsset, FragmentManager fragmentManager) {
        if (mediaAsset != null) {
            toggleTopBar(true);
            mLastSelectedTopBarSelectedType.setValue(TopBarSelectedType.VOLUME);

            Fragment fragment = new KalturaFragmentFactory.Builder(TopBarSelectedType.VOLUME).build();
            Bundle args = new Bundle();
            args.putParcelable("key_radio_station", mediaAsset);
            fragment.setArguments(args);
            loadNewMainFragment.setValue(fragment);
        }
    }

    @Override
    public void onTopBarItemClicked(TopBarSelectedType selectedType, KTopBarCategoryItem selectedCategoryItem, boolean isLocked) {
        // A locked item only emits a login request carrying the tab type. No fragment is loaded
        // and the last selected type keeps its previous value.
        if (isLocked) {
            startLogin.setValue(selectedType);
            return;
        }

        // The channel tree is refreshed before building the fragment for these two tabs, but only
        // when KDataManager reports it needs updating.
        if (selectedType == TopBarSelectedType.CHANNELS ||
                selectedType == TopBarSelectedType.PAST_WEEK) {
            if (KDataManager.getInstance().shouldUpdateTreeData()) {
                KDataManager.getInstance().updateTreeData();
            }
        }

        Fragment fragment = new KalturaFragmentFactory.Builder(selectedType).setCategoryItem(selectedCategoryItem).build();

        // A null from the factory leaves the current main fragment in place, yet the selected type
        // below is still updated.
        if (fragment != null) {
            loadNewMainFragment.setValue(fragment);
        }

        mLastSelectedTopBarSelectedType.setValue(selectedType);
    }

    @Override
    public void onTopBarItemReselected(TopBarSelectedType selectedType) {
        KHomeFragment homeFragment = getHomeFragment();
        // mFragmentManager is used without a null check here. If the home fragment is not
        // displayed but still exists under its tag, it is reused instead of building a new one
        // from the factory.
        if (homeFragment == null) {
            // check if home
            Fragment fragmentByTag = mFragmentManager.findFragmentByTag(KHomeFragment.TAG);
            if (fragmentByTag != null) {
                loadNewMainFragment.setValue(fragmentByTag);
            } else {
                Fragment fragment = new KalturaFragmentFactory.Builder(selectedType).build();
                if (fragment != null) {
                    loadNewMainFragment.setValue(fragment);
                }
            }
        } else {
            // When home is already showing, reselecting scrolls it to the top and shows the top
            // bar. Only the HOME tab also reopens the rows container.
            homeFragment.scrollToTop();
            // show TopBar
            toggleTopBar(true);

            if (selectedType == TopBarSelectedType.HOME) {
                homeFragment.toggleRowsContainer(true);
            }
        }
    }

    @Override
    public boolean onTabBarLostFocusDown() {
        // mFragmentManager must already be set. The scroll request is emitted before the fragment
        // handles focus, and the fragment's return value tells the tab bar whether focus was
        // taken.
        Fragment curFragment = mFragmentManager.findFragmentById(R.id.main_fragment_full_container);
        if (curFragment instanceof IMainFocusReceivedListener) {
            scrollToLastPosition.setValue(true);
            return ((IMainFocusReceivedListener) curFragment).onMainFocusReceived();
        }
        return false;
    }

    /**
     * The most-watched channel list kept in shared preferences is cleared only when no session is
     * logged in.
     */
    public void checkResetMostWatched() {
        if (!KalturaSessionManager.getInstance().isLoggedIn())
            CTVSharedPrefsManager.getInstance().resetMostWatchedChannelsList();
    }

    /**
     * Lets the host replace the default shouldResetApp signal with its own restart handling when
     * OWN_DEVICE_DELETED_RESTART_APP arrives.
     */
    public interface BaseMainViewModelRestartInterface {
        void needToRestartApp();
    }

    public void setRestartListener(BaseMainViewModelRestartInterface baseMainViewModelRestartInterface) {
        mRestartInterface = baseMainViewModelRestartInterface;
    }
}
