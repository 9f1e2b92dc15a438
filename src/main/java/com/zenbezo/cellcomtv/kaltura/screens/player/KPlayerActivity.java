/*
 * Full-screen playback screen that builds a KPlayerFragment from the launching intent's extras and
 * may add a PakaarFragment overlay. It also sends remote digit keys to a CTVChannelThumb so the
 * user can tune straight to a channel. onCreate takes one of two setup paths: a season with its
 * episodes, or a single KalturaMediaAsset. Key events, back presses, connectivity changes and
 * screen-saver dismissal go to the player fragment first and fall back to the base activity. On
 * back or destroy, a continue-watch episode may be reopened in KMainActivity, and onDestroy clears
 * the season and series lists held in KDataManager.
 */
package com.zenbezo.cellcomtv.kaltura.screens.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.pakaar.PakaarFragment;
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivity;
import com.zenbezo.cellcomtv.kaltura.screens.player.player_fragment.KPlayerFragment;
import com.zenbezo.cellcomtv.views.CTVChannelThumb;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KContinueWatchManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

public class KPlayerActivity extends KAbsBaseActivity implements CTVChannelThumb.ChannelThumbCallback {

    private static final String TAG = "KPlayerActivity";
    /**
     * When true, onDestroy calls openVodAssetFragmentIfNeeded, so the continue-watch redirect can
     * also happen when the screen closes, not only on back. It is set from outside through
     * setNeedToOpenVodAsset.
     */
    private boolean needToOpenVodAsset;
    /**
     * Extra key on the intent tuneToChannel sends to KMainActivity; its value is the matched
     * channel's number.
     */
    public static final String CHANNEL = "channel";
    /**
     * Boolean extra key placed in the result intent by markCinemaServiceBlockedPopup.
     */
    public static final String CINAMA_SERVICE_BLOCKED_POPUP = "CINAMA_SERVICE_BLOCKED_POPUP";
    /**
     * Keys callers put on the launching intent; onCreate and openVodAssetFragmentIfNeeded read
     * them with getIntent().
     */
    public static final String EXTRA_KALTURA_ASSET = "extra_kaltura_asset";
    public static final String EXTRA_VOD_ASSET = "extra_vod_asset";
    public static final String EXTRA_RECORDING = "extra_recording";
    public static final String EXTRA_KALTURA_SERIES_ASSET = "extra_kaltura_series_asset";
    public static final String EXTRA_KALTURA_SERIES_NAME = "extra_kaltura_series_name";
    public static final String EXTRA_SERIES_SEASONS_LIST = "extra_series_seasons_list";
    public static final String EXTRA_IS_TRAILER = "extra_is_trailer";
    public static final String EXTRA_IS_CINEMA = "extra_is_cinema";
    public static final String EXTRA_SEASON_PLAY_ALL_EPISODES = "extra_season_play_all_episodes";
    public static final String EXTRA_SEASON_ASSET_WITH_EPISODES_ASSETS = "extra_season_asset_with_episodes_assets";
    public static final String EXTRA_SEASON_WATCH_SEQUENCE = "extra_season_watch_sequence";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_ENTER_FROM_PAGE_INDEX = "extra_enter_from_page_index";
    public static final String EXTRA_PAST_PROGRAM_ID = "extra_past_program_id";
    public static final String EXTRA_PAST_PROGRAM_TYPE = "extra_past_program_type";
    public static final String EXTRA_ENABLE_CONTINUOUS_WATCH = "extra_enable_continuous_watch";
    public static final String EXTRA_CHANNEL_ID = "extra_channel_id";
    public static final String EXTRA_ADD_BUFFER = "extra_add_buffer";
    public static final String EXTRA_CHANNEL = "extra_channel";
    public static final String EXTRA_SKIP_PARENTAL = "extra_skip_parental";



    /**
     * Static, so it is shared by every instance; set to true in onResume and back to false only in
     * onDestroy, so it stays true while paused.
     */
    public static boolean active = false;

    /**
     * Collects digits typed on the remote and calls back into tuneToChannel through the
     * ChannelThumbCallback set in onCreate.
     */
    private CTVChannelThumb channelThumb;
    /**
     * Created at most once per activity instance in showPakaar; null until then.
     */
    private PakaarFragment pakaarFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player);

        channelThumb = (CTVChannelThumb) findViewById(R.id.channelThumb);
        channelThumb.setListener(this);

        // Stays null when the intent matches neither branch below, and then no fragment is added
        // at all.
        KPlayerFragment playerFragment = null;
        boolean isTrailer = false;
        boolean isCinema = false;
        boolean skipParental = false;
        boolean addBuffer = false;
        boolean enableContinuousWatch = false;

        // Season path: taken only when the extra is present and true. The fragment gets only the
        // season and play-all flags, with no asset passed in. playAllEpisodes defaults to true
        // when its extra is absent.
        if (getIntent().hasExtra(EXTRA_SEASON_ASSET_WITH_EPISODES_ASSETS) && getIntent().getBooleanExtra(EXTRA_SEASON_ASSET_WITH_EPISODES_ASSETS, false)) {
            boolean playAllEpisodes = getIntent().getBooleanExtra(EXTRA_SEASON_PLAY_ALL_EPISODES, true);
            playerFragment = KPlayerFragment.newInstance(true, playAllEpisodes);
            if (getIntent().hasExtra(EXTRA_SOURCE)){
                playerFragment.setSource(getIntent().getStringExtra(EXTRA_SOURCE));
            }
            if (getIntent().hasExtra(EXTRA_SEASON_WATCH_SEQUENCE)){
                playerFragment.setIsSequence(getIntent().getBooleanExtra(EXTRA_SEASON_WATCH_SEQUENCE, false));
            }
        } else if (getIntent().hasExtra(EXTRA_KALTURA_ASSET)) {
            // Single-asset path: trailer, cinema, parental, buffer and continuous-watch flags each
            // default to false when their extra is missing.
            KalturaMediaAsset kalturaMediaAsset = getIntent().getParcelableExtra(EXTRA_KALTURA_ASSET);
            if (getIntent().hasExtra(EXTRA_IS_TRAILER)) {
                isTrailer = getIntent().getBooleanExtra(EXTRA_IS_TRAILER, false);
            }
            if (getIntent().hasExtra(EXTRA_IS_CINEMA)) {
                isCinema = getIntent().getBooleanExtra(EXTRA_IS_CINEMA, false);
            }
            playerFragment = KPlayerFragment.newInstance(kalturaMediaAsset, isTrailer, isCinema);
            if (getIntent().hasExtra(EXTRA_SKIP_PARENTAL)) {
                skipParental = getIntent().getBooleanExtra(EXTRA_SKIP_PARENTAL, false);
            }
            // Called even when the extra is absent, so the fragment is told false explicitly.
            playerFragment.setSkipParentalControl(skipParental);
            if (getIntent().hasExtra(EXTRA_ADD_BUFFER)) {
                addBuffer = getIntent().getBooleanExtra(EXTRA_ADD_BUFFER, false);
            }
            if (getIntent().hasExtra(EXTRA_ENABLE_CONTINUOUS_WATCH)) {
                enableContinuousWatch = getIntent().getBooleanExtra(EXTRA_ENABLE_CONTINUOUS_WATCH, false);
            }
            playerFragment.setShouldShowWatchNextProgramView(enableContinuousWatch);
            playerFragment.setBuffer(addBuffer);
            if (getIntent().hasExtra(EXTRA_SOURCE)){
                playerFragment.setSource(getIntent().getStringExtra(EXTRA_SOURCE));
            }
            if (getIntent().hasExtra(EXTRA_SEASON_WATCH_SEQUENCE)){
                playerFragment.setIsSequence(getIntent().getBooleanExtra(EXTRA_SEASON_WATCH_SEQUENCE, false));
            }
        }

        // After recreation the fragment manager restores the previously added fragment, so the
        // newly built one is not added, which avoids a second player. showPakaar also runs only on
        // this first creation.
        if (savedInstanceState == null && playerFragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_player_container, playerFragment, KPlayerFragment.TAG).commit();
            showPakaar();

        }
    }

    public void showPakaar() {

        try {
            // The pakaar config check and the null check together create and attach the overlay
            // once; later calls skip the transaction and only update its position.
            if (KCustomConfigManager.getInstance().isPakaarEnabled() &&
                    pakaarFragment == null) {
                pakaarFragment = PakaarFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.pakaar_container, pakaarFragment, KPlayerFragment.TAG).
                        commit();
            }

            // Outside the creation check, so every call sets the position, and any exception here
            // or above is printed and ignored.
            pakaarFragment.setPosition(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so the flag is already true during the base class's resume
        // work.
        active = true;
        super.onResume();

        // finish() does not return, so the window flags below are still applied before the
        // activity closes.
        if (KDataManager.getInstance().isUserRCUOpenHomeRows()) {
            finish();
        }

        // Keeps the display awake during playback; onPause clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {

        // Back is handled in order: close the channel-number entry, let the fragment consume it,
        // redirect a continue-watch episode, and only then fall through to the default finish.
        if (channelThumb.isVisible()) {
            channelThumb.cancel();

        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_player_container);
            if (fragment instanceof IFragmentBackPressed && ((IFragmentBackPressed) fragment).onBackPressed()) {
                return;
            }

            if (openVodAssetFragmentIfNeeded()) {
                return;
            }

            super.onBackPressed();
        }
    }

    /**
     * Returns true only when both the source and the asset extras are present, the source equals
     * the home continue-watch key, and the asset is an episode. Then it starts KMainActivity with
     * the asset, the series asset (null if that extra was never set) and the source. It does not
     * finish this activity. onBackPressed uses the result to consume the key, and onDestroy
     * ignores it.
     */
    private boolean openVodAssetFragmentIfNeeded(){
        Intent extras = getIntent();
        String actionType = KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_HOME_CONTINUE_WATCH.getKey();

        if (extras.hasExtra(EXTRA_SOURCE) && extras.hasExtra(EXTRA_KALTURA_ASSET)) {
            String source = getIntent().getStringExtra(EXTRA_SOURCE);
            KalturaMediaAsset kalturaAsset = getIntent().getParcelableExtra(EXTRA_KALTURA_ASSET);
            KalturaMediaAsset kalturaSeriesAsset = getIntent().getParcelableExtra(EXTRA_KALTURA_SERIES_ASSET);

            if (source.equals(actionType) && kalturaAsset.isEpisode()) {
                Intent intent = new Intent(getApplicationContext(), KMainActivity.class);
                intent.putExtra(EXTRA_KALTURA_ASSET, kalturaAsset);
                intent.putExtra(EXTRA_KALTURA_SERIES_ASSET, kalturaSeriesAsset);
                intent.putExtra(EXTRA_SOURCE, source);
                startActivity(intent);

                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Digit handling applies only when the channel-search config is on. A digit ACTION_DOWN
        // appends that digit to the channel thumb. Any other action for a digit is swallowed, so
        // digits never reach the player fragment or super. Non-digit keys fall through below.
        if (KCustomConfigManager.getInstance().getTVChannelSearchRCUEnable()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_0:
                        channelThumb.enterChannelNumber(getString(R.string._0_number));
                        return true;
                    case KeyEvent.KEYCODE_1:
                        channelThumb.enterChannelNumber(getString(R.string._1_number));
                        return true;
                    case KeyEvent.KEYCODE_2:
                        channelThumb.enterChannelNumber(getString(R.string._2_number));
                        return true;
                    case KeyEvent.KEYCODE_3:
                        channelThumb.enterChannelNumber(getString(R.string._3_number));
                        return true;
                    case KeyEvent.KEYCODE_4:
                        channelThumb.enterChannelNumber(getString(R.string._4_number));
                        return true;
                    case KeyEvent.KEYCODE_5:
                        channelThumb.enterChannelNumber(getString(R.string._5_number));
                        return true;
                    case KeyEvent.KEYCODE_6:
                        channelThumb.enterChannelNumber(getString(R.string._6_number));
                        return true;
                    case KeyEvent.KEYCODE_7:
                        channelThumb.enterChannelNumber(getString(R.string._7_number));
                        return true;
                    case KeyEvent.KEYCODE_8:
                        channelThumb.enterChannelNumber(getString(R.string._8_number));
                        return true;
                    case KeyEvent.KEYCODE_9:
                        channelThumb.enterChannelNumber(getString(R.string._9_number));
                        return true;
                }

            } else {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_0:
                    case KeyEvent.KEYCODE_1:
                    case KeyEvent.KEYCODE_2:
                    case KeyEvent.KEYCODE_3:
                    case KeyEvent.KEYCODE_4:
                    case KeyEvent.KEYCODE_5:
                    case KeyEvent.KEYCODE_6:
                    case KeyEvent.KEYCODE_7:
                    case KeyEvent.KEYCODE_8:
                    case KeyEvent.KEYCODE_9:
                        return true;
                }
            }
        }

        // The player fragment gets first refusal on all remaining keys; returning true there stops
        // the default dispatch.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_player_container);
        if (fragment instanceof KPlayerFragment && ((KPlayerFragment) fragment).dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Only sets the result for a caller that started this screen for a result; the activity stays
     * open.
     */
    public void markCinemaServiceBlockedPopup() {
        Intent intent = new Intent();
        intent.putExtra(CINAMA_SERVICE_BLOCKED_POPUP, true);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // If the fragment returns true it has handled the connectivity change itself, and the base
        // class is not told.
        KPlayerFragment playerFragment = getPlayerFragment();

        if(playerFragment != null) {
            if(playerFragment.onConnectivityChanged(isConnected)) {
                return;
            }
        }
        super.onConnectivityChanged(isConnected);
    }

    @Override
    public void screenSaverHasDismissed() {
        super.screenSaverHasDismissed();
        // An external player is closed; otherwise playback is resumed
        if (getPlayerFragment() != null) {
            if (getPlayerFragment().isExternalPlayer()) {
                finish();
            } else {
                getPlayerFragment().togglePlayerState(true,true);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The redirect is attempted here only when the flag was set. Continue-watch data is
        // refetched only for a logged-in session. The three KDataManager lists are nulled so later
        // screens do not see this session's season and series data.
        super.onDestroy();

        if (needToOpenVodAsset) {
            openVodAssetFragmentIfNeeded();
        }

        active = false;
        if (KalturaSessionManager.getInstance().isLoggedIn()) {
            KContinueWatchManager.getInstance().fetchLastWatchedAssets();
        }
        KDataManager.getInstance().setSeasonAssetWithEpisodesAssets(null);
        KDataManager.getInstance().setSeriesSeasonsList(null);
        KDataManager.getInstance().setSeriesRecordsList(null);
    }

    /**
     * Returns null when the container is empty or holds a fragment of another type; callers
     * null-check it before use.
     */
    private KPlayerFragment getPlayerFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_player_container);
        if(fragment instanceof KPlayerFragment) {
            return (KPlayerFragment) fragment;
        }
        return null;
    }


    @Override
    public void tuneToChannel() {

        // With a session, the typed number is looked up. A match opens KMainActivity with that
        // channel's number and hides the thumb, and no match shows the thumb's error. Without a
        // session, entry is cancelled and the OTP login screen opens instead.
        if (KalturaSessionManager.getInstance().isLoggedIn()) {

            int channelNum = channelThumb.getEnteredChannelNumber();

            KalturaMediaAsset channel = KChannelsManager.getInstance().getChannelByChannelNumber(channelNum);

            if (channel != null) {

                Intent intent = new Intent(getApplicationContext(), KMainActivity.class);
                intent.putExtra(CHANNEL, channel.getChannelNumber());
                startActivity(intent);
                channelThumb.hideChannelThumb();
            } else {
                channelThumb.showChannelThumbError();
            }

        } else {
            channelThumb.cancel();
            Intent intent = new Intent(this, OTPActivity.class);
            startActivity(intent);
        }
    }

    /**
     * setIntent is not called, so getIntent() keeps returning the original launch intent and the
     * extras of a new intent do not affect this screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public void setNeedToOpenVodAsset(boolean needToOpenVodAsset) {
        this.needToOpenVodAsset = needToOpenVodAsset;
    }

    public boolean getNeedToOpenVodAsset() {
        return needToOpenVodAsset;
    }
}
