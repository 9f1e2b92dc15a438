/*
 * Hosts the main screen. onCreate inflates the layout, wires the tab bar to the view model and
 * opens home. From then on, the view model's LiveData decides the fragment in the main container,
 * whether the top bar shows, the darken view and login. Three containers are managed through the
 * support fragment manager: the main content, the background player and the pakaar box. The main
 * content is either replaced with its back stack cleared or stacked for asset pages. Keys pass
 * first through channel-number entry, then the view model, then default dispatch. onResume
 * registers for inactivity and top-bar events, and onPause unregisters them.
 */
package com.zenbezo.cellcomtv.kaltura.screens.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.databinding.KActivityMainBinding;
import com.zenbezo.cellcomtv.databinding.KActivityMainFullScreenBinding;
import com.zenbezo.cellcomtv.databinding.KActivityMainSemiTlBinding;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.interfaces.IMoveableRows;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.fragments.KHomeFragment;
import com.zenbezo.cellcomtv.kaltura.fragments.KalturaFragmentFactory;
import com.zenbezo.cellcomtv.kaltura.models.KTopBarCategoryItem;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.channels.KChannelsFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.cinema.cinema_asset_fragment.KCinemaAssetFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.home.KBaseHomeFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.pakaar.PakaarFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.vod_asset_fragment.KVodAssetFragment;
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivity;
import com.zenbezo.cellcomtv.kaltura.screens.player.KPlayerActivity;
import com.zenbezo.cellcomtv.kaltura.screens.player.player_fragment.KPlayerFragment;
import com.zenbezo.cellcomtv.kaltura.screens.topBar.KTabBar;
import com.zenbezo.cellcomtv.views.CTVChannelThumb;
import com.zenbezo.cellcomtv.views.FocusManageableMainFullContainerFrameLayout;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVLoginState;
import com.zenbezo.cellcomtvsdk.enums.CTVVolumeErrorType;
import com.zenbezo.cellcomtvsdk.enums.TopBarSelectedType;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KMediaType;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KSearchManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaSeasonAssetWithEpisodesAssets;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

/******************************************************************************
 * Base of the main screen of the newer screens.
 * Holds the top bar, the main content container (switched through KalturaFragmentFactory by
 * KBaseMainViewModel), the background player and the pakaar box, and starts the player and
 * login screens.
 *****************************************************************************/
public abstract class KBaseMainActivity extends KAbsBaseActivity<KBaseMainViewModel>
        implements KBaseHomeFragment.IHomeCallback,
        CTVChannelThumb.ChannelThumbCallback,
        FocusManageableMainFullContainerFrameLayout.OnFocusChangedFromMainFullContainerCallBack,
        OTPActivity.OnUserLoginCallback,
        EventObserver {

    private static final String TAG = KBaseMainActivity.class.getSimpleName();
    /**
     * Every player launch here uses this code, and the result is passed on unread to the view
     * model's onActivityResult.
     */
    private static final int REQUEST_CODE_PLAYER_ACTIVITY = 1;

    /**
     * Which constraint set the root layout uses now; START is the layout as first inflated.
     */
    public enum MainLayoutState {
        START,
        FULL,
        SEMI_TRANSPARENT
    }

    public enum NotificationEvent {
        REFRESH,
        DISMISS,
        DETAILS
    }

    protected KActivityMainBinding mBinding;
    protected KTabBar mKalturaTabBar;
    /**
     * Kept in step with the view model's value by the observer in initObservers;
     * deepLinkToSettings also sets it directly.
     */
    protected TopBarSelectedType mLastSelectedTopBarSelectedType;

    /**
     * Set when the user tuned by typing a channel number; the home screen then opens with the
     * player in front.
     */
    public boolean isTunedFromChannelNumber = false;
    /**
     * A channel handed in by number from another screen, tuned when the home screen resumes.
     */
    public KalturaMediaAsset channelToTune;

    /**
     * Changed only by toggleLayoutState, after the new constraints are applied.
     */
    private MainLayoutState mCurrentLayoutState = MainLayoutState.START;
    /**
     * The three sets are built together on the first layout change and reused after that.
     */
    private ConstraintSet mStartConstraintSet;
    private ConstraintSet mFullConstraintSet;
    private ConstraintSet mSemiTransparentConstraintSet;
    /**
     * Non-null once showPakaar has added the fragment, which keeps it from being added twice.
     */
    private PakaarFragment mPakaarFragment;
    /**
     * Read through shouldPreventShowingRows by other screens; this class only stores it.
     */
    private boolean mPreventShowingRows = false;
    /**
     * Login state seen at onCreate, or at the last resume that found it changed.
     */
    private boolean mIsLoggedIn;

    public static Intent newIntent(Context context) {
        return new Intent(context, KMainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = KActivityMainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // This snapshot lets onResume reload the tabs and channels only when the login state
        // flips.
        mIsLoggedIn = KalturaSessionManager.getInstance().isLoggedIn();

        mKalturaTabBar = mBinding.kMainTabBar;
        // The tab bar is built before its listener and rows are set; its clicks go to the view
        // model.
        mKalturaTabBar.initTabBar();
        mKalturaTabBar.setListener(getViewModel());
        mKalturaTabBar.getTopBarView().loadRows();
        // The channels and their packages, which the home live row, channel numbers and the
        // background player read from KChannelsManager.
        KChannelsManager.getInstance().refreshChannel();
        mBinding.mainFragmentFullContainer.setOnFocusChangedFromMainContainerCallBack(this);
        mBinding.channelThumb.setListener(this);

        // Handed to the view model before any navigation below begins.
        getViewModel().setFragmentManager(getSupportFragmentManager());
        // LiveData keeps its latest value, so what the home click below posts is delivered once
        // the activity is started.
        initObservers();

        startAwakeInactive();
        startUserDebtHelper();
        showPakaar();

        // The screen opens on home, with the top bar shown.
        getViewModel().onTopBarItemClicked(TopBarSelectedType.HOME, null, false);
        getViewModel().toggleTopBar(true);

        // Read last, after home is requested, so a channel number or episode in the launching
        // intent acts on the home screen.
        handleIntent(getIntent());
    }

    private void initObservers() {
        // Every fragment the view model posts replaces the main content with the back stack
        // cleared.
        getViewModel().getLoadNewMainFragment().observe(this, this::loadNewMainFragment);
        // Keeps the field and the full container's focus handling in step with the selected tab.
        getViewModel().mLastSelectedTopBarSelectedType.observe(this, type -> {
            mLastSelectedTopBarSelectedType = type;
            mBinding.mainFragmentFullContainer.setTopBarSelectedType(type);
        });
        getViewModel().getShowTopBar().observe(this, show -> mKalturaTabBar.setVisibility(show ? View.VISIBLE : View.GONE));
        getViewModel().getPlayerDarkenView().observe(this, this::toggleDarkenLayoutViewVisibility);
        getViewModel().getShowScreenSaver().observe(this, show -> {
            if (show) {
                showScreenSaver(false);
            }
        });
        getViewModel().getRemovePlayerFragment().observe(this, remove -> {
            if (remove) {
                removePlayerFragment();
            }
        });
        getViewModel().getStartLogin().observe(this, this::startLogin);
        getViewModel().shouldResetApp.observe(this, reset -> {
            if (reset) {
                resetApp();
            }
        });
        // The origin is a TopBarSelectedType name set by startLogin, so valueOf maps it back; for
        // example, "CHANNELS" opens the channels tab.
        getViewModel().moveToSpecificFragmentAfterLogin.observe(this, origin -> goToPage(TopBarSelectedType.valueOf(origin)));
        getViewModel().scrollToLastPosition.observe(this, scroll -> mKalturaTabBar.scrollToLastPosition());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls see the newest intent, not the one that first started
        // the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * A channel number sent by the player screen is tuned on home; an episode sent back from the
     * player opens its series page.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra(KPlayerActivity.CHANNEL)) {
            String channelNumber = intent.getStringExtra(KPlayerActivity.CHANNEL);
            // Removed before use so the same intent, if read again, does not tune a second time.
            intent.removeExtra(KPlayerActivity.CHANNEL);
            // Only a non-empty string of digits is parsed: "12" looks up channel 12, while "" or
            // "1a" skips the lookup.
            if (!TextUtils.isEmpty(channelNumber) && TextUtils.isDigitsOnly(channelNumber)) {
                channelToTune = KChannelsManager.getInstance().getChannelByChannelNumber(Integer.parseInt(channelNumber));
            }
            // Already on home, no navigation is needed; from any other tab, switching to home lets
            // it pick up channelToTune.
            if (channelToTune != null && !(getCurrentMainFragment() instanceof KHomeFragment)) {
                goToPage(TopBarSelectedType.HOME);
            }
        } else if (intent.hasExtra(KPlayerActivity.EXTRA_KALTURA_ASSET) && intent.hasExtra(KPlayerActivity.EXTRA_KALTURA_SERIES_ASSET)) {
            KalturaMediaAsset episode = intent.getParcelableExtra(KPlayerActivity.EXTRA_KALTURA_ASSET);
            KalturaMediaAsset series = intent.getParcelableExtra(KPlayerActivity.EXTRA_KALTURA_SERIES_ASSET);
            String source = intent.getStringExtra(KPlayerActivity.EXTRA_SOURCE);
            // Removing the episode alone stops this branch from running again, since the branch
            // needs both extras.
            intent.removeExtra(KPlayerActivity.EXTRA_KALTURA_ASSET);
            Fragment current = getCurrentMainFragment();
            // With no series, or a screen other than home in front, the request is dropped.
            if (series != null && current instanceof KHomeFragment) {
                ((KHomeFragment) current).startVodAssetFragment(series, episode, source);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplied on each resume so the navigation and status bars stay hidden after returning
        // from another screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Paired with the unregister in onPause, so the clock listens only while the screen is in
        // front.
        mKalturaTabBar.toggleClockViewRegistration(true);

        // The tab bar is rebuilt when the login state changed, since locked tabs depend on it, and
        // the channels are fetched again with the user's entitlements (past week keeps the
        // purchased ones).
        boolean isLoggedIn = KalturaSessionManager.getInstance().isLoggedIn();
        if (mIsLoggedIn != isLoggedIn) {
            mIsLoggedIn = isLoggedIn;
            mKalturaTabBar.getTopBarView().loadRows();
            mKalturaTabBar.notifyDataSetChanged();
            KChannelsManager.getInstance().refreshChannel();
        }
        getViewModel().checkResetMostWatched();

        // An asset picked from the system's global search is opened once.
        KalturaMediaAsset searchAsset = KDataManager.getInstance().getVoiceSearchAsset();
        if (searchAsset != null) {
            KDataManager.getInstance().setVoiceSearchAsset(null);
            openSearchSuggestion(searchAsset);
        }

        // The inactivity alarms reach the view model through these events while the screen is in
        // front; the top bar toggle comes from the home screen.
        EventsBus.getInstance().registerEvent(EventType.AWAKE_POPUP_INACTIVE_TIMEOUT, getViewModel());
        EventsBus.getInstance().registerEvent(EventType.PLAYER_INACTIVE_TIME, getViewModel());
        EventsBus.getInstance().registerEvent(EventType.TOGGLE_TOP_BAR, this);
    }

    private void openSearchSuggestion(KalturaMediaAsset asset) {
        if (asset.isLiveChannel()) {
            // Live channels need a session; login opens with the channels tab as its origin, so a
            // successful login lands there.
            if (!KalturaSessionManager.getInstance().isLoggedIn()) {
                startLogin(TopBarSelectedType.CHANNELS);
                return;
            }
            startPlayChannelBackgroundKMediaAsset(asset, false);
            // Home opens with its rows hidden so the channel just started is in front.
            goToHome(true);
        } else if (asset.isProgram() || asset.isRecord()) {
            // Programs and recordings go straight to the player screen, without the lead-in
            // buffer.
            startPlayProgram(asset, false);
        } else if (asset.getMediaType() == KMediaType.CINEMA) {
            // A rental (the suggestion provider's Cinema type) opens as the in-app search opens it.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment_full_container, KCinemaAssetFragment.newInstance(asset, MainLayoutState.FULL, KSearchManager.getInstance().mSource))
                    .addToBackStack(KVodAssetFragment.TAG)
                    .commitAllowingStateLoss();
        } else {
            // Any other asset opens as a VOD page on the back stack, so back returns to the screen
            // below it.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment_full_container, KVodAssetFragment.newInstance(asset, true))
                    .addToBackStack(KVodAssetFragment.TAG)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mKalturaTabBar.toggleClockViewRegistration(false);
        // Matches the registrations in onResume, so the view model gets no inactivity events while
        // another screen is in front.
        EventsBus.getInstance().unregisterEvent(EventType.AWAKE_POPUP_INACTIVE_TIMEOUT, getViewModel());
        EventsBus.getInstance().unregisterEvent(EventType.PLAYER_INACTIVE_TIME, getViewModel());
        EventsBus.getInstance().unregisterEvent(EventType.TOGGLE_TOP_BAR, this);
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points here, so a listener set by a newer screen is left
        // alone.
        if (OTPActivity.Companion.getListener() == this) {
            OTPActivity.Companion.setListener(null);
        }
        // The views drop their callbacks so they stop reaching this activity once it is gone.
        if (mBinding != null) {
            mBinding.mainFragmentFullContainer.setOnFocusChangedFromMainContainerCallBack(null);
            mBinding.channelThumb.setListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        // Other event types, or data that is not a Boolean, are ignored.
        if (eventType == EventType.TOGGLE_TOP_BAR && data instanceof Boolean) {
            toggleTopBar((Boolean) data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getViewModel().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Fragments are not restored by the framework after recreation.
        outState.clear();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Channel digits come before all other handling, then the view model gets the key, then
        // the default dispatch.
        if (dispatchChannelNumberKeyEvent(event)) {
            return true;
        }
        if (getViewModel().dispatchKeyEvent(event, getSupportFragmentManager(), getCurrentFocus())) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Digits typed on home or on the channels page go to the channel thumb, when channel search by
     * remote is enabled in the custom config.
     */
    private boolean dispatchChannelNumberKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the 0 to 9 keys are taken; every other key falls through.
        if (keyCode < KeyEvent.KEYCODE_0 || keyCode > KeyEvent.KEYCODE_9) {
            return false;
        }
        Fragment current = getCurrentMainFragment();
        // Outside home and channels, or with the config flag off, digits go on to normal handling.
        if (!(current instanceof KHomeFragment || current instanceof KChannelsFragment)
                || !KCustomConfigManager.getInstance().getTVChannelSearchRCUEnable()) {
            return false;
        }
        // Both down and up are consumed, but only the down adds a digit, so one press enters one
        // digit.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The digit is the offset from KEYCODE_0; KEYCODE_7 gives "7".
            mBinding.channelThumb.enterChannelNumber(String.valueOf(keyCode - KeyEvent.KEYCODE_0));
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open channel thumb is closed first, so back drops the typed number before doing
        // anything else.
        if (mBinding.channelThumb.isVisible()) {
            mBinding.channelThumb.cancel();
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment current = getCurrentMainFragment();
        // The fragment in front gets the next chance; its true return consumes the back press.
        if (current instanceof IFragmentBackPressed && ((IFragmentBackPressed) current).onBackPressed()) {
            return;
        }
        // With nothing stacked, back goes home first; on a set-top box back on home is swallowed.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            if (!mKalturaTabBar.isHomeSelected()) {
                goToPage(TopBarSelectedType.HOME);
                return;
            } else if (CellcomTvSDK.isStb()) {
                return;
            }
        }
        // Example: on the channels tab with nothing stacked, back opens home; on home, back
        // reaches this default and closes the activity unless isStb is true.
        super.onBackPressed();
    }

    // ------------------------------------------------------------------------------------------
    // Main content
    // ------------------------------------------------------------------------------------------

    protected Fragment getCurrentMainFragment() {
        // Null until the first commit into the main container has run.
        return getSupportFragmentManager().findFragmentById(R.id.main_fragment_full_container);
    }

    /**
     * Clears the back stack and puts the fragment in the main container.
     */
    public void loadNewMainFragment(Fragment newMainFragment) {
        // Null fragments are ignored, and nothing is committed on a finishing or destroyed
        // activity.
        if (newMainFragment == null || isFinishing() || isDestroyed()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // A null name with INCLUSIVE pops every stacked page, so the new tab starts from an
            // empty stack.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // Only home gets a tag, so it alone can be found by tag.
        String tag = newMainFragment instanceof KHomeFragment ? KHomeFragment.TAG : null;
        // No animations. Committing with state loss allowed lets a switch posted after state is
        // saved still go through.
        fragmentManager.beginTransaction()
                .setCustomAnimations(0, 0, 0, 0)
                .replace(R.id.main_fragment_full_container, newMainFragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * Closes a page opened on top of a tab (asset pages are stacked).
     */
    public void removeOpenFragment() {
        // Pops one page at a time; with an empty stack it does nothing, so a tab's root page is
        // never removed.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        }
    }

    public KTabBar getTopBar() {
        return mKalturaTabBar;
    }

    public void goToTopBar() {
        mKalturaTabBar.requestFocusToTopBar();
    }

    public void goToPage(TopBarSelectedType type) {
        mKalturaTabBar.goToPage(type);
    }

    public void goToHome() {
        goToHome(false);
    }

    /**
     * @param hideContent opens home with its rows hidden, so the background player is in front.
     */
    public void goToHome(boolean hideContent) {
        if (hideContent) {
            // The tab and the view model value are set by hand, instead of through goToPage, so
            // home can be built with hideContentInitially.
            mKalturaTabBar.setCurrentTopBarItemsSelected(TopBarSelectedType.HOME);
            getViewModel().mLastSelectedTopBarSelectedType.setValue(TopBarSelectedType.HOME);
            loadNewMainFragment(new KalturaFragmentFactory.Builder(TopBarSelectedType.HOME).hideContentInitially().build());
        } else {
            goToPage(TopBarSelectedType.HOME);
        }
    }

    public void goToVOD() {
        // Nothing happens before the top bar and its row adapter exist.
        if (mKalturaTabBar.getTopBarView() == null || mKalturaTabBar.getTopBarView().getTopBarRowAdapter() == null) {
            return;
        }
        int count = mKalturaTabBar.getTopBarView().getTopBarRowAdapter().size();
        // Scans for the first TOP_LEVEL_CATEGORY item; if it sits at index 3, it is clicked as
        // position 3. With no such item, nothing happens.
        for (int i = 0; i < count; i++) {
            Object item = mKalturaTabBar.getTopBarView().getTopBarRowAdapter().get(i);
            if (item instanceof KTopBarCategoryItem && ((KTopBarCategoryItem) item).getTopBarSelectedType() == TopBarSelectedType.TOP_LEVEL_CATEGORY) {
                mKalturaTabBar.onTopBarNavigationItemClicked((KTopBarCategoryItem) item, i, false, false, 0);
                return;
            }
        }
    }

    public void deepLinkToPastWeek() {
        goToPage(TopBarSelectedType.PAST_WEEK);
    }

    public void deepLinkToApps() {
        goToPage(TopBarSelectedType.APPLICATIONS);
    }

    public void deepLinkToSettings(String focusTarget) {
        // Set here as well as in the view model, whose observer sets it again, so it is right
        // before the load below.
        mLastSelectedTopBarSelectedType = TopBarSelectedType.SETTINGS;
        mKalturaTabBar.scrollAndSelectPage(TopBarSelectedType.SETTINGS);
        getViewModel().mLastSelectedTopBarSelectedType.setValue(TopBarSelectedType.SETTINGS);
        // Built directly rather than through goToPage so the factory can carry the focus target to
        // the settings page.
        loadNewMainFragment(new KalturaFragmentFactory.Builder(TopBarSelectedType.SETTINGS).setFocusTarget(focusTarget).build());
    }

    public void deepLinkToVolume(KalturaMediaAsset radioStation) {
        mKalturaTabBar.scrollAndSelectPage(TopBarSelectedType.VOLUME);
        // The view model opens the volume page itself, with the radio station passed through.
        getViewModel().deepLinkToVolume(radioStation, getSupportFragmentManager());
    }

    public void onRowItemSelected(boolean firstRowSelected) {
        toggleTopBar(firstRowSelected);
    }

    // ------------------------------------------------------------------------------------------
    // Layout
    // ------------------------------------------------------------------------------------------

    public void toggleTopBar(boolean show) {
        getViewModel().toggleTopBar(show);
    }

    public boolean getToggleTopBar() {
        return mKalturaTabBar.getVisibility() == View.VISIBLE;
    }

    public void toggleLayoutState(MainLayoutState state) {
        // A null state changes nothing and keeps the current layout.
        if (state == null) {
            return;
        }
        // Built lazily on the first change, while the root still has its start constraints.
        initConstraintSets();
        switch (state) {
            case FULL:
                mFullConstraintSet.applyTo(mBinding.kActivityMain);
                break;
            case SEMI_TRANSPARENT:
                mSemiTransparentConstraintSet.applyTo(mBinding.kActivityMain);
                break;
            // START, and any state without its own case, uses the start set.
            default:
                mStartConstraintSet.applyTo(mBinding.kActivityMain);
                break;
        }
        mCurrentLayoutState = state;
    }

    /**
     * @param showTopBar whether the top bar stays shown in the new layout
     */
    public void toggleLayoutState(MainLayoutState state, boolean showTopBar) {
        toggleLayoutState(state);
        toggleTopBar(showTopBar);
    }

    public MainLayoutState getCurrentLayoutState() {
        return mCurrentLayoutState;
    }

    private void initConstraintSets() {
        if (mStartConstraintSet != null) {
            return;
        }
        mStartConstraintSet = new ConstraintSet();
        // Cloned from the live root before any set was applied, so it holds the constraints as
        // inflated.
        mStartConstraintSet.clone(mBinding.kActivityMain);
        mFullConstraintSet = new ConstraintSet();
        // The other two layouts are inflated only to read their constraints; their views are never
        // attached.
        mFullConstraintSet.clone(KActivityMainFullScreenBinding.inflate(getLayoutInflater()).kActivityMain);
        mSemiTransparentConstraintSet = new ConstraintSet();
        mSemiTransparentConstraintSet.clone(KActivityMainSemiTlBinding.inflate(getLayoutInflater()).kActivityMain);
    }

    public void toggleProgressMain(boolean show) {
        mBinding.progressMain.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean getProgressMainShow() {
        return mBinding.progressMain.getVisibility() == View.VISIBLE;
    }

    public void darkenBackgroundPlayer(boolean darken) {
        getViewModel().darkenBackgroundPlayer(darken);
    }

    public void toggleDarkenLayoutViewVisibility(boolean visible) {
        mBinding.playerDarkenView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getDarkenPlayerShown() {
        return mBinding.playerDarkenView.getVisibility() == View.VISIBLE;
    }

    /**
     * The home rows cover the lower half of the player; while they are shown the player's info bar
     * is closed.
     */
    public void toggleHalfScreenContainer(boolean show) {
        // Only showing acts; hiding the rows leaves the player's info bar as it is.
        if (show) {
            hideBackgroundPlayerInfoBarIfVisible();
        }
    }

    public boolean shouldPreventShowingRows() {
        return mPreventShowingRows;
    }

    public void setPreventShowingRows(boolean preventShowingRows) {
        mPreventShowingRows = preventShowingRows;
    }

    @Override
    public void onHomeContainerFullyHidden() {
        // With the home rows gone, the player's info bar is set up again; with no player, nothing
        // happens.
        KPlayerFragment playerFragment = getBackgroundPlayerFragment();
        if (playerFragment != null) {
            playerFragment.initInfoBar();
        }
    }

    @Override
    public void onHomeContainerFullyVisible() {
        hideBackgroundPlayerInfoBarIfVisible();
    }

    @Override
    public void OnFocusChangedFromMainFullContainer(int direction) {
        // Focus leaving the full container takes the same path as the half container, and the
        // returned view is not used.
        OnFocusChangedFromMainHalfContainer(direction);
    }

    /**
     * Left and right pressed in the main container go to the shown fragment that moves its rows
     * (home, the Apps tab).
     */
    @Override
    public boolean onLeftClick(KeyEvent event) {
        Fragment current = getCurrentMainFragment();
        return current instanceof IMoveableRows && ((IMoveableRows) current).onLeftClick(event);
    }

    @Override
    public boolean onRightClick(KeyEvent event) {
        Fragment current = getCurrentMainFragment();
        return current instanceof IMoveableRows && ((IMoveableRows) current).onRightClick(event);
    }

    /**
     * Called when focus leaves the main container; subclasses move it to the top bar.
     *
     * @return the view that took focus, or null
     */
    public View OnFocusChangedFromMainHalfContainer(int direction) {
        // The base moves no focus and returns null.
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // Pakaar alerts
    // ------------------------------------------------------------------------------------------

    private void showPakaar() {
        // Added once, and only when the custom config enables it.
        if (KCustomConfigManager.getInstance().isPakaarEnabled() && mPakaarFragment == null) {
            mPakaarFragment = PakaarFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.pakaar_container, mPakaarFragment, PakaarFragment.TAG)
                    .commitAllowingStateLoss();
        }
    }

    public void setPositionToPakaar(boolean isShouldBeLeft) {
        // Does nothing when the pakaar box was never added.
        if (mPakaarFragment != null) {
            mPakaarFragment.setPosition(isShouldBeLeft);
        }
    }

    public void verifyPakaarIsShownOnRightSide() {
        // false places the box on the right side.
        setPositionToPakaar(false);
    }

    // ------------------------------------------------------------------------------------------
    // Background player
    // ------------------------------------------------------------------------------------------

    public KPlayerFragment getBackgroundPlayerFragment() {
        // Null when the player container is empty or holds a fragment of another type.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_player_container);
        return fragment instanceof KPlayerFragment ? (KPlayerFragment) fragment : null;
    }

    /**
     * Plays the last watched channel (or the first one) behind home, for a logged-in user only.
     */
    public void startPlayingBackground() {
        // Logged-out users get no background playback.
        if (!KalturaSessionManager.getInstance().isLoggedIn()) {
            return;
        }
        KalturaMediaAsset channel = null;
        String lastChannelId = CTVSharedPrefsManager.getInstance().getLastWatchedChannelId();
        if (!TextUtils.isEmpty(lastChannelId)) {
            channel = KChannelsManager.getInstance().getChannelByExtID(lastChannelId);
        }
        // Falls back to the first filtered channel when no id is stored or the id matches no
        // channel. An empty list leaves the channel null, and the call below then returns without
        // playing.
        if (channel == null) {
            List<KalturaMediaAsset> channels = KChannelsManager.getInstance().getFilteredChannels();
            if (channels != null && !channels.isEmpty()) {
                channel = channels.get(0);
            }
        }
        startPlayChannelBackgroundKMediaAsset(channel, false);
    }

    /**
     * @param restart plays the channel again even when it is already playing
     */
    public void startPlayChannelBackgroundKMediaAsset(KalturaMediaAsset channel, boolean restart) {
        // Null channels and a finishing or destroyed activity are ignored.
        if (channel == null || isFinishing() || isDestroyed()) {
            return;
        }
        KPlayerFragment playerFragment = getBackgroundPlayerFragment();
        // An attached player only switches channel; otherwise a new player for the channel is
        // created and committed into the container.
        if (playerFragment != null && playerFragment.isAdded()) {
            playerFragment.changeChannel(channel, restart);
        } else {
            playerFragment = KPlayerFragment.newInstance(channel, false, false);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_player_container, playerFragment, KPlayerFragment.TAG)
                    .commitAllowingStateLoss();
        }
    }

    public void tuneToChannel(KalturaMediaAsset channel) {
        // Cleared first so a channel handed in earlier is not tuned again later.
        channelToTune = null;
        startPlayChannelBackgroundKMediaAsset(channel, false);
    }

    /**
     * Called by the channel thumb once a number was typed; a logged-out user is sent to login.
     */
    @Override
    public void tuneToChannel() {
        // The typed number is dropped, and login opens with the channels tab as its origin.
        if (!KalturaSessionManager.getInstance().isLoggedIn()) {
            mBinding.channelThumb.cancel();
            startLogin(TopBarSelectedType.CHANNELS);
            return;
        }
        KalturaMediaAsset channel = KChannelsManager.getInstance().getChannelByChannelNumber(mBinding.channelThumb.getEnteredChannelNumber());
        // An unknown number keeps the thumb open with an error so the user can type again.
        if (channel == null) {
            mBinding.channelThumb.showChannelThumbError();
            return;
        }
        mBinding.channelThumb.hideChannelThumb();
        // Set on both paths so home opens with the player in front.
        isTunedFromChannelNumber = true;
        Fragment current = getCurrentMainFragment();
        if (current instanceof KHomeFragment) {
            // On home, the channel plays at once; elsewhere it is stored, and home tunes it after
            // the tab switch.
            tuneToChannel(channel);
            ((KHomeFragment) current).openFragmentFromChannelTuning();
        } else {
            channelToTune = channel;
            goToPage(TopBarSelectedType.HOME);
        }
    }

    public void goToLastChannel() {
        String lastChannelId = CTVSharedPrefsManager.getInstance().getLastWatchedChannelId();
        KalturaMediaAsset channel = TextUtils.isEmpty(lastChannelId) ? null : KChannelsManager.getInstance().getChannelByExtID(lastChannelId);
        // With no stored id, or one that matches no channel, nothing happens.
        if (channel != null) {
            // restart is true so the channel starts over even when it is already playing.
            startPlayChannelBackgroundKMediaAsset(channel, true);
            goToHome(true);
        }
    }

    public void removePlayerFragment() {
        KPlayerFragment playerFragment = getBackgroundPlayerFragment();
        if (playerFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(playerFragment).commitAllowingStateLoss();
        }
    }

    public void hideBackgroundPlayerInfoBarIfVisible() {
        KPlayerFragment playerFragment = getBackgroundPlayerFragment();
        if (playerFragment != null) {
            playerFragment.hideInfoBar();
        }
    }

    /**
     * Pages with their own media (asset pages, search results) pause the background player.
     */
    public void blockBackgroundPlayer(boolean block) {
        KPlayerFragment playerFragment = getBackgroundPlayerFragment();
        if (playerFragment != null) {
            // Blocking passes false as the play state and unblocking passes true; the second
            // argument is always false here.
            playerFragment.togglePlayerState(!block, false);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Player screen
    // ------------------------------------------------------------------------------------------

    public void startPlay(KalturaMediaAsset asset, boolean isTrailer) {
        // The short forms fill the other flags with false and the source with null.
        startPlay(asset, isTrailer, false, false, false, false, null);
    }

    public void startPlay(KalturaMediaAsset asset, boolean isTrailer, String source) {
        startPlay(asset, isTrailer, false, false, false, false, source);
    }

    public void startPlay(KalturaMediaAsset asset, boolean isTrailer, boolean isCinema) {
        startPlay(asset, isTrailer, isCinema, false, false, false, null);
    }

    public void startPlay(KalturaMediaAsset asset, boolean isTrailer, boolean isCinema, boolean skipParental,
                          boolean addBuffer, boolean enableContinuousWatch, String source) {
        if (asset == null) {
            return;
        }
        Intent intent = new Intent(this, KPlayerActivity.class);
        intent.putExtra(KPlayerActivity.EXTRA_KALTURA_ASSET, asset);
        intent.putExtra(KPlayerActivity.EXTRA_IS_TRAILER, isTrailer);
        intent.putExtra(KPlayerActivity.EXTRA_IS_CINEMA, isCinema);
        intent.putExtra(KPlayerActivity.EXTRA_SKIP_PARENTAL, skipParental);
        intent.putExtra(KPlayerActivity.EXTRA_ADD_BUFFER, addBuffer);
        intent.putExtra(KPlayerActivity.EXTRA_ENABLE_CONTINUOUS_WATCH, enableContinuousWatch);
        if (source != null) {
            intent.putExtra(KPlayerActivity.EXTRA_SOURCE, source);
        }
        // An episode carries its series when the series map holds one; handleIntent opens the
        // series page only when both an asset and a series extra come back.
        if (asset.isEpisode() && asset.getSeriesId() != null) {
            Object series = KDataManager.getInstance().getSeriesMap().get(asset.getSeriesId());
            if (series instanceof KalturaMediaAsset) {
                intent.putExtra(KPlayerActivity.EXTRA_KALTURA_SERIES_ASSET, (KalturaMediaAsset) series);
            }
        }
        // All player launches share one request code, so the view model cannot tell them apart by
        // code alone.
        startActivityForResult(intent, REQUEST_CODE_PLAYER_ACTIVITY);
    }

    /**
     * Plays episodes of a season; the lists go to the player through KDataManager.
     *
     * @param isSequence the player goes on to the following episodes
     */
    public void startPlay(ArrayList<KalturaMediaAsset> seriesSeasons, KalturaSeasonAssetWithEpisodesAssets currentSeason,
                          boolean playAllEpisodes, String source, boolean isSequence) {
        // Stored before the player starts, because the intent carries only flags and the source,
        // not the lists.
        KDataManager.getInstance().setSeriesSeasonsList(seriesSeasons);
        KDataManager.getInstance().setSeasonAssetWithEpisodesAssets(currentSeason);
        Intent intent = new Intent(this, KPlayerActivity.class);
        intent.putExtra(KPlayerActivity.EXTRA_SEASON_ASSET_WITH_EPISODES_ASSETS, true);
        intent.putExtra(KPlayerActivity.EXTRA_SEASON_PLAY_ALL_EPISODES, playAllEpisodes);
        intent.putExtra(KPlayerActivity.EXTRA_SEASON_WATCH_SEQUENCE, isSequence);
        if (source != null) {
            intent.putExtra(KPlayerActivity.EXTRA_SOURCE, source);
        }
        startActivityForResult(intent, REQUEST_CODE_PLAYER_ACTIVITY);
    }

    /**
     * Plays a programme: a recording, a past programme or one found by search.
     *
     * @param addBuffer the player starts a little before the programme
     */
    public void startPlayProgram(KalturaMediaAsset program, boolean addBuffer) {
        startPlayProgram(program, addBuffer, null);
    }

    public void startPlayProgram(KalturaMediaAsset program, boolean addBuffer, String source) {
        // Not a trailer or cinema asset, no parental skip and no continuous watch; only the buffer
        // and source vary.
        startPlay(program, false, false, false, addBuffer, false, source);
    }

    /**
     * Plays a programme and goes on to the following programmes of its channel.
     */
    public void startPlayProgramContinuously(KalturaMediaAsset program, boolean addBuffer, String source) {
        // Same as startPlayProgram, but with continuous watch turned on.
        startPlay(program, false, false, false, addBuffer, true, source);
    }

    /**
     * Plays one recording of a row; the row goes to the player through KDataManager.
     */
    public void startPlayProgramInRow(List<KalturaMediaAsset> recordings, KalturaMediaAsset program) {
        // The row is stored before the player starts, so it is in place when the player reads it.
        KDataManager.getInstance().setSeriesRecordsList(recordings);
        startPlayProgram(program, false);
    }

    // ------------------------------------------------------------------------------------------
    // Login
    // ------------------------------------------------------------------------------------------

    /**
     * Opens login; after a successful login the tab that asked for it is opened.
     */
    public void startLogin(TopBarSelectedType fromTopBarType) {
        // A null type gives a null origin, and then no tab is opened after login.
        OTPActivity.Companion.setOriginTL(fromTopBarType != null ? fromTopBarType.name() : null);
        // Cleared again in onDestroy if it still points to this activity.
        OTPActivity.Companion.setListener(this);
        OTPActivity.Companion.startActivity(this);
    }

    @Override
    public void onUserLoginSuccess(String origin) {
        CTVLogUtils.d(TAG, "onUserLoginSuccess: " + origin);
        // An empty origin leaves the screen as it is; any other goes through the view model's
        // LiveData to goToPage.
        if (!TextUtils.isEmpty(origin)) {
            getViewModel().moveToSpecificFragmentAfterLogin.setValue(origin);
        }
    }

    @Override
    public void onUserLoginFail(CTVLoginState error, String email, String password) {
        CTVLogUtils.e(TAG, "onUserLoginFail: " + error);
    }

    // ------------------------------------------------------------------------------------------
    // Music
    // ------------------------------------------------------------------------------------------

    @Override
    public void volumePlayerStateChanged(boolean isPlaying) {
        super.volumePlayerStateChanged(isPlaying);
        // Redrawn so the tab bar items show the new music player state.
        mKalturaTabBar.notifyDataSetChanged();
    }

    public void onError(CTVVolumeErrorType error) {
        // The error is only logged, and the tab bar is redrawn.
        CTVLogUtils.e(TAG, "music error: " + error);
        mKalturaTabBar.notifyDataSetChanged();
    }
}
