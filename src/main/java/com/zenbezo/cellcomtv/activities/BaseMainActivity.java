/*
 * Runs the main screen, where a tab bar decides which page fragment fills the main container; this
 * activity swaps those pages, starts the player and login screens, and tracks a data refresh. A
 * tab click can start a refresh. While mDataRefreshInProgress is set, loadNewMainFragment shows
 * the progress overlay instead of any page but Settings. The refresh ends only after the tree
 * callback has started the jumbo and homepage fetches and both have reported to
 * checkRefreshComplete, which then has the tab bar reload the last selected tab. Results from the
 * player and login screens set one-shot flags that onResume turns into a tab change. Framework and
 * support fragments share one container, so each load path clears the other manager's page first.
 */
package com.zenbezo.cellcomtv.activities;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.data.DataManager;
import com.zenbezo.cellcomtv.enums.TopBarSelectedType;
import com.zenbezo.cellcomtv.fragments.CategoryListFragment;
import com.zenbezo.cellcomtv.fragments.ChannelsFragment;
import com.zenbezo.cellcomtv.fragments.ChannelsGroupedFragment;
import com.zenbezo.cellcomtv.fragments.CinemaFragment;
import com.zenbezo.cellcomtv.fragments.FavoritesFragment;
import com.zenbezo.cellcomtv.fragments.HomeFragment;
import com.zenbezo.cellcomtv.fragments.LastWatchFragment;
import com.zenbezo.cellcomtv.fragments.LoginFragment;
import com.zenbezo.cellcomtv.fragments.NPVRFragment;
import com.zenbezo.cellcomtv.fragments.PastWeekFragment;
import com.zenbezo.cellcomtv.fragments.SearchFragment;
import com.zenbezo.cellcomtv.fragments.SettingsFragment;
import com.zenbezo.cellcomtv.fragments.TopBarFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAbsErrorDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.VolumeErrorDialogFragment;
import com.zenbezo.cellcomtv.fragments.volume.VolumeMainFragment;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.interfaces.IVoiceSearch;
import com.zenbezo.cellcomtv.models.SeasonAssetWithEpisodesAssets;
import com.zenbezo.cellcomtv.models.TopBarCategoryItem;
import com.zenbezo.cellcomtv.services.MusicPlayerManager;
import com.zenbezo.cellcomtv.views.CTVTabBar;
import com.zenbezo.cellcomtv.views.FocusManageableMainContainerFrameLayout;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageableTopBarRelativeLayout;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.data.CTVRefreshManager;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.enums.CTVLoginState;
import com.zenbezo.cellcomtvsdk.enums.CTVPromotionId;
import com.zenbezo.cellcomtvsdk.enums.CTVVolumeErrorType;
import com.zenbezo.cellcomtvsdk.models.CTVAbsChannel;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicUser;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVMusicContentType;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

/******************************************************************************
 * Base of the main screen.
 * Here, all the fragment manipulation and controlling the top bar states and appearance occurs.
 *****************************************************************************/
public abstract class BaseMainActivity extends AbsBaseActivity
        implements CTVTabBar.TopBarCallbacks,
        LoginFragment.onUserLoginCallback,
        CTVAbsErrorDialogFragment.ErrorDialogCallbacks,
        CTVDataManager.CTVDataManagerCallback,
        FocusManageableMainContainerFrameLayout.OnFocusChangedFromMainContainerCallBack,
        FocusManageableTopBarRelativeLayout.OnTabBarLostFocusDown,
        MusicPlayerManager.MusicPlayerListener,
        CTVMusicManager.OnMusicManagerCallback, CTVMusicManager.FavoritesCallback {

    /**
     * Key used both to send the requesting tab's name to the login screen and to read it back from
     * its result; the value is a TopBarSelectedType name, compared in onActivityResult.
     */
    public static final String EXTRA_RESULT_LOGIN_FROM_TL = "extra_result_login_from_tl";
    /**
     * Column count passed to the grid pages: last watched, favorites and the flat channels
     * fallback.
     */
    public static final int NUMBER_OF_COLUMNS = 6;
    /**
     * Request codes that let onActivityResult tell player results from login results.
     */
    private static final int REQUEST_CODE_PLAYER_ACTIVITY = 1;
    private static final int REQUEST_CODE_LOGIN_ACTIVITY = 2;
    private static final int REQUEST_CODE_PERMISSION_RECORD_AUDIO = 3;
    private static final String TAG = BaseMainActivity.class.getSimpleName();

    private CTVTabBar mCTVTabBar;
    private ProgressBar mProgressMain;
    /**
     * One-shot flags set by onActivityResult and read, then all cleared, in onResume, which opens
     * at most one page per resume. Precedence there is NPVR, then Settings, then Volume, then Past
     * week.
     */
    private boolean mNeedToOpenNPVR = false;
    private boolean mNeedToOpenSetting = false;
    private boolean mNeedToOpenVolume = false;
    private boolean mNeedToOpenPastWeek = false;
    /**
     * Login state from creation or from the last resume that acted on it; onResume compares it
     * with the session to detect a login or logout made elsewhere.
     */
    private boolean mIsLoggedIn = false;
    /**
     * Last recorded music playing state; onResume and volumePlayerStateChanged compare against it
     * to decide whether the tab bar needs redrawing.
     */
    private boolean mIsVolumePlaying = false;
    /**
     * This class never assigns it; it is only forwarded to fetchJumboAssets.
     */
    protected boolean mIsStb = false;
    protected FocusManageableMainContainerFrameLayout mFocusManageableMainContainerFrameLayout;
    /**
     * Set when a tab click starts a refresh and cleared by checkRefreshComplete or by a tab that
     * needs login. While set, later tab clicks are ignored, toggleProgressMain keeps the progress
     * visible, and pages other than Settings are not shown.
     */
    private boolean mDataRefreshInProgress = false;
    /**
     * The two fetches that must both report before a refresh ends; both are reset when a refresh
     * restarts in onResume and when checkRefreshComplete ends it.
     */
    private boolean mJumboRefreshComplete = false;
    private boolean mHomepageRefreshComplete = false;
    private ConstraintLayout mRootLayout;
    /**
     * Constraint sets cloned from the normal and the semi-transparent layouts; applying one to
     * mRootLayout switches the arrangement of the top bar.
     */
    private ConstraintSet mStartConstraintSet = new ConstraintSet();
    private ConstraintSet mSemiTransparentConstraintSet = new ConstraintSet();
    /**
     * Tab most recently clicked or deep linked. It decides whether a page may load during a
     * refresh, and it is the tab the bar reloads when a refresh ends.
     */
    private TopBarSelectedType mLastSelectedTopBarSelectedType;
    /**
     * Overlay shown together with the progress bar and faded out when the progress is hidden.
     */
    private FrameLayout mProgressLayoutHide;

    /**
     * Marks the page to open on the next resume, after returning from the player or the login screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // From the player, only a RESULT_OK carrying the NPVR extra set to true marks the NPVR
        // page.
        if (requestCode == REQUEST_CODE_PLAYER_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                boolean navigateToNPVR = data.getBooleanExtra("extra_result_go_to_npvr_page", false);
                if (navigateToNPVR) {
                    mNeedToOpenNPVR = true;
                }
            }
        } else if (requestCode == REQUEST_CODE_LOGIN_ACTIVITY && resultCode == RESULT_OK) {
            // The extra holds the tab name that startLogin sent. TextUtils.equals treats a missing
            // extra as no match, so no flag is set then. For example, a login started from VOLUME
            // returns "VOLUME", sets mNeedToOpenVolume, and the next onResume goes to the Volume
            // tab.
            if (TextUtils.equals(data.getStringExtra(EXTRA_RESULT_LOGIN_FROM_TL), TopBarSelectedType.NPVR.name())) {
                mNeedToOpenNPVR = true;
            } else if (TextUtils.equals(data.getStringExtra(EXTRA_RESULT_LOGIN_FROM_TL), TopBarSelectedType.SETTINGS.name())) {
                mNeedToOpenSetting = true;
            } else if (TextUtils.equals(data.getStringExtra(EXTRA_RESULT_LOGIN_FROM_TL), TopBarSelectedType.VOLUME.name())) {
                mNeedToOpenVolume = true;
            } else if (TextUtils.equals(data.getStringExtra(EXTRA_RESULT_LOGIN_FROM_TL), TopBarSelectedType.PAST_WEEK.name())) {
                mNeedToOpenPastWeek = true;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A launch that is not the root of its task closes itself before any views or state are
        // set up.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // Snapshot of the login state, so onResume can notice a change made while this screen was
        // away.
        mIsLoggedIn = CTVSessionManager.getInstance().isLoggedIn();
        mCTVTabBar = (CTVTabBar) findViewById(R.id.main_tab_bar);
        mProgressMain = (ProgressBar) findViewById(R.id.progress_main);
        mRootLayout = (ConstraintLayout) findViewById(R.id.activity_main);
        mProgressLayoutHide = (FrameLayout) findViewById(R.id.progress_main_layout_hide);
        mFocusManageableMainContainerFrameLayout = (FocusManageableMainContainerFrameLayout) findViewById(R.id.main_fragment_container);
        // Focus leaving the main container is routed to OnFocusChangedFromMainContainer.
        mFocusManageableMainContainerFrameLayout.setOnFocusChangedFromMainContainerCallBack(this);

        initConstraintSet();
    }

    private void initConstraintSet() {
        // The start set is cloned from the same layout as the content view, so applying it later
        // restores the initial arrangement.
        mStartConstraintSet.clone(this, R.layout.activity_main);
        mSemiTransparentConstraintSet.clone(this, R.layout.activity_main_semi_tl);
    }

    @Override
    public void onBackPressed() {
        boolean consumed = false;
        // The current page gets the first chance at back; a true return means it handled the press
        // and nothing else happens.
        final Fragment currentFragment = getFragmentManager().findFragmentById(R.id.main_fragment_container);
        if (currentFragment instanceof IFragmentBackPressed) {
            consumed = ((IFragmentBackPressed) currentFragment).onBackPressed();
        }
        if (consumed) {
            return;
        }
        // The top bar is allowed to act on focus again before any navigation below.
        CTVTabBar.setShouldTopBarActOnFocus(true);
        // With an empty back stack, back from any tab other than Home returns to Home instead of
        // leaving. On Home, back does nothing when isStb is true; otherwise the default handling
        // runs.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            if (!mCTVTabBar.isHomeSelected()) {
                mCTVTabBar.goToPage(TopBarSelectedType.HOME);
                return;
            } else if (CellcomTvSDK.isStb()) {
                return;
            }
        }
        // Default handling pops a back stack entry or finishes the activity.
        super.onBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A page implementing IVoiceSearch gets every search key event, down and up. Otherwise
        // only the up event opens search, so one press opens it once. Both paths consume the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            final Fragment mainFragment =
                    getFragmentManager().findFragmentById(R.id.main_fragment_container);
            if (mainFragment instanceof IVoiceSearch) {
                ((IVoiceSearch) mainFragment).onSearchKeyEvent(event);
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                deepLinkToSearch();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Hides the navigation and status bars again on each resume.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        mCTVTabBar.toggleClockViewRegistration(true);
        // When scrollToLastPosition returns false and Search is not selected, an empty back stack
        // with any page other than Home in the container sends the bar to Home.
        if (!mCTVTabBar.scrollToLastPosition()) {
            if (!mCTVTabBar.isSearchSelected()) {
                if (getFragmentManager().getBackStackEntryCount() == 0 && !isHomeCurrentFragment()) {
                    mCTVTabBar.goToPage(TopBarSelectedType.HOME);
                }
            }
        }
        boolean isAfterLogin = CTVSessionManager.getInstance().isLoggedIn();
        // A login or logout made while away reloads the tab bar data. During a refresh this is
        // skipped and mIsLoggedIn is left unchanged, so the check repeats on the next resume;
        // checkRefreshComplete reloads the bar when the refresh ends.
        if (mIsLoggedIn != isAfterLogin && !mDataRefreshInProgress) {
            mIsLoggedIn = isAfterLogin;
            if (mCTVTabBar != null) {
                mCTVTabBar.updateData(null);
            }
        }

        // The player is asked whether it is playing only when isAlive reports that it exists.
        boolean isPlaying = MusicPlayerManager.isAlive() && MusicPlayerManager.getInstance().isPlaying();
        // A change in playing state since the last record redraws the tab bar.
        if (mIsVolumePlaying != isPlaying) {
            if (mCTVTabBar != null) {
                mCTVTabBar.notifyDataSetChanged();
            }
        }

        mIsVolumePlaying = isPlaying;

        // Added here and removed in onPause, so data callbacks arrive only while resumed.
        CTVDataManager.getInstance().addDataManagerListener(this);
        // A refresh interrupted by a pause lost its callbacks, so it is started again here.
        if (mDataRefreshInProgress) {
            // Both completion flags start over because the whole chain, from the tree fetch
            // onward, runs again.
            mJumboRefreshComplete = false;
            mHomepageRefreshComplete = false;
            CTVDataManager.getInstance().fetchVodCategoryTree(true);
        }

        // Only the first flag that is set opens its page; all four are cleared below, so each
        // login or player result opens a page once.
        if (mNeedToOpenNPVR) {
            if (mCTVTabBar != null) {
                mCTVTabBar.goToPage(TopBarSelectedType.NPVR);
            }
        } else if (mNeedToOpenSetting) {
            if (mCTVTabBar != null) {
                mCTVTabBar.goToPage(TopBarSelectedType.SETTINGS);
            }
        } else if (mNeedToOpenVolume) {
            if (mCTVTabBar != null) {
                mCTVTabBar.goToPage(TopBarSelectedType.VOLUME);
            }
        } else if (mNeedToOpenPastWeek) {
            if (mCTVTabBar != null) {
                mCTVTabBar.goToPage(TopBarSelectedType.PAST_WEEK);
            }
        }

        mNeedToOpenNPVR = false;
        mNeedToOpenSetting = false;
        mNeedToOpenVolume = false;
        mNeedToOpenPastWeek = false;

        // Music player events reach this activity only while resumed; onPause removes the
        // listener.
        if (MusicPlayerManager.isAlive()) {
            MusicPlayerManager.getInstance().addListener(this);
        }

        // The deep link flag is cleared before search opens, so it is handled once.
        if (DataManager.getInstance().isSearchDeepLink()) {
            DataManager.getInstance().setSearchDeepLink(false);
            deepLinkToSearch();
        }
    }

    /**
     * Checks only the framework fragment manager, so a support page in the container never counts
     * as Home.
     */
    public boolean isHomeCurrentFragment() {
        return getFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof HomeFragment;
    }

    /**
     * Marks Search as selected in the bar and the focus container without a click, then loads the
     * search page with true. Because it skips onTopBarItemClicked, no refresh check runs.
     */
    private void deepLinkToSearch() {
        mCTVTabBar.setCurrentTopBarItemsSelected(TopBarSelectedType.SEARCH);
        mLastSelectedTopBarSelectedType = TopBarSelectedType.SEARCH;
        mFocusManageableMainContainerFrameLayout.setTopBarSelectedType(TopBarSelectedType.SEARCH);
        loadNewMainFragment(SearchFragment.newInstance(true));
    }

    /**
     * Scrolls to and selects Settings, then opens its page with the "FOCUS_PARENTAL_CONTROL"
     * argument. With the last tab set to SETTINGS, the page loads even while a refresh is running.
     */
    public void deepLinkToSettings() {
        mLastSelectedTopBarSelectedType = TopBarSelectedType.SETTINGS;
        mCTVTabBar.scrollAndSelectPage(mLastSelectedTopBarSelectedType);
        mCTVTabBar.setCurrentTopBarItemsSelected(mLastSelectedTopBarSelectedType);
        mFocusManageableMainContainerFrameLayout.setTopBarSelectedType(mLastSelectedTopBarSelectedType);
        loadNewMainFragment(SettingsFragment.newInstance("FOCUS_PARENTAL_CONTROL"));
    }

    @Override
    public void volumePlayerStateChanged(boolean wasPlaying) {
        super.volumePlayerStateChanged(wasPlaying);

        // Redraws only for a logged-in user whose playing state differs from the last record.
        // mIsVolumePlaying is not updated here; onResume and setVolumePlayerIsPlaying update it.
        if (CTVSessionManager.getInstance().isLoggedIn()) {
            if (mIsVolumePlaying != wasPlaying) {
                if (mCTVTabBar != null) {
                    mCTVTabBar.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors the registrations made in onResume. It also drops the music manager listener and
        // the favorites callback, which volumeTabSelected and onMusicUserLoginSuccess add, so a
        // silent music login still running at pause no longer reports back here.
        mCTVTabBar.toggleClockViewRegistration(false);
        CTVMusicManager.getInstance().removeFavoritesCallback(this);
        CTVMusicManager.getInstance().removeMusicManagerListener(this);
        CTVDataManager.getInstance().removeDataManagerListener(this);
        if (MusicPlayerManager.isAlive()) {
            MusicPlayerManager.getInstance().removeListener(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tab bar callbacks are bound from onStart to onStop.
        mCTVTabBar.setListener(this);
        mCTVTabBar.setLostFocusDownListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mCTVTabBar.setListener(null);
        mCTVTabBar.setLostFocusDownListener(null);
    }

    public void goToHome() {
        if (mCTVTabBar != null) {
            mCTVTabBar.goToPage(TopBarSelectedType.HOME);
        }
    }

    public void toggleProgressMain(boolean enabled) {
        // A running refresh overrides a hide request, so the progress stays visible while
        // mDataRefreshInProgress is true.
        if (mDataRefreshInProgress) {
            enabled = true;
        }
        if (mProgressMain != null) {
            mProgressMain.setVisibility(enabled ? View.VISIBLE : View.GONE);
            if (mProgressLayoutHide != null) {
                // Any running fade is cancelled first, so an earlier hide still fading cannot undo
                // a show. Showing sets alpha to 1 at once; hiding fades to 0 over 50 ms.
                mProgressLayoutHide.animate().cancel();
                if (enabled) {
                    mProgressLayoutHide.setAlpha(1.0f);
                } else {
                    mProgressLayoutHide.animate().alpha(0f).setDuration(50).start();
                }
            }
        }
    }

    @Override
    public void onTopBarItemClicked(final TopBarSelectedType topBarSelectedType, TopBarCategoryItem item, boolean requiresLogin) {
        // The tab is recorded even when the click is ignored during a refresh, so
        // checkRefreshComplete later reloads this tab.
        mLastSelectedTopBarSelectedType = topBarSelectedType;
        if (mDataRefreshInProgress) {
            return;
        }
        // A refresh starts only when the refresh manager asks for one and the network is up.
        // Cached data is cleared, and the tree fetch begins the chain that continues in
        // onVodCategoryTreeCompleted.
        if (CTVRefreshManager.getInstance().isVodCategoryTreeRefreshRequired()
                && CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            mDataRefreshInProgress = true;
            DataManager.getInstance().clearData();
            CTVDataManager.getInstance().fetchVodCategoryTree(true);
        }
        // A tab that needs login clears the refresh flag and opens the login screen, passing the
        // tab name; it comes back through onActivityResult. A tree fetch already started above
        // still runs.
        if (requiresLogin) {
            mDataRefreshInProgress = false;
            startLogin(topBarSelectedType.name());
        } else {
            // Each case tells the focus container which tab is active, then loads the page. During
            // a refresh, loadNewMainFragment shows progress instead, except for Settings.
            switch (topBarSelectedType) {
                case HOME:
                    mFocusManageableMainContainerFrameLayout.setTopBarSelectedType(topBarSelectedType);
                    loadNewMainFragment(HomeFragment.newInstance());
                    break;
                case SEARCH:
                    mFocusManageableMainContainerFrameLayout.setTopBarSelectedType(topBarSelectedType);
                    loadNewMainFragment(SearchFragment.newInstance(false));
                    break;
                case SETTINGS:
                    mFocusManageableMainContainerFrameLayout.setTopBarSelectedType(topBarSelectedType);
                    loadNewMainFragment(SettingsFragment.newInstance());
                    break;
                case CHANNELS:
                    mFocusManageableMainContainerFrameLayout.setTopBarSelectedType(topBarSelectedType);
                    // Loads the grouped page; reportChannelsGroupedLoadingFailed falls back to the
                    // flat channels grid.
                    loadNewMainFragment(new ChannelsGroupedFragment());
                    break;
                case CINEMA:
                    mFocusManageableMainContainerFrameLayout.setTopBarSelectedType(topBarSelectedType);
                    // CINEMA and TOP_LEVEL_CATEGORY read the category from item; the other cases
                    // ignore item.
                    loadNewMainFragment(CinemaFragment.newInstance(item.getCategoryItem()));
                    break;
                case LAST_WATCHED:
                    mFocusManageableMainContainerFrameLayout.setTopBarSelectedType(topBarSelectedType);
                    loadNewMainFragment(LastWatchFragment.newInstance(NUMBER_OF_COLUMNS));
                    break;
                case FAVORITES:
                    mFocusManageableMainContainerFrameLayout.setTopBarSelectedType(topBarSelectedType);
                    loadNewMainFragment(FavoritesFragment.newInstance(NUMBER_OF_COLUMNS));
                    break;
                case TOP_LEVEL_CATEGORY:
                    mFocusManageableMainContainerFrameLayout.setTopBarSelectedType(topBarSelectedType);
                    loadNewMainFragment(CategoryListFragment.newInstance(item.getCategoryItem()));
                    break;
                case NPVR:
                    mFocusManageableMainContainerFrameLayout.setTopBarSelectedType(topBarSelectedType);
                    loadNewMainFragment(NPVRFragment.newInstance());
                    break;
                // Volume may need a music login first, so it goes through volumeTabSelected, which
                // sets the focus container itself.
                case VOLUME:
                    volumeTabSelected();
                    break;
                case PAST_WEEK:
                    mFocusManageableMainContainerFrameLayout.setTopBarSelectedType(topBarSelectedType);
                    loadNewMainFragment(PastWeekFragment.newInstance());
                    break;
            }//end switch
        }//end else
    }

    @Override
    public void onTopBarItemReselected(TopBarSelectedType topBarType) {
        // Reselecting these four tabs pops one back stack entry, if there is one. NPVR reloads a
        // new page, Search also calls toggleTopBar(true), which hides the bar, and Cinema moves
        // focus to its categories. Volume is loaded again only when its page is not at its home.
        // Other tabs do nothing.
        switch (topBarType) {
            case TOP_LEVEL_CATEGORY:
                // falls through
            case FAVORITES:
                // falls through
            case SETTINGS:
                // falls through
            case HOME:
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
                break;
            case NPVR:
                mFocusManageableMainContainerFrameLayout.setTopBarSelectedType(TopBarSelectedType.NPVR);
                loadNewMainFragment(NPVRFragment.newInstance());
                break;
            case SEARCH:
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
                toggleTopBar(true);
                break;
            case CINEMA:
                Fragment fragment = getFragmentManager().findFragmentById(R.id.main_fragment_container);
                if (fragment instanceof CinemaFragment) {
                    ((CinemaFragment) fragment).getCategoriesContainerFocus();
                }
                break;
            case VOLUME:
                Fragment volumeFragment = getFragmentManager().findFragmentById(R.id.main_fragment_container);
                if (volumeFragment instanceof VolumeMainFragment) {
                    if (!((VolumeMainFragment) volumeFragment).isAtHomePage()) {
                        volumeTabSelected();
                    }

                }
                break;
        }
    }

    private void volumeTabSelected() {
        CTVMusicUser user = CTVMusicManager.getInstance().getActiveUser();
        // The volume page opens only with a non-empty user ID, an active user, and
        // validateMusicUser true. Otherwise a silent login starts with this activity listening.
        // Success leads through onMusicUserLoginSuccess and onGetAllFavoritesAssets back to this
        // method, which checks again; failure goes to Home with an error dialog.
        if (TextUtils.isEmpty(CTVMusicManager.getInstance().getUserID()) || user == null || !user.validateMusicUser()) {
            CTVMusicManager.getInstance().addMusicManagerListener(this);
            CTVMusicManager.getInstance().loginUserSilent();
        } else {
            mFocusManageableMainContainerFrameLayout.setTopBarSelectedType(TopBarSelectedType.VOLUME);
            loadNewMainFragment(VolumeMainFragment.newInstance());
        }
    }

    /**
     * Attaches the TopBar fragment to its container.
     */
    @Override
    public void attachTopBarToContainer(TopBarFragment fragment) {
        // The top bar has its own frame, and the main page methods touch only the main container,
        // so page swaps never remove the bar.
        getFragmentManager().beginTransaction().add(R.id.tab_bar_frame_layout, fragment).commit();

    }

    @Override
    public void onConnectivityError(String msg) {
        // Errors that arrive while the activity is finishing or destroyed are ignored.
        if (!isDestroyed() && !isFinishing()) {
            handleInternetConnectivityError();
        }
    }

    /**
     * Fallback for the grouped channels page: the flat channels grid, still under the Channels
     * tab.
     */
    public void reportChannelsGroupedLoadingFailed() {
        mFocusManageableMainContainerFrameLayout.setTopBarSelectedType(TopBarSelectedType.CHANNELS);
        loadNewMainFragment(ChannelsFragment.newInstance(NUMBER_OF_COLUMNS));
    }

    protected void loadNewMainFragment(Fragment newMainFragment) {
        // Pops every back stack entry. The loop body runs exactly stackCount times, for example at
        // 3, 2 and 1 for three entries. popBackStack is asynchronous, so each call queues one pop.
        int stackCount = getFragmentManager().getBackStackEntryCount();
        while (stackCount-- >= 1) {
            getFragmentManager().popBackStack();
        }
        // Framework and support managers each track their own fragment in the same container, so a
        // support page left there is removed first.
        removeSupportMainFragment();
        // During a refresh, any page but Settings leaves the container empty with the progress
        // shown, and the requested fragment is not kept. The tab comes back when
        // checkRefreshComplete calls updateData with the last selected tab.
        if (mDataRefreshInProgress && mLastSelectedTopBarSelectedType != TopBarSelectedType.SETTINGS) {
            final Fragment currentFragment = getFragmentManager().findFragmentById(R.id.main_fragment_container);
            if (currentFragment != null) {
                getFragmentManager().beginTransaction().remove(currentFragment)
                        .commit();
            }
            toggleProgressMain(true);
        } else {
            // Zero custom animations swap pages with no transition.
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(0, 0, 0, 0)
                    .replace(R.id.main_fragment_container, newMainFragment).commit();
        }
    }

    /**
     * The grid pages (channels, favourites, last watched) are support fragments, so they go
     * through the support fragment manager, after the framework page in the container is removed.
     */
    protected void loadNewMainFragment(androidx.fragment.app.Fragment newMainFragment) {
        // Same counted pop loop as the framework overload.
        int stackCount = getFragmentManager().getBackStackEntryCount();
        while (stackCount-- >= 1) {
            getFragmentManager().popBackStack();
        }
        final Fragment currentFragment = getFragmentManager().findFragmentById(R.id.main_fragment_container);
        if (currentFragment != null) {
            getFragmentManager().beginTransaction().remove(currentFragment).commit();
        }
        // As for framework pages, only Settings opens while a refresh is running.
        if (mDataRefreshInProgress && mLastSelectedTopBarSelectedType != TopBarSelectedType.SETTINGS) {
            // The support page is removed as well, so the container is empty under the progress.
            removeSupportMainFragment();
            toggleProgressMain(true);
        } else {
            // Unlike the framework overload, no custom animations are set, so the support
            // manager's defaults apply.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment_container, newMainFragment).commit();
        }
    }

    private void removeSupportMainFragment() {
        // A replace done by one manager does not remove the other manager's fragment, so both load
        // paths call this method to clear any support page.
        androidx.fragment.app.Fragment supportFragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        if (supportFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(supportFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view references and the container callback, then destroys the music player.
        mCTVTabBar = null;
        mProgressMain = null;
        if (mFocusManageableMainContainerFrameLayout != null) {
            mFocusManageableMainContainerFrameLayout.setOnFocusChangedFromMainContainerCallBack(null);
        }
        mFocusManageableMainContainerFrameLayout = null;
        MusicPlayerManager.getInstance().destroy();
    }

    @Override
    public void onUserLoginSuccess() {
        // Login results only log here; the login screen's outcome arrives through
        // onActivityResult.
        CTVLogUtils.d(TAG, "onUserLoginSuccess");
    }

    @Override
    public void onUserLoginFail(CTVLoginState loginState, String errorTitle, String errorDescription) {
        CTVLogUtils.e(TAG, "onUserLoginFail");
    }

    public void startPlay(CTVVodAsset vodAsset, boolean isTrailer) {
        // The shorter overloads default the missing flags to false.
        startPlay(vodAsset, isTrailer, false);
    }

    public void startPlay(CTVVodAsset vodAsset, boolean isTrailer, boolean isPlayerCinema) {
        startPlay(vodAsset, isTrailer, isPlayerCinema, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bundle is emptied after super has filled it, so a recreated activity starts with no
        // saved fragment or view state.
        outState.clear();
    }

    /**
     * The skip-parental extra is always sent; the trailer and cinema extras are added only when
     * true. The player is started without a result, so no page change follows.
     */
    public void startPlay(CTVVodAsset vodAsset, boolean isTrailer, boolean isPlayerCinema, boolean skipParental) {
        final Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("extra_vod_asset", vodAsset);
        intent.putExtra("extra_skip_parental", skipParental);
        if (isTrailer) {
            intent.putExtra("extra_is_trailer", true);
        }
        if (isPlayerCinema) {
            intent.putExtra("extra_is_cinema", true);
        }
        startActivity(intent);
    }

    /**
     * The season and its episodes go through DataManager, not the intent; the intent carries only
     * a flag telling the player to read them, plus the play-all choice.
     */
    public void startPlay(SeasonAssetWithEpisodesAssets seasonAssetWithEpisodesAssets, boolean shouldPlayAll) {
        DataManager.getInstance().setSeasonAssetWithEpisodesAssets(seasonAssetWithEpisodesAssets);
        final Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("extra_season_asset_with_episodes_assets", true);
        intent.putExtra("extra_season_play_all_episodes", shouldPlayAll);
        startActivity(intent);
    }

    /**
     * Channel playback is the only playback started for a result; the player can return the NPVR
     * extra, which opens the NPVR page on the next resume. A null channel starts nothing.
     */
    public void startPlay(CTVAbsChannel channel) {
        if (channel != null) {
            final Intent intent = new Intent(this, PlayerActivity.class);
            intent.putExtra("extra_channel_id", channel.getChannelId());
            startActivityForResult(intent, REQUEST_CODE_PLAYER_ACTIVITY);
        }
    }

    public void startPlay(CTVRecording recording) {
        // A null or failed recording starts nothing.
        if (recording != null && !recording.isRecrordingFailed()) {
            final Intent intent = new Intent(this, PlayerActivity.class);
            intent.putExtra("extra_recording", recording);
            startActivity(intent);
        }
    }

    public void startPlay(CTVSubscribedChannel subscribedChannel, CTVEPGProgram pastProgram){
        // Both the channel and the past program are needed; the player gets their IDs.
        if (subscribedChannel != null && pastProgram != null) {
            final Intent intent = new Intent(this, PlayerActivity.class);
            intent.putExtra("extra_past_program_id", pastProgram.getProgramId());
            intent.putExtra("extra_channel_id", subscribedChannel.getChannelId());
            startActivity(intent);
        }
    }

    /**
     * The tab name goes out as the extra that onActivityResult reads back on RESULT_OK.
     */
    public void startLogin(final String onTopBarPageType) {
        final Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(EXTRA_RESULT_LOGIN_FROM_TL, onTopBarPageType);
        startActivityForResult(intent, REQUEST_CODE_LOGIN_ACTIVITY);
    }

    /**
     * Only after the tree arrives are the jumbo, homepage and channel fetches started. The jumbo
     * and homepage completion callbacks then mark their flags.
     */
    @Override
    public void onVodCategoryTreeCompleted() {
        CTVLogUtils.d(TAG, "Tree Completed");
        CTVDataManager.getInstance().fetchJumboAssets(true, CTVPromotionId.ScreensJamboPool, mIsStb);
        CTVDataManager.getInstance().fetchHomepageCategories(true);
        // The home's channel row: the channels' promotions and the session's channels.
        CTVDataManager.getInstance().fetchChannelsPromotions();
        // Channels and EPG are refreshed too, but they do not gate the end of the refresh; only
        // the jumbo and homepage callbacks do.
        CTVDataManager.getInstance().onDataRefreshRequired(CTVRefreshManager.DataRefreshType.CHANNELS_AND_EPG);
    }

    @Override
    public void onVodCategoryTreeError(String msg) {
        CTVLogUtils.e(TAG, "Failed to refresh VOD Category Tree");
        // The fetches that depend on the tree never start, so both flags are marked done and
        // checkRefreshComplete ends the refresh at once.
        mJumboRefreshComplete = true;
        mHomepageRefreshComplete = true;
        checkRefreshComplete();
    }

    @Override
    public void onHomepageCategoriesCompleted(boolean isValid) {
        // Counts as done whether or not isValid is true; whichever of the two fetches reports
        // second ends the refresh.
        mHomepageRefreshComplete = true;
        checkRefreshComplete();
        CTVLogUtils.d(TAG, "Home Completed");
    }

    @Override
    public void onJumboAssetsCompleted(boolean isValid) {
        // Counts as done whether or not isValid is true.
        mJumboRefreshComplete = true;
        checkRefreshComplete();
        CTVLogUtils.d(TAG, "Jumbo Completed");
    }

    private void checkRefreshComplete() {
        // For example, jumbo reporting first sets only its flag and nothing happens; homepage
        // reporting next makes both true, so the flags reset, the refresh ends and the tab bar
        // reloads the last selected tab.
        if (mJumboRefreshComplete && mHomepageRefreshComplete) {
            mDataRefreshInProgress = false;
            mJumboRefreshComplete = false;
            mHomepageRefreshComplete = false;
            if (mCTVTabBar != null) {
                mCTVTabBar.updateData(mLastSelectedTopBarSelectedType);
            }
        }
    }

    public void goToTopBar() {
        // Moves focus from the page into the tab bar.
        mCTVTabBar.requestFocusToTopBar();
    }

    @Override
    public void OnFocusChangedFromMainContainer(int direction) {
        boolean focusTopBar = false;
        final Fragment currentFragment = getFragmentManager().findFragmentById(R.id.main_fragment_container);
        // The page is asked through onUnhandledUp whatever the direction, but only an upward move
        // sends focus to the top bar. Pages that do not implement IMainFocusReceivedListener keep
        // focus.
        if (currentFragment instanceof IMainFocusReceivedListener) {
            focusTopBar = ((IMainFocusReceivedListener) currentFragment).onUnhandledUp();
            //firing up navigation - only if event was not handled in the fragment.
            if (focusTopBar && direction == View.FOCUS_UP) {
                goToTopBar();
            }
        }
    }

    @Override
    public boolean onTabBarLostFocusDown() {
        boolean focusReceivedSuccess = false;
        final Fragment currentFragment = getFragmentManager().findFragmentById(R.id.main_fragment_container);
        // Moving down out of the bar scrolls it back to its last position and asks the page to
        // take focus. The return tells the bar whether the page did; it is false when the page
        // does not implement the listener.
        if (currentFragment instanceof IMainFocusReceivedListener) {
            mCTVTabBar.scrollToLastPosition();
            focusReceivedSuccess = ((IMainFocusReceivedListener) currentFragment).onMainFocusReceived();
        }
        return focusReceivedSuccess;
    }

    @Override
    public void onStartPlaying() {
        // Music playback starting, the player being destroyed and a song being prepared each
        // redraw the tab bar.
        if (mCTVTabBar != null) {
            mCTVTabBar.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyPlayer() {
        if (mCTVTabBar != null) {
            mCTVTabBar.notifyDataSetChanged();
        }
    }

    /**
     * These empty callbacks complete the listener interfaces this activity implements; no action
     * is taken for them.
     */
    @Override
    public void onRootMenuSuccess() {

    }

    @Override
    public void onCountriesLanguagesTaskCompleted(boolean isValid) {

    }

    @Override
    public void onBaseDomainReceived() {

    }

    @Override
    public void onRadioMuted(boolean isMuted) {
    }

    @Override
    public void onPlayPause(boolean isPlaying) {
    }

    @Override
    public void onSongPrepare(CTVMusicSongAsset songAsset) {
        if (mCTVTabBar != null) {
            mCTVTabBar.notifyDataSetChanged();
        }
    }

    @Override
    public void onSendStatistics(CTVMusicSongAsset songAsset) {
    }

    @Override
    public void onError(CTVVolumeErrorType volumeErrorType) {
    }

    @Override
    public void onAddAssetToFavorites(ArrayList<CTVAbsMusicAsset> absAssets) {
    }

    @Override
    public void onRemoveAssetFromFavorites(ArrayList<CTVAbsMusicAsset> absAssets) {
    }

    @Override
    public void onMusicUserLoginSuccess() {
        // The silent login succeeded. The listener is swapped for the favorites callback and the
        // favorites list is requested; the page opens only when onGetAllFavoritesAssets arrives.
        CTVLogUtils.d(TAG, "onMusicUserLoginSuccess: ");
        CTVMusicManager.getInstance().removeMusicManagerListener(this);
        CTVMusicManager.getInstance().addFavoritesCallback(this);
        CTVMusicManager.getInstance().getFavoritesList();
    }

    @Override
    public void onMusicUserLoginFailed() {
        // Returns to Home, stores the login error in the music manager and reads it back for the
        // dialog. The listener is removed, so later login results are not handled here.
        goToHome();
        CTVMusicManager.getInstance().setErrorType(CTVVolumeErrorType.loginError);
        VolumeErrorDialogFragment errorFragment = VolumeErrorDialogFragment.newInstance(CTVMusicManager.getInstance().getErrorType());
        errorFragment.show(getSupportFragmentManager(), TAG);
        CTVMusicManager.getInstance().removeMusicManagerListener(this);
    }

    @Override
    public void onVolumeError(CTVVolumeErrorType errorType, Throwable throwable) {
        onVolumeError(errorType);
    }

    public void onVolumeError(CTVVolumeErrorType errorType) {
        // No dialog while a progress dialog is showing; otherwise the error type is stored in the
        // music manager before the dialog reads it back.
        if (!hasProgressDialog()) {
            CTVMusicManager.getInstance().setErrorType(errorType);
            VolumeErrorDialogFragment errorFragment = VolumeErrorDialogFragment.newInstance(CTVMusicManager.getInstance().getErrorType());
            errorFragment.show(getSupportFragmentManager(), TAG);
        }
    }

    @Override
    public void onGetAllFavoritesAssets(List<CTVMusicContentType> myAssets) {
        // The favorites arrival ends the login chain: the callback is removed and
        // volumeTabSelected checks the user again and opens the page. The list itself is not used
        // here.
        CTVMusicManager.getInstance().removeFavoritesCallback(this);
        volumeTabSelected();
    }

    public void toggleTopBarWithAnimation(boolean show) {
        // true collapses the bar unless its height is already 0; false expands it to the
        // top_bar_animate_height dimension unless it is already that tall. The height checks keep
        // repeated calls from animating again.
        if (show) {
            if (mCTVTabBar.getHeight() != 0) {
                mCTVTabBar.collapse();
            }
        } else {
            int height = getResources().getDimensionPixelSize(R.dimen.top_bar_animate_height);
            if (mCTVTabBar.getHeight() != height) {
                mCTVTabBar.expand(height);
            }
        }
    }

    public void toggleTopBar(boolean isVisible) {
        // true sets the bar to GONE and false to VISIBLE; reselecting Search passes true.
        if (isVisible) {
            mCTVTabBar.setVisibility(View.GONE);
        } else {
            mCTVTabBar.setVisibility(View.VISIBLE);
        }
    }

    public void setTopBarSemiTransparent(boolean isSemiTransparent) {
        // Semi-transparent mode applies the semi-transparent layout's constraints and a gradient
        // background. The normal mode restores the start constraints and removes the bar's
        // background.
        if (isSemiTransparent) {
            mSemiTransparentConstraintSet.applyTo(mRootLayout);
            mCTVTabBar.setBackgroundResource(R.drawable.top_bar_gradient_bg);

        } else {
            mStartConstraintSet.applyTo(mRootLayout);
            mCTVTabBar.setBackground(null);
        }
    }

    public void setVolumePlayerIsPlaying(boolean isVolumePlaying) {
        // Updates the state that onResume and volumePlayerStateChanged compare against.
        mIsVolumePlaying = isVolumePlaying;
    }

    public void deepLinkToChannels() {
        // The SDK's deep link flag is cleared first, so the link is handled once. With Channels as
        // the last tab, a refresh in progress shows progress instead of the page.
        CTVDataManager.getInstance().setDeepLinkChannelsFlag(false);
        mCTVTabBar.scrollAndSelectPage(TopBarSelectedType.CHANNELS);
        mLastSelectedTopBarSelectedType = TopBarSelectedType.CHANNELS;
        loadNewMainFragment(new ChannelsGroupedFragment());
    }
}
