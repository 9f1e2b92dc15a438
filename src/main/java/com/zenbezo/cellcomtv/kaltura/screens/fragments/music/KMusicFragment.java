/*
 * Runs the music screen, which has a top shelf view for the selected or playing radio station or
 * playlist and a child rows fragment placed in a container. When the view is created, the fragment
 * registers with CTVMusicManager. If the config flag is on, it then works through a setup chain:
 * load base domains, then log in silently, then load the root menu, then load the rows. Each step
 * after the first is resumed by a manager callback. Playback goes through the MusicPlayerManager
 * singleton, and its callbacks are mirrored onto the top shelf. Errors from either manager stop
 * playback and may open an error dialog, and the focus callbacks move focus between the top bar,
 * the top shelf and the rows.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.music;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.interfaces.IVoiceSearch;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.factory.KErrorDialogFactory;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.kaltura.views.KMusicTopShelf;
import com.zenbezo.cellcomtv.services.MusicPlayerManager;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.enums.CTVVolumeErrorType;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KContinueWatchManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KErrorsManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicAlbumWithSongs;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistWithSongs;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;

/**
 * One object serves as the listener for the music manager, the player manager, the top shelf, the
 * focus handler and the error dialog, so all of these callbacks share the fields below.
 */
public class KMusicFragment extends Fragment implements EventObserver, IVoiceSearch,
        CTVMusicManager.OnMusicManagerCallback, IMainFocusReceivedListener,
        KMusicTopShelf.MusicTopShelfCallback,
        MusicPlayerManager.MusicPlayerListener, CTVMusicManager.OnMusicAssetsListCallback, AbsUpdatedErrorDialogFragment.ErrorDialogCallbacks, MusicPlayerManager.MusicPlayerManagerUIChangeListener {

    public static final String TAG = "KMusicFragment";
    /**
     * Argument key for a station the screen was opened with; onCreate reads it into mRadioStation.
     */
    public static final String KEY_RADIO_STATION = "key_radio_station";
    private KMusicTopShelf mTopShelf;
    /**
     * Last non-null asset reported by onAssetSelected, shown on the top shelf as a preview while
     * nothing is playing.
     */
    private Object mPreviousItem;
    private ViewGroup mRowsContainer;
    private ImageView mRowsGradient;
    /**
     * Set by goToTopMenu when the rows are not at their first position; onMainFocusReceived clears
     * it and restores the START layout.
     */
    private boolean mShouldToggleLayout;
    /**
     * Station from the arguments, used only once by onStartPlaying to scroll the rows to it and
     * then set to null.
     */
    private KalturaMediaAsset mRadioStation;
    /**
     * Station most recently passed to playRadioStation; onResume replays it and onDestroyPlayer
     * stores it for continue-watching.
     */
    private KalturaMediaAsset mCurrentRadioStation;
    /**
     * Playlist most recently passed to playMusicAsset, replayed by onResume when lastPlayedAsset
     * is PLAYLIST.
     */
    private CTVMusicPlaylistAsset currentPlaylistAsset;

    /**
     * Records which kind of item last started successfully, so onResume knows whether to replay
     * mCurrentRadioStation or currentPlaylistAsset; it stays null until a play call is accepted by
     * the top shelf.
     */
    private LastPlayedType lastPlayedAsset;

    @Override
    public void onEvent(EventType eventType, Object data) {

        // Hides this screen's progress indicator whenever the bus reports that the connection
        // spinner is on.
        if (eventType == EventType.INTERNET_CONNECTION_SPINNER_ON) {
            toggleProgressBar(false);
        }

        // After an error dialog closes, the player manager is asked to check the connection again.
        if (eventType == EventType.ERROR_DIALOG_HAS_DISMISSED) {
            CTVLogUtils.d(TAG, "connection return?");
            MusicPlayerManager.getInstance().checkInternetConnection();
        }
    }

    /**
     * Attaches an empty bundle, so getArguments is non-null and the station read in onCreate comes
     * back null.
     */
    public static KMusicFragment newInstance() {
        KMusicFragment fragment = new KMusicFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static KMusicFragment newInstance(KalturaMediaAsset mediaAsset) {
        KMusicFragment fragment = new KMusicFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_RADIO_STATION, mediaAsset);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only when the fragment was created without either factory method.
        if (getArguments() != null) {
            mRadioStation = getArguments().getParcelable(KEY_RADIO_STATION);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the two registrations made in onViewCreated, so manager callbacks stop reaching a
        // fragment that has no views.
        CTVMusicManager.getInstance().removeMusicManagerListener(this);
        CTVMusicManager.getInstance().removeMusicAssetListListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any progress indicator that onViewCreated showed while base domains were still
        // loading.
        toggleProgressBar(false);
        mPreviousItem = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The in-category flag, the event bus and the top shelf callback set here are undone in
        // the same order by onPause.
        KDataManager.getInstance().setInCategory(true);
        MusicPlayerManager.getInstance().setAlive(true);
        registerEventBus();
        FireBaseAnalyticsManager.getInstance().setScreenView(KalturaConstants.FireBaseKeyScreen.KEY_EVENT_MUSIC_CAT);
        FireBaseAnalyticsManager.getInstance().setCustomEvent(KalturaConstants.FireBaseKeyEvent.KEY_EVENT_MUSIC_CAT);

        if (mTopShelf != null) {
            mTopShelf.setCallback(this);
        }
        // If the player is running, the fragment re-adds the listener that onPause removed and,
        // when something is playing, syncs the top shelf to that radio station or playlist without
        // starting playback again. The second argument is true only in the play methods below.
        if (MusicPlayerManager.getInstance().isAlive()) {
            MusicPlayerManager.getInstance().addListener(this); //make sure we add a listener
            if (MusicPlayerManager.getInstance().isPlaying()) {
                if (MusicPlayerManager.getInstance().isRadioMode()) {
                    KalturaMediaAsset curRadioStation = MusicPlayerManager.getInstance().getKalturaRadioStation();
                    mTopShelf.setCurrentlyPlaying(true);
                    mTopShelf.setRadioStation(curRadioStation, false);
                } else {
                    CTVMusicPlaylistWithSongs playlistAsset = MusicPlayerManager.getInstance().getPlaylistAsset();
                    if (playlistAsset != null) {
                        mTopShelf.setCurrentlyPlaying(true);
                        mTopShelf.setPlaylistAsset(playlistAsset, false);
                    }
                }
            }
        } else {
            // If the manager reports that it is not alive, the last item that was started
            // successfully is played again, provided that its field is still set.
            MusicPlayerManager.getInstance().addListener(this);
            if (lastPlayedAsset != null) {
                mTopShelf.setCurrentlyPlaying(false);
                if (lastPlayedAsset == LastPlayedType.RADIO && mCurrentRadioStation != null) {
                    playRadioStation(mCurrentRadioStation);
                } else if (lastPlayedAsset == LastPlayedType.PLAYLIST && currentPlaylistAsset != null) {
                    playMusicAsset(currentPlaylistAsset);
                }
            }
        }

        // Registered on every resume so the player's UI-change callbacks reach the current
        // fragment instance.
        MusicPlayerManager.getInstance().setMusicPlayerManagerUIChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        KDataManager.getInstance().setInCategory(false);
        unregisterEventBus();
        // The listener is removed only while the player reports that it is alive, which matches
        // the branch in onResume that re-adds it.
        if (MusicPlayerManager.getInstance().isAlive()) {
            MusicPlayerManager.getInstance().removeListener(this);
        }
        if (mTopShelf != null) {
            // Detaching the callback stops the top shelf from calling into a paused fragment.
            mTopShelf.setCallback(null);
        }
    }

    /**
     * Sets the gradient height from one of two dimension resources and then either shows the
     * gradient and pushes the top shelf down by 16 pixels or hides the gradient and sets the
     * margin to 0. For example, (true, true) gives the short height, a visible gradient and a top
     * margin of 16.
     */
    public void setOverlayAndLayouts(boolean setOverlayVisibility, boolean layoutHeightShort) {
        RelativeLayout.LayoutParams gradientParams = (RelativeLayout.LayoutParams) mRowsGradient.getLayoutParams();
        if (layoutHeightShort) {
            gradientParams.height = getResources().getDimensionPixelSize(R.dimen.music_gradient_height_short);
        } else {
            gradientParams.height = getResources().getDimensionPixelSize(R.dimen.music_gradient_height_full);
        }
        mRowsGradient.setLayoutParams(gradientParams);

        if (setOverlayVisibility) {
            mRowsGradient.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams topShelfMarginParams = (RelativeLayout.LayoutParams) mTopShelf.getLayoutParams();
            topShelfMarginParams.topMargin = 16;
            mTopShelf.setLayoutParams(topShelfMarginParams);
        } else {
            mRowsGradient.setVisibility(View.GONE);
            RelativeLayout.LayoutParams topShelfMarginParams = (RelativeLayout.LayoutParams) mTopShelf.getLayoutParams();
            topShelfMarginParams.topMargin = 0;
            mTopShelf.setLayoutParams(topShelfMarginParams);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.k_fragment_volume_music, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only KMainActivity hosts get the darker player background and the START layout.
        if (getActivity() instanceof KMainActivity) {
            ((KMainActivity) getActivity()).darkenBackgroundPlayer(true);
            ((KMainActivity) getActivity()).toggleLayoutState(KBaseMainActivity.MainLayoutState.START);
        }
        CTVMusicManager.getInstance().addMusicManagerListener(this);
        CTVMusicManager.getInstance().addMusicAssetListListener(this);

        // With the flag off, the rows load at once. With it on, the method returns at the first
        // missing prerequisite, and the matching manager callback continues the chain up to
        // loadRows.
        if (KCustomConfigManager.getInstance().getMboxEnableEnable()) {
            // With no base domains, loading starts and the progress indicator is shown.
            // onBaseDomainReceived continues from there.
            if (CTVMusicManager.getInstance().getBaseDomains() == null) {
                CTVMusicManager.getInstance().loadBaseDomains();
                toggleProgressBar(true);
                return;
            } else if (!CTVMusicManager.getInstance().isVolumeUserLoggedIn() && KalturaSessionManager.getInstance().isLoggedIn()) {
                CTVMusicManager.getInstance().loginUserSilent();
                return;
            } else if (new ArrayList<>(CTVMusicManager.getInstance().getRootMenuCategories()).isEmpty()) {
                CTVMusicManager.getInstance().loadMusicRootMenu();
                return;
            }
        }
        loadRows();
    }

    public void registerEventBus() {
        // Called from onResume and undone by unregisterEventBus in onPause, so events arrive only
        // while the fragment is resumed.
        EventsBus.getInstance().registerEvent(EventType.INTERNET_CONNECTION_SPINNER_ON, this);
        EventsBus.getInstance().registerEvent(EventType.ERROR_DIALOG_HAS_DISMISSED, this);
    }

    public void unregisterEventBus() {
        EventsBus.getInstance().unregisterEvent(EventType.INTERNET_CONNECTION_SPINNER_ON, this);
        EventsBus.getInstance().unregisterEvent(EventType.ERROR_DIALOG_HAS_DISMISSED, this);
    }

    private void initViews(View view) {
        mTopShelf = view.findViewById(R.id.music_top_shelf);
        mRowsContainer = view.findViewById(R.id.music_main_rows_container);
        mRowsGradient = view.findViewById(R.id.music_rows_container_gradient);
        if (mTopShelf != null) {
            // Gives the top shelf the first focus when the view is built.
            mTopShelf.requestFocus();
        }
    }

    public void toggleProgressBar(boolean visible) {
        if (getActivity() instanceof KBaseMainActivity) {
            // A request to hide is always passed on, but a request to show is skipped when the
            // activity already has a progress dialog. Hosts that are not a KBaseMainActivity are
            // ignored.
            if (!visible || !((KBaseMainActivity) getActivity()).hasProgressDialog()) {
                ((KBaseMainActivity) getActivity()).toggleProgressMain(visible);
            }
        }
    }

    public void loadRows() {
        KMusicRowsFragment rowsFragment = KMusicRowsFragment.newInstance();
        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.music_main_rows_container);
        // A rows fragment is added only when the container is empty or holds a detached fragment,
        // so calls from both onViewCreated and onRootMenuSuccess do not stack two rows fragments.
        if (currentFragment == null || !currentFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.music_main_rows_container, rowsFragment).commit();
        }
    }

    @Override
    public void onSearchKeyEvent(KeyEvent event) {
        event.getKeyCode();
    }

    @Override
    public void onMusicUserLoginSuccess() {
        CTVMusicManager.getInstance().loadMusicRootMenu();
    }

    @Override
    public void onMusicUserLoginFailed() {
        CTVLogUtils.e(TAG, "onMusicUserLoginFailed");
        // A music login failure goes to the shared error popup with ERROR_931.
        showErrorPopup(CTVErrorNumber.ERROR_931, true);
    }

    @Override
    public void onBaseDomainReceived() {
        // After domains arrive, a logged-in session continues with silent login, and anonymous
        // users go straight to loading the root menu.
        if (KalturaSessionManager.getInstance().isLoggedIn()) {
            CTVMusicManager.getInstance().loginUserSilent();
        } else {
            CTVMusicManager.getInstance().loadMusicRootMenu();
        }
    }

    @Override
    public void onRootMenuSuccess() {
        // The menu can finish loading after the fragment has detached, and getChildFragmentManager
        // throws when the fragment is not attached.
        if (isAdded()) {
            loadRows();
        }
    }

    /**
     * Called whenever an error happened
     *
     * @param error - the error type
     */
    @Override
    public void onVolumeError(CTVVolumeErrorType error, Throwable throwable) {
        switch (error) {
            // These two error types are deliberately ignored.
            case failedToFetchUrl:
            case internetIsBack:
                break;
            case failedToPlayUrl:
                // When a song URL fails, playback skips to the next song if there is one.
                // Otherwise it stops through the top shelf and shows ERROR_931.
                if (MusicPlayerManager.getInstance().isAlive()) {
                    if (MusicPlayerManager.getInstance().hasNextSong()) {
                        MusicPlayerManager.getInstance().goToNextSong();
                    } else {
                        mTopShelf.onStopButtonClicked();
                        showErrorPopup(CTVErrorNumber.ERROR_931, false);
                    }
                }
                break;

            case internetError:
                CTVLogUtils.d(TAG, "onVolumeError  " + error);
                // Radio is stopped through the top shelf, while other modes call
                // togglePlayerState(false) on the manager.
                if (MusicPlayerManager.getInstance().isRadioMode()) {
                    mTopShelf.onStopButtonClicked();
                } else {
                    MusicPlayerManager.getInstance().togglePlayerState(false);
                }
                break;

            // A failed artist or playlist fetch stops playback and shows the music error popup.
            case errorFetchArtistFailed:
            case errorFetchPlaylistFailed:
                mTopShelf.onStopButtonClicked();
                showErrorPopup(CTVErrorNumber.ERROR_931, false);
                break;

            default:
                CTVLogUtils.e(TAG, String.format("onError: throwable: %s ", throwable));
                // Any other error is logged and the main activity is asked to check the
                // connection.
                if (getActivity() instanceof KMainActivity) {
                    ((KMainActivity) getActivity()).checkConnectionWhileNavigate();
                }
                break;
        }
    }

    @Override
    public boolean onMainFocusReceived() {
        // Restores the START layout once, after goToTopMenu left the rows below their first
        // position.
        if (mShouldToggleLayout) {
            mShouldToggleLayout = false;
            if (getActivity() instanceof KMainActivity) {
                ((KMainActivity) getActivity()).toggleLayoutState(KBaseMainActivity.MainLayoutState.START);
            }
        }
        // The top shelf gets focus only if it wants focus and accepts it; otherwise the rows
        // container gets it. Either way the method reports the focus as handled.
        if (mTopShelf.shouldGainFocus() && mTopShelf.requestFocus())
            return true;
        mRowsContainer.requestFocus();

        return true;
    }

    @Override
    public boolean onUnhandledUp() {
        KMusicRowsFragment rowsFragment = getRowsFragment();
        // Up is handled only from the first row. Moving to the top shelf still returns false, and
        // only the jump to the top bar returns true.
        if (rowsFragment != null && rowsFragment.getSelectedPosition() == 0) {
            if (mTopShelf.shouldGainFocus()) {
                mTopShelf.manualRequestFocus();
            } else {
                ((KMainActivity) getActivity()).goToTopBar();
                ((KMainActivity) getActivity()).toggleLayoutState(KBaseMainActivity.MainLayoutState.START);
                return true;
            }
        }
        return false;
    }

    @Override
    public View getRowsContainer() {
        return mRowsContainer;
    }

    @Override
    public void goToTopMenu() {

        if (isAdded()) {
            KMusicRowsFragment rowsFragment = getRowsFragment();
            if (rowsFragment != null) {
                // Remembers to reset the layout when focus comes back, because the rows are
                // scrolled away from the first row.
                if (rowsFragment.getSelectedPosition() != 0) {
                    mShouldToggleLayout = true;
                }
                ((KMainActivity) getActivity()).goToTopBar();
                ((KMainActivity) getActivity()).toggleLayoutState(KBaseMainActivity.MainLayoutState.START);
            }
        }
    }

    /**
     * Returns null when the container is empty or holds another fragment type, and callers check
     * for that.
     */
    private KMusicRowsFragment getRowsFragment() {
        Fragment rowsFragment = getChildFragmentManager().findFragmentById(R.id.music_main_rows_container);
        if (rowsFragment != null && rowsFragment instanceof KMusicRowsFragment) {
            return (KMusicRowsFragment) rowsFragment;
        }
        return null;
    }

    public KalturaMediaAsset getRadioStation() {
        return mRadioStation;
    }

    @Override
    public void playRadio(KalturaMediaAsset radioStation) {
        playRadioStation(radioStation);
    }

    @Override
    public void playPlaylist(CTVMusicPlaylistWithSongs playlistWithSongs) {
        playPlaylistWithSongs(playlistWithSongs);
    }

    public void onAssetSelected(Object asset) {
        // A null selection keeps the current preview.
        if (asset == null) {
            return;
        }
        mPreviousItem = asset;
        setTopShelfData();
    }

    private void setTopShelfData() {
        // While something is playing, browsing the rows does not replace what the top shelf shows.
        if (mTopShelf.isCurrentlyPlaying()) {
            return;
        }
        if (mPreviousItem instanceof KalturaMediaAsset) {
            mTopShelf.setRadioStation((KalturaMediaAsset) mPreviousItem, false);
        } else if (mPreviousItem instanceof CTVMusicPlaylistAsset) {
            // A playlist preview is wrapped with null songs, because songs are fetched only when
            // playback starts.
            CTVMusicPlaylistWithSongs playlistWithSongs = new CTVMusicPlaylistWithSongs((CTVMusicPlaylistAsset) mPreviousItem, null);
            mTopShelf.setPlaylistAsset(playlistWithSongs, false);
        }
    }

    public void playRadioStation(KalturaMediaAsset radioStation) {
        if (radioStation != null) {
            // The station is stored and added to continue-watching before the top shelf accepts
            // it. Playback starts and lastPlayedAsset is set only if setRadioStation returns true.
            mCurrentRadioStation = radioStation;

            KContinueWatchManager.getInstance().addRadioStation(radioStation);

            if (mTopShelf.setRadioStation(radioStation, true)) {
                lastPlayedAsset = LastPlayedType.RADIO;
                MusicPlayerManager.getInstance().playRadioStation(radioStation);
                MusicPlayerManager.getInstance().addListener(this);
            }
        }
    }

    public void playMusicAsset(CTVMusicPlaylistAsset playlistAsset) {
        if (playlistAsset != null) {
            currentPlaylistAsset = playlistAsset;

            // Playback does not start here. With the flag on, songs are requested and
            // onGetPlaylistWithSongsAssetsSuccess passes the loaded playlist to
            // playPlaylistWithSongs. With the flag off, this method only updates the top shelf.
            CTVMusicPlaylistWithSongs playlistWithSongs = new CTVMusicPlaylistWithSongs(playlistAsset, null);
            if (mTopShelf.setPlaylistAsset(playlistWithSongs, true)) {
                lastPlayedAsset = LastPlayedType.PLAYLIST;
                MusicPlayerManager.getInstance().addListener(this);
                CTVMusicManager.getInstance().addMusicAssetListListener(this);

                if (KCustomConfigManager.getInstance().getMboxEnableEnable()) {
                    CTVMusicManager.getInstance().loadSongsForPlaylist(playlistAsset);
                }
            }
        }
    }

    public void playPlaylistWithSongs(CTVMusicPlaylistWithSongs playlistWithSongs) {
        // The result of setPlaylistAsset is not checked here, and lastPlayedAsset is not changed,
        // unlike the other two play methods.
        mTopShelf.setPlaylistAsset(playlistWithSongs, true);
        MusicPlayerManager.getInstance().addListener(this);
        MusicPlayerManager.getInstance().playPlaylistAsset(playlistWithSongs);
    }

    @Override
    public void onSongPrepare(CTVMusicSongAsset songAsset) {

    }

    @Override
    public void onStartPlaying() {
        // This runs only when the fragment is attached and the manager reports that it is playing.
        // It refreshes the top shelf subtitle and removes the video player fragment from the main
        // activity.
        if (isAdded() && MusicPlayerManager.getInstance().isPlaying()) {
            mTopShelf.initSubtitleText();
            ((KMainActivity) getActivity()).removePlayerFragment();

            // The station passed at creation triggers one scroll to its row and is then cleared,
            // so later starts do not scroll again.
            if (mRadioStation != null) {
                KMusicRowsFragment rowsFragment = getRowsFragment();
                if (rowsFragment != null) {
                    rowsFragment.smoothScrollToRadioStation(mRadioStation);
                }
                mRadioStation = null;
            }
        }
    }

    /**
     * Called when an error happened
     *
     * @param error - the error type
     */
    @Override
    public void onError(CTVVolumeErrorType error) {
        CTVLogUtils.e(TAG, String.format("onError: error: %s ", error));
        if (isAdded()) {
            // A connectivity error stops playback, hides the main progress and shows ERROR_429.
            // Every error is then passed to a KBaseMainActivity host.
            if (error == CTVVolumeErrorType.internetError) {
                stopPlayingAppIsInBackground();
                ((KBaseMainActivity) getActivity()).toggleProgressMain(false);
                showErrorPopup(CTVErrorNumber.ERROR_429, false);
            }
            if (getActivity() instanceof KBaseMainActivity) {
                ((KBaseMainActivity) getActivity()).onError(error);
            }
        }

    }

    private void showErrorPopup(CTVErrorNumber connectionError, boolean currentErrorIsApplic) {
        boolean isConnectionReachable = CTVConnectivityManager.getInstance().isIsConnectionAvailableFromServer();
        // No popup is shown when the connectivity manager reports that the server cannot be
        // reached.
        if (isConnectionReachable) {

            Fragment errorDialog = getFragmentManager().findFragmentById(R.id.main_fragment_full_container);
            // If an error dialog already fills the full container, no second popup is stacked on
            // it.
            if (errorDialog instanceof AbsUpdatedErrorDialogFragment) {
                return;
            }

            AbsUpdatedErrorDialogFragment updatedErrorPopup;
            // ERROR_429 is built as a connectivity error, and every other number uses the music
            // user error text.
            if (connectionError == CTVErrorNumber.ERROR_429) {
                updatedErrorPopup = new KErrorDialogFactory.Builder()
                        .setErrorNumber(connectionError)
                        .setErrorUpdatedPopUp(KErrorsManager.getInstance().getConnectivityError(connectionError))
                        .setErrorType(ErrorType.CONNECTIVITY)
                        .buildUpdated();
            } else {
                updatedErrorPopup = new KErrorDialogFactory.Builder()
                        .setErrorNumber(connectionError)
                        .setErrorUpdatedPopUp(KErrorsManager.getInstance().getMusicUserError())
                        .buildUpdated();
            }

            // The fragment is set as the listener, so closing the dialog or pressing one of its
            // buttons returns focus to the top shelf.
            updatedErrorPopup.setListener(this);
            updatedErrorPopup.show(getFragmentManager(), AbsUpdatedErrorDialogFragment.TAG);
        }
    }

    @Override
    public void onDestroyPlayer() {
        // When the player is torn down, the last station played is saved to local
        // continue-watching.
        if (mCurrentRadioStation != null) {
            KContinueWatchManager.getInstance().addRadioStationToContinueWatchLocally(mCurrentRadioStation);
        }
    }

    @Override
    public void onRadioMuted(boolean isMuted) {

    }

    @Override
    public void onPlayPause(boolean isPreparing) {
        // The isAdded check avoids touching the top shelf after the fragment has detached.
        if (isAdded()) {
            mTopShelf.togglePlayState(isPreparing);
        }
    }

    @Override
    public void onGetPlaylistWithSongsAssetsSuccess(CTVMusicPlaylistWithSongs playlistWithSongs) {
        // This completes the song fetch started in playMusicAsset, and results that arrive after
        // the fragment detaches are dropped.
        if (isAdded()) {
            playPlaylistWithSongs(playlistWithSongs);
        }
    }

    @Override
    public void onGetSongsAssetsSuccess(ArrayList<CTVMusicSongAsset> list) {

    }

    @Override
    public void onGetAlbumWithSongsAssetsSuccess(CTVMusicAlbumWithSongs albumWithSongs) {

    }

    @Override
    public void stopPlayingAppIsInBackground() {
        // This stops playback through the same path as the top shelf's stop button.
        if (mTopShelf != null) {
            mTopShelf.onStopButtonClicked();
        }
    }

    @Override
    public void onSendStatistics(CTVMusicSongAsset songAsset) {

    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType buttonType, ErrorType errorType) {
        // Focus returns to the top shelf after the error dialog's button is pressed.
        if (mTopShelf != null) {
            mTopShelf.requestFocus();
        }
    }

    @Override
    public void onErrorDialogCanceled(ErrorType type, CTVErrorNumber errorNumber) {
        // Focus returns to the top shelf when the error dialog is canceled.
        if (mTopShelf != null) {
            mTopShelf.requestFocus();
        }
    }

    /**
     * Kinds of item that onResume can replay.
     */
    enum LastPlayedType {
        PLAYLIST,
        RADIO,
    }
}
